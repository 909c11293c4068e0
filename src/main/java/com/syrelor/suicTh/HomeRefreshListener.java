/*
 * Each list gets its own instance, and onRefresh only posts the matching UiUpdateTask to the
 * calling thread's Looper, so the rescan and the spinner update run after the refresh callback
 * returns.
 */
package com.syrelor.suicTh;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener of Home's lists, one instance per list; kind picks the list: 1 the
 * video folders (UiUpdateTask 9 rescans them), 2 an audio folder's list (rescanned here, then
 * UiUpdateTask 14 stops its spinner), 3 the audio folders (UiUpdateTask 13 rescans them).
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeRefreshListener(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 1:
                new Handler().post(new UiUpdateTask(9, this));
                break;
            case 2:
                // This list is rebuilt synchronously, with true, before the task is posted, so it
                // is complete by the time UiUpdateTask 14 runs.
                activity.refreshAudioList(true);
                new Handler().post(new UiUpdateTask(14, this));
                break;
            // Any kind other than 1 or 2 acts as 3.
            default:
                new Handler().post(new UiUpdateTask(13, this));
                break;
        }
    }
}
