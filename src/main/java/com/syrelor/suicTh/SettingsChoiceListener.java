/*
 * Applies the item picked in one of Settings' single-choice dialogs. It writes or removes a
 * preference, through PreferenceUtils or a direct commit, then updates the matching control on
 * SettingsActivity or applies the setting at once. Theme changes go through uiModeManager or
 * AppCompatDelegate. Language changes go through MediaUtils.setLocale followed by recreate.
 * SettingsRowClickListener creates this listener with kinds 1, 2 and 3 and preselects items by
 * reading the same keys. Because of that, the item order handled here must match the order of its
 * arrays.
 */
package com.syrelor.suicTh;

import android.app.UiModeManager;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

/**
 * The single-choice items of Settings' dialogs. dialogKind selects the dialog: 0 orientation,
 * 1 UI mode, 2 external toolbar, any other value language. which is the chosen item index, and
 * indexes outside each list do nothing.
 */
public final class SettingsChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The activity whose prefs, buttons, icons and switches are changed; it is also the Context
     * for strings, toasts and setLocale.
     */
    public final SettingsActivity settingsActivity;
    /**
     * Fixed per dialog; any value other than 0, 1 or 2 reaches the language branch.
     */
    public final int dialogKind;

    public SettingsChoiceListener(SettingsActivity activity, int dialogKind) {
        this.dialogKind = dialogKind;
        this.settingsActivity = activity;
    }

    /**
     * Acts on the item tap itself, with which as the tapped index, so the choice takes effect
     * before the dialog's buttons are pressed.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every branch ends in return, so no case falls through into the next; a new branch must
        // also return.
        switch (this.dialogKind) {
            case 0:
                // The button text comes from string resources and so follows the app language,
                // while the stored values stay fixed English words.
                if (which == 0) {
                    // Item 0 removes the key instead of storing a value. Items 1 to 3 store
                    // "Sensor", "Portrait" or "Landscape" under the same key.
                    PreferenceUtils.remove(settingsActivity.prefs, "Orientation Source");
                    settingsActivity.orientationButton.setText(settingsActivity.getString(R.string.app_default));
                    return;
                } else if (which == 1) {
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Sensor");
                    settingsActivity.orientationButton.setText(settingsActivity.getString(R.string.sensor));
                    return;
                } else if (which == 2) {
                    // Any reader of "Orientation Source" must compare against these exact words,
                    // so renaming one means changing it there too.
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Portrait");
                    settingsActivity.orientationButton.setText(settingsActivity.getString(R.string.portrait));
                    return;
                } else if (which != 3) {
                    return;
                } else {
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Landscape");
                    settingsActivity.orientationButton.setText(settingsActivity.getString(R.string.landscape));
                    return;
                }
            case 1:
                // Item 0 removes "UI MODE"; SettingsRowClickListener then preselects item 0,
                // because a missing value reads as the empty default.
                if (which == 0) {
                    PreferenceUtils.remove(settingsActivity.prefs, "UI MODE");
                    // The icon and themeChanged are updated before the mode is applied, so they
                    // change even if applying fails.
                    settingsActivity.themeIcon.setImageResource(R.drawable.ic_system);
                    // themeChanged is set before applying the mode, so it stays true even when
                    // applying throws and the error is swallowed.
                    settingsActivity.themeChanged = true;
                    try {
                        // API 31 and later set the app's night mode through UiModeManager. Older
                        // versions pass -1, 1 or 2 to setDefaultNightMode for system, light and dark.

                        if (Build.VERSION.SDK_INT >= 31) {
                            // MODE_NIGHT_AUTO here pairs with MODE_NIGHT_FOLLOW_SYSTEM on older
                            // versions for the system item.
                            settingsActivity.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (which == 1) {
                    // "Light" and "Dark" are the exact strings the row listener's switch compares
                    // when it preselects items 1 and 2.
                    PreferenceUtils.putString(settingsActivity.prefs, "UI MODE", "Light");
                    settingsActivity.themeIcon.setImageResource(R.drawable.ic_lightmod);
                    // themeChanged is set for every item of this dialog, even when the current
                    // mode is picked again.
                    settingsActivity.themeChanged = true;
                    try {
                        if (Build.VERSION.SDK_INT >= 31) {
                            settingsActivity.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (which != 2) {
                    return;
                } else {
                    PreferenceUtils.putString(settingsActivity.prefs, "UI MODE", "Dark");
                    settingsActivity.themeIcon.setImageResource(R.drawable.ic_darkmode);
                    settingsActivity.themeChanged = true;
                    try {
                        if (Build.VERSION.SDK_INT >= 31) {
                            settingsActivity.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            case 2:
                // Item 0 removes the key and unchecks the switch, so both the preference and the
                // control show the main toolbar.
                if (which == 0) {
                    // The key is spelled "External Tollbar" and must match exactly wherever it is
                    // read. Item 1 stores "SHOW".
                    PreferenceUtils.remove(settingsActivity.prefs, "External Tollbar");
                    // setChecked passes a change of state to the switch's OnCheckedChangeListener,
                    // so any listener set on it also runs.
                    settingsActivity.externalToolbarSwitch.setChecked(false);
                    return;
                } else if (which != 1) {
                    return;
                } else {
                    // The row listener only checks that this key exists, so storing "SHOW" marks
                    // the choice and removing the key is what undoes it.
                    PreferenceUtils.putString(settingsActivity.prefs, "External Tollbar", "SHOW");
                    settingsActivity.externalToolbarSwitch.setChecked(true);
                    return;
                }
            default:
                // which counts from item 0, the follow-device entry, so each index here equals the
                // position in the row listener's language items array.
                switch (which) {
                    case 0:
                        // Item 0 follows the device language. The "Language" key is removed even
                        // when applying the locale fails and the toast is shown.
                        try {
                            // Locale.getDefault().getLanguage() yields a code such as "en", read
                            // at the moment the item is tapped.
                            MediaUtils.setLocale(settingsActivity, Locale.getDefault().getLanguage());
                            // recreate runs only after setLocale returns without throwing.
                            settingsActivity.recreate();
                        } catch (Exception e) {
                            // The toast follows a failure of either setLocale or recreate.
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to change application language ", Toast.LENGTH_SHORT).show();
                        }
                        // This removal still runs after recreate, since recreate schedules the
                        // rebuild rather than ending this method.
                        PreferenceUtils.remove(settingsActivity.prefs, "Language");
                        return;
                    case 1:
                        try {
                            // commit writes synchronously, so the getString right after it reads
                            // the value just stored. Its default applies only if the key is
                            // absent.
                            settingsActivity.prefs.edit().putString("Language", "en").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "en"));
                            // recreate rebuilds the activity so the new locale takes effect. If
                            // anything throws, the stored code remains and only the toast is
                            // shown.
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            // The toast text is a literal, so it is not translated through the
                            // app's string resources.
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 2:
                        try {
                            // Same steps as item 1 with "bn": store, read back, apply, recreate.
                            // setLocale receives whatever the read returns.
                            settingsActivity.prefs.edit().putString("Language", "bn").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "bn"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 3:
                        try {
                            settingsActivity.prefs.edit().putString("Language", "ar").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "ar"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 4:
                        try {
                            settingsActivity.prefs.edit().putString("Language", "ur").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "ur"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 5:
                        try {
                            settingsActivity.prefs.edit().putString("Language", "fa").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "ur"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 6:
                        try {
                            settingsActivity.prefs.edit().putString("Language", "hi").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "fa"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 7:
                        try {
                            settingsActivity.prefs.edit().putString("Language", "ko").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "hi"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    // Items 1 to 8 store the codes en, bn, ar, ur, fa, hi, ko and zh in that
                    // order. Any other index does nothing.
                    case 8:
                        try {
                            // Item 8 is the last index; the row listener's language array has nine
                            // entries, indexes 0 to 8.
                            settingsActivity.prefs.edit().putString("Language", "zh").commit();
                            MediaUtils.setLocale(settingsActivity, settingsActivity.prefs.getString("Language", "zh"));
                            settingsActivity.recreate();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(settingsActivity.getApplicationContext(), "Change device language to changed Autocratic application language ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    default:
                        return;
                }
        }
    }
}
