/*
 * Feeds every touch event to a GestureDetector and then, on the final lift or a cancel, closes the
 * gesture itself: long-press release or reset, then state reset, then onGestureEnd. Two fields,
 * swipe and longPressed, carry state across the events of one gesture and are shared by onTouch
 * and the inner DetectorListener. They are cleared only at that close. Subclasses supply the
 * callbacks and, through getPlayerBounds, the size used for all the splits and fractions.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener shared by both players. A GestureDetector turns the raw events into swipes, taps,
 * double taps and long presses, and the subclass acts on them. The touch area is split into
 * thirds across its width: left, middle and right.
 * <ul>
 * <li>Vertical swipe: onBrightnessChange on the left half, onVolumeChange on the right half.</li>
 * <li>Horizontal swipe: onSeekChange. forward is true when the finger is right of where it
 * started.</li>
 * <li>Single tap: onTap. Double tap: onSeekBackward (left), onCenterDoubleTap (middle),
 * onSeekForward (right).</li>
 * <li>Long press: onSpeedDown on the left half, onSpeedUp on the right half. Lifting the finger
 * calls onLongPressRelease; a cancelled gesture calls onSpeedReset.</li>
 * <li>Every gesture ends with onGestureEnd when the last finger lifts or the gesture is
 * cancelled.</li>
 * </ul>
 * The swipe value delta is the distance from the touch-down point as a fraction of the area's height
 * (vertical, upward is positive) or width (horizontal, rightward is positive).
 */
public abstract class GestureHandler implements View.OnTouchListener {

    private static final int SWIPE_NONE = 0;
    private static final int SWIPE_BRIGHTNESS = 1;
    private static final int SWIPE_VOLUME = 2;
    private static final int SWIPE_SEEK = 3;

    private final GestureDetector detector;
    // Which swipe the current gesture is, decided by its first scroll and kept until it ends
    private int swipe = SWIPE_NONE;
    /**
     * Set by onLongPress. While it is set, onScroll ignores movement, and the lift decides between
     * onLongPressRelease and onSpeedReset.
     */
    private boolean longPressed = false;

    public GestureHandler(Context context) {
        detector = new GestureDetector(context, new DetectorListener());
    }

    public abstract void onBrightnessChange(double delta);

    public abstract void onVolumeChange(double delta);

    public abstract void onSeekChange(double delta, boolean forward);

    public abstract void onGestureEnd();

    public abstract void onTap();

    public abstract void onCenterDoubleTap();

    public abstract void onSeekBackward();

    public abstract void onSeekForward();

    public abstract void onSpeedUp();

    public abstract void onSpeedDown();

    public abstract void onSpeedReset();

    public abstract void onLongPressRelease();

    /**
     * The area the gesture runs on, in its parent's coordinates. Only its size is used.
     */
    public abstract Rect getPlayerBounds();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees the event before the state below is reset, so the final up still
        // counts toward taps and double taps.
        detector.onTouchEvent(motionEvent);
        int action = motionEvent.getActionMasked();
        // ACTION_POINTER_UP is not matched, so lifting one of several fingers does not end the
        // gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressed) {
                if (action == MotionEvent.ACTION_UP) {
                    onLongPressRelease();
                } else {
                    onSpeedReset();
                }
            }
            longPressed = false;
            swipe = SWIPE_NONE;
            onGestureEnd();
        }
        // Always true, so the view keeps getting the rest of the gesture's events.
        return true;
    }

    // A zero size (a view not laid out yet) counts as 1 px, so no division by zero can happen.
    private int width() {
        return Math.max(1, getPlayerBounds().width());
    }

    private int height() {
        return Math.max(1, getPlayerBounds().height());
    }

    private final class DetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // The detector reports later events of a gesture only when its down is accepted.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The detector confirms a single tap only after the double-tap timeout, so a double
            // tap never also calls onTap.
            onTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Example: width 900 gives thirds of 300; x 100 seeks back, x 700 seeks forward, and x
            // 300 or 600 falls to the centre.
            float third = width() / 3.0f;
            if (e.getX() < third) {
                onSeekBackward();
            } else if (e.getX() > 2.0f * third) {
                onSeekForward();
            } else {
                onCenterDoubleTap();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press that turns into a swipe is no long press any more.
            if (swipe != SWIPE_NONE) {
                return;
            }
            longPressed = true;
            // The long press splits the area in halves: on a 900 px area, x below 450 slows down
            // and x of 450 and above speeds up.
            if (e.getX() < width() / 2.0f) {
                onSpeedDown();
            } else {
                onSpeedUp();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 can be null. Moves with more than one pointer are not handled here, and a long
            // press blocks swiping.
            if (e1 == null || longPressed || e2.getPointerCount() > 1) {
                return false;
            }
            // Both offsets are measured from the touch-down point, not from the last event, so
            // distanceX and distanceY go unused. dy is positive upward because screen y grows
            // downward.
            float dx = e2.getX() - e1.getX();
            float dy = e1.getY() - e2.getY();
            if (swipe == SWIPE_NONE) {
                // Equal offsets count as vertical, and the side is chosen by where the finger went
                // down, not where it is now.
                if (Math.abs(dx) > Math.abs(dy)) {
                    swipe = SWIPE_SEEK;
                } else if (e1.getX() < width() / 2.0f) {
                    swipe = SWIPE_BRIGHTNESS;
                } else {
                    swipe = SWIPE_VOLUME;
                }
            }
            switch (swipe) {
                case SWIPE_BRIGHTNESS:
                    // Example: height 1000 and a 250 px move up give 0.25. No clamping happens
                    // here, so fractions past ±1 reach the subclass.
                    onBrightnessChange(dy / height());
                    break;
                case SWIPE_VOLUME:
                    onVolumeChange(dy / height());
                    break;
                default:
                    // The seek delta uses the width: 300 px to the right on a 900 px area gives
                    // about 0.333, with forward true.
                    onSeekChange(dx / width(), dx > 0);
                    break;
            }
            return true;
        }
    }
}
