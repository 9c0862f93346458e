/*
 * Supplies a download directory: an elderen folder under the public Downloads directory, created
 * on demand, or Downloads itself when that folder cannot be created.
 */
package com.elderen.common.util.image2;

import android.os.Environment;

import java.io.File;

public class DownloadDirs {

    /**
     * Computed once, when the class loads.
     */
    private static String path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + "/elderen/";

    public static String getDownloadPath() {
        if (createDirIfMissing(path))
            return path;
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static boolean createDirIfMissing(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last level, so the parent must already exist. ret stays true
            // when the path already exists.
            ret = file.mkdir();
        }
        return ret;
    }
}
