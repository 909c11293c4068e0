/*
 * Reacts to a dialog button press using only the action fixed at construction, and the which
 * argument is never read. The link branches read a URL from the owner's homeActivity preferences
 * and launch a VIEW intent, while the default branch writes a flag to the same preferences.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the update and notice dialogs that UpdateResponseHandler shows. action picks the
 * button: 0 opens "Update Link", 1 opens "Notice Main Button Link", and any other value stores
 * "Disable Notice" = "true".
 */
public final class NoticeClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final UpdateResponseHandler owner;

    public NoticeClickListener(UpdateResponseHandler owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            default:
                PreferenceUtils.putString(owner.homeActivity.preferences, "Disable Notice", "true");
                return;
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // A missing key yields an empty Uri. If no activity can handle the intent,
                    // startActivity throws and the catch drops the error, so the press does
                    // nothing.
                    intent.setData(Uri.parse(owner.homeActivity.preferences.getString("Update Link", "")));
                    owner.homeActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                // The stored value "NO" marks a notice without a main link, so nothing is
                // launched.
                if (owner.homeActivity.preferences.getString("Notice Main Button Link", "").equals("NO")) {
                    return;
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(owner.homeActivity.preferences.getString("Notice Main Button Link", "")));
                    owner.homeActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
