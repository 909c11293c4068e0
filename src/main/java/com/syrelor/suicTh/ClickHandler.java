package com.syrelor.suicTh;

import android.view.View;

/**
 * Click listener that carries an index chosen when it is created.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Set once in the constructor. The same instance always reports the same index.
     */
    public final int index;

    public ClickHandler(final int index) { this.index = index; }

    @Override
    public final void onClick(final View v) {
        final int i = index;
    }

    private void onFirstTap(final View v) {}
    private void onSecondTap(final View v) {}
    private void onThirdTap(final View v) {}
}
