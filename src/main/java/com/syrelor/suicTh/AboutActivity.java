package com.syrelor.suicTh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;

public class AboutActivity extends SuicCompatActivity {
    public MaterialButton downloadButton, updatePageButton;
    public MaterialCardView rateCard, shareCard, moreAppCard, contactCard, websiteCard,
            supportCard, donateCard, privacyCard, changelogCard, licenseCard, githubCard, historyCard;
    public Toolbar toolbar;
    public final Intent launchIntent;
    public SharedPreferences preferences;
    public final Calendar calendar;
    public TextView copyright, versionText, statusTitle;

    public CircularProgressIndicator progressBar;

    public AboutActivity() {
        new Timer();
        calendar = Calendar.getInstance();
        launchIntent = new Intent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(2131558429);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayoutAbout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.relativeLayoutAbout);
        toolbar = findViewById(R.id.toolbarAbout);
        setSupportActionBar(toolbar);
        // This fails fast with a NullPointerException if no action bar is set. The next two calls
        // rely on that and do not check again.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131231171);
        // The toolbar navigation uses action code 6. The codes passed to AboutLinkClickListener
        // run 0 to 14, and each is used once in this method.
        toolbar.setNavigationOnClickListener(new AboutLinkClickListener(this, 6));

        LinearLayout contactSupportGroup = findViewById(R.id.rowGroupContactSupport);
        NestedScrollView scrollView = findViewById(R.id.scrollViewAbout);
        LinearLayout topGroup = findViewById(R.id.rowAboutGroupTop);
        LinearLayout moreAppsGroup = findViewById(R.id.rowGroupMoreApps);
        LinearLayout beyondBasicsGroup = findViewById(R.id.rowGroupBeyondBasics);
        LinearLayout modalButtonsGroup = findViewById(R.id.rowGroupModalButtons);
        LinearLayout bottomSheetGroup = findViewById(R.id.rowGroupBottomSheetAM);
        LinearLayout btnGroupInfoAM = findViewById(R.id.rowGroupInfoAM);
        LinearLayout btnGroupDesign = findViewById(R.id.rowGroupDesign);
        ImageView appInfoIcon = findViewById(R.id.img511C);
        TextView appNameCard = findViewById(R.id.txtAboutAppName);
        versionText = findViewById(R.id.txtAboutVersionCODE);
        copyright = findViewById(R.id.txtAboutVersionCopyright);
        statusTitle = findViewById(R.id.txtAboutUpdateStatus);
        progressBar = findViewById(R.id.progressBarAboutStatus);
        downloadButton = findViewById(R.id.txtAboutBelowText);
        updatePageButton = findViewById(R.id.btnAboutActionBar);
        TextView summaryTitle = findViewById(R.id.txtAboutAMHead);
        TextView aboutAMSummery = findViewById(R.id.txtAboutAMSummery);
        historyCard = findViewById(R.id.btnAboutCrash);
        supportCard = findViewById(R.id.btnAboutSupport);
        TextView followGroupTitle = findViewById(R.id.txtAboutGroupTitleMore);
        TextView supportCardTitle = findViewById(R.id.txtAboutSupportPopuTitle);
        TextView supportCardSummery = findViewById(R.id.txtAboutSupportPopuSummery);
        TextView modalButtonsTitle = findViewById(R.id.txtAboutModalTitle);
        LinearLayout amModalBtn = findViewById(R.id.rowAMModalBtn);
        LinearLayout amBottomSheetBtn = findViewById(R.id.rowAMBottomSheetBtn);
        LinearLayout amSnackBarTstBtn = findViewById(R.id.rowAMSTBarBtn);
        LinearLayout amMinimalBtn = findViewById(2131362455);
        ImageView imgMinimalBtnSB = findViewById(R.id.imgAboutMinimalButtonSB);
        TextView txtMinimalBtnSBT = findViewById(R.id.txtAboutMinimalButtonSBT);
        LinearLayout iconRow = findViewById(2131362324);
        ImageView imgIconRow = findViewById(2131362237);
        TextView txtIconRow = findViewById(2131363035);
        shareCard = findViewById(R.id.btnSETShare);
        rateCard = findViewById(R.id.btnSETRate);
        donateCard = findViewById(R.id.btnAboutDonate);
        LinearLayout simpleBtn = findViewById(R.id.rowAboutSimpleButton);
        ImageView imgSimpleBtn = findViewById(R.id.imgAboutSimpleButton);
        TextView txtSimpleBtn = findViewById(R.id.txtAboutSimpleButton);
        LinearLayout simpleBtnIconTop = findViewById(R.id.rowAboutSimpleButtonIconTop);
        ImageView imgSimpleBtnIconTop = findViewById(R.id.imgAboutSimpleButtonIconTop);
        TextView txtSimpleBtnIconTop = findViewById(R.id.txtAboutSimpleButtonIconTop);
        LinearLayout simpleBtnIconAbove = findViewById(R.id.rowAboutSimpleButtonIconAbove);
        ImageView imgSimpleBtnIconAbove = findViewById(R.id.imgAboutSimpleButtonIconAbove);
        TextView txtSimpleBtnIconAbove = findViewById(R.id.txtAboutSimpleButtonIconAbove);
        moreAppCard = findViewById(R.id.btnAboutMoreApp);
        contactCard = findViewById(R.id.btnAboutContact);
        websiteCard = findViewById(R.id.btnAboutWebsite);
        LinearLayout supportAGROT = findViewById(R.id.rowAboutSOT);
        ImageView imgSupportAGROT = findViewById(R.id.imgAboutSOT);
        TextView txtSupportAGROT = findViewById(R.id.txtAboutSOT);
        LinearLayout supportLagujJagoT = findViewById(R.id.rowAboutSLJT);
        ImageView imgSupportLagutJagotT = findViewById(R.id.imgAboutSLJT);
        TextView txtSupportLagujJagoT = findViewById(R.id.txtAboutSLJT);
        LinearLayout supportNGOH = findViewById(R.id.rowAboutSNGOH);
        ImageView imgSupportNGOH = findViewById(R.id.imgAboutSNGOH);
        TextView txtSupportNGOHT = findViewById(R.id.txtAboutSNGOH);
        licenseCard = findViewById(R.id.btnAboutLicense);
        LinearLayout mpl2 = findViewById(R.id.rowAboutMPL2);
        ImageView imgMpl2 = findViewById(R.id.imgAboutMPL2);
        TextView txtMpl2 = findViewById(R.id.txtAboutMPL2);
        TextView legalGroupTitle = findViewById(R.id.txtAboutGroupTitleDesign);
        TextView builtWithGroupTitle = findViewById(R.id.txtAboutGroupTitleExperience);
        githubCard = findViewById(R.id.btnAboutGithub);
        privacyCard = findViewById(R.id.btnAboutPrivacy);
        LinearLayout iconStack = findViewById(R.id.rowAboutIconStack);
        ImageView imgIconStack = findViewById(R.id.imgAboutIconStack);
        TextView txtIconStack = findViewById(R.id.txtAboutIconStack);
        LinearLayout customRipple = findViewById(R.id.rowAboutCustomRipple);
        ImageView imgCustomRipple = findViewById(R.id.imgAboutCustomRipple);
        TextView txtCustomRipple = findViewById(R.id.txtAboutCustomRipple);
        TextView txtCustomRippleTitle = findViewById(2131363156);
        TextView txtCustomRippleInfo = findViewById(2131363157);
        changelogCard = findViewById(R.id.btnAboutChangeLog);
        LinearLayout shapeImg = findViewById(R.id.rowAboutShapeImg);
        ImageView imgShapeImg = findViewById(R.id.imgAboutShapeImg);
        TextView txtShapeimg = findViewById(R.id.txtAboutShapeImg);
        TextView txtAboutHeaderM3C = findViewById(R.id.txtAboutHeaderM3C);
        TextView txtAboutDownM3C = findViewById(R.id.txtAboutDownM3C);
        TextView txtAboutHeaderM3B = findViewById(R.id.txtAboutHeaderM3B);
        TextView txtAboutDownM3B = findViewById(R.id.txtAboutDownM3B);
        TextView txtAboutHeaderTXTI = findViewById(R.id.txtAboutHeaderTXTI);
        TextView txtAboutDownTXTI = findViewById(R.id.txtAboutDownTXTI);
        TextView txtAboutHeaderTXTT = findViewById(R.id.txtAboutHeaderTXTT);
        TextView txtAboutDownTXTT = findViewById(R.id.txtAboutDownTXTT);
        TextView txtAboutHeaderTXTG = findViewById(R.id.txtAboutHeaderTXTG);
        MaterialCardView mpl2Card = findViewById(R.id.btnAboutMPL2);
        LinearLayout advance = findViewById(R.id.rowAboutAdvance);
        ImageView advanceImg = findViewById(R.id.imgAboutAdvance);
        LinearLayout setting = findViewById(R.id.rowAboutSetting);
        ImageView settingImg = findViewById(R.id.imgAboutSetting);
        TextView settingTxt = findViewById(R.id.txtAboutSetting);
        preferences = getSharedPreferences("SUic Data", Context.MODE_PRIVATE);

        EdgeToEdge.enable(this);
        MobileAds.initialize(this);
        // The year comes from the calendar captured in the constructor, not the current time. An
        // instance created on 31 December and shown after midnight still prints the earlier year.
        copyright.setText("© Alex Morgan ".concat(new SimpleDateFormat("yyyy").
                format(calendar.getTime()).
                concat(" All rights reserved. ")));
        // The result is the resource string wrapped by fixed text. For example, a resource value
        // of "2.0" gives "Version : 2.0 (Final)".
        versionText.setText("Version : ".concat(getString(2131951672).concat(" (Final)")));
        // Only runs under the original application id; otherwise the task is closed
        if (getApplicationContext().getPackageName().equals("com.example.suicTh")) {
            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            setTitle(getString(2131951646));
            // The bar colours are set only on API levels below 27 (navigation bar) and below 23
            // (status bar). On newer levels the window keeps its themed colours.
            if (Build.VERSION.SDK_INT < 27)
                getWindow().setNavigationBarColor(getResources().getColor(2131099704));
            if (Build.VERSION.SDK_INT < 23)
                getWindow().setStatusBarColor(getResources().getColor(2131100522));
        } else finishAffinity();

        // This line is still reached after finishAffinity above, because that call does not end
        // onCreate. The listeners are attached even to an activity that is closing.
        downloadButton.setOnClickListener(new AboutLinkClickListener(this, 7));
        updatePageButton.setOnClickListener(new AboutLinkClickListener(this, 8));

        githubCard.setOnClickListener(new AboutLinkClickListener(this, 9));

        privacyCard.setOnClickListener(new AboutLinkClickListener(this, 10));

        try {changelogCard.setOnClickListener(new AboutLinkClickListener(this, 11)); } catch (Exception ignored) {}
        donateCard.setOnClickListener(new AboutLinkClickListener(this, 12));
        licenseCard.setOnClickListener(new AboutLinkClickListener(this, 13));
        // Each wrapped call swallows any exception, such as a NullPointerException when the layout
        // has no such card. The unwrapped calls (github, privacy, donate, license, downloadButton,
        // updatePageButton) would throw out of onCreate instead.
        try {contactCard.setOnClickListener(new AboutLinkClickListener(this, 14)); } catch (Exception ignore) {}
        try {shareCard.setOnClickListener(new AboutLinkClickListener(this, 0)); } catch (Exception ignored) {}
        try {rateCard.setOnClickListener(new AboutLinkClickListener(this, 1)); } catch (Exception ignored) {}
        try {moreAppCard.setOnClickListener(new AboutLinkClickListener(this, 2)); } catch (Exception ignored) {}
        try {websiteCard.setOnClickListener(new AboutLinkClickListener(this, 3)); } catch (Exception ignored) {}
        try {supportCard.setOnClickListener(new AboutLinkClickListener(this, 4)); } catch (Exception ignored) {}
        try {historyCard.setOnClickListener(new AboutLinkClickListener(this, 5)); } catch (Exception ignored) {}
    }

    /**
     * This runs on every start, including each return to this screen, so the status text and
     * button are hidden and the progress indicator is shown again until the delayed task runs.
     */
    @Override
    public final void onStart() {
        super.onStart();

        statusTitle.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
        // new Handler() binds to the looper of the calling thread, here the main thread. The
        // runnable is never removed, so it can still run and keep a reference to this activity for
        // 3000 ms (3 s) after the activity stops.
        new Handler().postDelayed(new AboutStatusTask(29, this), 3000);
    }

}
