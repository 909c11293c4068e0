package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one item view and adds nothing to ViewHolderBase.
 */
public final class VideoViewHolder2 extends RecyclerView.ViewHolder {
    public VideoViewHolder2(View view) {
        super(view);
    }
}
