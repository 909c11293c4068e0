package com.syrelor.suicTh;

import android.view.View;

import recycler.ViewHolderBase;

/**
 * Holds a video row view and adds nothing to ViewHolderBase.
 */
public final class VideoViewHolder extends ViewHolderBase {
    public VideoViewHolder(View view) {
        super(view);
    }
}
