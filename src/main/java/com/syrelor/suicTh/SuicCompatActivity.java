/*
 * Base activity that applies settings saved in the private "SUic Data" preferences: the stored
 * language when the base context is attached, and dark night mode during onCreate.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SuicCompatActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        // Nothing is changed when no Language entry exists; otherwise the stored language value
        // reaches MediaUtils.setLocale before super receives the context, whether or not a Country
        // Code entry is present.
        if (sharedPreferences.contains("Language")) {
            String lang = sharedPreferences.getString("Language", "Default");
            if (sharedPreferences.contains("Country Code")) {
                lang = sharedPreferences.getString("Language", "Default");
                MediaUtils.setLocale(newBase, lang);
            } else {
                MediaUtils.setLocale(newBase, lang);
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDark;
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        String uiMode = sharedPreferences.getString("UI MODE", "");

        isDark = uiMode.equals("Dark");

        // Night mode is forced only below API 31 and only for the exact value "Dark"; a missing UI
        // MODE entry reads as an empty string and leaves the default mode alone.
        if (Build.VERSION.SDK_INT < 31) {
            if (isDark)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

}
