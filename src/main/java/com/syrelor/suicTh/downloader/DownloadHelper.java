/*
 * Holds one static, publicly writable DownloadManager reference, which is null until some code
 * assigns it.
 */
package com.syrelor.suicTh.downloader;

import android.app.DownloadManager;

public class DownloadHelper {
    public static DownloadManager downloadManager;

}
