/*
 * Resumes the shared static player whenever the dialog it is attached to is dismissed.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity.player.play();
    }
}
