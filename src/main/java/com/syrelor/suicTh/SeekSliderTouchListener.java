/*
 * Brackets a drag with the seeking flag, which SeekSliderChangeListener checks before seeking
 * live, and with calls to setControlsVisible.
 */
package com.syrelor.suicTh;

import com.google.android.material.slider.Slider;

/**
 * Touch listener of the seek slider. While the thumb is held, the position poll leaves the slider
 * alone and the controls stay shown; on release the video seeks to the last value and the
 * controls hide again after 3 s.
 */
public final class SeekSliderTouchListener implements Slider.OnSliderTouchListener {

    public final BasePlayerActivity activity;

    public SeekSliderTouchListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        activity.seeking = true;
        activity.setControlsVisible(0.0, true);
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        // seeking is cleared before the final seek, so later value changes no longer seek live;
        // the seek uses seekPosition, the last value the change listener stored.
        activity.seeking = false;
        activity.videoView.seekTo((int) activity.seekPosition);
        activity.setControlsVisible(3000.0, true);
    }
}
