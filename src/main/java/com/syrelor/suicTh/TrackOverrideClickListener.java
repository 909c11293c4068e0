package com.syrelor.suicTh;

import android.content.DialogInterface;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.ui.TrackSelectionView;

import java.util.Map;

// Hands the overrides chosen in a track selection view to the dialog's callback
public final class TrackOverrideClickListener implements DialogInterface.OnClickListener {
    public final SuicTrackSelectionBuilder owner;
    public final TrackSelectionView trackSelectionView;

    public TrackOverrideClickListener(SuicTrackSelectionBuilder owner, TrackSelectionView trackSelectionView) {
        this.owner = owner;
        this.trackSelectionView = trackSelectionView;
    }

    /**
     * Reads the disabled flag and overrides when the button is pressed, so the callback gets the
     * current selection and passes it to owner.listener.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean isDisabled = trackSelectionView.getIsDisabled();
        Map<TrackGroup, TrackSelectionOverride> overrides = trackSelectionView.getOverrides();
        owner.listener.onTracksSelected(overrides, isDisabled);
    }
}
