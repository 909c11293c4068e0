package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;
    public final BottomSheetDialog dialog;
    /**
     * Stored as a double and truncated by the int cast when indexing, so 3.0 selects entry 3.
     */
    public final double position;

    public ShareClickListener(HomeActivity homeActivity, BottomSheetDialog dialog, double position, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.dialog.dismiss();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                // The entry must hold an "EXTERNAL_CONTENT_URI" value; its string form is parsed
                // back into a Uri for the stream extra.
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(((HashMap) HomeActivity.videoList.get((int) this.position)).get("EXTERNAL_CONTENT_URI").toString()));
                this.activity.startActivity(Intent.createChooser(intent, "Share Video File"));
                return;
            }
            default: {
                this.dialog.dismiss();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("audio/*");
                // Audio uses the same lookup on audioList, so the position must index that list
                // rather than videoList.
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(((HashMap) HomeActivity.audioList.get((int) this.position)).get("EXTERNAL_CONTENT_URI").toString()));
                this.activity.startActivity(Intent.createChooser(intent, "Share Audio File"));
                return;
            }
        }
    }
}
