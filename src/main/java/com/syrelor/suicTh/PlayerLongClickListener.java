/*
 * Handles long presses for several screens, with action choosing the behaviour and the owner type.
 * Action 0 toggles the background play flag on the player and updates its button. Action 1 opens
 * the speed dialog by clicking its button, and action 2 does nothing. Any other value shows the
 * resume dialog on the home screen. Every branch returns true, which consumes the long press so no
 * ordinary click follows it.
 */
package com.syrelor.suicTh;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PlayerLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final SuicCompatActivity owner;

    public PlayerLongClickListener(SuicCompatActivity owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) owner;
                // While the player is locked the press is still consumed, but nothing changes.
                if (!activity.isLocked) { // Background play
                    if (activity.backgroundPlay) {
                        activity.backgroundPlay = false;
                        activity.backgroundPlayButton.setAlpha(1.0f);
                        activity.backgroundPlayButton.setImageResource(R.drawable.babook_border_24px);
                    } else {
                        activity.backgroundPlay = true;
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // devices skip the request; 567 is the request code passed back to
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                            
                            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
                            ActivityCompat.requestPermissions(activity, permissions, 567);
                        }
                        activity.backgroundPlayButton.setAlpha(1.0f);
                        activity.backgroundPlayButton.setImageResource(R.drawable.bookmark_24px);
                    }
                    // After either toggle, the play/pause button's own click handler runs, so
                    // playback state changes along with the flag.
                    activity.playPauseButton.performClick();
                }
                return true;
            }

            case 1: { // Speed dialog
                PlayerActivity activity = (PlayerActivity) owner;
                // Opens the full speed list behind the 3x button.
                activity.speedDialogButton.performClick();
                return true;
            }

            case 2: {
                // This swallows the long press so the view's other click handling does not fire.
                return true;
            }

            default: {
                // This is the only branch that expects a HomeActivity owner.
                HomeActivity activity = (HomeActivity) owner;
                activity.showResumeDialog();
                return true;
            }
        }
    }
}
