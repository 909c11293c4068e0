/*
 * A timer task that, when it fires, posts a UiUpdateTask to the UI thread of the activity reached
 * through target. The UI kind comes from this task's kind: 0 gives 2, 1 gives 15, 2 gives 18, 3
 * gives 20, and anything else gives 29. The task passes itself as the payload, so the UI task can
 * cast it back and read target.
 */
package com.syrelor.suicTh;

import java.util.TimerTask;

public final class DispatchTask extends TimerTask {
    public final int kind;
    public final Object target;

    public DispatchTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must have the type that its kind casts to; a mismatch throws
        // ClassCastException on the timer thread.
        switch (kind) {
            case 0: ((BasicPlayerClickListener) target).activity.runOnUiThread(new UiUpdateTask(2, this)); break;
            case 1: ((HomeActionListener) target).activity.runOnUiThread(new UiUpdateTask(15, this)); break;
            case 2:
                final UiUpdateTask pageAdvance = new UiUpdateTask(18, this);
                ((MainActivity) target).runOnUiThread(pageAdvance);
                break;
            case 3: ((PlayerClickListener) target).activity.runOnUiThread(new UiUpdateTask(20, this)); break;
            default:
                final UiUpdateTask logsReload = new UiUpdateTask(29, this);
                ((SettingsActivity) target).runOnUiThread(logsReload);
        }
    }
}
