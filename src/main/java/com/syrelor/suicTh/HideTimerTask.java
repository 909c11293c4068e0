/*
 * A timer task that hands its work from the timer's background thread to the activity's UI thread.
 * It posts a UiUpdateTask whose code is chosen from the task's mode.
 */
package com.syrelor.suicTh;

import java.util.TimerTask;

public final class HideTimerTask extends TimerTask {
    /**
     * Its runOnUiThread runs the posted task, and this task itself is passed to UiUpdateTask as
     * well.
     */
    public final BasePlayerActivity activity;
    public final int mode;

    public HideTimerTask(BasePlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // run executes on the Timer thread, so it only posts work and touches no views itself.
        UiUpdateTask uiUpdateTask;
        // Modes 0..3 post UiUpdateTask codes 4..7. Any other mode, such as 4 from onTap,
        // posts 8.
        switch (this.mode) {
            // Although default is listed first, Java still tries every numbered case before
            // falling back to it.
            default:
                uiUpdateTask = new UiUpdateTask(8, this);
                this.activity.runOnUiThread(uiUpdateTask);
                return;
            case 0:
                uiUpdateTask = new UiUpdateTask(4, this);
                this.activity.runOnUiThread(uiUpdateTask);
                return;
            case 1:
                uiUpdateTask = new UiUpdateTask(5, this);
                this.activity.runOnUiThread(uiUpdateTask);
                return;
            case 2:
                uiUpdateTask = new UiUpdateTask(6, this);
                this.activity.runOnUiThread(uiUpdateTask);
                return;
            case 3:
                uiUpdateTask = new UiUpdateTask(7, this);
                this.activity.runOnUiThread(uiUpdateTask);
                return;
        }
    }
}
