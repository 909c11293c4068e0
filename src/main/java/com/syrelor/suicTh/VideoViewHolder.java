package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a video row view and adds nothing to RecyclerView.ViewHolder.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public VideoViewHolder(View view) {
        super(view);
    }
}
