/*
 * DialogFragment that shows one TrackSelectionView tab per track type and turns the user's choices
 * into player track selection parameters. tabFragments maps a C.TRACK_TYPE value to its tab
 * fragment, and rendererTypes lists those types in tab order. Both start empty and are read by
 * FragmentAdapter when the view is created, so with none added the pager has no pages. Each tab
 * fragment stores its latest overrides and flag from its view callback, and applyOverrides later
 * reads those fields into new parameters for the player.
 */
package com.syrelor.suicTh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A dialog to select tracks.
 */
@OptIn(markerClass = UnstableApi.class)
public final class TrackSelectionDialog extends DialogFragment {


    /**
     * applyOverrides visits track types in this order; a type outside these four is never changed
     * by it.
     */
    public static final ImmutableList<Integer> RENDERER_TYPE_ORDER =
            ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_IMAGE);

    /**
     * Keyed by track type. SparseArray.get returns null for a missing key, which applyOverrides
     * treats as a type with no tab.
     */
    public final SparseArray<TrackSelectionDialog.TrackSelectionViewFragment> tabFragments;
    /**
     * Maps tab position to track type. Every type listed here needs a matching entry in
     * tabFragments and must be one of the four titled types.
     */
    public final ArrayList<Integer> rendererTypes;

    public TrackSelectionCallback selectionListener;
    /**
     * onDismiss calls this without a null check, so it must be set before the dialog can be
     * dismissed.
     */
    public DialogDismissListener dismissListener;

    public TrackSelectionDialog() {
        tabFragments = new SparseArray<>();
        rendererTypes = new ArrayList<>();
        g0(true);
    }

    @Override
    public final Dialog k0() {
        return new Dialog(p(), R.style.TrackSelectionDialogThemeOverlay);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog,
                container, /* attachToRoot= */ false);
        TabLayout tabLayout = dialogView.findViewById(R.id.exo_track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.exo_track_selection_dialog_view_pager);
        MaterialButton cancelButton = dialogView.findViewById(R.id.exo_track_selection_dialog_cancel_button);
        MaterialButton okButton = dialogView.findViewById(R.id.exo_track_selection_dialog_ok_button);

        // The pager's page count, fragments and titles all come from rendererTypes and
        // tabFragments, and the tabs are then built from the pager's titles.
        viewPager.setAdapter(new TrackSelectionDialog.FragmentAdapter(q()));
        tabLayout.setupWithViewPager(viewPager);
        // With one tab or none, the tab strip is hidden and only the pager shows.
        tabLayout.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new DialogButtonClickListener(this, 0));
        okButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        return dialogView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        dismissListener.onDismiss(dialogInterface);
    }

    /**
     * Starts from currentParameters. For each type in RENDERER_TYPE_ORDER it sets the disabled
     * state and adds the overrides stored in that type's tab, then applies the result in one
     * setTrackSelectionParameters call. Example: with only an audio tab holding flag false and one
     * override, video, text and image are set enabled with no overrides added, and audio is
     * enabled with that one override.
     */
    public static void applyOverrides(
            TrackSelectionParameters currentParameters,
            TrackSelectionDialog dialog,
            PlayerTrackSelectionListener trackSelectionListener) {
        SparseArray<TrackSelectionDialog.TrackSelectionViewFragment> tabFragments = dialog.tabFragments;
        TrackSelectionParameters.Builder builder = currentParameters.buildUpon();
        for (int rendererType = 0; rendererType < RENDERER_TYPE_ORDER.size(); rendererType++) {
            int trackType = RENDERER_TYPE_ORDER.get(rendererType);
            TrackSelectionViewFragment tabFragment = tabFragments.get(trackType);
            // Despite its name, this value is passed as the disabled state. It is true only when
            // the type has a tab whose stored flag is set, so a type without a tab is always
            // re-enabled.
            boolean allowMultipleOverrides = tabFragment != null && tabFragment.isTrackSelected;
            builder.setTrackTypeDisabled(trackType, allowMultipleOverrides);
            builder.d(trackType);
            Map<TrackGroup, TrackSelectionOverride> overrides =
                    tabFragment == null ? Collections.emptyMap() : tabFragment.trackOverrides;
            for (TrackSelectionOverride override : overrides.values()) {
                builder.a(override);
            }
        }
        ((Player) trackSelectionListener.player).setTrackSelectionParameters(builder.build());
    }

    public interface TrackSelectionListener {


    }

    /**
     * Fragment to show a track selection in tab of the track selection dialog.
     */
    public static final class TrackSelectionViewFragment extends Fragment
            implements TrackSelectionView.TrackSelectionListener {

        /**
         * Handed to the view as its initial state and later overwritten by the callback;
         * applyOverrides reads it as the type's disabled state.
         */
        public boolean isTrackSelected;
        public boolean allowAdaptiveSelections;

        public ArrayList trackGroups;
        public Map<TrackGroup, TrackSelectionOverride> trackOverrides;

        public TrackSelectionViewFragment() {
            g0(true);
        }

        @Override
        public final View onCreateView(
                LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container,
                    /* attachToRoot= */ false);
            TrackSelectionView trackSelectionView =
                    rootView.findViewById(R.id.exo_track_selection_view);
            // The disable option is always offered and multiple overrides are never allowed; only
            // allowAdaptiveSelections comes from this fragment's fields.
            trackSelectionView.setShowDisableOption(true);

            trackSelectionView.setAllowMultipleOverrides(false);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            trackSelectionView.b(trackGroups, isTrackSelected, trackOverrides, this);
            return rootView;
        }

        @Override
        public final void f(Map overrides, boolean isTrackSelected) {
            this.isTrackSelected = isTrackSelected;
            this.trackOverrides = overrides;
        }

    }

    /**
     * Inner class, so each call reads the enclosing dialog's current rendererTypes and
     * tabFragments.
     */
    public final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return rendererTypes.size();
        }

        @Override
        public final Fragment getItem(int i) {
            // Returns null if rendererTypes names a type that has no entry in tabFragments.
            return tabFragments.get(rendererTypes.get(i));
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            Resources resources = getResources();
            @C.TrackType int trackType = rendererTypes.get(i);
            if (trackType == C.TRACK_TYPE_VIDEO) {
                return resources.getString(R.string.exo_track_selection_title_video);
            } else if (trackType == C.TRACK_TYPE_AUDIO) {
                return resources.getString(R.string.exo_track_selection_title_audio);
            } else if (trackType == C.TRACK_TYPE_TEXT) {
                return resources.getString(R.string.exo_track_selection_title_text);
            } else if (trackType == C.TRACK_TYPE_IMAGE) {
                return resources.getString(R.string.exo_track_selection_title_image);
            } else {
                // Any type other than video, audio, text or image has no title, and the call fails
                // here with IllegalArgumentException.
                throw new IllegalArgumentException();
            }
        }

    }

}
