/*
 * Dismisses the dialog it was built with when its view is clicked; the stored code plays no part
 * in the click.
 */
package com.syrelor.suicTh;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel row of the home screen's option sheets: dismisses the sheet. The code only tells the call
 * sites apart.
 */
public final class SheetCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public SheetCancelListener(final Dialog dialog, final int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
