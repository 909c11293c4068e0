/*
 * A timer task that posts a UiUpdateTask to the owner's activity UI thread, with UI kind 0 for
 * kind 0 and 1 for any other kind. It passes itself so the UI task can reach the owner.
 */
package com.syrelor.suicTh;

import java.util.TimerTask;

public final class PositionPollTask extends TimerTask {
    public final int kind;
    public final PreparedListener owner;

    public PositionPollTask(final PreparedListener owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: owner.activity.runOnUiThread(new UiUpdateTask(0, this)); return;
            default: owner.activity.runOnUiThread(new UiUpdateTask(1, this));
        }
    }
}
