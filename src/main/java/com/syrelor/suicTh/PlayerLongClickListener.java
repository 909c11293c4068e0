package com.syrelor.suicTh;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

public final class PlayerLongClickListener implements View.OnLongClickListener {

    public final int action;
    /**
     * Cast to PlayerActivity or HomeActivity depending on action; an owner of the wrong type
     * throws ClassCastException.
     */
    public final ThemedActivity owner;

    public PlayerLongClickListener(ThemedActivity owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) owner;
                // Ignored while the UI is locked, but it still returns true, so the long press is
                // consumed and no click follows.
                if (!activity.isUiLocked) { // Bookmark
                    if (activity.bookmarkEnabled) {
                        activity.bookmarkEnabled = false;
                        activity.bookmarkIcon.setAlpha(1.0f);
                        activity.bookmarkIcon.setImageResource(R.drawable.babook_border_24px);
                    } else {
                        activity.bookmarkEnabled = true;
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= 33 && a3.G_2.c(activity) == PackageManager.PERMISSION_DENIED) {
                            
                            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
                            F.g_2.i(activity, permissions, 567);
                        }
                        activity.bookmarkIcon.setAlpha(1.0f);
                        activity.bookmarkIcon.setImageResource(R.drawable.bookmark_24px);
                    }
                    // After the toggle, the action button's own click handler runs as well.
                    activity.actionButton.performClick();
                }
                return true;
            }

            case 1: { // Open Menu
                PlayerActivity activity = (PlayerActivity) owner;
                activity.showMoreOptions();
                return true;
            }

            case 2: {
                // Consumes the long press without doing anything.
                return true;
            }

            default: {
                HomeActivity activity = (HomeActivity) owner;
                activity.showResumeDialog();
                return true;
            }
        }
    }
}
