package com.syrelor.suicTh;

/**
 * Delayed action on a PlayerActivity, chosen by mode.
 */
public final class PlayerDelayedTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerDelayedTask(final PlayerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 sets confirmExit again. Every other mode clears skipPending, including mode 3
        // used by the drag-and-drop load.
        switch (mode) {
            case 0:
                activity.confirmExit = true;
                return;
            case 1:
                activity.skipPending = false;
                return;
            case 2:
                activity.skipPending = false;
                return;
            default:
                activity.skipPending = false;
        }
    }
}
