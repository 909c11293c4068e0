package com.syrelor.suicTh;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch handler for the player screen. Mode 0 drives the full gesture set on touchLayout. Any
 * other mode covers overlayLayout, where taps and long presses only toggle play/pause while the
 * "Double tap in lock mode" key exists in prefs.
 */
public final class GestureHandler2 extends GestureHandler {

    public final int mode;
    public final BasePlayerActivity activity;

    /**
     * The first activity receives every action below. The second only goes to the base class, so
     * the two may differ.
     */
    public GestureHandler2(BasePlayerActivity activity, BasePlayerActivity activity2, int n) {
        super(activity2);
        this.mode = n;
        this.activity = activity;
    }

    private final void noSwipeRight() {
    }

    private final void noAdjustVolume(double d) {
    }

    private final void noShowControls() {
    }

    private final void noSwipeLeft() {
    }

    private final void noResetGesture() {
    }

    private final void noSwipeUp() {
    }

    private final void noSingleTapAction() {
    }

    private final void noSeekByGesture(double d, boolean bl) {
    }

    private final void noDoubleTapAction() {
    }

    private final void noAdjustBrightness(double d) {
    }

    private final void noSwipeDown() {
    }

    private final void noLongPressAction() {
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
                BasePlayerActivity basePlayerActivity = this.activity;
                basePlayerActivity.togglePlayPause();
                break;
            }
        }
    }

    @Override
    public final void onGestureEnd() {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // -1 marks each gesture baseline as unset, so the next brightness, volume or seek
                // move captures a fresh starting value.
                basePlayerActivity.pinchStartX = -1.0f;
                basePlayerActivity.selectedIndex = -1;
                basePlayerActivity.pinchStartY = -1.0f;
                // The catch lets this run before any task has ever been assigned.
                try {
                    basePlayerActivity.hideTimerTask.cancel();
                }
                catch (Exception exception) {
                }
                BasePlayerActivity hideTimer = basePlayerActivity;
                // A java.util.TimerTask cannot be scheduled twice, so a new one is built each
                // time.
                hideTimer.hideTimerTask = new HideTimerTask(hideTimer, 0);
                basePlayerActivity.hideTimer.schedule(basePlayerActivity.hideTimerTask, 100L);
                // The volume, brightness and seek gestures return early while this flag is set, so
                // clearing it lets them act again.
                basePlayerActivity.isPrepared = false;
            }
        }
    }

    @Override
    public final void onSeekBackward() {
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (!basePlayerActivity.preferences.contains("Double tap in lock mode")) break;
                basePlayerActivity.togglePlayPause();
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                basePlayerActivity.leftButton.performClick();
            }
        }
    }

    @Override
    public final void onTap() {
        switch (this.mode) {
            default: {
                BasePlayerActivity basePlayerActivity = this.activity;
                // 8 is View.GONE. The zoom card is shown, and the 3-second auto-hide restarted,
                // only when the card is fully gone.
                if (basePlayerActivity.optionCard.getVisibility() != 8) break;
                basePlayerActivity.optionCard.setVisibility(View.VISIBLE);
                basePlayerActivity.sideLayout.setVisibility(View.VISIBLE);
                try {
                    basePlayerActivity.progressTimerTask.cancel();
                }
                catch (Exception exception) {
                }
                BasePlayerActivity hideTimer = basePlayerActivity;
                hideTimer.progressTimerTask = new HideTimerTask(hideTimer, 4);
                basePlayerActivity.hideTimer.schedule(basePlayerActivity.progressTimerTask, 3000L);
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
                basePlayerActivity.setControlsVisible(3000.0, true);
            }
        }
    }

    @Override
    public final void onVolumeChange(double d) {
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isPrepared) break;
                AudioManager audioManager = (AudioManager) basePlayerActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int n = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // A zero maximum would make the baseline ratio divide by zero, so the gesture is
                // skipped.
                if (n == 0) break;
                // The baseline is the volume as a 0..1 fraction at the start of the gesture. d is
                // added to it, not to the current volume.
                if (basePlayerActivity.pinchStartY < 0.0f) {
                    basePlayerActivity.pinchStartY = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / (float) n;
                }
                double d2 = (double) basePlayerActivity.pinchStartY + d;
                if (d2 > 1.0) {
                    d2 = 1.0;
                } else if (d2 < 0.0) {
                    d2 = 0.0;
                }
                // Example: max 15 and start volume 6 (0.4) with d = 0.2 give 0.6, so the volume
                // becomes 9.
                int n2 = (int) ((double) n * d2);
                if (n2 > n) {
                    n2 = n;
                }
                if (n2 < 0) {
                    n2 = 0;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, n2, 0);
                basePlayerActivity.nameView.setText(String.valueOf(n2));
                basePlayerActivity.thumbnailView.setImageResource(R.drawable.brightness);
                basePlayerActivity.bottomBarLayout.setVisibility(0);
                try {
                    basePlayerActivity.hideTimerTask.cancel();
                }
                catch (Exception exception) {
                }
                // Each move pushes back the hide task, so the indicator stays until 1.5 s after
                // the last change.
                basePlayerActivity.hideTimerTask = new HideTimerTask(basePlayerActivity, 1);
                basePlayerActivity.hideTimer.schedule(basePlayerActivity.hideTimerTask, 1500L);
            }
        }
    }

    @Override
    public final void onSeekChange(double d, boolean bl) {
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isPrepared) break;
                // Keeps |d| at most 1, which caps the jump at 10 * 60000 ms, ten minutes, either
                // way.
                if (d < -1.0) {
                    d = -1.0;
                } else if (d > 1.0) {
                    d = 1.0;
                }
                int n = basePlayerActivity.videoView.getDuration();
                // The start position is captured once per gesture. Offsets are always measured
                // from it, not from the last seek.
                if (basePlayerActivity.selectedIndex < 0) {
                    basePlayerActivity.selectedIndex = basePlayerActivity.videoView.getCurrentPosition();
                }
                // the seek offset grows with the square of the swipe distance
                double d2 = Math.max((double) d, (double) (-d));
                // Example: d = 0.5 gives 0.5 / 0.1 * 0.5 * 60000 = 150000 ms ahead, and d = -0.5
                // gives the same distance back. The result is then clamped to 0..duration.
                int n2 = basePlayerActivity.selectedIndex + (int) (d2 / 0.1 * (d * 60000.0));
                if (n2 > n) {
                    n2 = n;
                }
                if (n2 < 0) {
                    n2 = 0;
                }
                if (bl) {
                    basePlayerActivity.thumbnailView.setImageResource(R.drawable.ff);
                } else {
                    basePlayerActivity.thumbnailView.setImageResource(2131231030);
                }
                String string = SyreLorUtils.formatTime(n2, false);
                basePlayerActivity.nameView.setText(string);
                basePlayerActivity.bottomBarLayout.setVisibility(0);
                basePlayerActivity.seekSlider.setValue(n2);
                basePlayerActivity.videoView.seekTo(n2);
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
                BasePlayerActivity basePlayerActivity = this.activity;
                basePlayerActivity.rightButton.performClick();
            }
        }
    }

    @Override
    public final Rect getPlayerBounds() {
        // getLeft, getTop and the rest are relative to the view's parent, so the rect is in parent
        // coordinates.
        switch (this.mode) {
            default: {
                return new Rect(this.activity.lockLayout.getLeft(), this.activity.lockLayout.getTop(), this.activity.lockLayout.getRight(), this.activity.lockLayout.getBottom());
            }
            case 0: {
                return new Rect(this.activity.videoContainer.getLeft(), this.activity.videoContainer.getTop(), this.activity.videoContainer.getRight(), this.activity.videoContainer.getBottom());
            }
        }
    }

    @Override
    public final void onBrightnessChange(double d) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                BasePlayerActivity basePlayerActivity = this.activity;
                if (basePlayerActivity.isPrepared) break;
                if (d < -1.0) {
                    d = -1.0;
                } else if (d > 1.0) {
                    d = 1.0;
                }
                WindowManager.LayoutParams attributes = basePlayerActivity.getWindow().getAttributes();
                float f = basePlayerActivity.pinchStartX;
                // This uses the same unset marker as volume: the window brightness when the
                // gesture starts becomes the baseline.
                if (f < 0.0f) {
                    basePlayerActivity.pinchStartX = attributes.screenBrightness;
                    // A window that follows the device (-1) starts from the device's brightness.
                    if (attributes.screenBrightness < 0.0f) {
                        basePlayerActivity.pinchStartX = Settings.System.getInt(basePlayerActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                    }
                }
                float f2 = (float) ((double) basePlayerActivity.pinchStartX + d * 1.0);
                // Window brightness is kept within 0..1.
                f = f2 <= 0.0f ? 0.0f : (f2 >= 1.0f ? 1.0f : f2);
                attributes.screenBrightness = f;
                basePlayerActivity.getWindow().setAttributes(attributes);
                // Example: baseline 0.25 and d = 0.25 give 0.5, shown as "50%".
                basePlayerActivity.nameView.setText(String.valueOf((int) (f * 100.0f) + "%"));
                basePlayerActivity.thumbnailView.setImageResource(R.drawable.ic_brightness);
                basePlayerActivity.bottomBarLayout.setVisibility(0);
                try {
                    basePlayerActivity.hideTimerTask.cancel();
                }
                catch (Exception exception) {
                }
                basePlayerActivity.hideTimerTask = new HideTimerTask(basePlayerActivity, 2);
                basePlayerActivity.hideTimer.schedule(basePlayerActivity.hideTimerTask, 1500L);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            default: {
                super.onTouch(view, motionEvent);
                return true;
            }
            case 0: {
                // In mode 0 the scale detector sees every event before the base gesture handling.
                // Both paths return true, consuming the event.
                this.activity.scaleDetector.onTouchEvent(motionEvent);
            }
        }
        super.onTouch(view, motionEvent);
        return true;
    }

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
