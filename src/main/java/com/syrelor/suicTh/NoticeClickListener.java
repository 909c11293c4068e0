package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * action picks the button. 0 opens "Update Link", 1 opens "Notice Main Button Link", and any other
 * value stores "Disable Notice" = "true".
 */
public final class NoticeClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final UpdateResponseHandler owner;

    public NoticeClickListener(UpdateResponseHandler updateResponseHandler, int i) {
        this.action = i;
        this.owner = updateResponseHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UpdateResponseHandler updateResponseHandler = this.owner;
        switch (this.action) {
            default:
                PreferenceUtils.putString(updateResponseHandler.homeActivity.preferences, "Disable Notice", "true");
                return;
            case 0:
                // An exception from parsing or starting the view intent, such as no app handling
                // the link, closes the dialog silently.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(updateResponseHandler.homeActivity.preferences.getString("Update Link", "")));
                    updateResponseHandler.homeActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                // The stored value "NO" marks a notice without a link, so the button only
                // dismisses.
                if (updateResponseHandler.homeActivity.preferences.getString("Notice Main Button Link", "").equals("NO")) {
                    return;
                }
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(updateResponseHandler.homeActivity.preferences.getString("Notice Main Button Link", "")));
                    updateResponseHandler.homeActivity.startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}
