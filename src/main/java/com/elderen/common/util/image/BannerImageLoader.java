package com.elderen.common.util.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.g.resource.t;
import com.elderen.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // This cast assumes the banner passes an ImageView; any other View throws
        // ClassCastException.
        loadImage(context, path, (ImageView) imageView);

    }

    public void loadImage(Context context, Object url, ImageView imageView) {

        // path must be non-null. This chain is the same as ImageLoadUtils.load(context, url,
        // view).
        t.a(context).a(url.toString()).a(R.mipmap.img_loading).b(R.mipmap.img_error).a().c().a(imageView);
    }
}
