package com.syrelor.suicTh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

/**
 * Base class that applies the stored language and the dark mode choice for each activity that
 * extends it.
 */
public abstract class ThemedActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        // Preferences are read from the incoming newBase because this runs before the activity's
        // own base context is attached.
        SharedPreferences preferences = newBase.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        // Apply the language chosen by the user
        if (preferences.contains("Language")) {
            MediaUtils.setLocale(newBase, preferences.getString("Language", "Default"));
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact value "Dark" counts. A missing key gives "", which leaves the mode
        // unchanged.
        boolean isDark = getSharedPreferences("SUic Data", Context.MODE_PRIVATE).getString("UI MODE", "").equals("Dark");
        // Force night mode on versions before Android 12
        if (Build.VERSION.SDK_INT < 31 && isDark) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
