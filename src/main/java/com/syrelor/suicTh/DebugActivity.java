/*
 * Reads the launching intent once in onCreate and hands this activity to both button listeners,
 * which tell their actions apart by the number given.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Crash and blocked screen: shows the "error" extra (a stack trace from CrashReportHandler, or the
 * server's reason from UpdateResponseHandler). The buttons go back to Home (DebugButtonListener 0)
 * or e-mail the log (DebugButtonListener 1).
 */
public class DebugActivity extends AppCompatActivity {
    public final Intent intent = new Intent();
    public TextView logText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug);
        logText = findViewById(R.id.logText);
        Button homeButton = findViewById(R.id.homeButton);
        Button reportButton = findViewById(R.id.reportButton);
        // Without the extra, the text view keeps whatever the layout gives it.
        if (getIntent().hasExtra("error")) {
            logText.setText(getIntent().getStringExtra("error"));
        }
        // The listeners are set after logText is filled, and both receive this activity.
        homeButton.setOnClickListener(new DebugButtonListener(this, 0));
        reportButton.setOnClickListener(new DebugButtonListener(this, 1));
    }
}
