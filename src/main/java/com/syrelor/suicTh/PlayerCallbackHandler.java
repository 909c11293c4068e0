/*
 * Gathers three small callbacks in one class so that a single constructor serves a track-selection
 * dialog, an accessibility action on a side sheet, and a ListenerSet event. Each instance serves
 * one of these uses. The track callback rebuilds the player's track-selection parameters for one
 * track type. The accessibility action moves the side sheet to a stored state. The listener event
 * forwards a stored value to each Player.Listener it is given, with index passed as the reason
 * argument.
 */
package com.syrelor.suicTh;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Iterator;
import java.util.Map;

/**
 * The type of target depends on the method called: ExoPlayer for onTracksSelected,
 * SideSheetBehavior for perform, and a player value for invoke. kind is only read by invoke.
 */
public final class PlayerCallbackHandler implements SuicTrackSelectionBuilder.DialogCallback, AccessibilityViewCommand, ListenerSet.Event {

    public final int kind;
    /**
     * Also reused as the side-sheet state in perform and as the reason code passed to listeners in
     * invoke.
     */
    public final int index;
    public final Object target;

    /**
     * For the track dialog, index is the track type and target the player.
     */
    public PlayerCallbackHandler(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public void onTracksSelected(Map overrides, boolean disabled) {
        ExoPlayer player = (ExoPlayer) this.target;
        // Without COMMAND_SET_TRACK_SELECTION_PARAMETERS the call does nothing.
        if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
            TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
            TrackSelectionParameters.Builder builder = trackSelectionParameters.buildUpon();
            // Overrides of this type are cleared before the new ones are added, so choices from an
            // earlier dialog do not mix with the new ones. Map keys are ignored and only the
            // values are applied.
            builder.setTrackTypeDisabled(this.index, disabled);
            builder.clearOverridesOfType(this.index);
            Iterator it = overrides.values().iterator();
            while (it.hasNext()) {
                builder.addOverride((TrackSelectionOverride) it.next());
            }
            // The rebuilt parameters replace the player's current ones in one call.
            player.setTrackSelectionParameters(builder.build());
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.index);
        // Returning true reports the accessibility action as handled.
        return true;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 2:
                ((Player.Listener) listener).onTimelineChanged((Timeline) this.target, this.index);
                return;
            default:
                ((Player.Listener) listener).onMediaItemTransition((MediaItem) this.target, this.index);
                return;
        }
    }
}
