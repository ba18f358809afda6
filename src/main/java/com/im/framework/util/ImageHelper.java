/*
 * Loads an image URL into an ImageView with Glide, center-cropped to fill the view.
 */
package com.im.framework.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageHelper {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
