/*
 * The three public loaders first decide what an empty path means, then resolve it through getUrl.
 * displayImage loads straight into the view with centerCrop. The rounded and circular variants go
 * through display, which loads a Bitmap and wraps it in a RoundedBitmapDrawable. Every Glide
 * request is tied to the view's context.
 */
package com.zenreren.yougou.model.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenreren.yougou.R;
import com.zenreren.yougou.presenter.api.BaseApi;

/**
 * Loads pictures with Glide; a path that does not start with http is taken from BaseApi.IMAGE_URL.
 */
public class ImageUtils {

    private static String getUrl(String url) {
        return url.startsWith("http") || url.startsWith("/") ? url : BaseApi.IMAGE_URL + url;
    }

    /**
     * 普通图片，无地址时不显示
     */
    public static void displayImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Returns without a load, so the view keeps whatever picture it already showed.
            return;
        }
        Glide.with(imageView.getContext()).load(getUrl(url)).centerCrop().into(imageView);
    }

    /**
     * 圆角图片，无地址时不显示，加载中显示占位图
     */
    public static void displayRoundedImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        display(url, imageView, false, R.mipmap.ic_image_loading);
    }

    /**
     * 圆形图片，无地址或加载失败时显示占位图
     */
    public static void displayCircleImage(String url, ImageView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // No load happens, so the placeholder is set directly.
            imageView.setImageResource(placeholder);
            return;
        }
        display(url, imageView, true, placeholder);
    }

    private static void display(String url, final ImageView imageView, final boolean circle, int placeholder) {
        // asBitmap is required because setResource below has to receive a Bitmap to wrap. The same
        // placeholder covers both loading and failure.
        Glide.with(imageView.getContext()).load(getUrl(url)).asBitmap().centerCrop()
                .placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        if (circle) {
                            // Crops the drawing to a circle regardless of the bitmap's shape.
                            drawable.setCircular(true);
                        } else {
                            // The radius is a tenth of the bitmap's pixel width, not the view's: a
                            // bitmap 200 px wide gets 20 px corners.
                            drawable.setCornerRadius(resource.getWidth() / 10f);
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
