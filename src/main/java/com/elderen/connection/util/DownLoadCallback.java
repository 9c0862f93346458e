/*
 * Receives a download's progress, the saved file's path and name on success, errors, and
 * completion.
 */
package com.elderen.connection.util;

//下载回调
public abstract class  DownLoadCallback {
    public  abstract void onSuccess(String path, String name);
    public  abstract void onCompleted();
    public  abstract void onError(Throwable throwable);
    public  abstract void onProgress(long fileSize, long fileSizeDownloaded);
}
