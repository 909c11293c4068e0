package com.syrelor.suicTh;

import java.util.TimerTask;

/**
 * Timer task that hands its work to UiUpdateTask on the UI thread.
 */
public final class PlaybackTimerTask extends TimerTask {
    public final PlayerActivity activity;
    public final int kind;

    public PlaybackTimerTask(final PlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 maps to 19 and kinds 1 to 7 map to kind plus 20, so kind 4 maps to 24, which
        // hides only the overlay. Any other kind maps to 28.
        switch (kind) {
            case 0:
                final UiUpdateTask task0 = new UiUpdateTask(19, this);
                activity.runOnUiThread(task0);
                break;
            case 1:final UiUpdateTask task1 = new UiUpdateTask(21, this);
                activity.runOnUiThread(task1);
                break;
            case 2:final UiUpdateTask task2 = new UiUpdateTask(22, this);
                activity.runOnUiThread(task2);
                break;
            case 3:final UiUpdateTask task3 = new UiUpdateTask(23, this);
                activity.runOnUiThread(task3);
                break;
            case 4:final UiUpdateTask task4 = new UiUpdateTask(24, this);
                activity.runOnUiThread(task4);
                break;
            case 5:final UiUpdateTask task5 = new UiUpdateTask(25, this);
                activity.runOnUiThread(task5);
                break;
            case 6:final UiUpdateTask task6 = new UiUpdateTask(26, this);
                activity.runOnUiThread(task6);
                break;
            case 7:final UiUpdateTask task7 = new UiUpdateTask(27, this);
                activity.runOnUiThread(task7);
                break;
            default:final UiUpdateTask otherTask = new UiUpdateTask(28, this);
                activity.runOnUiThread(otherTask);
        }
    }
}
