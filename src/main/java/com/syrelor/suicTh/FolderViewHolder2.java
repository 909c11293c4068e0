package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a folder row view and adds nothing to ViewHolderBase.
 */
public final class FolderViewHolder2 extends RecyclerView.ViewHolder {
    public FolderViewHolder2(View view) {
        super(view);
    }
}
