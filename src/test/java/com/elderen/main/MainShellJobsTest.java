package com.elderen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.ImageZoomActivity;
import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.maintain.ClientMaintainActivity;
import com.elderen.activity.home.poster.PosterDetailActivity;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.spell.PinyinComparator;
import com.elderen.common.spell.SideBar;
import com.elderen.common.spell.SortAdapter;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ZipUtils;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDHtmlFileUpDate;
import com.elderen.umeng.PushClickHandler;
import com.elderen.webview.X5WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Issue 15, jobs 9 to 15 and 17: the main shell and the work behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity.instance = null;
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
        for (int i = 3; i >= 0; i--) {
            ViewGroup tab = (ViewGroup) tabBar.getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            tab.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // the mine page shows the adviser the backend holds
        TestSupport.idleUntil(() -> "李明".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // ---- 10 version update

    @Test
    public void newerVersionOffersUpdateDownloadsApkAndOpensInstaller() throws Exception {
        installedVersion(0);
        MainActivity main = launchToMain();
        TestSupport.idleUntil(() -> dialogWith("版本更新") != null);
        View dialog = dialogWith("版本更新");
        assertNotNull(find(dialog, "1. 优化产品列表\n2. 修复已知问题"));
        assertNotNull(find(dialog, "稍后再说"));
        find(dialog, "立即更新").performClick();
        Intent[] install = new Intent[1];
        TestSupport.idleUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals(Environment.getExternalStorageDirectory().getCanonicalFile(), apk.getParentFile().getCanonicalFile());
        assertTrue(unzipText(apk).contains("versionCode=1"));
    }

    @Test
    public void forcedUpdateHasNoLaterAndADownloadedApkIsOfferedForInstall() throws Exception {
        installedVersion(0);
        PrefsUtil.putInt(Constants.serviceCurrentVersionKey, 1);
        PrefsUtil.putString(Constants.serviceMustUpdateKey, "1");
        PrefsUtil.putString(Constants.serviceMustUpdateDescKey, "必须更新");
        PrefsUtil.putString(Constants.androidDownloadUrlKey, TestSupport.backend() + "/download/elderen-1.0.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        View forced = dialogWith("必须更新");
        assertNull(find(forced, "稍后再说"));
        assertFalse(shadowOf(dialogOf(forced)).isCancelable());
        // an APK already downloaded is offered for installing
        File apk = JDHtmlFileUpDate.getDownloadApkFile();
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        PrefsUtil.putBoolean(app, "isDownloadApkEnd", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View installed = dialogWith("检测到已下载最新安装包，是否更新");
        find(installed, "立即更新").performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(apk.getPath(), install.getData().getPath());
        // the installed version is the newest: no prompt
        installedVersion(1);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogWith("版本更新"));
    }

    // ---- 11 bootstrap and H5 update

    @Test
    public void newH5VersionIsUnpackedWhereTheWebPagesLoadFrom() throws Exception {
        MainActivity main = launchToMain();
        File pages = new File(ConstHtmlUtil.getHtmlPath(app));
        TestSupport.idleUntil(() -> "1.0.0".equals(PrefsUtil.getString("currentCersionHtml")));
        for (String page : new String[]{"found.html", "my.html", "income.html", "video.html", "infodetail.html", "activity.html"}) {
            assertTrue(page, new String(Files.readAllBytes(new File(pages, page).toPath()), "UTF-8").contains("<h1>"));
        }
        android.webkit.WebView found = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.webview)).getView();
        assertEquals("file://" + pages.getPath() + "/found.html", shadowOf(found).getLastLoadedUrl());
    }

    @Test
    public void failedH5DownloadKeepsTheOldPagesAndUnzipStaysInItsFolder() throws Exception {
        PrefsUtil.putString("currentCersionHtml", "0.9");
        File pages = new File(ConstHtmlUtil.getHtmlPath(app));
        pages.mkdirs();
        Files.write(new File(pages, "found.html").toPath(), "old".getBytes("UTF-8"));
        JDHtmlFileUpDate.upDateHtml(app, "9.9.9");
        TestSupport.idleUntil(() -> "网络异常，更新检查失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.9", PrefsUtil.getString("currentCersionHtml"));
        assertEquals("old", new String(Files.readAllBytes(new File(pages, "found.html").toPath()), "UTF-8"));
        // an entry that leaves the folder stops the unpacking
        File zip = new File(app.getExternalFilesDir(null), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.html"));
            out.write(1);
        }
        try {
            ZipUtils.unzip(zip.getPath(), pages.getPath());
            throw new AssertionError("unzipped outside its folder");
        } catch (java.io.IOException expected) {
            assertFalse(new File(pages.getParentFile(), "evil.html").exists());
        }
    }

    // ---- 12 unread badge

    @Test
    public void unreadMessagesShowTheRedDotsAndNoneHidesThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> dots = redDots(main);
        int unread = post("/index/unreadMessage").getAsJsonObject("data").get("unreandNum").getAsInt();
        if (unread > 0) {
            TestSupport.idleUntil(() -> dots.get(0).getVisibility() == View.VISIBLE);
        }
        Intent some = new Intent("com.elderen.broadcast.UnreadMessageBroadcast").putExtra("UnreandNum", 2);
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(some);
        for (View dot : dots) {
            assertEquals(View.VISIBLE, dot.getVisibility());
        }
        // the message screen sends the broadcast without a count once all are read
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("com.elderen.broadcast.UnreadMessageBroadcast"));
        for (View dot : dots) {
            assertEquals(View.GONE, dot.getVisibility());
        }
    }

    // ---- 13 push click

    @Test
    public void productPushOpensThatProduct() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushAgent.getInstance(app).deliverClick(app, push("1", "productId", "3"));
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ProductDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("长青鑫享3号", ProductDetailActivity.productInfo.getProductName());
    }

    @Test
    public void urlPushOpensThePageAndAClickBeforeTheMainScreenWaitsForIt() throws Exception {
        String url = TestSupport.backend() + "/activity.html?id=1";
        PushAgent.getInstance(app).deliverClick(app, push("2", "url", url));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    // ---- 14 share

    @Test
    public void webPageAndPosterImageGoToTheShareStandIn() throws Exception {
        Intent micro = new Intent(app, X5WebViewActivity.class).putExtra("showNavigation", "1").putExtra("supportShare", "0")
                .putExtra("jumpUrl", ConstHtmlUtil.HTML_SERVICE_MICRO).putExtra("title", "微官网").putExtra("isGoBack", true);
        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, micro).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        com.elderen.webview.js.ProductJsInterface bridge = (com.elderen.webview.js.ProductJsInterface) shadowOf(page).getJavascriptInterface("elderen");
        bridge.share("{\"link\":\"" + ConstHtmlUtil.HTML_SERVICE_MICRO + "\",\"title\":\"李明的微官网\",\"content\":\"专业理财\","
                + "\"type\":\"1\",\"dataUrl\":\"\",\"fileType\":\"\",\"imgUrl\":\"\"}");
        Intent text = chooseOnBoard(web, "微信");
        assertEquals("text/plain", text.getType());
        assertEquals("李明的微官网\n专业理财\n" + ConstHtmlUtil.HTML_SERVICE_MICRO, text.getStringExtra(Intent.EXTRA_TEXT));

        ArrayList<String> posters = new ArrayList<>(Arrays.asList(ConnetUtil.getFileUrlPath("poster_1.png")));
        Intent detail = new Intent(app, PosterDetailActivity.class).putExtra("position", 0).putStringArrayListExtra("imgUrlList", posters);
        PosterDetailActivity poster = Robolectric.buildActivity(PosterDetailActivity.class, detail).setup().get();
        TestSupport.layout(poster);
        poster.findViewById(R.id.text_share).performClick();
        Intent image = chooseOnBoard(poster, "朋友圈");
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        // a board closed without a choice
        poster.findViewById(R.id.text_share).performClick();
        dialogOf(dialogWith("朋友圈")).cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
    }

    // ---- 15 pinyin sort, letter side bar, filter box

    @Test
    public void clientsAreSortedByPinyinWithLetterBarAndFilter() throws Exception {
        ClientMaintainActivity clients = Robolectric.buildActivity(ClientMaintainActivity.class).setup().get();
        RecyclerView list = clients.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        List<String> names = names((SortAdapter) list.getAdapter());
        assertTrue(names.toString(), names.indexOf("陈静") < names.indexOf("刘洋"));
        assertTrue(names.indexOf("刘洋") < names.indexOf("赵磊"));
        EditText filter = clients.findViewById(R.id.filter_edit);
        filter.setText("ly");
        assertEquals(Arrays.asList("刘洋"), names((SortAdapter) list.getAdapter()));
        filter.setText("赵");
        assertEquals(Arrays.asList("赵磊"), names((SortAdapter) list.getAdapter()));
        filter.setText("");
        assertEquals(names.size(), list.getAdapter().getItemCount());
        // touching a letter of the side bar shows it over the list
        SideBar bar = clients.findViewById(R.id.sideBar);
        TestSupport.layout(clients);
        float z = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, z, 0));
        TextView letter = clients.findViewById(R.id.dialog);
        assertEquals("Z", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, z, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    @Test
    public void letterHeadersOpenEachGroupAndHashSortsLast() throws Exception {
        List<OldCustomerBean.DataBean> rows = new ArrayList<>();
        for (String letters : new String[]{"#", "B", "A", "B", "A"}) {
            OldCustomerBean.DataBean row = new com.google.gson.Gson().fromJson("{\"realName\":\"" + letters + "\"}", OldCustomerBean.DataBean.class);
            row.setLetters(letters);
            rows.add(row);
        }
        java.util.Collections.sort(rows, new PinyinComparator());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SortAdapter adapter = new SortAdapter(activity, rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            SortAdapter.ViewHolder holder = (SortAdapter.ViewHolder) adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            TextView header = holder.itemView.findViewById(R.id.tv_client_initial);
            shown.append(header.getVisibility() == View.VISIBLE ? header.getText() : "-");
        }
        assertEquals("A-B-#", shown.toString());
        assertEquals(4, adapter.getPositionForLetter('#'));
        assertEquals(-1, adapter.getPositionForLetter('C'));
    }

    // ---- 17 image zoom

    @Test
    public void voucherThumbnailZoomsToFullScreen() throws Exception {
        Intent apply = new Intent(app, DocumentApplyActivity.class).putExtra("productId", 1).putExtra("productName", "长青稳盈1号");
        DocumentApplyActivity form = Robolectric.buildActivity(DocumentApplyActivity.class, apply).setup().get();
        TestSupport.clearFileProviderCache();
        form.findViewById(R.id.lin_photo_upload).performClick();
        find(dialogWith("拍照上传"), "拍照上传").performClick();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ImagePicker.cameraImagePath)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView thumbs = form.findViewById(R.id.recyclerView_voucher_photo);
        TestSupport.layout(form);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        thumbs.getChildAt(0).findViewById(R.id.iv_voucher_photo).performClick();
        Intent zoom = shadowOf(form).getNextStartedActivity();
        ImageZoomActivity screen = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.miv_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    // ---- helpers

    /** The backend's reply data for the signed-in adviser. */
    private static com.google.gson.JsonObject post(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(TestSupport.backend() + path).header("token", PrefsUtil.getString3("token"))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}")).build();
        String reply = new okhttp3.OkHttpClient().newCall(request).execute().body().string();
        return new com.google.gson.JsonParser().parse(reply).getAsJsonObject();
    }

    private void installedVersion(int code) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    /** Launches the app as its user does, storage granted, and follows it to the main screen. */
    private MainActivity launchToMain() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private List<View> redDots(MainActivity main) {
        List<View> dots = new ArrayList<>();
        collect(main.getWindow().getDecorView(), R.id.iv_message_red, dots);
        assertEquals(3, dots.size());
        return dots;
    }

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

    private static UMessage push(String type, String key, String target) {
        UMessage msg = new UMessage();
        msg.title = "推送标题";
        msg.after_open = "go_custom";
        msg.extra.put("pushType", type);
        msg.extra.put(key, target);
        return msg;
    }

    /** Taps the platform on the share board just opened and returns what went to Android's share sheet. */
    private static Intent chooseOnBoard(Activity activity, String platform) {
        find(dialogWith(platform), platform).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static List<String> names(SortAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((OldCustomerBean.DataBean) adapter.getItem(i)).getRealName());
        }
        return names;
    }

    /** The content of the newest dialog shown that shows this text, or null. */
    private static View dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    private static Dialog dialogOf(View decor) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == decor) {
                return dialog;
            }
        }
        return null;
    }

    /** The view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String unzipText(File zip) throws Exception {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
            in.getNextEntry();
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
