package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an audio row view and adds nothing to RecyclerView.ViewHolder.
 */
public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public AudioViewHolder(View view) {
        super(view);
    }
}
