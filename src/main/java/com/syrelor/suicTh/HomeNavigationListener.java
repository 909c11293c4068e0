/*
 * Switches Home between its video, audio and link sections and reloads the video list on a pull.
 * Both callbacks only change HomeActivity's shared flags (audioMode, linkMode, linkFromAudio,
 * isRefreshing) and view visibilities, or post UiUpdateTask codes that do the slower work on the
 * calling thread's message queue. Each tab branch sets all three section visibilities and both
 * mode flags, so the outcome never depends on which tab was shown before.
 */
package com.syrelor.suicTh;

import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Home's bottom navigation (video, audio and link tabs) and the pull-to-refresh of the video list.
 */
public final class HomeNavigationListener implements SwipeRefreshLayout.OnRefreshListener, BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs UiUpdateTask with code 10 three seconds later. new Handler() binds to the calling
     * thread's Looper, so this must run on a Looper thread.
     */
    @Override
    public void onRefresh() {
        // Set at once, three seconds before UiUpdateTask 10 runs.
        activity.isRefreshing = true;
        new Handler().postDelayed(new UiUpdateTask(10, this), 3000L);
    }

    /**
     * Bottom navigation: shows the video, audio or link section with the same flags the back
     * handling restores. The audio folders are scanned the first time the audio tab opens
     * (UiUpdateTask 12). Leaving audio for the link tab sets linkFromAudio, so back returns to
     * audio.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Audio reopens where it was left: with audioFolderOpen, the audio list header and the
            // folder's title; otherwise the folder list and the drawer toggle.
            case 2131361873:
                activity.videoSection.setVisibility(View.GONE);
                activity.audioSection.setVisibility(View.VISIBLE);
                activity.linkSection.setVisibility(View.GONE);
                activity.audioMode = true;
                activity.linkMode = false;
                showLevel(activity.audioFolderOpen ? activity.audioListLayout : activity.folderListLayout,
                        activity.audioFolderOpen ? activity.selectedAudioFolder : null);
                // The spinner is turned on before the scan is posted, so it is already showing
                // when the tab first draws; post runs the scan after this callback returns.
                if (!activity.audioScanned) {
                    activity.audioFolderRefresh.setRefreshing(true);
                    new Handler().post(new UiUpdateTask(12, this));
                }
                return true;
            case 2131361867:
                // Read before audioMode is cleared below; in the other order it would always be
                // false. Coming from video it is false.
                activity.linkFromAudio = activity.audioMode;
                activity.videoSection.setVisibility(View.GONE);
                activity.audioSection.setVisibility(View.GONE);
                activity.linkSection.setVisibility(View.VISIBLE);
                activity.audioMode = false;
                activity.linkMode = true;
                return true;
            default:
                activity.videoSection.setVisibility(View.VISIBLE);
                activity.audioSection.setVisibility(View.GONE);
                activity.linkSection.setVisibility(View.GONE);
                activity.audioMode = false;
                activity.linkMode = false;
                activity.linkFromAudio = false;
                // navigationDepth 0 shows fileListLayout with currentFolderTitle; any other depth
                // shows folderListLayout, the same header the audio tab uses for its folder list,
                // with the drawer toggle.
                showLevel(activity.navigationDepth == 0 ? activity.fileListLayout : activity.folderListLayout,
                        activity.navigationDepth == 0 ? activity.currentFolderTitle : null);
                return true;
        }
    }

    /**
     * The header and toolbar of the tab shown: its open folder (header and title, the toolbar's
     * arrow leading back) or its folder list (title null: the drawer toggle).
     */
    private void showLevel(View header, String folderTitle) {
        // Exactly one of the three headers ends up visible, as long as header is one of them.
        activity.folderListLayout.setVisibility(header == activity.folderListLayout ? View.VISIBLE : View.GONE);
        activity.fileListLayout.setVisibility(header == activity.fileListLayout ? View.VISIBLE : View.GONE);
        activity.audioListLayout.setVisibility(header == activity.audioListLayout ? View.VISIBLE : View.GONE);
        if (folderTitle == null) {
            activity.setupToolbar();
        } else {
            activity.setToolbarTitle(folderTitle);
        }
    }
}
