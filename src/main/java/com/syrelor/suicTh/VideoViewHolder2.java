package com.syrelor.suicTh;

import android.view.View;

import recycler.ViewHolderBase;

/**
 * Holds one item view and adds nothing to ViewHolderBase.
 */
public final class VideoViewHolder2 extends ViewHolderBase {
    public VideoViewHolder2(View view) {
        super(view);
    }
}
