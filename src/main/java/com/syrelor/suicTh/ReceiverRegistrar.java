/*
 * Static one-line wrappers around platform calls. They cover registering receivers with
 * Context.RECEIVER_NOT_EXPORTED, looking up and creating a notification channel, setting job
 * constraints, writing the configuration colorMode field, Canvas.clipOutRect, and abandoning an
 * audio focus request. The class is abstract and holds no instance state.
 */
package com.syrelor.suicTh;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;


public abstract class ReceiverRegistrar {
    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver. The other
     * void register methods below share this same body.
     */
    public static void registerPreviousReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void registerToggleReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void registerStatusReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void registerPipControlReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel getAvailabilityChannel(final NotificationManager manager) {
        // Returns null if no channel with this fixed ID has been created.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(final String title) {
        // Builds the channel but does not register it, so it must still be passed to the manager;
        // it uses the same ID as the lookup above, with high importance.
        return new NotificationChannel(
                "com.google.android.gms.availability", title, NotificationManager.IMPORTANCE_HIGH);
    }
    public static Intent registerReceiverForIntent(final PlayerActivity activity, final BroadcastReceiver receiver, final IntentFilter filter) {
        // Returns the result of registerReceiver, which is the current sticky Intent that matches
        // the filter, or null if there is none.
        return activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void setBatteryNotLowRequired(final JobInfo.Builder builder, final boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
    public static void setColorMode(final Configuration configuration, final int modeHdr) {
        // Writes into the caller's Configuration object in place; nothing is applied here.
        configuration.colorMode = modeHdr;
    }
    public static void clipOutRect(final Canvas canvas, final RectF rectF) {
        canvas.clipOutRect(rectF);
    }
    public static void abandonFocusRequest(final AudioManager manager, final AudioFocusRequest focusRequest) {
        // Releases focus that was obtained with the same AudioFocusRequest object.
        manager.abandonAudioFocusRequest(focusRequest);
    }
    public static void registerNextReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void setStorageNotLowRequired(final JobInfo.Builder builder, final boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
    public static void registerLocalReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void registerCloseReceiver(final PlayerActivity activity, final MediaControlReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
