package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/** The app's own preference helpers: remove a key, or store a string, and commit at once. */
public final class Qp {
    private Qp() {
    }

    public static boolean q(SharedPreferences preferences, String key) {
        return preferences.edit().remove(key).commit();
    }

    public static boolean r(SharedPreferences preferences, String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
