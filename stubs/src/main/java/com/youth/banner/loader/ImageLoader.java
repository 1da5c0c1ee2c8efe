// Stands in for Youth Banner 1.4 (com.youth.banner.loader.ImageLoader): the image-loading hook a banner calls
// for each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
