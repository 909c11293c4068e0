/*
 * Runs a full-screen media player on ExoPlayer. initialize reads the launch intent to pick a local
 * video, a stream, an audio file or an item shared from another app. It builds a playlist from the
 * home screen's lists, from saved links or from the file's own folder, and loadMedia plays each
 * item on a newly built player. The player, its MediaSession and a LoudnessEnhancer sit in static
 * fields, so loadMedia and onDestroy release the old ones before others replace them. Per-file
 * state lives in SharedPreferences under keys built from the path: resume position, track ids,
 * subtitle file, zoom mode and scale. Lifecycle callbacks tie this together: onPause can post a
 * notification and register receivers for its buttons, onStop and onDestroy save position and
 * tracks, and the PiP methods follow the video's format.
 */
package com.syrelor.suicTh;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.TaskStackBuilder;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.media3.ui.TrackSelectionView;
import android.Manifest;
import android.app.RemoteAction;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.DefaultTrackNameProvider;
import androidx.media3.ui.TrackNameProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each helper listener, task and receiver class is built with this activity and a mode number, and
 * the number picks its action.
 */
public class PlayerActivity extends SuicCompatActivity {
    // The seek swipe's overlay, the dropped items and the speed lock.
    public ImageView seekIcon;
    public TextView seekText;
    public final ArrayList<String> droppedUris = new ArrayList<>();
    public double dropItemIndex;
    public double loadIndex;
    public final ArrayList playlistNames = new ArrayList<>();
    public final ArrayList playlistInfo = new ArrayList<>();
    public boolean speedLocked;

    /**
     * Before dropped files replace the playlist, the outgoing item's position is saved and the
     * old list and its index are dropped.
     */
    public final void resetPlaylist() {
        saveResumePosition();
        playlist.clear();
        // With the list empty, hasNextItem and hasPreviousItem both return false until new entries
        // are added, so next and previous stay off.
        playlistIndex = 0.0;
    }

    /**
     * With supported true the player runs at speed, speedText shows it and the gesture overlay
     * shows label for 1.5 s, as the speed gestures do. With supported false the speed stays as it
     * is and label is only shown as a toast.
     */
    public final void setPlaybackSpeed(double speed, String label, boolean supported) {
        // A null player also falls to the toast, so the label is shown even when the speed cannot
        // be applied.
        if (!supported || player == null) {
            Toast.makeText(getApplicationContext(), label, Toast.LENGTH_SHORT).show();
            return;
        }
        // PlaybackParameters built from one float sets only the speed and leaves the pitch at 1.
        player.setPlaybackParameters(new PlaybackParameters((float) speed));
        // playbackSpeed is also what showMediaNotification reports as the speed in the session's
        // playback state.
        playbackSpeed = (float) speed;
        // For example 3.0 shows "+ 3x" and 0.5 shows "- 0.5x", like the speed dialog.
        speedText.setText(speed == 1.0 ? getString(2131952208)
                : (speed < 1.0 ? "- " : "+ ") + String.valueOf(speed).replace(".0", "") + "x");
        // The center controls are hidden while the gesture panel shows the label in their place.
        centerControls.setVisibility(View.GONE);
        gestureText.setText(label);
        gesturePanel.setVisibility(View.VISIBLE);
        // Cancelling a null or finished task throws or does nothing, and the catch absorbs either
        // case. Any pending hide is dropped, so a quick second change restarts the 1.5 s window.
        try {
            volumeHideTask.cancel();
        } catch (Exception e) {
        }
        // PlaybackTimerTask mode 5 runs on the Timer's own thread 1500 ms later. The same field is
        // used by the volume keys, so each one cancels the other's pending hide.
        timer.schedule(volumeHideTask = new PlaybackTimerTask(this, 5), 1500L);
    }

    /**
     * Static, so the track helpers and the listener classes all reach the one current player.
     * loadMedia replaces it for every item and onDestroy sets it to null.
     */
    public static ExoPlayer player;
    /**
     * Bound to the current player's audio session id. loadMedia rebuilds it for each new player
     * and onDestroy releases it.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * The four button receivers are created anew in onPause with modes 0 to 3 and unregistered in
     * cancelNotifications.
     */
    public MediaControlReceiver previousReceiver;
    public ImageButton screenLockButton;
    public MediaControlReceiver toggleReceiver;
    public ImageButton hideControlsButton;
    public MediaControlReceiver nextReceiver;
    public ImageView equalizerButton;
    public MediaControlReceiver closeReceiver;
    public TextView headerText;
    /**
     * Set in onPause on API 26 and up, together with the channel it creates.
     */
    public NotificationManager notificationManager;
    public TextView infoTitleText;
    public NotificationChannel notificationChannel;
    public TextView infoMessageText;
    public LinearLayout infoLayout;
    public RelativeLayout rootLayout;
    public MaterialCardView closeCard;
    public LinearLayout infoPanel;
    public MaterialCardView replayCard;
    /**
     * Assigned whenever a notification is posted. cancelNotifications calls through it inside a
     * try, so a null value only skips that step.
     */
    public NotificationManagerCompat notificationManagerCompat;
    public LinearLayout trackPanel;
    public MaterialCardView nextCard;
    public LinearLayout bottomBar;
    public ImageView albumArtImage;
    public LinearLayout permissionLayout;
    public ProgressBar progressBar;
    /**
     * Rebuilt each time a notification is posted, so old actions never carry over.
     */
    public NotificationCompat.Builder notificationBuilder;
    public LinearLayout gesturePanel;
    public ProgressBar pipProgressBar;
    public LinearLayout seekPanel;
    public TextView actionText;
    public LinearLayout lockOverlay;
    public ImageView gestureIcon;
    public PlayerView playerView;
    public TextView gestureText;
    public ImageButton screenRotationButton;
    public LinearLayout equalizerPanel;
    /**
     * Set by applySubtitleStyle from the system caption font scale, between 0.65 and 1.2.
     */
    public float captionScale;
    public ImageButton pipButton;
    public ImageView boostImage;
    /**
     * A new selector is made for every item in loadMedia. restoreTrackSelection and the tunneling
     * setting work on it.
     */
    public DefaultTrackSelector trackSelector;
    public ImageButton nextButton;
    public TextView boostText;
    /**
     * Created once in onCreate and added to every player that loadMedia builds.
     */
    public PlayerEventListener playerListener;
    public ImageButton previousButton;
    public SeekBar boostSeekBar;
    public TextView resolutionText;
    public MaterialCardView unlockCard;
    public MaterialTextView titleLabel;
    public LinearLayout unlockPanel;
    /**
     * Only created on API 26 and up, at the end of onCreate. The PiP methods use it only behind
     * the same version check.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;
    public LinearLayout controllerLayout;
    public MaterialCardView lockCloseCard;
    /**
     * Replaced for every item, since a builder can build only one player.
     */
    public ExoPlayer.Builder playerBuilder;
    public SeekBar seekBar;
    public LinearLayout detailRows;
    public PlaybackTimerTask overlayHideTask;
    public SharedPreferences preferences;
    /**
     * When set, loadMedia plays this uri and takes mediaPath from it. playNext and playPrevious
     * clear it, so the next path is turned into a uri instead.
     */
    public Uri mediaUri;
    public RelativeLayout videoContainer;
    public TimerTask overlayTask;
    public LinearLayout videoControlsLayout;
    public Tracks currentTracks;
    public ImageButton backgroundPlayButton;
    public ImageButton basicPlayerButton;
    /**
     * Static like the player. loadMedia releases the previous session before building one for the
     * new player.
     */
    public static MediaSession mediaSession;
    public MediaSessionCompat notificationSession;
    public ImageButton expandButton;
    /**
     * Shared by the speed label and both volume keys, which all hide the same gesturePanel.
     */
    public TimerTask volumeHideTask;
    public TextView speedText;
    public TimerTask unlockHideTask;
    public TextView captionTwo;
    public TimerTask gestureTask;
    public TextView captionThree;
    public ScaleGestureDetector pinchDetector;
    public TextView captionFour;
    public TextView captionFive;
    public LinearLayout videoOptionsLayout;
    public LinearLayout optionsLayout;
    public ImageView playPauseButton;
    public LinearLayout centerControls;
    public ImageView settingsButton;
    public ImageView muteButton;
    public ImageView fastForwardButton;
    public ImageView speedDialogButton;
    public LinearLayout subtitleOptionLayout;
    public LinearLayout audioTrackLayout;
    /**
     * The last ratio given to the PiP builder. It is kept when the stored width and height fail to
     * parse.
     */
    public Rational pipAspectRatio;
    public LinearLayout speedLayout;
    public LinearLayout subtitleLayout;
    /**
     * Registered on entering PiP for the "media_control" broadcasts from updatePipActions, and
     * unregistered on leaving.
     */
    public MediaControlReceiver pipControlReceiver;
    public LinearLayout zoomLayout;
    public LinearLayout equalizerLayout;
    public LinearLayout repeatLayout;
    public ImageButton backButton;
    public ImageButton doubleSpeedButton;
    public ImageButton normalSpeedButton;
    /**
     * Every branch of initialize that reads an incoming uri from another app also stores it here.
     */
    public Uri sharedUri;
    public ImageButton zoomButton;
    /**
     * One Timer thread runs every PlaybackTimerTask. onDestroy cancels it, after which schedule
     * throws IllegalStateException.
     */
    public final Timer timer = new Timer();
    public Equalizer equalizer = null;
    public LinearLayout equalizerContainer = null;
    public String displayName = "";
    public String mediaPath = "";
    public boolean notificationAllowed = false;
    /**
     * 0 for CROP, 1 for SPLIT and 2 for DEFAULT, as applyZoomMode sets it.
     */
    public double zoomMode = 0.0;
    /**
     * List indexes here are doubles and are cast to int whenever a list is read.
     */
    public double searchIndex;
    /**
     * Index of the current item in playlist. hasNextItem and hasPreviousItem compare it against
     * the list's bounds.
     */
    public double playlistIndex;
    public float volumeLevel;
    public float startBrightness;
    public int pendingAction;
    public double seekPosition;
    public boolean isLandscape;
    /**
     * The position in ms read by the last saveResumePosition.
     */
    public double resumePosition;
    public String videoWidth;
    public String videoHeight;
    /**
     * While true, saveResumePosition removes the stored position instead of writing one. loadMedia
     * resets it to false for each item.
     */
    public boolean skipResume;
    /**
     * Scale set on videoContainer on both axes, where 1 means unscaled.
     */
    public float pinchScale;
    public boolean confirmExit;
    /**
     * Set by enterPipMode and by the PiP mode callback. onStart sets it back to false.
     */
    public boolean inPipMode;
    public boolean audioMode;
    public boolean backgroundPlay;
    /**
     * Set by enterPipMode, so the onPause that follows keeps playing and onResume refreshes PiP or
     * orientation. onResume clears it.
     */
    public boolean enteringPip;
    public String notificationTitle;
    public String notificationArtist;
    /**
     * Once a notification is up, playNext and playPrevious post it again for the new item.
     */
    public boolean notificationShown;
    public String lastControlCommand;
    public final int notificationId;
    public final String channelId;
    public boolean isPlaying;
    public boolean infoVisible;
    public boolean resumeAfterMedia;
    public boolean controlsWereVisible;
    /**
     * Set only when a call key paused playback that was running, so ending the call resumes only
     * in that case.
     */
    public boolean pausedByCall;
    public boolean orientationPending;
    public boolean forceImmersive;
    /**
     * Reset to 1 for every item in loadMedia.
     */
    public int repeatMode;
    public double loopIndex;
    public float startVolume;
    public boolean isLocked;
    public boolean dragActive;
    public String errorTitle;
    public String errorMessage;
    /**
     * Chooses Uri.parse over a file uri in loadMedia and allows the Basic auth header. It also
     * skips the metadata reads and the folder playlist.
     */
    public boolean isStream;
    public boolean isSeeking;
    public boolean isScaling;
    public boolean fastForwarding;
    public boolean rewinding;
    public boolean subtitleToastPending;
    public float playbackSpeed;
    public double listPosition;
    public boolean retryWithFallback;
    /**
     * Set when the item just loaded has a stored position beyond 10 s. playPrevious then restarts
     * that item instead of stepping back.
     */
    public boolean skipPending;
    public boolean subtitleLoaded;
    public boolean subtitleBold;
    public boolean subtitleEmbedded;
    public boolean trackDialogShown;
    public boolean exitPossible;
    public int startPosition;
    public boolean justOpened;
    public double resumePositionValue;
    /**
     * Filled by MediaUtils.collectFiles with the entries of the current file's parent folder.
     */
    public final ArrayList folderFiles;
    /**
     * Paths or links in play order. playNext and playPrevious read the neighbour at playlistIndex
     * plus or minus one.
     */
    public final ArrayList playlist;
    /**
     * Parsed from the "Link Record" JSON when a stream is opened from the saved link list.
     */
    public ArrayList linkRecords;
    public final ArrayList recentItems;
    /**
     * Rebuilt by both notification methods to reopen the player with the same launch kind.
     */
    public Intent launchIntent;
    /**
     * Made once with mode 5. Being final, it is the same instance that onPause registers on the
     * package-name filter and that cancelNotifications unregisters.
     */
    public final MediaControlReceiver statusReceiver;
    // Error panel, readiness, seek drag, pause overlay, equalizer, speed dialog, buffering and
    // controller state, read by the listeners and tasks.
    public boolean sourceErrorShown;
    public boolean rendererErrorShown;
    public boolean unableToPlayShown;
    public boolean unexpectedErrorShown;
    public boolean isReady;
    public boolean hasStarted;
    public boolean seekCommitted;
    public boolean pauseOverlayEnabled;
    public boolean isEqualizerEnabled;
    public int speedIndex = 1;
    // The seek bar's secondary progress follows the buffered position.
    public boolean showBufferedProgress = true;
    public boolean isBuffering;
    // Audio mode keeps the controller up; the player's state changes show or hide it to match.
    public boolean controlsAlwaysVisible;
    // The controller's and the custom bars' visibility, and whether playback is wanted.
    public boolean controlsHidden;
    public boolean controlsVisible;
    public TimerTask positionTimer;
    public View pauseOverlay;
    public ProgressBar loadingIndicator;
    public LinearLayout topBar;
    public LinearLayout seekBarContainer;

    /**
     * Sets the starting state. volumeLevel, startBrightness, startVolume, pendingAction and
     * startPosition hold -1 until they are set elsewhere.
     */
    public PlayerActivity() {
        searchIndex = 0.0;
        playlistIndex = 0.0;
        volumeLevel = -1.0F;
        startBrightness = -1.0F;
        pendingAction = -1;
        seekPosition = 0.0;
        isLandscape = false;
        resumePosition = 0.0;
        videoWidth = "";
        videoHeight = "";
        skipResume = false;
        pinchScale = 1.0F;
        confirmExit = false;
        inPipMode = false;
        audioMode = false;
        backgroundPlay = false;
        enteringPip = false;
        notificationTitle = "";
        notificationArtist = "";
        notificationShown = false;
        lastControlCommand = "";
        // The same id is used to post the notification and to cancel it.
        notificationId = 1;
        // Used both as the channel's id and as its visible name when onPause creates it.
        channelId = "Media Player";
        isPlaying = false;
        infoVisible = false;
        resumeAfterMedia = false;
        controlsWereVisible = false;
        pausedByCall = false;
        orientationPending = false;
        forceImmersive = false;
        repeatMode = 1;
        loopIndex = 0.0;
        startVolume = -1.0F;
        isLocked = false;
        dragActive = false;
        errorTitle = "";
        errorMessage = "";
        isStream = false;
        isSeeking = false;
        isScaling = false;
        fastForwarding = false;
        rewinding = false;
        subtitleToastPending = false;
        playbackSpeed = 1.0F;
        listPosition = 0.0;
        retryWithFallback = false;
        skipPending = false;
        subtitleLoaded = false;
        subtitleBold = false;
        subtitleEmbedded = false;
        trackDialogShown = false;
        exitPossible = false;
        startPosition = -1;
        justOpened = false;
        resumePositionValue = 0.0;
        folderFiles = new ArrayList<>();
        playlist = new ArrayList<>();
        linkRecords = new ArrayList<>();
        recentItems = new ArrayList<>();
        launchIntent = new Intent();
        statusReceiver = new MediaControlReceiver(this, 5);
    }

    /**
     * Gives a layout a rounded fill of bgColorHex with a ripple of rippleColorHex on touch. Both
     * strings must parse with Color.parseColor; callers build them as "#" plus Integer.toHexString
     * of an ARGB color.
     */
    public static void applyRippleBackground(LinearLayout target, String bgColorHex, String rippleColorHex) {

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(bgColorHex));
        // GradientDrawable takes the radius in pixels, not dp.
        background.setCornerRadius(12);


        // A stroke of width 0 draws no border.
        background.setStroke(0, Color.parseColor("#" + "#000000".replace("#", "")));


        // One empty state set matches every state, so the ripple always has this single color.
        ColorStateList rippleColor = new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{Color.parseColor(rippleColorHex)}
        );


        // With a null mask the ripple is clipped to the background layer, so it keeps the rounded
        // corners.
        RippleDrawable rippleDrawable = new RippleDrawable(
                rippleColor,
                background,
                null
        );


        target.setBackground(rippleDrawable);
    }

    /**
     * Returns true when the UI mode is television or the device reports the vendor TV feature. On
     * API 30 and up it also returns true when there is no touchscreen or there is HDMI-CEC. Below
     * API 30 only the first two checks count.
     */
    public static boolean isTvDevice(PlayerActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        boolean hasTvFlag = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        if (hasTvFlag) {
            return true;
        }
        boolean hasTvFireFeature = packageManager.hasSystemFeature("amazon.hardware.fire_tv");
        if (hasTvFireFeature) {
            return true;
        }
        if (Build.VERSION.SDK_INT > 29) {
            if (!packageManager.hasSystemFeature("android.hardware.touchscreen") || packageManager.hasSystemFeature("android.hardware.hdmi.cec")) {
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Matches by extension only, ignoring case, so playlist files such as .pls and .m3u also count
     * as audio. A null path throws inside the try and the result stays false.
     */
    public static boolean isAudioFile(String path) {
        boolean isAudio = false;
        try {
            if (path.toLowerCase().endsWith(".mp3")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".aac")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".m4a")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".ogg")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".wav")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".opus")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".audio")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".wma")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".pls")) {
                isAudio = true;
            }
            if (path.toLowerCase().endsWith(".m3u")) {
                isAudio = true;
            }
        } catch (Exception e) {

        }
        return isAudio;
    }

    /**
     * Returns "#none" when tracks.isTypeSelected(trackType) is false. Otherwise it returns the id of
     * the first format in the first selected group of that type, or null if none matches or there
     * is no player. Callers pass 1 for audio and 3 for subtitles.
     */
    public static String getSelectedTrackId(int trackType) {
        ExoPlayer current = PlayerActivity.player;
        if (current == null) {
            return null;
        }
        Tracks tracks = current.getCurrentTracks();

        // Check if current track type is disabled
        if (!tracks.isTypeSelected(trackType)) {
            return "#none";
        }

        if (trackType == 1) {
            // An audio id is only reported once an audio override exists
            Iterator iterator = PlayerActivity.player.getTrackSelectionParameters().overrides.values().iterator();
            // The do-while stops at the first override whose group is audio. With no such override
            // it returns null before any group is read.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
            } while (((androidx.media3.common.TrackSelectionOverride) iterator.next()).mediaTrackGroup.type != 1);
        }
        // The first selected group of the type wins, and only the id of its first format is
        // reported. For example, with an audio override in place and a selected audio group whose
        // first format id is "2", the result is "2".
        Iterator groupIterator = tracks.getGroups().listIterator(0);

        while (groupIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupIterator.next();
            if (group.isSelected()) {
                TrackGroup trackGroup = group.getMediaTrackGroup();
                if (trackGroup.type == trackType) {
                    return trackGroup.getFormat(0).id;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first group of trackType whose first format id equals trackTag, or null. A null
     * audio tag returns null at once. A null subtitle tag can still match a group whose first
     * format id is null, since Objects.equals treats two nulls as equal.
     */
    public static TrackGroup findTrackGroup(String trackTag, int trackType) {
        if (trackTag == null && trackType == 1) {
            return null;
        } else {
            ExoPlayer current = PlayerActivity.player;
            if (current == null) {
                return null;
            }
            Iterator iterator = current.getCurrentTracks().getGroups().listIterator(0);
            while (iterator.hasNext()) {
                TrackGroup trackGroup = ((Tracks.Group) iterator.next()).getMediaTrackGroup();
                if (trackGroup.type == trackType) {
                    if (Objects.equals(trackTag, trackGroup.getFormat(0).id)) {
                        return trackGroup;
                    }
                }
            }
        }
        return null;
    }

    /**
     * On API 34 and up only all-files access counts. On API 30 to 33 all-files access or both
     * legacy storage grants count, and on API 33 the two media read grants do as well. On API 23
     * to 29 both legacy grants are needed. Below 23 permissions are granted at install, so it
     * returns true.
     */
    public final boolean hasStoragePermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            return Environment.isExternalStorageManager();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if (Environment.isExternalStorageManager()) {
                return Environment.isExternalStorageManager();
            }
            int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (writePermission == 0 && readPermission == 0) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               int readVideo =  ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.READ_MEDIA_VIDEO");
               int readAudio = ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.READ_MEDIA_AUDIO");
               return readVideo == 0 && readAudio == 0;
            }
            // Reached only on API 30 to 32 after the same pair was found not both granted.
            return writePermission == 0 && readPermission == 0;

        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
            return writePermission == 0 && readPermission == 0;
        } else {
            return true;
        }
    }

    /**
     * Clears this app's notifications through three managers and unregisters the five notification
     * receivers. Each step has its own try, so a null manager or a receiver that was never
     * registered skips only that step. onStart, onResume and leaving PiP all call it.
     */
    public final void cancelNotifications() {
        int id = notificationId;
        notificationShown = false;
        try {
            // cancel(null, id) and cancel(id) address the same untagged notification that
            // notify(id, ...) posted.
            notificationManagerCompat.cancel(null, id);
        } catch (Exception e) {

        }
        try {
            notificationManagerCompat.cancel(null, 1);
        } catch (Exception e) {

        }
        try {
            notificationManagerCompat.cancelAll();
        } catch (Exception e) {

        }
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {

        }
        try {
            notificationManager.cancel(1);
        } catch (Exception e) {

        }
        try {
            NotificationManager systemManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            try {
                systemManager.cancelAll();
            } catch (Exception e) {

            }
            try {
                systemManager.cancel(1);
            } catch (Exception e) {

            }
            systemManager.cancel(id);
        } catch (Exception e) {

        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as happens when onPause skipped registration. The catch absorbs it.
        try {
            unregisterReceiver(previousReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(toggleReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(nextReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Both style keys are read by presence only; their values are never used.
     */
    public final void applySubtitleStyle() {
        subtitleBold = preferences.contains("SUBTITLE_STYLE_BOLD");
        subtitleEmbedded = preferences.contains("SUBTITLE_STYLE_EMBEDDED");
        try {
            // Screens at least 720 dp wide on their smallest side get the same smaller caption
            // sizes as TVs.
            boolean isLargeScreen = isTvDevice(this);
            if (getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp >= 720) {
                isLargeScreen = true;
            }
            CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
            SubtitleView subtitleView = playerView.getSubtitleView();
            // The system caption font scale falls into four bands: above 1.01 (1.99 and up being
            // its own step), 0.99 to 1.01, above 0.26, and the rest. Large screens get the smaller
            // value in each band. For example, a scale of 1.5 on a phone gives captionScale 1.1.
            float fontScale = captioningManager.getFontScale();
            if (fontScale > 1.01f) {
                if (fontScale >= 1.99f) {
                    if (isLargeScreen) {
                        captionScale = 1.15f;
                    } else {
                        captionScale = 1.2f;
                    }
                } else if (isLargeScreen) {
                    captionScale = 1.0f;
                } else {
                    captionScale = 1.1f;
                }
            } else if (fontScale >= 0.99f) {
                if (isLargeScreen) {
                    captionScale = 0.85f;
                } else {
                    captionScale = 1.0f;
                }
            } else if (fontScale > 0.26f) {
                if (isLargeScreen) {
                    captionScale = 0.75f;
                } else {
                    captionScale = 0.9f;
                }
            } else if (isLargeScreen) {
                captionScale = 0.65f;
            } else {
                captionScale = 0.8f;
            }
            if (subtitleView != null) {
                CaptioningManager.CaptionStyle userStyle = captioningManager.getUserStyle();
                CaptionStyleCompat userCaptionStyle = CaptionStyleCompat.createFromCaptionStyle(userStyle);
                // Each user caption attribute is used only when the user set it. Otherwise the
                // text is white, the background and window are transparent, the edge type is 1 and
                // the edge is black. The weight follows the bold key.
                subtitleView.setStyle(new CaptionStyleCompat(userStyle.hasForegroundColor() ? userCaptionStyle.foregroundColor : Color.WHITE, userStyle.hasBackgroundColor() ? userCaptionStyle.backgroundColor : Color.TRANSPARENT, userStyle.hasWindowColor() ? userCaptionStyle.windowColor : Color.TRANSPARENT, userStyle.hasEdgeType() ? userCaptionStyle.edgeType : 1, userStyle.hasEdgeColor() ? userCaptionStyle.edgeColor : Color.BLACK, Typeface.create(userCaptionStyle.typeface == null ? Typeface.DEFAULT : userCaptionStyle.typeface, subtitleBold ? Typeface.BOLD : Typeface.NORMAL)));
                subtitleView.setApplyEmbeddedStyles(subtitleEmbedded);
                subtitleView.setBottomPaddingFraction(0.05333333F);
            }
            if (subtitleView != null) {
                float calculatedSize;
                // In landscape the text size is 0.0533 × captionScale. In portrait that is divided
                // by the long-to-short side ratio, and both results are then divided by 1.5. For
                // example, portrait 1080×2400 at scale 1 gives a ratio of 2.222, so 0.0533 / 2.222
                // = 0.024, and after dividing by 1.5 the size is 0.016.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    calculatedSize = 0.0533f * captionScale;
                } else {
                    float screenRatio;
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    float ratio = (float) metrics.heightPixels / metrics.widthPixels;
                    // Taking the larger of the two ratios gives the same result whichever way the
                    // metrics report width and height.
                    if (ratio < 1) {
                        screenRatio = 1.0f / ratio;
                    } else {
                        screenRatio = ratio;
                    }
                    calculatedSize = 0.0533f * captionScale / screenRatio;
                }
                subtitleView.setFractionalTextSize(calculatedSize/1.5f);
            }
        } catch (Exception e) {
            // A failure is kept under "Last Error" instead of being thrown. commit writes the
            // value synchronously.
            preferences.edit().putString("Last Error","Subtitle View by Device : " + e.toString()).commit();
        }
    }

    /**
     * Showing the info panel fills both lines from errorTitle and errorMessage. Hiding it brings back
     * trackPanel only in audio mode. nextCard follows hasNextItem either way.
     */
    public final void setInfoPanelVisible(boolean visible) {
        if (visible) {
            infoTitleText.setText(errorTitle);
            infoMessageText.setText(errorMessage);
            infoPanel.setVisibility(View.VISIBLE);
            trackPanel.setVisibility(View.GONE);
        } else {
            infoPanel.setVisibility(View.GONE);
            if (audioMode) {
                trackPanel.setVisibility(View.VISIBLE);
            }
        }
        if (hasNextItem()) {
            nextCard.setVisibility(View.VISIBLE);
        } else {
            nextCard.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for a null path. "Disable resume in PIP" applies only while inPipMode is true.
     * "Disable resume video" applies everywhere. An empty stored string also gives 0.
     */
    public final long getResumePosition(String path){
        if (path != null) {
            if (inPipMode) {
                if (preferences.contains("Disable resume in PIP")) {
                    return 0;
                }
                if (preferences.contains("Disable resume video") || preferences.getString("Resume " + path, "").equals("")) {
                    return 0;
                } else {
                    // For mediaPath "/a.mp4" the key is "Resume /a.mp4", and a stored "95000"
                    // returns 95000 ms. The value must parse as an int.
                    return Integer.parseInt(preferences.getString("Resume " + path, ""));
                }
            }
            if (preferences.contains("Disable resume video") || preferences.getString("Resume " + path, "").equals("")) {
                return 0;
            } else {
                return Integer.parseInt(preferences.getString("Resume " + path, ""));
            }
        }
        return 0;
    }

    /**
     * new File(url).getParent() works on the string only, without touching the disk.
     * "/storage/x/a.mp4" gives "/storage/x", and a path with no separator gives null. A null url
     * makes the File constructor throw, and the folder is then cut from mediaPath by removing its
     * last segment.
     */
    public final String getParentFolder(String url) {
        String parentFolder;
        try {
            File file = new File(url);
            parentFolder = file.getParent();
        } catch (Exception e) {
            parentFolder = mediaPath.replace("/".concat(Uri.parse(mediaPath).getLastPathSegment()), "");
        }
        return parentFolder;
    }

    public final boolean hasNextItem() {
        // The last index is size - 1. For example, index 2 in a list of 3 returns false.
        if (playlist.size() == 0 || playlistIndex == playlist.size() - 1) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean hasPreviousItem() {
        // Index 0 and an empty list both return false.
        if (playlist.size() == 0 || playlistIndex <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns mediaPath or mediaUri into a playing item on a new ExoPlayer. It fills in whichever of
     * the two is missing and sets the title. It tears down the old player, session and enhancer,
     * then builds a player from the stored decoder and tunneling settings. A saved subtitle is
     * attached if its file still exists, and playback starts at the stored resume position.
     */
    public final void loadMedia() {
        // A new item has not completed yet, so its position is saved again.
        skipResume = false;
        if (mediaPath != null || mediaUri != null) {
            if (mediaUri == null) {
                if (mediaPath != null && !mediaPath.equals("")) {
                    if (isStream) {
                        mediaUri = Uri.parse(mediaPath);
                    } else {
                        mediaUri = Uri.fromFile(new File(mediaPath));
                    }
                }
            }
            if (mediaPath == null || mediaPath.equals("")) {
                if (mediaUri != null) {
                    try {
                        mediaPath = mediaUri.getPath();
                    } catch (Exception e) {
                    }
                }
            }
        }

        try {
            if (mediaUri != null) {
                // The display name comes from the uri. When it is empty, the last segment of
                // mediaPath is used instead.
                displayName = SyreLorUtils.getFileName(mediaUri, this);
                if (displayName != null && !displayName.equals("")) {
                    titleLabel.setText(displayName);
                } else {
                    if (mediaPath != null && !mediaPath.equals("")) {
                        displayName = Uri.parse(mediaPath).getLastPathSegment();
                        titleLabel.setText(displayName);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Each release call has its own try, so a null player on the first load only skips these
        // steps.
        // The old player's audio session is announced closed before it goes.
        setAudioEffectSession(false);
        try {
            player.stop();
        } catch (Exception e) {
        }
        try {
            player.clearMediaItems();
        } catch (Exception e) {
        }
        try {
            player.release();
        } catch (Exception e) {
        }
        // Cleared before the rebuild, so nothing below reaches the released player through the
        // static field.
        player = null;

        // An allocator that trims on reset, with segments of 327680 bytes (320 KiB).
        DefaultAllocator allocator = new DefaultAllocator(true, 327680);
        // At least 15 s and at most 250 s are buffered, playback starts after 7.5 s, and it
        // restarts after a rebuffer at 15 s. Time thresholds take priority over the byte target.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(15000, 250000, 7500, 15000).setPrioritizeTimeOverSizeThresholds(true).build();

        DefaultTrackSelector selector = new DefaultTrackSelector(this);
        trackSelector = selector;
        DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
        // This first setParameters applies the selector's default parameters unchanged.
        selector.setParameters(parametersBuilder);
        // Tunneling is enabled by the key's presence alone.
        if (preferences.contains("Tunneling Service Enabled")) {
            DefaultTrackSelector.Parameters.Builder tunnelingBuilder = trackSelector.buildUponParameters();
            tunnelingBuilder.setTunnelingEnabled(true);
            trackSelector.setParameters(tunnelingBuilder);
        }
        // The speed label goes back to its default text for every new item.
        speedText.setText(getString(2131952208));
        playbackSpeed = 1f;
        // The repeat mode also goes back to 1 for every new item.
        repeatMode = 1;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        synchronized (extractorsFactory) {
            extractorsFactory.setTsExtractorFlags(0x40);
        }
        // Constant-bitrate seeking lets files without a seek index still seek, by estimating
        // positions from the bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        if (playerBuilder != null) {
            playerBuilder = null;
        }
        // With RENDER_FACTORY_OFF the builder's default renderers are used. Otherwise the
        // extension renderer mode follows DECODER PRIORITY: "DDO" gives 0 (off), "PDD" gives 2
        // (prefer extension decoders), and anything else gives 1 (on).
        if (preferences.contains("RENDER_FACTORY_OFF")) {
            playerBuilder = new ExoPlayer.Builder(this);
        } else {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            String decoder = preferences.getString("DECODER PRIORITY", "");
            switch (decoder) {
                case "DDO":
                    renderersFactory.setExtensionRendererMode(0);
                    break;
                case "PDD":
                    renderersFactory.setExtensionRendererMode(2);
                    break;
                default:
                    renderersFactory.setExtensionRendererMode(1);
                    break;
            }
            playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        }
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this, extractorsFactory);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        if (isStream) {
            if (mediaPath != null && mediaPath.startsWith("http")) {
                HashMap headers = new HashMap<>();
                String userInfo = Uri.parse(mediaPath).getUserInfo();
                if (userInfo != null && userInfo.length() > 0 && userInfo.contains(":")) {
                    // Credentials embedded in the stream URL become a Basic auth header
                    headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(), Base64.NO_WRAP));
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
                    httpFactory.setDefaultRequestProperties(headers);
                    // This replaces the source factory set above, so only streams with credentials
                    // in their url use this HTTP source.
                    DefaultMediaSourceFactory streamSourceFactory = new DefaultMediaSourceFactory(httpFactory, extractorsFactory);
                    playerBuilder.setMediaSourceFactory(streamSourceFactory);
                }
            }
        }
        // The static field and the view get the new player in one step; playerView now renders it.
        ExoPlayer newPlayer = PlayerActivity.player = playerBuilder.build();
        playerView.setPlayer(newPlayer);
        // this.mediaSession reads the static field shared with onDestroy.
        MediaSession oldSession = this.mediaSession;
        if (oldSession != null) {
            oldSession.release();
        }

        try {
            // The session hands the headset and system media buttons to the new player.
            this.mediaSession = new MediaSession.Builder(this, PlayerActivity.player).build();
        } catch (IllegalStateException e) {
            preferences.edit().putString("Last Error","mMediaSession : " + e.toString()).commit();
        }
        // The enhancer is tied to one audio session id, so it must be rebuilt for the new player's
        // session.
        AudioEffect oldEnhancer = PlayerActivity.loudnessEnhancer;
        if (oldEnhancer != null) {
            oldEnhancer.release();
        }
        try {
            PlayerActivity.loudnessEnhancer = new LoudnessEnhancer(PlayerActivity.player.getAudioSessionId());
        } catch (RuntimeException e) {
            preferences.edit().putString("Last Error","Loudness Enhancer : " + e.toString()).commit();
        }
        try {
            // Opening is sent after the build, so the announced session id belongs to the new
            // player.
            setAudioEffectSession(true);
        } catch (Exception e) {

        }
        try {
            if (mediaUri != null) {
                MediaItem.Builder itemBuilder = new MediaItem.Builder();
                List subtitles = Collections.emptyList();
                // The saved subtitle sits under mediaPath + "SUBTITLE_URI", written by
                // onActivityResult after a file is picked.
                if (preferences.contains(mediaPath.concat("SUBTITLE_URI"))) {
                    String subtitlePath = preferences.getString(mediaPath.concat("SUBTITLE_URI"), null);
                    Uri subtitleUri = subtitlePath.startsWith("content://") ? Uri.parse(subtitlePath) : Uri.fromFile(new File(subtitlePath));
                    boolean exists;
                    String scheme = subtitleUri.getScheme();
                    // File uris are checked on disk. Content uris are checked by opening and
                    // closing a stream, which fails once the read grant is gone.
                    if (!"content".equals(scheme)) {
                        String filePath = "file".equals(scheme) ? subtitleUri.getPath() : subtitleUri.toString();
                        exists = new File(filePath).exists();
                    } else {
                        exists = false;
                        try {
                            getContentResolver().openInputStream(subtitleUri).close();
                            exists = true;
                        } catch (Exception e) {
                        }
                    }
                    if (exists) {
                        subtitles = Collections.singletonList(MediaUtils.buildSubtitleItem(this, subtitleUri));
                    } else {
                        // A missing subtitle file loses its key, so showSubtitleMenu no longer
                        // offers the remove row.
                        preferences.edit().remove(mediaPath.concat("SUBTITLE_URI")).commit();
                    }
                }
                itemBuilder.setUri(mediaUri).setSubtitleConfigurations(subtitles);
                // The second argument is the start position in ms; 0 starts from the beginning.
                PlayerActivity.player.setMediaItem(itemBuilder.build(), getResumePosition(mediaPath));
                // Every new player gets the same listener instance.
                PlayerActivity.player.addListener(playerListener);
                PlayerActivity.player.prepare();
                PlayerActivity.player.play();
            }
        } catch (Exception e) {

        }
        // Runs even when nothing was prepared, so the resolution label is refreshed in every case.
        updateMediaInfo();
    }

    /**
     * Shows or hides the detail rows and the five caption lines together. The expand button's
     * arrow turns to 180° when open and back to 0° when closed.
     */
    public final void setDetailRowsVisible(boolean visible) {
        if (visible) {
            detailRows.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            captionTwo.setVisibility(View.VISIBLE);
            captionThree.setVisibility(View.VISIBLE);
            captionFour.setVisibility(View.VISIBLE);
            captionFive.setVisibility(View.VISIBLE);
            expandButton.setRotation(180);
        } else {
            detailRows.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            captionTwo.setVisibility(View.GONE);
            captionThree.setVisibility(View.GONE);
            captionFour.setVisibility(View.GONE);
            captionFive.setVisibility(View.GONE);
            expandButton.setRotation(0);
        }
    }

    /**
     * Saves the outgoing item's track ids and position, then loads playlist[playlistIndex + 1].
     * The album art, the notification, the button states and the "Resume" key all follow the new
     * item.
     */
    public final void playNext() {
        String subtitleTrackId;
        String audioTrackId;
        try {
            audioTrackId = getSelectedTrackId(1);
            subtitleTrackId = getSelectedTrackId(3);
            saveTrackSelection(mediaPath, audioTrackId, subtitleTrackId);
        } catch (Exception e) {

        }
        saveResumePosition();
        // isLandscape is refreshed from the current configuration, except in PiP.
        if (!inPipMode) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
            } else {
                isLandscape = true;
            }
        }
        if (hasNextItem()) {
            try {
                // Clearing the uri makes loadMedia build a new one from the next path.
                mediaUri = null;
                mediaPath = null;
                Handler handler = null;
                String nextPath = (String) playlist.get((int) (playlistIndex + 1));
                mediaPath = nextPath;

                    playlistIndex = playlistIndex + 1;
                // A stored position beyond 10000 ms sets skipPending and posts PlayerDelayedTask
                // mode 1 to run 5000 ms later. While skipPending is set, playPrevious restarts
                // this item instead of stepping back.
                if (getResumePosition(nextPath) > 10000) {
                    skipPending = true;
                    handler = new Handler();
                    handler.postDelayed(new PlayerDelayedTask(this, 1), 5000);
                }
                orientationPending = true;
                loadMedia();
                // Any zoom from the previous item is reset to 1 after the load.
                pinchScale = 1f;
                videoContainer.setScaleX(1.0f);
                videoContainer.setScaleY(1.0f);
                // In audio mode the embedded picture is drawn as a circle. One fallback image is
                // used when the file has none and another when reading fails.
                if (audioMode) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mediaPath);
                        byte[] artBytes = retriever.getEmbeddedPicture();
                        retriever.release();
                        if (artBytes != null) {
                            Bitmap art = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
                            RoundedBitmapDrawable roundedArt = RoundedBitmapDrawableFactory.create(getResources(), art);
                            roundedArt.setCircular(true);
                            albumArtImage.setImageDrawable(roundedArt);
                            albumArtImage.setVisibility(View.VISIBLE);
                        } else {
                            albumArtImage.setVisibility(View.VISIBLE);
                            albumArtImage.setImageResource(2131231085);
                        }
                    } catch (Exception e) {
                        albumArtImage.setVisibility(View.VISIBLE);
                        albumArtImage.setImageResource(2131231082);
                    }
                }
                if (notificationShown) {
                    showNotification();
                }
                if (hasNextItem()) {
                    nextButton.setAlpha(1.0f);
                } else {
                    nextButton.setAlpha(0.4f);
                }
                if (hasPreviousItem()) {
                    previousButton.setAlpha(1.0f);
                } else {
                    previousButton.setAlpha(0.4f);
                }
                // Only for launches from the local video list, the "Resume" key is set to the new
                // path.
                if (getIntent().hasExtra("data")) {
                    preferences.edit().putString("Resume", mediaPath).commit();
                }
            } catch (Exception e) {
                // The failure toast appears only in PiP; outside PiP a failed step is silent.
                if (inPipMode) {
                    Toast.makeText(getApplicationContext(), getString(2131952064), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (inPipMode) {
                Toast.makeText(getApplicationContext(), getString(2131952061), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the media-style notification used when BIG_MUSIC_NOTIFICATION is set. The title is
     * the file name, the text the parent folder, and the large icon is embedded art, a video
     * thumbnail or a fixed image. Its four buttons broadcast to the package name. Each stage that
     * fails returns before anything is posted.
     */
    public final void showMediaNotification() {
        try {
            // isPlaying is refreshed first, since the play or pause button below depends on it.
            isPlaying = PlayerActivity.player.isPlaying();
        } catch (Exception e) {
        }
        MediaSessionCompat sessionCompat;
        try {
            notificationTitle = SyreLorUtils.getFileName(Uri.parse(mediaPath), this);
            notificationArtist = Uri.parse(getParentFolder(mediaPath)).getLastPathSegment();
            // The notification's own session is made once and released in onDestroy.
            if (notificationSession == null) {
                notificationSession = new MediaSessionCompat(getApplicationContext(), "SUic Player");
            }
            sessionCompat = notificationSession;
            // 3 combines FLAG_HANDLES_MEDIA_BUTTONS (1) and FLAG_HANDLES_TRANSPORT_CONTROLS (2).
            sessionCompat.setFlags(3);
            sessionCompat.setActive(true);
        } catch (Exception e) {
            return;
        }
        Bitmap bitmap;
        try {
            // Audio uses its embedded art, streams use a fixed image and local video a thumbnail.
            // Any failure falls back to the fixed image, and if even that fails nothing is posted.
            if (audioMode) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mediaPath);
                byte[] embeddedPicture = retriever.getEmbeddedPicture();
                retriever.release();
                if (embeddedPicture != null) {
                    bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), 2131231083);
                }
            } else if (isStream) {
                bitmap = BitmapFactory.decodeResource(getResources(), 2131231083);
            } else {
                int width;
                int height;
                Format format = PlayerActivity.player.getVideoFormat();
                if (format != null) {
                    width = format.width;
                    height = format.height;
                } else {
                    height = 96;
                    try {
                        width = Integer.parseInt(videoWidth);
                        height = Integer.parseInt(videoHeight);
                    } catch (Exception e) {
                        width = 96;
                    }
                }
                new Size(width, height);
                // Kind 1 is MediaStore's MINI_KIND thumbnail size.
                bitmap = ThumbnailUtils.createVideoThumbnail(mediaPath, 1);
            }
        } catch (Exception e) {
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), 2131231083);
            } catch (Exception e2) {
                return;
            }
        }
        PendingIntent previousIntent;
        PendingIntent playIntent;
        PendingIntent pauseIntent;
        PendingIntent nextIntent;
        PendingIntent closeIntent;
        PendingIntent activityIntent;
        try {
            // Each button is a broadcast whose action is the package name, told apart by the
            // "status" extra. Because only the extra differs, the request codes 16, 4, 2, 32 and 1
            // keep FLAG_UPDATE_CURRENT from merging them into one PendingIntent.
            previousIntent = PendingIntent.getBroadcast(getApplicationContext(), 16,
                    new Intent(getApplicationContext().getPackageName()).putExtra("status", "Previous"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            playIntent = PendingIntent.getBroadcast(getApplicationContext(), 4,
                    new Intent(getApplicationContext().getPackageName()).putExtra("status", "Play"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 2,
                    new Intent(getApplicationContext().getPackageName()).putExtra("status", "Pause"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            nextIntent = PendingIntent.getBroadcast(getApplicationContext(), 32,
                    new Intent(getApplicationContext().getPackageName()).putExtra("status", "Next"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            closeIntent = PendingIntent.getBroadcast(getApplicationContext(), 1,
                    new Intent(getApplicationContext().getPackageName()).putExtra("status", "Close"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The content intent reopens the player with the same launch kind. For "data", "music"
            // or "stream" it carries the current path and "home"; a launch from another app reuses
            // the path as the intent's data.
            launchIntent = new Intent(this, PlayerActivity.class);
            if (getIntent().hasExtra("data")) {
                launchIntent.putExtra("data", mediaPath);
                launchIntent.putExtra("home", "true");
                if (getIntent().hasExtra("position")) {
                    // folderReseat tells onBackPressed of the reopened player to hand the parent
                    // folder back to HomeActivity.
                    launchIntent.putExtra("folderReseat", "true");
                }
            } else if (getIntent().hasExtra("music")) {
                launchIntent.putExtra("music", mediaPath);
                launchIntent.putExtra("home", "true");
            } else if (getIntent().hasExtra("stream")) {
                launchIntent.putExtra("stream", mediaPath);
                launchIntent.putExtra("home", "true");
            } else {
                launchIntent.setData(Uri.parse(mediaPath));
            }
            // NEW_TASK together with CLEAR_TASK replaces the current task with the reopened
            // player.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activityIntent = PendingIntent.getActivity(this, 6, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Sent when the notification is dismissed; it opens a PlayerActivity with no extras.
            PendingIntent deleteIntent = PendingIntent.getActivity(getApplicationContext(), 5,
                    new Intent(getApplicationContext(), PlayerActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder = builder;
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setDeleteIntent(deleteIntent);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentTitle(notificationTitle);
            notificationBuilder.setContentText(notificationArtist);
        } catch (Exception e) {
            return;
        }
        try {
            // The task stack wraps the launch intent. If that throws, the plain activity intent is
            // used.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(launchIntent);
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            try {
                notificationBuilder.setContentIntent(activityIntent);
            } catch (Exception e2) {
                return;
            }
        }
        try {
            // Without the key the default small icon is used; with the key, only the two known
            // names set one.
            if (preferences.contains("NOTIFICATION_ICON")) {
                String icon = preferences.getString("NOTIFICATION_ICON", "");
                switch (icon) {
                    case "Notification Icon Video":
                        notificationBuilder.setSmallIcon(2131231186);
                        break;
                    case "Notification Icon SUic":
                        notificationBuilder.setSmallIcon(2131230845);
                        break;
                    default:
                        break;
                }
            } else {
                notificationBuilder.setSmallIcon(2131231159);
            }
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setTicker("SUic Player Background Playback");
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            // Indices 0, 1 and 2 are previous, play or pause, and next, the first three actions
            // added below.
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            // Linking the session token lets the system treat the notification as media controls
            // for that session.
            mediaStyle.setMediaSession(sessionCompat.getSessionToken());
            notificationBuilder.setStyle(mediaStyle);
            // The three behaviour flags are read by key presence only.
            notificationBuilder.setOngoing(preferences.contains("NOTIFICATION_ONGOING"));
            notificationBuilder.setOnlyAlertOnce(preferences.contains("NOTIFICATION_ALERT_ONCE"));
            notificationBuilder.setAutoCancel(preferences.contains("NOTIFICATION_AUTO_CANCEL"));
            // Previous and next always get a button, with a different icon when there is no
            // neighbour; the broadcast is sent either way.
            if (hasPreviousItem()) {
                notificationBuilder.addAction(2131231130, "Previous", previousIntent);
            } else {
                notificationBuilder.addAction(2131231112, "Previous", previousIntent);
            }
            if (isPlaying) {
                notificationBuilder.addAction(2131231098, "Pause", pauseIntent);
            } else {
                notificationBuilder.addAction(2131231104, "Play", playIntent);
            }
            if (hasNextItem()) {
                notificationBuilder.addAction(2131231129, "Next", nextIntent);
            } else {
                notificationBuilder.addAction(2131231092, "Next", nextIntent);
            }
            notificationBuilder.addAction(2131231010, "Close", closeIntent);
            // Metadata and playback state go to the session only on API 29 and up.
            if (Build.VERSION.SDK_INT >= 29) {
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", bitmap);
                metadataBuilder.putString("android.media.metadata.TITLE", notificationTitle);
                metadataBuilder.putString("android.media.metadata.ARTIST", notificationArtist);
                long metadataDuration = PlayerActivity.player.getDuration();
                metadataBuilder.putLong("android.media.metadata.DURATION", metadataDuration);
                MediaMetadataCompat metadataCompat = metadataBuilder.build();
                sessionCompat.setMetadata(metadataCompat);
                long duration = PlayerActivity.player.getDuration();
                long position = PlayerActivity.player.getCurrentPosition();
                float speed = playbackSpeed;
                long updateTime = SystemClock.elapsedRealtime();
                // 3 = playing, 2 = paused
                int state = isPlaying ? 3 : 2;
                try {
                    sessionCompat.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, position, speed, updateTime)
                            .setBufferedPosition(duration).setActions(310L).build());
                } catch (Exception e) {
                }
                // A new ControlsCallback is attached on each call, on a Handler for the
                // current thread.
                sessionCompat.setCallback(new ControlsCallback(this), new Handler());
            }
        } catch (Exception e) {
            return;
        }
        try {
            NotificationManagerCompat manager = notificationManagerCompat = NotificationManagerCompat.from(this);
            // On API 33 and up the notification is posted only while POST_NOTIFICATIONS is
            // granted. setAudioMode requests it when the same check returns -1.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == 0) {
                    notificationManagerCompat.notify(notificationId, notificationBuilder.build());
                }
            } else {
                manager.notify(notificationId, notificationBuilder.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets enteringPip first, so the onPause that follows keeps playing. The PiP aspect ratio
     * comes from the video format, from the stored width and height, or 16:9 for a stream without
     * a format. The source rect hint is the player view's visible area.
     */
    public final void enterPipMode() {
        enteringPip = true;
        if (isPipSupported()) {
            try {
                Format format = PlayerActivity.player.getVideoFormat();
                playerView.hideController();
                if (format != null) {
                    // The zoom is reset and resize mode 0 (fit) is set, so the PiP window shows
                    // the whole frame.
                    videoContainer.setScaleX(1.0F);
                    videoContainer.setScaleY(1.0F);
                    Rect rect = new Rect();
                    playerView.getGlobalVisibleRect(rect);
                    playerView.setResizeMode(0);
                    int sdk = Build.VERSION.SDK_INT;
                    // For example, a 1920×1080 format gives a ratio of 1920/1080.
                    // enterPictureInPictureMode throws for ratios outside its allowed range, and
                    // any throw above falls to the catch.
                    Rational rational = pipAspectRatio = new Rational(format.width, format.height);
                    if (sdk >= 26) {
                        pipParamsBuilder.setAspectRatio(rational).setSourceRectHint(rect);
                    }
                    if (sdk >= 26) {
                        enterPictureInPictureMode(pipParamsBuilder.build());
                    }
                    inPipMode = true;
                    progressBar.setVisibility(View.GONE);
                    if (!preferences.contains("Disable progress bar in pip")) {
                        pipProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    playerView.hideController();
                    if (isStream) {
                        videoContainer.setScaleX(1.0F);
                        videoContainer.setScaleY(1.0F);
                        playerView.setResizeMode(0);
                        pipAspectRatio = new Rational(16, 9);
                    } else {
                        try {
                            videoContainer.setScaleX(1.0F);
                            videoContainer.setScaleY(1.0F);
                            playerView.setResizeMode(0);
                            // Without a format the ratio comes from the width and height stored by
                            // updateMediaInfo. If they do not parse, the previous pipAspectRatio
                            // stays.
                            pipAspectRatio = new Rational(Integer.parseInt(videoWidth), Integer.parseInt(videoHeight));
                        } catch (Exception e) {
                        }
                    }
                    Rect rect = new Rect();
                    playerView.getGlobalVisibleRect(rect);
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 26) {
                        pipParamsBuilder.setAspectRatio(pipAspectRatio).setSourceRectHint(rect);
                    }
                    if (sdk >= 26) {
                        enterPictureInPictureMode(pipParamsBuilder.build());
                    }
                    inPipMode = true;
                    progressBar.setVisibility(View.GONE);
                    if (!preferences.contains("Disable progress bar in pip")) {
                        pipProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // The retry enters PiP with whatever the builder already holds.
                try {
                    playerView.hideController();
                    if (Build.VERSION.SDK_INT >= 26) {
                        enterPictureInPictureMode(pipParamsBuilder.build());
                    }
                    inPipMode = true;
                    progressBar.setVisibility(View.GONE);
                    if (!preferences.contains("Disable progress bar in pip")) {
                        pipProgressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e2) {
                    preferences.edit().putString("Last Error", "ERROR : ".concat(e2.toString())).commit();
                }
            }
        } else {
            // Without PiP support the toast is shown and updatePipActions then does nothing.
            Toast.makeText(getApplicationContext(), getString(2131952121), Toast.LENGTH_SHORT).show();
        }
        try {
            // The window's actions are refreshed after entering, so play or pause and next or
            // previous match the current state.
            updatePipActions();
        } catch (Exception e) {
        }
    }

    /**
     * Restores the per-file resize mode and scale. "Zoom Mode <path>" holds CROP, SPLIT or
     * DEFAULT. "Pinch Zoom <path>" holds the landscape scale and "Portrait Zoom <path>" the
     * portrait scale as float strings. Stored resize modes are applied in portrait only while
     * "Zoom in portrait mode" is set; a stored portrait scale still applies without it.
     */
    public final void applyZoomMode() {
        try {
            if (preferences.contains("Zoom in portrait mode")) {
                if (preferences.contains("Zoom Mode ".concat(mediaPath))) {
                    String mode = preferences.getString("Zoom Mode ".concat(mediaPath), "");
                    switch (mode) {
                        // CROP uses resize mode 1 (fixed width) in landscape and 2 (fixed height)
                        // in portrait. SPLIT uses 3 (fill) and DEFAULT uses 0 (fit).
                        case "CROP":
                            zoomMode = 0.0;
                            if (isLandscape) {
                                playerView.setResizeMode(1);
                            } else {
                                playerView.setResizeMode(2);
                            }
                            break;
                        case "SPLIT":
                            zoomMode = 1.0;
                            playerView.setResizeMode(3);
                            break;
                        case "DEFAULT":
                            zoomMode = 2.0;
                            playerView.setResizeMode(0);
                            break;
                        default:
                            break;
                    }
                } else {
                    zoomMode = 2.0;
                    playerView.setResizeMode(0);
                }
                // Here a landscape screen reads the landscape scale and a portrait screen the
                // portrait scale. A missing key leaves the current scale as it is.
                if (isLandscape) {
                    if (preferences.contains("Pinch Zoom ".concat(mediaPath))) {
                        // A value that does not parse as a float throws, and the outer catch
                        // leaves the layout as set so far.
                        float scale = Float.parseFloat(preferences.getString("Pinch Zoom ".concat(mediaPath), ""));
                        pinchScale = scale;
                        videoContainer.setScaleX(scale);
                        videoContainer.setScaleY(scale);
                    }
                } else if (preferences.contains("Portrait Zoom ".concat(mediaPath))) {
                    float scale = Float.parseFloat(preferences.getString("Portrait Zoom ".concat(mediaPath), ""));
                    pinchScale = scale;
                    videoContainer.setScaleX(scale);
                    videoContainer.setScaleY(scale);
                }
            } else if (isLandscape) {
                if (preferences.contains("Zoom Mode ".concat(mediaPath))) {
                    String mode = preferences.getString("Zoom Mode ".concat(mediaPath), "");
                    switch (mode) {
                        case "CROP":
                            zoomMode = 0.0;
                            playerView.setResizeMode(1);
                            break;
                        case "SPLIT":
                            zoomMode = 1.0;
                            playerView.setResizeMode(3);
                            break;
                        case "DEFAULT":
                            zoomMode = 2.0;
                            playerView.setResizeMode(0);
                            break;
                        default:
                            break;
                    }
                } else {
                    zoomMode = 2.0;
                    playerView.setResizeMode(0);
                }
                // Without a stored landscape scale the container goes back to 1.
                if (preferences.contains("Pinch Zoom ".concat(mediaPath))) {
                    float scale = Float.parseFloat(preferences.getString("Pinch Zoom ".concat(mediaPath), ""));
                    pinchScale = scale;
                    videoContainer.setScaleX(scale);
                    videoContainer.setScaleY(scale);
                } else {
                    videoContainer.setScaleX(1.0F);
                    videoContainer.setScaleY(1.0F);
                    pinchScale = 1.0F;
                }
            } else if (preferences.contains("Portrait Zoom ".concat(mediaPath))) {
                zoomMode = 2.0;
                playerView.setResizeMode(0);
                float scale = Float.parseFloat(preferences.getString("Portrait Zoom ".concat(mediaPath), ""));
                pinchScale = scale;
                videoContainer.setScaleX(scale);
                videoContainer.setScaleY(scale);
            } else {
                zoomMode = 2.0;
                playerView.setResizeMode(0);
                videoContainer.setScaleX(1.0F);
                videoContainer.setScaleY(1.0F);
                pinchScale = 1.0F;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves the track ids and position. While skipPending is set it restarts the current item;
     * otherwise it loads playlist[playlistIndex - 1] and updates art, notification and buttons
     * like playNext.
     */
    public final void playPrevious() {
        try {
            saveTrackSelection(mediaPath, getSelectedTrackId(1), getSelectedTrackId(3));
        } catch (Exception e) {
        }
        saveResumePosition();
        if (skipPending) {
            // A second press within the resume window restarts the current item instead
            skipPending = false;
            ExoPlayer current = PlayerActivity.player;
            if (current != null) {
                current.seekTo(0L);
            }
        } else {
            // isLandscape is refreshed here even in PiP, unlike in playNext.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
            } else {
                isLandscape = true;
            }
            if (hasPreviousItem()) {
                try {
                    mediaUri = null;
                    mediaPath = null;
                    mediaPath = (String) playlist.get((int) (playlistIndex - 1.0));
                    playlistIndex -= 1.0;
                    orientationPending = true;
                    loadMedia();
                    // Unlike playNext, the resume check here runs after loadMedia and posts
                    // PlayerDelayedTask mode 2.
                    if (getResumePosition(mediaPath) > 10000L) {
                        skipPending = true;
                        new Handler().postDelayed(new PlayerDelayedTask(this, 2), 5000L);
                    }
                    pinchScale = 1.0F;
                    videoContainer.setScaleX(1.0F);
                    videoContainer.setScaleY(1.0F);
                    if (audioMode) {
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(mediaPath);
                            byte[] artBytes = retriever.getEmbeddedPicture();
                            retriever.release();
                            if (artBytes != null) {
                                Bitmap art = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
                                RoundedBitmapDrawable roundedArt = RoundedBitmapDrawableFactory.create(getResources(), art);
                                roundedArt.setCircular(true);
                                albumArtImage.setImageDrawable(roundedArt);
                                albumArtImage.setVisibility(View.VISIBLE);
                            } else {
                                albumArtImage.setVisibility(View.VISIBLE);
                                albumArtImage.setImageResource(2131231085);
                            }
                        } catch (Exception e) {
                            albumArtImage.setVisibility(View.VISIBLE);
                            albumArtImage.setImageResource(2131231082);
                        }
                    }
                    if (notificationShown) {
                        showNotification();
                    }
                    if (hasNextItem()) {
                        nextButton.setAlpha(1.0F);
                    } else {
                        nextButton.setAlpha(0.4F);
                    }
                    if (hasPreviousItem()) {
                        previousButton.setAlpha(1.0F);
                    } else {
                        previousButton.setAlpha(0.4F);
                    }
                    if (getIntent().hasExtra("data")) {
                        preferences.edit().putString("Resume", mediaPath).commit();
                    }
                } catch (Exception e) {
                    if (inPipMode) {
                        Toast.makeText(getApplicationContext(), getString(2131952064), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (inPipMode) {
                Toast.makeText(getApplicationContext(), getString(2131952063), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing without a player. Clears the entry when the item is not seekable, when the
     * position equals the duration, when skipResume is set, or when anything fails; otherwise it
     * stores the position. A cleared entry makes getResumePosition return 0.
     */
    public final void saveResumePosition() {
        try {
            ExoPlayer current = PlayerActivity.player;
            if (current == null) {
                return;
            }
            if (!current.isCurrentMediaItemSeekable()) {
                preferences.edit().remove("Resume ".concat(mediaPath)).commit();
                return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            // For example, with a 60000 ms item at 42000 ms the key "Resume <path>" gets "42000".
            // At exactly 60000 the key is removed, so the next open starts at 0.
            resumePosition = PlayerActivity.player.getCurrentPosition();
            if (PlayerActivity.player.getDuration() == PlayerActivity.player.getCurrentPosition()) {
                preferences.edit().remove("Resume ".concat(mediaPath)).commit();
            } else if (skipResume) {
                preferences.edit().remove("Resume ".concat(mediaPath)).commit();
            } else {
                preferences.edit().putString("Resume ".concat(mediaPath), String.valueOf((long) resumePosition)).commit();
            }
        } catch (Exception e) {
            try {
                preferences.edit().remove("Resume ".concat(mediaPath)).commit();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Re-applies the ids that saveTrackSelection stored. A subtitle id of "#none" turns text off
     * by ignoring the default and forced flags (1 and 2). Each id that matches a current group
     * becomes an override that selects that group.
     */
    public final void restoreTrackSelection(String subtitleId, String audioId) {
        if ("#none".equals(subtitleId)) {
            DefaultTrackSelector selector = trackSelector;
            if (selector == null) {
                return;
            }
            DefaultTrackSelector.Parameters.Builder builder = selector.buildUponParameters();
            builder.setIgnoredTextSelectionFlags(3);
            selector.setParameters(builder.build());
        }
        TrackGroup subtitleGroup = findTrackGroup(subtitleId, 3);
        TrackGroup audioGroup = findTrackGroup(audioId, 1);
        List<TrackSelectionOverride> overrides = new ArrayList<>();
        ArrayList trackIndices = new ArrayList<>();
        // Both overrides select index 0, the format whose id findTrackGroup matched.
        trackIndices.add(Integer.valueOf(0));
        TrackSelectionOverride override;
        if (subtitleGroup != null) {
            override = new TrackSelectionOverride(subtitleGroup, trackIndices);
            overrides.add(override);
        } else {
            override = null;
        }
        if (audioGroup != null) {
            override = new TrackSelectionOverride(audioGroup, trackIndices);
            overrides.add(override);
        }
        ExoPlayer current = PlayerActivity.player;
        if (current != null) {
            TrackSelectionParameters parameters = current.getTrackSelectionParameters();
            TrackSelectionParameters.Builder builder = parameters.buildUpon();
            // Both saved choices are applied: the subtitle override and the audio override.
            for (TrackSelectionOverride restored : overrides) {
                // setOverrideForType clears other overrides of the same track type, so a restored
                // choice replaces any earlier one of its type.
                builder.setOverrideForType(restored);
            }
            PlayerActivity.player.setTrackSelectionParameters(builder.build());
        }
    }

    /**
     * Posts the compact notification unless BIG_MUSIC_NOTIFICATION asks for the media one. Its
     * four buttons broadcast the MUSIC_PREV, MUSIC_TOGGLE, MUSIC_NEXT and MUSIC_CLOSE actions,
     * which the receivers registered in onPause handle. Any failure is stored under "Last Error".
     */
    public final void showNotification() {
        if (preferences.contains("BIG_MUSIC_NOTIFICATION")) {
            showMediaNotification();
        } else {
            try {
                isPlaying = player.isPlaying();
            } catch (Exception e) {
            }
            try {
                // Here the text line is the file name and the title is the parent folder's name.
                // For "/storage/Music/a.mp3" the text is "a.mp3" and the title "Music". When the
                // two are equal, a fixed title is used.
                notificationArtist = Uri.parse(mediaPath).getLastPathSegment();
                try {
                    String path = mediaPath;
                    notificationTitle = Uri.parse(path.replace(Uri.parse(path).getLastPathSegment(), "")).getLastPathSegment();
                    String lastPathSegment = Uri.parse(mediaPath).getLastPathSegment();
                    String currentPath = mediaPath;
                    if (lastPathSegment.equals(Uri.parse(currentPath.replace(Uri.parse(currentPath).getLastPathSegment(), ""))
                            .getLastPathSegment())) {
                        notificationTitle = "Music Control Notification ";
                    }
                } catch (Exception e) {
                    notificationTitle = "Music Control Notification ";
                }
                Bitmap bitmap;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mediaPath);
                    byte[] embeddedPicture = retriever.getEmbeddedPicture();
                    retriever.release();
                    // The embedded picture is used as the large icon, with a fixed image when
                    // there is none or reading fails.
                    bitmap = embeddedPicture != null
                            ? BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length)
                            : BitmapFactory.decodeResource(getResources(), 2131231060);
                } catch (Exception e) {
                    bitmap = BitmapFactory.decodeResource(getResources(), 2131231060);
                }
                launchIntent = new Intent(this, PlayerActivity.class);
                if (getIntent().hasExtra("data")) {
                    launchIntent.putExtra("data", mediaPath);
                    launchIntent.putExtra("home", "true");
                    if (getIntent().hasExtra("position")) {
                        launchIntent.putExtra("folderReseat", "true");
                    }
                } else if (getIntent().hasExtra("music")) {
                    launchIntent.putExtra("music", mediaPath);
                    launchIntent.putExtra("home", "true");
                } else if (getIntent().hasExtra("stream")) {
                    launchIntent.putExtra("stream", mediaPath);
                    launchIntent.putExtra("home", "true");
                } else {
                    launchIntent.setData(Uri.parse(mediaPath));
                }
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent activityIntent = PendingIntent.getActivity(this, 6, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // This delete intent uses request code 0, where showMediaNotification uses 5.
                PendingIntent deleteIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                        new Intent(getApplicationContext(), PlayerActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                (notificationBuilder = new NotificationCompat.Builder(this, channelId)).setPriority(NotificationCompat.PRIORITY_HIGH);
                if (preferences.contains("NOTIFICATION_ICON")) {
                    String icon = preferences.getString("NOTIFICATION_ICON", "");
                    switch (icon) {
                        case "Notification Icon Video":
                            notificationBuilder.setSmallIcon(2131231186);
                            break;
                        case "Notification Icon SUic":
                            notificationBuilder.setSmallIcon(2131230845);
                            break;
                        default:
                            break;
                    }
                } else {
                    notificationBuilder.setSmallIcon(2131231159);
                }
                notificationBuilder.setContentTitle(notificationTitle);
                notificationBuilder.setContentText(notificationArtist);
                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                mediaStyle.setShowActionsInCompactView(0, 1, 2);
                notificationBuilder.setStyle(mediaStyle);
                notificationBuilder.setLargeIcon(bitmap);
                notificationBuilder.setAutoCancel(preferences.contains("NOTIFICATION_AUTO_CANCEL"));
                notificationBuilder.setOngoing(preferences.contains("NOTIFICATION_ONGOING"));
                notificationBuilder.setOnlyAlertOnce(preferences.contains("NOTIFICATION_ALERT_ONCE"));
                notificationBuilder.setDeleteIntent(deleteIntent);
                try {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                    stackBuilder.addNextIntent(launchIntent);
                    notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                } catch (Exception e) {
                    notificationBuilder.setContentIntent(activityIntent);
                }
                // Each action string must equal one of the IntentFilters built in onPause, or the
                // button's broadcast reaches no receiver.
                Intent previousAction = new Intent("com.example.suicTh.MUSIC_PREV");
                previousAction.putExtra("PREV", "1");
                PendingIntent previousIntent = PendingIntent.getBroadcast(this, 16, previousAction,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent toggleAction = new Intent("com.example.suicTh.MUSIC_TOGGLE");
                toggleAction.putExtra("TOGGLE", "2");
                PendingIntent toggleIntent = PendingIntent.getBroadcast(this, 512, toggleAction,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent nextAction = new Intent("com.example.suicTh.MUSIC_NEXT");
                nextAction.putExtra("NEXT", "3");
                PendingIntent nextIntent = PendingIntent.getBroadcast(this, 32, nextAction,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent closeAction = new Intent("com.example.suicTh.MUSIC_CLOSE");
                closeAction.putExtra("CLOSE", "4");
                PendingIntent closeIntent = PendingIntent.getBroadcast(this, 1, closeAction,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (hasPreviousItem()) {
                    notificationBuilder.addAction(2131231130, "Previous", previousIntent);
                } else {
                    notificationBuilder.addAction(2131231112, "Previous", previousIntent);
                }
                // Play and pause share one toggle broadcast; only the icon and label change with
                // isPlaying.
                if (isPlaying) {
                    notificationBuilder.addAction(2131231097, "Pause", toggleIntent);
                } else {
                    notificationBuilder.addAction(2131231105, "Play", toggleIntent);
                }
                if (hasNextItem()) {
                    notificationBuilder.addAction(2131231129, "Next", nextIntent);
                } else {
                    notificationBuilder.addAction(2131231092, "Next", nextIntent);
                }
                notificationBuilder.addAction(2131231010, "Close", closeIntent);
                NotificationManagerCompat manager = notificationManagerCompat = NotificationManagerCompat.from(this);
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == 0) {
                        notificationManagerCompat.notify(notificationId, notificationBuilder.build());
                    }
                } else {
                    manager.notify(notificationId, notificationBuilder.build());
                }
            } catch (Exception e) {
                preferences.edit().putString("Last Error", e.toString()).commit();
            }
        }
    }

    /**
     * Popup below subtitleOptionLayout with choose, load and remove rows. SubtitleMenuClickListener
     * kinds 0, 1 and 2 are attached to them in that order. Remove is shown only when a subtitle
     * path is saved for mediaPath.
     */
    public final void showSubtitleMenu() {
        View menuView = getLayoutInflater().inflate(2131558557, null);
        // -2 is WRAP_CONTENT for both sizes. A focusable popup is dismissed by a touch outside it.
        PopupWindow window = new PopupWindow(menuView, -2, -2, true);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        View background = (LinearLayout) menuView.findViewById(2131362502);
        LinearLayout chooseLayout = (LinearLayout) menuView.findViewById(2131362581);
        LinearLayout loadLayout = (LinearLayout) menuView.findViewById(2131362611);
        LinearLayout removeLayout = (LinearLayout) menuView.findViewById(2131362516);
        GradientDrawable drawable = new RoundedBackgroundDrawable();
        int color = getResources().getColor(2131099702);
        drawable.setCornerRadius(12);
        drawable.setColor(color);
        background.setBackground(drawable);
        applyRippleBackground(chooseLayout, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099702)),
                "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099705)));
        applyRippleBackground(loadLayout, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099702)),
                "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099705)));
        applyRippleBackground(removeLayout, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099702)),
                "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), 2131099705)));
        if (preferences.contains(mediaPath.concat("SUBTITLE_URI"))) {
            removeLayout.setVisibility(View.VISIBLE);
        } else {
            removeLayout.setVisibility(View.GONE);
        }
        chooseLayout.setOnClickListener(new SubtitleMenuClickListener(this, window, 0));
        loadLayout.setOnClickListener(new SubtitleMenuClickListener(this, window, 1));
        removeLayout.setOnClickListener(new SubtitleMenuClickListener(this, window, 2));
        window.showAsDropDown(subtitleOptionLayout, 0, 0);
    }

    /**
     * Fills videoWidth and videoHeight from the player's format or, for local files, from
     * MediaMetadataRetriever. It then sets the resolution label, with separate text for audio
     * streams, video streams with or without a known size, local audio and local video.
     */
    public final void updateMediaInfo() {
        try {
            ExoPlayer current = PlayerActivity.player;
            Format format = current.getVideoFormat();
            if (format == null) {
                if (!isStream) {
                    // Each key is read with its own retriever, which is released right after its
                    // read.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mediaPath);
                    videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    retriever.release();
                    MediaMetadataRetriever heightRetriever = new MediaMetadataRetriever();
                    heightRetriever.setDataSource(mediaPath);
                    videoHeight = heightRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    heightRetriever.release();
                }
            } else {
                // The format's ints are stored as strings, so every reader parses them again.
                videoWidth = String.valueOf((long) format.width);
                videoHeight = String.valueOf((long) format.height);
            }
        } catch (Exception e) {
            try {
                if (!isStream) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mediaPath);
                    videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    retriever.release();
                    MediaMetadataRetriever heightRetriever = new MediaMetadataRetriever();
                    heightRetriever.setDataSource(mediaPath);
                    videoHeight = heightRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    heightRetriever.release();
                }
            } catch (Exception e2) {
            }
        }
        try {
            boolean audio = audioMode;
            if (audio && isStream) {
                resolutionText.setText(getString(2131951918));
            } else if (isStream) {
                if (videoWidth != null) {
                    String height = videoHeight;
                    if (height != null) {
                        try {
                            // resolutionLabel takes height first, then width.
                            resolutionText.setText(SyreLorUtils.resolutionLabel(Integer.parseInt(height), Integer.parseInt(videoWidth))
                                    .concat(" ".concat(getString(2131951920))));
                            return;
                        } catch (Exception e) {
                            resolutionText.setText(getString(2131951919));
                            return;
                        }
                    }
                }
                resolutionText.setText(getString(2131951919));
            } else if (audio) {
                resolutionText.setText(getString(2131951917));
            } else {
                try {
                    resolutionText.setText(getString(2131952161).concat(" : ")
                            .concat(SyreLorUtils.resolutionLabel(Integer.parseInt(videoHeight), Integer.parseInt(videoWidth))));
                } catch (Exception e) {
                    // When the numbers do not parse but some text exists, the raw "W x H" strings
                    // are shown. A null width reaches the outer catch and the generic text.
                    if (videoWidth.equals("") && videoHeight.equals("")) {
                        resolutionText.setText(getString(2131951921));
                    } else {
                        resolutionText.setText(getString(2131952161).concat(" : ").concat(videoWidth.concat(" x ".concat(videoHeight))));
                    }
                }
            }
        } catch (Exception e) {
            resolutionText.setText(getString(2131951921));
        }
    }

    /**
     * Switches the controls between the audio and video layouts. Audio keeps the controller up,
     * lets the screen sleep, turns background play on, and hides PiP, rotation and zoom. Video
     * restores a 3 s controller timeout and keep-screen-on, turns background play off and shows
     * zoom by orientation.
     */
    public final void setAudioMode(boolean audio) {
        if (audio) {
            trackPanel.setVisibility(View.VISIBLE);
            backgroundPlayButton.setAlpha(1.0F);
            backgroundPlayButton.setImageResource(2131230846);
            backgroundPlay = true;
            audioMode = true;
            controlsAlwaysVisible = true;
            // A timeout of -1 means the controller is never hidden on its own.
            playerView.setControllerShowTimeoutMs(-1);
            playerView.setKeepScreenOn(false);
            playerView.setControllerHideOnTouch(false);
            hideControlsButton.setVisibility(View.GONE);
            detailRows.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            captionTwo.setVisibility(View.VISIBLE);
            captionThree.setVisibility(View.VISIBLE);
            captionFour.setVisibility(View.VISIBLE);
            captionFive.setVisibility(View.VISIBLE);
            pipButton.setVisibility(View.INVISIBLE);
            screenRotationButton.setVisibility(View.INVISIBLE);
            subtitleLayout.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
            videoOptionsLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
            // Art is read only for local files with a known path; both fallbacks use the same
            // image.
            if (!isStream && mediaPath != null) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mediaPath);
                    byte[] embeddedPicture = retriever.getEmbeddedPicture();
                    retriever.release();
                    if (embeddedPicture != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                        RoundedBitmapDrawable roundedArt = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        roundedArt.setCircular(true);
                        albumArtImage.setImageDrawable(roundedArt);
                        albumArtImage.setVisibility(View.VISIBLE);
                    } else {
                        albumArtImage.setVisibility(View.VISIBLE);
                        albumArtImage.setImageResource(2131231152);
                    }
                } catch (Exception e) {
                    albumArtImage.setVisibility(View.VISIBLE);
                    albumArtImage.setImageResource(2131231152);
                }
            }
            // The request uses code 175, which onRequestPermissionsResult does not act on; only
            // 1000 re-runs initialize.
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == -1) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 175);
            }
            zoomLayout.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
            videoControlsLayout.setVisibility(View.GONE);
        } else {
            audioMode = false;
            controlsAlwaysVisible = false;
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setKeepScreenOn(true);
            playerView.setControllerHideOnTouch(true);
            detailRows.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.VISIBLE);
            // Made visible and then closed through setDetailRowsVisible, so the caption lines hide
            // and the arrow resets to 0°.
            setDetailRowsVisible(false);
            pipButton.setVisibility(View.VISIBLE);
            screenRotationButton.setVisibility(View.VISIBLE);
            subtitleLayout.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
            videoOptionsLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.VISIBLE);
            // In portrait the zoom row shows only when "Zoom in portrait mode" is set; in
            // landscape it always shows.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
                if (preferences.contains("Zoom in portrait mode")) {
                    zoomLayout.setVisibility(View.VISIBLE);
                } else {
                    zoomLayout.setVisibility(View.GONE);
                }
            } else {
                isLandscape = true;
                zoomLayout.setVisibility(View.VISIBLE);
            }
            trackPanel.setVisibility(View.GONE);
            backgroundPlayButton.setAlpha(1.0F);
            backgroundPlayButton.setImageResource(2131230847);
            backgroundPlay = false;
            videoControlsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a single-choice track dialog for the type given as a double; 1 is audio and 3 is text,
     * as media3 numbers track types. For a type with no group at all, it shows a toast or, for
     * subtitles, the external subtitle menu instead.
     */
    public final void showTrackSelectionDialog(double trackTypeValue, String title, boolean allowAdaptive) {
        ExoPlayer current = PlayerActivity.player;
        if (current != null) {
            if (this.currentTracks != null) {
                this.currentTracks = null;
            }
            Tracks tracks = this.currentTracks = current.getCurrentTracks();
            int trackType = (int) trackTypeValue;
            // When isTypeSupported rejects the type but some group of it exists, the dialog still
            // opens.
            if (!tracks.isTypeSupported(trackType, true)) {
                boolean hasTrackType = false;
                List<Tracks.Group> groups = this.currentTracks.getGroups();
                for (int index = 0; index < groups.size(); index++) {
                    if (groups.get(index).getType() == trackType) {
                        hasTrackType = true;
                        break;
                    }
                }
                if (!hasTrackType) {
                    // Without any group of the type, subtitles show a one-time toast while
                    // subtitleToastPending is set, or else the menu. Audio shows its own toast,
                    // and other types a generic one.
                    if (trackType != 1) {
                        if (trackType != 3) {
                            Toast.makeText(getApplicationContext(), getString(2131952243), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (subtitleToastPending) {
                            Toast.makeText(getApplicationContext(), getString(2131952224), Toast.LENGTH_SHORT).show();
                            subtitleToastPending = false;
                            return;
                        }
                        // No embedded subtitles: offer loading an external file
                        showSubtitleMenu();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), getString(2131951681), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // In landscape video the controller is hidden before the dialog opens.
            if (!audioMode && isLandscape) {
                playerView.hideController();
            }
            ExoPlayer dialogPlayer = PlayerActivity.player;
            // The builder gathers the groups and current overrides of this type, which the view
            // receives through init.
            SuicTrackSelectionBuilder dialogBuilder = new SuicTrackSelectionBuilder(this, title, dialogPlayer, trackType);
            dialogBuilder.allowAdaptiveSelections = allowAdaptive;
            try {
                dialogBuilder.trackNameProvider = new DefaultTrackNameProvider(getResources());
            } catch (Exception e) {
            }
            dialogBuilder.showDisableOption = true;
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(dialogBuilder.context);
            View dialogView = LayoutInflater.from(alertBuilder.getContext()).inflate(2131558463, null);
            TrackSelectionView selectionView = (TrackSelectionView) dialogView.findViewById(2131362144);
            try {
                selectionView.setPadding(24, 8, 58, 8);
            } catch (Exception e) {
            }
            // Multiple overrides are off, so choosing one track replaces the previous choice
            // within the dialog.
            selectionView.setAllowMultipleOverrides(false);
            selectionView.setAllowAdaptiveSelections(dialogBuilder.allowAdaptiveSelections);
            selectionView.setShowDisableOption(dialogBuilder.showDisableOption);
            TrackNameProvider nameProvider = dialogBuilder.trackNameProvider;
            if (nameProvider != null) {
                selectionView.setTrackNameProvider(nameProvider);
            }
            ArrayList groupsToShow = dialogBuilder.trackGroups;
            // false starts the disable row unchecked, and the view opens on the builder's current
            // overrides.
            selectionView.init(groupsToShow, false, dialogBuilder.trackOverrides, null, null);
            // The listener applies the view's selection to the player when OK is pressed; Cancel
            // changes nothing.
            TrackOverrideClickListener clickListener = new TrackOverrideClickListener(dialogBuilder, selectionView);
            alertBuilder.setTitle(dialogBuilder.label).setView(dialogView).setPositiveButton(android.R.string.ok, clickListener)
                    .setNegativeButton(android.R.string.cancel, null).create().show();
            trackDialogShown = true;
        }
    }

    /**
     * Sets the PiP window's remote actions: previous, play or pause (only while a player exists),
     * then next. Each is a broadcast on "media_control" with control_type 4, 2 or 3, which
     * pipControlReceiver handles while in PiP. Below API 26 nothing is set.
     */
    public final void updatePipActions() {
        if (isPipSupported()) {
            try {
                ArrayList actions = new ArrayList<>();
                // Only the extra differs between the three intents, so request codes 4, 1 and 3
                // keep them apart.
                PendingIntent previousIntent = PendingIntent.getBroadcast(this, 4,
                        new Intent("media_control").putExtra("control_type", 4), PendingIntent.FLAG_IMMUTABLE);
                PendingIntent playPauseIntent = PendingIntent.getBroadcast(this, 1,
                        new Intent("media_control").putExtra("control_type", 2), PendingIntent.FLAG_IMMUTABLE);
                PendingIntent nextIntent = PendingIntent.getBroadcast(this, 3,
                        new Intent("media_control").putExtra("control_type", 3), PendingIntent.FLAG_IMMUTABLE);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    // The same icons as the notification's buttons.
                    Icon previousIcon = Icon.createWithResource(this, 2131231130);
                    Icon pauseIcon = Icon.createWithResource(this, 2131231098);
                    Icon playIcon = Icon.createWithResource(this, 2131231104);
                    Icon nextIcon = Icon.createWithResource(this, 2131231129);
                    Icon previousDisabledIcon = Icon.createWithResource(this, 2131231112);
                    Icon nextDisabledIcon = Icon.createWithResource(this, 2131231092);
                    if (sdk >= 26) {
                        // Previous and next always get an action, with another icon when there is
                        // no neighbour.
                        if (hasPreviousItem()) {
                            actions.add(new RemoteAction(previousIcon, "Previous", "Previous", previousIntent));
                        } else {
                            actions.add(new RemoteAction(previousDisabledIcon, "Previous", "Previous", previousIntent));
                        }
                        Player current = PlayerActivity.player;
                        if (current != null) {
                            if (current.isPlaying()) {
                                actions.add(new RemoteAction(pauseIcon, "Pause", "Pause", playPauseIntent));
                            } else {
                                actions.add(new RemoteAction(playIcon, "Play", "Play", playPauseIntent));
                            }
                        }
                        if (hasNextItem()) {
                            actions.add(new RemoteAction(nextIcon, "Next", "Next", nextIntent));
                        } else {
                            actions.add(new RemoteAction(nextDisabledIcon, "Next", "Next", nextIntent));
                        }
                        pipParamsBuilder.setActions(actions);
                        setPictureInPictureParams(pipParamsBuilder.build());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the ids under path + "AUDIO_ID" and path + "SUBTITLE_ID". A null id removes its key,
     * and "#none" is stored as it is for a disabled track. A null path throws in concat and the
     * catch ignores it.
     */
    public final void saveTrackSelection(String path, String audioId, String subtitleId) {
        try {
            if (audioId == null) {
                preferences.edit().remove(path.concat("AUDIO_ID")).commit();
            } else {
                preferences.edit().putString(path.concat("AUDIO_ID"), audioId).commit();
            }
        } catch (Exception e) {
        }
        try {
            if (subtitleId == null) {
                preferences.edit().remove(path.concat("SUBTITLE_ID")).commit();
            } else {
                preferences.edit().putString(path.concat("SUBTITLE_ID"), subtitleId).commit();
            }
        } catch (Exception e) {
        }
    }

    public void applyClickHighlight(View view) {
        // Each view gets its own TouchHighlightListener built with that view.
        view.setOnTouchListener(new TouchHighlightListener(this, view));
    }

    public void applyWindowInsetMargins(View view) {
        // Mode 1 of InsetsMarginListener adjusts the view's margins from the window insets.
        view.setOnApplyWindowInsetsListener(new InsetsMarginListener(1));
    }

    /**
     * Tries MediaUtils.getFilePath, a second time if the first gives null or an empty string, then
     * getDecodedFilePath. An empty result for a local item is retried once more with a file uri
     * built from the uri's path. Returns null when every step fails.
     */
    public final String resolvePath(Uri uri) {
        String path = null;
        try {
            path = MediaUtils.getFilePath(this, uri);
        } catch (Exception e) {
        }
        if (path == null || path.equals("")) {
            try {
                path = MediaUtils.getFilePath(this, uri);
            } catch (Exception e) {
            }
            if (path == null) {
                try {
                    path = MediaUtils.getDecodedFilePath(this, uri);
                } catch (Exception e) {
                }
            } else if (path.equals("")) {
                try {
                    path = MediaUtils.getDecodedFilePath(this, uri);
                } catch (Exception e) {
                }
                if (!isStream) {
                    try {
                        path = MediaUtils.getDecodedFilePath(this, Uri.fromFile(new File(uri.getPath())));
                    } catch (Exception e) {
                    }
                }
            }
        }
        return path;
    }

    /**
     * Flips between play and pause; either direction clears notificationAllowed. With no player
     * the NullPointerException leads to cancelNotifications instead.
     */
    public final void togglePlayback() {
        try {
            if (player.isPlaying()) {
                player.pause();
                notificationAllowed = false;
            } else {
                player.play();
                notificationAllowed = false;
            }
        } catch (Exception e) {
            cancelNotifications();
        }
    }

    /**
     * Checks the extension only, ignoring case. A null path throws here, unlike in isAudioFile.
     */
    public final boolean isVideoFile(String path) {
        return path.toLowerCase().endsWith(".mp4")
                || path.toLowerCase().endsWith(".mkv")
                || path.toLowerCase().endsWith(".avi")
                || path.toLowerCase().endsWith(".webm")
                || path.toLowerCase().endsWith(".mov")
                || path.toLowerCase().endsWith(".3gp")
                || path.toLowerCase().endsWith(".flv")
                || path.toLowerCase().endsWith(".wmv")
                || path.toLowerCase().endsWith(".mpeg")
                || path.toLowerCase().endsWith(".swf")
                || path.toLowerCase().endsWith(".video");
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Call keys are consumed here, before onKeyDown sees them; every other key goes on through
        // the normal dispatch.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            // Pause for an incoming call and remember to resume afterwards
            try {
                if (player.isPlaying()) {
                    pausedByCall = true;
                    player.pause();
                }
            } catch (Exception e) {
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENDCALL) {
            try {
                // Play resumes only when this screen paused for the call, and the flag is cleared
                // either way.
                if (pausedByCall) {
                    if (!player.isPlaying()) {
                        player.play();
                    }
                    pausedByCall = false;
                }
            } catch (Exception e) {
            }
            return true;
        }
        // With the "KeyEvent Show" key set, every other key event is shown as a long toast.
        if (preferences.contains("KeyEvent Show")) {
            Toast.makeText(getApplicationContext(), event.toString(), Toast.LENGTH_LONG).show();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Needs API 26 and the picture_in_picture system feature; the vendor TV feature turns it off.
     */
    public final boolean isPipSupported() {
        PackageManager packageManager = getPackageManager();
        if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.software.picture_in_picture");
    }

    /**
     * Broadcasts the platform's open or close audio-effect session intent with the player's
     * session id and the package name, so equalizer apps can attach. A null player throws, and
     * nothing is sent.
     */
    public final void setAudioEffectSession(boolean open) {
        try {
            Intent intent = new Intent(open ? "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION"
                    : "android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
            ExoPlayer current = PlayerActivity.player;
            intent.putExtra("android.media.extra.AUDIO_SESSION", current.getAudioSessionId());
            intent.putExtra("android.media.extra.PACKAGE_NAME", getPackageName());
            if (open) {
                // Content type 1 is AudioEffect.CONTENT_TYPE_MOVIE, sent only with the open
                // intent.
                intent.putExtra("android.media.extra.CONTENT_TYPE", 1);
            }
            try {
                sendBroadcast(intent);
            } catch (SecurityException e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the controls and listeners, then reads the launch intent: "data" for local video,
     * "stream", "music", or anything else from another app. Each branch builds the playlist it
     * supports. It runs again for request codes 2298 and 1000, so the listeners are replaced and
     * the playlist is rebuilt.
     */
    public final void initialize() {
        // When the package name differs from the one checked here, finishAffinity closes the task.
        if (!getApplicationContext().getPackageName().equals("com.example.suicTh")) {
            finishAffinity();
        }
        // Both progress bars are hidden by alpha, not by visibility, so their layout space is
        // kept.
        if (preferences.contains("Secondary Progress Bar")) {
            progressBar.setAlpha(0.0F);
        } else {
            progressBar.setAlpha(1.0F);
        }
        if (preferences.contains("Disable progress bar in pip")) {
            pipProgressBar.setAlpha(0.0F);
        } else {
            pipProgressBar.setAlpha(1.0F);
        }
        gesturePanel.setBackgroundColor(0);
        lockOverlay.setBackgroundColor(0);
        seekPanel.setBackgroundColor(0);
        // The permission layout covers the player until storage access is granted.
        if (hasStoragePermission()) {
            permissionLayout.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
        }
        if (isPipSupported()) {
            pipButton.setAlpha(1.0F);
        } else {
            pipButton.setAlpha(0.4F);
        }
        if (preferences.contains("Background play")) {
            backgroundPlay = true;
            backgroundPlayButton.setAlpha(1.0F);
            backgroundPlayButton.setImageResource(2131230846);
        } else {
            backgroundPlay = false;
            backgroundPlayButton.setAlpha(1.0F);
            backgroundPlayButton.setImageResource(2131230847);
        }
        // Video launches ask for the orientation to be applied; audio does not.
        if (audioMode) {
            orientationPending = false;
        } else {
            orientationPending = true;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            applyPortraitLayout();
        } else {
            isLandscape = true;
            applyLandscapeLayout();
        }
        if (!audioMode) {
            controllerLayout.setBackgroundColor(getResources().getColor(2131099753));
        }
        try {
            playerView.setControllerAutoShow(false);
            playerView.setKeepScreenOn(true);
        } catch (Exception e) {
        }
        // Mode 1 of PinchZoomListener handles the pinch gesture.
        pinchDetector = new ScaleGestureDetector(this, new PinchZoomListener(this, 1));
        // The seek swipe's overlay: its icon and text sit in seekPanel.
        seekIcon = (ImageView) findViewById(R.id.pl_seek_icon);
        seekText = (TextView) findViewById(R.id.pl_seek_text);
        // PlayerGestureHandler mode 0 takes touches on the video, and mode 1 takes touches on the
        // lock overlay.
        playerView.setOnTouchListener(new PlayerGestureHandler(this, 0));
        playerView.setControllerVisibilityListener(new PlayerVisibilityListener(this));
        lockOverlay.setOnTouchListener(new PlayerGestureHandler(this, 1));
        controllerLayout.setOnApplyWindowInsetsListener(new InsetsPaddingListener(1));
        applyWindowInsetMargins(permissionLayout);
        applyWindowInsetMargins(lockOverlay);
        applyWindowInsetMargins(bottomBar);
        applyWindowInsetMargins(gesturePanel);
        applyWindowInsetMargins(seekPanel);
        // PlayerClickListener's mode numbers are shared with the cards bound in onCreate (3, 11,
        // 22, 27, 28 and 29), so each control has its own number.
        backgroundPlayButton.setOnClickListener(new PlayerClickListener(this, 0));
        pipButton.setOnClickListener(new PlayerClickListener(this, 1));
        screenRotationButton.setOnClickListener(new PlayerClickListener(this, 2));
        expandButton.setOnClickListener(new PlayerClickListener(this, 4));
        playPauseButton.setOnLongClickListener(new PlayerLongClickListener(this, 0));
        speedDialogButton.setOnClickListener(new PlayerClickListener(this, 5));
        previousButton.setOnClickListener(new PlayerClickListener(this, 6));
        nextButton.setOnClickListener(new PlayerClickListener(this, 7));
        settingsButton.setOnClickListener(new PlayerClickListener(this, 8));
        muteButton.setOnClickListener(new PlayerClickListener(this, 9));
        fastForwardButton.setOnClickListener(new PlayerClickListener(this, 10));
        fastForwardButton.setOnLongClickListener(new PlayerLongClickListener(this, 1));
        normalSpeedButton.setOnLongClickListener(new PlayerLongClickListener(this, 2));
        normalSpeedButton.setOnClickListener(new PlayerClickListener(this, 12));
        doubleSpeedButton.setOnClickListener(new PlayerClickListener(this, 13));
        backButton.setOnClickListener(new PlayerClickListener(this, 14));
        screenLockButton.setOnClickListener(new PlayerClickListener(this, 15));
        hideControlsButton.setOnClickListener(new PlayerClickListener(this, 16));
        zoomButton.setOnClickListener(new PlayerClickListener(this, 17));
        audioTrackLayout.setOnClickListener(new PlayerClickListener(this, 18));
        speedLayout.setOnClickListener(new PlayerClickListener(this, 19));
        subtitleLayout.setOnClickListener(new PlayerClickListener(this, 20));
        zoomLayout.setOnClickListener(new PlayerClickListener(this, 21));
        equalizerLayout.setOnClickListener(new PlayerClickListener(this, 23));
        repeatLayout.setOnClickListener(new PlayerClickListener(this, 24));
        equalizerButton.setOnClickListener(new PlayerClickListener(this, 25));
        basicPlayerButton.setOnClickListener(new PlayerClickListener(this, 26));
        // Each run builds the playlist afresh, so a second run does not add the entries again.
        playlist.clear();
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Local video: play first, then build the playlist from HomeActivity.videoList. With
        // selectedFiles only the selected entries are used, starting at index 0. With position
        // every entry is used, and the index is set to the entry at that position.
        if (intent.hasExtra("data")) {
            mediaPath = intent.getStringExtra("data");
            loadMedia();
            setAudioMode(false);
            isStream = false;
            if (getIntent().hasExtra("selectedFiles")) {
                try {
                    loopIndex = 0.0;
                    for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                        // Only entries whose videoSelection is the string "True" are kept, in list
                        // order.
                        if (((HashMap) HomeActivity.videoList.get((int) loopIndex)).get("videoSelection").toString().equals("True")) {
                            playlist.add(((HashMap) HomeActivity.videoList.get((int) loopIndex)).get("videoPath").toString());
                        }
                        loopIndex += 1.0;
                    }
                    playlistIndex = 0.0;
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    nextButton.setAlpha(0.4F);
                    previousButton.setAlpha(0.4F);
                    preferences.edit().putString("Last Error", e.toString()).commit();
                }
            } else if (getIntent().hasExtra("position")) {
                // position must parse as a number and index into HomeActivity.videoList, or the
                // catch dims both buttons.
                listPosition = Double.parseDouble(getIntent().getStringExtra("position"));
                try {
                    loopIndex = 0.0;
                    for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                        playlist.add(((HashMap) HomeActivity.videoList.get((int) loopIndex)).get("videoPath").toString());
                        loopIndex += 1.0;
                    }
                    searchIndex = 0.0;
                    // Every match sets playlistIndex, so with duplicate paths the last match wins.
                    for (int i = 0; i < playlist.size(); i++) {
                        if (((HashMap) HomeActivity.videoList.get((int) listPosition)).get("videoPath").toString()
                                .equals(playlist.get((int) searchIndex))) {
                            playlistIndex = searchIndex;
                        }
                        searchIndex += 1.0;
                    }
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    nextButton.setAlpha(0.4F);
                    previousButton.setAlpha(0.4F);
                    preferences.edit().putString("Last Error", e.toString()).commit();
                }
            }
            if (hasPreviousItem()) {
                previousButton.setAlpha(1.0F);
            } else {
                previousButton.setAlpha(0.4F);
            }
            if (hasNextItem()) {
                nextButton.setAlpha(1.0F);
            } else {
                nextButton.setAlpha(0.4F);
            }
        } else if (intent.hasExtra("stream")) {
            // Streams take their audio mode from the link's extension. With listStreamPosition the
            // playlist is every saved link, and the index points at the link at that position.
            isStream = true;
            mediaPath = getIntent().getStringExtra("stream");
            loadMedia();
            setAudioMode(isAudioFile(mediaPath));
            if (getIntent().hasExtra("listStreamPosition")) {
                // The "Link Record" JSON is a list of maps whose "link" values form the playlist.
                linkRecords = (ArrayList) new com.google.gson.Gson().fromJson(preferences.getString("Link Record", ""), new MediaListTypeToken().getType());
                listPosition = Double.parseDouble(getIntent().getStringExtra("listStreamPosition"));
                loopIndex = 0.0;
                for (int i = 0; i < linkRecords.size(); i++) {
                    playlist.add(((HashMap) linkRecords.get((int) loopIndex)).get("link").toString());
                    loopIndex += 1.0;
                }
                searchIndex = 0.0;
                for (int i = 0; i < playlist.size(); i++) {
                    if (((HashMap) linkRecords.get((int) listPosition)).get("link").toString().equals(playlist.get((int) searchIndex))) {
                        playlistIndex = searchIndex;
                    }
                    searchIndex += 1.0;
                }
            }
        } else if (intent.hasExtra("music")) {
            // Music from the home list always plays in audio mode, with the entries' "data" paths
            // as the playlist.
            applyEdgeToEdge();
            mediaPath = getIntent().getStringExtra("music");
            loadMedia();
            setAudioMode(true);
            if (getIntent().hasExtra("selectedFiles")) {
                try {
                    loopIndex = 0.0;
                    for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                        // Only entries whose audioSelection is "True" join the playlist.
                        if (((HashMap) HomeActivity.audioList.get((int) loopIndex)).get("audioSelection").toString().equals("True")) {
                            playlist.add(((HashMap) HomeActivity.audioList.get((int) loopIndex)).get("data").toString());
                        }
                        loopIndex += 1.0;
                    }
                    playlistIndex = 0.0;
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    nextButton.setAlpha(0.4F);
                    previousButton.setAlpha(0.4F);
                    preferences.edit().putString("Last Error", e.toString()).commit();
                }
                if (hasPreviousItem()) {
                    previousButton.setAlpha(1.0F);
                } else {
                    previousButton.setAlpha(0.4F);
                }
                if (hasNextItem()) {
                    nextButton.setAlpha(1.0F);
                } else {
                    nextButton.setAlpha(0.4F);
                }
            } else if (getIntent().hasExtra("position")) {
                listPosition = Double.parseDouble(getIntent().getStringExtra("position"));
                try {
                    loopIndex = 0.0;
                    for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                        playlist.add(((HashMap) HomeActivity.audioList.get((int) loopIndex)).get("data").toString());
                        loopIndex += 1.0;
                    }
                    searchIndex = 0.0;
                    for (int i = 0; i < playlist.size(); i++) {
                        if (((HashMap) HomeActivity.audioList.get((int) listPosition)).get("data").toString().equals(playlist.get((int) searchIndex))) {
                            playlistIndex = searchIndex;
                        }
                        searchIndex += 1.0;
                    }
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    nextButton.setAlpha(0.4F);
                    previousButton.setAlpha(0.4F);
                    preferences.edit().putString("Last Error", e.toString()).commit();
                }
            }
        } else {
            // Opened from another app: shared text link, shared file or a VIEW intent
            applyEdgeToEdge();
            setImmersiveMode(true);
            // A shared text is used only when it parses as an http(s) or rtsp uri; any other text
            // leaves mediaPath unchanged.
            if ("android.intent.action.SEND".equals(action) && "text/plain".equals(type)) {
                try {
                    isStream = true;
                    String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                    Uri uri = Uri.parse(sharedText);
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        if (scheme != null && (scheme.startsWith("http") || scheme.equals("rtsp"))) {
                            mediaPath = sharedText;
                            setAudioMode(isAudioFile(sharedText));
                        }
                    }
                } catch (Exception e) {
                }
            } else if ("android.intent.action.SEND".equals(action) && type.startsWith("video/")) {
                try {
                    // A shared file arrives as EXTRA_STREAM, and both uri fields keep it. If
                    // reading it fails, the intent's data uri is tried.
                    Uri sharedStream = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
                    mediaUri = sharedStream;
                    sharedUri = sharedStream;
                    String path = mediaPath = resolvePath(sharedStream);
                    try {
                        setAudioMode(isAudioFile(path));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    preferences.edit().putString("Last Error", e.toString()).commit();
                    try {
                        mediaPath = resolvePath(intent.getData());
                    } catch (Exception e2) {
                    }
                }
            } else if ("android.intent.action.SEND".equals(action) && type.startsWith("audio/")) {
                try {
                    Uri sharedStream = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
                    mediaUri = sharedStream;
                    sharedUri = sharedStream;
                    String path = mediaPath = resolvePath(sharedStream);
                    try {
                        setAudioMode(isAudioFile(path));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    preferences.edit().putString("Last Error", e.toString()).commit();
                    try {
                        mediaPath = resolvePath(intent.getData());
                        sharedUri = intent.getData();
                    } catch (Exception e2) {
                    }
                }
            } else if ("android.intent.action.SEND".equals(action)) {
                try {
                    Uri sharedStream = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
                    mediaUri = sharedStream;
                    sharedUri = sharedStream;
                    mediaPath = resolvePath(sharedStream);
                    setAudioMode(false);
                } catch (Exception e) {
                    preferences.edit().putString("Last Error", e.toString()).commit();
                    try {
                        mediaPath = resolvePath(intent.getData());
                        sharedUri = intent.getData();
                    } catch (Exception e2) {
                    }
                }
            } else {
                // VIEW and any other action take the path from the data uri, then the uri's raw
                // path, then the uri itself, then an EXTRA_STREAM.
                retryWithFallback = true;
                // The launch uri is the fallback the error handler retries with once.
                sharedUri = intent.getData();
                String path = resolvePath(intent.getData());
                mediaPath = path;
                if (path == null || path.equals("")) {
                    try {
                        mediaPath = intent.getData().getPath();
                    } catch (Exception e) {
                    }
                }
                String currentPath = mediaPath;
                if (currentPath == null || currentPath.equals("")) {
                    try {
                        sharedUri = mediaUri = intent.getData();
                    } catch (Exception e) {
                        try {
                            sharedUri = mediaUri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                        } catch (Exception e2) {
                        }
                    }
                }
                try {
                    String resolvedPath = mediaPath;
                    if ((resolvedPath == null || resolvedPath.equals("")) && mediaUri == null) {
                        Uri sharedStream = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
                        mediaUri = sharedStream;
                        sharedUri = sharedStream;
                        setAudioMode(isAudioFile(mediaPath = resolvePath(sharedStream)));
                    }
                } catch (Exception e) {
                }
            }
            try {
                // Every launch from another app plays through this one loadMedia call.
                loadMedia();
            } catch (Exception e) {
            }
            String openedPath = mediaPath;
            if (openedPath != null) {
                // Audio mode is decided again from the final path's extension.
                setAudioMode(isAudioFile(openedPath));
            }
        }
        if (audioMode) {
            playerView.showController();
        } else {
            playerView.hideController();
        }
        // The stored zoom for this file is applied once the mode and orientation are known.
        applyZoomMode();
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        if (!getIntent().hasExtra("position") && !getIntent().hasExtra("selectedFiles") && !isStream) {
            // Build the playlist from the other media files in the same folder
            try {
                if (!hasStoragePermission()) {
                    nextButton.setAlpha(0.4F);
                    previousButton.setAlpha(0.4F);
                } else {
                    String folder = getParentFolder(mediaPath);
                    MediaUtils.collectFiles(folder, folderFiles);
                    loopIndex = 0.0;
                    for (int i = 0; i < folderFiles.size(); i++) {
                        // In audio mode only audio extensions join; in video mode only video ones.
                        // The current file is then found in the list, so next and previous start
                        // from it.
                        if (audioMode) {
                            if (isAudioFile((String) folderFiles.get((int) loopIndex))) {
                                playlist.add((String) folderFiles.get((int) loopIndex));
                            }
                        } else if (isVideoFile((String) folderFiles.get((int) loopIndex))) {
                            playlist.add((String) folderFiles.get((int) loopIndex));
                        }
                        loopIndex += 1.0;
                    }
                    searchIndex = 0.0;
                    for (int i = 0; i < playlist.size(); i++) {
                        if (mediaPath.equals(playlist.get((int) searchIndex))) {
                            playlistIndex = searchIndex;
                        }
                        searchIndex += 1.0;
                    }
                }
            } catch (Exception e) {
                nextButton.setAlpha(0.4F);
                previousButton.setAlpha(0.4F);
            }
        }
        if (hasPreviousItem()) {
            previousButton.setAlpha(1.0F);
        } else {
            previousButton.setAlpha(0.4F);
        }
        if (hasNextItem()) {
            nextButton.setAlpha(1.0F);
        } else {
            nextButton.setAlpha(0.4F);
        }
    }

    /**
     * Request 2298 re-runs initialize. Request 34 with RESULT_OK (-1) is a picked subtitle file:
     * its read grant is kept, the position saved, the cache files deleted, the path stored under
     * mediaPath + "SUBTITLE_URI", and the item reloaded with it.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2298) {
            initialize();
        }
        if (requestCode == 34 && resultCode == -1) {
            Uri data = intent.getData();
            try {
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            try {
                // The position is saved first, so the reload resumes at the same point.
                saveResumePosition();
                subtitleLoaded = true;
                if (mediaPath != null) {
                    try {
                        getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only plain files directly in the cache directory are deleted; folders
                        // stay.
                        File[] files = getCacheDir().listFiles();
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        preferences.edit().putString(mediaPath.concat("SUBTITLE_URI"), MediaUtils.getFilePath(this, data)).commit();
                    } catch (Exception e) {
                        try {
                            preferences.edit().putString(mediaPath.concat("SUBTITLE_URI"), MediaUtils.getFilePath(this, data)).commit();
                        } catch (Exception e2) {
                            preferences.edit().putString(mediaPath.concat("SUBTITLE_URI"), data.toString()).commit();
                        }
                    }
                    loadMedia();
                } else {
                    Toast.makeText(getApplicationContext(), "Not Available Media ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                preferences.edit().putString("Last Error", e.toString()).commit();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When confirmExit is set, the first back press only shows a toast and clears the flag.
        // PlayerDelayedTask mode 0 runs 2000 ms later.
        if (confirmExit) {
            Toast.makeText(getApplicationContext(), getString(2131952148), Toast.LENGTH_SHORT).show();
            confirmExit = false;
            new Handler().postDelayed(new PlayerDelayedTask(this, 0), 2000L);
        } else {
            // Leaving turns background play off, so the following onPause pauses instead of
            // posting a notification.
            backgroundPlay = false;
            // Launches marked "home" go back to HomeActivity; all others close their task.
            if (getIntent().hasExtra("home")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setClass(getApplicationContext(), HomeActivity.class);
                // The folder is handed back only for paths under /storage, and for the video or
                // music lists only when folderReseat is set.
                if (mediaPath.contains("/storage")) {
                    if (getIntent().hasExtra("data")) {
                        if (getIntent().hasExtra("folderReseat")) {
                            intent.putExtra("videoFolder", getParentFolder(mediaPath));
                        }
                    } else if (getIntent().hasExtra("music")) {
                        if (getIntent().hasExtra("folderReseat")) {
                            intent.putExtra("audioFolder", getParentFolder(mediaPath));
                        }
                    } else if (getIntent().hasExtra("stream")) {
                        intent.putExtra("audioFolder", "streamView");
                    }
                }
                startActivity(intent);
                finish();
            } else {
                finishAndRemoveTask();
            }
        }
    }

    /**
     * Handles rotation in place. In PiP only the background is cleared; otherwise the portrait or
     * landscape layout is applied. The hide-controls button and the info text padding follow the
     * orientation, and the subtitle size is recomputed each time.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (inPipMode) {
                rootLayout.setBackgroundResource(0);
            } else {
                applyPortraitLayout();
                rootLayout.setBackgroundResource(2131231044);
            }
            hideControlsButton.setVisibility(View.GONE);
            try {
                infoMessageText.setPadding(0, 0, 0, 0);
            } catch (Exception e) {
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (inPipMode) {
                rootLayout.setBackgroundResource(0);
            } else {
                applyLandscapeLayout();
                rootLayout.setBackgroundResource(2131231043);
            }
            hideControlsButton.setVisibility(View.VISIBLE);
            try {
                // The info text gets 160 px of side padding in landscape and none in portrait.
                infoMessageText.setPadding(160, 0, 160, 0);
            } catch (Exception e) {
            }
        }
        applySubtitleStyle();
    }

    /**
     * Binds the views, sets the card and text listeners that do not depend on the intent, loads
     * preferences and runs initialize. preferences must be loaded before initialize, which reads
     * it throughout.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558548);
        backgroundPlayButton = (ImageButton) findViewById(2131361939);
        previousButton = (ImageButton) findViewById(2131362272);
        nextButton = (ImageButton) findViewById(2131362271);
        pipButton = (ImageButton) findViewById(2131361957);
        screenRotationButton = (ImageButton) findViewById(2131361959);
        titleLabel = (MaterialTextView) findViewById(2131363016);
        resolutionText = (TextView) findViewById(2131363013);
        controllerLayout = (LinearLayout) findViewById(2131363252);
        seekBar = (SeekBar) findViewById(2131363261);
        detailRows = (LinearLayout) findViewById(2131362563);
        videoContainer = (RelativeLayout) findViewById(2131363295);
        expandButton = (ImageButton) findViewById(2131362229);
        SubtitleView subtitleOverlay = (SubtitleView) findViewById(2131362141);
        speedText = (TextView) findViewById(2131362991);
        captionTwo = (TextView) findViewById(2131362992);
        captionThree = (TextView) findViewById(2131362993);
        captionFour = (TextView) findViewById(2131362994);
        captionFive = (TextView) findViewById(2131362995);
        optionsLayout = (LinearLayout) findViewById(2131362603);
        videoOptionsLayout = (LinearLayout) findViewById(2131362612);
        playPauseButton = (ImageView) findViewById(2131362126);
        centerControls = (LinearLayout) findViewById(2131362560);
        LinearLayout brightnessLayout = (LinearLayout) findViewById(2131362553);
        LinearLayout volumeLayout = (LinearLayout) findViewById(2131362629);
        settingsButton = (ImageView) findViewById(2131362818);
        muteButton = (ImageView) findViewById(2131361973);
        fastForwardButton = (ImageView) findViewById(2131363228);
        speedDialogButton = (ImageView) findViewById(2131362816);
        loadingIndicator = (ProgressBar) findViewById(2131362101);
        TextView errorMessageText = (TextView) findViewById(2131362109);
        subtitleOptionLayout = (LinearLayout) findViewById(2131362537);
        TextView durationText = (TextView) findViewById(2131362108);
        TextView positionText = (TextView) findViewById(2131362128);
        seekBarContainer = (LinearLayout) findViewById(2131362527);
        zoomLayout = (LinearLayout) findViewById(2131362639);
        speedLayout = (LinearLayout) findViewById(2131362588);
        subtitleLayout = (LinearLayout) findViewById(2131362493);
        repeatLayout = (LinearLayout) findViewById(2131362517);
        equalizerLayout = (LinearLayout) findViewById(2131362556);
        audioTrackLayout = (LinearLayout) findViewById(2131362496);
        backButton = (ImageButton) findViewById(2131362260);
        hideControlsButton = (ImageButton) findViewById(2131361944);
        screenLockButton = (ImageButton) findViewById(2131362268);
        normalSpeedButton = (ImageButton) findViewById(2131361905);
        doubleSpeedButton = (ImageButton) findViewById(2131362273);
        zoomButton = (ImageButton) findViewById(2131362284);
        topBar = (LinearLayout) findViewById(2131362533);
        pauseOverlay = findViewById(R.id.pause_overlay);
        equalizerButton = (ImageView) findViewById(2131361971);
        ImageButton rewindButton = (ImageButton) findViewById(2131362133);
        ImageButton forwardButton = (ImageButton) findViewById(2131362112);
        playerListener = new PlayerEventListener(this);
        videoControlsLayout = (LinearLayout) findViewById(2131362514);
        basicPlayerButton = (ImageButton) findViewById(2131361942);
        TextView timeText = (TextView) findViewById(2131363171);
        rootLayout = (RelativeLayout) findViewById(2131361912);
        RelativeLayout videoFrame = (RelativeLayout) findViewById(2131363260);
        infoPanel = (LinearLayout) findViewById(2131362534);
        trackPanel = (LinearLayout) findViewById(2131362565);
        bottomBar = (LinearLayout) findViewById(2131363259);
        permissionLayout = (LinearLayout) findViewById(2131363256);
        gesturePanel = (LinearLayout) findViewById(2131363004);
        seekPanel = (LinearLayout) findViewById(2131362166);
        lockOverlay = (LinearLayout) findViewById(2131362034);
        LinearLayout zoomPanel = (LinearLayout) findViewById(2131362635);
        playerView = (PlayerView) findViewById(2131362817);
        ImageView zoomImage = (ImageView) findViewById(2131362263);
        headerText = (TextView) findViewById(2131363184);
        infoTitleText = (TextView) findViewById(2131363186);
        infoMessageText = (TextView) findViewById(2131363180);
        infoLayout = (LinearLayout) findViewById(2131362535);
        closeCard = (MaterialCardView) findViewById(2131361946);
        replayCard = (MaterialCardView) findViewById(2131361949);
        nextCard = (MaterialCardView) findViewById(2131361948);
        LinearLayout nextLayout = (LinearLayout) findViewById(2131362512);
        TextView nextText = (TextView) findViewById(2131363132);
        LinearLayout replayLayout = (LinearLayout) findViewById(2131362592);
        TextView replayText = (TextView) findViewById(2131363143);
        LinearLayout closeLayout = (LinearLayout) findViewById(2131362511);
        TextView closeText = (TextView) findViewById(2131363138);
        albumArtImage = (ImageView) findViewById(2131362270);
        progressBar = (ProgressBar) findViewById(2131362825);
        pipProgressBar = (ProgressBar) findViewById(2131362828);
        MaterialCardView volumeCard = (MaterialCardView) findViewById(2131362675);
        LinearLayout volumeBarLayout = (LinearLayout) findViewById(2131362578);
        ImageView brightnessIcon = (ImageView) findViewById(2131362232);
        TextView brightnessText = (TextView) findViewById(2131363026);
        actionText = (TextView) findViewById(2131361956);
        MaterialCardView seekCard = (MaterialCardView) findViewById(2131362619);
        LinearLayout volumeRow = (LinearLayout) findViewById(2131363005);
        gestureIcon = (ImageView) findViewById(2131362997);
        gestureText = (TextView) findViewById(2131363017);
        LinearLayout equalizerRow = (LinearLayout) findViewById(2131362542);
        equalizerPanel = (LinearLayout) findViewById(2131362599);
        MaterialCardView boostPanelCard = (MaterialCardView) findViewById(2131362434);
        LinearLayout boostRow = (LinearLayout) findViewById(2131362544);
        boostImage = (ImageView) findViewById(2131362230);
        boostText = (TextView) findViewById(2131363262);
        boostSeekBar = (SeekBar) findViewById(2131362886);
        LinearLayout unlockRow = (LinearLayout) findViewById(2131362557);
        unlockCard = (MaterialCardView) findViewById(2131361967);
        unlockPanel = (LinearLayout) findViewById(2131362524);
        lockCloseCard = (MaterialCardView) findViewById(2131361952);
        LinearLayout unlockItem = (LinearLayout) findViewById(2131361979);
        ImageView unlockIcon = (ImageView) findViewById(2131362282);
        TextView unlockText = (TextView) findViewById(2131363089);
        LinearLayout lockCloseItem = (LinearLayout) findViewById(2131362672);
        ImageView lockCloseIcon = (ImageView) findViewById(2131362253);
        TextView lockCloseText = (TextView) findViewById(2131363113);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = getSharedPreferences("SUic Data", 0);
        permissionLayout.setOnClickListener(new NoOpClickListener(2));
        closeCard.setOnClickListener(new PlayerClickListener(this, 3));
        replayCard.setOnClickListener(new PlayerClickListener(this, 11));
        nextCard.setOnClickListener(new PlayerClickListener(this, 22));
        actionText.setOnClickListener(new PlayerClickListener(this, 27));
        unlockCard.setOnClickListener(new PlayerClickListener(this, 28));
        lockCloseCard.setOnClickListener(new PlayerClickListener(this, 29));
        // Firebase and the ads SDK are started before the player setup in initialize.
        com.google.firebase.FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        initialize();
        // Local video and stream launches draw edge to edge and hide the system bars after
        // initialize.
        if (getIntent().hasExtra("data") || getIntent().hasExtra("stream")) {
            applyEdgeToEdge();
            setImmersiveMode(true);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
    }

    /**
     * Saves the position and tracks, removes notifications and receivers, and closes the
     * audio-effect session. It then releases both sessions, the player, the enhancer and the
     * equalizer, and stops both timers.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        saveResumePosition();
        cancelNotifications();
        notificationShown = false;
        backgroundPlay = false;
        // Track ids and sessions are handled only while a player exists, since getSelectedTrackId
        // needs one.
        if (PlayerActivity.player != null) {
            try {
                saveTrackSelection(mediaPath, getSelectedTrackId(1), getSelectedTrackId(3));
            } catch (Exception e) {
            }
            try {
                setAudioEffectSession(false);
            } catch (Exception e) {
            }
            try {
                MediaSession session = this.mediaSession;
                if (session != null) {
                    session.release();
                }
                if (notificationSession != null) {
                    notificationSession.release();
                }
            } catch (Exception e) {
            }
        }
        ExoPlayer current = PlayerActivity.player;
        if (current != null) {
            try {
                current.removeListener(playerListener);
            } catch (Exception e) {
            }
            try {
                PlayerActivity.player.clearMediaItems();
            } catch (Exception e) {
            }
            try {
                PlayerActivity.player.release();
            } catch (Exception e) {
            }
            PlayerActivity.player = null;
            // The audio effects on its session go with it.
            try {
                PlayerActivity.loudnessEnhancer.release();
            } catch (Exception e) {
            }
            PlayerActivity.loudnessEnhancer = null;
        }
        // The equalizer is released whether or not a player exists.
        if (equalizer != null) {
            equalizer.release();
        }
        // The position poll stops with the screen.
        try {
            positionTimer.cancel();
        } catch (Exception e) {
        }
        // The timer's thread ends with the screen.
        timer.cancel();
    }

    /**
     * Handles playback keys, volume keys and the headset hook; anything else goes to the default
     * handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // Headset hook: toggle unless the headphone button is set to seek
            if (event.getRepeatCount() == 0 && !preferences.contains("Headphone Button Action Seck")) {
                togglePlayback();
            }
            return true;
        }
        // Space, enter, media play/pause and gamepad keys toggle playback
        if (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_START || keyCode == KeyEvent.KEYCODE_BUTTON_SELECT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            togglePlayback();
            return true;
        }
        // The volume keys step STREAM_MUSIC (3) by one. No show-UI flag is passed, so the system
        // volume bar is not shown and gesturePanel displays the level instead.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                        .adjustStreamVolume(3, 1, 8);
            } catch (Exception e) {
                // If adjusting throws, the volume is set directly one step higher, stopping at the
                // maximum.
                try {
                    AudioManager audioManager = (AudioManager) getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    int streamMaxVolume = audioManager.getStreamMaxVolume(3);
                    int streamVolume = audioManager.getStreamVolume(3);
                    if (streamVolume != streamMaxVolume) {
                        audioManager.setStreamVolume(3, streamVolume + 1, 0);
                    }
                } catch (Exception e2) {
                }
            }
            // The level shown is read back after the change. For example, going from 7 to 8 shows
            // "8" with the sound-on icon, and 0 shows the muted icon.
            AudioManager audioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(3);
            if (!inPipMode) {
                try {
                    if (streamVolume == 0) {
                        gestureIcon.setImageResource(2131231191);
                    } else {
                        gestureIcon.setImageResource(2131231192);
                    }
                } catch (Exception e) {
                    gestureIcon.setImageResource(2131231192);
                }
                try {
                    centerControls.setVisibility(View.GONE);
                    gestureText.setText(String.valueOf((long) streamVolume));
                    gesturePanel.setVisibility(View.VISIBLE);
                    try {
                        volumeHideTask.cancel();
                    } catch (Exception e) {
                    }
                    volumeHideTask = null;
                    // Mode 2 hides the panel after 1.5 s. Another press cancels it and schedules a
                    // new one.
                    timer.schedule(volumeHideTask = new PlaybackTimerTask(this, 2), 1500L);
                } catch (Exception e) {
                }
            }
            return true;
        }
        // Same as volume up, stepping down and never below 0. Here the icon is set even in PiP,
        // but the panel is shown only outside it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            try {
                ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                        .adjustStreamVolume(3, -1, 8);
            } catch (Exception e) {
                try {
                    AudioManager audioManager = (AudioManager) getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    int streamVolume = audioManager.getStreamVolume(3);
                    if (streamVolume != 0) {
                        audioManager.setStreamVolume(3, streamVolume - 1, 0);
                    }
                } catch (Exception e2) {
                }
            }
            AudioManager audioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(3);
            try {
                if (streamVolume == 0) {
                    gestureIcon.setImageResource(2131231191);
                } else {
                    gestureIcon.setImageResource(2131231192);
                }
            } catch (Exception e) {
                gestureIcon.setImageResource(2131231192);
            }
            if (!inPipMode) {
                try {
                    centerControls.setVisibility(View.GONE);
                    gestureText.setText(String.valueOf((long) streamVolume));
                    gesturePanel.setVisibility(View.VISIBLE);
                    try {
                        volumeHideTask.cancel();
                    } catch (Exception e) {
                    }
                    volumeHideTask = null;
                    // Mode 3 hides the panel 1.5 s after the last volume-down press.
                    timer.schedule(volumeHideTask = new PlaybackTimerTask(this, 3), 1500L);
                } catch (Exception e) {
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes the key-up of the keys onKeyDown handles, so the default handling does not act
     * again on release.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Creates the notification channel and the four button receivers. With background play on and
     * notifications allowed, it registers all five receivers and posts a notification. Otherwise,
     * unless entering PiP, playback pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 26) {
            // IMPORTANCE_LOW posts without sound. Creating a channel with an existing id updates
            // it rather than adding another.
            notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            (notificationManager = getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
        try {
            previousReceiver = new MediaControlReceiver(this, 0);
            toggleReceiver = new MediaControlReceiver(this, 1);
            nextReceiver = new MediaControlReceiver(this, 2);
            closeReceiver = new MediaControlReceiver(this, 3);
        } catch (Exception e) {
        }
        // Receivers and the notification are set up only when backgroundPlay and
        // notificationAllowed are both true, and togglePlayback clears notificationAllowed on
        // every press. Broadcasts from showMediaNotification arrive through the package-name
        // filter at statusReceiver. Broadcasts from showNotification arrive at the four MUSIC_
        // receivers, whose filter strings must match the actions built there.
        // The notification is allowed while POST_NOTIFICATIONS is granted (no runtime permission
        // below API 33), whatever togglePlayback or the session callbacks set before.
        notificationAllowed = Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        if (backgroundPlay && notificationAllowed) {
            if (Build.VERSION.SDK_INT >= 26) {
                // ReceiverRegistrar registers on API 26 and up; older versions call
                // registerReceiver directly.
                ReceiverRegistrar.registerStatusReceiver(this, statusReceiver, new IntentFilter(getApplicationContext().getPackageName()));
                ReceiverRegistrar.registerPreviousReceiver(this, previousReceiver, new IntentFilter("com.example.suicTh.MUSIC_PREV"));
                ReceiverRegistrar.registerToggleReceiver(this, toggleReceiver, new IntentFilter("com.example.suicTh.MUSIC_TOGGLE"));
                ReceiverRegistrar.registerNextReceiver(this, nextReceiver, new IntentFilter("com.example.suicTh.MUSIC_NEXT"));
                ReceiverRegistrar.registerCloseReceiver(this, closeReceiver, new IntentFilter("com.example.suicTh.MUSIC_CLOSE"));
            } else {
                registerReceiver(statusReceiver, new IntentFilter(getApplicationContext().getPackageName()));
                registerReceiver(previousReceiver, new IntentFilter("com.example.suicTh.MUSIC_PREV"));
                registerReceiver(toggleReceiver, new IntentFilter("com.example.suicTh.MUSIC_TOGGLE"));
                registerReceiver(nextReceiver, new IntentFilter("com.example.suicTh.MUSIC_NEXT"));
                registerReceiver(closeReceiver, new IntentFilter("com.example.suicTh.MUSIC_CLOSE"));
            }
            if (preferences.contains("BIG_MUSIC_NOTIFICATION")) {
                showMediaNotification();
            } else if (!inPipMode) {
                showNotification();
            }
            notificationShown = true;
        }
        // enteringPip keeps playback going while the activity pauses into PiP.
        if (!backgroundPlay && !enteringPip) {
            try {
                player.pause();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entering PiP registers a new "media_control" receiver (mode 4) for the window's actions and
     * hides the header, info and controller. Leaving clears notifications, unregisters that
     * receiver and restores the views. The info layout comes back only when infoVisible is set.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
        if (isInPictureInPictureMode) {
            pipProgressBar.setVisibility(View.VISIBLE);
            inPipMode = true;
            MediaControlReceiver receiver = new MediaControlReceiver(this, 4);
            pipControlReceiver = receiver;
            if (sdk >= 26) {
                ReceiverRegistrar.registerPipControlReceiver(this, receiver, new IntentFilter("media_control"));
            } else {
                registerReceiver(receiver, new IntentFilter("media_control"));
            }
            headerText.setVisibility(View.GONE);
            infoMessageText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            controllerLayout.setVisibility(View.INVISIBLE);
        } else {
            cancelNotifications();
            pipProgressBar.setVisibility(View.GONE);
            inPipMode = false;
            try {
                unregisterReceiver(pipControlReceiver);
                pipControlReceiver = null;
            } catch (Exception e) {
            }
            headerText.setVisibility(View.VISIBLE);
            infoMessageText.setVisibility(View.VISIBLE);
            if (infoVisible) {
                infoLayout.setVisibility(View.VISIBLE);
            }
            controllerLayout.setVisibility(View.VISIBLE);
        }
        // The PiP window was dismissed while the activity is no longer started
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            cancelNotifications();
            inPipMode = false;
            try {
                unregisterReceiver(pipControlReceiver);
                pipControlReceiver = null;
            } catch (Exception e) {
            }
            try {
                // onBackPressed closes or returns home. finishAndRemoveTask follows, since that
                // call may only have shown the exit toast.
                onBackPressed();
            } catch (Exception e) {
            }
            try {
                finishAndRemoveTask();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Request 1000 re-runs initialize whatever the grant result.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            initialize();
        }
    }

    /**
     * After a PiP round trip (enteringPip set) it swaps the progress bars. For video it then
     * refreshes the PiP parameters or the orientation, and the zoom. Notifications are cleared
     * each time the screen comes back to the front.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (enteringPip) {
            pipProgressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (!audioMode) {
                if (inPipMode) {
                    updatePipParams();
                } else {
                    applyOrientation();
                }
                applyZoomMode();
            }
        }
        enteringPip = false;
        cancelNotifications();
    }

    /**
     * Refreshes isLandscape and the zoom row, requests the orientation for video, clears
     * notifications and restyles subtitles. It also resets inPipMode and installs the
     * drag-and-drop listener.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            if (preferences.contains("Zoom in portrait mode")) {
                zoomLayout.setVisibility(View.VISIBLE);
            } else {
                zoomLayout.setVisibility(View.GONE);
            }
        } else {
            isLandscape = true;
            zoomLayout.setVisibility(View.VISIBLE);
        }
        if (!audioMode) {
            applyOrientation();
        }
        cancelNotifications();
        applySubtitleStyle();
        inPipMode = false;
        dragActive = false;
        playerView.setOnDragListener(new MediaDragListener(this));
    }

    /**
     * Saves position and tracks each time the screen is hidden, not only in onDestroy.
     */
    @Override
    public final void onStop() {
        super.onStop();
        saveResumePosition();
        try {
            saveTrackSelection(mediaPath, getSelectedTrackId(1), getSelectedTrackId(3));
        } catch (Exception e) {
        }
    }

    /**
     * Enters PiP when the user leaves, unless "PiP on Leaving Activity" is set, which turns it
     * off. It also needs a video playing, PiP support, background play off, and the app-op to
     * allow PiP (0 is MODE_ALLOWED). If the app-op check itself throws, PiP is tried anyway.
     */
    @Override
    public final void onUserLeaveHint() {
        if (!preferences.contains("PiP on Leaving Activity")) {
            Player current = PlayerActivity.player;
            if (current != null && current.isPlaying() && isPipSupported() && !audioMode && !backgroundPlay) {
                try {
                    AppOpsManager appOps = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
                    if (appOps == null) {
                        return;
                    }
                    if (appOps.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(),
                            getApplicationContext().getPackageName()) != 0) {
                        return;
                    }
                } catch (Exception e) {
                    try {
                        enterPipMode();
                    } catch (Exception e2) {
                    }
                    return;
                }
                try {
                    enterPipMode();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Hides the system bars on request, but only while storage access is granted or forceImmersive
     * is set; otherwise the bars stay visible. Below API 31 the same three-way choice sets legacy
     * flags on playerView instead.
     */
    public final void setImmersiveMode(boolean immersive) {
        if (Build.VERSION.SDK_INT >= 31) {
            Window window = getWindow();
            if (window != null) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (immersive) {
                    if (hasStoragePermission()) {
                        insetsController.hide(WindowInsets.Type.systemBars());
                    } else if (forceImmersive) {
                        insetsController.hide(WindowInsets.Type.systemBars());
                    } else {
                        insetsController.show(WindowInsets.Type.systemBars());
                    }
                } else {
                    insetsController.show(WindowInsets.Type.systemBars());
                }
            }
        } else if (immersive) {
            if (hasStoragePermission()) {
                playerView.setSystemUiVisibility(4871);
            } else if (forceImmersive) {
                playerView.setSystemUiVisibility(4871);
            } else {
                playerView.setSystemUiVisibility(1792);
            }
        } else {
            playerView.setSystemUiVisibility(1792);
        }
    }

    /**
     * Marks landscape, shows the zoom row and the hide-controls button, sets the landscape
     * background, and reapplies the stored zoom for video.
     */
    public final void applyLandscapeLayout() {
        isLandscape = true;
        zoomLayout.setVisibility(View.VISIBLE);
        hideControlsButton.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundResource(2131231043);
        if (!audioMode) {
            applyZoomMode();
        }
        try {
            infoMessageText.setPadding(160, 0, 160, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Marks portrait and hides the hide-controls button. The zoom row follows "Zoom in portrait
     * mode", then the portrait background and the stored zoom for video are applied.
     */
    public final void applyPortraitLayout() {
        isLandscape = false;
        hideControlsButton.setVisibility(View.GONE);
        if (preferences.contains("Zoom in portrait mode")) {
            zoomLayout.setVisibility(View.VISIBLE);
        } else {
            zoomLayout.setVisibility(View.GONE);
        }
        rootLayout.setBackgroundResource(2131231044);
        if (!audioMode) {
            applyZoomMode();
        }
        try {
            infoMessageText.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Appends a local file to the player's own queue, not to the playlist list. Nothing is added
     * while mediaPath is null.
     */
    public final void addToPlaylist(String path) {
        Uri uri = Uri.fromFile(new File(path));
        MediaItem item = MediaItem.fromUri(uri);
        if (mediaPath != null) {
            PlayerActivity.player.addMediaItems(Collections.singletonList(item));
        }
    }

    /**
     * Saves the position of the current item, then stops and releases the player. The static
     * player is left null; loadMedia builds a new one.
     */
    public final void releasePlayer() {
        ExoPlayer current = PlayerActivity.player;
        if (current != null) {
            saveResumePosition();
            current.removeListener(playerListener);
            current.release();
            PlayerActivity.player = null;
        }
    }

    /**
     * Closes the player screen: the background notifications go, and onDestroy saves and releases.
     */
    public final void closePlayer() {
        cancelNotifications();
        finish();
    }

    /**
     * Brings the seek bar and the progress bars to the player's position at once, without waiting
     * for the next poll tick; with buffered also the seek bar's buffered (secondary) progress.
     */
    public final void updateProgress(boolean buffered) {
        ExoPlayer current = PlayerActivity.player;
        if (current != null) {
            seekBar.setProgress((int) current.getCurrentPosition());
            progressBar.setProgress((int) current.getCurrentPosition());
            if (buffered) {
                seekBar.setSecondaryProgress((int) current.getBufferedPosition());
            }
        }
    }

    /** The loading spinner (PlayerView's exo_buffering) is hidden once the player is ready. */
    public final void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    /** Shows PlayerView's controller (audio mode keeps it up). */
    public final void showController() {
        playerView.showController();
    }

    /** Hides PlayerView's controller. */
    public final void hideController() {
        playerView.hideController();
    }

    /** Marks that playback of this activity has reached the ready state once. */
    public final void setPlaybackStarted(boolean started) {
        hasStarted = started;
    }

    /**
     * On API 31 and up content draws under the system bars, and bars that setImmersiveMode hid
     * come back briefly on a swipe.
     */
    public final void applyEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= 31) {
            Window window = getWindow();
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    /**
     * Computes the PiP ratio and source rect the same way as enterPipMode, but only updates
     * pipParamsBuilder. enterPipMode and updatePipActions are the calls that hand the builder to
     * the system.
     */
    public final void updatePipParams() {
        if (isPipSupported()) {
            try {
                ExoPlayer current = PlayerActivity.player;
                Format format = current.getVideoFormat();
                playerView.hideController();
                if (format != null) {
                    videoContainer.setScaleX(1.0F);
                    videoContainer.setScaleY(1.0F);
                    Rect rect = new Rect();
                    playerView.getGlobalVisibleRect(rect);
                    playerView.setResizeMode(0);
                    int sdk = Build.VERSION.SDK_INT;
                    Rational rational = pipAspectRatio = new Rational(format.width, format.height);
                    if (sdk >= 26) {
                        pipParamsBuilder.setAspectRatio(rational).setSourceRectHint(rect);
                    }
                } else {
                    playerView.hideController();
                    Rect rect = new Rect();
                    playerView.getGlobalVisibleRect(rect);
                    if (isStream) {
                        videoContainer.setScaleX(1.0F);
                        videoContainer.setScaleY(1.0F);
                        playerView.setResizeMode(0);
                        pipAspectRatio = new Rational(16, 9);
                    } else {
                        try {
                            videoContainer.setScaleX(1.0F);
                            videoContainer.setScaleY(1.0F);
                            playerView.setResizeMode(0);
                            pipAspectRatio = new Rational(Integer.parseInt(videoWidth), Integer.parseInt(videoHeight));
                        } catch (Exception e) {
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 26) {
                        pipParamsBuilder.setAspectRatio(pipAspectRatio).setSourceRectHint(rect);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * "Orientation Source" forces sensor, sensor landscape or portrait. Anything else
     * follows the video's shape. TVs and audio mode are skipped only when a format is known.
     */
    public final void applyOrientation() {
        String orientation = preferences.getString("Orientation Source", "");
        switch (orientation) {
            case "Sensor":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case "Landscape":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case "Portrait":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                // Follow the video's own shape
                try {
                    ExoPlayer current = PlayerActivity.player;
                    Format format = current.getVideoFormat();
                    if (format != null) {
                        if (!isTvDevice(this) && !audioMode) {
                            int rotation = format.rotationDegrees;
                            int height = format.height;
                            int width = format.width;
                            // At rotation 90 or 270 the stored width and height swap roles. For
                            // example, 1920×1080 at rotation 0 goes to landscape, while the same
                            // at 90 is shown as 1080×1920 and goes to portrait. Square frames go
                            // to portrait.
                            if (rotation != 90 && rotation != 270 ? width == height || height > width : width > height) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            }
                            // isLandscape reads the configuration as it stands, before the
                            // requested orientation takes effect.
                            isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                        }
                        break;
                    }
                    // Without a format the stored metadata decides. A value that does not parse
                    // throws, and no orientation is requested.
                    if (Integer.parseInt(videoWidth) < Integer.parseInt(videoHeight)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (Integer.parseInt(videoWidth) == Integer.parseInt(videoHeight)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                } catch (Exception e) {
                }
                break;
        }
    }
}
