/*
 * Robolectric tests cover the main screen and the work it starts: tab switching and leaving with
 * two back presses, the APK version check and download, the H5 page update and unzip, the
 * unread-message dots, push click routing and the voucher image zoom. Most tests first set state,
 * such as the installed version code on the package manager shadow, preference keys, backend rows
 * or a push message, and then build the activity whose start-up reads it. Dialogs are found by
 * their text with dialogWith and mapped back to their Dialog with dialogOf. Started intents are
 * polled from the activity or application shadow, and statics are reset before each test.
 */
package com.elderen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.elderen.TestSupport.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.ImageZoomActivity;
import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ZipUtils;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDHtmlFileUpDate;
import com.elderen.umeng.PushClickHandler;
import com.elderen.webview.X5WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Issue 15, jobs 9 to 13 and 17: the main shell and the work behind it. Job 11's update is in WebJobsTest's found-tab
 * test, job 14 in WebJobsTest's bridge share and MarketingJobsTest's poster share, job 15 in ClientJobsTest's job 22.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity.instance = null;
        // pushType is a static left set by push handling; resetting it to -1 keeps one test's push
        // from being seen by the next.
        PushClickHandler.pushType = -1;
    }

    @After
    public void noMainScreen() {
        MainActivity.instance = null;
    }

    // ---- 9 main tabs

    @Test
    public void mainTabsSwitchPagesAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = main.findViewById(R.id.homeTabbar);
        ViewPager pager = main.findViewById(R.id.vp);
        String[] titles = {"首页", "产品", "发现", "我的"};
        assertEquals(4, tabBar.getChildCount());
        // Tabs are clicked from last to first so every click changes the page, including the first
        // tab, which is already current at start-up.
        for (int i = 3; i >= 0; i--) {
            ViewGroup tab = (ViewGroup) tabBar.getChildAt(i);
            // Each tab's second child holds its title text.
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            tab.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // the mine page shows the adviser the backend holds
        TestSupport.idleUntil(() -> "李明".equals(TestSupport.text(main, R.id.tv_name)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit hint toast and keeps the activity running; the
        // second press finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // ---- 10 version update

    @Test
    public void newerVersionOffersUpdateDownloadsApkAndOpensInstaller() throws Exception {
        // Installed version code 0 is below the version the update check reports, so the update
        // dialog is expected.
        installedVersion(0);
        MainActivity main = launchToMain();
        TestSupport.idleUntil(() -> dialogWith("版本更新") != null);
        View dialog = dialogWith("版本更新");
        // This update is not forced, so the dialog must show the release notes and the later
        // button.
        assertNotNull(find(dialog, "1. 优化产品列表\n2. 修复已知问题"));
        assertNotNull(find(dialog, "稍后再说"));
        find(dialog, "立即更新").performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; the download runs in
        // the background, so the installer intent is awaited.
        TestSupport.idleUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The APK must be saved directly in the external storage folder, compared after resolving
        // both paths.
        assertEquals(Environment.getExternalStorageDirectory().getCanonicalFile(), apk.getParentFile().getCanonicalFile());
        // The file is read as a zip and its first entry must contain versionCode=1, so it is the
        // whole file the backend served.
        assertTrue(unzipText(apk).contains("versionCode=1"));
    }

    @Test
    public void forcedUpdateHasNoLaterAndADownloadedApkIsOfferedForInstall() throws Exception {
        installedVersion(0);
        // Preferences are preloaded with a newer version marked as required, so MainActivity shows
        // the forced dialog from these stored values.
        PrefsUtil.putInt(Constants.serviceCurrentVersionKey, 1);
        PrefsUtil.putString(Constants.serviceMustUpdateKey, "1");
        PrefsUtil.putString(Constants.serviceMustUpdateDescKey, "必须更新");
        PrefsUtil.putString(Constants.androidDownloadUrlKey, TestSupport.backend() + "/download/elderen-1.0.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        View forced = dialogWith("必须更新");
        assertNull(find(forced, "稍后再说"));
        // The forced dialog has no later button and cannot be cancelled.
        assertFalse(shadowOf(dialogOf(forced)).isCancelable());
        // an APK already downloaded is offered for installing
        File apk = JDHtmlFileUpDate.getDownloadApkFile();
        apk.getParentFile().mkdirs();
        // A one-byte file is written at the download path and the finished flag is set, so the
        // next main screen offers to install that file.
        Files.write(apk.toPath(), new byte[]{1});
        PrefsUtil.putBoolean(app, "isDownloadApkEnd", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View installed = dialogWith("检测到已下载最新安装包，是否更新");
        find(installed, "立即更新").performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        // The installer intent must point at that exact file.
        assertEquals(apk.getPath(), install.getData().getPath());
        // the installed version is the newest: no prompt
        installedVersion(1);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogWith("版本更新"));
    }

    @Test
    public void apkDownloadCutShortIsNotInstalled() throws Exception {
        // A local server on a free loopback port answers 200 with a chunked body (length 0 selects
        // chunked), writes 100 bytes and then throws, so the connection ends mid-body.
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // the network drops after the first part of the APK
        cut.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[100]);
            ex.getResponseBody().flush();
            throw new java.io.IOException("network dropped");
        });
        cut.start();
        installedVersion(0);
        MainActivity main = launchToMain();
        TestSupport.idleUntil(() -> dialogWith("版本更新") != null);
        // The stored download URL is switched to the local server after the dialog appears and
        // before the click, so the download reads the cut-off reply.
        PrefsUtil.putString(Constants.androidDownloadUrlKey, "http://127.0.0.1:" + cut.getAddress().getPort() + "/download/elderen-1.0.apk");
        find(dialogWith("版本更新"), "立即更新").performClick();
        // isDownloadApkEnd is awaited as the end of the attempt; after the cut there must be no
        // installer, no APK file and the download-failed toast.
        TestSupport.idleUntil(() -> JDHtmlFileUpDate.isDownloadApkEnd);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(JDHtmlFileUpDate.getDownloadApkFile().exists());
        assertEquals("网络异常，下载失败", ShadowToast.getTextOfLatestToast());
        cut.stop(0);
    }

    // ---- 11 bootstrap and H5 update

    @Test
    public void h5UpdateFetchesMissingPagesAndAZipCutShortKeepsTheOldOnes() throws Exception {
        // the newest version's pages, missing from the app's folder, are fetched again
        PrefsUtil.putString("currentCersionHtml", "1.0.0");
        // The stored page version is already the newest but found.html is missing from the page
        // folder, so checkUpdateHtml must fetch the pages again.
        File found = new File(ConstHtmlUtil.getHtmlPath(app), "found.html");
        JDHtmlFileUpDate.checkUpdateHtml(Robolectric.buildActivity(Activity.class).setup().get());
        // The fetch runs in the background, so the file's presence is awaited.
        TestSupport.idleUntil(found::isFile);
        // a zip cut short on the way leaves the old pages and version in place
        Files.write(found.toPath(), "old".getBytes("UTF-8"));
        PrefsUtil.putString("currentCersionHtml", "0.9");
        // through adds an OkHttp interceptor for the block: it lets the real request run, then
        // returns only the first half of the zip, so 1000 bytes arrive as 500.
        TestSupport.through(chain -> {
            okhttp3.Response whole = chain.proceed(chain.request());
            byte[] zip = whole.body().bytes();
            return whole.newBuilder().body(okhttp3.ResponseBody.create(whole.body().contentType(), Arrays.copyOf(zip, zip.length / 2))).build();
        }, () -> {
            JDHtmlFileUpDate.upDateHtml(app, "1.0.0");
            TestSupport.idleUntil(() -> "更新检查失败".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // The cut zip must leave both the stored version and the old page unchanged.
        assertEquals("0.9", PrefsUtil.getString("currentCersionHtml"));
        assertEquals("old", new String(Files.readAllBytes(found.toPath()), "UTF-8"));
    }

    @Test
    public void failedH5DownloadKeepsTheOldPagesAndUnzipStaysInItsFolder() throws Exception {
        PrefsUtil.putString("currentCersionHtml", "0.9");
        File pages = new File(ConstHtmlUtil.getHtmlPath(app));
        pages.mkdirs();
        Files.write(new File(pages, "found.html").toPath(), "old".getBytes("UTF-8"));
        // The update to 9.9.9 must end with the network-error toast and must leave the stored
        // version and the old page unchanged.
        JDHtmlFileUpDate.upDateHtml(app, "9.9.9");
        TestSupport.idleUntil(() -> "网络异常，更新检查失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.9", PrefsUtil.getString("currentCersionHtml"));
        assertEquals("old", new String(Files.readAllBytes(new File(pages, "found.html").toPath()), "UTF-8"));
        // an entry that leaves the folder stops the unpacking
        File zip = new File(app.getExternalFilesDir(null), "evil.zip");
        // A zip is built with one entry whose name climbs out of the target folder through ../.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.html"));
            out.write(1);
        }
        try {
            // unzip must throw IOException for that entry; a normal return fails the test, and no
            // file may appear beside the page folder.
            ZipUtils.unzip(zip.getPath(), pages.getPath());
            throw new AssertionError("unzipped outside its folder");
        } catch (java.io.IOException expected) {
            assertFalse(new File(pages.getParentFile(), "evil.html").exists());
        }
    }

    // ---- 12 unread badge

    @Test
    public void unreadMessagesShowTheRedDotsAndReadingThemHidesThem() throws Exception {
        // Clearing readBy on every backend message row makes all messages unread for the signed-in
        // adviser.
        for (JsonObject message : TestSupport.backendRows("messages")) {
            message.add("readBy", new JsonArray());
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen holds three red dot views, and all of them must show once the unread
        // count loads.
        List<View> dots = redDots(main.get());
        TestSupport.idleUntil(() -> dots.stream().allMatch(dot -> dot.getVisibility() == View.VISIBLE));
        // the adviser reads both lists; back on the main screen the count is 0
        TestSupport.post("/index/sysMessageDetail", "{\"typeId\":\"1\"}");
        TestSupport.post("/index/sysMessageDetail", "{\"typeId\":\"2\"}");
        // Pausing and resuming makes the main screen load the count again, after which every dot
        // must be hidden.
        main.pause().resume();
        TestSupport.idleUntil(() -> dots.stream().allMatch(dot -> dot.getVisibility() == View.GONE));
    }

    // ---- 13 push click

    @Test
    public void productPushOpensThatProduct() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // deliverClick passes the message to the push agent as a tap; type 1 with productId 3 must
        // open that product's detail screen.
        PushAgent.getInstance(app).deliverClick(app, push("1", "productId", "3"));
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ProductDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The name is read from the static productInfo and must match the backend's product 3.
        assertEquals("长青鑫享3号", ProductDetailActivity.productInfo.getProductName());
    }

    @Test
    public void urlPushOpensThePageAndAClickBeforeTheMainScreenWaitsForIt() throws Exception {
        String url = TestSupport.backend() + "/activity.html?id=1";
        // With no main screen open, the tap only starts LaunchActivity from the application, and
        // the page is opened later.
        PushAgent.getInstance(app).deliverClick(app, push("2", "url", url));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first main screen built opens the pushed link with the push title.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("jumpUrl"));
        assertEquals("推送标题", page.getStringExtra("title"));
        // handled once
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        // a product the backend does not hold
        PushAgent.getInstance(app).deliverClick(app, push("1", "productId", "999"));
        TestSupport.idleUntil(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- 17 image zoom

    @Test
    public void voucherThumbnailZoomsToFullScreen() throws Exception {
        // The form is opened for product 1 with its name, both passed as extras.
        Intent apply = new Intent(app, DocumentApplyActivity.class).putExtra("productId", 1).putExtra("productName", "长青稳盈1号");
        DocumentApplyActivity form = Robolectric.buildActivity(DocumentApplyActivity.class, apply).setup().get();
        TestSupport.clearFileProviderCache();
        form.findViewById(R.id.lin_photo_upload).performClick();
        find(dialogWith("拍照上传"), "拍照上传").performClick();
        // A 40 by 30 bitmap is written as PNG to the path the picker chose for the camera shot.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ImagePicker.cameraImagePath)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // The camera result is delivered to the form, which must add one voucher thumbnail.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView thumbs = form.findViewById(R.id.recyclerView_voucher_photo);
        // Laying out the form creates the thumbnail row so getChildAt can reach it.
        TestSupport.layout(form);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        thumbs.getChildAt(0).findViewById(R.id.iv_voucher_photo).performClick();
        Intent zoom = shadowOf(form).getNextStartedActivity();
        ImageZoomActivity screen = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        // The zoom screen must show the image at its full 40 by 30 size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.miv_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    // ---- helpers

    private void installedVersion(int code) {
        // Sets the version code the package manager reports for this app, which the update check
        // compares with the newest version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    /** Launches the app as its user does, storage granted, and follows it to the main screen. */
    private MainActivity launchToMain() throws Exception {
        // LaunchActivity moves on to MainActivity by itself; that intent is awaited and used to
        // build the main screen so its extras pass through.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private List<View> redDots(MainActivity main) {
        List<View> dots = new ArrayList<>();
        collect(main.getWindow().getDecorView(), R.id.iv_message_red, dots);
        // Three views share the red dot id; any other count fails here, before any wait.
        assertEquals(3, dots.size());
        return dots;
    }

    /**
     * Depth-first walk that adds every view whose id matches, the root included, where
     * findViewById would return only the first match.
     */
    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /**
     * Builds a push message with the fixed title, after_open set to go_custom, the given pushType
     * and one extra key and value.
     */
    private static UMessage push(String type, String key, String target) {
        UMessage msg = new UMessage();
        msg.title = "推送标题";
        msg.after_open = "go_custom";
        msg.extra.put("pushType", type);
        msg.extra.put(key, target);
        return msg;
    }

    /** The content of the newest dialog shown that shows this text, or null. */
    private static View dialogWith(String text) {
        // Searches newest first and skips dialogs no longer showing, so a dismissed dialog with
        // the same text is never returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Maps a decor view found by dialogWith back to its Dialog by identity; returns null if no
     * shown dialog owns it.
     */
    private static Dialog dialogOf(View decor) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == decor) {
                return dialog;
            }
        }
        return null;
    }

    private static String unzipText(File zip) throws Exception {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
            // Reads only the first entry's bytes as UTF-8 text; any later entries are ignored.
            in.getNextEntry();
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
