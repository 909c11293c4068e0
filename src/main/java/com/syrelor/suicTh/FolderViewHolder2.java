package com.syrelor.suicTh;

import android.view.View;

import recycler.ViewHolderBase;

/**
 * Holds a folder row view and adds nothing to ViewHolderBase.
 */
public final class FolderViewHolder2 extends ViewHolderBase {
    public FolderViewHolder2(View view) {
        super(view);
    }
}
