/*
 * Handles a click on one popup row, chosen by the action fixed at construction. Action 0 opens the
 * system document picker for a subtitle file and then pauses playback. Action 1 turns the speed
 * lock on and plays at 3x. Any other value forgets the stored subtitle for the current media and
 * reloads that media. Every path dismisses the popup first, so the popup is gone even when the
 * later steps fail.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.common.Player;

/**
 * Click listener for the rows of the subtitle popup (choose, load, remove).
 */
public final class SubtitleMenuClickListener implements View.OnClickListener {

    public final int       action;
    public final PlayerActivity   activity;
    public final PopupWindow popupWindow;

    public SubtitleMenuClickListener(PlayerActivity activity, PopupWindow popupWindow, int action) {
        this.action      = action;
        this.activity    = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                popupWindow.dismiss();
                
                // Set before the picker launches and cleared if the launch throws, so the flag is
                // true only while a pick is pending.
                activity.subtitleToastPending = true;
                try {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    String[] subtitleMimeTypes = {
                        "text/x-ssa",
                        "application/x-subrip",
                        "text/vtt",
                        "application/ttml+xml",
                        "text/*",
                        "application/octet-stream"
                    };
                    intent.putExtra("android.intent.extra.MIME_TYPES", subtitleMimeTypes);
                    // Only one file may be chosen.
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                    // The chosen file returns with request code 34.
                    activity.startActivityForResult(intent, 34);
                    
                    // The pause comes after the launch, so a launch that throws leaves playback
                    // running.
                    Player player = PlayerActivity.player;
                    // player is static and may be null.
                    if (player != null && player.isPlaying()) {
                        PlayerActivity.player.pause();
                    }
                } catch (Exception e) {
                    
                    activity.subtitleToastPending = false;
                }
                break;
            }

            case 1: {
                popupWindow.dismiss();
                // speedLocked is set before the same 3x speed call that the control listener's
                // case 10 makes without it.
                activity.speedLocked = true;
                activity.setPlaybackSpeed(3.0d, activity.getString(R.string.fast_forward), true);
                break;
            }

            default: {
                popupWindow.dismiss();
                
                // Key is mediaPath directly followed by "SUBTITLE_URI", with no separator; it is
                // removed before the player is released and restarted.
                activity.preferences.edit().remove(activity.mediaPath.concat("SUBTITLE_URI")).commit();
                activity.releasePlayer();
                activity.loadMedia();
                break;
            }
        }
    }
}
