/*
 * Shows a progress dialog, queues the APK download and polls its state every half second on the
 * main thread. It then either hands the file to the installer or closes the dialog.
 * showDownloadDialog must run first, because it sets the downloadManager and downloadId that
 * checkProgress and installApk read. Each poll either schedules the next one or ends the cycle, so
 * exactly one poll is pending until the download succeeds or fails.
 */
package cn.com.velsatro.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads the new APK with the system DownloadManager while a progress dialog shows the
 * percentage, then opens the installer. The file goes to the app's external Downloads folder and
 * is handed to the installer through the download provider's content URI.
 */
public class UpdateManage {

    /**
     * Milliseconds between two status queries of the download.
     */
    private static final long POLL_INTERVAL = 500;

    private final Context context;
    private final String apkUrl;
    /**
     * Bound to the main looper so checkProgress, which updates and dismisses the dialog, always
     * runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    private DownloadManager downloadManager;
    private long downloadId;

    public UpdateManage(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void showDownloadDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // The timestamp gives each download its own file name, so a repeated update never targets
        // an existing file.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update_" + System.currentTimeMillis() + ".apk");
        downloadId = downloadManager.enqueue(request);
        // The first poll is scheduled only after enqueue, so downloadId is already valid when it
        // runs.
        handler.postDelayed(this::checkProgress, POLL_INTERVAL);
    }

    private void checkProgress() {
        // Starting from FAILED means an empty cursor, for example a download that was removed,
        // closes the dialog instead of polling forever.
        int status = DownloadManager.STATUS_FAILED;
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Skipped while the total is not positive (size not known yet); multiplying before
                // dividing keeps precision, e.g. 3,000,000 of 12,000,000 bytes gives 25.
                if (total > 0) progressDialog.setProgress((int) (done * 100 / total));
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            progressDialog.dismiss();
            installApk();
        } else if (status == DownloadManager.STATUS_FAILED) {
            progressDialog.dismiss();
        } else {
            // Pending, running and paused downloads land here and are checked again after
            // POLL_INTERVAL.
            handler.postDelayed(this::checkProgress, POLL_INTERVAL);
        }
    }

    private void installApk() {
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        // No URI means no finished file to open, so the installer is not started.
        if (apkUri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the download provider's content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
