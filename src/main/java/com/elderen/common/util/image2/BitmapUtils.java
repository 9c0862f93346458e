/*
 * Decodes images into Bitmaps scaled down toward 480x800, and writes a Bitmap to external storage.
 * Both decode paths read the source twice: first only the bounds with inJustDecodeBounds, then the
 * pixels with a sample size derived from those bounds.
 */
package com.elderen.common.util.image2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 从file解码Bitmap  -- 480x800
     */
    public static Bitmap decodeFile(String path) {
        return decodeFile(path, 480, 800);
    }

    /**
     * 从file解码Bitmap
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
        // outHeight for the ratio below.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 获取图片合适的inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example with 480x800: a 3000x4000 image gives heightRatio round(5.0)=5 and widthRatio
        // round(6.25)=6, so 5 is used. The smaller ratio wins, and it can be 0 when one side is
        // under half its target; for example, 200 wide gives round(0.42)=0, which BitmapFactory
        // treats as 1.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 保存Bitmap到file
     */
    public static String saveBitmap(Bitmap bm) {
        // The file goes in the external storage root, named after the current milliseconds. The
        // returned path is built the same way as the file's own path.
        String path = Environment.getExternalStorageDirectory().getPath();
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(path + "/" + fileName);
        // A file that cannot be written is not created, and its path is still returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 applies to the JPEG encoding, and try-with-resources closes the stream
            // afterwards.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path + "/" + fileName;
    }


    /**
     * 从 Uri 解码Bitmap
     */
    public static Bitmap decodeUri(Activity ctx, Uri uri) throws IOException {
        Bitmap bitmap;
        InputStream input = ctx.getContentResolver().openInputStream(uri);
        BitmapFactory.Options info = new BitmapFactory.Options();
        info.inJustDecodeBounds = true;
        info.inDither = true;
        info.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, info);
        // The bounds pass consumes the stream, so it is closed here and reopened for the pixel
        // pass.
        input.close();
        int imgWidth = info.outWidth;
        int imgHeight = info.outHeight;
        // BitmapFactory sets outWidth to -1 when the bounds cannot be decoded, and in that case
        // null is returned.
        if (imgWidth != -1 && imgHeight != -1) {
            int ratio = 1;
            int screenWidth = 480;
            int screenHeight = 800;
            // Landscape and square images are scaled by width over 480, portrait by height over
            // 800. The division truncates, e.g. 1200 wide gives 1200/480 = 2.5, so 2.
            if (imgWidth >= imgHeight && imgWidth > screenWidth) {
                ratio = (int) ((float) imgWidth / (float) screenWidth);

            } else if (imgWidth < imgHeight && imgHeight > screenHeight) {
                ratio = (int) ((float) imgHeight / (float) screenHeight);

            }
            ratio = ratio <= 0 ? 1 : ratio;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = ratio;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            input = ctx.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input, null, options);//scaled
            input.close();
        } else {
            return null;
        }
        return bitmap;
    }
}
