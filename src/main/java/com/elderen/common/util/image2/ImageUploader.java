package com.elderen.common.util.image2;

import android.graphics.Bitmap;

import com.elderen.ApplicationConfig;
import com.elderen.common.util.PrefsUtil;

import d.ab;
import d.ac;
import d.e_2;
import d.w;
import d.x;
import d.y;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageUploader {

    /**
     * 上传单个文件  (未处理路径)
     */
    private static e_2 uploadFile(String url, Map<String, String> params, String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return postMultipart(url, params, key, files);
    }

    /**
     * 上传单个图片
     */

    public static e_2 uploadBitmap(String url, Map<String, String> params, String key, Bitmap bitmap) {
        // The bitmap is first written to a file by saveBitmap. Nothing here deletes that file
        // afterwards.
        return uploadFile(url, params, key, new File(BitmapUtils.saveBitmap(bitmap)));
    }

    /**
     * 上传多个图片
     */

    public static e_2 uploadBitmaps(String url, Map<String, String> params, String key, List<Bitmap> bitmaps) {
        List<File> files = new ArrayList<>();
        // Each bitmap becomes its own file, and every one is sent under the same key.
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
    public static e_2 postMultipart(String url, Map<String, String> params, String key, List<File> files) {

        x.a_2 builder = new x.a_2();
        builder.a(x.e_5);
        // params may be null, in which case only file parts are added.
        if (params != null) {
            for (String element : params.keySet()) {
                //设置文本键值对
                builder.a(element, params.get(element));
            }
        }

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            System.out.println("test log 111fileName = "+ i + " = "+file.getName() + " Path = "+file.getPath());

            // Each part takes its name from key and its file name from the file itself.
            builder.a(key, file.getName(), ac.create(w.a("image/png"), file));
        }

        x requestBody = builder.a();
        // A new y is built on every call, with both 30-second values. The request carries ver
        // "v1", the stored "token", and "userId" as a string, "0" when unset.
        return new y().y().a(30L, TimeUnit.SECONDS).b(30L, TimeUnit.SECONDS).a()
                .a(new ab.a_2()
                        .b("ver", "v1")
                        .b("token", PrefsUtil.getString(ApplicationConfig.appContext,"token"))
                        .b("userId", "" + PrefsUtil.getInt(ApplicationConfig.appContext, "userId",0))
                        .a(url)
                        .a(requestBody)
                        .a());
    }
}
