/*
 * Handles clicks for two dialogs, selected by mode. Mode 0 opens the system picture-in-picture
 * settings screen, and any other mode treats the clicked item as a playback speed choice. A speed
 * choice sets PlaybackParameters on the static player and keeps the activity's speedIndex,
 * playbackSpeed and speedText label in step. The settings path first tries an intent scoped to
 * this app's package, then a bare intent, and if both fail it records the error in preferences.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.media3.common.PlaybackParameters;

public final class PlayerDialogListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the picture-in-picture settings path, and every other value selects speed
     * handling.
     */
    public final int mode;
    public final PlayerActivity activity;

    public PlayerDialogListener(PlayerActivity playerActivity, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            // Because case 0 is matched before default whatever the order, this block runs for
            // every mode except 0.
            default: {
                // Item index which maps to speed 0.5 * (which + 1), so 0 gives 0.5x and 9 gives
                // 5.0x. Indices outside 0..9 change nothing. speedIndex, playbackSpeed and the
                // label are always updated together.
                switch (which) {
                    default: {
                        return;
                    }
                    case 0: {
                        activity.speedIndex = 0;
                        PlaybackParameters speedParameters = new PlaybackParameters(0.5f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        // String.valueOf(0.5f) yields "0.5". Whole speeds use literal
                        // labels like "+ 2x" so no ".0" shows.
                        activity.speedText.setText(("- " + String.valueOf(0.5f) + "x"));
                        activity.playbackSpeed = 0.5f;
                        return;
                    }
                    case 1: {
                        PlaybackParameters speedParameters = new PlaybackParameters(1.0f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        // Index 1 is normal speed, so it shows a localized string instead of a
                        // numeric label.
                        activity.speedText.setText(activity.getString(R.string.normal));
                        activity.playbackSpeed = 1.0f;
                        activity.speedIndex = 1;
                        return;
                    }
                    case 2: {
                        activity.speedIndex = 2;
                        PlaybackParameters speedParameters = new PlaybackParameters(1.5f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        // For example, which = 2 gives 0.5 * 3 = 1.5, which becomes the label "+
                        // 1.5x".
                        activity.speedText.setText(("+ " + String.valueOf(1.5f) + "x"));
                        activity.playbackSpeed = 1.5f;
                        return;
                    }
                    case 3: {
                        activity.speedIndex = 3;
                        PlaybackParameters speedParameters = new PlaybackParameters(2.0f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText("+ 2x");
                        activity.playbackSpeed = 2.0f;
                        return;
                    }
                    case 4: {
                        activity.speedIndex = 4;
                        PlaybackParameters speedParameters = new PlaybackParameters(2.5f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText(("+ " + String.valueOf(2.5f) + "x"));
                        activity.playbackSpeed = 2.5f;
                        return;
                    }
                    case 5: {
                        activity.speedIndex = 5;
                        PlaybackParameters speedParameters = new PlaybackParameters(3.0f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText("+ 3x");
                        activity.playbackSpeed = 3.0f;
                        return;
                    }
                    case 6: {
                        activity.speedIndex = 6;
                        PlaybackParameters speedParameters = new PlaybackParameters(3.5f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText(("+ " + String.valueOf(3.5f) + "x"));
                        activity.playbackSpeed = 3.5f;
                        return;
                    }
                    case 7: {
                        activity.speedIndex = 7;
                        PlaybackParameters speedParameters = new PlaybackParameters(4.0f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText("+ 4x");
                        activity.playbackSpeed = 4.0f;
                        return;
                    }
                    case 8: {
                        activity.speedIndex = 8;
                        PlaybackParameters speedParameters = new PlaybackParameters(4.5f);
                        PlayerActivity.player.setPlaybackParameters(speedParameters);
                        activity.speedText.setText(("+ " + String.valueOf(4.5f) + "x"));
                        activity.playbackSpeed = 4.5f;
                        return;
                    }
                    // Index 9 has an empty case and falls out of the inner switch, so the 5.0x
                    // code below handles it. Unmatched indices have already returned through the
                    // inner default.
                    case 9: 
                }
                activity.speedIndex = 9;
                PlaybackParameters speedParameters = new PlaybackParameters(5.0f);
                PlayerActivity.player.setPlaybackParameters(speedParameters);
                activity.speedText.setText("+ 5x");
                activity.playbackSpeed = 5.0f;
                return;
            }
            // The empty case 0 falls out of the outer switch into the settings code. Every path in
            // the default block returns, so speed choices never reach it.
            case 0: 
        }
        try {
            // The first attempt points at this app's own entry by passing its package name as a
            // package: URI.
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
            activity.startActivity(intent);
        }
        catch (Exception e) {
            try {
                // If the first intent cannot be started, this retries with only the action,
                // without a category or data.
                Intent intent = new Intent();
                intent.setAction("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                activity.startActivity(intent);
            }
            catch (Exception error) {
                // commit writes synchronously, and the message is stored under "Last Error"
                // whether or not a toast is shown.
                activity.preferences.edit().putString("Last Error", ("pip permission check : " + error.toString())).commit();
                // The toast appears only when an "errorShow" key exists, whatever its value.
                if (activity.preferences.contains("errorShow")) {
                    Toast.makeText(activity.getApplicationContext(), ("pip permission check : " + error.toString()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
