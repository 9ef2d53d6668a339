/*
 * Writes a bitmap into the shared MediaStore images collection through the content resolver. An
 * entry is inserted first, then the JPEG is streamed into it. The entry is deleted again if the
 * stream or compression fails, so no empty image is left behind.
 */
package cn.com.velsatro.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG in the device's Pictures collection, so it shows in the gallery.
     * Returns whether it was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The name comes from the current millisecond, for example IMG_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is only available from Android Q; older versions leave the location to the
        // system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100. A null stream or a false result from compress counts as failure.
            boolean ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (!ok) context.getContentResolver().delete(uri, null, null);
            return ok;
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
