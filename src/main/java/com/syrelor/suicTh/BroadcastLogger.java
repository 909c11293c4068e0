/*
 * Collects log lines in a static, process-wide list guarded by the class lock, alongside the
 * logcat output.
 */
package com.syrelor.suicTh;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's log while "BROADCAST LOGS" is set in "SUic Data" (SyreLorApplication starts it at
 * launch). Every line goes to logcat under the tag "SUic Broadcast"; once started, the lines are
 * also kept in memory in the order they were logged.
 */
public final class BroadcastLogger {
    public static final String TAG = "SUic Broadcast";
    public static final List<String> lines = new ArrayList<>();
    public static boolean started = false;

    private BroadcastLogger() {
    }

    public static synchronized void start() {
        started = true;
        // started is set first, so this message is the first line kept.
        log("Broadcast Logs Started");
    }

    public static synchronized void log(String message) {
        Log.i(TAG, message);
        if (started) {
            // Lines logged before start reach logcat only.
            lines.add(message);
        }
    }
}
