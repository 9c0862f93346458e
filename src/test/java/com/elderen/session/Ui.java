/*
 * Helpers for the session tests. They act on views by id, wait on Robolectric's shadows for a
 * toast or a started activity, and post JSON to the backend at TestSupport.backend(); login and
 * restorePassword are both built on call.
 */
package com.elderen.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elderen.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Steps the session tests share: typing, clicking, waiting for a toast or a started screen, and backend calls. */
final class Ui {

    private Ui() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks and waits for the toast. */
    static void assertToast(String expected, Activity activity, int id) throws Exception {
        // The last toast is cleared first, so a toast left by an earlier step cannot satisfy the
        // wait below.
        ShadowToast.reset();
        click(activity, id);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    static Intent next(Activity activity) throws Exception {
        // A one-slot array lets the lambda store the intent. getNextStartedActivity removes what
        // it returns, so the intent has to be kept the moment it is seen.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static JsonObject login(String account, String password) throws Exception {
        return call("/user/login/passwordLogin", null, "account", account, "password", password);
    }

    /** Sets the seeded adviser's password back to the one the other tests sign in with. */
    static void restorePassword(String current) throws Exception {
        // Only a reply with status 1 counts as a login. Any other reply leaves the password
        // unchanged, for example when current is not the password in use.
        JsonObject reply = login("liming", current);
        if (reply.get("status").getAsInt() == 1) {
            String token = reply.getAsJsonObject("data").get("token").getAsString();
            call("/user/personalData/modifyPassword", token, "password", "liming123", "rePassword", "liming123");
        }
    }

    /** Posts a JSON body to the backend replacement, with the token header when one is given. */
    static JsonObject call(String path, String token, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        // keyValues alternate key, then value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(TestSupport.backend() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) {
            request.header("token", token);
        }
        // The reply must be a JSON object or getAsJsonObject throws; each call makes a new
        // OkHttpClient.
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }
}
