/*
 * Carries the path, position and dialog captured when the option row was bound, so a click needs
 * no lookup; mode 0 starts the player, and every other mode, 1 included, opens the delete prompt.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener for a home screen dialog option.
 * Dismisses the dialog, then plays the video in BasePlayerActivity (mode 0)
 * or shows the delete dialog for it (other modes).
 */
public final class HomeItemClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final String path;
    public final double position;
    public final BottomSheetDialog dialog;
    public final int mode;

    public HomeItemClickListener(HomeActivity activity, BottomSheetDialog dialog,
                                 String path, double position, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(this.activity.getApplicationContext(), BasePlayerActivity.class);
                intent.putExtra("videoPath", this.path);
                // The position goes out as a whole-number string, so any fraction is dropped, for
                // example 12345.9 becomes "12345".
                intent.putExtra("position", String.valueOf((long) this.position));
                this.activity.startActivity(intent);
                // This is set only after startActivity returns, which records the launch on the
                // activity.
                this.activity.activityLaunched = true;
                break;
            case 1:
                dialog.dismiss();
                // The same path and unconverted double position reach the delete dialog as the
                // default branch.
                activity.showDeleteDialog(this.path, this.position);
                break;
            default:
                dialog.dismiss();
                activity.showDeleteDialog(this.path, this.position);
                break;
        }
    }
}
