/*
 * Wraps one link history row view so RecyclerView can recycle and rebind it; it keeps no fields of
 * its own.
 */
package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a link history row view and adds nothing to RecyclerView.ViewHolder.
 */
public final class LinkViewHolder extends RecyclerView.ViewHolder {
    public LinkViewHolder(View view) {
        super(view);
    }
}
