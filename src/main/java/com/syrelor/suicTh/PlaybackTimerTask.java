/*
 * A timer task that returns work to the PlayerActivity's UI thread. Each run posts a UiUpdateTask
 * carrying this task. The UI kind comes from kind: 0 gives 19, 1 to 7 give kind plus 20 (21 to
 * 27), and any other value gives 28. The UI task reads activity back from the payload, so one
 * object links the timer thread to the UI work.
 */
package com.syrelor.suicTh;

import java.util.TimerTask;

public final class PlaybackTimerTask extends TimerTask {
    public final PlayerActivity activity;
    public final int kind;

    public PlaybackTimerTask(final PlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.runOnUiThread(new UiUpdateTask(19, this));
                break;
            case 1:
                activity.runOnUiThread(new UiUpdateTask(21, this));
                break;
            case 2:
                activity.runOnUiThread(new UiUpdateTask(22, this));
                break;
            case 3:
                activity.runOnUiThread(new UiUpdateTask(23, this));
                break;
            case 4:
                activity.runOnUiThread(new UiUpdateTask(24, this));
                break;
            case 5:
                activity.runOnUiThread(new UiUpdateTask(25, this));
                break;
            case 6:
                activity.runOnUiThread(new UiUpdateTask(26, this));
                break;
            case 7:
                activity.runOnUiThread(new UiUpdateTask(27, this));
                break;
            default:
                activity.runOnUiThread(new UiUpdateTask(28, this));
        }
    }
}
