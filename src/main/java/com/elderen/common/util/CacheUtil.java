/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize sums file
 * sizes recursively over both and formats the sum; clearAllCache deletes the contents of both
 * while keeping the folders. The external folder is only touched when external storage is mounted.
 */
package com.elderen.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类：计算、格式化并清除应用的缓存目录（内部缓存与外部缓存）
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when storage is unavailable; getFolderSize returns 0
        // for null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // false keeps the cache folder itself, so only its contents are removed.
        deleteDir(context.getCacheDir(), false);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir(), false);
        }
    }

    /**
     * Deletes everything under path; the folder (or file) itself only when deleteThisPath is true.
     */
    public static void deleteFile(String path, boolean deleteThisPath) {
        deleteDir(new File(path), deleteThisPath);
    }

    private static void deleteDir(File file, boolean deleteThis) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted; only the top call's flag decides about the starting
                // folder. A failed delete is ignored.
                deleteDir(child, true);
            }
        }
        if (deleteThis) {
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, or for a folder it cannot read, so that entry's
        // own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Bytes as text: under 1 KB "0kb", then KB, MB, GB or TB with up to two decimals, e.g. "1.2MB".
     */
    private static String getFormatSize(double size) {
        // E.g. 1,572,864 bytes: kb is 1536, the loop divides once to 1.5, the unit becomes MB, and
        // the result is "1.5MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0kb";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The cap stops at TB, so larger sizes stay in TB, such as "2048TB".
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // stripTrailingZeros drops zeros after the point, so 2048 bytes gives "2KB", not "2.00KB".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
