/*
 * Handles every button on the player screen through one onClick that switches on the action number
 * fixed at construction, so each button gets its own instance. The listener keeps no state of its
 * own. Every branch reads and writes public fields of the PlayerActivity it was given, such as
 * audioMode, isLandscape, isLocked, zoomMode, volumeLevel and repeatMode, and calls the static
 * PlayerActivity.player directly. Several cases only forward to another button through
 * performClick, so that button's behaviour lives in one place. Dialog choices go to
 * PlayerDialogListener and equalizer changes to SwitchChangeListener and EqualizerBandListener.
 * Locking schedules a DispatchTask, built with this listener, on the activity's timer.
 */
package com.syrelor.suicTh;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Click listener for the player control buttons; the action selects the behaviour.
 */
final class PlayerClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value without its own case falls to default, which hides
     * the controller.
     */
    public final int action;
    /**
     * Every case reads and writes this activity's fields, so each click sees the values left by
     * earlier clicks, whichever button set them.
     */
    public final PlayerActivity activity;

    /**
     * Stores both values without checking them; a null activity fails on the first click that
     * touches it, not here.
     */
    public PlayerClickListener(PlayerActivity activity, int action) {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each case ends with break, so exactly one branch runs per click; an action below 0 or
        // above 29 reaches default.
        switch (action) {
            case 0: {
                // Flips backgroundPlay and the icon together so the icon always matches the flag;
                // alpha is reset to 1 on both paths.
                if (activity.backgroundPlay) {
                    activity.backgroundPlayButton.setAlpha(1.0f);
                    activity.backgroundPlayButton.setImageResource(R.drawable.babook_border_24px);
                    activity.backgroundPlay = false;
                } else {
                    activity.backgroundPlayButton.setAlpha(1.0f);
                    activity.backgroundPlayButton.setImageResource(R.drawable.bookmark_24px);
                    activity.backgroundPlay = true;
                    // The toast shows only when background play is turned on, not when it is
                    // turned off.
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
                    // Asked only on API 33+, where POST_NOTIFICATIONS is a runtime permission, and
                    // only when background play is being turned on.
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                        
                        String[] notificationPermission = {Manifest.permission.POST_NOTIFICATIONS};
                        // Nothing here waits for the user's answer; backgroundPlay is already true
                        // when the request is shown, and the result for request code 567 goes to
                        // the activity.
                        ActivityCompat.requestPermissions(activity, notificationPermission, 567);
                    }
                }
                break;
            }

            // The checks run from coarsest to finest: API level, device feature, audio mode, the
            // activity's isPipSupported, then the app op. The first one that fails picks the
            // message, so a device that fails several checks sees only the outermost one.
            case 1: {
                
                // PiP needs API 26; each failed check shows its own message instead of entering
                // PiP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PackageManager pm = activity.getPackageManager();
                    // The feature is queried only inside the API 26 branch, matching where the
                    // whole PiP path is allowed.
                    if (pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        // Audio-only playback has no video to show in a PiP window.
                        if (!activity.audioMode) {
                            
                            if (activity.isPipSupported()) {
                                
                                try {
                                    // The device feature alone does not say whether PiP is allowed
                                    // for this app, so the app op is checked as well; a null
                                    // service does nothing.
                                    AppOpsManager opsManager = (AppOpsManager) activity.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
                                    if (opsManager != null) {
                                        if (opsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), activity.getApplicationContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                                            // Only MODE_ALLOWED enters PiP; every other mode the
                                            // app op returns leads to the dialog below.
                                            activity.enterPipMode();
                                        } else {
                                            
                                            // player is static and may be null, so it is checked
                                            // before the calls made ahead of the dialog.
                                            Player player = PlayerActivity.player;
                                            if (player != null) {
                                                player.pause();
                                                activity.playerView.hideController();
                                            }
                                            // Allow goes to PlayerDialogListener action 0 and
                                            // Cancel only closes; either way DialogDismissListener
                                            // handles the dismissal. Playback was paused above and
                                            // this code does not resume it.
                                            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
                                            dialog.setTitle("Enable PIP");
                                            dialog.setMessage("Picture in Picture mode disabled on this device for SUic player application video play in Pop-up video playback");
                                            dialog.setIcon(R.drawable.ic_pip);
                                            dialog.setPositiveButton("Allow", new PlayerDialogListener(activity, 0));
                                            dialog.setNegativeButton("Cancel", null);
                                            dialog.setOnDismissListener(new DialogDismissListener());
                                            dialog.create().show();
                                        }
                                    }
                                } catch (Exception e) {
                                    
                                    // Any failure while reading the app op falls back to trying
                                    // PiP directly.
                                    activity.enterPipMode();
                                }
                            } else {
                                
                                // Reached when the device has the feature but the activity's own
                                // isPipSupported check refuses.
                                Toast.makeText(activity.getApplicationContext(), "PIP Unsupported !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            
                            // Audio mode is checked before isPipSupported and the app op, so
                            // neither runs for audio.
                            String audioMsg = activity.getString(R.string.audio_playback_msg);
                            Toast.makeText(activity.getApplicationContext(), audioMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        
                        // The API level is high enough, but the device does not report the
                        // picture-in-picture feature.
                        String pipMsg = activity.getString(R.string.pip_supported_msg3);
                        Toast.makeText(activity.getApplicationContext(), pipMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    
                    // Below API 26 none of the other PiP checks run.
                    String unsupportedMsg = activity.getString(R.string.pip_unsupported_msg);
                    Toast.makeText(activity.getApplicationContext(), unsupportedMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 2: {
                
                // In audio mode neither the requested orientation nor isLandscape changes; only
                // the message below shows.
                if (!activity.audioMode) {
                    // In landscape: go back to portrait
                    if (activity.isLandscape) {
                        // isLandscape is kept in step with the requested orientation; the speed
                        // dialog, the equalizer dialog and the crop zoom mode all read it.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        activity.isLandscape = false;
                    }
                    // In portrait: go to landscape
                    else {
                        // SENSOR_LANDSCAPE lets the sensor choose either landscape side.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        activity.isLandscape = true;
                    }
                } else {
                    
                    String rotateMsg = activity.getString(R.string.auto_rotate_msg);
                    Toast.makeText(activity.getApplicationContext(), rotateMsg, Toast.LENGTH_SHORT).show();
                }
                break;

            }

            // Cases 3, 14 and 29 all call onBackPressed, so they leave the player the same way the
            // system back key does.
            case 3: {
                activity.onBackPressed();
                break;
            }

            // A click while the rows are GONE passes true, and a click while they are VISIBLE
            // passes false, so two clicks bring back the starting state.
            case 4: {
                // Passes true only when the layout is GONE; an INVISIBLE layout passes false.
                activity.setDetailRowsVisible(activity.detailRows.getVisibility() == View.GONE);
                break;
            }

            // The controller is hidden only for landscape video; in portrait or in audio mode it
            // stays as it was while the dialog opens.
            case 5: {
                if (!(activity.audioMode) && (activity.isLandscape)) {
                    activity.playerView.hideController();
                }
                // The checked item is speedIndex, an index into this array, so reordering
                // or inserting entries changes what a stored index selects; index 1 is the
                // normal-speed label.
                CharSequence[] playbackSpeeds = {"- 0.5x", activity.getString(R.string.normal), "+ 1.5x", "+ 2x", "+ 2.5x", "+ 3x", "+ 3.5x", "+ 4x", "+ 4.5x", "+ 5x"};
                // OK and Cancel both have null listeners, so they only close the dialog. The speed
                // is chosen when an item is tapped and PlayerDialogListener action 1 gets the
                // index, so Cancel does not undo a tap.
                MaterialAlertDialogBuilder playbackSpeedDialog = new MaterialAlertDialogBuilder(activity);
                playbackSpeedDialog.setTitle(activity.getString(R.string.playback_speed_txt));
                // speedIndex -1 shows no item checked; any other value must fall within the ten
                // entries of playbackSpeeds.
                playbackSpeedDialog.setSingleChoiceItems(playbackSpeeds, activity.speedIndex, new PlayerDialogListener(activity, 1));
                playbackSpeedDialog.setPositiveButton("OK", null);
                playbackSpeedDialog.setNegativeButton("Cancel", null);
                playbackSpeedDialog.create().show();
                break;
            }

            case 6: {
                // Cases 6 and 7 only delegate, so the playlist bounds are handled by playPrevious
                // and playNext.
                activity.playPrevious();
                break;
            }

            case 7: {
                activity.playNext();
                break;
            }

            case 8: {
                
                // Uses an explicit class intent. The player activity is not finished, so it stays
                // on the back stack while settings are open.
                Intent settingsIntent = new Intent();
                settingsIntent.setClass(activity.getApplicationContext(), SettingsActivity.class);
                // The extra has key "DIRECT SETTING" and value "PLAYER", spaces and case included,
                // so any reader must match that exactly.
                settingsIntent.putExtra("DIRECT SETTING", "PLAYER");
                activity.startActivity(settingsIntent);
                break;
            }

            case 9: {
                // ExoPlayer volume runs from 0 to 1. For example, at 0.8 a click saves 0.8 in
                // volumeLevel and sets 0, and the next click reads 0 and restores 0.8.
                ExoPlayer current = PlayerActivity.player;
                float currentVolume = current.getVolume();

                // Only a volume of exactly 0 counts as muted; any other value mutes on this click.
                if (currentVolume == 0.0f) {
                    // Unmute: restore to the previously saved volume; default to 0.5 if unknown
                    if (activity.volumeLevel == -1.0f) {
                        // volumeLevel -1 means no level has been saved yet, so the first unmute
                        // after start uses 0.5.
                        PlayerActivity.player.setVolume(0.5f);
                    } else {
                        PlayerActivity.player.setVolume(activity.volumeLevel);
                    }
                    // Only the gesture icon and text change here; this case does not show or hide
                    // them.
                    activity.gestureIcon.setImageResource(R.drawable.ic_mute_volume);
                    String unmuteString = activity.getString(R.string.unmute);
                    activity.gestureText.setText(unmuteString);
                } else {
                    // Mute: save current volume before zeroing out so we can restore it later
                    ExoPlayer playerToMute;
                    // If reading the volume throws, volumeLevel keeps its earlier value or -1, and
                    // the volume is still set to 0 below.
                    try {
                        // The level is saved before it is zeroed; in the reverse order the saved
                        // value would be 0 and unmute would restore silence.
                        playerToMute = PlayerActivity.player;
                        float savedVol = playerToMute.getVolume();
                        activity.volumeLevel = savedVol;
                    } catch (Exception e) {
                    }
                    // Runs after the try whether or not the save succeeded, so a click on a
                    // non-zero volume always mutes.
                    PlayerActivity.player.setVolume(0.0f);
                    activity.gestureIcon.setImageResource(R.drawable.ic_volume_off);
                    String muteString = activity.getString(R.string.mute);
                    activity.gestureText.setText(muteString);
                }
                break;
            }

            case 10: {
                // Cases 10, 12 and 13 pass speeds 3.0, 1.0 and 2.0; only case 13 passes false as
                // the last argument.
                activity.setPlaybackSpeed(3.0d, activity.getString(R.string.fast_forward), true);
                break;
            }

            case 11: {
                // The play/pause button prepares again after an error and restarts after the end.
                activity.playPauseButton.performClick();
                break;
            }

            case 12: {
                // 1.0 is the player's normal rate; the label comes from a raw resource id instead
                // of an R constant.
                activity.setPlaybackSpeed(1.0d, activity.getString(2131951680), true);
                break;
            }

            case 13: {
                activity.setPlaybackSpeed(2.0d, activity.getString(R.string.playback_speed_unsupported), false);
                break;
            }

            case 14: {
                activity.onBackPressed();
                break;
            }

            case 15: {
                // The normal controls are hidden and the lock overlay is shown before isLocked is
                // set and the controller is hidden.
                activity.controllerLayout.setVisibility(View.GONE);
                activity.lockOverlay.setVisibility(View.VISIBLE);
                // Lock: the normal controls are swapped for the locked set and isLocked is set
                // before the hide task is scheduled.
                activity.isLocked = true;
                activity.playerView.hideController();
                // The card and panel are shown together and case 28 hides them together; the
                // pending task is built with action 3 and this listener.
                activity.unlockCard.setVisibility(View.VISIBLE);
                activity.unlockPanel.setVisibility(View.VISIBLE);
                // Cancel any pending locked-hide task before scheduling a fresh one
                try {
                    // The catch covers a null task; the old task is cancelled so only the newest
                    // one can fire.
                    activity.unlockHideTask.cancel();
                } catch (Exception e) {
                }
                // The task is built with action 3 and this listener; java.util.Timer runs it on
                // the timer's own thread after 3000 ms, not on the UI thread.
                DispatchTask hideTask = new DispatchTask(3, this);
                activity.unlockHideTask = hideTask;
                // A TimerTask can be scheduled only once, and Timer.schedule throws
                // IllegalStateException otherwise, so a new task is created on every lock.
                activity.timer.schedule(hideTask, 3000L);
                break;
            }

            case 16: {
                // Case 16 hides playerView's controller, unlike default, which calls the
                // activity's hideController.
                activity.playerView.hideController();
                break;
            }

            case 17: {
                // Cycle: click 1 SPLIT, click 2 DEFAULT, click 3 CROP and reset
                activity.zoomMode += 1.0d;
                // 1st click: split screen
                if (activity.zoomMode == 1.0d) {
                    // Mode is stored per video under "Zoom Mode " + mediaPath; mediaPath must be
                    // non-null, or concat throws. commit() writes synchronously.
                    activity.preferences.edit().putString("Zoom Mode ".concat(activity.mediaPath), "SPLIT").commit();
                    // Whole numbers add exactly in a double, so the == tests hold. From 0, clicks
                    // give 1, 2 and 3, and the third sets the value back to 0. FILL stretches the
                    // video over the whole view and ignores its aspect ratio.
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
                // 2nd click: default (fit)
                if (activity.zoomMode == 2.0d) {
                    activity.preferences.edit().putString("Zoom Mode ".concat(activity.mediaPath), "DEFAULT").commit();
                    // FIT keeps the aspect ratio and fits the whole frame inside the view.
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }
                // 3rd click: crop; reset index so the cycle repeats
                if (activity.zoomMode == 3.0d) {
                    activity.preferences.edit().putString("Zoom Mode ".concat(activity.mediaPath), "CROP").commit();
                    // zoomMode is reset before the resize mode is chosen, so the next click is 1
                    // again and goes back to SPLIT.
                    activity.zoomMode = 0.0d;
                    // Landscape: fixed width
                    if (activity.isLandscape) {
                        // FIXED_WIDTH keeps the view width and takes the height from the video's
                        // aspect ratio, so in landscape the frame can extend past the screen.
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    }
                    // Portrait: fixed height
                    else {
                        // FIXED_HEIGHT keeps the height and takes the width from the aspect ratio.
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                }

                // Reset pinch zoom to 100% and clear its saved value when cycling modes
                activity.preferences.edit().remove("Pinch Zoom ".concat(activity.mediaPath)).commit();
                // pinchScale is the value PinchZoomListener multiplies from, so resetting it makes
                // the next pinch start at 1x.
                activity.pinchScale = 1.0f;
                // Both axes go back to 1 together on every click of the cycle, so no zoom mode
                // starts from a leftover pinch.
                activity.videoContainer.setScaleX(1.0f);
                activity.videoContainer.setScaleY(1.0f);
                break;
            }

            case 18: {
                // Cases 18 and 20 differ only in the first argument and the title, and both pass
                // false.
                activity.showTrackSelectionDialog(1, activity.getString(R.string.audio_track), false);
                break;
            }

            case 19: {
                // performClick runs the speed button's own listener and also plays its click sound
                // and sends its accessibility event, so the two buttons behave the same.
                activity.speedDialogButton.performClick();
                break;
            }

            case 20: {
                // Same call as case 18 but with 3 and the subtitle title.
                activity.showTrackSelectionDialog(3, activity.getString(R.string.subtitle_track), false);
                break;
            }

            case 21: {
                // Forwards to the zoom button, so this button also moves through the cycle of case
                // 17 if that is the zoom button's listener.
                activity.zoomButton.performClick();
                break;
            }

            case 22: {
                // The end card plays the next item of the playlist.
                activity.playNext();
                // Identical to case 7, so the end card and the next button move through the
                // playlist the same way.
                break;
            }

            case 23: {
                // Forwards to the equalizer button, so the equalizer dialog is built in one place.
                activity.equalizerButton.performClick();
                break;
            }

            case 24: {
                // Repeat cycles between off (1, as loadMedia sets it) and repeating the item.
                if (activity.repeatMode == 1) {
                    // The activity field and the player's mode are set in the same branch so they
                    // stay paired. From 1 a click gives 2 and REPEAT_MODE_ONE.
                    activity.repeatMode = 2;
                    PlayerActivity.player.setRepeatMode(Player.REPEAT_MODE_ONE);
                } else {
                    // Any value other than 1, such as 2 or 0, becomes 1 with REPEAT_MODE_OFF;
                    // REPEAT_MODE_ALL is never set here.
                    activity.repeatMode = 1;
                    PlayerActivity.player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
                break;
            }

            case 25: {
                if (!(activity.audioMode) && (activity.isLandscape)) {
                    activity.playerView.hideController();
                }
                // The controller was hidden above only for landscape video, as in the speed case.
                MaterialAlertDialogBuilder eqDialog = new MaterialAlertDialogBuilder(activity);
                eqDialog.setTitle("Mini Equalizer");

                // Recreate the equalizer container from scratch
                if (activity.equalizerContainer != null) {
                    // The old container is emptied and then replaced, so each dialog gets a fresh
                    // container.
                    activity.equalizerContainer.removeAllViews();
                }
                // A view can have only one parent, and the old container may still be attached to
                // an earlier dialog, so each dialog gets a new one for setView.
                activity.equalizerContainer = new LinearLayout(activity);
                activity.equalizerContainer.setOrientation(LinearLayout.VERTICAL);

                // Cleared first, so a failed Equalizer creation leaves null instead of the
                // equalizer from the previous dialog.
                Equalizer previousEqualizer = activity.equalizer;
                activity.equalizer = null;
                // Becomes false only in the catch; the sliders are built only while it stays true.
                boolean equalizerAvailable = true;
                try {
                    ExoPlayer current = PlayerActivity.player;
                    int audioSessionId = current.getAudioSessionId();
                    // Priority 0 on the player's audio session; the constructor throws when the
                    // effect cannot be created, which leads to the text fallback.
                    Equalizer equalizer = new Equalizer(0, audioSessionId);
                    // Assigned only after the constructor returns, so activity.equalizer is either
                    // a working instance or null.
                    activity.equalizer = equalizer;
                    // Restore the previously enabled equalizer state
                    if (activity.isEqualizerEnabled) {
                        equalizer.setEnabled(true);
                    }
                } catch (Exception e2) {
                    // The fallback text fills the container instead of the switch and sliders, and
                    // the dialog still shows with only OK.
                    TextView errorText = new TextView(activity);
                    errorText.setText("Mini Equalizer Currently Unavailable !");
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp.
                    errorText.setTextSize(2, 12.0f);
                    errorText.setPadding(78, 32, 78, 0);
                    activity.equalizerContainer.addView(errorText);
                    equalizerAvailable = false;
                }
                // The previous dialog's equalizer is released once the new one holds the session's
                // effect, so its band levels carry over.
                if (previousEqualizer != null) {
                    previousEqualizer.release();
                }
                if (equalizerAvailable) {
                    if (activity.equalizer != null) {
                        // Built with the current enabled state so it opens showing that state;
                        // toggles go to SwitchChangeListener action 12.
                        Switch switchBtn = new Switch(activity);
                        switchBtn.setChecked(activity.isEqualizerEnabled);
                        switchBtn.setText("Enable/Disable Equalizer");
                        switchBtn.setPadding(78, 32, 78, 24);
                        switchBtn.setOnCheckedChangeListener(new SwitchChangeListener(activity, 12));
                        activity.equalizerContainer.addView(switchBtn);
                    }
                    // Levels are in millibels; getBandLevelRange returns {min, max}, for example
                    // -1500 and 1500, which gives the slider a max of 3000.
                    short minEQLevel = activity.equalizer.getBandLevelRange()[0];
                    short maxEQLevel = activity.equalizer.getBandLevelRange()[1];
                    // One slider row per band; for example, five bands give five rows, in band
                    // order from 0.
                    short bands = activity.equalizer.getNumberOfBands();
                    for (short i = 0; i < bands; i++) {
                        short bandIndex = i;
                        activity.equalizer.getBandFreqRange(bandIndex);
                        // Each slider gets its own vertical wrapper before it goes into the
                        // container.
                        LinearLayout verticalLayout = new LinearLayout(activity);
                        verticalLayout.setOrientation(LinearLayout.VERTICAL);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.weight = 1.0f;
                        // weight 1 with MATCH_PARENT width lets the slider span the dialog; the
                        // padding matches the switch and the fallback text.
                        SeekBar seekBar = new SeekBar(activity);
                        seekBar.setLayoutParams(layoutParams);
                        seekBar.setPadding(78, 32, 78, 0);

                        // Style the seekbar as a slim slider
                        try {
                            // A failure here only leaves the default SeekBar look; range, progress
                            // and listener are set after the catch and always run.
                            seekBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.player_slider_track));
                            Drawable thumb = activity.getResources().getDrawable(R.drawable.player_slider_thumb);
                            int intrinsicWidth = thumb.getIntrinsicWidth();
                            int intrinsicHeight = thumb.getIntrinsicHeight();
                            // Bounds at the thumb's intrinsic size make it draw at its natural
                            // size.
                            thumb.setBounds(new Rect(0, 0, intrinsicWidth, intrinsicHeight));
                            seekBar.setThumb(thumb);

                            float density = activity.getResources().getDisplayMetrics().density;
                            // 3dp rounded to whole pixels: at density 2.75, 8.25 + 0.5 = 8.75,
                            // cast to 8.
                            int trackHeight = (int) ((3.0f * density) + 0.5f);
                            // ProgressBar.setMinHeight and setMaxHeight exist only from API 29.
                            if (Build.VERSION.SDK_INT >= 29) {
                                // Below API 29 the track keeps the default height of the progress
                                // drawable.
                                seekBar.setMinHeight(trackHeight);
                            }
                            if (Build.VERSION.SDK_INT >= 29) {
                                seekBar.setMaxHeight(trackHeight);
                            }
                        } catch (Exception e) {
                            // ignore resources fetching failure
                        }

                        // Slider runs from 0 to max - min; EqualizerBandListener adds minEQLevel
                        // back when it sets the band level.
                        seekBar.setMax(maxEQLevel - minEQLevel);
                        // Worked example: with min -1500 and max 1500 the max is 3000, and a band
                        // level of 300 gives progress 300 - (-1500) = 1800.
                        seekBar.setProgress(activity.equalizer.getBandLevel(bandIndex) - minEQLevel);
                        // The listener gets the band and min: progress 1800 plus min -1500 gives
                        // back level 300 for that band.
                        seekBar.setOnSeekBarChangeListener(new EqualizerBandListener(activity, bandIndex, minEQLevel));
                        verticalLayout.addView(seekBar);
                        activity.equalizerContainer.addView(verticalLayout);
                    }
                }
                // The container is set as the view whether it holds sliders or the fallback text,
                // so the dialog always opens.
                eqDialog.setView(activity.equalizerContainer);
                eqDialog.setPositiveButton("OK", null);
                eqDialog.create().show();
                break;
            }

            case 26: {
                
                // Audio files cannot be opened in the basic player
                if (!activity.audioMode) {
                    // The path is read before releasePlayer, so the new activity gets the path of
                    // the media that was playing.
                    String videoPath = activity.mediaPath;
                    // Release the current player and re-launch via BasePlayerActivity (basic player)
                    if (videoPath != null) {
                        // The player is released before the basic player starts and this activity
                        // finishes; the path goes in the "videoPath" extra. A null path does
                        // nothing.
                        activity.releasePlayer();
                        Intent basicPlayerIntent = new Intent();
                        basicPlayerIntent.setClass(activity.getApplicationContext(), BasePlayerActivity.class);
                        basicPlayerIntent.putExtra("videoPath", videoPath);
                        activity.startActivity(basicPlayerIntent);
                        // finish after startActivity takes this player off the back stack, so back
                        // from the basic player does not return here.
                        activity.finish();
                    }
                } else {
                    // Audio mode shows this message and leaves the player running.
                    Toast.makeText(activity.getApplicationContext(), "Cannot open audio file", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 27: {
                
                // API 34+ skips the media permissions and opens all-files access settings
                // directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    // Android 14+: open the per-app all-files access settings
                    try {
                        // The per-app screen needs a package: URI; if no activity handles it, the
                        // general list screen opens instead with the same request code 2298.
                        Intent appFilesAccessIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The package: URI names this app, so the settings screen opens on its own
                        // entry rather than the list.
                        appFilesAccessIntent.addCategory("android.intent.category.DEFAULT");
                        appFilesAccessIntent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
                        // The result comes back to the activity under request code 2298; all three
                        // launches in this case use that code.
                        activity.startActivityForResult(appFilesAccessIntent, 2298);
                    } catch (Exception e) {
                        Intent allFilesAccessIntent = new Intent();
                        allFilesAccessIntent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        // The fallback has no data and opens the general screen where the user
                        // picks the app.
                        activity.startActivityForResult(allFilesAccessIntent, 2298);
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // Android 13: media permissions first
                    int videoGranted = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
                    int audioGranted = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
                    // 0 is PackageManager.PERMISSION_GRANTED; both permissions must be granted
                    // before settings open, otherwise both are requested again.
                    if ((videoGranted == 0) && (audioGranted == 0)) {
                        // Both media permissions already granted; open Settings
                        try {
                            Intent appFilesAccessIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            appFilesAccessIntent.addCategory("android.intent.category.DEFAULT");
                            appFilesAccessIntent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
                            activity.startActivityForResult(appFilesAccessIntent, 2298);
                        } catch (Exception e) {
                            Intent allFilesAccessIntent = new Intent();
                            allFilesAccessIntent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activity.startActivityForResult(allFilesAccessIntent, 2298);
                        }
                    } else {
                        // Request both media permissions via standard dialog
                        String[] mediaPermissions = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
                        // Uses request code 1000, the same as the older branch, so one result
                        // handler keyed on 1000 covers both.
                        ActivityCompat.requestPermissions(activity, mediaPermissions, 1000);
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    // Android 6-12: legacy storage permissions
                    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Below API 23 no branch runs, since those permissions are granted at install
                    // time.
                    ActivityCompat.requestPermissions(activity, storagePermissions, 1000);
                }
                break;
            }

            case 28: {
                // Reverse of the lock case: isLocked is cleared and the pending hide task is
                // cancelled so it cannot fire after unlock.
                activity.isLocked = false;
                // Restores the normal controls that case 15 hid.
                activity.controllerLayout.setVisibility(View.VISIBLE);
                activity.unlockCard.setVisibility(View.GONE);
                activity.unlockPanel.setVisibility(View.GONE);
                // The lock overlay takes every touch, so it goes for video as well.
                activity.lockOverlay.setVisibility(View.GONE);
                try {
                    // The catch covers a null task, for example when unlock runs before any lock
                    // has scheduled one.
                    activity.unlockHideTask.cancel();
                } catch (Exception e) {
                }
                // Show the unlock hint for video only
                if (!(activity.audioMode)) {
                    // The hint shows after every video unlock, not only the first.
                    String longPressMsg = activity.getString(R.string.long_press_to_unlock);
                    Toast.makeText(activity.getApplicationContext(), longPressMsg, Toast.LENGTH_SHORT).show();
                }
                // Audio playback: update the player view and hide the locked overlay
                if (activity.audioMode) {
                    // Only audio mode calls showController here; for video the controller is not
                    // shown by this case.
                    activity.playerView.showController();
                    activity.lockOverlay.setVisibility(View.GONE);
                }
                break;
            }

            case 29: {
                // The lock overlay's close card leaves the player.
                activity.onBackPressed();
                break;
            }

            default:
                // Calls the activity's own hideController, not playerView's as case 16 does.
                activity.hideController();
                break;
        }
    }
}
