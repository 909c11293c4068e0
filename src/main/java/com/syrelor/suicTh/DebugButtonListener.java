/*
 * Handles clicks for a DebugActivity button. The mode fixed at construction picks one of two
 * actions: return home by reusing the activity's own intent, or hand the activity's log text to an
 * e-mail app through a system chooser.
 */
package com.syrelor.suicTh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

public final class DebugButtonListener implements View.OnClickListener {
    // 0: back to the home screen, otherwise: send the crash log by e-mail
    public final int mode;
    public final DebugActivity activity;

    public DebugButtonListener(DebugActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Retargets the activity's existing intent rather than building a new one, so any
                // extras it carries reach HomeActivity. finish() then closes the debug screen, so
                // back does not return to it.
                activity.intent.setClass(activity.getApplicationContext(), HomeActivity.class);
                activity.startActivity(activity.intent);
                activity.finish();
                return;
            }
            default: {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    String address = "crash.reports@mail.example";
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                    intent.putExtra("android.intent.extra.SUBJECT", "SUic Player - Crash Report");
                    // The body is the fixed header, then "Device Name : " with the upper-cased
                    // manufacturer and the model, a blank line, then the full text of logText.
                    intent.putExtra("android.intent.extra.TEXT", "SUic Player Log Message for Crash\n⚠️  Dont Delete this \n\n".concat("Device Name : " + Build.MANUFACTURER.toUpperCase() + " ".concat(Build.MODEL + "\n\n") + activity.logText.getText().toString()));
                    // Overrides the text/plain type set above. message/rfc822 narrows the chooser
                    // toward e-mail clients.
                    intent.setType("message/rfc822");
                    try {
                        Intent chooser = Intent.createChooser(intent, "Send email using...");
                        activity.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app can handle the chooser. Any other
                        // exception falls through to the generic toast below.
                        Toast.makeText(activity.getApplicationContext(), "No email clients installed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
