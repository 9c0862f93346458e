// Stand-in for the Umeng share service (not rebuilt): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image to share, from a bitmap or a drawable resource. */
public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    /**
     * Never read in this stub; in Umeng it chooses how an image that is too large is shrunk before
     * sending.
     */
    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Context context;
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.bitmap = null;
        this.resId = resId;
    }

    /** The image as a bitmap (decoded from the resource when given one); null if it cannot be decoded. */
    public Bitmap toBitmap() {
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
