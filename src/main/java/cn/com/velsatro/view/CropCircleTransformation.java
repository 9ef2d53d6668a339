/*
 * Glide caches bitmaps under a key built from ID_BYTES, and equals and hashCode treat every
 * instance as equal. As a result, all uses of this transformation share one cache entry per image
 * and size.
 */
package cn.com.velsatro.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a centred circle (e.g. for avatars).
 */
public class CropCircleTransformation extends BitmapTransformation {

    private static final String ID = "cn.com.velsatro.view.CropCircleTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's circleCrop scales the image to cover the smaller of outWidth and outHeight and
        // reuses bitmaps from the pool.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the fixed ID feeds the key, so the ID must change whenever transform's output
        // changes, or old cached bitmaps are served.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
