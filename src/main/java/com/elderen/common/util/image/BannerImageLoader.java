/*
 * Adapts Picasso to the banner library's ImageLoader, so each banner slide is loaded from a URL
 * into its ImageView.
 */
package com.elderen.common.util.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elderen.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The view must be an ImageView, or this cast throws ClassCastException.
        loadImage(context, path, (ImageView) imageView);

    }

    public void loadImage(Context context, Object url, ImageView imageView) {

        // The URL is path's toString(). fit() and centerCrop() size the image to the view, and the
        // loading and error drawables cover the wait and any failure.
        Picasso.with(context).load(url.toString()).placeholder(R.mipmap.img_loading).error(R.mipmap.img_error).fit().centerCrop().into(imageView);
    }
}
