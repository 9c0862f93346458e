/*
 * Static helpers shared by the Robolectric tests. They start the in-process backend and sign a
 * user in by calling it directly, storing the reply as the app does. They use reflection on
 * private static fields to read backend rows or to swap the app's Retrofit service. They drive the
 * UI by idling the main looper, laying out a fixed 1080x2400 window and dispatching touches. The
 * view helpers accept an Activity, Dialog or View through root and search the tree depth-first.
 * The bridge helpers run calls on a thread named JavaBridge, then idle the main looper.
 */
package com.elderen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.ApiStores;
import com.elderen.connection.JDConnection;
import com.elderen.webview.js.ProductJsInterface;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import backend.BackendServer;

/** Shared test aids: the backend replacement, signing in, the network, waiting on the main looper, views and the JS bridge. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend replacement once; the app reaches it through the elderen.server setting. */
    public static String backend() {
        // Also the base URL that post puts before each path.
        return BackendServer.start();
    }

    /** Signs the seeded adviser in with his password and stores the login the way LoginActivity does. */
    public static void signIn() throws Exception {
        // keep stores the same account string that was sent as the login name.
        keep(post("/user/login/passwordLogin", "{\"account\":\"liming\",\"password\":\"liming123\"}"), "liming");
    }

    /** Signs the seeded adviser with this phone in by SMS code, storing the login the same way. */
    public static void signInAs(String phone) throws Exception {
        // A code is requested first, so the backend has one to report through lastSmsCode.
        post("/user/login/getSmgCode", "{\"userPhone\":\"" + phone + "\"}");
        keep(post("/user/login/msgLogin", "{\"userPhone\":\"" + phone + "\",\"code\":\"" + BackendServer.lastSmsCode(phone) + "\"}"), phone);
    }

    /**
     * Copies token, phone and userId from the reply's data object into PrefsUtil and clears
     * JDConnection.loginLost, so the app then acts signed in. A reply without data or without one
     * of these fields throws here.
     */
    private static void keep(JsonObject reply, String account) {
        JsonObject data = reply.getAsJsonObject("data");
        PrefsUtil.putString("account", account);
        PrefsUtil.putString("token", data.get("token").getAsString());
        PrefsUtil.putString("phone", data.get("phone").getAsString());
        PrefsUtil.putInt("userId", data.get("userId").getAsInt());
        JDConnection.loginLost = false;
    }

    /** The backend's reply envelope to a JSON POST sent with the stored token, as the signed-in adviser. */
    public static JsonObject post(String path, String json) throws IOException {
        // Carries the stored token header, so calls made before any sign-in go out without a
        // login.
        Request request = new Request.Builder().url(backend() + path).header("token", PrefsUtil.getStringOrEmpty("token"))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Runs synchronously on the calling thread and parses the whole body as one JSON object.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * The rows of a table of the backend replacement, which tests change in place where an operator would change the
     * data (the replacement has no route for it): an unread message, an unseen visit.
     */
    public static List<JsonObject> backendRows(String table) throws Exception {
        backend();
        // Reaches BackendServer's private static store, then its db field: a JsonObject holding
        // one array per table.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(null);
        Field db = data.getClass().getDeclaredField("db");
        db.setAccessible(true);
        List<JsonObject> rows = new ArrayList<>();
        // The objects returned are the live rows and not copies, so edits to them show in later
        // backend replies.
        for (JsonElement row : ((JsonObject) db.get(data)).getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** Runs the block with the network down: each backend call the app starts in it fails as with no connection. */
    public static <T> T offline(Callable<T> block) throws Exception {
        // The interceptor throws before any request goes out, so every call in the block fails
        // with this IOException.
        return through(chain -> {
            throw new IOException("network is unreachable");
        }, block);
    }

    /** Runs the block with the app's backend calls going through the interceptor, as a proxy on the way would. */
    public static <T> T through(Interceptor network, Callable<T> block) throws Exception {
        // Replaces JDConnection's private static apiStores with a service on the same
        // ApiStores.BASEURL, whose client has the given interceptor.
        Field stores = JDConnection.class.getDeclaredField("apiStores");
        stores.setAccessible(true);
        Object saved = stores.get(null);
        stores.set(null, new Retrofit.Builder().baseUrl(ApiStores.BASEURL + "/").client(new OkHttpClient.Builder().addInterceptor(network).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiStores.class));
        try {
            return block.call();
        } finally {
            // Restored in finally, so a failing block does not leave later tests on the swapped
            // service.
            stores.set(null, saved);
        }
    }

    /** Runs what is pending and lays the window out on a 1080x2400 screen, so that lists bind their rows. */
    public static void layout(Activity activity) {
        // Idles first, so pending posts such as adapter updates land before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2400);
    }

    /**
     * Scrolls what holds the view until it is on the 1080x2400 window, as a swipe would, and asserts that it is
     * shown there whole, with a size.
     */
    public static void assertOnScreen(Activity activity, View view) {
        layout(activity);
        // Asks each scrolling parent to bring the view's own bounds into view at once, then lays
        // out again so the positions include the scroll.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layout(activity);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = view + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight();
        // Passes only for a shown, non-empty view whose whole box lies within 0..1080 by 0..2400.
        // For example, a 200-wide view at x 900 ends at 1100 and fails.
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= 1080 && at[1] + view.getHeight() <= 2400);
    }

    /** Asserts that the picture is on the window and takes nine tenths or more of the width its parent gives it. */
    public static void assertFillsItsSlot(Activity activity, View picture) {
        assertOnScreen(activity, picture);
        View slot = (View) picture.getParent();
        // Room is the parent's width minus its horizontal padding. For a room of 1000 the picture
        // needs at least 900, compared in integers as width*10 >= room*9.
        int room = slot.getWidth() - slot.getPaddingLeft() - slot.getPaddingRight();
        assertTrue(picture.getWidth() + " of " + room, picture.getWidth() * 10 >= room * 9);
    }

    /** Touches the middle of the view through the window, as a finger does, and runs the click that follows. */
    public static void tap(Activity activity, View view) {
        assertOnScreen(activity, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a 200x80 view at 100,300 is touched at 200,340.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        // Down and then up at the same point, 50 ms apart, sent through the decor view so that
        // normal dispatch reaches the view under the point.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The platform posts the click from the up event, so the looper must be idled for the
        // click to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test has its own external storage folder, while FileProvider keeps the first one it saw: forget it. */
    public static void clearFileProviderCache() throws Exception {
        // sCache is FileProvider's private static map of path strategies; clearing it makes the
        // next lookup read this test's folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so one that already holds returns without
        // idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The platform web view under the screen or view (the X5 web view hands on to one), or null. */
    public static WebView webView(Object where) {
        View view = root(where);
        // Depth-first: stops at the first WebView found and does not search inside a WebView's own
        // children.
        for (int i = 0; !(view instanceof WebView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Reached when no child held one: the root itself if it is a WebView, otherwise null.
        return view instanceof WebView ? (WebView) view : null;
    }

    /** The JS bridge object that the web view of the screen or view registered as "elderen", which its page calls. */
    public static ProductJsInterface bridge(Object where) {
        // Needs a web view under where; with none, webView returns null and shadowOf has nothing
        // to inspect.
        return (ProductJsInterface) shadowOf(webView(where)).getJavascriptInterface("elderen");
    }

    /** Calls the bridge as the page does, on the web view's JavaBridge thread, then runs what it posted to the main thread. */
    public static void js(Runnable call) throws Exception {
        ask(() -> {
            call.run();
            return null;
        });
    }

    /** As js, returning what the bridge answers. */
    public static <T> T ask(Callable<T> call) throws Exception {
        // Slot 0 holds the answer and slot 1 any throwable, so a failure on the bridge thread is
        // rethrown here inside an AssertionError.
        Object[] result = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                result[1] = e;
            }
        }, "JavaBridge");
        // join waits for the call to finish, so the writes to the array are visible before they
        // are read.
        thread.start();
        thread.join();
        if (result[1] != null) {
            throw new AssertionError("the bridge call failed", (Throwable) result[1]);
        }
        // Runs whatever the bridge posted to the main thread before the answer is returned.
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** The shown text view under the screen, dialog or view that shows exactly this text, or null. */
    public static TextView find(Object where, String text) {
        View view = root(where);
        // A view that is not VISIBLE hides its whole subtree from the search, as it would on
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact, case-sensitive match on the full text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with this text under the screen, dialog or view. */
    public static void clickText(Object where, String text) {
        TextView view = find(where, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        // performClick skips the touch path and so makes no on-screen check, unlike tap.
        view.performClick();
    }

    /** The text of the view with this id under the screen, dialog or view. */
    public static String text(Object where, int id) {
        // Throws when no view has the id or the view is not a TextView.
        return ((TextView) root(where).findViewById(id)).getText().toString();
    }

    private static View root(Object where) {
        // An Activity or Dialog resolves to its window's decor view; anything else must already be
        // a View.
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView()
                : where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
    }
}
