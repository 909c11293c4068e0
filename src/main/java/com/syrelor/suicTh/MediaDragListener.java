/*
 * Handles drag-and-drop onto a PlayerActivity view. While a drag hovers, it shows a hint panel. On
 * drop, it replaces the playlist with the dropped audio or video items and starts the first one.
 * The listener keeps no state of its own and writes straight into the activity's fields, including
 * the loop counters dropItemIndex, loadIndex and searchIndex, which are held as doubles. On drop,
 * the track selection is saved for the old mediaPath before resetPlaylist runs and before the path
 * is replaced; loadMedia, setAudioMode and the playlist rebuild follow.
 */
package com.syrelor.suicTh;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;

public final class MediaDragListener implements View.OnDragListener {
    public final PlayerActivity activity;

    public MediaDragListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDrag(final View v, final DragEvent event) {
        // Every action returns true, including ACTION_DRAG_STARTED, which keeps the view receiving
        // the later events of the same drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                activity.gesturePanel.setVisibility(View.VISIBLE);
                activity.gestureText.setText("Release to Play");
                activity.gestureIcon.setImageResource(R.drawable.sh_c3);
                activity.gestureIcon.setVisibility(View.VISIBLE);
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
            // Both end and exit hide the panel, so it disappears whether the drag leaves the view
            // or finishes anywhere.
            case DragEvent.ACTION_DRAG_EXITED:
                activity.gesturePanel.setVisibility(View.GONE);
                return true;

            case DragEvent.ACTION_DRAG_STARTED:
                return true;

            case DragEvent.ACTION_DROP:
                final ClipData clipData = event.getClipData();
                final ClipDescription clipDescription = clipData.getDescription();
                try {
                    activity.droppedUris.clear();
                } catch (Exception ignored) {
                }
                // dropItemIndex follows i as a double and is cast back to int for each MIME-type
                // and item lookup.
                activity.dropItemIndex = 0.0D;
                activity.dragActive = true;
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    // After the first failed read, dragActive stays false and the remaining
                    // items are skipped while the loop keeps counting.
                    if (activity.dragActive) {
                        try {
                            // Only items whose MIME type contains video or audio are kept, as URI
                            // strings; for types image/png, video/mp4 and audio/mpeg, only the
                            // second and third are added.
                            if (clipDescription
                                    .getMimeType((int) activity.dropItemIndex)
                                    .contains("video")
                                    || clipDescription
                                    .getMimeType((int) activity.dropItemIndex)
                                    .contains("audio")) {
                                final ClipData.Item item =
                                        clipData.getItemAt((int) activity.dropItemIndex);
                                activity.droppedUris.add(
                                        item
                                                .getUri()
                                                .toString());
                            }
                        } catch (Exception e) {
                            activity.dragActive = false;
                        }
                    }
                    activity.dropItemIndex += 1.0D;
                }
                try {
                    // This runs while mediaPath still names the previous media, so the selection
                    // is saved under that path; any failure is ignored.
                    activity.saveTrackSelection(activity.mediaPath, PlayerActivity.getSelectedTrackId(1), PlayerActivity.getSelectedTrackId(3));
                } catch (final Exception ignored) {
                }
                activity.resetPlaylist();
                // An empty drop skips loading and leaves the playlist as resetPlaylist left it,
                // but the next and previous button alpha below is still refreshed.
                if (activity.droppedUris.size() != 0) {
                    final String firstUri = activity.droppedUris.get(0);
                    activity.mediaUri = null;
                    activity.mediaPath = null;
                    activity.mediaUri = Uri.parse(firstUri);
                    activity.sharedUri = activity.mediaUri;
                    if (activity.mediaUri != null) {
                        // In picture-in-picture mode isLandscape is left unchanged; otherwise it
                        // follows the current resource orientation.
                        if (!activity.inPipMode) {
                            if (activity.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_PORTRAIT) {
                                activity.isLandscape = false;
                            } else {
                                activity.isLandscape = true;
                            }
                        }
                        try {
                            // If resolvePath throws, mediaPath stays null and nothing is added
                            // here.
                            activity.mediaPath = activity.resolvePath(activity.mediaUri);
                            activity.playlist.add(activity.mediaPath);
                        } catch (final Exception ignored) {
                        }
                        // A saved position beyond 10000 ms sets skipPending. PlayerDelayedTask mode
                        // 3 clears it 5000 ms later.
                        if (activity.getResumePosition(activity.mediaPath) > 10000) {
                            activity.skipPending = true;
                            final Handler handler = new Handler();
                            handler.postDelayed(
                                    new PlayerDelayedTask(activity, 3), 5000L);
                        }
                        // Zoom is reset to 1.0 on both axes so the new media starts unscaled, and
                        // orientationPending is set before loadMedia runs.
                        activity.orientationPending = true;
                        activity.pinchScale = 1.0F;
                        activity.videoContainer.setScaleX(1.0F);
                        activity.videoContainer.setScaleY(1.0F);
                        try {
                            activity.loadMedia();
                        } catch (final Exception ignored) {
                        }
                        try {
                            activity.setAudioMode(PlayerActivity.isAudioFile(activity.mediaPath));
                        } catch (final Exception ignored) {
                        }
                    }
                    // The lists are then cleared and rebuilt from all dropped URIs, so the entry
                    // added above is dropped and the first item is back at index 0.
                    try {
                        activity.playlistNames.clear();
                    } catch (final Exception ignored) {
                    }
                    try {
                        activity.playlist.clear();
                    } catch (final Exception ignored) {
                    }
                    try {
                        activity.playlistInfo.clear();
                    } catch (final Exception ignored) {
                    }
                    activity.loadIndex = 0.0D;
                    // Each dropped URI is resolved twice: once for playlist and once for the path
                    // passed to addToPlaylist.
                    for (int i = 0; i < activity.droppedUris.size(); i++) {
                        final Uri droppedUri =
                                Uri.parse(activity.droppedUris.get((int) activity.loadIndex));
                        activity.playlist.add(activity.resolvePath(droppedUri));
                        activity.addToPlaylist(activity.resolvePath(droppedUri));
                        activity.loadIndex += 1.0D;
                    }
                    try {
                        activity.searchIndex = 0.0D;
                        // There is no break, so the last matching entry decides playlistIndex. A
                        // null mediaPath throws, the error is caught, and playlistIndex stays as
                        // it was.
                        for (int i = 0; i < activity.playlist.size(); i++) {
                            if (activity.mediaPath.equals(
                                    activity.playlist.get((int) activity.searchIndex))) {
                                activity.playlistIndex = activity.searchIndex;
                            }
                            activity.searchIndex += 1.0D;
                        }
                    } catch (final Exception ignored) {
                    }
                }
                // Button alpha shows availability: 1.0 when an adjacent item exists and 0.4 when
                // not, based on the activity's hasNextItem and hasPreviousItem.
                if (activity.hasNextItem()) {
                    activity.nextButton.setAlpha(1.0F);
                } else {
                    activity.nextButton.setAlpha(0.4F);
                }
                if (activity.hasPreviousItem()) {
                    activity.previousButton.setAlpha(1.0F);
                } else {
                    activity.previousButton.setAlpha(0.4F);
                }
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
            // Location updates and any other action need no work but still return true.
            default:
                return true;
        }
    }
}
