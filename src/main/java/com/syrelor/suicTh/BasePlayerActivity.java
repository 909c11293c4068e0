/*
 * Plays one video full-screen in a VideoView and builds a playlist so the next and previous
 * buttons can step through it. onCreate binds views and listeners, then either asks for read
 * permission or calls initializePlayer directly; initializePlayer loads the intent's video and
 * fills the playlist from HomeActivity.videoList or from the video's folder. loadVideo sets the
 * URI, starts playback and picks an orientation, and applyZoom restores per-path layout and scale
 * from SharedPreferences. The resume position lives under "Resume " plus the path: onPause
 * captures it, onResume seeks to it, and saveResumePosition writes or clears it. All fields are
 * public, and the activity hands itself to each listener and task it builds.
 */
package com.syrelor.suicTh;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;


public class BasePlayerActivity extends SuicCompatActivity {

    /**
     * Passed as the constructor argument of each InsetsPaddingListener created in this class.
     */
    public static final int DEFAULT_FLAG = 0;

    public RelativeLayout rootLayout;
    public RelativeLayout videoContainer;
    public LinearLayout topLayout;
    public LinearLayout infoLayout;
    public LinearLayout bottomLayout;
    public LinearLayout lockLayout;
    public LinearLayout closeCardRow;
    public VideoView videoView;
    public LinearLayout controlsLayout;
    public LinearLayout emptyArea1;
    public LinearLayout emptyArea2;
    public LinearLayout emptyArea3;
    public LinearLayout emptyArea4;
    public ImageButton backButton;
    public MaterialTextView titleText;
    public ImageButton rotateButton;
    public ImageButton zoomButton;
    public ImageButton settingsButton;
    public TextView positionText;
    public Slider seekSlider;
    public TextView durationText;
    public LinearLayout buttonBar;
    public ImageButton lockButton;
    public ImageButton rewindButton;
    public ImageButton previousButton;
    public ImageButton playPauseButton;
    public ScaleGestureDetector scaleDetector;
    public ImageButton nextButton;
    public ImageButton forwardButton;
    public LinearLayout pipLayout;
    public ImageButton pipButton;
    public TextView infoTitleText;
    public TextView infoDetailText;
    public LinearLayout collapsedLayout;
    public MaterialCardView retryCard;
    public MaterialCardView nextVideoCard;
    public LinearLayout nextCardLayout;
    public LinearLayout retryCardLayout;
    public ImageView gestureIcon;
    public TextView gestureText;
    public MaterialCardView unlockCard;
    public LinearLayout unlockPanel;
    public MaterialCardView closeCard;
    // The loading spinner, hidden once the video is prepared.
    public CircularProgressIndicator loadingIndicator;
    // The gesture card: gestureIcon and gestureText show the brightness, volume, seek or zoom.
    public MaterialCardView gestureCard;
    // Shown while the video is paused (UiUpdateTask 0).
    public MaterialCardView pausedCard;
    /**
     * Opened in onCreate from the "SUic Data" file; it holds the per-path keys "Resume ", "Zoom
     * Mode ", "Pinch Zoom " and "Portrait Zoom ", followed by the path, plus the global
     * "Orientation Source" and "Zoom in portrait mode" keys.
     */
    public SharedPreferences preferences;
    public TimerTask gestureCardHideTask;
    public PositionPollTask timeUpdateTask;
    public PositionPollTask sliderSyncTask;
    /**
     * The pending auto-hide of the controls; setControlsVisible cancels the old task before
     * scheduling a new one, so only the latest one is left to fire.
     */
    public HideTimerTask hideControlsTask;
    public TimerTask unlockCardHideTask;
    /**
     * One timer thread runs every scheduled task; onDestroy cancels it, and a cancelled Timer
     * throws IllegalStateException on any later schedule call.
     */
    public final Timer timer = new Timer();
    public float brightnessStart = -1.0f;
    public float volumeStart = -1.0f;
    public int seekStart = -1;
    /**
     * The current video scale; applyZoom sets it from a stored pinch or portrait zoom, and some
     * branches reset it to 1 when no value is stored.
     */
    public float scaleFactor = 1.0f;
    public boolean isScaling = false;
    public boolean locked = false;
    /**
     * The path or URI of the current video, from the "videoPath" extra or the playlist; it is also
     * the suffix of every per-video preference key, so changing it changes which keys are read and
     * written.
     */
    public String videoPath = "";
    public boolean isPlaying = false;
    public double seekPosition = 0.0;
    public boolean seeking = false;
    // Follows whether the controls are shown (UiUpdateTask 0).
    public boolean controlsShown = false;
    public boolean isLandscape = false;
    /**
     * The millisecond position captured in onPause; onResume seeks to it, and saveResumePosition
     * uses it once the activity is destroyed.
     */
    public double savedPosition = 0.0;
    /**
     * Filled by loadVideo for non-stream paths only; both strings are parsed as integers there to
     * choose the orientation.
     */
    public String videoWidth = "";
    public String videoHeight = "";
    public double resumePosition = 0.0;
    // 0 = crop, 1 = split, 2 = default
    public double zoomMode = 0.0;
    /**
     * The position, in milliseconds, that saveResumePosition last read and stored.
     */
    public double currentPosition = 0.0;
    /**
     * While true, saveResumePosition removes the resume key instead of storing a position.
     */
    public boolean playbackCompleted = false;
    public boolean isStream = false;
    /**
     * The index of videoPath within playlist, held as a double; hasNext and hasPrevious compare it
     * against the list bounds, and it is cast to int for each list access.
     */
    public double currentIndex = 0.0;
    /**
     * The index into HomeActivity.videoList that comes from the "position" extra.
     */
    public double listPosition = 0.0;
    /**
     * Loop counters that advance alongside the int loop variables in initializePlayer and are used
     * for the actual list reads.
     */
    public double scanIndex = 0.0;
    public double matchIndex = 0.0;
    /**
     * When true, the next back press only shows a toast instead of leaving the screen.
     */
    public boolean showExitHint = false;
    /**
     * Copied into the info panel's two text views when showInfo(true) runs.
     */
    public String infoTitle = "";
    public String infoDetail = "";
    /**
     * Raw list of video paths as strings, filled once in initializePlayer from a single source;
     * its order defines what next and previous mean.
     */
    public final ArrayList playlist = new ArrayList<>();
    /**
     * Paths gathered by MediaUtils.collectFiles from the current video's parent folder; only those
     * that pass isVideoFile are copied into playlist.
     */
    public final ArrayList folderFiles = new ArrayList<>();

    /**
     * Saves the current video's resume position before videoPath changes, because the key is built
     * from videoPath, then moves one entry forward if there is one and refreshes both buttons.
     * Example: with 3 entries and currentIndex 1, it loads entry 2, after which hasNext is false
     * and nextButton drops to alpha 0.4.
     */
    public final void playNext() {
        saveResumePosition();
        if (hasNext()) {
            videoPath = (String) playlist.get((int) (currentIndex + 1.0));
            currentIndex = currentIndex + 1.0;
            loadVideo();
        }
        // The alphas are refreshed even when nothing was loaded: 1 means usable and 0.4 marks an
        // end of the list.
        if (hasPrevious()) {
            previousButton.setAlpha(1f);
        } else {
            previousButton.setAlpha(0.4f);
        }
        if (hasNext()) {
            nextButton.setAlpha(1f);
        } else {
            nextButton.setAlpha(0.4f);
        }
    }

    /**
     * The mirror of playNext: the position is saved, the index moves back one and both buttons are
     * re-dimmed.
     */
    public final void playPrevious() {
        saveResumePosition();
        if (hasPrevious()) {
            videoPath = (String) playlist.get((int) (currentIndex - 1.0));
            currentIndex = currentIndex - 1.0;
            loadVideo();
        }
        if (hasPrevious()) {
            previousButton.setAlpha(1f);
        } else {
            previousButton.setAlpha(0.4f);
        }
        if (hasNext()) {
            nextButton.setAlpha(1f);
        } else {
            nextButton.setAlpha(0.4f);
        }
    }

    /**
     * Stores the position under "Resume " plus videoPath as a whole-millisecond string, or removes
     * that key when the video is at its end or marked completed. commit writes synchronously, so
     * the value is on disk when the method returns, which matters when it runs from onDestroy.
     * Example: a position of 12345.0 is stored as "12345".
     */
    public final void saveResumePosition() {
        try {
            // Once the activity is destroyed the video view has released its player and reports 0,
            // so the position read in onPause is saved instead.
            currentPosition = isDestroyed() ? savedPosition : videoView.getCurrentPosition();
            // A position equal to the duration means the video ran to its end, so nothing is left
            // to resume and the key is dropped.
            if (videoView.getDuration() == videoView.getCurrentPosition()) {
                preferences.edit().remove("Resume ".concat(videoPath)).commit();
            } else {
                if (playbackCompleted) {
                    preferences.edit().remove("Resume ".concat(videoPath)).commit();
                } else {
                    preferences.edit().putString("Resume ".concat(videoPath), String.valueOf((long) currentPosition)).commit();
                }
            }
        } catch (Exception exception) {
            // Any failure while reading the view drops the stored key instead of keeping a stale
            // position; a second failure during the removal is ignored.
            try {
                preferences.edit().remove("Resume ".concat(videoPath)).commit();
            } catch (Exception exception2) {
            }
        }
    }

    /**
     * Shows or hides the controls together with the system bars: showing reveals the bars and
     * hides collapsedLayout, and hiding does the opposite. delay is in milliseconds and truncated
     * to an int; a positive delay schedules HideTimerTask 3 on the shared timer, while zero or
     * less only cancels any pending task, so the controls stay visible.
     */
    public final void setControlsVisible(double delay, boolean show) {
        if (show) {
            controlsLayout.setVisibility(View.VISIBLE);
            updateSystemBars(false);
            if (delay > 0.0) {
                // The cancel is wrapped because hideControlsTask is null before the first
                // schedule; the resulting exception is ignored.
                try {
                    hideControlsTask.cancel();
                } catch (Exception ignored) {
                }
                // A TimerTask can be scheduled only once, so every show with a delay builds a
                // fresh task.
                hideControlsTask = new HideTimerTask(this, 3);
                timer.schedule(hideControlsTask, (int) delay);
            } else {
                try {
                    hideControlsTask.cancel();
                } catch (Exception ignored) {
                }
            }
            collapsedLayout.setVisibility(View.GONE);
        } else {
            controlsLayout.setVisibility(View.GONE);
            updateSystemBars(true);
            collapsedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the info panel, then decides by the view's own isPlaying state rather than by the
     * field, and keeps the button icon and the isPlaying field in step with the result.
     */
    public final void togglePlayPause() {
        showInfo(false);
        if (videoView.isPlaying()) {
            videoView.pause();
            playPauseButton.setImageResource(2131230902);
            isPlaying = false;
        } else {
            videoView.start();
            playPauseButton.setImageResource(2131230901);
            isPlaying = true;
        }
    }

    /**
     * A case-insensitive suffix match on the whole path: "Clip.MP4" passes, while "clip.mp4.txt"
     * and a name with no extension are rejected.
     */
    public final boolean isVideoFile(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4")
                || lower.endsWith(".mkv")
                || lower.endsWith(".avi")
                || lower.endsWith(".webm")
                || lower.endsWith(".mov")
                || lower.endsWith(".3gp")
                || lower.endsWith(".flv")
                || lower.endsWith(".wmv")
                || lower.endsWith(".mpeg")
                || lower.endsWith(".swf")
                || lower.endsWith(".video");
    }

    /**
     * Runs from onCreate when read permission is already held, or from onRequestPermissionsResult
     * for request 1000 whatever the user chose. It sets the full-screen look, loads the intent's
     * video, builds the playlist, wires the gestures and seek slider, and sets the button alphas
     * last so they match the final list and index.
     */
    public final void initializePlayer() {
        controlsLayout.setBackgroundColor(getResources().getColor(2131099753));
        topLayout.setBackgroundColor(Color.TRANSPARENT);
        infoLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.setBackgroundColor(Color.BLACK);
        // On Android 12 and later the window draws behind the system bars and hides them, and a
        // swipe shows them only briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Window window = getWindow();
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
        controlsLayout.setOnApplyWindowInsetsListener(new InsetsPaddingListener(DEFAULT_FLAG));
        applyInsetsPadding(bottomLayout);
        applyInsetsPadding(infoLayout);
        applyInsetsPadding(topLayout);
        applyInsetsPadding(lockLayout);
        updateSystemBars(true);
        if (getIntent().hasExtra("videoPath")) {
            videoPath = getIntent().getStringExtra("videoPath");
            loadVideo();
            // A "position" extra means the caller's list is the playlist: the "videoPath" value of
            // each map in HomeActivity.videoList is copied in order.
            if (getIntent().hasExtra("position")) {
                listPosition = Double.parseDouble(getIntent().getStringExtra("position"));
                try {
                    scanIndex = 0.0;
                    for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                        playlist.add(((HashMap) HomeActivity.videoList.get((int) scanIndex)).get("videoPath").toString());
                        scanIndex = scanIndex + 1.0;
                    }
                    // currentIndex becomes the last entry whose path equals the path at
                    // listPosition; with duplicate paths the later one wins, and with no match
                    // currentIndex keeps its old value.
                    matchIndex = 0.0;
                    for (int i = 0; i < playlist.size(); i++) {
                        if (((HashMap) HomeActivity.videoList.get((int) listPosition)).get("videoPath").toString()
                                .equals(playlist.get((int) matchIndex))) {
                            currentIndex = matchIndex;
                        }
                        matchIndex = matchIndex + 1.0;
                    }
                    // The buttons are made visible only when the list was built without an
                    // exception.
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } catch (Exception exception) {
                    nextButton.setAlpha(0.4f);
                    previousButton.setAlpha(0.4f);
                }
            }
        }
        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener(this, 0));
        videoContainer.setOnTouchListener(new BasicPlayerGestureHandler(this, 0));
        seekSlider.addOnChangeListener(new SeekSliderChangeListener(this));
        seekSlider.addOnSliderTouchListener(new SeekSliderTouchListener(this));
        // The folder scan runs only for a single file opened without a list: no "position" or
        // "haveList" extra and not an https stream.
        if (!(getIntent().hasExtra("position") || getIntent().hasExtra("haveList") || isStream)) {
            try {
                if (!hasStoragePermission()) {
                    nextButton.setAlpha(0.4f);
                    previousButton.setAlpha(0.4f);
                } else {
                    // The folder comes from File.getParent; if that throws, the last URI segment
                    // and its leading slash are cut from the path instead. Example:
                    // "/storage/movies/a.mp4" gives "/storage/movies".
                    String videoParent = videoPath;
                    try {
                        videoParent = new File(videoParent).getParent();
                    } catch (Exception ignored) {
                        videoParent = videoParent.replace("/".concat(Uri.parse(videoParent).getLastPathSegment()), "");
                    }
                    // Only entries that pass isVideoFile enter the playlist, kept in the order
                    // collectFiles returned them.
                    MediaUtils.collectFiles(videoParent, folderFiles);
                    scanIndex = 0.0;
                    for (int i = 0; i < folderFiles.size(); i++) {
                        if (isVideoFile((String) folderFiles.get((int) scanIndex))) {
                            playlist.add((String) folderFiles.get((int) scanIndex));
                        }
                        scanIndex = scanIndex + 1.0;
                    }
                    matchIndex = 0.0;
                    // The opened file is located by exact string match; a path spelled differently
                    // from the scanned one leaves currentIndex at 0.
                    for (int i = 0; i < playlist.size(); i++) {
                        if (videoPath.equals(playlist.get((int) matchIndex))) {
                            currentIndex = matchIndex;
                        }
                        matchIndex = matchIndex + 1.0;
                    }
                }
            } catch (Exception exception) {
                nextButton.setAlpha(0.4f);
                previousButton.setAlpha(0.4f);
            }
        }
        // These run after both branches, so the alphas follow the final playlist and index even
        // after a caught exception.
        if (hasPrevious()) {
            previousButton.setAlpha(1f);
        } else {
            previousButton.setAlpha(0.4f);
        }
        if (hasNext()) {
            nextButton.setAlpha(1f);
        } else {
            nextButton.setAlpha(0.4f);
        }
        // lockLayout gets the gesture handler with mode 1, while videoContainer uses mode 0.
        lockLayout.setOnTouchListener(new BasicPlayerGestureHandler(this, 1));
    }

    public void applyInsetsPadding(View view) {
        view.setOnApplyWindowInsetsListener(new InsetsPaddingListener(DEFAULT_FLAG));
    }

    /**
     * Every key event goes on to the default dispatch; the key code read has no effect.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

    /**
     * While showExitHint is true, a press only shows a toast and clears the flag, and UiUpdateTask
     * 3 is posted to run two seconds later on the main thread's looper. A press with the flag
     * false ends the activity and removes its task from the recents list.
     */
    @Override
    public final void onBackPressed() {
        if (showExitHint) {
            Toast.makeText(getApplicationContext(), getString(2131952148), Toast.LENGTH_SHORT).show();
            showExitHint = false;
            new Handler().postDelayed(new UiUpdateTask(3, this), 2000L);
        } else {
            finishAndRemoveTask();
        }
    }

    /**
     * Swaps the root background and the detail text's side padding to match the orientation, then
     * reapplies the zoom, which recomputes isLandscape itself. Landscape adds 160 pixels of
     * padding on the left and right, and portrait removes it; any other orientation value changes
     * only the zoom.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setBackgroundResource(2131231044);
            try {
                infoDetailText.setPadding(0, 0, 0, 0);
            } catch (Exception ignored) { }
            isLandscape = false;
            infoDetailText.setPadding(0, 0, 0, 0);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootLayout.setBackgroundResource(2131231043);
            try {
                infoDetailText.setPadding(160, 0, 160, 0);
            } catch (Exception ignored) { }
            isLandscape = true;
            infoDetailText.setPadding(160, 0, 160, 0);
        }
        applyZoom();
    }

    /**
     * Views and preferences must be bound before initializePlayer, which reads them.
     * initializePlayer runs here only if read permission is already granted; otherwise it waits
     * for the permission result.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);
        rootLayout = (RelativeLayout) findViewById(2131362505);
        videoContainer = (RelativeLayout) findViewById(2131362632);
        topLayout = (LinearLayout) findViewById(2131363258);
        infoLayout = (LinearLayout) findViewById(2131362534);
        bottomLayout = (LinearLayout) findViewById(2131362996);
        lockLayout = (LinearLayout) findViewById(2131362034);
        closeCardRow = (LinearLayout) findViewById(2131362549);
        videoView = (VideoView) findViewById(2131363251);
        controlsLayout = (LinearLayout) findViewById(2131362519);
        emptyArea1 = (LinearLayout) findViewById(2131362498);
        emptyArea2 = (LinearLayout) findViewById(2131362640);
        emptyArea3 = (LinearLayout) findViewById(2131362515);
        emptyArea4 = (LinearLayout) findViewById(2131362518);
        backButton = (ImageButton) findViewById(2131361938);
        titleText = (MaterialTextView) findViewById(2131363014);
        rotateButton = (ImageButton) findViewById(2131361968);
        zoomButton = (ImageButton) findViewById(2131361943);
        settingsButton = (ImageButton) findViewById(2131361945);
        positionText = (TextView) findViewById(2131363198);
        seekSlider = (Slider) findViewById(2131362901);
        durationText = (TextView) findViewById(2131363178);
        buttonBar = (LinearLayout) findViewById(2131362595);
        lockButton = (ImageButton) findViewById(2131361960);
        rewindButton = (ImageButton) findViewById(2131361918);
        previousButton = (ImageButton) findViewById(2131361958);
        playPauseButton = (ImageButton) findViewById(2131361917);
        nextButton = (ImageButton) findViewById(2131361955);
        forwardButton = (ImageButton) findViewById(2131361916);
        pipLayout = (LinearLayout) findViewById(2131362558);
        pipButton = (ImageButton) findViewById(2131361951);
        loadingIndicator = (CircularProgressIndicator) findViewById(2131362827);
        infoTitleText = (TextView) findViewById(2131363187);
        infoDetailText = (TextView) findViewById(2131363181);
        collapsedLayout = (LinearLayout) findViewById(2131362535);
        retryCard = (MaterialCardView) findViewById(2131361947);
        pausedCard = (MaterialCardView) findViewById(2131361950);
        nextVideoCard = (MaterialCardView) findViewById(2131361948);
        nextCardLayout = (LinearLayout) findViewById(2131362512);
        retryCardLayout = (LinearLayout) findViewById(2131362592);
        gestureCard = (MaterialCardView) findViewById(2131362620);
        gestureIcon = (ImageView) findViewById(2131363246);
        gestureText = (TextView) findViewById(2131363247);
        unlockCard = (MaterialCardView) findViewById(2131361967);
        unlockPanel = (LinearLayout) findViewById(2131362524);
        closeCard = (MaterialCardView) findViewById(2131361952);
        preferences = getSharedPreferences("SUic Data", MODE_PRIVATE);
        // lockLayout and retryCard get NoOpClickListener; the other clickable views share
        // BasicPlayerClickListener, and the number passed to each one tells them apart.
        lockLayout.setOnClickListener(new NoOpClickListener(0));
        // The prepare, error and completion callbacks are attached before any URI is set, so the
        // first load already reports through them.
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        emptyArea1.setOnClickListener(new BasicPlayerClickListener(this, 17));
        emptyArea2.setOnClickListener(new BasicPlayerClickListener(this, 18));
        emptyArea3.setOnClickListener(new BasicPlayerClickListener(this, 19));
        emptyArea4.setOnClickListener(new BasicPlayerClickListener(this, 20));
        backButton.setOnClickListener(new BasicPlayerClickListener(this, 21));
        rotateButton.setOnClickListener(new BasicPlayerClickListener(this, 0));
        zoomButton.setOnClickListener(new BasicPlayerClickListener(this, 1));
        settingsButton.setOnClickListener(new BasicPlayerClickListener(this, 2));
        buttonBar.setOnClickListener(new BasicPlayerClickListener(this, 3));
        lockButton.setOnClickListener(new BasicPlayerClickListener(this, 4));
        rewindButton.setOnClickListener(new BasicPlayerClickListener(this, 5));
        previousButton.setOnClickListener(new BasicPlayerClickListener(this, 6));
        playPauseButton.setOnClickListener(new BasicPlayerClickListener(this, 7));
        nextButton.setOnClickListener(new BasicPlayerClickListener(this, 8));
        forwardButton.setOnClickListener(new BasicPlayerClickListener(this, 9));
        pipLayout.setOnClickListener(new BasicPlayerClickListener(this, 10));
        pipButton.setOnClickListener(new BasicPlayerClickListener(this, 11));
        retryCard.setOnClickListener(new NoOpClickListener(1));
        nextVideoCard.setOnClickListener(new BasicPlayerClickListener(this, 12));
        nextCardLayout.setOnClickListener(new BasicPlayerClickListener(this, 13));
        retryCardLayout.setOnClickListener(new BasicPlayerClickListener(this, 14));
        unlockCard.setOnClickListener(new BasicPlayerClickListener(this, 15));
        closeCard.setOnClickListener(new BasicPlayerClickListener(this, 16));
        com.google.firebase.FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        // Only read permission is requested here, under request code 1000, which
        // onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
        } else {
            initializePlayer();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the resume key is written from the position taken in
        // onPause: the video view released its player when its surface went.
        saveResumePosition();
        // The shared timer's thread ends with the screen.
        timer.cancel();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume seeks back to this value.
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // The superclass is called only on Android 8 and later, where picture-in-picture exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initializePlayer runs for this request whether or not permission was granted; without
        // permission, hasStoragePermission makes it skip the folder scan and keep the system bars
        // shown.
        if (requestCode == 1000) {
            initializePlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-sets the URI on every resume and seeks to savedPosition, which is 0 on the first
        // resume; playback is not started here.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.seekTo((int) savedPosition);
    }

    /**
     * With hide true the bars are hidden only when storage permission is held; otherwise, and
     * whenever hide is false, they are shown. Android 12 and later use the window's insets
     * controller, while earlier versions set legacy flags on videoView: the immersive set hides
     * the bars, and the layout-only set leaves them visible.
     */
    public final void updateSystemBars(boolean hide) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Window window = getWindow();
            if (window != null) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (hide) {
                    if (hasStoragePermission()) {
                        insetsController.hide(WindowInsets.Type.systemBars());
                    } else {
                        insetsController.show(WindowInsets.Type.systemBars());
                    }
                } else {
                    insetsController.show(WindowInsets.Type.systemBars());
                }
            }
        } else {
            if (hide) {
                if (hasStoragePermission()) {
                    videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * On Android 14 and later only all-files access counts. On Android 11 to 13, all-files access
     * or both read and write permissions are enough, and failing those, Android 13 also accepts
     * both media video and media audio. Android 6 to 10 need both read and write, and below 6 it
     * returns true. Example: Android 13 with only READ_MEDIA_VIDEO granted returns false.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return Environment.isExternalStorageManager();
            }
            int writeState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writeState == PackageManager.PERMISSION_GRANTED && readState == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED);
            }
            return writeState == PackageManager.PERMISSION_GRANTED && readState == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * Either fills and shows the info panel or hides it; in both cases the next-video card is
     * shown only when hasNext is true.
     */
    public final void showInfo(boolean show) {
        if (show) {
            infoTitleText.setText(infoTitle);
            infoDetailText.setText(infoDetail);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
        if (hasNext()) {
            nextVideoCard.setVisibility(View.VISIBLE);
        } else {
            nextVideoCard.setVisibility(View.GONE);
        }
    }

    /**
     * False for an empty list and at the last index. Example: with 4 entries, currentIndex 3.0
     * equals 4 - 1, so the result is false; at 2.0 it is true.
     */
    public final boolean hasNext() {
        return playlist.size() != 0 && currentIndex != playlist.size() - 1;
    }

    /**
     * True for any index above 0 in a non-empty list, so the first entry has no previous one.
     */
    public final boolean hasPrevious() {
        return playlist.size() != 0 && currentIndex > 0.0;
    }

    public final void loadVideo() {
        // A new video has not completed yet, so its position is saved again.
        playbackCompleted = false;
        if (videoPath != null) {
            String lastPathSegment = Uri.parse(videoPath).getLastPathSegment();
            if (!lastPathSegment.equals("")) {
                titleText.setText(lastPathSegment);
            }
            if (videoPath.startsWith("https://")) {
                isStream = true;
            }
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
            if (!isStream) {
                try {
                    // Each retriever is released after its single read; if either step throws, the
                    // strings that are not yet assigned keep their previous values and the
                    // orientation choice works from those.
                    MediaMetadataRetriever widthRetriever = new MediaMetadataRetriever();
                    widthRetriever.setDataSource(videoPath);
                    videoWidth = widthRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    widthRetriever.release();
                    MediaMetadataRetriever heightRetriever = new MediaMetadataRetriever();
                    heightRetriever.setDataSource(videoPath);
                    videoHeight = heightRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    heightRetriever.release();
                } catch (Exception exception) {
                }
            }
            // A stored "Orientation Source" of Sensor, Landscape or Portrait overrides the video's
            // shape; any other value, or none at all, falls through to the default case.
            String orientationPref = preferences.getString("Orientation Source", "");
            switch (orientationPref) {
                case "Sensor" -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                case "Landscape" -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                case "Portrait" -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                default -> {
                    if (isStream) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        try {
                            // Videos that are taller than wide, or square, lock the screen to
                            // portrait; wider ones allow either landscape. Example: 1080x1920
                            // gives portrait and 1920x1080 gives sensor landscape, while sizes
                            // that cannot be parsed leave the orientation unchanged.
                            boolean isPortrait = Integer.parseInt(videoWidth) < Integer.parseInt(videoHeight);
                            if (isPortrait) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                            } else {
                                boolean isSquare = Integer.parseInt(videoWidth) == Integer.parseInt(videoHeight);
                                if (isSquare) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                    isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                                } else {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                                    isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // applyZoom reads the per-path keys of the new videoPath, so it must run after
            // videoPath has changed.
            applyZoom();
        }
    }

    /**
     * Only a portrait configuration counts as portrait; anything else counts as landscape here. The
     * layout and scale are rebuilt from the stored per-path preferences every time, so it is
     * called again after each rotation.
     */
    public final void applyZoom() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
            } else {
                isLandscape = true;
            }
            // Crop makes the view 270 pixels larger than the display in each dimension, so its
            // edges fall off-screen. Example: on a 1080x2400 display it becomes 1350x2670.
            LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams(this.getApplicationContext().getResources().getDisplayMetrics().widthPixels + 270, this.getApplicationContext().getResources().getDisplayMetrics().heightPixels + 270);
            // Split fills the width in landscape and the height in portrait.
            LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams fullHeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With "Zoom in portrait mode" present, both orientations use the saved zoom mode and
            // scale; without it only landscape does, and portrait always uses the fill layout.
            if (preferences.contains("Zoom in portrait mode")) {
                if (preferences.contains("Zoom Mode ".concat(videoPath))) {
                    // A saved mode that matches none of the cases leaves both the layout and
                    // zoomMode as they were.
                    String savedZoomMode = preferences.getString("Zoom Mode ".concat(videoPath), "");
                    switch (savedZoomMode) {
                        case "DEFAULT": {
                            zoomMode = 2.0;
                            videoView.setLayoutParams(fillParams);
                        }
                        break;
                        case "SPLIT": {
                            zoomMode = 1.0;
                            if (isLandscape) {
                                videoView.setLayoutParams(fullWidthParams);
                            } else {
                                videoView.setLayoutParams(fullHeightParams);
                            }
                            break;
                        }
                        case "CROP": {
                            zoomMode = 0.0;
                            videoView.setLayoutParams(cropParams);
                            break;
                        }
                    }
                } else {
                    zoomMode = 2.0;
                    videoView.setLayoutParams(fillParams);
                }
                // In this branch a missing scale key keeps the current scale, while the branch
                // below resets it to 1.
                if (isLandscape) {
                    if (preferences.contains("Pinch Zoom ".concat(videoPath))) {
                        // Scales are stored as strings and parsed here; a value that cannot be
                        // parsed throws, and the outer catch skips the rest of the method.
                        float zoom = Float.parseFloat(preferences.getString("Pinch Zoom ".concat(videoPath), ""));
                        scaleFactor = zoom;
                        videoView.setScaleX(zoom);
                        videoView.setScaleY(zoom);
                    }
                } else {
                    if (preferences.contains("Portrait Zoom ".concat(videoPath))) {
                        float zoom = Float.parseFloat(preferences.getString("Portrait Zoom ".concat(videoPath), ""));
                        scaleFactor = zoom;
                        videoView.setScaleX(zoom);
                        videoView.setScaleY(zoom);
                    }
                }
            } else {
                if (isLandscape) {
                    if (preferences.contains("Zoom Mode ".concat(videoPath))) {
                        String savedZoomMode = preferences.getString("Zoom Mode ".concat(videoPath), "");
                        switch (savedZoomMode) {
                            case "DEFAULT": {
                                zoomMode = 2.0;
                                videoView.setLayoutParams(fillParams);
                            }
                            break;
                            case "SPLIT": {
                                zoomMode = 1.0;
                                videoView.setLayoutParams(fullWidthParams);
                                break;
                            }
                            case "CROP": {
                                zoomMode = 0.0;
                                videoView.setLayoutParams(cropParams);
                                break;
                            }
                        }
                    } else {
                        zoomMode = 2.0;
                        videoView.setLayoutParams(fillParams);
                    }
                    if (preferences.contains("Pinch Zoom ".concat(videoPath))) {
                        float zoom = Float.parseFloat(preferences.getString("Pinch Zoom ".concat(videoPath), ""));
                        scaleFactor = zoom;
                        videoView.setScaleX(zoom);
                        videoView.setScaleY(zoom);
                    } else {
                        videoView.setScaleX(1);
                        videoView.setScaleY(1);
                        scaleFactor = 1;
                    }
                } else {
                    // Portrait without the preference always uses the fill layout and keeps only
                    // the stored portrait scale, or 1 when none is stored.
                    if (preferences.contains("Portrait Zoom ".concat(videoPath))) {
                        zoomMode = 2.0;
                        videoView.setLayoutParams(fillParams);
                        float zoom = Float.parseFloat(preferences.getString("Portrait Zoom ".concat(videoPath), ""));
                        scaleFactor = zoom;
                        videoView.setScaleX(zoom);
                        videoView.setScaleY(zoom);
                    } else {
                        zoomMode = 2.0;
                        videoView.setLayoutParams(fillParams);
                        videoView.setScaleX(1);
                        videoView.setScaleY(1);
                        scaleFactor = 1;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty body with no superclass call, so the user leaving the screen triggers nothing here.
     */
    @Override
    public final void onUserLeaveHint() {}
}
