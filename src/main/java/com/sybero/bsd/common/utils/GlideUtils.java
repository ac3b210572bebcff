/*
 * Collects a url, a target view and display options in a fresh object from with(context); create()
 * then hands them to the shared ImageLoader, which BsdApplication initialises. Memory and disk
 * caching are always on, and a later setter of the same kind replaces the earlier one.
 */
package com.sybero.bsd.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads an image into a view with the app's image loader: with(context), then the options,
 * then create(), which starts the load.
 */
public class GlideUtils {

    private final Context context;
    private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    private String url;
    private ImageView imageView;

    private GlideUtils(Context context) {
        this.context = context;
    }

    public static GlideUtils with(Context context) {
        return new GlideUtils(context);
    }

    public GlideUtils placeholder(int resId) {
        // One image serves both while loading and when the url is empty or null.
        options.showImageOnLoading(resId).showImageForEmptyUri(resId);
        return this;
    }

    public GlideUtils error(int resId) {
        options.showImageOnFail(resId);
        return this;
    }

    public GlideUtils load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Only records the view; nothing loads until create().
     */
    public GlideUtils into(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * Rounds the corners by the given dp.
     */
    public GlideUtils corner(int dp) {
        // Converts dp to pixels by screen density; for example, 8 dp at density 3.0 gives a
        // 24-pixel radius.
        options.displayer(new RoundedBitmapDisplayer(Math.round(dp * context.getResources().getDisplayMetrics().density)));
        return this;
    }

    public void create() {
        // The options are built at this call, so setters called afterwards do not affect a load
        // already started.
        ImageLoader.getInstance().displayImage(url, imageView, options.build());
    }
}
