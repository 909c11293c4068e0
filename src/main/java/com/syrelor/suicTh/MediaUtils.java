/*
 * Static helpers with no shared state. getFilePath and getDecodedFilePath turn a picked Uri into a
 * filesystem path by different routes and return null when none is found. Every provider lookup
 * goes through queryDataColumn, which turns any failure into null. The remaining helpers make
 * FileProvider Uris for sharing, list a folder, build Media3 subtitle entries and apply a locale
 * to a context's resources.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.Locale;
import java.util.Objects;

/**
 * File, path and locale helpers the screens call. The formatting helpers live in SyreLorUtils.
 */
public final class MediaUtils {

    public static boolean fileExists(String path) {
        return new java.io.File(path).exists();
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return new java.io.File(path).length();
    }

    /**
     * The file behind a picked Uri, or null when none is found. file Uris give their path.
     * Document Uris are resolved by provider: external storage ("primary:Movies/a.mp4" under the
     * external storage directory), downloads ("raw:/path", or a numeric id in the downloads
     * table) and media ("video:42" in the media store). Other content Uris are asked for their
     * "_data" column.
     */
    public static String getFilePath(Context context, Uri uri) {
        // The scheme is compared ignoring case, and the path is returned without checking that the
        // file exists.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (android.provider.DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = android.provider.DocumentsContract.getDocumentId(uri);
            // The limit of 2 splits only at the first colon, so "primary:Movies/a:b.mp4" gives
            // "primary" and "Movies/a:b.mp4". An id without a colon gives a single part.
            String[] parts = documentId.split(":", 2);
            // String.valueOf turns a null authority into "null", which matches no case; switching
            // on a null String would throw.
            switch (String.valueOf(uri.getAuthority())) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped; any other volume id gives null.
                    if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                        return android.os.Environment.getExternalStorageDirectory().getPath() + "/" + parts[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    if (documentId.startsWith("raw:")) {
                        // Drops the four characters of "raw:", so "raw:/x/a.mp4" gives "/x/a.mp4".
                        return documentId.substring(4);
                    }
                    try {
                        return queryDataColumn(context, android.content.ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri table = null;
                    // The type is matched case-sensitively here, unlike "primary" above; any other
                    // type leaves table null.
                    if ("video".equals(parts[0])) {
                        table = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(parts[0])) {
                        table = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else if ("image".equals(parts[0])) {
                        table = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    // Checked before parts[1] is read, so an id such as "video" with no colon
                    // gives null instead of an index error.
                    if (table == null || parts.length < 2) {
                        return null;
                    }
                    // The id is a bound argument rather than part of the selection string:
                    // "video:42" selects the row whose _id is 42.
                    return queryDataColumn(context, table, "_id=?", new String[]{parts[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * For Uris that carry the file's path in encoded form, such as
     * "content://files/root/storage%2Femulated%2F0%2Fa.mp4": the decoded path from the external
     * storage directory (or else from "/storage/") on, when that file exists; otherwise null.
     */
    public static String getDecodedFilePath(Context context, Uri uri) {
        // Decoding turns %2F into /, so the example above becomes
        // ".../root/storage/emulated/0/a.mp4".
        String decoded = Uri.decode(uri.toString());
        // indexOf takes the first match. The "/storage/" search runs only when the external
        // storage directory does not occur at all.
        int start = decoded.indexOf(android.os.Environment.getExternalStorageDirectory().getPath());
        if (start < 0) {
            start = decoded.indexOf("/storage/");
        }
        if (start < 0 || !fileExists(decoded.substring(start))) {
            return null;
        }
        return decoded.substring(start);
    }

    /**
     * The "_data" column of the first row the query gives, or null.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only "_data" is projected. try-with-resources closes the cursor on every way out, and
        // skips close when query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any exception from the provider or the cursor ends as null, the same as an empty
            // result.
            return null;
        }
        return null;
    }

    /**
     * A content Uri for the file from the app's FileProvider (authority "<package>.fileprovider",
     * paths in res/xml/file_paths.xml), for sharing it with other apps.
     */
    public static Uri getFileUri(Context context, java.io.File file) {
        // The authority must match the provider declared for this package. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Replaces the list's contents with the absolute paths of the entries directly inside the
     * folder, sorted by path. A missing or unreadable folder leaves the list as it was.
     */
    public static void collectFiles(String folder, java.util.ArrayList list) {
        java.io.File[] files = new java.io.File(folder).listFiles();
        // listFiles gives null for a missing path, a plain file or an unreadable folder.
        if (files == null || list == null) {
            return;
        }
        list.clear();
        for (java.io.File file : files) {
            // Files and subfolders are added alike, one level only, with no filter by type.
            list.add(file.getAbsolutePath());
        }
        // Natural String order is case-sensitive and goes character by character: "/m/B.mp4" sorts
        // before "/m/a.mp4", and "/m/10.mp4" before "/m/9.mp4".
        java.util.Collections.sort(list);
    }

    /**
     * An external subtitle for MediaItem.Builder.setSubtitleConfigurations, selected by default.
     * The mime type comes from the file extension (srt, ssa/ass, vtt, ttml/xml/dfxp) or, failing
     * that, from the content resolver.
     */
    public static androidx.media3.common.MediaItem.SubtitleConfiguration buildSubtitleItem(Context context, Uri uri) {
        // Lower-casing with Locale.ROOT lets ".SRT" match whatever the device language. A null
        // path becomes "null", which matches no extension and falls through to the content
        // resolver.
        String path = String.valueOf(uri.getPath()).toLowerCase(Locale.ROOT);
        String mimeType;
        if (path.endsWith(".srt")) {
            mimeType = androidx.media3.common.MimeTypes.APPLICATION_SUBRIP;
        } else if (path.endsWith(".ssa") || path.endsWith(".ass")) {
            mimeType = androidx.media3.common.MimeTypes.TEXT_SSA;
        } else if (path.endsWith(".vtt")) {
            mimeType = androidx.media3.common.MimeTypes.TEXT_VTT;
        } else if (path.endsWith(".ttml") || path.endsWith(".xml") || path.endsWith(".dfxp")) {
            mimeType = androidx.media3.common.MimeTypes.APPLICATION_TTML;
        } else {
            mimeType = context.getContentResolver().getType(uri);
        }
        // SELECTION_FLAG_DEFAULT marks this text track as the default one among the item's tracks.
        return new androidx.media3.common.MediaItem.SubtitleConfiguration.Builder(uri)
                .setMimeType(mimeType)
                .setSelectionFlags(androidx.media3.common.C.SELECTION_FLAG_DEFAULT)
                .build();
    }

    /**
     * Applies the language code to the given context's resources in place, since callers ignore
     * any return value. "Default" (or an empty code) takes the device's default locale.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = language == null || language.isEmpty() || language.equals("Default")
                ? Locale.getDefault() : new Locale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The layout direction follows the locale too, so a right-to-left language such as "ar"
        // also mirrors layouts.
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Only resources read after this call see the new locale; views already inflated keep
        // their text until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
