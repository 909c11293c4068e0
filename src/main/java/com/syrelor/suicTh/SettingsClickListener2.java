package com.syrelor.suicTh;

import android.app.UiModeManager;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

/**
 * switchCount selects the dialog: 0 orientation, 1 UI mode, 2 external toolbar, any other value
 * language. i is the chosen item index, and indexes outside each list do nothing.
 */
public final class SettingsClickListener2 implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final int switchCount;

    public SettingsClickListener2(SettingsActivity activity, int i) {
        this.switchCount = i;
        this.settingsActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switchCount) {
            case 0:
                SettingsActivity settingsActivity = this.settingsActivity;
                if (i == 0) {
                    // Item 0 removes the key instead of storing a value. Items 1 to 3 store
                    // "Sensor", "Portrait" or "Landscape" under the same key.
                    PreferenceUtils.remove(settingsActivity.prefs, "Orientation Source");
                    settingsActivity.button2.setText(settingsActivity.getString(R.string.app_default));
                    return;
                } else if (i == 1) {
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Sensor");
                    settingsActivity.button2.setText(settingsActivity.getString(R.string.sensor));
                    return;
                } else if (i == 2) {
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Portrait");
                    settingsActivity.button2.setText(settingsActivity.getString(R.string.portrait));
                    return;
                } else if (i != 3) {
                    return;
                } else {
                    PreferenceUtils.putString(settingsActivity.prefs, "Orientation Source", "Landscape");
                    settingsActivity.button2.setText(settingsActivity.getString(R.string.landscape));
                    return;
                }
            case 1:
                SettingsActivity settingsActivity2 = this.settingsActivity;
                if (i == 0) {
                    PreferenceUtils.remove(settingsActivity2.prefs, "UI MODE");
                    settingsActivity2.image1.setImageResource(R.drawable.ic_system);
                    // themeChanged is set before applying the mode, so it stays true even when
                    // applying throws and the error is swallowed.
                    settingsActivity2.themeChanged = true;
                    int i2 = Build.VERSION.SDK_INT;
                    try {
                        // API 31 and later set the app's night mode through UiModeManager. Older
                        // versions pass -1, 1 or 2 to setDefaultNightMode for system, light and dark.

                        if (i2 >= 31) {
                            settingsActivity2.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (i == 1) {
                    PreferenceUtils.putString(settingsActivity2.prefs, "UI MODE", "Light");
                    settingsActivity2.image1.setImageResource(R.drawable.ic_lightmod);
                    settingsActivity2.themeChanged = true;
                    int i3 = Build.VERSION.SDK_INT;
                    try {
                        if (i3 >= 31) {
                            settingsActivity2.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            return;
                        }
                    } catch (Exception e2) {
                        return;
                    }
                } else if (i != 2) {
                    return;
                } else {
                    PreferenceUtils.putString(settingsActivity2.prefs, "UI MODE", "Dark");
                    settingsActivity2.image1.setImageResource(R.drawable.ic_darkmode);
                    settingsActivity2.themeChanged = true;
                    int i4 = Build.VERSION.SDK_INT;
                    try {
                        if (i4 >= 31) {
                            settingsActivity2.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
                            return;
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            return;
                        }
                    } catch (Exception e3) {
                        return;
                    }
                }
            case 2:
                SettingsActivity settingsActivity3 = this.settingsActivity;
                if (i == 0) {
                    // The key is spelled "External Tollbar" and must match exactly wherever it is
                    // read. Item 1 stores "SHOW".
                    PreferenceUtils.remove(settingsActivity3.prefs, "External Tollbar");
                    settingsActivity3.toggle4.setChecked(false);
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    PreferenceUtils.putString(settingsActivity3.prefs, "External Tollbar", "SHOW");
                    settingsActivity3.toggle4.setChecked(true);
                    return;
                }
            default:
                SettingsActivity settingsActivity4 = this.settingsActivity;
                switch (i) {
                    case 0:
                        // Item 0 follows the device language. The "Language" key is removed even
                        // when applying the locale fails and the toast is shown.
                        try {
                            MediaUtils.setLocale(settingsActivity4, Locale.getDefault().getLanguage());
                            settingsActivity4.recreate();
                        } catch (Exception e4) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to change application language ", 0).show();
                        }
                        PreferenceUtils.remove(settingsActivity4.prefs, "Language");
                        return;
                    case 1:
                        try {
                            // commit writes synchronously, so the getString right after it reads
                            // the value just stored. Its default applies only if the key is
                            // absent.
                            settingsActivity4.prefs.edit().putString("Language", "en").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "en"));
                            // recreate rebuilds the activity so the new locale takes effect. If
                            // anything throws, the stored code remains and only the toast is
                            // shown.
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e5) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 2:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "bn").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "bn"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e6) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 3:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "ar").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "ar"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e7) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 4:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "ur").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "ur"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e8) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 5:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "fa").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "ur"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e9) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 6:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "hi").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "fa"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e10) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    case 7:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "ko").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "hi"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e11) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    // Items 1 to 8 store the codes en, bn, ar, ur, fa, hi, ko and zh in that
                    // order. Any other index does nothing.
                    case 8:
                        try {
                            settingsActivity4.prefs.edit().putString("Language", "zh").commit();
                            MediaUtils.setLocale(settingsActivity4, settingsActivity4.prefs.getString("Language", "zh"));
                            settingsActivity4.recreate();
                            return;
                        } catch (Exception e12) {
                            Toast.makeText(settingsActivity4.getApplicationContext(), "Change device language to changed Autocratic application language ", 0).show();
                            return;
                        }
                    default:
                        return;
                }
        }
    }
}
