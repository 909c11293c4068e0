/*
 * Stateless static helpers for a media player screen: time and bitrate text, a display name for a
 * content or file Uri without its extension, a subtitle MIME type check, and a short resolution
 * label. isSubtitleMimeType reads the shared subtitleMimeTypes array.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.media3.common.util.UnstableApi;

import java.util.Objects;

@UnstableApi
public final class SyreLorUtils {

    public static final String[] subtitleMimeTypes = {
            "application/x-subrip",
            "text/x-ssa",
            "text/vtt",
            "application/ttml+xml",
            "text/*",
            "application/octet-stream"
    };

    /**
     * Negative input gets a leading minus and is formatted by its magnitude. Hours appear unpadded
     * and only when nonzero, minutes and seconds always take two digits, and milliseconds appear
     * only when nonzero and useMillis is set. Example: 3723456 gives 3723 s and 62 min, so 1 h, 2
     * min, 3 s and 456 ms, printed as 1:02:03,456 with useMillis or 1:02:03 without.
     */
    public static String formatTime(int time, boolean useMillis) {
        StringBuilder stringBuilder = new StringBuilder();
        if (time < 0) {
            time = time * -1;
            stringBuilder.append("-");
        }
        // seconds holds whole seconds here, and only the seconds within the minute after the
        // next modulo.
        int seconds = time / 1000;
        int minutes = seconds / 60;
        seconds = seconds%60;

        int hours = minutes / 60;
        minutes = minutes%60;

        int milliseconds = time%1000;

        if (hours > 0) {
            stringBuilder.append(String.format("%d", hours));
            stringBuilder.append(":");
        }
        stringBuilder.append(String.format("%02d", minutes));
        stringBuilder.append(":");
        stringBuilder.append(String.format("%02d", seconds));

        if (milliseconds > 0) {
            if (useMillis) {
                stringBuilder.append(",");
                stringBuilder.append(String.format("%03d", milliseconds));
            }
        }

        return stringBuilder.toString().trim();
    }


    /**
     * Divides by 1024 per step, stopping at Gbps, and prints one decimal in the default locale.
     * Example: 1500000 becomes 1464.8 and then 1.43, giving "1.4 Mbps"; values under 1024 stay in
     * bps.
     */
    public static String formatBitrate(int bits)
    {
        double size = bits;
        String[] suffix = { "bps", "Kbps", "Mbps", "Gbps"};
        int selectedSuffixIndex = 0;

        while (size >= 1024 && selectedSuffixIndex < 3)
        {
            size /= 1024;
            selectedSuffixIndex++;
        }

        String formattedSize = String.format("%.1f",size); //calculate the formatted size
        return formattedSize + " " + suffix[selectedSuffixIndex];
    }

    /**
     * For content Uris the provider's display name is preferred. Otherwise the text after the last
     * slash of the path is used, and then everything from the last dot is dropped. Any exception,
     * such as a null path, returns the last path segment with its extension kept.
     */
    public static String getFileName(Uri uri, Context context) {
        String result = null;
        try{
            if (Objects.equals(uri.getScheme(), "content")) {
                try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);  // has to be "_display_name"
                        if (displayNameIndex > -1) result = cursor.getString(displayNameIndex);
                    }
                }
            }

            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) result = result.substring(cut + 1);
            }
            int cut = result.indexOf(".");    // REMOVE FILE EXTENTION
            // The test uses the first dot but the cut uses the last one. So movie.part1.mkv gives
            // movie.part1, while .hidden, whose only dot sits at index 0, stays whole.
            if (cut > 0) result = result.substring(0, result.lastIndexOf("."));
        }catch (Exception exception){
            result = uri.getLastPathSegment();
            exception.printStackTrace();
        }
        return result;
    }


    public static boolean isSubtitleMimeType(String mimeType) {
        // first we check if its valid subtitle mime type
        for (String type : subtitleMimeTypes)
            if (mimeType.equals(type))
                return true;

            // then check if normal other subtitle mime types
        return mimeType.equals("text/plain")
                || mimeType.equals("text/3gpp-tt")
                || mimeType.equals("text/x-ssa")
                || mimeType.equals("application/octet-stream")
                || mimeType.equals("application/ass")
                || mimeType.equals("application/ssa")
                || mimeType.equals("application/vtt");

    }

    /**
     * Exact 2K, 4K and 8K sizes are recognized in either orientation or as squares. Anything else
     * is labeled by its width, truncated, so 1920 by 1080 gives "1920p".
     */
    public static String resolutionLabel(double width, double height) {
        if ((width == 1440 && height == 2560) || (height == 1440 && width == 2560))
            return "2K";

        if ((width == 2160 && height == 3840) || (height == 2160 && width == 3840))
            return "4K";

        if ((width == 4320 && height == 7680) || (height == 4320 && width == 7680))
            return "8K";

        if (width == height) {
            if (width == 1440)
                return "2K";
            if (width == 2160)
                return "4K";
            if (width == 4320)
                return "8K";
        }
        return (long)width+"p";
    }

}
