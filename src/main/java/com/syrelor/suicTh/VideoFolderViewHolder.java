/*
 * Wraps a row view for RecyclerView.ViewHolder and adds no state of its own.
 */
package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for viewType 0; MediaAdapter finds its child views by id on every bind.
 */
public final class VideoFolderViewHolder extends RecyclerView.ViewHolder {
    public VideoFolderViewHolder(final View view) {
        super(view);
    }
}
