/*
 * Walks the shared static video or audio list and deletes the file of each row flagged as
 * selected. The same row object is removed from both the list and the activity's scanned list,
 * which keeps the two in step. The result of the walk picks the toast text. On either branch the
 * selection is cleared and the empty state refreshed. Row keys differ per kind: videos use
 * videoSelection and videoPath, audio uses audioSelection and data.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Delete button of the multi-select delete confirmation. Code 2 deletes the selected videos, 3 the
 * selected audio. A row goes once its file is gone; a file that cannot be deleted keeps its row,
 * and the toast then says so. Selection mode ends afterwards.
 */
public final class SelectionDeleteListener implements DialogInterface.OnClickListener {
    public final int code;
    public final HomeActivity activity;

    public SelectionDeleteListener(int code, HomeActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean allDeleted;
        // Code 2 is videos; any other code, not only 3, takes the audio branch.
        switch (code) {
            case 2:
                allDeleted = deleteSelected(HomeActivity.videoList, activity.videoFiles, "videoSelection", "videoPath");
                // The folder sizes and counts changed: the folder list is rescanned when shown again.
                activity.videoFoldersPending = true;
                activity.clearVideoSelection(true);
                activity.updateVideoEmptyState();
                break;
            default:
                allDeleted = deleteSelected(HomeActivity.audioList, activity.audioFiles, "audioSelection", "data");
                activity.clearAudioSelection(true);
                activity.updateAudioEmptyState();
                break;
        }
        Toast.makeText(activity.getApplicationContext(), allDeleted ? activity.getString(R.string.media_deleted_success) : activity.getString(2131951801), Toast.LENGTH_SHORT).show();
    }

    /** Deletes the flagged rows' files and drops their rows from the list and from the scan. */
    private static boolean deleteSelected(ArrayList<HashMap<String, Object>> list, ArrayList scanned, String flagKey, String pathKey) {
        boolean allDeleted = true;
        for (Iterator<HashMap<String, Object>> it = list.iterator(); it.hasNext(); ) {
            HashMap<String, Object> row = it.next();
            // The flag is compared as text, so only a value whose text is exactly "True" passes; a
            // missing flag becomes "null" and is skipped.
            if (!"True".equals(String.valueOf(row.get(flagKey)))) {
                continue;
            }
            File file = new File(String.valueOf(row.get(pathKey)));
            // A file that already does not exist counts as deleted, so its row is dropped without
            // clearing allDeleted.
            if (!file.exists() || file.delete()) {
                // Removing through the iterator lets rows go during the walk without a
                // ConcurrentModificationException.
                it.remove();
                scanned.remove(row);
            } else {
                allDeleted = false;
            }
        }
        return allDeleted;
    }
}
