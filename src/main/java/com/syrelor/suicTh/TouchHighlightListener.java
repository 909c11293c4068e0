/*
 * Tints a given view with the highlight color while a touch is held down and clears the tint on
 * release or cancel. Returning false leaves the event unconsumed, so the touched view's own
 * handling still runs.
 */
package com.syrelor.suicTh;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    /**
     * The view to tint, which need not be the view that receives the touches.
     */
    public final View view;

    public TouchHighlightListener(PlayerActivity playerActivity, View highlightView) {
        this.activity = playerActivity;
        this.view = highlightView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Move and other actions leave the current color unchanged.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.view.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            this.view.setBackgroundColor(this.activity.getResources().getColor(R.color.highlight));
        }
        return false;
    }
}
