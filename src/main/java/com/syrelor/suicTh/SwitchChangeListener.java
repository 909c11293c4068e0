/*
 * Turns one switch change into one preference, chosen by the mode fixed at construction. Mode 12
 * drives the player's equalizer directly. Every other mode casts the owner to the settings screen
 * and records the checked state as whether a key is present. Modes 1 and 2 store the opposite of
 * the switch, and mode 6 also shows or hides the error panel at once. Any mode not handled here,
 * whether negative or above 12, falls to the default and writes the alert-once key.
 */
package com.syrelor.suicTh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Switch listener picked by mode. Modes 0 to 11 serve Settings switches and store whether a key
 * exists in "SUic Data" (owner is the SettingsActivity); mode 12 turns the player's equalizer on
 * or off (owner is the PlayerActivity).
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    /**
     * Its type must match the mode: PlayerActivity for 12, SettingsActivity for all others.
     * Otherwise the cast in onCheckedChanged throws ClassCastException.
     */
    public final Object owner;

    public SwitchChangeListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 12 is tested before the SettingsActivity cast, so a PlayerActivity owner never
        // reaches that cast.
        if (mode == 12) {
            PlayerActivity activity = (PlayerActivity) owner;
            activity.equalizer.setEnabled(isChecked);
            // Kept so the next equalizer dialog starts in the same state.
            activity.isEqualizerEnabled = isChecked;
            return;
        }
        SettingsActivity activity = (SettingsActivity) owner;
        switch (mode) {
            case 0:
                store(activity, isChecked, "Disable resume in PIP");
                return;
            // Inverted: the key is present while the switch is off.
            case 1:
                store(activity, !isChecked, "PiP on Leaving Activity");
                return;
            // Inverted like mode 1.
            case 2:
                store(activity, !isChecked, "Headphone Button Action Seck");
                return;
            case 3:
                store(activity, isChecked, "SUBTITLE_STYLE_BOLD");
                return;
            case 4:
                store(activity, isChecked, "SUBTITLE_STYLE_EMBEDDED");
                return;
            // Read by SyreLorApplication, so it takes effect at the next start.
            case 5:
                store(activity, isChecked, "BROADCAST LOGS");
                return;
            // The error panel is shown while the key exists.
            case 6:
                store(activity, isChecked, "errorShow");
                // The panel is updated in the same step as the key, so the screen matches the
                // stored value without being reopened.
                activity.lastErrorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            case 7:
                store(activity, isChecked, "KeyEvent Show");
                return;
            case 8:
                store(activity, isChecked, "BIG_MUSIC_NOTIFICATION");
                return;
            case 9:
                store(activity, isChecked, "NOTIFICATION_AUTO_CANCEL");
                return;
            case 10:
                store(activity, isChecked, "NOTIFICATION_ONGOING");
                return;
            default:
                store(activity, isChecked, "NOTIFICATION_ALERT_ONCE");
        }
    }

    /** Only the key's presence is read elsewhere: present writes "true", absent removes it. */
    private static void store(SettingsActivity activity, boolean present, String key) {
        // Example: with mode 1 and the switch turned on, present is false, so the key is removed.
        if (present) {
            PreferenceUtils.putString(activity.prefs, key, "true");
        } else {
            PreferenceUtils.remove(activity.prefs, key);
        }
    }
}
