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
                final UiUpdateTask botTask1 = new UiUpdateTask(19, this);
                activity.runOnUiThread(botTask1);
                break;
            case 1:final UiUpdateTask timerTask = new UiUpdateTask(21, this);
                activity.runOnUiThread(timerTask);
                break;
            case 2:final UiUpdateTask botTask2 = new UiUpdateTask(22, this);
                activity.runOnUiThread(botTask2);
                break;
            case 3:final UiUpdateTask botTask3 = new UiUpdateTask(23, this);
                activity.runOnUiThread(botTask3);
                break;
            case 4:final UiUpdateTask botTask4 = new UiUpdateTask(24, this);
                activity.runOnUiThread(botTask4);
                break;
            case 5:final UiUpdateTask botTask5 = new UiUpdateTask(25, this);
                activity.runOnUiThread(botTask5);
                break;
            case 6:final UiUpdateTask botTask6 = new UiUpdateTask(26, this);
                activity.runOnUiThread(botTask6);
                break;
            case 7:final UiUpdateTask botTask7 = new UiUpdateTask(27, this);
                activity.runOnUiThread(botTask7);
                break;
            default:final UiUpdateTask botTask8 = new UiUpdateTask(28, this);
                activity.runOnUiThread(botTask8);
        }
    }
}
