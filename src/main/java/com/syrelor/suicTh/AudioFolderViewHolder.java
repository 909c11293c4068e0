/*
 * Gives audio folder rows their own ViewHolder type; the row view passes unchanged to the
 * superclass.
 */
package com.syrelor.suicTh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an audio folder row view and adds nothing to RecyclerView.ViewHolder.
 */
public final class AudioFolderViewHolder extends RecyclerView.ViewHolder {
    public AudioFolderViewHolder(View view) {
        super(view);
    }
}
