/*
 * Passes banner image loading to ImageUtils.displayImage; each banner path is cast to String, so a
 * path of any other type throws ClassCastException.
 */
package com.zenreren.yougou.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageUtils.displayImage(((String) path), imageView);
    }
}
