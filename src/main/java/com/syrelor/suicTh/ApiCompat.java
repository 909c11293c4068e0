/*
 * Thin static wrappers that forward straight to Android platform calls: runtime permission checks
 * for video, audio and notification access, a non-blocking timestamped AudioTrack write, a new
 * PlaybackParams, a list of audio output devices, and the StaticLayout.Builder factory and
 * setters. No method keeps state, and each returns the platform result unchanged. Each layout
 * setter changes the builder it is given, so a builder from obtainStaticLayoutBuilder is
 * configured by any number of setter calls on that same object.
 */
package com.syrelor.suicTh;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.nio.ByteBuffer;

public abstract class ApiCompat {
    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and the audio and
     * notification checks below follow the same rule.
     */
    public static int checkVideoPermission(SettingsActivity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO");
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }

    public static int checkAudioPermission(SettingsActivity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO");
    }

    /**
     * In non-blocking mode the call returns at once with the number of bytes written. That number
     * may be less than sizeInBytes, or zero when the track buffer is full, and a negative value is
     * an error code.
     */
    public static int writeAudio(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes, long timestamp) {
        return audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_NON_BLOCKING, timestamp);
    }

    public static int checkNotificationPermission(SettingsActivity activity) {
        return activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
    }

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }

    /**
     * The text span runs from index 0 to end, so end must not exceed the text length; width is the
     * layout width.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int end, TextPaint textPaint, int width) {
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingMultiplier) {
        // Adds no extra spacing and uses spacingMultiplier as the line-height multiplier; for
        // example, 1.5f gives one and a half times the normal height.
        builder.setLineSpacing(0.0f, spacingMultiplier);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    /**
     * Only output devices are listed, and an empty array means there are none.
     */
    public static AudioDeviceInfo[] getAudioDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }
}
