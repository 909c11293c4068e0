package com.syrelor.suicTh;

import android.view.View;

import recycler.ViewHolderBase;

/**
 * Holds an audio row view and adds nothing to ViewHolderBase.
 */
public final class AudioViewHolder extends ViewHolderBase {
    public AudioViewHolder(View view) {
        super(view);
    }
}
