/*
 * Static helpers that change one key of a SharedPreferences and write it with commit, which blocks
 * until the write ends and returns whether it succeeded.
 */
package com.syrelor.suicTh;

import android.content.SharedPreferences;

/** The app's own preference helpers: remove a key, or store a string, and commit at once. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static boolean remove(SharedPreferences preferences, String key) {
        return preferences.edit().remove(key).commit();
    }

    public static boolean putString(SharedPreferences preferences, String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
