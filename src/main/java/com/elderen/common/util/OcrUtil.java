/*
 * Sends an ID card or bank card picture, given as a content Uri, as a multipart upload to the
 * recognition service and copies the fields it reads into the given EditTexts. The public methods
 * only choose the endpoint and pair each JSON key with the EditText at the same index. recognize
 * shows the loading dialog and streams the picture on OkHttp's thread. Every outcome ends in
 * finish, which moves to the UI thread to dismiss the dialog and then either fills the fields or
 * toasts a message, so the dialog is dismissed once per call whatever happens.
 */
package com.elderen.common.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;

import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 证件识别：把选取或拍摄的身份证、银行卡图片发给识别服务（ConnetUtil.HTTPS_SERVER_MAIN 下的 /ocr/idcard、/ocr/bankcard），
 * 用识别结果填写输入框。图片在后台线程读取和上传，输入框在主线程填写。
 */
public class OcrUtil {

    /**
     * One client shared by every recognition call; it allows 30 seconds to connect and 60 seconds
     * to read the answer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();

    /** Fills the name and the ID number read from the front of an ID card. */
    public static void recognizeIdCardImage(Activity activity, Uri image, EditText nameEdit, EditText idNumberEdit) {
        // keys and edits are parallel: data.name goes to nameEdit and data.idNumber to
        // idNumberEdit.
        recognize(activity, image, "/ocr/idcard", new String[]{"name", "idNumber"}, new EditText[]{nameEdit, idNumberEdit});
    }

    /** Fills the card number read from a bank card. */
    public static void recognizeBankCardImage(Activity activity, Uri image, EditText cardNoEdit) {
        recognize(activity, image, "/ocr/bankcard", new String[]{"cardNo"}, new EditText[]{cardNoEdit});
    }

    /**
     * keys and edits must be the same length, because finish indexes edits by each key's position.
     */
    private static void recognize(final Activity activity, final Uri image, String path, final String[] keys, final EditText[] edits) {
        LoadingDialogUtils.show(activity, "正在识别...");
        // The picture is read from the ContentResolver while OkHttp sends it, on OkHttp's thread.
        RequestBody picture = new RequestBody() {
            @Override
            public MediaType contentType() {
                // The Uri's MIME type as reported by the ContentResolver, or image/jpeg when the
                // provider reports none.
                String type = activity.getContentResolver().getType(image);
                return MediaType.parse(type == null ? "image/jpeg" : type);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is opened only when OkHttp writes the body, so an IOException here,
                // including the FileNotFoundException below, fails the call and reaches onFailure.
                InputStream in = activity.getContentResolver().openInputStream(image);
                if (in == null) {
                    throw new FileNotFoundException(String.valueOf(image));
                }
                // try-with-resources closes the input stream through the Source even when writing
                // fails.
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image", picture).build();
        CLIENT.newCall(new Request.Builder().url(ConnetUtil.HTTPS_SERVER_MAIN + path).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(activity, null, "识别失败，请检查网络后重试", keys, edits);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    boolean ok = result.get("status").getAsInt() == 1;
                    // A refusal without a message field makes getAsString run on null and throw,
                    // so the user sees the generic text from the catch below.
                    finish(activity, ok ? result.getAsJsonObject("data") : null, ok ? null : result.get("message").getAsString(), keys, edits);
                } catch (RuntimeException e) {
                    // Covers bodies that are not a JSON object and answers missing status or
                    // message fields, so the dialog is still dismissed.
                    finish(activity, null, "识别失败，请重试", keys, edits);
                }
            }
        });
    }

    /** On the UI thread: fills each field the service read, or shows why nothing was read. */
    private static void finish(Activity activity, final JsonObject data, final String error, final String[] keys, final EditText[] edits) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.dismiss();
                // data is null on every failure path, and error then holds the text to toast.
                if (data == null) {
                    ToastUtils.showToast(error);
                    return;
                }
                for (int i = 0; i < keys.length; i++) {
                    // A missing key or an empty value leaves that field as the user typed it
                    // instead of clearing it.
                    String value = data.has(keys[i]) ? data.get(keys[i]).getAsString() : "";
                    if (!value.isEmpty()) {
                        edits[i].setText(value);
                    }
                }
            }
        });
    }
}
