/*
 * Contract for putting an image into an ImageView as plain, circular or rounded. Each shape has
 * variants whose names mark the url as a file or a complete URL, and every method also takes an
 * int path argument.
 */
package com.zenreren.yougou.presenter.myinterface;

import android.widget.ImageView;

/**
 * Desc:各种图片加载方式<br/>
 */
public interface MyImageLoader {

    //加载原图
    public void displayImage(String url, ImageView imageView, int path);
    public void displayFileImage(String url, ImageView imageView, int path);
    //加载圆形图
    public void displayCircleImage(String url, ImageView imageView, int path);
    //加载圆角图
    public void displayRoundedImage(String url, ImageView imageView, int path);
    public void displayRoundedFileImage(String url, ImageView imageView, int path);
    public void displayRoundedCompleteUrl(String url, ImageView imageView, int path);

    public void displayCircleFileImage(String url, ImageView imageView, int path);

    public void displayCircleCompleteUrl(String url, ImageView imageView, int path);

    public void displayCompleteUrl(String url, ImageView imageView, int path);
}
