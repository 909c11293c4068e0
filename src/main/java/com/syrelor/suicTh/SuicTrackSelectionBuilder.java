package com.syrelor.suicTh;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.TrackNameProvider;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder for a dialog with a {@link TrackSelectionView}.
 */
@UnstableApi
public final class SuicTrackSelectionBuilder {

    public final Context context;
    public final CharSequence label;
    public final ArrayList<Tracks.Group> trackGroups;
    public final ImmutableMap<TrackGroup, TrackSelectionOverride> trackOverrides;
    public final DialogCallback listener;

    public @Nullable TrackNameProvider trackNameProvider;
    public boolean allowMultipleSelection;
    public boolean allowAdaptiveSelections;
    public boolean showDisableOption;

    /**
     * Creates a builder for the track selection dialog.
     *
     * @param context Any {@link Context}.
     * @param label         Label of the dialog.
     * @param player        The {@link Player} whose current tracks and overrides are used.
     * @param trackType     Type of tracks kept by the builder.
     */
    public SuicTrackSelectionBuilder(
            PlayerActivity context,
            String label,
            Player player,
            int trackType) {
        // The player must be a BasePlayer; any other Player implementation makes the cast throw
        // ClassCastException.
        this.context = context;
        this.label = label;
        BasePlayer basePlayer = (BasePlayer) player;
        // Without COMMAND_GET_TRACKS, the builder starts with no groups rather than querying
        // tracks.
        List<Tracks.Group> groups =
                (basePlayer.isCommandAvailable(Player.COMMAND_GET_TRACKS) ? basePlayer.getCurrentTracks() : Tracks.EMPTY).getGroups();
        trackGroups = new ArrayList<>();
        // Only groups whose media track type equals trackType are kept, in the player's order.
        for (int i = 0; i < groups.size(); i++) {
            Tracks.Group trackGroup = groups.get(i);
            if (trackGroup.getMediaTrackGroup().type == trackType) {
                trackGroups.add(trackGroup);
            }
        }
        // The overrides are read once here, so later changes on the player are not reflected.
        trackOverrides = basePlayer.getTrackSelectionParameters().overrides;
        listener = new PlayerCallbackHandler(trackType, 0, basePlayer);

    }

    /**
     * Receives the overrides chosen in the dialog and whether the track type was switched off.
     */
    public interface DialogCallback {
        void onTracksSelected(Map<TrackGroup, TrackSelectionOverride> overrides, boolean disabled);

    }
}
