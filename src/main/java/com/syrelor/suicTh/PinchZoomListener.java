/*
 * Turns pinch gestures into zoom for one of two player screens. The action value picks which
 * activity type owner is cast to, which field holds the running factor and which view is scaled.
 * Each scale event multiplies the stored factor, clamps it, applies it to both axes, shows the
 * percentage in the gesture overlay and writes the value to SharedPreferences. Keys are split by
 * orientation and suffixed with the media path.
 */
package com.syrelor.suicTh;

import android.view.ScaleGestureDetector;
import android.view.View;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * 0 drives BasePlayerActivity.videoView and any other value drives PlayerActivity.videoContainer;
     * owner must be of the matching type.
     */
    public final int action;
    /**
     * Cast in onScale according to action, so a mismatched pair fails with ClassCastException on
     * the first pinch.
     */
    public final SuicCompatActivity owner;

    public PinchZoomListener(SuicCompatActivity owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Both branches follow the same steps and differ only in the owner type, field names,
        // clamp range and overlay view.
        switch (action) {
            case 0: {
                BasePlayerActivity activity = (BasePlayerActivity) owner;
                // This flag is set on every scale event, and nothing in this listener clears it.
                activity.isScaling = true;
                // Accumulate the scale factor and clamp between 0.1x and 100x
                activity.scaleFactor *= detector.getScaleFactor();
                // Starting from 1.0, a step factor of 1.2 gives 1.2; at 90.0, a step of 1.5 gives
                // 135.0, which is clamped to 100.0.
                activity.scaleFactor = Math.max(0.1f, Math.min(activity.scaleFactor, 100.0f));
                activity.videoView.setScaleX(activity.scaleFactor);
                activity.videoView.setScaleY(activity.scaleFactor);
                // Show zoom percentage overlay
                int percent = (int)(activity.scaleFactor * 100);
                activity.gestureText.setText(percent + "%");
                activity.gestureIcon.setImageResource(R.drawable.ic_zoom);
                activity.gestureCard.setVisibility(View.VISIBLE);
                // Persist zoom level per orientation
                if (activity.isLandscape) {
                    // Each orientation stores the factor twice, once as a string and once as a
                    // float under a second key; commit() writes to disk synchronously on every
                    // scale event.
                    activity.preferences.edit().putString("Pinch Zoom ".concat(activity.videoPath), Float.toString(activity.scaleFactor)).commit();
                    activity.preferences.edit().putFloat("Zoom in Landscape".concat(activity.videoPath), activity.scaleFactor).commit();
                } else {
                    activity.preferences.edit().putString("Portrait Zoom ".concat(activity.videoPath), Float.toString(activity.scaleFactor)).commit();
                    activity.preferences.edit().putFloat("Zoom in Portrait".concat(activity.videoPath), activity.scaleFactor).commit();
                }
                // Returning true tells the detector the event was used, so the next getScaleFactor
                // is measured against this event's span.
                return true;
            }

            default: {
                PlayerActivity activity = (PlayerActivity) owner;
                activity.isScaling = true;
                // Accumulate the scale factor and clamp between 0.5x and 5x
                activity.pinchScale *= detector.getScaleFactor();
                // Here 4.5 times 1.2 gives 5.4, which is clamped to 5.0, and 0.6 times 0.5 gives
                // 0.3, which is raised to 0.5.
                activity.pinchScale = Math.max(0.5f, Math.min(activity.pinchScale, 5.0f));
                activity.videoContainer.setScaleX(activity.pinchScale);
                activity.videoContainer.setScaleY(activity.pinchScale);
                // Show zoom percentage overlay
                int percent = (int)(activity.pinchScale * 100);
                activity.gestureText.setText(percent + "%");
                activity.gestureIcon.setImageResource(R.drawable.ic_zoom);
                activity.gesturePanel.setVisibility(View.VISIBLE);
                // Persist zoom level per orientation
                if (activity.isLandscape) {
                    // These are the same key prefixes as the first branch, suffixed with mediaPath
                    // instead of videoPath.
                    activity.preferences.edit().putString("Pinch Zoom ".concat(activity.mediaPath), Float.toString(activity.pinchScale)).commit();
                    activity.preferences.edit().putFloat("Zoom in Landscape".concat(activity.mediaPath), activity.pinchScale).commit();
                } else {
                    activity.preferences.edit().putString("Portrait Zoom ".concat(activity.mediaPath), Float.toString(activity.pinchScale)).commit();
                    activity.preferences.edit().putFloat("Zoom in Portrait".concat(activity.mediaPath), activity.pinchScale).commit();
                }
                return true;
            }

        }
    }

}
