package com.elderen.connection;

import android.content.Context;

import com.elderen.ApplicationConfig;

import java.io.File;

public class ConstHtmlUtil {

    public static final String DOWNLOAD_HTML_ZIP_URL = ConnetUtil.HTML_URL_ZIP; // 下载H5的包，zip url
    public static final String DOWNLOAD_HTML_ZIP_NAME = "sbce-h5-";
    public static final String JS_INTERFACE_NAME = "elderen";

    public static final String HTML_SERVICE_MICRO = ConnetUtil.HTML_URL + "/micro.html"; // 小微贷主页
    public static final String HTML_SERVICE_GRADE = ConnetUtil.HTML_URL + "/grade.html"; // 分级展示（内嵌）
    public static final String HTML_INCOME = "income.html"; // 收益页面
    public static final String HTML_VIDEO = "video.html"; // 视频播放页面
    public static final String HTML_MY = "my.html"; // 我的

    public static final String HTML_MY_ABOUT = "my.html#/about"; // 关于
    public static final String HTML_FOUND = "found.html"; // 发现
    public static final String HTML_FOUND_COLLEGE = "found.html#/college"; //  发现-学院

    public static final String HTML_FOUND_INFO = "found.html#/info"; // 发现-资讯
    public static final String HTML_INFODETAIL = "infodetail.html"; // 发现-资讯-资讯详情
    public static final String HTML_ACTIVITY = "activity.html"; // 活动

    // html 下载路径
    public static String getDownloadHtmlZipUrl(String version) {
        return DOWNLOAD_HTML_ZIP_URL + DOWNLOAD_HTML_ZIP_NAME + version + ".zip";
    }
    // html 解压的路径
    public static String getHtmlPath(Context context) {
        // The JS interface name doubles as the folder name, in the app's own storage, which other apps
        // cannot write.
        return context.getFilesDir() + File.separator + JS_INTERFACE_NAME;
    }
    // html 加载路径
    public static String getHtmlLoadPath(Context context) {
        return "file://" + getHtmlPath(context);
    }
    public static String getHtmlLoadPath(Context context, String html) {
        return getHtmlLoadPath(context) + "/" + html;
    }
    // 可在持有 JS 接口的页面内打开的地址：后台的 H5 或本地解压的 H5
    public static boolean isAppPage(Context context, String url) {
        return url.startsWith(ConnetUtil.HTML_URL + "/") || url.startsWith(getHtmlLoadPath(context, ""));
    }
    public static String getHtmlLoadPath(String html) {
        // Reads ApplicationConfig.appContext, which must be set before this is called.
        return getHtmlLoadPath(ApplicationConfig.appContext, html);
    }
}
