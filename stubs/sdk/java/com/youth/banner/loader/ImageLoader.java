// Stand-in for Banner v1 (com.youth.banner:banner 1.x, not served by any registry). Loads one
// banner picture (path is whatever was passed to Banner.setImages) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
