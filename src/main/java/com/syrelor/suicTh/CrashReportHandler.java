/*
 * Turns an uncaught exception on any thread where the handler is installed into DebugActivity
 * showing the trace, with the application object supplying the context and the earlier handler.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.os.Process;
import android.util.Log;

/**
 * The app's handler for uncaught exceptions (kind 1, owner the SyreLorApplication): it opens
 * DebugActivity in a new task with the stack trace in the "error" extra and ends the process, so
 * the crash screen replaces the system's "app has stopped" dialog. The handler that was installed
 * before is called only where the process outlives the kill.
 */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    public final Object owner;

    public CrashReportHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SyreLorApplication app = (SyreLorApplication) owner;
        Intent intent = new Intent(app.getApplicationContext(), DebugActivity.class);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
        // clears the task the activity lands in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The trace text includes the cause chain.
        intent.putExtra("error", Log.getStackTraceString(throwable));
        app.startActivity(intent);
        Process.killProcess(Process.myPid());
        if (app.defaultExceptionHandler != null) {
            app.defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
