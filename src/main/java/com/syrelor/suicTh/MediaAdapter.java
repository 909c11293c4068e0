/*
 * Fills the rows of a RecyclerView in HomeActivity with one of five row kinds: video folders,
 * audio tracks, audio folders, online links or videos. The kind is set once by the constructor's
 * viewType. onCreateViewHolder inflates the layout and holder class for that kind, and
 * onBindViewHolder casts the holder back to the same class. It then looks up the child views by id
 * and fills them from HashMap rows, reading each field in its own try/catch so that it can fall
 * back to placeholder text or an icon. Binding reads and writes shared HomeActivity state:
 * preference keys switch views on or off, resume fields are recomputed, and selection flags choose
 * between a select icon and an options button. Click listeners get the adapter, the position and a
 * small int code for the action.
 */
package com.syrelor.suicTh;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity. Binding reads its preferences, lists and flags, writes some of its fields,
     * and calls its refresh and ripple helpers. onCreateViewHolder inflates rows with its
     * LayoutInflater.
     */
    public final HomeActivity activity;
    /**
     * Untyped list of row maps. Each element is cast to HashMap when bound and read by string keys
     * that depend on viewType, for example "data" and "album" for audio or "title" and "link" for
     * links. Its size is the item count for every viewType.
     */
    public final ArrayList items;
    /**
     * Fixed for the adapter's lifetime: 0 video folders, 1 audio tracks, 2 audio folders, 3 links,
     * and any other value videos. onCreateViewHolder and onBindViewHolder both switch on this
     * field, so a created holder always matches the cast its bind branch makes.
     */
    public final int viewType;

    /**
     * The list is stored as given, so later changes the caller makes show after a notify call.
     * viewType picks the layout for every row of this adapter.
     */
    public MediaAdapter(HomeActivity homeActivity, ArrayList items, int viewType) {
        this.viewType = viewType;
        this.activity = homeActivity;
        this.items = items;
    }

    /**
     * Every branch returns items.size(), so the count is the list size for any viewType. With
     * viewType 0 the rows are filled from homeActivity.videoFolders by the same position, so that
     * list needs at least as many entries as items.
     */
    @Override
    public final int getItemCount() {
        int viewType = this.viewType;
        ArrayList items = this.items;
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList items = this.items;
        HomeActivity homeActivity = this.activity;
        switch (this.viewType) {
            case 0:
                // Video folder row. Its text comes from homeActivity.videoFolders at this
                // position, not from items.
                VideoFolderViewHolder videoFolderViewHolder = (VideoFolderViewHolder) viewHolder;
                View folderItemView = videoFolderViewHolder.itemView;
                LinearLayout folderRow = (LinearLayout) folderItemView.findViewById(2131362507);
                RelativeLayout folderIconBox = (RelativeLayout) folderItemView.findViewById(2131362543);
                LinearLayout folderTextBox = (LinearLayout) folderItemView.findViewById(2131362598);
                ImageView folderOptionsButton = (ImageView) folderItemView.findViewById(2131361954);
                ImageView folderIcon = (ImageView) folderItemView.findViewById(2131362266);
                LinearLayout folderOptionsBox = (LinearLayout) folderItemView.findViewById(2131362602);
                ImageView folderBadge = (ImageView) folderItemView.findViewById(2131362231);
                LinearLayout folderEndBox = (LinearLayout) folderItemView.findViewById(2131362624);
                LinearLayout folderNameBox = (LinearLayout) folderItemView.findViewById(2131362522);
                MaterialTextView folderTitle = (MaterialTextView) folderItemView.findViewById(2131363210);
                LinearLayout folderDetails = (LinearLayout) folderItemView.findViewById(2131362501);
                LinearLayout countBox = (LinearLayout) folderItemView.findViewById(2131362520);
                LinearLayout sizeBox = (LinearLayout) folderItemView.findViewById(2131362605);
                TextView countText = (MaterialTextView) folderItemView.findViewById(2131363173);
                LinearLayout separator = (LinearLayout) folderItemView.findViewById(2131362523);
                TextView sizeText = (MaterialTextView) folderItemView.findViewById(2131363204);
                // Called on each bind, so it runs once for every folder row that is bound or
                // rebound.
                homeActivity.updateVideoFolderVisibility();
                ArrayList<HashMap<String, Object>> folders = homeActivity.videoFolders;
                try {
                    // If setting ic_fl throws, the folder falls back to the ic_listplay icon.
                    folderIcon.setImageResource(R.drawable.ic_fl);
                } catch (Exception e) {
                    folderIcon.setImageResource(R.drawable.ic_listplay);
                }
                try {
                    // A missing "directoryName" gives a NullPointerException from toString, which
                    // is caught and shows the error title.
                    folderTitle.setText(folders.get(position).get("directoryName").toString());
                } catch (Exception e) {
                    folderTitle.setText("[ERROR] INVALID NAME");
                }
                try {
                    // The "items" value is shown as is, followed by a localized suffix, for
                    // example "12" plus a space plus that string.
                    countText.setText(folders.get(position).get("items").toString() + " " + homeActivity.getString(R.string.HomeOldFileAndFolderCountItems));
                } catch (Exception e) {
                    countText.setText("[ERROR]" + " " + homeActivity.getString(R.string.HomeOldFileAndFolderCountItems));
                }
                try {
                    // The size may be stored as a number or a string. toString and parseDouble
                    // accept both, and the cast to long drops any fraction: "1048576.0" becomes
                    // 1048576 before formatFileSize. Non-numeric text throws NumberFormatException
                    // and shows "[ERROR] SIZE".
                    sizeText.setText(HomeActivity.formatFileSize((long) Double.parseDouble(folders.get(position).get("size").toString())));
                } catch (Exception e) {
                    sizeText.setText("[ERROR] SIZE");
                }
                // Only the key's presence is checked, never its value. Presence shows the size box
                // (0 is View.VISIBLE) and absence hides it (8 is View.GONE). Both branches set it
                // because recycled holders keep their old visibility.
                if (homeActivity.preferences.contains("Folder Size Visibility")) {
                    sizeBox.setVisibility(0);
                } else {
                    sizeBox.setVisibility(8);
                }
                // This flag works the other way round: presence hides the count and its separator
                // together.
                if (homeActivity.preferences.contains("Disable video file count")) {
                    countBox.setVisibility(8);
                    separator.setVisibility(8);
                } else {
                    countBox.setVisibility(0);
                    separator.setVisibility(0);
                }
                // Highlight the folder that contains the file to resume
                try {
                    // Example: Resume "/storage/emulated/0/Movies/a.mp4" gives resumeFolder
                    // "/storage/emulated/0/Movies" and resumeFolderName "Movies". These
                    // activity fields are rewritten on every bind. Any failure while deriving them
                    // is swallowed and leaves the colour unchanged.
                    if (homeActivity.preferences.contains("Resume")) {
                        homeActivity.resumePath = homeActivity.preferences.getString("Resume", "");
                        // String.replace removes every occurrence of "/" plus the last segment,
                        // not only the one at the end. An empty path makes getLastPathSegment
                        // return null, and concat(null) then throws into the outer catch.
                        homeActivity.resumeFolder = homeActivity.resumePath.replace("/".concat(Uri.parse(homeActivity.resumePath).getLastPathSegment()), "");
                        // Strips the file name, then takes the last segment of what is left, which
                        // is the name of the parent directory.
                        homeActivity.resumeFolderName = Uri.parse(homeActivity.resumePath.replace(Uri.parse(homeActivity.resumePath).getLastPathSegment(), "")).getLastPathSegment();
                        try {
                            // The check uses contains, not equals, so a parent directory also
                            // passes. For example, "/storage/emulated/0" is inside
                            // "/storage/emulated/0/Movies", and the name check below then limits
                            // the highlight to the folder named "Movies".
                            if (homeActivity.resumeFolder.contains(folders.get(position).get("directory").toString())) {
                                if (homeActivity.resumeFolderName.equals(folders.get(position).get("directoryName").toString())) {
                                    // Each branch sets a colour explicitly. Otherwise a recycled
                                    // holder that once showed the resume folder would keep the
                                    // primary colour on an unrelated folder.
                                    folderTitle.setTextColor(homeActivity.getResources().getColor(R.color.primary));
                                } else {
                                    folderTitle.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                                }
                            } else {
                                folderTitle.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                            }
                        } catch (Exception e) {
                            folderTitle.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                        }
                    } else {
                        // With no saved "Resume" path, every folder title gets the normal
                        // foreground colour.
                        folderTitle.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                    }
                } catch (Exception ignored) {
                }
                // This read is outside any try, so every folder map must have a "directory" entry
                // or the bind throws.
                String directory = folders.get(position).get("directory").toString();
                // The string switch needs an exact match, so a path with a trailing slash falls
                // through to default. Each branch sets the badge's visibility because holders are
                // recycled.
                switch (directory) {
                    case "/storage/emulated/0/DCIM/Camera":
                        folderBadge.setVisibility(0);
                        // The badge for the camera folder is given as a raw resource id instead of
                        // an R.drawable name.
                        folderBadge.setImageResource(2131230996);
                        break;
                    case "/storage/emulated/0/Download/Nearby Share":
                        folderBadge.setVisibility(0);
                        folderBadge.setImageResource(R.drawable.ai_nearshare);
                        break;
                    case "/storage/emulated/0/Download":
                        folderBadge.setVisibility(0);
                        folderBadge.setImageResource(R.drawable.ai_downl);
                        break;
                    case "/storage/emulated/0/Download/Quick Share":
                        folderBadge.setVisibility(0);
                        folderBadge.setImageResource(R.drawable.ai_quickshare);
                        break;
                    case "/storage/emulated/0":
                        // Replaces the name set earlier with a fixed label for the storage root.
                        folderTitle.setText("Internal Storage");
                        folderBadge.setVisibility(0);
                        folderBadge.setImageResource(R.drawable.ai_se);
                        break;
                    default:
                        // Outside the listed paths, a badge shows only for the folder whose
                        // directoryName is exactly "SUic Videos".
                        if (!folders.get(position).get("directoryName").toString().equals("SUic Videos")){
                            folderBadge.setVisibility(8);
                        } else {
                            folderBadge.setVisibility(0);
                            folderBadge.setImageResource(R.drawable.ic_mainsetting);
                        }
                        break;
                }
                // The listeners capture the position, so they are replaced on each bind and follow
                // the holder's current row.
                folderRow.setOnClickListener(new MediaItemClickListener(this, position, 0));
                // Code 0 is a tap on the row and 1 is the options button. The link branch uses the
                // same listener class with code 2.
                folderOptionsButton.setOnClickListener(new MediaItemClickListener(this, position, 1));
                return;
            case 1:
                // Audio track row, filled from items.
                AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;
                View musicItemView = audioViewHolder.itemView;
                LinearLayout musicRow = (LinearLayout) musicItemView.findViewById(2131362504);
                MaterialCardView musicCard = (MaterialCardView) musicItemView.findViewById(2131361986);
                LinearLayout musicOptionsBox = (LinearLayout) musicItemView.findViewById(2131362427);
                ImageView musicSelectIcon = (ImageView) musicItemView.findViewById(2131362276);
                ImageView musicOptionsButton = (ImageView) musicItemView.findViewById(2131361954);
                RelativeLayout musicArtBox = (RelativeLayout) musicItemView.findViewById(2131362590);
                ImageView musicPlayIcon = (ImageView) musicItemView.findViewById(2131362258);
                ImageView albumArtView = (ImageView) musicItemView.findViewById(2131362753);
                LinearLayout musicTextBox = (LinearLayout) musicItemView.findViewById(2131362446);
                LinearLayout musicTitleBox = (LinearLayout) musicItemView.findViewById(2131362439);
                TextView musicTitle = (TextView) musicItemView.findViewById(2131362754);
                LinearLayout musicDetails = (LinearLayout) musicItemView.findViewById(2131362501);
                LinearLayout musicDurationRow = (LinearLayout) musicItemView.findViewById(2131362529);
                LinearLayout musicDurationBox = (LinearLayout) musicItemView.findViewById(2131362644);
                TextView musicDuration = (TextView) musicItemView.findViewById(2131363178);
                LinearLayout albumBox = (LinearLayout) musicItemView.findViewById(2131362057);
                ImageView albumIcon = (ImageView) musicItemView.findViewById(2131362220);
                TextView albumText = (TextView) musicItemView.findViewById(2131361890);
                // Read outside a try, so every audio map needs "data". The path is wrapped as a
                // file Uri so that getFileName can work out a display name.
                String dataPath = ((HashMap) items.get(position)).get("data").toString();
                try {
                    musicTitle.setText(SyreLorUtils.getFileName(Uri.fromFile(new File(dataPath)), homeActivity));
                } catch (Exception e) {
                    // This fallback runs inside the catch, so a row with neither a usable path
                    // name nor "name" throws from the bind.
                    musicTitle.setText(((HashMap) items.get(position)).get("name").toString());
                }
                try {
                    albumText.setText(((HashMap) items.get(position)).get("album").toString());
                } catch (Exception e) {
                    albumText.setText("Invalid Album Name");
                }
                try {
                    // parseInt rejects decimal text: "215000.0" shows "ERROR", while "215000" goes
                    // to formatDuration as 215000. The video branch parses through Double instead.
                    musicDuration.setText(HomeActivity.formatDuration(Integer.parseInt(((HashMap) items.get(position)).get("songs_duration").toString())));
                } catch (Exception e) {
                    musicDuration.setText("ERROR");
                }
                // Called on every audio bind, like the refresh call in the folder branch.
                homeActivity.updateAudioEmptyState();
                try {
                    // Only failures while building the request, such as a missing "albumArt" key,
                    // land in the catch and show ic_song. Glide loads the image itself
                    // asynchronously after into() returns.
                    Glide.with(homeActivity.getApplicationContext()).load(Uri.parse(((HashMap) items.get(position)).get("albumArt").toString())).into(albumArtView);
                } catch (Exception e) {
                    albumArtView.setImageResource(R.drawable.ic_song);
                }
                // In selection mode the select icon replaces the options button. A row counts as
                // selected only when "audioSelection" is exactly the string "True", and a missing
                // key throws here because this read is outside a try.
                if (homeActivity.audioSelectionMode) {
                    musicSelectIcon.setVisibility(0);
                    musicOptionsButton.setVisibility(8);
                    if (((HashMap) items.get(position)).get("audioSelection").toString().equals("True")) {
                        musicSelectIcon.setImageResource(R.drawable.ic_selected);
                        // Colours become "#" plus the ARGB int in hex, for example 0xFF112233
                        // becomes "#ff112233". Selected rows pass selectedVideoColor as the first
                        // colour, and unselected rows pass profileDefaultColor for both.
                        homeActivity.setRippleStyle(musicRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.selectedVideoColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                    } else {
                        musicSelectIcon.setImageResource(R.drawable.ic_unselected);
                        homeActivity.setRippleStyle(musicRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                    }
                    // Select-all is turned off while selection mode is active and back on
                    // otherwise. It is set again on each bind, so the last row bound decides its
                    // state.
                    homeActivity.selectAllIcon.setEnabled(false);
                } else {
                    musicSelectIcon.setVisibility(8);
                    musicOptionsButton.setVisibility(0);
                    homeActivity.selectAllIcon.setEnabled(true);
                    homeActivity.setRippleStyle(musicRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                }
                // Code 0 is the options button and 1 is the row tap. The long-click listener gets
                // the card and row views and code 0 for audio, while the video branch passes 1.
                musicOptionsButton.setOnClickListener(new AudioItemClickListener(this, position, 0));
                musicRow.setOnClickListener(new AudioItemClickListener(this, position, 1));
                musicRow.setOnLongClickListener(new ItemLongClickListener(this, position, musicCard, musicRow, 0));
                return;
            case 2:
                // Audio folder row, filled from items. It uses the same folder layout and view ids
                // as viewType 0.
                AudioFolderViewHolder audioFolderViewHolder = (AudioFolderViewHolder) viewHolder;
                View audioFolderItemView = audioFolderViewHolder.itemView;
                LinearLayout audioFolderRow = (LinearLayout) audioFolderItemView.findViewById(2131362507);
                RelativeLayout audioFolderIconBox = (RelativeLayout) audioFolderItemView.findViewById(2131362543);
                LinearLayout audioFolderTextBox = (LinearLayout) audioFolderItemView.findViewById(2131362598);
                ImageView audioFolderOptionsButton = (ImageView) audioFolderItemView.findViewById(2131361954);
                ImageView audioFolderIcon = (ImageView) audioFolderItemView.findViewById(2131362266);
                LinearLayout audioFolderOptionsBox = (LinearLayout) audioFolderItemView.findViewById(2131362602);
                ImageView audioFolderBadge = (ImageView) audioFolderItemView.findViewById(2131362231);
                LinearLayout audioFolderEndBox = (LinearLayout) audioFolderItemView.findViewById(2131362624);
                LinearLayout audioFolderNameBox = (LinearLayout) audioFolderItemView.findViewById(2131362522);
                MaterialTextView audioFolderTitle = (MaterialTextView) audioFolderItemView.findViewById(2131363210);
                LinearLayout audioFolderDetails = (LinearLayout) audioFolderItemView.findViewById(2131362501);
                LinearLayout audioCountBox = (LinearLayout) audioFolderItemView.findViewById(2131362520);
                LinearLayout audioSizeBox = (LinearLayout) audioFolderItemView.findViewById(2131362605);
                TextView audioCountText = (MaterialTextView) audioFolderItemView.findViewById(2131363173);
                LinearLayout audioSeparator = (LinearLayout) audioFolderItemView.findViewById(2131362523);
                TextView audioSizeText = (MaterialTextView) audioFolderItemView.findViewById(2131363204);
                // These two reads are outside any try, so every audio folder map needs
                // "directoryName" and "items".
                audioFolderTitle.setText(((HashMap) items.get(position)).get("directoryName").toString());
                // The count suffix comes from a raw string resource id, not the named string the
                // video folder branch uses.
                audioCountText.setText(((HashMap) items.get(position)).get("items").toString() + " " + homeActivity.getString(2131951683));
                try {
                    audioFolderIcon.setImageResource(R.drawable.ic_fl);
                } catch (Exception e) {
                    audioFolderIcon.setImageResource(R.drawable.ic_listplay);
                }
                try {
                    // Parsed the same way as the video folder size: text through Double, cast to
                    // long, with "ERROR SIZE" on failure.
                    audioSizeText.setText(HomeActivity.formatFileSize((long) Double.parseDouble(((HashMap) items.get(position)).get("size").toString())));
                } catch (Exception e) {
                    audioSizeText.setText("ERROR SIZE");
                }
                // Uses its own preference key, separate from the video folder size key. Presence
                // shows the size box.
                if (homeActivity.preferences.contains("Music folder size visibility")) {
                    audioSizeBox.setVisibility(0);
                } else {
                    audioSizeBox.setVisibility(8);
                }
                // Presence of this key hides the count and its separator together.
                if (homeActivity.preferences.contains("Disable audio file count")) {
                    audioCountBox.setVisibility(8);
                    audioSeparator.setVisibility(8);
                } else {
                    audioCountBox.setVisibility(0);
                    audioSeparator.setVisibility(0);
                }
                // Runs on every audio folder bind.
                homeActivity.updateFolderListVisibility();
                // Code 0 is the options button here, and the row listener set after the badge
                // switch uses code 1.
                audioFolderOptionsButton.setOnClickListener(new AudioFolderClickListener(this, position, 0));
                // Read outside a try, so every audio folder map needs "directory". Matching is by
                // exact string, as in the video folder switch, with Music taking the camera
                // folder's place.
                String audioFolderDirectory = ((HashMap) items.get(position)).get("directory").toString();
                switch (audioFolderDirectory) {
                    case "/storage/emulated/0/Download/Nearby Share":
                        audioFolderBadge.setVisibility(0);
                        audioFolderBadge.setImageResource(R.drawable.ai_nearshare);
                        break;
                    case "/storage/emulated/0/Music":
                        audioFolderBadge.setVisibility(0);
                        audioFolderBadge.setImageResource(R.drawable.ai_sd);
                        break;
                    case "/storage/emulated/0/Download":
                        audioFolderBadge.setVisibility(0);
                        audioFolderBadge.setImageResource(R.drawable.ai_downl);
                        break;
                    case "/storage/emulated/0/Download/Quick Share":
                        audioFolderBadge.setVisibility(0);
                        audioFolderBadge.setImageResource(R.drawable.ai_quickshare);
                        break;
                    case "/storage/emulated/0":
                        // Replaces the name set earlier with a fixed label for the storage root.
                        audioFolderTitle.setText("Internal Storage");
                        audioFolderBadge.setVisibility(0);
                        audioFolderBadge.setImageResource(R.drawable.ai_se);
                        break;
                    default:
                        // Outside the listed paths, a badge shows only for the folder named
                        // exactly "SUic Music".
                        if (!((HashMap) items.get(position)).get("directoryName").toString().equals("SUic Music")){
                            audioFolderBadge.setVisibility(8);
                        } else {
                            audioFolderBadge.setVisibility(0);
                            audioFolderBadge.setImageResource(R.drawable.ic_mainsetting);
                        }
                        break;
                }
                audioFolderRow.setOnClickListener(new AudioFolderClickListener(this, position, 1));
                return;
            case 3:
                // Online link row, filled from items.
                LinkViewHolder linkViewHolder = (LinkViewHolder) viewHolder;
                View linkItemView = linkViewHolder.itemView;
                LinearLayout linkRow = (LinearLayout) linkItemView.findViewById(2131362508);
                MaterialCardView linkCard = (MaterialCardView) linkItemView.findViewById(2131361990);
                LinearLayout linkOptionsBox = (LinearLayout) linkItemView.findViewById(2131362625);
                ImageView linkMoreButton = (ImageView) linkItemView.findViewById(2131361953);
                RelativeLayout linkIconBox = (RelativeLayout) linkItemView.findViewById(2131362589);
                ImageView linkIcon = (ImageView) linkItemView.findViewById(2131362280);
                LinearLayout linkTypeBox = (LinearLayout) linkItemView.findViewById(2131362539);
                TextView linkTypeText = (TextView) linkItemView.findViewById(2131363188);
                LinearLayout linkTextBox = (LinearLayout) linkItemView.findViewById(2131362455);
                LinearLayout linkTitleBox = (LinearLayout) linkItemView.findViewById(2131362439);
                TextView linkTitle = (TextView) linkItemView.findViewById(2131363210);
                LinearLayout linkBox = (LinearLayout) linkItemView.findViewById(2131362554);
                TextView linkText = (TextView) linkItemView.findViewById(2131363194);
                try {
                    // A missing "title" throws NullPointerException and shows the bracketed
                    // placeholder.
                    linkTitle.setText(((HashMap) items.get(position)).get("title").toString());
                } catch (Exception e) {
                    linkTitle.setText("[ Online Media Title Unavailable ]");
                }
                try {
                    linkText.setText(((HashMap) items.get(position)).get("link").toString());
                } catch (Exception e) {
                    linkText.setText("[ Online Media Link Unavailable ]");
                }
                try {
                    // The type label is the text after the last dot, in upper case: "clip.mp4"
                    // gives "MP4". Because lastIndexOf searches the whole link, "a.b/watch" gives
                    // "B/WATCH". Text without a dot, or a missing key, gives "LINK".
                    String link = ((HashMap) items.get(position)).get("link").toString();
                    if (link.contains(".")) {
                        linkTypeText.setText(link.substring(link.lastIndexOf(".") + 1).toUpperCase());
                    } else {
                        linkTypeText.setText("LINK");
                    }
                } catch (Exception e) {
                    linkTypeText.setText("LINK");
                }
                // Code 2 marks a link row tap. The more button gets its own listener, which
                // receives the button view and the position.
                linkRow.setOnClickListener(new MediaItemClickListener(this, position, 2));
                linkMoreButton.setOnClickListener(new OverflowMenuClickListener(this, linkMoreButton, position));
                return;
            default:
                // Video row, the default for any viewType other than 0 to 3, filled from items.
                VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                View videoItemView = videoViewHolder.itemView;
                LinearLayout videoRow = (LinearLayout) videoItemView.findViewById(2131362508);
                MaterialCardView videoCard = (MaterialCardView) videoItemView.findViewById(2131361990);
                LinearLayout videoOptionsBox = (LinearLayout) videoItemView.findViewById(2131362434);
                ImageView videoSelectIcon = (ImageView) videoItemView.findViewById(2131362276);
                ImageView videoOptionsButton = (ImageView) videoItemView.findViewById(2131361954);
                RelativeLayout thumbnailBox = (RelativeLayout) videoItemView.findViewById(2131362847);
                ImageView videoPlayIcon = (ImageView) videoItemView.findViewById(2131362258);
                ImageView thumbnail = (ImageView) videoItemView.findViewById(2131362281);
                LinearLayout durationBar = (LinearLayout) videoItemView.findViewById(2131363215);
                TextView durationTextView = (TextView) videoItemView.findViewById(2131363178);
                LinearLayout videoTextBox = (LinearLayout) videoItemView.findViewById(2131362455);
                LinearLayout videoTitleBox = (LinearLayout) videoItemView.findViewById(2131362439);
                TextView titleTextView = (MaterialTextView) videoItemView.findViewById(2131363210);
                LinearLayout videoDetails = (LinearLayout) videoItemView.findViewById(2131362501);
                LinearLayout videoSizeBox = (LinearLayout) videoItemView.findViewById(2131362605);
                LinearLayout resolutionBox = (LinearLayout) videoItemView.findViewById(2131362591);
                LinearLayout dateBox = (LinearLayout) videoItemView.findViewById(2131362521);
                MaterialTextView videoSizeTextView = (MaterialTextView) videoItemView.findViewById(2131363204);
                LinearLayout resolutionInnerBox = (LinearLayout) videoItemView.findViewById(2131362525);
                TextView resolutionTextView = (MaterialTextView) videoItemView.findViewById(2131363199);
                LinearLayout videoSeparator = (LinearLayout) videoItemView.findViewById(2131362523);
                MaterialTextView dateTextView = (MaterialTextView) videoItemView.findViewById(2131363175);
                // Called on every video bind.
                homeActivity.updateVideoEmptyState();
                // A new black rounded background is built for each bind and placed behind the
                // duration text. setCornerRadius takes pixels, so the radius is 6 px at any screen
                // density.
                GradientDrawable roundedBackgroundDrawable = new RoundedBackgroundDrawable();
                roundedBackgroundDrawable.setCornerRadius(6);
                roundedBackgroundDrawable.setStroke(0, Color.BLACK);
                roundedBackgroundDrawable.setColor(Color.BLACK);
                durationTextView.setBackground(roundedBackgroundDrawable);
                // Read outside a try, so every video map needs "videoPath". The path is used for
                // the title, the thumbnail and the resume comparison.
                String videoPath = ((HashMap) items.get(position)).get("videoPath").toString();
                try {
                    titleTextView.setText(SyreLorUtils.getFileName(Uri.fromFile(new File(videoPath)), homeActivity));
                } catch (Exception e) {
                    // If getFileName fails, the stored "videoTitle" is shown. This read is inside
                    // the catch, so a missing "videoTitle" there throws from the bind.
                    titleTextView.setText(((HashMap) items.get(position)).get("videoTitle").toString());
                }
                try {
                    // The duration goes through Double and then int, so "93500.0" becomes 93500
                    // before formatTime. Any failure hides the duration view.
                    durationTextView.setText(SyreLorUtils.formatTime((int) Double.parseDouble(((HashMap) items.get(position)).get("videoDuration").toString()), false));
                    durationTextView.setVisibility(0);
                } catch (Exception e) {
                    durationTextView.setVisibility(8);
                }
                try {
                    // Glide is given the file path and loads into a Drawable for the thumbnail.
                    // Only errors thrown while setting up the request reach the catch.
                    Glide.with(homeActivity.getApplicationContext()).as(Drawable.class).load(videoPath).into(thumbnail);
                } catch (Exception e) {
                    thumbnail.setImageResource(R.drawable.ic_videos);
                }
                try {
                    // A size of 0 falls back to "fileSize": with videoSize "0" and fileSize
                    // "2048", formatFileSize receives 2048. A missing or non-numeric value hides
                    // the size box and sets "NO SIZE".
                    double sizeBytes = Double.parseDouble(((HashMap) items.get(position)).get("videoSize").toString());
                    if (sizeBytes == 0.0d) {
                        sizeBytes = Double.parseDouble(((HashMap) items.get(position)).get("fileSize").toString());
                    }
                    videoSizeTextView.setText(HomeActivity.formatFileSize((long) sizeBytes));
                    videoSizeBox.setVisibility(0);
                } catch (Exception e) {
                    videoSizeTextView.setText("NO SIZE");
                    videoSizeBox.setVisibility(8);
                }
                try {
                    // A missing "formattedDate" hides the date box.
                    dateTextView.setText(((HashMap) items.get(position)).get("formattedDate").toString());
                    dateBox.setVisibility(0);
                } catch (Exception e) {
                    dateTextView.setText("NO DATE");
                    dateBox.setVisibility(8);
                }
                // Presence of this key hides the duration. This runs after the parse step above,
                // so it decides the final visibility of the duration view.
                if (homeActivity.preferences.contains("Video file time visibility")) {
                    durationTextView.setVisibility(8);
                } else {
                    durationTextView.setVisibility(0);
                }
                // The size check below runs later and can hide videoSeparator again, so it wins
                // over this one.
                if (homeActivity.preferences.contains("Video File Date Visibility")) {
                    dateTextView.setVisibility(0);
                    videoSeparator.setVisibility(0);
                } else {
                    dateTextView.setVisibility(8);
                    videoSeparator.setVisibility(8);
                }
                // Presence hides the size text and the separator. Absence shows the text but
                // leaves the separator as the date check set it.
                if (homeActivity.preferences.contains("Video file size visibility")) {
                    videoSizeTextView.setVisibility(8);
                    videoSeparator.setVisibility(8);
                } else {
                    videoSizeTextView.setVisibility(0);
                }
                // Presence hides the resolution box. The resolution step below can still hide it
                // when the dimensions are missing.
                if (homeActivity.preferences.contains("Disable Video Resolution")) {
                    resolutionBox.setVisibility(8);
                } else {
                    resolutionBox.setVisibility(0);
                }
                try {
                    // An exact match with the saved resume path gives the primary title colour.
                    // Both branches set a colour so recycled holders do not keep an old highlight.
                    if (((HashMap) items.get(position)).get("videoPath").toString().equals(homeActivity.preferences.getString("Resume", ""))) {
                        titleTextView.setTextColor(homeActivity.getResources().getColor(R.color.primary));
                    } else {
                        titleTextView.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                    }
                } catch (Exception e) {
                    titleTextView.setTextColor(homeActivity.getResources().getColor(R.color.textColorForeground));
                }
                // Show a resolution label, falling back to "width x height"; hide the row if neither works
                try {
                    // The dimensions are stored on activity fields, which each video bind
                    // overwrites. A missing key jumps to the outer catch and hides the resolution
                    // box.
                    homeActivity.videoWidth = ((HashMap) items.get(position)).get("videoWidth").toString();
                    homeActivity.videoHeight = ((HashMap) items.get(position)).get("videoHeight").toString();
                    try {
                        // Height is passed first and width second. If either is not an integer, or
                        // resolutionLabel throws, the text falls back to width then height, for
                        // example "1920 x 1080".
                        resolutionTextView.setText(SyreLorUtils.resolutionLabel(Integer.parseInt(homeActivity.videoHeight), Integer.parseInt(homeActivity.videoWidth)));
                    } catch (Exception e) {
                        resolutionTextView.setText(homeActivity.videoWidth + " x " + homeActivity.videoHeight);
                    }
                } catch (Exception e) {
                    resolutionBox.setVisibility(8);
                }
                // Code 0 is the options button and 1 is the row tap. The long-click listener gets
                // the card, the row and code 1 for video.
                videoOptionsButton.setOnClickListener(new VideoItemClickListener(this, position, 0));
                if (homeActivity.videoSelectionMode) {
                    videoSelectIcon.setVisibility(0);
                    videoOptionsButton.setVisibility(8);
                    // Selection state is read from the static HomeActivity.videoList at this
                    // position, not from items, so the two lists must stay in the same order. The
                    // value must be exactly "True" to count as selected.
                    if (((HashMap) HomeActivity.videoList.get(position)).get("videoSelection").toString().equals("True")) {
                        videoSelectIcon.setImageResource(R.drawable.ic_selected);
                        homeActivity.setRippleStyle(videoRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.selectedVideoColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                    } else {
                        videoSelectIcon.setImageResource(R.drawable.ic_unselected);
                        homeActivity.setRippleStyle(videoRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                    }
                } else {
                    videoSelectIcon.setVisibility(8);
                    videoOptionsButton.setVisibility(0);
                    homeActivity.setRippleStyle(videoRow, "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)), "#" + Integer.toHexString(ContextCompat.getColor(homeActivity.getApplicationContext(), R.color.profileDefaultColor)));
                }
                videoRow.setOnClickListener(new VideoItemClickListener(this, position, 1));
                videoRow.setOnLongClickListener(new ItemLongClickListener(this, position, videoCard, videoRow, 1));
                return;
        }
    }

    /**
     * The layout comes from the viewType field, not from the viewType parameter. Inflating with a
     * null parent drops the root's XML layout params, so each view gets explicit full-width,
     * wrap-content RecyclerView.LayoutParams.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bind branch casts to the holder class each case returns. The layout and the holder
        // class must therefore change together with the matching case in onBindViewHolder.
        int type = this.viewType;
        HomeActivity homeActivity = this.activity;
        switch (type) {
            case 0:
                LayoutInflater videoFolderInflater = homeActivity.getLayoutInflater();
                View videoFolderRow = videoFolderInflater.inflate(R.layout.folder_layout, (ViewGroup) null);
                videoFolderRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new VideoFolderViewHolder(videoFolderRow);
            case 1:
                LayoutInflater audioInflater = homeActivity.getLayoutInflater();
                View audioRow = audioInflater.inflate(R.layout.musicitem_layout, (ViewGroup) null);
                audioRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new AudioViewHolder(audioRow);
            case 2:
                LayoutInflater audioFolderInflater = homeActivity.getLayoutInflater();
                // Same layout as viewType 0 but wrapped in an AudioFolderViewHolder, which matches the
                // cast in onBindViewHolder.
                View audioFolderRow = audioFolderInflater.inflate(R.layout.folder_layout, (ViewGroup) null);
                audioFolderRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new AudioFolderViewHolder(audioFolderRow);
            case 3:
                LayoutInflater linkInflater = homeActivity.getLayoutInflater();
                // Link rows use their own layout, whose view ids the link bind branch looks up.
                View linkRow = linkInflater.inflate(R.layout.fragment_onlinemedia_home_items, (ViewGroup) null);
                linkRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new LinkViewHolder(linkRow);
            default:
                LayoutInflater videoInflater = homeActivity.getLayoutInflater();
                // Every viewType outside 0 to 3 gets the video layout and a VideoViewHolder, which
                // matches the default branch of the bind.
                View videoRow = videoInflater.inflate(R.layout.video_item_layout, (ViewGroup) null);
                videoRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new VideoViewHolder(videoRow);
        }
    }
}
