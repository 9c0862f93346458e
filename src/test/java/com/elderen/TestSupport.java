package com.elderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.v4.content.FileProvider;

import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.JDConnection;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import backend.BackendServer;

/** Shared test aids: the backend replacement, and waiting on the main looper for asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend replacement once; the app reaches it through the elderen.server setting. */
    public static String backend() {
        return BackendServer.start();
    }

    /**
     * Signs the seeded adviser in against the backend replacement and stores the login the way LoginActivity does
     * (token, userId, phone, account), so that a screen can be opened as a signed-in user.
     */
    public static void signIn() throws Exception {
        String body = "{\"account\":\"liming\",\"password\":\"liming123\"}";
        Request request = new Request.Builder().url(backend() + "/user/login/passwordLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
        PrefsUtil.putString("account", "liming");
        PrefsUtil.putString("token", data.get("token").getAsString());
        PrefsUtil.putString("phone", data.get("phone").getAsString());
        PrefsUtil.putInt("userId", data.get("userId").getAsInt());
        JDConnection.isLoseLogin = false;
    }

    /** The backend's reply envelope to a JSON POST sent with the stored token, as the signed-in adviser. */
    public static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(backend() + path).header("token", PrefsUtil.getString3("token"))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Runs what is pending and lays the window out on a 1080x2400 screen, so that lists bind their rows. */
    public static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2400);
    }

    /** Each test has its own external storage folder, while FileProvider keeps the first one it saw: forget it. */
    public static void clearFileProviderCache() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
