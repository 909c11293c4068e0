/*
 * Runs the home screen: it reads video and audio rows from MediaStore, groups them by parent
 * directory, and shows folders, folder contents, search results and saved link records in
 * RecyclerViews through MediaAdapter. onCreate binds the views, attaches listener objects that
 * each receive this activity, registers a database child listener and ends in applyStartupState,
 * which picks the tab, colors the bars and opens a folder named by the launching intent. Scans
 * fill videoFiles and audioFiles, builds derive the folder lists from them, and loads copy
 * matching rows into videoList and audioList, so each step needs the one before. Flags such as
 * navigationDepth, audioMode, linkMode and audioFolderOpen record the current view and steer
 * onBackPressed.
 */
package com.syrelor.suicTh;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;


/**
 * Every listener, adapter and dialog handler created here is given this activity. The selection,
 * resume, search and navigation state they work on lives in the public fields below rather than
 * being passed as arguments.
 */
public class HomeActivity extends SuicCompatActivity {
	// State of the option sheets, deletes, link records, resume and update dialogs (their
	// listeners read and write these).
	public String selectedVideoPath = "";
	public boolean activityLaunched = false;
	public boolean playerOpened = false;
	public double selectedVideoFolder = 0;
	public double selectedAudioFolderIndex = 0;
	public double deleteIndex = 0;
	public String deletePath = "";
	public boolean fileDeleted = false;
	public final ArrayList<Uri> shareUris = new ArrayList<>();
	public HashMap<String, Object> linkMap = new HashMap<>();
	public final Intent viewIntent = new Intent();
	public final Intent playIntent = new Intent();
	public final Intent musicIntent = new Intent();
	public final Intent playerIntent = new Intent();
	public final Intent contactIntent = new Intent();
	public double videoIndex = 0;
	public String lastModified = "";
	public String defaultUpdateInfo = "";
	public String updateInfo = "";
	public boolean updateAvailable = false;
	public String updateButtonText = "";
	public boolean showingEncrypted = false;
	public File resumeFile;
	public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
	public com.google.android.gms.ads.FullScreenContentCallback interstitialCallback = new NoOpCallback();
		
	public NavigationView navigationView;
	public Toolbar toolbar;
	public DrawerLayout drawerLayout;
	public LinearLayout toolbarLayout;
	public BottomNavigationView bottomNavigation;
	public LinearLayout moreButton;
	public LinearLayout headerLayout;
	public Button playButton;
	public ImageView searchIcon;
	public ImageView moreIcon;
	public LinearLayout folderListLayout;
	public LinearLayout fileListLayout;
	public LinearLayout audioListLayout;
	public ImageView drawerIcon;
	public TextView titleText;
	public ImageView secondBackIcon;
	public TextView folderNameText;
	public ImageView backIcon;
	public TextView audioFolderNameText;
	public LinearLayout mainContentLayout;
	public LinearLayout permissionLayout;
	public LinearLayout selectionBar;
	public LinearLayout videoSection;
	public LinearLayout audioSection;
	public LinearLayout linkSection;
	public LinearLayout bottomContainer;
	public ImageView exitSelectionIcon;
	public TextView itemCountText;
	public ImageView playSelectedIcon;
	public ImageView shareSelectedIcon;
	public ImageView deleteSelectedIcon;
	public ImageView selectAllIcon;
	public SwipeRefreshLayout videoFolderRefresh;
	public SwipeRefreshLayout videoListRefresh;
	public AdView topAdView;
	public RecyclerView videoFolderList;
	public LinearLayout videoFolderEmptyLayout;
	public AdView bottomAdView;
	public RecyclerView videoListView;
	public LinearLayout videoEmptyLayout;
	public TextView videoEmptyText;
	public SwipeRefreshLayout audioFolderRefresh;
	public SwipeRefreshLayout audioListRefresh;
	public RecyclerView audioFolderList;
	public LinearLayout audioFolderEmptyLayout;
	public RecyclerView audioListView;
	public LinearLayout audioEmptyLayout;
	public TextView audioEmptyText;
	public TextView headerText;
	public TextInputLayout linkInputLayout;
	public MaterialButton saveLinkButton;
	public TextInputEditText linkInput;
	public MaterialButton downloadButton;
	public MaterialButton playLinkButton;
	public LinearLayout recordFooterLayout;
	public RecyclerView linkRecordList;
	public ImageView clearLinksIcon;
	public TextView dialogNotice;
	public Button permissionButton;
	
	public SharedPreferences preferences;

	/**
	 * Rows of the folder, search or all-video view now on screen. loadVideoList clears it and
	 * refills it with the same map objects held in videoFiles, not copies, so a flag such as
	 * videoSelection written through one list is seen through the other. Being static, it is
	 * shared by every instance of this activity.
	 */
	public static final ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();

	/**
	 * Audio counterpart of videoList. loadAudioList fills it with the very maps held in
	 * audioFiles, so audioSelection changes made on a shown row also land on the scanned entry.
	 */
	public static final ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();

	public final Timer refreshTimer = new Timer();
	/** The server-message listener on databaseRoot, removed when the screen goes. */
	public UpdateResponseHandler serverListener;
	/** The drawer toggle last added, replaced by the next so they don't pile up. */
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Loop cursors kept as doubles and cast to int on every list access. The scan and build loops
	 * reset them before each pass. folderFound is only ever 0 or 1: it marks whether the current
	 * file's parent directory is already in videoFolders.
	 */
	public double listIndex = 0;
	public String currentPath = "";
	public String currentParentDir = "";
	public HashMap tempVideoMap = new HashMap();
	public double folderIndex = 0;
	public double folderFound = 0;

	/**
	 * Saved link records shown in linkRecordList. loadLinkRecords clears this list and then, when
	 * a record string is stored, replaces the reference with the list Gson parses, so adapters
	 * built earlier keep the old, emptied list.
	 */
	public static ArrayList linkRecords = new ArrayList();

	public String pendingTitle = "";
	/**
	 * 0 while a video folder's contents are shown and 1 on the folder list. applyStartupState and
	 * the back step out of a folder set 1; openFolder and a launch with a videoFolder extra set 0.
	 * onStart rebinds the video list only at 0, and onBackPressed finishes the activity at any
	 * other value.
	 */
	public double navigationDepth = 0;
	public String pendingQuery = "";
	public double pendingIndex = 0;
	public String pendingLabel = "";
	/**
	 * Which bottom tab is active: audioMode for audio, linkMode for links, neither for video.
	 * onBackPressed reads them first to decide whether to close a folder, switch tab or finish.
	 */
	public boolean audioMode = false;
	public boolean linkMode = false;
	public HashMap tempAudioMap = new HashMap();
	public double audioIndex = 0;
	public double folderSearchIndex = 0;
	public double folderMatchFlag = 0;
	public String currentDirectory = "";
	public String currentAudioPath = "";
	/**
	 * True while an audio folder's contents are shown instead of the audio folder list.
	 * audioFolderPath holds that folder's path, which refreshAudioList(true) reloads.
	 */
	public boolean audioFolderOpen = false;
	public String audioFolderPath = "";
	public HashMap tempHashMap = new HashMap();
	/**
	 * Read by onBackPressed when leaving the link tab to decide which tab to return to. It is
	 * cleared whenever the video tab is restored.
	 */
	public boolean linkFromAudio = false;
	public String audioSortMode = "";
	public String resumePath = "";
	public String resumeTime = "";
	public String resumeTitle = "";
	public final String appTitle = "SUic Player Download";
	public final String downloadUrl = "https://player-site.example/download";
	public boolean pendingReload = false;
	public String resumeFullPath = "";
	public String resumeFolderName = "";
	public String resumeFolder = "";
	public double folderPosition = 0;
	/**
	 * Passed to refreshVideoFolders when the user backs out of a video folder, so the folder list
	 * is rescanned only when this is true. refreshVideoFolders(true) clears it once the rescan is
	 * done.
	 */
	public boolean videoFoldersPending = false;
	public String pendingFolderName = "";
	public String pendingFolderPath = "";
	public String pendingSearch = "";
	public String pendingSort = "";
	public boolean pendingAudioReload = false;
	public HashMap audioItemMap = new HashMap();
	public double pendingCount = 0;
	public String currentFolderTitle = "";
	public String selectedAudioFolder = "";
	public String selectedPath = "";
	public boolean refreshPending = false;
	public Parcelable videoFolderListState;
	/**
	 * True while rows of the video list are being picked. clearVideoSelection resets it together
	 * with videoSelectedCount and each row's videoSelection value.
	 */
	public boolean videoSelectionMode = false;
	public double videoSelectedCount = 0;
	public Parcelable videoListState;
	public double videoClearIndex = 0;
	public double pendingTotal = 0;
	public final ArrayList pendingItems = new ArrayList();
	/**
	 * Lets loadVideoList treat the path "All Video" as every scanned file. When false, that name
	 * falls through to the plain folder match. Leaving a folder through onBackPressed sets it
	 * false.
	 */
	public boolean allVideosEnabled = false;
	public double filterIndex = 0;
	public String videoSearchQuery = "";
	public Parcelable audioFolderListState;
	public Parcelable audioListState;
	public boolean audioSelectionMode = false;
	public double audioSelectedCount = 0;
	public double audioClearIndex = 0;
	public double visibleItemTotal = 0;
	public String videoListTitle = "";
	public String audioListTitle = "";
	public String audioSearchQuery = "";
	public boolean allAudioEnabled = false;
	/**
	 * Raw scan results and the folders derived from them. Each element is a HashMap with String
	 * values. scanVideoFiles and scanAudioFiles clear and refill the file lists, and
	 * buildVideoFolders and buildAudioFolders clear and rebuild the folder lists from them.
	 */
	public final ArrayList videoFiles = new ArrayList();
	public final ArrayList videoFolders = new ArrayList();
	public final ArrayList audioFiles = new ArrayList();
	public final ArrayList audioFolders = new ArrayList();
	/**
	 * Set at the end of every scanAudioFiles call, whether or not the query succeeded.
	 */
	public boolean audioScanned = false;
	// Video pull-to-refresh (HomeNavigationListener, UiUpdateTask 10): skipReload keeps the lists
	// as they are; isRefreshing is true while a refresh is pending.
	public boolean skipReload = false;
	public boolean isRefreshing = false;
	// Width and height of the video row MediaAdapter bound last.
	public String videoWidth = "";
	public String videoHeight = "";
	/**
	 * Builder and dialog for the progress popup. Both are created once, on the first visible call
	 * to showProgressDialog, and are reused after that.
	 */
	public MaterialAlertDialogBuilder progressBuilder;
	public androidx.appcompat.app.AlertDialog progressDialog;
	public final Calendar calendar = Calendar.getInstance();

	public final Intent updateIntent = new Intent();
	/**
	 * Root of the default Firebase Realtime Database. onCreate attaches serverListener to it and
	 * onDestroy detaches it.
	 */
	public final DatabaseReference databaseRoot;
	public final Intent fileIntent = new Intent();
	public final Intent settingsIntent = new Intent();
	public final Intent resumeIntent = new Intent();
	public final Intent mainIntent = new Intent();
	public final Intent streamIntent = new Intent();

	public String adUnitId;

	/**
	 * The database reference is taken when the activity object is constructed, so it already
	 * exists when onCreate registers the child listener on it.
	 */
	public HomeActivity(){
		this.databaseRoot = FirebaseDatabase.getInstance().getReference();
	}
	
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		// installs the splash screen before the content is created
		SplashScreen.installSplashScreen(this);
		super.onCreate(savedInstanceState);

		// Read before setContentView, so any locale change MediaUtils.setLocale makes is already
		// in place when the layout is inflated. The key "Default" means the system language is
		// kept.
		preferences = getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
		String lang = preferences.getString("Language", "Default");
		if (!lang.equals("Default")) {
			MediaUtils.setLocale(this, lang);
		}
		
		setContentView(2131558465);
		
		navigationView = findViewById(2131361812);
		AppBarLayout entireBackground = findViewById(2131361809);
		CoordinatorLayout innerBackground = findViewById(R.id.innerLayout);
		toolbar = findViewById(2131361813);
		// The toolbar becomes the action bar before the drawer toggle is built on it.
		// requireNonNull fails fast if no action bar results.
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		Objects.requireNonNull(actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new HomeActionListener(6,this));
		drawerLayout = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 2131951667, 2131951667);
		// The previous toggle must be removed while drawerToggle still refers to it. Swapping the
		// field first would leave the old listener attached to the drawer.
		drawerLayout.removeDrawerListener(drawerToggle);
		drawerToggle = toggle;
		drawerLayout.addDrawerListener(toggle);
		// Matches the toggle's indicator to the drawer's current open or closed state.
		toggle.syncState();
		toolbarLayout = findViewById(2131362484);
		LinearLayout header = findViewById(2131361911);
		bottomNavigation = findViewById(2131361928);
		moreButton = findViewById(2131362586);
		headerLayout = findViewById(2131362313);
		LinearLayout bottomButton = findViewById(2131362627);
		playButton = findViewById(2131361977);
		searchIcon = findViewById(2131362275);
		moreIcon = findViewById(2131361953);
		folderListLayout = findViewById(R.id.folderListLayout);
		fileListLayout = findViewById(R.id.fileListLayout);
		audioListLayout = findViewById(R.id.audioListLayout);
		drawerIcon = findViewById(2131362269);
		titleText = findViewById(R.id.titleText);
		secondBackIcon = findViewById(2131362283);
		folderNameText = findViewById(R.id.folderNameText);
		backIcon = findViewById(2131362259);
		audioFolderNameText = findViewById(R.id.audioFolderNameText);
		mainContentLayout = findViewById(R.id.mainContentLayout);
		permissionLayout = findViewById(R.id.permissionLayout);
		selectionBar = findViewById(2131362601);
		videoSection = findViewById(R.id.videoSection);
		audioSection = findViewById(R.id.audioSection);
		linkSection = findViewById(R.id.searchSection);
		bottomContainer = findViewById(R.id.bottomContainer);
		exitSelectionIcon = findViewById(R.id.iconOne);
		itemCountText = findViewById(R.id.itemCountText);
		playSelectedIcon = findViewById(R.id.iconTwo);
		shareSelectedIcon = findViewById(R.id.iconThree);
		deleteSelectedIcon = findViewById(R.id.iconFour);
		selectAllIcon = findViewById(R.id.iconFive);
		videoFolderRefresh = findViewById(R.id.videoFolderRefresh);
		videoListRefresh = findViewById(R.id.videoListRefresh);
		LinearLayout popupTemplate = findViewById(R.id.popupLayout);
		topAdView = findViewById(R.id.topAdView);
		videoFolderList = findViewById(R.id.videoFolderList);
		videoFolderEmptyLayout = findViewById(R.id.videoFolderEmptyLayout);
		TextView folderTitle = findViewById(R.id.folderTitle);
		LinearLayout folderView = findViewById(R.id.folderView);
		bottomAdView = findViewById(R.id.bottomAdView);
		videoListView = findViewById(R.id.videoList2);
		videoEmptyLayout = findViewById(R.id.videoEmptyLayout);
		videoEmptyText = findViewById(R.id.videoEmptyText);
		audioFolderRefresh = findViewById(R.id.audioFolderRefresh);
		audioListRefresh = findViewById(R.id.audioListRefresh);
		LinearLayout audioSectionLayout = findViewById(2131362566);
		audioFolderList = findViewById(R.id.audioFolderList);
		audioFolderEmptyLayout = findViewById(R.id.audioFolderEmptyLayout);
		TextView audioFolderTitle = findViewById(R.id.audioFolderTitle);
		LinearLayout audioFolderView = findViewById(R.id.audioFolderView);
		audioListView = findViewById(R.id.audioList2);
		audioEmptyLayout = findViewById(R.id.audioEmptyLayout);
		audioEmptyText = findViewById(R.id.audioEmptyText);
		NestedScrollView linkDownloadLayout = findViewById(R.id.linkDownloadLayout);
		LinearLayout linkView = findViewById(R.id.linkView);
		LinearLayout inputLayout = findViewById(R.id.inputLayout);
		LinearLayout inputInnerLayout = findViewById(R.id.inputInnerLayout);
		LinearLayout linkHeaderLayout = findViewById(2131362388);
		headerText = findViewById(R.id.headerText);
		linkInputLayout = findViewById(R.id.linkInputLayout);
		LinearLayout toggleLayout = findViewById(R.id.toggleLayout);
		saveLinkButton = findViewById(R.id.pasteButton);
		TextView webTitle = findViewById(R.id.webTitle);
		linkInput = findViewById(R.id.linkInput);
		downloadButton = findViewById(R.id.downloadButton);
		playLinkButton = findViewById(R.id.clearButton);
		recordFooterLayout = findViewById(R.id.recordFooterLayout);
		linkRecordList = findViewById(R.id.linkRecordList);
		TextView linkRecordsText = findViewById(R.id.linkRecordsText);
		clearLinksIcon = findViewById(R.id.linkIcon);
		ImageView helpIcon = findViewById(R.id.helpIcon);
		TextView helpText = findViewById(R.id.helpText);
		TextView warningText = findViewById(R.id.warningText);
		dialogNotice = findViewById(R.id.dialogNotice);
		permissionButton = findViewById(R.id.streamButton);
		// These views live in the navigation drawer's layout, so they are looked up through
		// navigationView and not through the activity.
		LinearLayout headerView = navigationView.findViewById(R.id.headerView);
		LinearLayout profileLayout = navigationView.findViewById(R.id.profileLayout);
		MaterialCardView profileImage = navigationView.findViewById(R.id.profileImage);
		TextView titleView = navigationView.findViewById(R.id.titleView);
		ImageView nameEditIcon = navigationView.findViewById(R.id.nameEditIcon);
		
		preferences = getSharedPreferences("SUic Data", MODE_PRIVATE);
		//bars
		bottomNavigation.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));

		//clicks
		moreButton.setOnClickListener(new HomeActionListener(12,this));
		playButton.setOnLongClickListener(new PlayerLongClickListener(this,3));
		// Every click listener here is a HomeActionListener that differs only by the number passed
		// alongside this activity. Together with 6 on the toolbar above and 14 in setToolbarTitle,
		// the numbers 0 to 18 are each used exactly once.
		playButton.setOnClickListener(new HomeActionListener(13,this));
		searchIcon.setOnClickListener(new HomeActionListener(15,this));
		moreIcon.setOnClickListener(new HomeActionListener(16,this));
		drawerIcon.setOnClickListener(new HomeActionListener(17,this));
		secondBackIcon.setOnClickListener(new HomeActionListener(18,this));
		backIcon.setOnClickListener(new HomeActionListener(0,this));
		exitSelectionIcon.setOnClickListener(new HomeActionListener(1,this));
		playSelectedIcon.setOnClickListener(new HomeActionListener(2,this));
		shareSelectedIcon.setOnClickListener(new HomeActionListener(3,this));
		deleteSelectedIcon.setOnClickListener(new HomeActionListener(4,this));
		selectAllIcon.setOnLongClickListener(new ConsumeLongClickListener());
		selectAllIcon.setOnClickListener(new HomeActionListener(5,this));
		//refresh and ad listeners
		videoFolderRefresh.setOnRefreshListener(new HomeRefreshListener(1,this));
		// The video list's pull-to-refresh is handled by its own HomeNavigationListener instance,
		// separate from the bottom bar's. The other three swipe layouts use HomeRefreshListener
		// with 1, 2 and 3.
		videoListRefresh.setOnRefreshListener(new HomeNavigationListener(this));
		// Both banners share BannerAdListener, told apart by 0 for the top view and 1 for the
		// bottom view.
		topAdView.setAdListener(new BannerAdListener(0,this));
		bottomAdView.setAdListener(new BannerAdListener(1,this));
		//listeners
		audioFolderRefresh.setOnRefreshListener(new HomeRefreshListener(3,this));
		audioListRefresh.setOnRefreshListener(new HomeRefreshListener(2,this));
		saveLinkButton.setOnClickListener(new HomeActionListener(7,this));
		// Reacts to each edit of the link field. It is attached after linkInput is bound, and
		// before applyStartupState clears the field's error state.
		linkInput.addTextChangedListener(new LinkInputWatcher(this));
		downloadButton.setOnClickListener(new HomeActionListener(8,this));
		playLinkButton.setOnClickListener(new HomeActionListener(9,this));
		clearLinksIcon.setOnClickListener(new HomeActionListener(10,this));
		permissionButton.setOnClickListener(new HomeActionListener(11,this));

		// Registers UpdateResponseHandler on databaseRoot; onDestroy removes it again.
		serverListener = new UpdateResponseHandler(this);
		databaseRoot.addChildEventListener(serverListener);


		FirebaseApp.initializeApp(this);
		// MobileAds is initialised here, before applyStartupState requests the two banner ads.
		MobileAds.initialize(this);

		adUnitId = "ca-app-pub-0000000000000000/0000000000";

		// Runs last, after every view, listener and preference handle it reads has been set up. It
		// is also re-run from onRequestPermissionsResult and onActivityResult.
		applyStartupState();
	}

    @Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Builds the options menu whose item ids onOptionsItemSelected switches on.
		getMenuInflater().inflate(2131689474, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		String title = (String) item.getTitle();
		// Each menu id maps to one action. Unmatched ids do nothing here, and every selection is
		// then still passed to the superclass.
		switch (itemId) {
			// Closes this activity and all activities below it in the same task.
			case 2131361864:
				finishAffinity();
				break;
			case 2131361866: {
				Intent settingsOpenIntent = new Intent();
				settingsOpenIntent.setClass(getApplicationContext(), SettingsActivity.class);
				settingsOpenIntent.putExtra("instant setting", "Fast Setting Change");
				// Request code 3000 makes onActivityResult re-run applyStartupState and reselect
				// the video tab when settings returns.
				startActivityForResult(settingsOpenIntent, 3000);
			}
			break;
			case 2131361875: {
				Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
				pickIntent.addCategory("android.intent.category.OPENABLE");
				pickIntent.setType("video/*");
				pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
				// Opens a single-file picker for any video type. The result arrives in
				// onActivityResult under request code 1, which turns the returned URI into a path
				// for PlayerActivity.
				startActivityForResult(pickIntent, 1);
			}
			break;
			case 2131361876:
				playResume();
				break;
			case 2131361877:
				showResumeDialog();
				break;
			case 2131361878:
				showSearchDialog();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
    @Override
	public final void onStart() {
		super.onStart();
		// Nothing is loaded without storage access. With access, the link records are reloaded on
		// every start.
		if (hasStoragePermission()) {
			loadLinkRecords();

			// Only inside a video folder is the list rebound, keeping its scroll position.
			// pendingReload then forces one full rescan and reload of the saved decPath folder,
			// and the flag is cleared even if that reload throws.
			if (navigationDepth == 0) {
				refreshVideoList(false);

				if (pendingReload == true) {
					try {
						refreshVideoList(true);
					} catch (Exception e) {
					}
					pendingReload = false;
				}
			}
		}
	}
	
	/**
	 * Resets the screen to the video folder list and applies theme, permission and launch-intent
	 * state. It is safe to call again: it reloads ads, rebinds the toolbar toggle and rescans
	 * video folders each time.
	 */
	public final void applyStartupState(){
		// Each banner gets its own fresh AdRequest on every run of this method.
		topAdView.loadAd(new AdRequest.Builder().build());
		
		bottomAdView.loadAd(new AdRequest.Builder().build());
		
		setupToolbar();
		
		// Clears the link field's error and shows only the video section with the folder list.
		// navigationDepth 1 marks the folder level for onBackPressed.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		toolbarLayout.setLayoutParams(params);
		linkInputLayout.setErrorEnabled(false);
		titleText.setVisibility(View.VISIBLE);
		audioListLayout.setVisibility(View.GONE);
		fileListLayout.setVisibility(View.GONE);
		videoSection.setVisibility(View.VISIBLE);
		audioSection.setVisibility(View.GONE);
		linkSection.setVisibility(View.GONE);
		linkMode = false;
		audioMode = false;
		audioFolderOpen = false;
		linkFromAudio = false;
		navigationDepth = 1;

		toolbarLayout.setElevation(0);
		bottomNavigation.setElevation(0);
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
			}
		}
		// When the running package name differs from the one compared here, the else branch
		// finishes the whole task.
		if (getApplicationContext().getPackageName().equals("com.example.suicTh")) {
			if (hasStoragePermission()) {
				bottomNavigation.setBackgroundColor(SurfaceColors.SURFACE_3.getColor(this));
				headerLayout.setBackgroundColor(SurfaceColors.SURFACE_3.getColor(this));
				toolbar.setBackgroundColor(SurfaceColors.SURFACE_3.getColor(this));
				bottomContainer.setBackgroundColor(SurfaceColors.SURFACE_3.getColor(this));
				// From API 27 both bars take the elevated surface color. Below 27 they take it and
				// are then overridden: on API 25 the status bar keeps the surface color while the
				// navigation bar switches to the fixed resource color, and below 23 the status bar
				// is overridden too.
				if (Build.VERSION.SDK_INT >= 27) {
					getWindow().setStatusBarColor(SurfaceColors.SURFACE_3.getColor(this));
					getWindow().setNavigationBarColor(SurfaceColors.SURFACE_3.getColor(this));
				} else {
					getWindow().setStatusBarColor(SurfaceColors.SURFACE_3.getColor(this));
					getWindow().setNavigationBarColor(SurfaceColors.SURFACE_3.getColor(this));
					if (Build.VERSION.SDK_INT < 27) {
						getWindow().setNavigationBarColor(getResources().getColor(2131099704));
					}
					if (Build.VERSION.SDK_INT < 23) {
						getWindow().setStatusBarColor(getResources().getColor(2131100522));
					}
				}
			} else {
				getWindow().setStatusBarColor(getResources().getColor(2131099702));
				getWindow().setNavigationBarColor(getResources().getColor(2131099702));
				if (Build.VERSION.SDK_INT < 27) {
					getWindow().setNavigationBarColor(getResources().getColor(2131099704));
				}
				if (Build.VERSION.SDK_INT < 23) {
					getWindow().setStatusBarColor(getResources().getColor(2131100522));
				}
			}
		} else {
			finishAffinity();
		}
		// Fills resumeFullPath, resumeFolder and resumeFolderName from the last played path stored
		// under "Resume".
		if (preferences.contains("Resume")) {
			resumeFullPath = preferences.getString("Resume", "");

			resumeFolder = resumeFullPath.replace("/" + Uri.parse(resumeFullPath).getLastPathSegment(), "");
			// Removing the file name leaves "/storage/emulated/0/Movies/", whose last segment is
			// "Movies". So resumeFolderName holds the parent folder's name.
			resumeFolderName = (Uri.parse(resumeFullPath.replace(Uri.parse(resumeFullPath).getLastPathSegment(), "")).getLastPathSegment());
		}
		// Until the "App Introduced" key exists, MainActivity is opened on every startup. Without
		// permission it is started for result 3000, so returning from it re-runs this method
		// through onActivityResult.
		if (!preferences.contains("App Introduced")) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(getApplicationContext(), MainActivity.class);
			if (hasStoragePermission()) {
				startActivity(mainIntent);
			} else {
				startActivityForResult(mainIntent, 3000);
			}
		}

		// Sets the same three spinner colors on all four pull-to-refresh layouts. Any exception is
		// dropped.
		try {
			videoFolderRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
			videoListRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

			audioFolderRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			audioListRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
		} catch (Exception e) {
		}

		// With permission, showFolderView scans MediaStore and binds the folder list before the
		// empty-state check runs. Without it, only the permission layout is shown and the play
		// button and bottom bar are hidden.
		if (hasStoragePermission()) {
			showFolderView();
			permissionLayout.setVisibility(View.GONE);
			mainContentLayout.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
			bottomNavigation.setVisibility(View.VISIBLE);
			
			updateVideoFolderVisibility();
		} else {
			permissionLayout.setVisibility(View.VISIBLE);
			mainContentLayout.setVisibility(View.GONE);
			playButton.setVisibility(View.INVISIBLE);
			bottomNavigation.setVisibility(View.GONE);
		}

		// The notice is shown only from API 30, where hasStoragePermission relies on all-files
		// access.
		if (Build.VERSION.SDK_INT >= 30) {
			dialogNotice.setVisibility(View.VISIBLE);
		} else {
			dialogNotice.setVisibility(View.GONE);
		}

		loadLinkRecords();
		
		try {
			// A launch with the resume shortcut action starts the last played file at once. Any
			// failure is ignored.
			if ("com.example.suicTh.SHORTCUT_RESUME".equals(getIntent().getAction())) {
				playResume();
			}
		} catch (Exception e) {
		}
		try {
			// Four display options are switched on once. The marker key is written last, so an
			// exception before it makes the block run again on the next startup.
			if (!preferences.contains("First Setup Configuration")) {
				preferences.edit().putString("Music folder size visibility", "TRUE").commit();
				preferences.edit().putString("Video File Date Visibility", "TRUE").commit();
				preferences.edit().putString("Secondary Progress Bar", "TRUE").commit();
				preferences.edit().putString("Folder Size Visibility", "TRUE").commit();
				preferences.edit().putString("First Setup Configuration", "Complete").commit();
			}
		} catch (Exception e) {
		}

		// The stand-alone toolbar layout replaces the action-bar toolbar when either the boolean
		// resource is true or the "External Tollbar" key exists. clearVideoSelection and
		// clearAudioSelection repeat the same test.
		if (getResources().getBoolean(2131034115) || preferences.contains("External Tollbar")) {
			toolbar.setVisibility(View.GONE);
			toolbarLayout.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
			toolbarLayout.setVisibility(View.GONE);
		}

		// A videoFolder extra opens that folder in the same way openFolder does, but takes the
		// path from the intent. The folder is matched against videoFiles, which showFolderView has
		// already filled above.
		if (getIntent().hasExtra("videoFolder")) {
			if (hasStoragePermission()) {
				try {
					navigationDepth = 0;
					String videoFolder = getIntent().getStringExtra("videoFolder");
					Objects.requireNonNull(videoFolder);
					loadVideoList(videoFolder);
					// decPath is what refreshVideoList(true) reloads later, so it must name the
					// folder on screen.
					preferences.edit().putString("decPath", getIntent().getStringExtra("videoFolder")).commit();
					folderListLayout.setVisibility(View.GONE);
					fileListLayout.setVisibility(View.VISIBLE);
					
					// The storage root gets a readable label because its last path segment is only
					// "0": Uri.parse("/storage/emulated/0").getLastPathSegment() returns "0".
					if (getIntent().getStringExtra("videoFolder").equals("/storage/emulated/0")) {
						folderNameText.setText("Internal Storage");
						setToolbarTitle("Internal Storage");
						currentFolderTitle = "Internal Storage";
					} else {
						folderNameText.setText(Uri.parse(getIntent().getStringExtra("videoFolder")).getLastPathSegment());
						String folderName = Uri.parse(getIntent().getStringExtra("videoFolder")).getLastPathSegment();
						Objects.requireNonNull(folderName);
						setToolbarTitle(folderName);
						currentFolderTitle = Uri.parse(getIntent().getStringExtra("videoFolder")).getLastPathSegment();
					}
					// Unlike openFolder, no index into videoFolders is known for an intent path,
					// so 0 is stored.
					folderPosition = 0;
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Something went wrong ", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(2131952159), Toast.LENGTH_SHORT).show();
			}
		} else if (getIntent().hasExtra("audioFolder")) {
			if (hasStoragePermission()) {
				audioFolderOpen = true;
				folderListLayout.setVisibility(View.GONE);
				fileListLayout.setVisibility(View.GONE);
				audioListLayout.setVisibility(View.VISIBLE);
				selectedAudioFolder = Uri.parse(getIntent().getStringExtra("audioFolder")).getLastPathSegment();
				String folderName = Uri.parse(getIntent().getStringExtra("audioFolder")).getLastPathSegment();
				Objects.requireNonNull(folderName);
				setToolbarTitle(folderName);
				audioFolderNameText.setText(Uri.parse(getIntent().getStringExtra("audioFolder")).getLastPathSegment());
				audioFolderPath = getIntent().getStringExtra("audioFolder");
				// The folder is shown on the audio tab, from a scan of the audio files.
				refreshAudioFolders();
				bottomNavigation.setSelectedItemId(2131361873);
				String audioFolder = getIntent().getStringExtra("audioFolder");
				Objects.requireNonNull(audioFolder);
				loadAudioList(audioFolder);
			} else {
				Toast.makeText(getApplicationContext(), getString(2131952159), Toast.LENGTH_SHORT).show();
			}
		} else if (getIntent().hasExtra("streamView")) {
			bottomNavigation.setSelectedItemId(2131361867);
		}

		// Raises the drawer above its siblings in the drawer layout before its item listener is
		// attached.
		navigationView.bringToFront();
		navigationView.setNavigationItemSelectedListener(new HomeDrawerItemListener(this));
	}

    @Override
	public final void onResume() {
		// Only the top banner is resumed here and paused in onPause.
		super.onResume();
		if(topAdView!=null){
			topAdView.resume();
		}
	}

    @Override
	public final void onPause() {
		super.onPause();
		if(topAdView!=null){
			topAdView.pause();
		}
	}

    @Override
	public final void onDestroy() {
		super.onDestroy();
		// The database stops calling into this screen, and the timer's thread ends with it.
		databaseRoot.removeEventListener(serverListener);
		refreshTimer.cancel();
	}
	
	/**
	 * From API 30 this needs all-files access. From 23 to 29 both checks must return
	 * PackageManager.PERMISSION_GRANTED. Below 23 there are no runtime permissions, so it
	 * returns true.
	 */
	public final boolean hasStoragePermission() {
		if (Build.VERSION.SDK_INT >= 30) {
			return Environment.isExternalStorageManager();
		} else if (Build.VERSION.SDK_INT >= 23) {
			int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (readPermission == PackageManager.PERMISSION_GRANTED) {
				// WRITE_EXTERNAL_STORAGE is checked only after read access is granted. A denied
				// read returns false without checking write.
				int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				return writePermission == PackageManager.PERMISSION_GRANTED;
			}
			return false;
		}
		return true;
	}

    @Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request 1000 re-runs the startup state whatever the user chose. applyStartupState checks
		// hasStoragePermission itself and shows either the content or the permission layout.
		if (requestCode == 1000) {
			applyStartupState();
		}
	}

    @Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 1: {
				// The resolvers are tried from most to least specific, and the raw URI path is the
				// last resort. Any successful result always starts PlayerActivity with the path
				// under "data".
				if (resultCode == RESULT_OK) {
					// Each resolver is called only if the one before it returned null.
					// selectedPath keeps the first non-null result.
					selectedPath = MediaUtils.getFilePath(this, intent.getData());
					if (selectedPath != null) {
						Intent playerIntent = new Intent();
						playerIntent.setClass(getApplicationContext(), PlayerActivity.class);
						playerIntent.putExtra("data", selectedPath);
						startActivity(playerIntent);
					} else {
						selectedPath = MediaUtils.getDecodedFilePath(this, intent.getData());
						if (selectedPath != null) {
							Intent playerIntent = new Intent();
							playerIntent.setClass(getApplicationContext(), PlayerActivity.class);
							playerIntent.putExtra("data", selectedPath);
							startActivity(playerIntent);
						} else {
							selectedPath = MediaUtils.getFilePath(this, Uri.fromFile(new File(intent.getData().getPath())));
							if (selectedPath != null) {
								Intent playerIntent = new Intent();
								playerIntent.setClass(getApplicationContext(), PlayerActivity.class);
								playerIntent.putExtra("data", selectedPath);
								startActivity(playerIntent);
							} else {
								// The last step passes the URI's path without any check.
								// PlayerActivity is therefore started for every RESULT_OK, even
								// when that path is not a real file path.
								selectedPath = intent.getData().getPath();
								Intent playerIntent = new Intent();
								playerIntent.setClass(getApplicationContext(), PlayerActivity.class);
								playerIntent.putExtra("data", selectedPath);
								startActivity(playerIntent);
							}
						}
					}
				}
			}
			break;
			case 2298:
			// Both request codes run the same reset. The video tab is then selected, and any
			// exception from selecting it is ignored.
			case 3000: {
				applyStartupState();
				try {
					bottomNavigation.setSelectedItemId(2131361881);
				} catch (Exception e) {
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Picks the largest binary unit at or below the size and truncates with integer division. For
	 * example 1536 gives "1 KB" and 5,000,000 gives "4 MB".
	 */
	public static String formatFileSize(long fileSize) {
		String sizeText;

		if (fileSize >= 0 && fileSize < 1024) {
			sizeText = fileSize + " B";
		} else if (fileSize >= 1024 && fileSize < (1024 * 1024)) {
			sizeText = fileSize / 1024 + " KB";
		} else if (fileSize >= (1024 * 1024) && fileSize < (1024 * 1024 * 1024)) {
			sizeText = fileSize / (1024 * 1024) + " MB";
		} else if (fileSize >= (1024 * 1024 * 1024) && fileSize < (1024L * 1024 * 1024 * 1024)) {
			sizeText = fileSize / (1024 * 1024 * 1024) + " GB";
		} else if (fileSize >= (1024L * 1024 * 1024 * 1024)) {
			sizeText = fileSize / (1024L * 1024 * 1024 * 1024) + " TB";
		} else {
			// Reached only for negative sizes: -1 gives "-1 Bytes".
			sizeText = fileSize + " Bytes";
		}
		return sizeText;
	}

	/**
	 * Takes milliseconds. Hours are shown only when nonzero: 3,725,000 ms is 3725 s, which gives
	 * "1:02:05", while 65,000 ms gives "01:05". Partial seconds are dropped, and digits follow the
	 * default locale's Formatter.
	 */
	public static String formatDuration(int durationValue) {
		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

		int totalSeconds = durationValue / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		}
		return formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Returns the action bar to the folder-list look: a new drawer toggle swapped in for the old
	 * one, the folder-level home indicator and the default title string. Unlike setToolbarTitle,
	 * it doesn't attach HomeActionListener 14.
	 */
	public final void setupToolbar() {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		Objects.requireNonNull(actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 2131951799, 2131951799);
		drawerLayout.removeDrawerListener(drawerToggle);
		drawerToggle = toggle;
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		getSupportActionBar().setHomeAsUpIndicator(2131231177);
		getSupportActionBar().setTitle(getString(2131951667));
	}

    @Override
	public final void onBackPressed() {
		// An open drawer is always closed first, before any navigation step.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			// permissionLayout is GONE only after permission was found in applyStartupState. While
			// it is visible, back always closes the activity.
			if (permissionLayout.getVisibility() == View.GONE) {
				// On the audio tab, back first clears an active selection, then closes an open
				// folder back to the folder list, and only from the folder list returns to the
				// video tab.
				if (audioMode) {
					if (audioFolderOpen) {
						if (audioSelectionMode) {
							clearAudioSelection(true);
						} else {
							// The audio folder list is shown again without a rescan. setupToolbar
							// restores the folder-level title and indicator.
							audioFolderOpen = false;
							audioFolderRefresh.setVisibility(View.VISIBLE);
							audioListRefresh.setVisibility(View.GONE);
							folderListLayout.setVisibility(View.VISIBLE);
							fileListLayout.setVisibility(View.GONE);
							audioListLayout.setVisibility(View.GONE);
							setupToolbar();
						}
					} else {
						bottomNavigation.setSelectedItemId(2131361881);
						videoSection.setVisibility(View.VISIBLE);
						audioSection.setVisibility(View.GONE);
						linkSection.setVisibility(View.GONE);
						audioMode = false;
						linkMode = false;
						linkFromAudio = false;
					}
				} else {
					// Leaving the link tab returns to the tab it was opened from: audio when
					// linkFromAudio is set, otherwise video.
					if (linkMode) {
						if (linkFromAudio) {
							bottomNavigation.setSelectedItemId(2131361873);
							videoSection.setVisibility(View.GONE);
							audioSection.setVisibility(View.VISIBLE);
							linkSection.setVisibility(View.GONE);
							audioMode = true;
							linkMode = false;
						} else {
							bottomNavigation.setSelectedItemId(2131361881);
							videoSection.setVisibility(View.VISIBLE);
							audioSection.setVisibility(View.GONE);
							linkSection.setVisibility(View.GONE);
							audioMode = false;
							linkMode = false;
							linkFromAudio = false;
						}
					} else {
						// On the video tab inside a folder, back first ends selection mode. A
						// second back returns to the folder list, and back at the folder list
						// closes the activity.
						if (navigationDepth == 0) {
							if (videoSelectionMode) {
								clearVideoSelection(true);
							} else {
								videoFolderRefresh.setVisibility(View.VISIBLE);
								videoListRefresh.setVisibility(View.GONE);
								folderListLayout.setVisibility(View.VISIBLE);
								fileListLayout.setVisibility(View.GONE);
								audioListLayout.setVisibility(View.GONE);
								navigationDepth = 1;
								allVideosEnabled = false;
								// Rescans only when videoFoldersPending is set; otherwise the
								// existing videoFolders are rebound with their saved scroll
								// position. clearVideoSelection(false) then resets the row flags
								// without rebinding the list that was just hidden.
								refreshVideoFolders(videoFoldersPending);
								updateVideoFolderVisibility();
								setupToolbar();
								clearVideoSelection(false);
							}
						} else {
							finish();
						}
					}
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * Shows the last played file with its saved position. The position is stored as milliseconds
	 * under "Resume " plus the path: for "/x/a.mp4" the key "Resume /x/a.mp4" holding "65000"
	 * shows "01:05". With no such key "START OVER" is shown.
	 */
	public final void showResumeDialog() {
		if (preferences.contains("Resume")) {
			if (MediaUtils.fileExists(preferences.getString("Resume", ""))) {
				resumePath = preferences.getString("Resume", "");
				resumeTitle = Uri.parse(preferences.getString("Resume", "")).getLastPathSegment();

				if (preferences.contains("Resume " + resumePath)) {
					resumeTime = formatDuration(Integer.parseInt(preferences.getString("Resume " + resumePath, "")));
				} else {
					resumeTime = "START OVER";
				}

				BottomSheetDialog resumeDialog = new BottomSheetDialog(this);
				View dialogLayout = getLayoutInflater().inflate(2131558551, null);
				resumeDialog.setContentView(dialogLayout);
				LinearLayout dialogContainer = dialogLayout.findViewById(R.id.container);
				TextView title = dialogLayout.findViewById(R.id.title);
				TextView subtitle = dialogLayout.findViewById(R.id.subtitle);
				TextView path = dialogLayout.findViewById(R.id.path);
				Button resumeButton = dialogLayout.findViewById(R.id.resume);
				ImageView thumbnail = dialogLayout.findViewById(R.id.thumbnail);
				Button startOverButton = dialogLayout.findViewById(R.id.startOver);

				// Glide loads a frame of the video file itself from resumePath as the thumbnail.
				Glide.with(getApplicationContext()).as(Drawable.class).load(this.resumePath).into(thumbnail);
				title.setText(resumeTitle);
				subtitle.setText(resumeTime);
				path.setText(resumePath);

				// OptionClickListener gets the dialog and an index, 0 for the resume button and 1
				// for the start-over button.
				resumeButton.setOnClickListener(new OptionClickListener(this, resumeDialog, 0));
				startOverButton.setOnClickListener(new OptionClickListener(this, resumeDialog, 1));
				resumeDialog.show();
			} else {
				// Shown when a resume path is stored but MediaUtils.fileExists reports it missing.
				// The toast in the outer else is shown when no "Resume" key exists at all.
				Toast.makeText(getApplicationContext(), getString(2131952168), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), getString(2131951890), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Points resumeFile at the path stored under "Resume" and tells whether that file exists.
	 */
	public final boolean hasResumeFile() {
		resumeFile = new File(preferences.getString("Resume", ""));
		return resumeFile.isFile();
	}

	/**
	 * Reuses the resumeIntent field. Each call writes the same class and "data" key, so extras
	 * from an earlier call are replaced, not added to.
	 */
	public final void playResume() {
		if (preferences.contains("Resume")) {
			if (MediaUtils.fileExists(preferences.getString("Resume", ""))) {
				resumeIntent.setClass(getApplicationContext(), PlayerActivity.class);
				resumeIntent.putExtra("data", preferences.getString("Resume", ""));
				startActivity(resumeIntent);
			} else {
				Toast.makeText(getApplicationContext(), getString(2131952168), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), getString(2131952170), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The presence of the preference key named by the string resource decides the branch. When it
	 * exists, a dialog shows the stored "Update Information" text with update, cancel and
	 * visit-site buttons. Otherwise the update page is opened in a viewer app.
	 */
	public final void checkForUpdate() {
		if (preferences.contains(getString(2131952249))) {
			try {
				MaterialAlertDialogBuilder updateDialog = new MaterialAlertDialogBuilder(this);
				updateDialog.setTitle("Update Available");
				updateDialog.setIcon(2131231061);
				updateDialog.setMessage(preferences.getString("Update Information", ""));
				updateDialog.setPositiveButton("Update", new UpdateDialogListener(0, this));
				updateDialog.setNegativeButton("Cancel", new DismissOnlyClickListener(3));
				updateDialog.setNeutralButton("Visit Site", new UpdateDialogListener(1, this));
				updateDialog.create().show();
			} catch (Exception e) {
				// Failures are recorded under "Last Error" in preferences, and the user only gets
				// a short toast.
				preferences.edit().putString("Last Error", e.toString()).commit();
				Toast.makeText(getApplicationContext(), "Update Available \nBut Something went wrong :(", Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				updateIntent.setAction("android.intent.action.VIEW");
				updateIntent.setData(Uri.parse("https://player-site.example/update"));
				startActivity(updateIntent);
			} catch (Exception e) {
				preferences.edit().putString("Last Error", e.toString()).commit();
				// Reached when no activity can open the update page. The message shown is the one
				// for being up to date.
				Toast.makeText(getApplicationContext(), "Latest Version Installed ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Makes one map per MediaStore video row with every value stored as a String, which is why
	 * later code parses numbers back out. An exception keeps the rows already added and shows a
	 * toast. videoFiles is cleared first, so a failed query leaves it empty.
	 */
	public final void scanVideoFiles() {
		videoFiles.clear();
		Cursor cursor = null;
		try {
			Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH,
					MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media._ID, "resolution"};
			cursor = getContentResolver().query(videoUri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// The literal names match the projected MediaStore columns: "_data" is DATA,
				// "_size" is SIZE, "_display_name" is DISPLAY_NAME and "_id" is _ID.
				int columnDATA = cursor.getColumnIndex("_data");
				int columnSIZE = cursor.getColumnIndex("_size");
				int columnHEIGHT = cursor.getColumnIndex("height");
				int columnWIDTH = cursor.getColumnIndex("width");
				int columnDURATION = cursor.getColumnIndex("duration");
				int columnDISPLAY_NAME = cursor.getColumnIndex("_display_name");
				int columnID = cursor.getColumnIndex("_id");
				int columnRESOLUTION = cursor.getColumnIndex("resolution");
				do {
					tempVideoMap = new HashMap();
					tempVideoMap.put("videoPath", cursor.getString(columnDATA));
					tempVideoMap.put("videoSize", cursor.getString(columnSIZE));
					// fileSize comes from MediaUtils on the path, while videoSize is MediaStore's
					// own value. The size sort in loadVideoList uses fileSize.
					tempVideoMap.put("fileSize", String.valueOf(MediaUtils.getFileSize(cursor.getString(columnDATA))));
					tempVideoMap.put("videoHeight", cursor.getString(columnHEIGHT));
					tempVideoMap.put("videoWidth", cursor.getString(columnWIDTH));
					tempVideoMap.put("videoDuration", cursor.getString(columnDURATION));
					tempVideoMap.put("videoTitle", cursor.getString(columnDISPLAY_NAME));
					tempVideoMap.put("videoID", cursor.getString(columnID));
					// Every scanned row starts unselected. The selection code and
					// clearVideoSelection change this value on the same maps.
					tempVideoMap.put("videoSelection", "False");
					tempVideoMap.put("lowerCaseTitle", new File(cursor.getString(columnDATA)).getName().toLowerCase());
					File file = new File(cursor.getString(columnDATA));
					long modified = file.lastModified();
					calendar.setTimeInMillis(modified);
					// The day-month label uses a short month when the string resource reads
					// "English" and the full month otherwise. It is upper-cased, so a file from 5
					// March becomes "05 MAR".
					String dateFormat =
							(getString(2131951663).equals("English")) ? new SimpleDateFormat("dd MMM").format(calendar.getTime()) : new SimpleDateFormat("dd MMMM").format(calendar.getTime());
					// The raw millisecond value is kept as a string so the "Date Modified" sort
					// can compare it as a number.
					tempVideoMap.put("videoDate", String.valueOf(modified));
					tempVideoMap.put("formattedDate", dateFormat.toUpperCase());
					tempVideoMap.put("EXTERNAL_CONTENT_URI", videoUri.toString() + "/" + cursor.getString(columnID));
					tempVideoMap.put("RESOLUTION", cursor.getString(columnRESOLUTION));
					videoFiles.add(tempVideoMap);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Video Scan Failed", Toast.LENGTH_SHORT).show();
		} finally {
			// Closed on every path: an empty result and a failed row too.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Groups videoFiles by parent directory into maps holding directory, directoryName, a
	 * lower-cased name, an item count and a byte total. Each file is compared against every folder
	 * so far, which makes the work grow with files times folders. A directory is added only when a
	 * file's parent isn't found, so each directory appears at most once.
	 */
	public final void buildVideoFolders() {
		videoFolders.clear();
		listIndex = 0;
		for (int count = 0; count < videoFiles.size(); count++) {
			currentPath = ((HashMap) videoFiles.get((int) listIndex)).get("videoPath").toString();
			currentParentDir = new File(currentPath).getParent();
			folderIndex = 0;
			folderFound = 0;
			for (int j = 0; j < videoFolders.size(); j++) {
				if (currentParentDir.equals(((HashMap) videoFolders.get((int) folderIndex)).get("directory").toString())) {
					// Counts and sizes are kept as strings, parsed as double and written back as a
					// long. A folder at items "2" and size "300" that gains a 100-byte file
					// becomes "3" and "400".
					folderFound = 1;
					((HashMap) videoFolders.get((int) folderIndex)).put("items", String.valueOf((long) (Double.parseDouble(((HashMap) videoFolders.get((int) folderIndex)).get("items").toString()) + 1)));
					((HashMap) videoFolders.get((int) folderIndex)).put("size", String.valueOf((long) (Double.parseDouble(((HashMap) videoFolders.get((int) folderIndex)).get("size").toString()) + MediaUtils.getFileSize(currentPath))));
				}
				folderIndex++;
			}
			// A new folder entry is made only when no existing entry matched and MediaUtils
			// reports the directory as existing. Files whose parent is missing add nothing.
			if (folderFound == 0) {
				if (MediaUtils.fileExists(currentParentDir)) {
					tempVideoMap = new HashMap();
					tempVideoMap.put("directory", currentParentDir);
					tempVideoMap.put("directoryName", Uri.parse(currentParentDir).getLastPathSegment());
					tempVideoMap.put("lowerCaseDirectoryName", Uri.parse(currentParentDir).getLastPathSegment().toLowerCase());
					tempVideoMap.put("items", "1");
					tempVideoMap.put("size", String.valueOf(MediaUtils.getFileSize(currentPath)));
					videoFolders.add(tempVideoMap);
				}
			}
			listIndex++;
		}
		// "Items" and "Size" sort numerically, and any other value sorts by lower-cased folder
		// name. Order is ascending unless the "Folder Sort By Reverse" key exists; only its
		// presence counts.
		String sortMethod = preferences.getString("Folder Sort Method", "");
		switch (sortMethod) {
			case "Items":
				sortList(videoFolders, "items", true, true, !preferences.contains("Folder Sort By Reverse"));
				break;
			case "Size":
				sortList(videoFolders, "size", true, true, !preferences.contains("Folder Sort By Reverse"));
				break;
			default:
				sortList(videoFolders, "lowerCaseDirectoryName", false, false, !preferences.contains("Folder Sort By Reverse"));
				break;
		}
	}

	public final void refreshVideoFolders(boolean isRefresh) {
		try {
			// The layout manager's state is saved before the adapter is replaced and restored
			// afterwards. Both steps tolerate a missing layout manager.
			videoFolderListState = videoFolderList.getLayoutManager().onSaveInstanceState();
		} catch (Exception e) {
		}
		// With isRefresh, MediaStore is queried again and the folders rebuilt, and the pending
		// flag is cleared. Without it, the current videoFolders are only rebound.
		if (isRefresh) {
			scanVideoFiles();
			buildVideoFolders();
			videoFolderList.setAdapter(new MediaAdapter(HomeActivity.this, videoFolders, 0));
			videoFolderList.setLayoutManager(new LinearLayoutManager(this));
			videoFoldersPending = false;
		}
		// A new adapter and layout manager reset the scroll. The state saved at the top is
		// restored afterwards so the list keeps its position.
		videoFolderList.setAdapter(new MediaAdapter(HomeActivity.this, videoFolders, 0));
		videoFolderList.setLayoutManager(new LinearLayoutManager(this));
		updateVideoFolderVisibility();
		try {
			videoFolderList.getLayoutManager().onRestoreInstanceState(videoFolderListState);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the empty layout instead of the list when no folder was built. Any exception falls
	 * back to showing the list.
	 */
	public final void updateVideoFolderVisibility() {
		try {
			if (videoFolders.size() == 0) {
				videoFolderList.setVisibility(View.GONE);
				videoFolderEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				videoFolderList.setVisibility(View.VISIBLE);
				videoFolderEmptyLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			videoFolderList.setVisibility(View.VISIBLE);
			videoFolderEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * position indexes videoFolders as currently sorted. An index outside the list throws inside
	 * the try, and the user sees the generic toast.
	 */
	public final void openFolder(double position) {
		try {
			navigationDepth = 0;
			loadVideoList(((HashMap) videoFolders.get((int) position)).get("directory").toString());
			// The opened folder's path is saved as decPath, which refreshVideoList(true) and
			// onStart's pending reload read back.
			preferences.edit().putString("decPath", ((HashMap) videoFolders.get((int) position)).get("directory").toString()).commit();
			folderListLayout.setVisibility(View.GONE);
			fileListLayout.setVisibility(View.VISIBLE);
			if (((HashMap) videoFolders.get((int) position)).get("directory").toString().equals("/storage/emulated/0")) {
				folderNameText.setText("Internal Storage");
				setToolbarTitle("Internal Storage");
				currentFolderTitle = "Internal Storage";
			} else {
				folderNameText.setText(Uri.parse(((HashMap) videoFolders.get((int) position)).get("directory").toString()).getLastPathSegment());
				setToolbarTitle(Uri.parse(((HashMap) videoFolders.get((int) position)).get("directory").toString()).getLastPathSegment());
				currentFolderTitle = Uri.parse(((HashMap) videoFolders.get((int) position)).get("directory").toString()).getLastPathSegment();
			}
			// Remembers which folder row was opened.
			folderPosition = position;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Something went wrong ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fills videoList in one of three modes: every scanned file for "All Video" when
	 * allVideosEnabled is set, a title search for "Search", or otherwise an exact parent-directory
	 * match. It then sorts the rows, binds them with adapter type 4, swaps the folder layout for
	 * the list layout and updates the empty state.
	 */
	public final void loadVideoList(String folderPath) {
		videoList.clear();
		// Both the literal "All Video" and allVideosEnabled are required. With the flag off, the
		// name goes to the folder match below.
		if (folderPath.equals("All Video") && (allVideosEnabled == true)) {
			listIndex = 0;
			for (int count = 0; count < videoFiles.size(); count++) {
				currentPath = ((HashMap) videoFiles.get((int) listIndex)).get("videoPath").toString();
				if (MediaUtils.fileExists(currentPath)) {
					try {
						tempVideoMap = ((HashMap) videoFiles.get((int) listIndex));
						videoList.add(tempVideoMap);
					} catch (Exception e) {
					}
				}
				listIndex++;
			}
			videoListTitle = "All Video";
		} else {
			// filterList matches videoSearchQuery against each row's videoTitle, ignoring case.
			if (folderPath.equals("Search")) {
				filterList(videoFiles, videoList, "videoTitle", videoSearchQuery);
				videoListTitle = "Search";
			} else {
				listIndex = 0;
				for (int count = 0; count < videoFiles.size(); count++) {
					currentPath = ((HashMap) videoFiles.get((int) listIndex)).get("videoPath").toString();
					currentParentDir = new File(currentPath).getParent();
					// The match is on the direct parent only. For "/storage/emulated/0/Movies",
					// ".../Movies/a.mp4" is included, but ".../Movies/Sub/b.mp4" is not, since its
					// parent is ".../Sub". Files MediaUtils reports as gone are skipped.
					if (currentParentDir.equals(folderPath)) {
						if (MediaUtils.fileExists(currentPath)) {
							try {
								tempVideoMap = ((HashMap) videoFiles.get((int) listIndex));
								videoList.add(tempVideoMap);
							} catch (Exception e) {
							}
						}
					}
					listIndex++;
				}
				videoListTitle = "Folder";
			}
		}
		// "Duration", "Date Modified" and "Size" sort numerically on videoDuration, videoDate and
		// fileSize. Any other value sorts by lower-cased file name. "Video Sort By Reverse" turns
		// the order to descending.
		switch (preferences.getString("Video Sort By", "")) {
			case "Duration":
				sortList(videoList, "videoDuration", true, true, !preferences.contains("Video Sort By Reverse"));
				break;
			case "Date Modified":
				sortList(videoList, "videoDate", true, true, !preferences.contains("Video Sort By Reverse"));
				break;
			case "Size":
				sortList(videoList, "fileSize", true, true, !preferences.contains("Video Sort By Reverse"));
				break;
			default:
				sortList(videoList, "lowerCaseTitle", false, false, !preferences.contains("Video Sort By Reverse"));
				break;
		}
		videoFolderRefresh.setVisibility(View.GONE);
		videoListView.setAdapter(new MediaAdapter(HomeActivity.this, videoList, 4));
		videoListView.setLayoutManager(new LinearLayoutManager(this));
		videoListRefresh.setVisibility(View.VISIBLE);
		updateVideoEmptyState();
	}

	/**
	 * Assumes videoListView already has a layout manager, which loadVideoList sets. A failed reload
	 * is ignored and the previous videoList is rebound.
	 */
	public final void refreshVideoList(boolean isRefresh) {
		videoListState = videoListView.getLayoutManager().onSaveInstanceState();
		if (isRefresh) {
			refreshVideoFolders(true);
			try {
				loadVideoList(preferences.getString("decPath", ""));
			} catch (Exception e) {
			}
		}
		videoListView.setAdapter(new MediaAdapter(HomeActivity.this, videoList, 4));
		videoListView.setLayoutManager(new LinearLayoutManager(this));
		// A fresh layout manager starts at the top, so the state saved before rebinding is applied
		// to it.
		videoListView.getLayoutManager().onRestoreInstanceState(videoListState);
	}

	/**
	 * The empty message follows the mode loadVideoList recorded in videoListTitle. An empty search
	 * for "cat" shows: No search results for "cat".
	 */
	public final void updateVideoEmptyState() {
		try {
			if (videoList.size() == 0) {
				videoListView.setVisibility(View.GONE);
				videoEmptyLayout.setVisibility(View.VISIBLE);
				if (videoListTitle.contains("All Video")) {
					videoEmptyText.setText("No video found in Storage");
				} else {
					if (videoListTitle.contains("Search")) {
						videoEmptyText.setText("No search results for \"" + videoSearchQuery + "\" ");
					} else {
						if (videoListTitle.contains("Folder")) {
							videoEmptyText.setText("This folder is empty");
						} else {
							videoEmptyText.setText("Empty List !");
						}
					}
				}
			} else {
				videoListView.setVisibility(View.VISIBLE);
				videoEmptyLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			videoListView.setVisibility(View.VISIBLE);
			videoEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one string-valued map per MediaStore audio row, with album art and content URIs
	 * derived from the row id. Like the video scan, it keeps rows added before any exception and
	 * closes the cursor in finally.
	 */
	public final void scanAudioFiles() {
		audioFiles.clear();
		Cursor cursor = null;
		try {
			Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TRACK,
					MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DATE_MODIFIED};
			cursor = getApplicationContext().getContentResolver().query(audioUri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				int columnDURATION = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int columnDATA = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
				int columnDISPLAY_NAME = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
				int columnSIZE = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
				int columnALBUM = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				int columnARTIST = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				do {
					audioItemMap = new HashMap();
					audioItemMap.put("data", cursor.getString(columnDATA));
					audioItemMap.put("name", cursor.getString(columnDISPLAY_NAME));
					// dataTitle is the last segment of the file path, which is the file name. The
					// audio search matches against it.
					audioItemMap.put("dataTitle", Uri.parse(cursor.getString(columnDATA)).getLastPathSegment());
					audioItemMap.put("album", cursor.getString(columnALBUM));
					audioItemMap.put("artist", cursor.getString(columnARTIST));
					audioItemMap.put("songs_duration", cursor.getString(columnDURATION));
					audioItemMap.put("albumArt", audioUri.toString() + "/" + cursor.getString(columnID) + "/" + "albumart");
					audioItemMap.put("lowerCaseName", new File(cursor.getString(columnDATA)).getName().toLowerCase());
					audioItemMap.put("audioSelection", "False");
					audioItemMap.put("size", cursor.getString(columnSIZE));
					File file = new File(cursor.getString(columnDATA));
					long modified = file.lastModified();
					// numberingDate keeps the raw milliseconds for the "Date Modified" sort.
					// formatedDate holds the upper-cased day-month label built the same way as for
					// videos.
					audioItemMap.put("numberingDate", String.valueOf(modified));
					calendar.setTimeInMillis(modified);
					String dateFormat =
							(getString(2131951663).equals("English")) ? new SimpleDateFormat("dd MMM").format(calendar.getTime()) : new SimpleDateFormat("dd MMMM").format(calendar.getTime());
					audioItemMap.put("formatedDate", dateFormat.toUpperCase());
					audioItemMap.put("EXTERNAL_CONTENT_URI", audioUri.toString() + "/" + cursor.getString(columnID));
					audioFiles.add(audioItemMap);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Music File Scan Failed", Toast.LENGTH_SHORT).show();
		} finally {
			// Closed on every path: an empty result and a failed row too.
			if (cursor != null) {
				cursor.close();
			}
		}
		audioScanned = true;
	}

	/**
	 * Groups audioFiles by parent directory in the same way buildVideoFolders does, with one extra
	 * rule for creating a folder, and sorts with the same folder preferences.
	 */
	public final void buildAudioFolders() {
		audioFolders.clear();
		audioIndex = 0;
		for (int count = 0; count < audioFiles.size(); count++) {
			currentAudioPath = ((HashMap) audioFiles.get((int) audioIndex)).get("data").toString();
			currentDirectory = new File(currentAudioPath).getParent();
			folderSearchIndex = 0;
			folderMatchFlag = 0;
			for (int j = 0; j < audioFolders.size(); j++) {
				if (currentDirectory.equals(((HashMap) audioFolders.get((int) folderSearchIndex)).get("directory").toString())) {
					folderMatchFlag = 1;
					((HashMap) audioFolders.get((int) folderSearchIndex)).put("items", String.valueOf((long) (Double.parseDouble(((HashMap) audioFolders.get((int) folderSearchIndex)).get("items").toString()) + 1)));
					((HashMap) audioFolders.get((int) folderSearchIndex)).put("size", String.valueOf((long) (Double.parseDouble(((HashMap) audioFolders.get((int) folderSearchIndex)).get("size").toString()) + MediaUtils.getFileSize(currentAudioPath))));
				}
				folderSearchIndex++;
			}
			if (folderMatchFlag == 0) {
				if (MediaUtils.fileExists(currentDirectory) == true) {
					// A folder is created only from a file whose size isn't 0. If a directory's
					// first file has 0 bytes and its second has 500, the entry is created by the
					// second with items "1". Zero-byte files that come after the entry exists are
					// still counted.
					if (!(String.valueOf(MediaUtils.getFileSize(currentAudioPath)).equals("0"))) {
						tempAudioMap = new HashMap();
						tempAudioMap.put("directory", currentDirectory);
						tempAudioMap.put("directoryName", Uri.parse(currentDirectory).getLastPathSegment());
						tempAudioMap.put("lowerCaseDirectoryName", Uri.parse(currentDirectory).getLastPathSegment().toLowerCase());
						tempAudioMap.put("items", "1");
						tempAudioMap.put("size", String.valueOf(MediaUtils.getFileSize(currentAudioPath)));
						audioFolders.add(tempAudioMap);
					}
				}
			}
			audioIndex++;
		}
		String sortMethod = preferences.getString("Folder Sort Method", "");
		switch (sortMethod) {
			case "Items":
				sortList(audioFolders, "items", true, true, !preferences.contains("Folder Sort By Reverse"));
				break;
			case "Size":
				sortList(audioFolders, "size", true, true, !preferences.contains("Folder Sort By Reverse"));
				break;
			default:
				sortList(audioFolders, "lowerCaseDirectoryName", false, false, !preferences.contains("Folder Sort By Reverse"));
				break;
		}
	}

	/**
	 * Always queries MediaStore again and rebuilds the audio folders. The scroll position saved
	 * before rebinding is restored afterwards, and a missing layout manager is tolerated at both
	 * steps.
	 */
	public final void refreshAudioFolders() {
		try {
			audioFolderListState = audioFolderList.getLayoutManager().onSaveInstanceState();
		} catch (Exception e) {
		}
		scanAudioFiles();
		buildAudioFolders();
		audioFolderList.setAdapter(new MediaAdapter(HomeActivity.this, audioFolders, 2));
		audioFolderList.setLayoutManager(new LinearLayoutManager(this));
		try {
			audioFolderList.getLayoutManager().onRestoreInstanceState(audioFolderListState);
		} catch (Exception e) {
		}
	}

	public final void updateFolderListVisibility() {
		try {
			if (audioFolders.size() == 0) {
				audioFolderList.setVisibility(View.GONE);
				audioFolderEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				audioFolderList.setVisibility(View.VISIBLE);
				audioFolderEmptyLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// On failure the exception text is shown as a toast, and the list stays visible.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			audioFolderList.setVisibility(View.VISIBLE);
			audioFolderEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills audioList the same way loadVideoList fills videoList, with "All Audio" gated by
	 * allAudioEnabled and the search made over dataTitle with audioSearchQuery. The list is bound
	 * with adapter type 1.
	 */
	public final void loadAudioList(String folderPath) {
		audioList.clear();
		if (folderPath.equals("All Audio") && (allAudioEnabled == true)) {
			listIndex = 0;
			for (int count = 0; count < audioFiles.size(); count++) {
				currentPath = ((HashMap) audioFiles.get((int) listIndex)).get("data").toString();
				if (MediaUtils.fileExists(currentPath)) {
					try {
						tempAudioMap = ((HashMap) audioFiles.get((int) listIndex));
						audioList.add(tempAudioMap);
					} catch (Exception e) {
					}
				}
				listIndex++;
			}
			audioListTitle = "All Audio";
		} else {
			if (folderPath.equals("Search")) {
				audioListTitle = "Search";
				filterList(audioFiles, audioList, "dataTitle", audioSearchQuery);
			} else {
				audioListTitle = "Folder";
				audioIndex = 0;
				for (int count = 0; count < audioFiles.size(); count++) {
					currentAudioPath = ((HashMap) audioFiles.get((int) audioIndex)).get("data").toString();
					currentDirectory = new File(currentAudioPath).getParent();
					// Only files whose direct parent equals folderPath and which MediaUtils
					// reports as existing are added.
					if (currentDirectory.equals(folderPath)) {
						if (MediaUtils.fileExists(currentAudioPath)) {
							tempAudioMap = ((HashMap) audioFiles.get((int) audioIndex));
							audioList.add(tempAudioMap);
						}
					}
					audioIndex++;
				}
			}
		}
		// Audio rows are sorted only when the "Audio Sort Matching" key exists, and then by the
		// video sort preferences. Without the key they keep the MediaStore cursor order.
		if (preferences.contains("Audio Sort Matching")) {
			switch (preferences.getString("Video Sort By", "")) {
				case "Size":
					sortList(audioList, "size", true, true, !preferences.contains("Video Sort By Reverse"));
					break;
				case "Date Modified":
					sortList(audioList, "numberingDate", true, true, !preferences.contains("Video Sort By Reverse"));
					break;
				case "Duration":
					sortList(audioList, "songs_duration", true, true, !preferences.contains("Video Sort By Reverse"));
					break;
				default:
					sortList(audioList, "lowerCaseName", false, false, !preferences.contains("Video Sort By Reverse"));
					break;
			}
		}
		audioFolderRefresh.setVisibility(View.GONE);
		audioListView.setAdapter(new MediaAdapter(this, audioList, 1));
		audioListView.setLayoutManager(new LinearLayoutManager(this));
		audioListRefresh.setVisibility(View.VISIBLE);
		updateAudioEmptyState();
	}

	public final void refreshAudioList(boolean isRefresh) {
		try {
			audioListState = audioListView.getLayoutManager().onSaveInstanceState();
		} catch (Exception e) {
		}
		// With isRefresh, audio is rescanned and the folder in audioFolderPath reloaded before
		// rebinding. Without it, the current audioList is only rebound with its saved scroll
		// position.
		if (isRefresh) {
			refreshAudioFolders();
			loadAudioList(audioFolderPath);
		}
		audioListView.setAdapter(new MediaAdapter(this, audioList, 1));
		audioListView.setLayoutManager(new LinearLayoutManager(this));
		try {
			audioListView.getLayoutManager().onRestoreInstanceState(audioListState);
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses the empty message from audioListTitle. An empty folder shows "This folder is empty",
	 * and any exception keeps the list visible.
	 */
	public final void updateAudioEmptyState() {
		try {
			if(audioList.size()==0){
				audioListView.setVisibility(View.GONE);
				audioEmptyLayout.setVisibility(View.VISIBLE);
				if(audioListTitle.contains("All Audio")){
					audioEmptyText.setText("No audio found in Storage");
				}else if(audioListTitle.contains("Search")){
					audioEmptyText.setText("No search results for \"" + audioSearchQuery + "\" ");
				}else if(audioListTitle.contains("Folder")){
					audioEmptyText.setText("This folder is empty");
				}else{
					audioEmptyText.setText("Empty List");
				}
			}else{
				audioListView.setVisibility(View.VISIBLE);
				audioEmptyLayout.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			audioListView.setVisibility(View.VISIBLE);
			audioEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives the view a flat background: no corner radius, a stroke of width 0 and no elevation,
	 * wrapped in a ripple for clicks. color and strokeColor must be strings Color.parseColor
	 * accepts, such as "#FFFFFF"; anything else makes it throw.
	 */
	public final void setRippleStyle(LinearLayout view, String color, String strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(color));
		int radius = 0;
		float radiusValue = radius;
		drawable.setCornerRadius(radiusValue);
		drawable.setStroke(radius, Color.parseColor(strokeColor));
		view.setElevation(radiusValue);
		int[][] states = {new int[0]};
		// The single ripple color comes from the resource's string form, parsed by
		// Color.parseColor. The one-state list with an empty state array applies it in every
		// state.
		int[] colors = {Color.parseColor(getString(2131099705))};
		ColorStateList rippleColor = new ColorStateList(states, colors);
		view.setClickable(true);
		view.setBackground(new RippleDrawable(rippleColor, drawable, null));
	}

	/**
	 * Switches the action bar to the in-folder look and sets the title. It swaps in a new drawer
	 * toggle the same way setupToolbar does, then uses the in-folder home indicator.
	 */
	public final void setToolbarTitle(String title) {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		Objects.requireNonNull(actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 2131952054, 2131952054);
		drawerLayout.removeDrawerListener(drawerToggle);
		drawerToggle = toggle;
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		getSupportActionBar().setHomeAsUpIndicator(2131231171);
		// Set after the toggle is built, because an ActionBarDrawerToggle created with a Toolbar
		// installs its own navigation click handler. Setting it afterwards makes listener 14 the
		// one in place.
		toolbar.setNavigationOnClickListener(new HomeActionListener(14, this));
		// An empty title falls back to the default title string.
		if (title.equals("")) {
			getSupportActionBar().setTitle(getString(2131951667));
		} else {
			getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * The search target is chosen by whichever section is visible. SearchDialogClickListener gets 1 for
	 * video and 2 for audio.
	 */
	public final void showSearchDialog() {
		if (hasStoragePermission()) {
			if (videoSection.getVisibility() == View.VISIBLE) {
				MaterialAlertDialogBuilder searchDialog = new MaterialAlertDialogBuilder(this);
				View dialogLayout = getLayoutInflater().inflate(2131558452, null);
				searchDialog.setView(dialogLayout);
				TextInputEditText input = dialogLayout.findViewById(R.id.searchInput);
				TextInputLayout inputLayout = dialogLayout.findViewById(2131362314);
				searchDialog.setTitle("Search Video");
				searchDialog.setMessage("Enter type your video file's title or keyword for Search Video File.");
				searchDialog.setIcon(2131231180);
				inputLayout.setHint("Search");
				inputLayout.setErrorEnabled(false);
				searchDialog.setPositiveButton("Search",new SearchDialogClickListener(this,input,1));
				searchDialog.setNegativeButton("Cancel",new DismissOnlyClickListener(12));
				searchDialog.create().show();
			} else {
				if (audioSection.getVisibility() == View.VISIBLE) {
					MaterialAlertDialogBuilder searchDialog = new MaterialAlertDialogBuilder(this);
					View audioDialogLayout = getLayoutInflater().inflate(2131558452, null);
					searchDialog.setView(audioDialogLayout);
					TextInputEditText audioInput = audioDialogLayout.findViewById(R.id.searchInput);
					TextInputLayout audioInputLayout = audioDialogLayout.findViewById(2131362314);
					searchDialog.setTitle("Search Audio");
					searchDialog.setMessage("Enter type your audio file's title or keyword for Search Audio File.");
					searchDialog.setIcon(2131231180);
					audioInputLayout.setHint("Search");
					audioInputLayout.setErrorEnabled(false);
					searchDialog.setPositiveButton("Search",new SearchDialogClickListener(this,audioInput,2));
					searchDialog.setNegativeButton("Cancel",new DismissOnlyClickListener(13));
					searchDialog.create().show();
				} else {
					// Reached when the link tab is showing, because neither the video nor the
					// audio section is visible then.
					Toast.makeText(getApplicationContext(), "You can search only Video or Audio", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "Require File Permission", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Replaces destination's contents with the rows of source that match. An empty query copies
	 * every row. Otherwise a row matches when it has key and its value, lower-cased, contains the
	 * lower-cased query, so "Cat" matches "my_cat.mp4".
	 */
	public final void filterList(ArrayList source, ArrayList destination, String key, String query) {
		filterIndex = 0;
		destination.clear();
		if (query.equals("")) {
			for (int count = 0; count < source.size(); count++) {
				destination.add((HashMap) source.get((int) filterIndex));
				filterIndex++;
			}
		} else {
			try {
				for (int count = 0; count < source.size(); count++) {
					// A row whose value under key is null throws here. The toast shows the error,
					// rows before it stay in destination, and rows after it are never examined.
					if (((HashMap) source.get((int) filterIndex)).containsKey(key) && ((HashMap) source.get((int) filterIndex)).get(key).toString().toLowerCase().contains(query.toLowerCase())) {
						destination.add((HashMap) source.get((int) filterIndex));
					}
					filterIndex++;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Leaves video selection mode. With refreshList, the list is rebound first, and then every
	 * shown row's videoSelection is set back to "False". Those maps are shared with videoFiles, so
	 * the scanned entries are reset too. The toolbar choice and bottom bar are restored, and the
	 * count goes back to 0.
	 */
	public final void clearVideoSelection(boolean refreshList) {
		selectionBar.setVisibility(View.GONE);
		videoSelectionMode = false;
		if (refreshList) {
			refreshVideoList(false);
		}
		videoClearIndex = 0;
		for (int i = 0; i < videoList.size(); i++) {
			((HashMap) videoList.get((int) videoClearIndex)).put("videoSelection", "False");
			videoClearIndex++;
		}
		if (getResources().getBoolean(2131034115) || preferences.contains("External Tollbar")) {
			toolbar.setVisibility(View.GONE);
			toolbarLayout.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
			toolbarLayout.setVisibility(View.GONE);
		}
		bottomNavigation.setVisibility(View.VISIBLE);
		videoSelectedCount = 0;
	}

	/**
	 * Writes "selected/total", for example 3 of 12 rows as "3/12". The total is refreshed only
	 * when the matching section is visible in selection mode; otherwise the previous
	 * visibleItemTotal is reused.
	 */
	public final void updateCountText(double selectedCount) {
		if (videoSelectionMode && videoSection.getVisibility() == View.VISIBLE) {
			visibleItemTotal = videoList.size();
		} else if (audioSelectionMode && audioSection.getVisibility() == View.VISIBLE) {
			visibleItemTotal = audioList.size();
		}
		itemCountText.setText(String.valueOf((long) (selectedCount)).concat("/".concat(String.valueOf((long) (visibleItemTotal)))));
	}

	/**
	 * Audio counterpart of clearVideoSelection, resetting audioSelection on every row of
	 * audioList.
	 */
	public final void clearAudioSelection(boolean refreshList) {
		selectionBar.setVisibility(View.GONE);
		audioSelectionMode = false;
		if (refreshList) {
			refreshAudioList(false);
		}
		audioClearIndex = 0;
		for (int i = 0; i < audioList.size(); i++) {
			((HashMap) audioList.get((int) audioClearIndex)).put("audioSelection", "False");
			audioClearIndex++;
		}
		if (getResources().getBoolean(2131034115) || preferences.contains("External Tollbar")) {
			toolbar.setVisibility(View.GONE);
			toolbarLayout.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
			toolbarLayout.setVisibility(View.GONE);
		}
		bottomNavigation.setVisibility(View.VISIBLE);
		audioSelectedCount = 0;
	}

	/**
	 * Queries MediaStore, rebuilds the folders and binds them with adapter type 0, then selects
	 * the video tab item. It doesn't update the empty layout; applyStartupState calls
	 * updateVideoFolderVisibility after it.
	 */
	public final void showFolderView() {
		scanVideoFiles();
		buildVideoFolders();
		videoFolderRefresh.setVisibility(View.VISIBLE);
		videoListRefresh.setVisibility(View.GONE);
		videoFolderList.setAdapter(new MediaAdapter(HomeActivity.this, videoFolders, 0));
		videoFolderList.setLayoutManager(new LinearLayoutManager(this));
		bottomNavigation.setSelectedItemId(2131361881);
	}

	public final void loadLinkRecords() {
		// When the FIRST_MANAGE_OLD_LINK key is present, it is set to "Done" and any stored "Link
		// Record" is removed, so the load below then finds no records.
		if (preferences.contains("FIRST_MANAGE_OLD_LINK")) {
			PreferenceUtils.putString(preferences, "FIRST_MANAGE_OLD_LINK", "Done");
			if (preferences.contains("Link Record")) {
				PreferenceUtils.remove(preferences, "Link Record");
			}
		}
		linkRecords.clear();
		if (preferences.contains("Link Record")) {
			linkRecordList.setVisibility(View.VISIBLE);
			recordFooterLayout.setVisibility(View.VISIBLE);
			// The stored JSON is parsed into a new list with MediaListTypeToken's type and bound
			// with adapter type 3. The list and footer are hidden again when the parsed list is
			// empty.
			linkRecords = ((ArrayList) new Gson().fromJson(preferences.getString("Link Record", ""), new MediaListTypeToken().getType()));
			linkRecordList.setAdapter(new MediaAdapter(HomeActivity.this, linkRecords, 3));
			linkRecordList.setLayoutManager(new LinearLayoutManager(this));
			if (linkRecords.isEmpty()) {
				linkRecordList.setVisibility(View.GONE);
				recordFooterLayout.setVisibility(View.GONE);
			}
		} else {
			linkRecordList.setVisibility(View.GONE);
			recordFooterLayout.setVisibility(View.GONE);
		}
	}

	public final boolean isValidLink(String url) {
		if (preferences.contains("Link Validation Restrictions")) {
			if (url.equals("")){
				return false;
			}
			// With the "Link Validation Restrictions" key present, the scheme check is the only
			// test.
			return (url.contains("http".toLowerCase()) || url.contains("rtsp".toLowerCase()));
		} else {
			if (url.equals("")){
				return false;
			}
			if (url.contains("http".toLowerCase()) || url.contains("rtsp".toLowerCase())) {
				if (url.contains("youtube".toLowerCase()) || url.contains("youtu.be".toLowerCase()) || url.contains("facebook.com".toLowerCase())) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Builds an HTML report from MediaExtractor: a file block with name, folder, size and date,
	 * followed by one block per track chosen by its mime prefix. Values the format doesn't carry
	 * stay at their defaults of 0 or the placeholder text. An IOException, such as an unreadable
	 * path, is stored under "Last Error", and the dialog still opens with whatever text was built.
	 */
	public final void showVideoProperties(String filePath) {
		MaterialAlertDialogBuilder propertiesDialog = new MaterialAlertDialogBuilder(this);
		View dialogLayout = getLayoutInflater().inflate(2131558498, null);
		propertiesDialog.setView(dialogLayout);
		propertiesDialog.setTitle("Video File Properties");
		LinearLayout iconLogoLayout = dialogLayout.findViewById(R.id.icon_logo_layout);
		TextView properties = dialogLayout.findViewById(R.id.message_textview);
		StringBuilder fileSection = new StringBuilder();
		StringBuilder trackSection = new StringBuilder();
		try {
			MediaExtractor extractor = new MediaExtractor();
			extractor.setDataSource(filePath);
			int numTracks = extractor.getTrackCount();
			String name = "File Name";
			try{
				name = Uri.parse(filePath).getLastPathSegment();
			}catch(Exception e){
			}
			String address = "File Address";
			try{
				// The folder is the path with "/" and the last segment removed:
				// "/storage/emulated/0/Movies/a.mp4" gives "/storage/emulated/0/Movies".
				address = filePath.replace("/" + Uri.parse(filePath).getLastPathSegment(), "");
			}catch(Exception e){
			}
			long size = 0;
			try{
				size = MediaUtils.getFileSize(filePath);
			}catch(Exception e){
			}
			long modified = 0;
			try{
				modified = new File(filePath).lastModified();
			}catch(Exception e){
			}
			calendar.setTimeInMillis(modified);
			String dateText = new SimpleDateFormat("dd MMMM yyyy").format(calendar.getTime());
			fileSection.append("<br/>"+"File ");
			fileSection.append("<br/><br/>");
			fileSection.append("<b>"+"Name : "+"</b>");
			fileSection.append(name);
			fileSection.append("<br/>");
			fileSection.append("<b>"+"File Address : "+"</b>");
			fileSection.append(address);
			fileSection.append("<br/>");
			fileSection.append("<b>"+"Size : "+"</b>");
			// The size is shown both rounded and exact. 5,000,000 bytes reads "4 MB (5000000
			// Bytes)".
			fileSection.append(formatFileSize(size));
			fileSection.append(" (");
			fileSection.append(size);
			fileSection.append(" Bytes");
			fileSection.append(")");
			fileSection.append("<br/>");
			fileSection.append("<b>"+"Last Modified : "+"</b>");
			fileSection.append(dateText);
			fileSection.append("<br/>");
			// Track numbers shown to the user start at 1, while getTrackFormat uses the 0-based
			// index i.
			for (int i = 0; i < numTracks; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString("mime");
				if (mime.startsWith("audio/")) {
					int bitrate = 0;
					try{
						bitrate = format.getInteger("bitrate");
					}catch(Exception e){
					}
					int sampleRate = 0;
					try{
						sampleRate = format.getInteger("sample-rate");
					}catch(Exception e){
					}
					long durationUs = 0;
					try{
						durationUs = format.getLong("durationUs");
						// Values above 1,000,000 are divided by 1000 before formatting: 90,000,000
						// becomes 90,000. Values up to 1,000,000 are passed unchanged.
						if(durationUs>1000*1000){
							durationUs/=1000;
						}
					}catch(Exception e){
					}
					trackSection.append("<br/>"+"Track ");
					trackSection.append( (i+1));
					trackSection.append("<br/><br/>");
					trackSection.append("<b>"+"Mime Type : "+"</b>");
					trackSection.append(mime);
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Duration : "+"</b>");
					trackSection.append(SyreLorUtils.formatTime( (int) (durationUs),true));
					trackSection.append("");
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Sample Rate : "+"</b>");
					trackSection.append(sampleRate);
					trackSection.append(" Hz ");
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Bitrate : "+"</b>");
					trackSection.append(SyreLorUtils.formatBitrate(bitrate));
					trackSection.append("<br/>");
				} else if (mime.startsWith("video/")) {
					int bitrate = 0;
					try{
						bitrate = format.getInteger("bitrate");
					}catch(Exception e){
					}
					int width = 0;
					try{
						width = format.getInteger("width");
					}catch(Exception e){
					}
					int height = 0;
					try{
						height = format.getInteger("height");
					}catch(Exception e){
					}
					long durationUs = 0;
					try{
						durationUs = format.getLong("durationUs");
						if(durationUs>1000*1000){
							durationUs/=1000;
						}
					}catch(Exception e){
					}
					int frameRate = 0;
					try{
						frameRate = format.getInteger("frame-rate");
					}catch(Exception e){
					}
					trackSection.append("<br/>"+"Track ");
					trackSection.append( (i+1));
					trackSection.append("<br/><br/>");
					trackSection.append("<b>"+"Mime Type : "+"</b>");
					trackSection.append(mime);
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Duration : "+"</b>");
					trackSection.append(SyreLorUtils.formatTime( (int) (durationUs),true));
					trackSection.append("");
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Resolution : "+"</b>");
					trackSection.append(width);
					trackSection.append("x");
					trackSection.append(height);
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Frame rate : "+"</b>");
					trackSection.append(frameRate);
					trackSection.append(" FPS "+"<br/>");
					trackSection.append("<b>"+"Bitrate : "+"</b>");
					trackSection.append(SyreLorUtils.formatBitrate(bitrate));
					trackSection.append("<br/>");
				} else if (SyreLorUtils.isSubtitleMimeType(mime)) {
					String language = "Default Language";
					try{
						language = format.getString("language");
					}catch(Exception e){
					}
					trackSection.append("<br/>"+"Track ");
					trackSection.append( (i+1));
					trackSection.append("<br/><br/>");
					trackSection.append("<b>"+"Mime Type : "+"</b>");
					trackSection.append(mime);
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Language Code : "+"</b>");
					trackSection.append(language);
					trackSection.append("<br/>");
					trackSection.append("<b>"+"Language Name : "+"</b>");
					// The language code is turned into an English display name through Locale, so
					// "en" shows as "English". The text "Default Language" stays when the format
					// has no language key.
					trackSection.append(new Locale(language).getDisplayLanguage(Locale.ENGLISH));
					trackSection.append("<br/>");
				} else {
					trackSection.append("<br/>"+"Track ");
					trackSection.append( (i+1));
					trackSection.append("<br/><br/>");
					trackSection.append("<b>"+"Mime Type : "+"</b>");
					trackSection.append(mime);
					trackSection.append("<br/>");
					trackSection.append("Unknown format details");
				}
			}
			extractor.release();
		} catch (IOException e) {
			preferences.edit().putString("Last Error", "Video Properties Dialog : "+e.toString()).commit();
		}
		// The track blocks are appended after the file block, and Html.fromHtml renders the bold
		// labels and line breaks.
		String propertiesHtml = fileSection.append(trackSection.toString()).toString();
		properties.setText(Html.fromHtml(propertiesHtml));
		propertiesDialog.setPositiveButton("Okay", new DismissOnlyClickListener(8));
		propertiesDialog.create().show();
	}

	/**
	 * Uses one reusable dialog that can't be cancelled. message is applied only when the builder
	 * is first created on a visible call; later calls show the same dialog with its first text. An
	 * empty message leaves the layout's own text.
	 */
	public final void showProgressDialog(String message, boolean isVisible) {
		if (isVisible) {
			if (progressBuilder == null) {
				progressBuilder = new MaterialAlertDialogBuilder(this);
				// not cancelable
				progressBuilder.setCancelable(false);
				View dialogLayout = getLayoutInflater().inflate(2131558469, null);
				progressBuilder.setView(dialogLayout);
				TextView messageText = dialogLayout.findViewById(R.id.message);
				if (!message.equals("")) {
					messageText.setText(message);
				}
				// The dialog is created from the builder only once, inside the same first-time
				// block.
				if (progressDialog == null) {
					progressDialog = progressBuilder.create();
				}
			}
			progressDialog.show();
		} else {
			// Hiding before the dialog was ever shown does nothing.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
	
	
	/**
	 * Sorts the list in place with MediaMapComparator, built from byNumber, useParseDouble, key
	 * and ascending in that order. Any exception from a comparison is dropped, and the list keeps
	 * whatever order the sort reached.
	 */
	public static void sortList(ArrayList list, String key, boolean byNumber, boolean useParseDouble, boolean ascending) {
		try {
			Collections.sort(list, new MediaMapComparator(byNumber, useParseDouble, key, ascending));
		} catch (Exception e) {
			
		}
	}

	/**
	 * Asks for confirmation before deleting targetPath. DeleteConfirmListener receives the path,
	 * the row index and 0, and the negative button only dismisses the dialog.
	 */
	public final void showDeleteDialog(String targetPath, double index) {
		MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(this);
		deleteDialog.setTitle(getString(2131951776));
		// The message is the prompt string, a space, the file name taken as the path's last
		// segment, and the closing string.
		String message = getString(2131951777).concat(" ").concat(Uri.parse(targetPath).getLastPathSegment().concat(getString(2131951788)));
		deleteDialog.setMessage(message);
		deleteDialog.setIcon(2131231172);
		deleteDialog.setPositiveButton(getString(2131951775),new DeleteConfirmListener(this,targetPath,index,0));
		deleteDialog.setNegativeButton(getString(2131951729),new DismissOnlyClickListener(7));
		deleteDialog.create().show();
	}
	
}
