/*
 * Maps the gestures that GestureHandler detects onto BasePlayerActivity for two touch surfaces,
 * picked by mode. In mode 0, swipes change the stream volume, the window brightness or the
 * playback position. Each change is measured from a baseline captured on the gesture's first move
 * and held in brightnessStart, volumeStart and seekStart. onGestureEnd resets those baselines,
 * clears isScaling and schedules the gesture card to hide. The gesture card and its hide task are
 * shared with BasicPlayerClickListener, so each new hide task replaces the pending one.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch handler for the basic player screen. Mode 0 drives the full gesture set on videoContainer.
 * Any other mode covers lockLayout, where a tap shows the unlock card and double taps only toggle
 * play/pause while the "Double tap in lock mode" key exists in prefs.
 */
public final class BasicPlayerGestureHandler extends GestureHandler {

    /**
     * 0 means the video surface; every other value means the lock overlay.
     */
    public final int mode;
    public final BasePlayerActivity activity;

    public BasicPlayerGestureHandler(BasePlayerActivity activity, int mode) {
        // The base class builds its GestureDetector with the activity as context.
        super(activity);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCenterDoubleTap() {
        // Only the presence of the key is checked; its stored value is ignored.
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (!basePlayerActivity.preferences.contains("Double tap in lock mode")) break;
                basePlayerActivity.togglePlayPause();
                break;
            }
            case 0: {
                // On the video surface a centre double tap always toggles playback, whatever the
                // preference.
                this.activity.togglePlayPause();
                break;
            }
        }
    }

    @Override
    public final void onGestureEnd() {
        switch (this.mode) {
            // Lock mode keeps no baselines, so there is nothing to reset.
            default: {
                return;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // -1 marks each gesture baseline as unset, so the next brightness, volume or seek
                // move captures a fresh starting value.
                basePlayerActivity.brightnessStart = -1.0f;
                basePlayerActivity.seekStart = -1;
                basePlayerActivity.volumeStart = -1.0f;
                // The catch lets this run before any task has ever been assigned.
                try {
                    basePlayerActivity.gestureCardHideTask.cancel();
                }
                catch (Exception exception) {
                }
                // A java.util.TimerTask cannot be scheduled twice, so a new one is built each
                // time.
                basePlayerActivity.gestureCardHideTask = new HideTimerTask(basePlayerActivity, 0);
                // The 100 ms hide replaces any 1.5 s hide left by a volume or brightness move, so
                // the card goes shortly after the finger lifts. Seek moves schedule no hide of
                // their own and rely on this one.
                basePlayerActivity.timer.schedule(basePlayerActivity.gestureCardHideTask, 100L);
                // The volume, brightness and seek gestures return early while this flag is set, so
                // clearing it lets them act again.
                basePlayerActivity.isScaling = false;
            }
        }
    }

    @Override
    public final void onSeekBackward() {
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // Lock mode treats side double taps like the centre one: play/pause only, and only
                // while the key exists.
                if (!basePlayerActivity.preferences.contains("Double tap in lock mode")) break;
                basePlayerActivity.togglePlayPause();
                break;
            }
            case 0: {
                // The seek itself is whatever rewindButton's listener does; the double tap only
                // stands in for a click.
                this.activity.rewindButton.performClick();
            }
        }
    }

    @Override
    public final void onTap() {
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // The unlock card is shown, and the 3-second auto-hide restarted, only when the
                // card is fully gone.
                if (basePlayerActivity.unlockCard.getVisibility() != View.GONE) break;
                basePlayerActivity.unlockCard.setVisibility(View.VISIBLE);
                basePlayerActivity.closeCardRow.setVisibility(View.VISIBLE);
                try {
                    basePlayerActivity.unlockCardHideTask.cancel();
                }
                catch (Exception exception) {
                }
                // Kind 4 with a 3 s delay; the close-card row is shown along with the unlock card.
                basePlayerActivity.unlockCardHideTask = new HideTimerTask(basePlayerActivity, 4);
                basePlayerActivity.timer.schedule(basePlayerActivity.unlockCardHideTask, 3000L);
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // Tapping toggles the overlay: if it is visible it is hidden at once, otherwise it
                // is shown.
                if (basePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    basePlayerActivity.setControlsVisible(0.0, false);
                    break;
                }
                // Shows the controls with the same 3000 ms auto-hide the buttons use.
                basePlayerActivity.setControlsVisible(3000.0, true);
            }
        }
    }

    @Override
    public final void onVolumeChange(double delta) {
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isScaling) break;
                AudioManager audioManager = (AudioManager) basePlayerActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // A zero maximum would make the baseline ratio divide by zero, so the gesture is
                // skipped.
                if (maxVolume == 0) break;
                // The baseline is the volume as a 0..1 fraction at the start of the gesture. delta is
                // added to it, not to the current volume.
                if (basePlayerActivity.volumeStart < 0.0f) {
                    // The cast before the division keeps the fraction: 6 / 15 gives 0.4, not the
                    // integer 0.
                    basePlayerActivity.volumeStart = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                }
                // Example: a start of 0.9 with delta 0.3 gives 1.2, which is clamped to 1.0, the
                // maximum step.
                double level = basePlayerActivity.volumeStart + delta;
                if (level > 1.0) {
                    level = 1.0;
                } else if (level < 0.0) {
                    level = 0.0;
                }
                // Example: max 15 and start volume 6 (0.4) with delta = 0.2 give 0.6, so the volume
                // becomes 9.
                int volume = (int) (maxVolume * level);
                // level is already within 0..1 here, so these checks only restate the range of the
                // stream volume.
                if (volume > maxVolume) {
                    volume = maxVolume;
                }
                if (volume < 0) {
                    volume = 0;
                }
                // Flags 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // The card shows the raw step count, for example "9", not a percentage.
                basePlayerActivity.gestureText.setText(String.valueOf(volume));
                basePlayerActivity.gestureIcon.setImageResource(R.drawable.brightness);
                basePlayerActivity.gestureCard.setVisibility(View.VISIBLE);
                try {
                    basePlayerActivity.gestureCardHideTask.cancel();
                }
                catch (Exception exception) {
                }
                // Each move pushes back the hide task, so the indicator stays until 1.5 s after
                // the last change.
                basePlayerActivity.gestureCardHideTask = new HideTimerTask(basePlayerActivity, 1);
                basePlayerActivity.timer.schedule(basePlayerActivity.gestureCardHideTask, 1500L);
            }
        }
    }

    @Override
    public final void onSeekChange(double delta, boolean forward) {
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isScaling) break;
                // Keeps |delta| at most 1, which caps the jump at 10 * 60000 ms, ten minutes, either
                // way.
                if (delta < -1.0) {
                    delta = -1.0;
                } else if (delta > 1.0) {
                    delta = 1.0;
                }
                // duration is read on each move and used only to clamp the target.
                int duration = basePlayerActivity.videoView.getDuration();
                // The start position is captured once per gesture. Offsets are always measured
                // from it, not from the last seek.
                if (basePlayerActivity.seekStart < 0) {
                    basePlayerActivity.seekStart = basePlayerActivity.videoView.getCurrentPosition();
                }
                // the seek offset grows with the square of the swipe distance
                double distance = Math.max(delta, -delta);
                // Example: delta = 0.5 gives 0.5 / 0.1 * 0.5 * 60000 = 150000 ms ahead, and delta = -0.5
                // gives the same distance back. The result is then clamped to 0..duration.
                int position = basePlayerActivity.seekStart + (int) (distance / 0.1 * (delta * 60000.0));
                // Example: seekStart 100000 and delta -0.5 give 100000 - 150000 = -50000, which is
                // clamped to 0.
                if (position > duration) {
                    position = duration;
                }
                if (position < 0) {
                    position = 0;
                }
                // forward comes from the sign of the horizontal movement, which is also the sign
                // of delta, so the icon matches the direction of the jump.
                if (forward) {
                    basePlayerActivity.gestureIcon.setImageResource(R.drawable.ff);
                } else {
                    basePlayerActivity.gestureIcon.setImageResource(2131231030);
                }
                // The card shows the target position, not the offset.
                basePlayerActivity.gestureText.setText(SyreLorUtils.formatTime(position, false));
                basePlayerActivity.gestureCard.setVisibility(View.VISIBLE);
                // The slider and the video follow every move, so playback jumps continuously
                // during the swipe rather than once on release.
                basePlayerActivity.seekSlider.setValue(position);
                basePlayerActivity.videoView.seekTo(position);
            }
        }
    }

    @Override
    public final void onSeekForward() {
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (!basePlayerActivity.preferences.contains("Double tap in lock mode")) break;
                basePlayerActivity.togglePlayPause();
                break;
            }
            case 0: {
                // As in onSeekBackward, the forward button's listener performs the jump.
                this.activity.forwardButton.performClick();
            }
        }
    }

    @Override
    public final Rect getPlayerBounds() {
        // getLeft, getTop and the rest are relative to the view's parent, so the rect is in parent
        // coordinates.
        switch (this.mode) {
            // Lock mode measures its thirds and halves on lockLayout; mode 0 measures them on
            // videoContainer.
            default: {
                return new Rect(this.activity.lockLayout.getLeft(), this.activity.lockLayout.getTop(), this.activity.lockLayout.getRight(), this.activity.lockLayout.getBottom());
            }
            case 0: {
                return new Rect(this.activity.videoContainer.getLeft(), this.activity.videoContainer.getTop(), this.activity.videoContainer.getRight(), this.activity.videoContainer.getBottom());
            }
        }
    }

    @Override
    public final void onBrightnessChange(double delta) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isScaling) break;
                if (delta < -1.0) {
                    delta = -1.0;
                } else if (delta > 1.0) {
                    delta = 1.0;
                }
                // The window attributes are edited and then written back with setAttributes;
                // changing the object alone does nothing.
                WindowManager.LayoutParams attributes = basePlayerActivity.getWindow().getAttributes();
                // Read before the baseline check; it is only a scratch value and is overwritten
                // with the clamped level below.
                float brightness = basePlayerActivity.brightnessStart;
                // This uses the same unset marker as volume: the window brightness when the
                // gesture starts becomes the baseline.
                if (brightness < 0.0f) {
                    basePlayerActivity.brightnessStart = attributes.screenBrightness;
                    // A window that follows the device (-1) starts from the device's brightness.
                    if (attributes.screenBrightness < 0.0f) {
                        // The system setting runs from 0 to 255 and defaults to 128 when missing,
                        // so 128 becomes about 0.50.
                        basePlayerActivity.brightnessStart = Settings.System.getInt(basePlayerActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                    }
                }
                float level = (float) (basePlayerActivity.brightnessStart + delta);
                // Window brightness is kept within 0..1.
                brightness = level <= 0.0f ? 0.0f : (level >= 1.0f ? 1.0f : level);
                attributes.screenBrightness = brightness;
                // Only this window's brightness changes; the system setting is left as it is.
                basePlayerActivity.getWindow().setAttributes(attributes);
                // Example: baseline 0.25 and delta = 0.25 give 0.5, shown as "50%".
                basePlayerActivity.gestureText.setText(String.valueOf((int) (brightness * 100.0f) + "%"));
                basePlayerActivity.gestureIcon.setImageResource(R.drawable.ic_brightness);
                basePlayerActivity.gestureCard.setVisibility(View.VISIBLE);
                try {
                    basePlayerActivity.gestureCardHideTask.cancel();
                }
                catch (Exception exception) {
                }
                // Kind 2 with a 1.5 s delay, restarted on each move as for volume.
                basePlayerActivity.gestureCardHideTask = new HideTimerTask(basePlayerActivity, 2);
                basePlayerActivity.timer.schedule(basePlayerActivity.gestureCardHideTask, 1500L);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            default: {
                // Lock mode skips the scale detector, so pinches there reach only the base
                // handler.
                super.onTouch(view, motionEvent);
                return true;
            }
            case 0: {
                // In mode 0 the scale detector sees every event before the base gesture handling.
                // Both paths return true, consuming the event.
                this.activity.scaleDetector.onTouchEvent(motionEvent);
            }
        }
        // Mode 0 reaches this point after the scale detector; the base handler then runs the
        // gesture detector and the end callbacks.
        super.onTouch(view, motionEvent);
        return true;
    }

    /**
     * Long-press speed changes and their release have no effect on this player.
     */
    @Override
    public final void onSpeedDown() {
    }

    @Override
    public final void onSpeedUp() {
    }

    @Override
    public final void onSpeedReset() {
    }

    @Override
    public final void onLongPressRelease() {
    }
}
