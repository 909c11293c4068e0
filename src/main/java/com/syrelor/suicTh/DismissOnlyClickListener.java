/*
 * Lets a dialog button be given a listener object that does nothing when the button is pressed.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond the dialog's own dismissal (OK, Cancel, Not
 * Now). The code only tells the call sites apart.
 */
public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    /**
     * onClick never reads it, so every value behaves the same.
     */
    public final int code;

    public DismissOnlyClickListener(final int code) {
        this.code = code;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
