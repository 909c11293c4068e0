/*
 * Clears the recorded error in two places, the stored preference and the activity's in-memory
 * lastErrorText, reaching the activity through the SettingsClickListener it was given.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;

/**
 * The "Report Sent" button of Settings' "Last Error" dialog (code 3): once the error has been
 * reported, the stored "Last Error" is cleared and the dialog shows the all-clear text next time.
 */
public final class ReportSentClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final SettingsClickListener listener;

    public ReportSentClickListener(final int code, final SettingsClickListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The commit result is not checked, so lastErrorText is replaced even when removing the
        // key fails.
        PreferenceUtils.remove(listener.activity.prefs, "Last Error");
        listener.activity.lastErrorText = "Error : " + "No Error Detected in SUic Player Recently. All is well maybe ";
    }
}
