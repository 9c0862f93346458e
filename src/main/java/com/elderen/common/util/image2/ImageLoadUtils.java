package com.elderen.common.util.image2;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elderen.R;

public class ImageLoadUtils {

    public static void load(Context context, String url, ImageView imageView, int placeHolderImageId, int errorImageId) {
        // The overloads differ only in the resource ids passed to placeholder(int) and error(int).
        Picasso.with(context).load(url).placeholder(placeHolderImageId).error(errorImageId).fit().centerCrop().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int errorImageId) {
        Picasso.with(context).load(url).placeholder(R.mipmap.img_loading).error(errorImageId).fit().centerCrop().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.mipmap.img_loading).error(R.mipmap.img_error).fit().centerCrop().into(imageView);
    }

    /**
     * This differs from load(context, url, view) only by leaving out the centerCrop() step.
     */
    public static void loadNoAnimation(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.mipmap.img_loading).error(R.mipmap.img_error).fit().into(imageView);
    }

    public static void loadNoAnimation(Context context, String url, ImageView imageView, int defaultImg) {
        // defaultImg is passed to both placeholder(int) and error(int).
        Picasso.with(context).load(url).placeholder(defaultImg).error(defaultImg).fit().into(imageView);
    }
}
