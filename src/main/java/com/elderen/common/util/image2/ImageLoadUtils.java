package com.elderen.common.util.image2;

import android.content.Context;
import android.widget.ImageView;

import com.g.resource.t;
import com.elderen.R;

public class ImageLoadUtils {

    public static void load(Context context, String url, ImageView imageView, int placeHolderImageId, int errorImageId) {
        // The overloads differ only in the resource ids passed to a(int) and b(int).
        t.a(context).a(url).a(placeHolderImageId).b(errorImageId).a().c().a(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int errorImageId) {
        t.a(context).a(url).a(R.mipmap.img_loading).b(errorImageId).a().c().a(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        t.a(context).a(url).a(R.mipmap.img_loading).b(R.mipmap.img_error).a().c().a(imageView);
    }

    /**
     * This differs from load(context, url, view) only by leaving out the c() step.
     */
    public static void loadNoAnimation(Context context, String url, ImageView imageView) {
        t.a(context).a(url).a(R.mipmap.img_loading).b(R.mipmap.img_error).a().a(imageView);
    }

    public static void loadNoAnimation(Context context, String url, ImageView imageView, int defaultImg) {
        // defaultImg is passed to both a(int) and b(int).
        t.a(context).a(url).a(defaultImg).b(defaultImg).a().a(imageView);
    }
}
