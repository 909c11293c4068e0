/*
 * Sets up process-wide state when the application starts: it stores the application context in a
 * static field, initializes FirebaseApp, starts BroadcastLogger when the saved preferences hold
 * the "BROADCAST LOGS" key, and replaces the default uncaught exception handler.
 */
package com.syrelor.suicTh;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class SyreLorApplication extends Application {
   public static Context appContext;

   public Thread.UncaughtExceptionHandler defaultExceptionHandler;
   @Override
   public final void onCreate() {
      appContext = getApplicationContext();
      // HomeActivity's constructor reads the database, so FirebaseApp is set up before any screen.
      FirebaseApp.initializeApp(this);

      SharedPreferences prefs = getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
      if (prefs.contains("BROADCAST LOGS")) {
         try {
            BroadcastLogger.start();
         } catch (Exception e) {
            BroadcastLogger.log("Broadcast Logs Started : " + e.getMessage());
         }
      }

      // The previous handler is kept in a field before CrashReportHandler replaces it.
      defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(1, SyreLorApplication.this));
      super.onCreate();
   }

}
