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
    public final void attachBaseContext(Context context) {
        // Preferences are read from the incoming context because this runs before the activity's
        // own base context is attached.
        SharedPreferences preferences = context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        // Apply the language chosen by the user
        if (preferences.contains("Language")) {
            MediaUtils.setLocale(context, preferences.getString("Language", "Default"));
        }
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the exact value "Dark" counts. A missing key gives "", which leaves the mode
        // unchanged.
        boolean isDark = getSharedPreferences("SUic Data", Context.MODE_PRIVATE).getString("UI MODE", "").equals("Dark");
        // Force night mode on versions before Android 12
        if (Build.VERSION.SDK_INT < 31 && isDark) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
