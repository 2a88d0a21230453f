/*
 * Loads a network image into an ImageView with Glide, showing the given placeholder resource until
 * the image arrives.
 */
package com.evsatro.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images with Glide.
 */
public class ImageLoader {
    public static void loadImageFromHttp(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
