/*
 * Runs a search from the dialog's text field. It stores the query on HomeActivity, loads the list
 * named "Search", then swaps the visible layouts so the results take the place of a folder's
 * contents. The video path also resets navigationDepth and writes the "decPath" preference. The
 * audio path instead sets audioFolderPath and marks an audio folder open. In both paths the query
 * field is set before the loader is called.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The search dialog's Search button. Action 1 searches the videos, 2 the audio: the query is
 * stored, the "Search" list is loaded and shown the way a folder's list is, under its title.
 */
public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final TextInputEditText input;
    public final int action;

    public SearchDialogClickListener(HomeActivity activity, TextInputEditText input, int action) {
        this.activity = activity;
        this.input = input;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // When getText returns null, the query is the empty string, never null.
        String query = input.getText() == null ? "" : input.getText().toString();
        // Only action 1 searches videos; every other value, not just 2, takes the audio branch.
        switch (action) {
            case 1:
                activity.videoSearchQuery = query;
                // Depth 0 is the file-list level, so back returns to the folder list.
                activity.navigationDepth = 0;
                // A refresh reloads "decPath", so it repeats the search.
                activity.preferences.edit().putString("decPath", "Search").commit();
                activity.loadVideoList("Search");
                activity.folderListLayout.setVisibility(View.GONE);
                activity.fileListLayout.setVisibility(View.VISIBLE);
                // The folder title, toolbar and currentFolderTitle all take videoListTitle, read
                // after loadVideoList has run.
                activity.folderNameText.setText(activity.videoListTitle);
                activity.setToolbarTitle(activity.videoListTitle);
                activity.currentFolderTitle = activity.videoListTitle;
                break;
            default:
                activity.audioSearchQuery = query;
                activity.audioFolderOpen = true;
                // Both the folder layout and the video file layout are hidden here, whereas the
                // video branch shows fileListLayout, so only audioListLayout stays visible.
                activity.folderListLayout.setVisibility(View.GONE);
                activity.fileListLayout.setVisibility(View.GONE);
                activity.audioListLayout.setVisibility(View.VISIBLE);
                // refreshAudioList(true) reloads audioFolderPath, so a refresh repeats the search.
                activity.audioFolderPath = "Search";
                activity.loadAudioList("Search");
                // selectedAudioFolder, the toolbar and the folder name all take audioListTitle,
                // read after loadAudioList has run.
                activity.selectedAudioFolder = activity.audioListTitle;
                activity.setToolbarTitle(activity.audioListTitle);
                activity.audioFolderNameText.setText(activity.audioListTitle);
                break;
        }
    }
}
