/*
 * Builds multipart POST calls that upload files or bitmaps, with optional text fields. Bitmaps are
 * first written to external storage through BitmapUtils.saveBitmap. The resulting files go to
 * postMultipart, which adds every text field and then every file under the same key. It returns an
 * OkHttp Call that has not been executed, so the caller must execute or enqueue it.
 */
package com.elderen.common.util.image2;

import android.graphics.Bitmap;

import com.elderen.ApplicationConfig;
import com.elderen.common.util.PrefsUtil;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageUploader {

    /**
     * 上传单个文件  (未处理路径)
     */
    private static Call uploadFile(String url, Map<String, String> params, String key, File file) {
        // Wraps the single file in a one-element list so it goes through the multi-file path.
        List<File> files = new ArrayList<>();
        files.add(file);
        return postMultipart(url, params, key, files);
    }

    /**
     * 上传单个图片
     */

    public static Call uploadBitmap(String url, Map<String, String> params, String key, Bitmap bitmap) {
        // The bitmap is encoded and written to disk by saveBitmap before the request is built, and
        // the upload sends that saved file.
        return uploadFile(url, params, key, new File(BitmapUtils.saveBitmap(bitmap)));
    }

    /**
     * 上传多个图片
     */

    public static Call uploadBitmaps(String url, Map<String, String> params, String key, List<Bitmap> bitmaps) {
        List<File> files = new ArrayList<>();
        // Files keep the list order, so the parts are added in the same order as the bitmaps.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            String path = BitmapUtils.saveBitmap(bitmap);
            File file = new File(path);
            System.out.println("test log 111fileName = "+ i + " = "+file.getName() + " Path = "+file.getPath());
            files.add(file);
        }
        return postMultipart(url, params, key, files);
    }

    /**
     * 上传多个文件且设置文本参数 --统一使用"image/png"类型
     */
    public static Call postMultipart(String url, Map<String, String> params, String key, List<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null params map adds no text parts. Otherwise, field order follows the map's key
        // iteration order.
        if (params != null) {
            for (String name : params.keySet()) {
                //设置文本键值对
                builder.addFormDataPart(name, params.get(name));
            }
        }

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            System.out.println("test log 111fileName = "+ i + " = "+file.getName() + " Path = "+file.getPath());

            // Every file part shares the name key and carries its own file name. The file is read
            // when the request body is written, not here.
            builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }

        MultipartBody requestBody = builder.build();
        // A new OkHttpClient is built on every call, with both 30-second values. The request carries ver
        // "v1", the stored "token", and "userId" as a string, "0" when unset.
        return new OkHttpClient().newBuilder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build()
                .newCall(new Request.Builder()
                        .addHeader("ver", "v1")
                        .addHeader("token", PrefsUtil.getString(ApplicationConfig.appContext,"token"))
                        .addHeader("userId", "" + PrefsUtil.getInt(ApplicationConfig.appContext, "userId",0))
                        .url(url)
                        .post(requestBody)
                        .build());
    }
}
