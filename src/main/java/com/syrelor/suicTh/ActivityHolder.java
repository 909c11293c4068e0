package com.syrelor.suicTh;

/**
 * A single BasePlayerActivity reference, set once in the constructor.
 */
public final class ActivityHolder {

    public final BasePlayerActivity activity;

    public ActivityHolder(BasePlayerActivity activity) {
        this.activity = activity;
    }
}
