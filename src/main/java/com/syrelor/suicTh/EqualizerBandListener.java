/*
 * Applies slider moves to one band of the activity's Equalizer, turning the zero-based slider
 * position into a band level by adding the band's minimum level.
 */
package com.syrelor.suicTh;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

/**
 * OnSeekBarChangeListener for each equalizer frequency band slider.
 */
public final class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;
    public final short bandIndex;
    public final short minLevel;

    public EqualizerBandListener(PlayerActivity activity, short bandIndex, short minLevel) {
        this.activity = activity;
        this.bandIndex = bandIndex;
        this.minLevel = minLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Band range is [minLevel..maxLevel]; progress 0 = minLevel etc.
        Equalizer equalizer = activity.equalizer;
        // With minLevel -1500 and progress 300, the band level is -1200; the cast keeps only the
        // low 16 bits, so the sum must fit in a short.
        short value = (short) (progress + minLevel);
        equalizer.setBandLevel(bandIndex, value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
