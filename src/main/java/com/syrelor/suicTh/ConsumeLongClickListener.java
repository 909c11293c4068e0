/*
 * Returns true for each long press, so the press is consumed and handled nowhere else.
 */
package com.syrelor.suicTh;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
