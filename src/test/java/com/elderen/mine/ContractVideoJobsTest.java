/*
 * Robolectric tests drive the contract screens and the double-recording video screens against a
 * test backend and check each screen against JSON that the tests fetch from that backend with
 * `call`. Every test starts signed in, opens an activity, waits with `TestSupport.idleUntil` for
 * its asynchronous load, then compares views with the stored data. Tests that add videos or keep a
 * pending upload in `PrefsUtil` remove their rows in `finally` blocks, because other tests count
 * the stored videos. `TestSupport.through` swaps in an interceptor for one block, so a test can
 * fake one reply or fail the network. The helpers at the end open details, answer dialogs, scroll
 * step by step and encode a small real H.264 file.
 */
package com.elderen.mine;

import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.find;
import static com.elderen.TestSupport.text;
import static com.elderen.mine.MineJobsTest.call;
import static com.elderen.mine.MineJobsTest.mineTab;
import static com.elderen.mine.MineJobsTest.next;
import static com.elderen.mine.MineJobsTest.open;
import static com.elderen.mine.MineJobsTest.screen;
import static com.elderen.mine.MineJobsTest.toast;
import static com.elderen.mine.MineJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dmcbig.mediapicker.entity.Media;
import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.mine.MineVideoRecordActivity;
import com.elderen.activity.mine.contract.ContractDetailsActivity;
import com.elderen.activity.mine.contract.ContractManageActivity;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Issue 20, jobs 64-66c: the contracts and the double-recording videos. */
@RunWith(RobolectricTestRunner.class)
public class ContractVideoJobsTest {

    /**
     * Indexed by a record's `appStatus`, so slot 0 is blank and `appStatus` 1 maps to "出单". A
     * status outside 0 to 5 throws `ArrayIndexOutOfBoundsException` and fails the test.
     */
    private static final String[] STATUS = {"", "出单", "持有", "遗失", "归还", "借调"};

    @Before
    public void signIn() throws Exception {
        // The backend is prepared before signing in, so every test starts with a fresh session
        // against it.
        TestSupport.backend();
        TestSupport.signIn();
    }

    // ---- 64, 65, 65b

    @Test
    public void contractListGroupsTheContractsByProduct() throws Exception {
        ContractManageActivity screen = open(ContractManageActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The expected groups come straight from the backend, not from fixed values, so the test
        // follows whatever data is stored.
        JsonArray groups = call("/contract/list").getAsJsonObject("data").getAsJsonArray("productlist");
        // The adapter fills after a network reply, so the test waits until its count equals the
        // number of stored groups.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == groups.size());
        // Requires at least two groups, so the loop checks more than the first product.
        assertTrue(groups.size() >= 2);
        for (int i = 0; i < groups.size(); i++) {
            JsonObject group = groups.get(i).getAsJsonObject();
            View product = row(screen, list, i);
            assertEquals(group.get("contraProductName").getAsString(), text(product, R.id.tv_product_name));
            RecyclerView records = product.findViewById(R.id.recyclerView);
            JsonArray stored = group.getAsJsonArray("record");
            assertEquals(stored.size(), records.getAdapter().getItemCount());
            for (int j = 0; j < stored.size(); j++) {
                JsonObject c = stored.get(j).getAsJsonObject();
                View record = row(screen, records, j);
                // The row shows the name for its numeric status, for example `appStatus` 2 gives
                // `STATUS[2]`.
                assertEquals(STATUS[c.get("appStatus").getAsInt()], text(record, R.id.tv_status));
                assertEquals("编号 - " + c.get("contractCode").getAsString(), text(record, R.id.tv_serial_number));
                // The red dot must be visible exactly when `warnFlag` is 1. Any other value
                // expects it hidden.
                assertEquals(c.get("warnFlag").getAsInt() == 1, record.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
            }
        }
        JsonObject first = groups.get(0).getAsJsonObject().getAsJsonArray("record").get(0).getAsJsonObject();
        // Clicking the first record of the first product must open the details screen for that
        // record.
        row(screen, (RecyclerView) row(screen, list, 0).findViewById(R.id.recyclerView), 0).performClick();
        Intent details = next(screen);
        assertEquals(ContractDetailsActivity.class.getName(), screen(details));
        // The -1 default makes a missing `detailId` extra fail, unless the stored id were itself
        // -1.
        assertEquals(first.get("detailId").getAsInt(), details.getIntExtra("detailId", -1));
    }

    @Test
    public void contractDetailsShowTheMaterialsAndTheLog() throws Exception {
        // Record 602 is a seeded contract, and the expected texts below are that record's values.
        ContractDetailsActivity details = details(602);
        // The details load asynchronously, so the test waits until the contract code is filled in.
        TestSupport.idleUntil(() -> !text(details, R.id.tv_contract_code).isEmpty());
        assertEquals("长青稳盈1号认购合同", text(details, R.id.tv_contra_product_name));
        assertEquals("CQWY1-0002", text(details, R.id.tv_contract_code));
        assertEquals("出单", text(details, R.id.tv_status_name));
        assertEquals("出单", text(details, R.id.tv_operate_type));
        android.view.ViewGroup materials = details.findViewById(R.id.all_auto);
        assertEquals(3, materials.getChildCount());
        // The second material row must carry both the document name and its count.
        assertTrue(find(materials.getChildAt(1), "风险揭示书") != null && find(materials.getChildAt(1), "2") != null);
        RecyclerView log = details.findViewById(R.id.recycler_view_log);
        TestSupport.idleUntil(() -> log.getAdapter().getItemCount() == 2);
        assertEquals("(审核通过)", text(row(details, log, 0), R.id.tv_apply_status));
        // For this record the update button stays hidden, so no new status change can be started
        // from it.
        assertEquals(View.GONE, details.findViewById(R.id.rtv_udapte).getVisibility());
    }

    @Test
    public void changeAContractsStatus() throws Exception {
        // Record 603 is one whose update button turns visible once its details load.
        ContractDetailsActivity details = details(603);
        View update = details.findViewById(R.id.rtv_udapte);
        TestSupport.idleUntil(() -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks a status in the dialog before confirming it.
        dialog.findViewById(R.id.tv_succeed).performClick();
        clickText(dialog, "确认");
        toast("提交成功");
        RecyclerView log = details.findViewById(R.id.recycler_view_log);
        // After submitting, the log reloads with the new entry and the update button hides while
        // the request is pending review.
        TestSupport.idleUntil(() -> log.getAdapter().getItemCount() == 2 && update.getVisibility() == View.GONE);
        assertFalse(dialog.isShowing());
        JsonObject stored = call("/contract/detail", "detailId", "603").getAsJsonObject("data");
        // The backend now holds an unreviewed application (`applyStatus` 0) whose `operateType` 1
        // matches the status picked.
        assertEquals(0, stored.get("applyStatus").getAsInt());
        assertEquals(1, stored.get("operateType").getAsInt());
    }

    @Test
    public void lendingAContractChecksTheStatusTheNameAndThePhone() throws Exception {
        ContractDetailsActivity details = details(601);
        View update = details.findViewById(R.id.rtv_udapte);
        TestSupport.idleUntil(() -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        clickText(status, "确认");
        // Confirming with no status picked only shows a toast, and the same dialog stays in use.
        assertEquals("请选择一个状态", ShadowToast.getTextOfLatestToast());
        Dialog name = lend(status);
        type(name, "");
        // An empty name is refused before any lookup.
        assertEquals("借调对象不能为空", ShadowToast.getTextOfLatestToast());
        // nobody of that name: the phone check has no one to match
        type(name, "查无此人");
        // Even an unknown name leads on to the phone dialog, where any number then fails.
        Dialog phone = shown("身份验证");
        type(phone, "13800138002");
        assertEquals("员工信息验证失败", ShadowToast.getTextOfLatestToast());
        clickText(phone, "取消");
        // two colleagues share the name: the phone picks one
        update.performClick();
        type(lend(ShadowDialog.getLatestDialog()), "张伟");
        phone = shown("身份验证");
        type(phone, "");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, "13900000000");
        assertEquals("手机号匹配失败", ShadowToast.getTextOfLatestToast());
        type(phone, "13800138003");
        // A phone number that matches one of the colleagues submits the loan and closes the
        // details screen.
        TestSupport.idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = call("/contract/detail", "detailId", "601").getAsJsonObject("data");
        // `operateType` 5 is the lending operation, the same index at which `STATUS` holds "借调".
        assertEquals(5, stored.get("operateType").getAsInt());
        assertEquals(0, stored.get("applyStatus").getAsInt());

        // a name only one colleague has is lent to at once
        ContractDetailsActivity other = details(606);
        TestSupport.idleUntil(() -> other.findViewById(R.id.rtv_udapte).getVisibility() == View.VISIBLE);
        other.findViewById(R.id.rtv_udapte).performClick();
        // Here no phone dialog appears: naming a single colleague submits at once and closes the
        // screen.
        type(lend(ShadowDialog.getLatestDialog()), "王芳");
        TestSupport.idleUntil(other::isFinishing);
        assertEquals(5, call("/contract/detail", "detailId", "606").getAsJsonObject("data").get("operateType").getAsInt());
    }

    // ---- 66, 66b, 66c

    @Test
    public void videoListShowsTheUploadedVideos() throws Exception {
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
        JsonArray videos = videos();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits until the list has one row per video stored for this user.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == videos.size());
        assertTrue(videos.size() >= 2);
        assertEquals("双录文件", text(screen, R.id.navigation_title));
        for (int i = 0; i < videos.size(); i++) {
            View item = row(screen, list, i);
            JsonObject v = videos.get(i).getAsJsonObject();
            assertEquals(v.get("videoName").getAsString(), text(item, R.id.tv_video_name));
            assertEquals(v.get("uploadTime").getAsString(), text(item, R.id.tv_upload_time));
            // Every stored video is complete, so each row shows 100% and hides the upload icon.
            assertEquals("100%", text(item, R.id.tv_progress));
            assertEquals(View.GONE, item.findViewById(R.id.iv_upload_img).getVisibility());
        }
    }

    @Test
    public void recordAVideoCompressUploadAndSaveIt() throws Exception {
        // External storage must read as mounted, because the recording is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.clearFileProviderCache();
        MainActivity main = open(MainActivity.class, null);
        // Waits until sign-in has stored `realName` in preferences before using the mine tab.
        TestSupport.idleUntil(() -> PrefsUtil.getString("realName") != null);
        // Clears earlier launches so `next(main)` returns the activity started by the click below.
        shadowOf(main).clearNextStartedActivities();
        mineTab(main).findViewById(R.id.lin_double_file).performClick();
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, next(main));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The stored count before recording; the list must grow by exactly one.
        int before = videos().size();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == before);
        // Stays null until the name is known, so a failure before that deletes nothing in the
        // `finally` block.
        String videoName = null;
        try {
            screen.findViewById(R.id.btn_record).performClick();
            Dialog products = shown("请选择产品");
            // Uses the second dealt product, so the account needs at least two.
            JsonObject product = call("/product/managerDealProduct").getAsJsonObject("data").getAsJsonArray("managerDealProductList").get(1).getAsJsonObject();
            find(products, product.get("productName").getAsString()).performClick();
            clickText(products, "确认");
            Intent camera = next(screen);
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.elderen.provider", out.getAuthority());
            // the camera writes where the provider's "external" root points: the app's folder on the storage
            File recorded = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
            java.nio.file.Files.copy(tinyVideo().toPath(), recorded.toPath());
            // Registers a frame at time 0 so the app can take a cover from the recording. The test
            // at the cover failure leaves this out.
            ShadowMediaMetadataRetriever.addFrame(recorded.getPath(), 0, Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888));
            // Hands the camera request back as a successful result, as if recording had finished.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
            clickText(shown("请选择客户"), "确认");
            toast("视频数据上传成功");
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == before + 1);

            // Built from the product name, the customers confirmed in the dialog and today's date,
            // so a run that crosses midnight could mismatch.
            videoName = product.get("productName").getAsString() + "李明陈静" + LocalDate.now();
            // Index 0 is checked, so the backend must list the newest video first.
            JsonObject saved = videos().get(0).getAsJsonObject();
            assertEquals(videoName, saved.get("videoName").getAsString());
            assertEquals(videoName, text(row(screen, list, 0), R.id.tv_video_name));
            // The pending-upload key is emptied once the upload completes.
            assertEquals("", PrefsUtil.getString(Constants.videoRecordKey));
            // what was uploaded is the recorded video, compressed
            File uploaded = new File(Environment.getExternalStorageDirectory(), "uploaded.mp4");
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(saved.get("videoPath").getAsString()).build()).execute()) {
                // Downloads the stored `videoPath` to inspect what actually reached the server.
                java.nio.file.Files.write(uploaded.toPath(), r.body().bytes());
            }
            // Six frames, as `tinyVideo` encodes, show the uploaded file is the recording after
            // compression, with no frame lost.
            assertEquals(6, FrameGrab.createFrameGrab(NIOUtils.readableChannel(uploaded)).getVideoTrack().getMeta().getTotalFrames());
        } finally {
            // Deletes only the video this test created, matched by its exact name.
            for (JsonElement v : videos()) {
                if (v.getAsJsonObject().get("videoName").getAsString().equals(videoName)) {
                    call("/record/deleteVideosInfo", "videoRecordIds", v.getAsJsonObject().get("videoRecordId").getAsString());
                }
            }
        }
    }

    @Test
    public void aNewVideoNeedsNoPendingUploadDealtProductsAndASignature() throws Exception {
        // A stopped upload kept in preferences shows as an extra row, so the list has more than
        // one item.
        PrefsUtil.putString(Constants.videoRecordKey, pending(1));
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        row(screen, list, 0);
        screen.findViewById(R.id.btn_native).performClick();
        // While any upload is unfinished, picking a local video is refused.
        assertEquals("一次只能上传一个视频，存在未上传完成的视频", ShadowToast.getTextOfLatestToast());

        // a picked video, for which the cloud video service gives no upload signature
        PrefsUtil.putString(Constants.videoRecordKey, "");
        // A new screen is opened after the key is cleared, so it reads the empty pending state.
        MineVideoRecordActivity fresh = open(MineVideoRecordActivity.class, null);
        fresh.findViewById(R.id.btn_native).performClick();
        clickText(shown("请选择产品"), "确认");
        Intent pick = next(fresh);
        // The picker is limited to a single video.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        ArrayList<Media> chosen = new ArrayList<>();
        chosen.add(new Media("/sdcard/DCIM/V000002.mp4", "V000002.mp4", 1));
        shadowOf(fresh).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
        Dialog customers = shown("请选择客户");
        String none = "{\"status\":1,\"message\":\"操作成功\",\"data\":{\"signature\":\"\"}}";
        // Only `/record/getSignature` is answered with an empty signature; every other request
        // goes on to the backend.
        TestSupport.through(chain -> !chain.request().url().encodedPath().equals("/record/getSignature") ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), none)).build(), () -> {
            // Confirming the customers asks for the signature, and the empty one must end in the
            // failure toast.
            clickText(customers, "确认");
            toast("签名获取失败");
            return null;
        });

        // an adviser with no dealt product
        TestSupport.signInAs("13800138001");
        MineVideoRecordActivity other = open(MineVideoRecordActivity.class, null);
        other.findViewById(R.id.btn_record).performClick();
        toast("您暂时没有成交产品记录");
    }

    @Test
    public void aVideoWhoseCoverCannotBeTakenEndsWithAMessage() throws Exception {
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
        screen.findViewById(R.id.btn_native).performClick();
        clickText(shown("请选择产品"), "确认");
        // the retriever knows no frame of this video, so no cover comes out of it
        ArrayList<Media> chosen = new ArrayList<>();
        chosen.add(new Media(tinyVideo().getPath(), "V000001.mp4", 1));
        shadowOf(screen).receiveResult(next(screen), 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
        clickText(shown("请选择客户"), "确认");
        toast("视频压缩错误");
        // After the compression error, no dialog is left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplyAfterTheScreenClosedIsDropped() throws Exception {
        // an exception on the main thread fails the test, as it ends the app on a phone
        Thread main = Thread.currentThread();
        // The previous handler is kept so the `finally` block can restore it for later tests.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        // the list request fails, as with no network, once the screen is closed
        Semaphore closed = new Semaphore(0);
        try {
            TestSupport.through(chain -> {
                // This wait runs on the request's own thread. If the list request ran on the main
                // thread, `setup()` would never return and release the permit.
                closed.acquireUninterruptibly();
                throw new IOException("network is unreachable");
            }, () -> {
                // Creates, starts and destroys the screen while its list request is still blocked.
                Robolectric.buildActivity(MineVideoRecordActivity.class).setup().pause().stop().destroy();
                closed.release();
                // The failure still shows the network toast, and reaching here without an uncaught
                // exception is the point of the test.
                toast("网络异常");
                return null;
            });
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void deleteChosenVideos() throws Exception {
        // Saving a video needs a current signature, so one is fetched first.
        String signature = call("/record/getSignature").getAsJsonObject("data").get("signature").getAsString();
        call("/record/saveVideosInfo", "signature", signature, "fileid", "vod-own", "videoUrl", "/sbce/download/picture/own.mp4",
                "coverUrl", "", "productId", "2", "progress", "100", "uploadTime", LocalDate.now().toString(), "videoName", "待删除的视频");
        int stored = videos().size();
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == stored);
        // The right title text switches the list into choosing mode and turns into the cancel
        // label.
        screen.findViewById(R.id.navigation_rightText).performClick();
        assertEquals("取消", text(screen, R.id.navigation_rightText));
        // Chooses row 0, which is the video just saved because the list shows the newest first.
        row(screen, list, 0).findViewById(R.id.rb_btn).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "是否删除当前选中数据"));
        clickText(ShadowDialog.getLatestDialog(), "确认");
        toast("数据删除成功");
        // The row is gone as soon as the success toast shows, without reloading the screen.
        assertEquals(stored - 1, list.getAdapter().getItemCount());
        assertFalse(call("/record/getUserUploadVideos").toString().contains("待删除的视频"));
    }

    @Test
    public void deletingNeedsAChoiceAndSparesTheUploadingVideo() throws Exception {
        // A running upload (status 0) takes row 0.
        PrefsUtil.putString(Constants.videoRecordKey, pending(0));
        MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        screen.findViewById(R.id.navigation_rightText).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        // Deleting with nothing chosen is refused.
        assertEquals("请先选择数据", ShadowToast.getTextOfLatestToast());
        CheckBox uploading = row(screen, list, 0).findViewById(R.id.rb_btn);
        uploading.performClick();
        assertEquals("正在上传中的数据不允许删除", ShadowToast.getTextOfLatestToast());
        // The uploading row cannot be chosen; its box is unchecked again after the toast.
        assertFalse(uploading.isChecked());
        // Clears the toasts so the next assertion reads a toast shown afterwards, not the earlier
        // one.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrolledRowsShowOnlyTheirOwnProgressAndChoice() throws Exception {
        PrefsUtil.putString(Constants.videoRecordKey, pending(0));
        String signature = call("/record/getSignature").getAsJsonObject("data").get("signature").getAsString();
        // Thirty extra videos make the list longer than the window, so row views get reused while
        // scrolling.
        for (int i = 0; i < 30; i++) {
            call("/record/saveVideosInfo", "signature", signature, "fileid", "vod-many", "videoUrl", "/sbce/download/picture/many.mp4",
                    "coverUrl", "", "productId", "2", "progress", "100", "uploadTime", LocalDate.now().toString(), "videoName", "多条视频" + i);
        }
        try {
            MineVideoRecordActivity screen = open(MineVideoRecordActivity.class, null);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // One more than the stored videos, for the pending upload row.
            int count = videos().size() + 1;
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == count);
            // Lays out the list so it has child views to scroll.
            TestSupport.layout(screen);
            // the upload goes on while its row is scrolled off and its view shows another video
            swipe(screen, list, 1500);
            // Progress for the uploading row, which is now off screen. A view reused for another
            // video must keep showing 100%.
            screen.adapter.updateProgress(55);
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals("100%", text(list.getChildAt(i), R.id.tv_progress));
            }
            // a video chosen for deleting, scrolled off: no other row shows as chosen
            swipe(screen, list, -1500);
            screen.findViewById(R.id.navigation_rightText).performClick();
            TestSupport.layout(screen);
            ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_btn)).performClick();
            swipe(screen, list, 1500);
            for (int i = 0; i < list.getChildCount(); i++) {
                assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.rb_btn)).isChecked());
            }
        } finally {
            // Removes all thirty videos, matched by the name prefix, whatever the assertions did.
            for (JsonElement v : videos()) {
                if (v.getAsJsonObject().get("videoName").getAsString().startsWith("多条视频")) {
                    call("/record/deleteVideosInfo", "videoRecordIds", v.getAsJsonObject().get("videoRecordId").getAsString());
                }
            }
        }
    }

    // ---- helpers

    private static ContractDetailsActivity details(int id) {
        return open(ContractDetailsActivity.class, new Intent().putExtra("detailId", id));
    }

    private static JsonArray videos() throws Exception {
        // The videos in the order the backend returns them, which the tests take as newest first.
        return call("/record/getUserUploadVideos").getAsJsonObject("data").getAsJsonArray("videos");
    }

    /** Picks 借调 in the status dialog and returns the name dialog that follows. */
    private static Dialog lend(Dialog status) {
        // Choosing lending and confirming opens the name dialog, which then becomes the latest
        // dialog.
        status.findViewById(R.id.tv_secondment).performClick();
        clickText(status, "确认");
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.txt_value)).setText(value);
        clickText(dialog, "确认");
    }

    /** Scrolls the list by small steps, as a finger does, so the views of rows that leave the window go to rows that come in. */
    private static void swipe(Activity screen, RecyclerView list, int dy) {
        // Makes `abs(dy)/50` steps of 50 pixels, dropping the remainder: 1520 gives 30 steps, or
        // 1500 pixels. The sign sets the direction, and a `dy` under 50 scrolls nothing.
        for (int i = 0; i < Math.abs(dy) / 50; i++) {
            list.scrollBy(0, Integer.signum(dy) * 50);
        }
        // Lays out after scrolling, so the reused views are bound to their new rows before the
        // assertions.
        TestSupport.layout(screen);
    }

    /** Waits for the dialog with this title. */
    private static Dialog shown(String title) throws Exception {
        // Keeps waiting while an earlier dialog is still the latest or is not showing, until the
        // titled one appears.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog(), title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** An unfinished upload as the screen keeps it between visits (status 0 uploading, 1 stopped). */
    private static String pending(int status) {
        // Progress 40 and today's date, with file paths that point at nothing. Only `uploadStatus`
        // differs between the two states.
        return "{\"videoName\":\"未传完的视频\",\"uploadTime\":\"" + LocalDate.now() + "\",\"progress\":40,\"uploadStatus\":" + status
                + ",\"fileName\":\"未传完的视频.mp4\",\"videoPath\":\"/none/a.mp4\",\"coverPath\":\"/none/a.png\",\"signature\":\"\"}";
    }

    /** Six frames of 96x64 H.264, made here with the same codec library the app compresses with. */
    private static File tinyVideo() throws Exception {
        // Lives under the storage folder's DCIM directory, and `mkdirs` creates that folder on a
        // fresh storage.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/V000001.mp4");
        file.getParentFile().mkdirs();
        // The second argument is the frame rate, so six frames make one second of video.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 6);
        for (int f = 0; f < 6; f++) {
            Picture pic = Picture.create(96, 64, ColorSpace.RGB);
            byte[] rgb = pic.getPlaneData(0);
            for (int i = 0; i < rgb.length; i++) {
                // `i / 3` is the pixel index and `% 96` its column, shifted by 20 per frame, then
                // moved into the signed byte range. For example, i=3 with f=1 gives 1+20=21, which
                // is stored as -107.
                rgb[i] = (byte) ((i / 3 % 96 + f * 20) % 256 - 128);
            }
            encoder.encodeNativeFrame(pic);
        }
        // Writes the container's index; without it the file cannot be read back frame by frame.
        encoder.finish();
        return file;
    }
}
