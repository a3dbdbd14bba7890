/*
 * Reacts to two DownloadManager broadcasts. When a download finishes, it checks the id against the
 * one DownloadUtils has stored, asks DownloadManager for that file's content Uri, and hands the
 * Uri to DownloadUtils.installApk. When the download notification is tapped, it opens the system
 * downloads screen. installDownloadedApk is public and static, so it can also be called directly
 * with a known id.
 */
package com.tellerex.wisdom.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.DownloadUtils;
import unnamed.LogUtils;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is used when the extra is missing; any id that differs from the stored one is
            // ignored.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == DownloadUtils.getDownloadId(context)) {
                LogUtils.log("download complete. downloadId is " + downloadId);
                installDownloadedApk(context, downloadId);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an Activity, so this flag is required to start an
            // activity from it.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }

    /**
     * 安装已下载的apk文件
     */
    public static void installDownloadedApk(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }

        // DownloadManager gives null here when the download did not succeed, which leads to the
        // failure branch below.
        Uri contentUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (contentUri != null) {
            //文件下载成功
            LogUtils.log("file location " + contentUri.toString());
            DownloadUtils.installApk(context, contentUri);
        } else {
            LogUtils.log("download failed");
        }
    }

}
