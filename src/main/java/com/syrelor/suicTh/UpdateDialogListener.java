/*
 * Opens an update or site link with ACTION_VIEW, or runs the update check again. updateAvailable
 * is fixed when the listener is built. The checkForUpdate constructor sets it true. The
 * OptionClickListener constructor copies the activity's flag at that moment, so a later change to
 * the flag does not reach a dialog that is already open.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/**
 * Buttons of the update dialogs (HomeActivity.checkForUpdate and the drawer's what's-new dialog).
 * 0 opens the stored "Update Link" (the link stored for the device's brand when there is one), or,
 * in the what's-new dialog while no update is flagged, checks for an update; 1 opens the site.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final HomeActivity activity;
    /**
     * Whether an update is flagged: always in checkForUpdate's dialog; in the what's-new dialog, as
     * OptionClickListener's action 5 found it.
     */
    public final boolean updateAvailable;

    public UpdateDialogListener(int action, HomeActivity activity) {
        this.action = action;
        this.activity = activity;
        this.updateAvailable = true;
    }

    public UpdateDialogListener(OptionClickListener owner, int action) {
        this.action = action;
        this.activity = owner.activity;
        this.updateAvailable = owner.activity.updateAvailable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only action 0 without a flagged update checks again; action 1 always opens the site
        // link.
        if (action == 0 && !updateAvailable) {
            activity.checkForUpdate();
            return;
        }
        String link = "https://player-site.example/";
        if (action == 0) {
            String brandKey;
            // Locale.ROOT keeps the lowercasing independent of the device language. For example,
            // "Xiaomi" becomes "xiaomi", which selects "Xiaomi Link".
            switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
                case "samsung": brandKey = "Samsung Link"; break;
                case "xiaomi": brandKey = "Xiaomi Link"; break;
                case "oppo": brandKey = "Oppo Link"; break;
                case "huawei": brandKey = "Huawei Link"; break;
                default: brandKey = "Update Link";
            }
            link = activity.preferences.getString(brandKey, "");
            // An absent or empty brand link falls back to "Update Link". For brands not listed,
            // brandKey is already "Update Link", so the same key is read twice. If both are empty,
            // the empty link is still passed to startActivity, and any exception is stored as
            // below.
            if (link.isEmpty()) {
                link = activity.preferences.getString("Update Link", "");
            }
        }
        // As elsewhere on the home screen, a link no app can open is recorded under "Last Error".
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            activity.preferences.edit().putString("Last Error", e.toString()).commit();
        }
    }
}
