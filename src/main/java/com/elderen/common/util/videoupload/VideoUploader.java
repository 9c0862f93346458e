/*
 * Uploads a video and its cover as one multipart form to the upload endpoint, wrapped in a
 * byte-counting body so progress can be reported while it is sent. startUpload builds the request
 * and enqueues it. Progress is posted to the main looper through handler. The result, built by
 * result() from the JSON answer, arrives on OkHttp's callback thread. cancel stops the call
 * started last, and a cancelled call reports CANCELLED instead of FAILED.
 */
package com.elderen.common.util.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elderen.connection.ConnetUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 视频上传：带着后台签发的签名把视频和封面传到视频云（ConnetUtil.HTTPS_SERVER_MAIN 下的 /vod/upload），
 * 结果 code 0 带 fileId、videoUrl、coverUrl，cancel() 后为 1017。
 * onProgress 在主线程回调（调用方在其中直接更新列表的进度条），onResult 在上传线程回调。
 */
public class VideoUploader {

    /**
     * Result codes: 0 is success, CANCELLED means the call was cancelled, and FAILED covers every
     * other outcome.
     */
    private static final int CANCELLED = 1017;
    private static final int FAILED = 1001;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();

    private final Handler handler;
    private final String customKey;
    private UploadModel.UploadListener listener;
    private Call call;

    /** customKey names the uploading app to the video cloud. */
    public VideoUploader(Context context, String customKey) {
        // Progress runnables run on the main thread through this handler.
        this.handler = new Handler(context.getMainLooper());
        this.customKey = customKey;
    }

    public void setUploadListener(UploadModel.UploadListener listener) {
        this.listener = listener;
    }

    public void startUpload(UploadModel.UploadTask task) {
        // The listener is captured now, so a later setUploadListener affects only later uploads;
        // it must be set before startUpload is called.
        final UploadModel.UploadListener target = listener;
        File cover = new File(task.coverPath);
        // The video is sent as video/mp4 under task.fileName; the cover keeps its own file name
        // and is sent as image/png.
        final RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", task.signature)
                .addFormDataPart("customKey", customKey)
                .addFormDataPart("video", task.fileName, RequestBody.create(MediaType.parse("video/mp4"), new File(task.videoPath)))
                .addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/png"), cover))
                .build();
        // Counts the bytes as they are written and reports each new whole percent.
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return form.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                // The multipart form sums the sizes of its parts; this total is the denominator of
                // the progress percent.
                return form.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long written;
                    private long shown = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long uploaded = written;
                        // Posts only when the whole percent changes: with a total of 2,000,000
                        // bytes, reaching 20,000 bytes written moves it from 0 to 1.
                        if (uploaded * 100 / total != shown) {
                            shown = uploaded * 100 / total;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    target.onProgress(uploaded, total);
                                }
                            });
                        }
                    }
                });
                form.writeTo(counted);
                // Pushes out the bytes still held in the counting buffer; without this flush, the
                // end of the form would never reach the network sink.
                counted.flush();
            }
        };
        // Kept so that cancel() can stop it. A second startUpload replaces it, after which
        // cancel() reaches only the newer call.
        call = CLIENT.newCall(new Request.Builder().url(ConnetUtil.HTTPS_SERVER_MAIN + "/vod/upload").post(counting).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("VideoUploader", "upload failed", e);
                // A cancelled call also arrives here with an IOException, and isCanceled tells the
                // two cases apart.
                target.onResult(result(call.isCanceled() ? CANCELLED : FAILED, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Starts as the failure result, so anything other than status 1 with complete data
                // ends as FAILED, or as CANCELLED if the call was cancelled meanwhile.
                UploadModel.UploadResult result = result(call.isCanceled() ? CANCELLED : FAILED, null);
                try {
                    JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (body.get("status").getAsInt() == 1) {
                        // result throws when data lacks fileId, videoUrl or coverUrl, and the
                        // catch below then keeps the failure result.
                        result = result(0, body.getAsJsonObject("data"));
                    } else {
                        Log.w("VideoUploader", "upload refused: " + body.get("message"));
                    }
                } catch (RuntimeException e) {
                    Log.w("VideoUploader", "unreadable answer", e);
                }
                target.onResult(result);
            }
        });
    }

    /**
     * Does nothing before the first startUpload.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static UploadModel.UploadResult result(int code, JsonObject data) {
        UploadModel.UploadResult result = new UploadModel.UploadResult();
        result.code = code;
        if (data != null) {
            result.fileId = data.get("fileId").getAsString();
            result.videoUrl = data.get("videoUrl").getAsString();
            result.coverUrl = data.get("coverUrl").getAsString();
        }
        return result;
    }
}
