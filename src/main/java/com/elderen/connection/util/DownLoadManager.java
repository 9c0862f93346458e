/*
 * Streams an OkHttp response body into the app's internal files folder, naming the file after the
 * URL's last path segment. Progress and success are posted to the callback on the main thread,
 * while the write itself runs on the calling thread. getInstance shares one instance and replaces
 * its callback on every call, so the most recent caller receives the events of any download in
 * progress.
 */
package com.elderen.connection.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//下载单例管理类
public class DownLoadManager {
    private static final String TAG = "DownLoadManager";
    private static DownLoadManager sInstance;
    private DownLoadCallback callBack;
    private Handler handler;

    public DownLoadManager(DownLoadCallback callBack) {
        this.callBack = callBack;
    }
    /**
     * Synchronized, so the instance is created at most once; the callback is overwritten even when
     * the instance already exists.
     */
    public static synchronized DownLoadManager getInstance(DownLoadCallback callBack) {
        if(null==sInstance){
            sInstance = new DownLoadManager(callBack);
        }
        sInstance.callBack = callBack;
        return sInstance;
    }
    /**
     * Returns true after the whole body has been written. An IOException propagates to the caller
     * after the streams are closed, and this method never calls onError.
     */
    public boolean writeResponseBodyToDisk(final Context context, ResponseBody body, String url ) throws IOException {
        body.contentType().toString();
        // Takes the text after the last slash, e.g. ".../h5_3.zip" gives "h5_3.zip".
        final String fileName= url.substring(url.lastIndexOf("/") + 1);
        System.out.println(fileName);
        final String path = context.getFilesDir()+File.separator+fileName;

        File file = new File(path);

        // Deletes any earlier file with the same name so the new write starts empty.
        if(file.exists()){
            file.delete();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[4096];

            // This is -1 when the length is unknown, and it is passed to onProgress unchanged.
            final long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            Log.d(TAG, "file length: " + fileSize);

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);

                fileSizeDownloaded += read;
                // Copied into a final local because the posted Runnable captures it while the loop
                // keeps changing fileSizeDownloaded.
                final long finalFileSizeDownloaded=fileSizeDownloaded;
                Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                if(callBack!=null){
                    // Each chunk posts to the main looper, so progress callbacks run after the
                    // write has already moved on.
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(fileSize, finalFileSizeDownloaded);
                        }
                    });
                }

            }

            outputStream.flush();

            Log.d(TAG, "file downloaded: " + fileSizeDownloaded + " of " + fileSize);
            if(callBack!=null){
                handler = new Handler(Looper.getMainLooper());
                // onSuccess is posted only after the loop ends and the stream is flushed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(path,fileName);
                    }
                });
                Log.d(TAG, "file downloaded: " + fileSizeDownloaded + " of " + fileSize);
            }
            return true;

        } finally {
            // Errors while closing are swallowed, so they never replace the method's result or its
            // exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
