package com.syrelor.suicTh;

/**
 * Holds one BasePlayerActivity reference, fixed at construction.
 */
public final class ActivityRef {

    public final BasePlayerActivity activity;

    public ActivityRef(BasePlayerActivity activity) {
        this.activity = activity;
    }
}
