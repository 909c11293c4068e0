/*
 * One listener type with an empty onClick; the int given to the constructor is kept in a public
 * final field and is never read here.
 */
package com.syrelor.suicTh;

import android.view.View;

/**
 * Click listener that does nothing. Setting it makes a panel clickable, so taps on the panel do
 * not reach the views behind it.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it only tells the panels apart.
     */
    public final int index;

    public NoOpClickListener(final int index) { this.index = index; }

    @Override
    public final void onClick(final View v) {
    }
}
