/*
 * A Runnable whose run switches on a code fixed at construction. Only code 29 acts: target must
 * then be an AboutActivity, or the cast throws ClassCastException. Every other code does nothing.
 */
package com.syrelor.suicTh;

import android.view.View;

/**
 * Delayed work chosen by code. Code 29 ends the About screen's status check that onStart began:
 * the progress indicator goes away and the status title and its button come back.
 */
public final class AboutStatusTask implements Runnable {
    public final int code;
    public final Object target;

    public AboutStatusTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 29: {
                AboutActivity activity = (AboutActivity) target;
                // The update flag is the key named by string 2131952249; the server's update
                // message stores it and other messages remove it (UpdateResponseHandler).
                boolean updateAvailable = activity.preferences.contains(activity.getString(2131952249));
                // The mere presence of the key selects the update text, whatever value is stored
                // under it.
                activity.statusTitle.setText(updateAvailable
                        ? R.string.about_status_update_available : R.string.about_status_latest);
                activity.progressBar.setVisibility(View.GONE);
                activity.statusTitle.setVisibility(View.VISIBLE);
                activity.downloadButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
