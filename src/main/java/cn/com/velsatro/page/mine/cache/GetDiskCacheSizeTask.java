/*
 * doInBackground does the counting by walking each given folder with the recursive getDirSize. It
 * hands the byte total to onPostExecute, which runs on the main thread and sets the formatted
 * text.
 */
package cn.com.velsatro.page.mine.cache;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * Adds up the size of the given cache folders off the main thread and writes it to the text view,
 * e.g. "0B", "512.00KB", "3.25MB".
 */
public class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {

    private final TextView resultView;

    public GetDiskCacheSizeTask(TextView resultView) {
        this.resultView = resultView;
    }

    @Override
    protected Long doInBackground(File... dirs) {
        long totalSize = 0;
        for (File dir : dirs) {
            totalSize += getDirSize(dir);
        }
        return totalSize;
    }

    @Override
    protected void onPostExecute(Long size) {
        resultView.setText(formatSize(size));
    }

    private static long getDirSize(File dir) {
        // A null or missing path counts as zero, so one bad entry does not stop the total.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read; that folder then adds zero.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // For example, 3,407,872 bytes gives 3328 KB, which is not under 1024, so the text is
        // 3.25MB; Locale.ENGLISH keeps a dot as the decimal mark.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ENGLISH, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.ENGLISH, "%.2fMB", mb);
        }
        return String.format(Locale.ENGLISH, "%.2fGB", mb / 1024.0);
    }
}
