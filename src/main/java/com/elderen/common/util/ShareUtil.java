/*
 * Renders a view into a bitmap, and saves any bitmap as a JPEG in the shared Pictures folder
 * before asking the media scanner to add it to the gallery. captureView and captureBitmap both go
 * through drawView. saveBitmap stands apart and takes a bitmap from any source.
 */
package com.elderen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图与保存到相册（分享见 ShareUtils）
 */
public class ShareUtil {

    /**
     * Draws the view at its laid-out size on a white background.
     */
    public static Bitmap captureView(ViewGroup viewGroup) {
        return drawView(viewGroup);
    }

    /**
     * A screenshot of the activity's window.
     */
    public static Bitmap captureBitmap(Activity activity) {
        return drawView(activity.getWindow().getDecorView());
    }

    private static Bitmap drawView(View view) {
        // Uses the view's current laid-out size, so it must run after layout; a view that is still
        // 0 by 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted white first, so transparent parts of the view come out white,
        // not black, once saved as a JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as Pictures/fileName.jpg on shared storage and asks the media scanner to
     * add it to the gallery. Returns false when it could not be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The broadcast is sent only after the stream is closed, so the scanner reads the finished
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
