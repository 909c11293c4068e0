/*
 * Turns the switch changes on the settings screen into preference writes. One class serves many
 * switches: each instance is built with a SettingsActivity and a mode number, and onCheckedChanged
 * picks the preference key and value from that number. Every write goes through
 * PreferenceUtils.putString or PreferenceUtils.remove on activity.prefs, and for most keys the
 * presence of the key, not its text, carries the state. Numbers 0 to 28 each have their own case,
 * and any other number falls to the default case. Some modes share one key, so the last checked
 * member of such a group decides its value.
 */
package com.syrelor.suicTh;

import android.widget.CompoundButton;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects which preference this instance writes. It is set once in the constructor and read on
     * every change, so an instance always handles the same key or key group.
     */
    public final int mode;

    /**
     * Supplies the prefs store for every case. prefs is read from the activity at each change, not
     * copied here.
     */
    public final SettingsActivity activity;

    /**
     * Build one instance per switch and pass the mode that matches its setting, since a wrong
     * number writes another key without any error.
     */
    public SettingsSwitchListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Most cases are two-way: checked stores a value, and unchecked removes the key. Cases
        // 8, 9, 24 and 25 are inverted, so there a present key marks the off state.
        switch (mode) {
            // Example: checking mode 0 stores "External Tollbar" = "SHOW", and unchecking removes
            // the key, so no "off" value is ever stored.
            case 0: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "External Tollbar", "SHOW");
                } else {
                    PreferenceUtils.remove(activity.prefs, "External Tollbar");
                }
                return;
            }

            case 1: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "RENDER_FACTORY_OFF", "OFF");
                } else {
                    PreferenceUtils.remove(activity.prefs, "RENDER_FACTORY_OFF");
                }
                return;
            }

            // Cases 2 to 4 each write one choice of "DECODER PRIORITY" only when checked.
            // Unchecking any of them does nothing, so the key keeps whichever choice was checked
            // last.
            case 2: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "DECODER PRIORITY", "PDD");
                return;
            }

            // This choice removes the key instead of writing a value, so an absent key stands
            // for this option.
            case 3: {
                if (isChecked) PreferenceUtils.remove(activity.prefs, "DECODER PRIORITY");
                return;
            }

            case 4: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "DECODER PRIORITY", "DDO");
                return;
            }

            case 5: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Folder Size Visibility", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Folder Size Visibility");
                }
                return;
            }

            case 6: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Disable video file count", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Disable video file count");
                }
                return;
            }

            case 7: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Video File Date Visibility", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Video File Date Visibility");
                }
                return;
            }

            // Inverted: checked removes the key and unchecked writes "hide".
            case 8: {
                // Example: unchecking mode 8 writes "Video file time visibility" = "hide", and
                // checking it again removes the key. An absent key therefore matches the checked
                // state.
                if (isChecked) {
                    PreferenceUtils.remove(activity.prefs, "Video file time visibility");
                } else {
                    PreferenceUtils.putString(activity.prefs, "Video file time visibility", "hide");
                }
                return;
            }

            // Same inverted rule as case 8, applied to "Video file size visibility".
            case 9: {
                if (isChecked) {
                    PreferenceUtils.remove(activity.prefs, "Video file size visibility");
                } else {
                    PreferenceUtils.putString(activity.prefs, "Video file size visibility", "hide");
                }
                return;
            }

            case 10: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Music folder size visibility", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Music folder size visibility");
                }
                return;
            }

            case 11: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Disable audio file count", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Disable audio file count");
                }
                return;
            }

            // Cases 12 to 14 form one group on "Folder Sort Method". Case 12 removes it, so an absent
            // key means its choice.
            case 12: {
                if (isChecked) PreferenceUtils.remove(activity.prefs, "Folder Sort Method");
                return;
            }

            // Example: checking 13 stores "Size", then checking 14 overwrites it with "Items", and
            // checking 12 removes the key. Unchecking any of 12 to 14 leaves the key as it is.
            case 13: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "Folder Sort Method", "Size");
                return;
            }

            case 14: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "Folder Sort Method", "Items");
                return;
            }

            // The reverse flag has its own key, so it combines with any of cases 12 to 14 without
            // touching "Folder Sort Method".
            case 15: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Folder Sort By Reverse", "Enable");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Folder Sort By Reverse");
                }
                return;
            }

            // Cases 16 to 19 form one group on "Video Sort By". Case 16 removes it, so an absent key
            // means its choice.
            case 16: {
                if (isChecked) PreferenceUtils.remove(activity.prefs, "Video Sort By");
                return;
            }

            // Example: with mode 19 checked, the key holds "Date Modified". Unchecking 19 alone
            // changes nothing, so that sort stays until another of 16 to 18 is checked.
            case 17: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "Video Sort By", "Size");
                return;
            }

            case 18: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "Video Sort By", "Duration");
                return;
            }

            case 19: {
                if (isChecked) PreferenceUtils.putString(activity.prefs, "Video Sort By", "Date Modified");
                return;
            }

            // Like case 15, the video reverse flag has its own key and is independent of the
            // choice made in cases 16 to 19.
            case 20: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Video Sort By Reverse", "Enable");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Video Sort By Reverse");
                }
                return;
            }

            case 21: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Audio Sort Matching", "Enabled");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Audio Sort Matching");
                }
                return;
            }

            case 22: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Background play", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Background play");
                }
                return;
            }

            case 23: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Legacy Navigation Mode", "Actived");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Legacy Navigation Mode");
                }
                return;
            }

            // Inverted like cases 8 and 9: checked removes the key and unchecked writes "hide".
            case 24: {
                if (isChecked) {
                    PreferenceUtils.remove(activity.prefs, "Secondary Progress Bar");
                } else {
                    PreferenceUtils.putString(activity.prefs, "Secondary Progress Bar", "hide");
                }
                return;
            }

            // Inverted, but the unchecked state is stored as the text "true", so the value's text
            // does not match the switch. Only the key's presence marks the unchecked state.
            case 25: {
                if (isChecked) {
                    PreferenceUtils.remove(activity.prefs, "Video Complete Event");
                } else {
                    PreferenceUtils.putString(activity.prefs, "Video Complete Event", "true");
                }
                return;
            }

            case 26: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Zoom in portrait mode", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Zoom in portrait mode");
                }
                return;
            }

            case 27: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Disable resume video", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Disable resume video");
                }
                return;
            }

            case 28: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Double tap in lock mode", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Double tap in lock mode");
                }
                return;
            }

            // Any mode other than 0 to 28, negative numbers included, lands here and writes
            // "Disable progress bar in pip". An out-of-range mode therefore still changes this
            // setting.
            default: {
                if (isChecked) {
                    PreferenceUtils.putString(activity.prefs, "Disable progress bar in pip", "true");
                } else {
                    PreferenceUtils.remove(activity.prefs, "Disable progress bar in pip");
                }
                return;
            }
        }
    }
}
