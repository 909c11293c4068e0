/*
 * Keeps BasePlayerActivity's seekPosition and position text in step with the slider value, which
 * is the same number later passed to videoView.seekTo.
 */
package com.syrelor.suicTh;

import com.google.android.material.slider.Slider;

/**
 * Change listener of the seek slider: the position text follows the thumb and, while the user
 * drags it, the video seeks live.
 */
public final class SeekSliderChangeListener implements Slider.OnChangeListener {

    public final BasePlayerActivity activity;

    public SeekSliderChangeListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        BasePlayerActivity activity = this.activity;
        // fromUser is ignored, so every change is stored, including ones set from code, and the
        // release seek in the touch listener uses the latest value.
        activity.seekPosition = value;
        activity.positionText.setText(SyreLorUtils.formatTime((int) value, false));
        if (activity.seeking) {
            // The cast drops the fraction, so 1500.7 seeks to 1500.
            activity.videoView.seekTo((int) value);
        }
    }
}
