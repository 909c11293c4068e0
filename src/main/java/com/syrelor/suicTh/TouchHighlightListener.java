package com.syrelor.suicTh;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final View view;

    public TouchHighlightListener(PlayerActivity playerActivity, View highlightView) {
        this.activity = playerActivity;
        this.view = highlightView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                this.view.setBackgroundColor(0);
            }
        } else {
            this.view.setBackgroundColor(this.activity.getResources().getColor(R.color.highlight));
        }
        return false;
    }
}
