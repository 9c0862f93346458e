/*
 * Robolectric tests that drive the mine tab, the my-information screens, the personal homepage and
 * the screens the homepage manages against a running backend. Each test checks both what the UI
 * shows and what the backend stores afterwards. Every test first reaches the backend and signs in,
 * then opens each screen with the intent the app itself started. Any activity the app starts is
 * answered by hand with receiveResult, so the result plumbing between screens is exercised too.
 * Backend state is read back through call(), and tests that change a profile field, motto or
 * featured product restore it in a finally block so later tests start from the same data.
 */
package com.elderen.mine;

import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.find;
import static com.elderen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.activity.mine.MineInformationActivity;
import com.elderen.activity.mine.MineInformationEditActivity;
import com.elderen.activity.mine.MineQRCodeActivity;
import com.elderen.activity.mine.MineVideoRecordActivity;
import com.elderen.activity.mine.contract.ContractManageActivity;
import com.elderen.activity.mine.homepage.ExperienceAddActivity;
import com.elderen.activity.mine.homepage.ExperienceManageActivity;
import com.elderen.activity.mine.homepage.FeaturedProductManageActivity;
import com.elderen.activity.mine.homepage.MienPhotoManageActivity;
import com.elderen.activity.mine.homepage.MienPhotoZoomActivity;
import com.elderen.activity.mine.homepage.MineHomePageActivity;
import com.elderen.activity.mine.homepage.QRCodeShowActivity;
import com.elderen.activity.mine.homepage.SearchCheckProductActivity;
import com.elderen.activity.mine.setting.SettingActivity;
import com.elderen.activity.product.BankCardAddActivity;
import com.elderen.activity.product.BankCardManageActivity;
import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.JDConnection;
import com.elderen.fragment.mine.MineFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Issue 20, jobs 50-62: the mine tab, my information, the personal homepage and what it manages. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Common path prefix of the personal-data endpoints, and helpers append the action name to it;
     * for example ME + "getUserInfo" gives "/user/personalData/getUserInfo".
     */
    private static final String ME = "/user/personalData/";

    /**
     * Runs before every test, so each test starts signed in, and the static helpers below post to
     * the backend as that same user.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.backend();
        TestSupport.signIn();
    }

    // ---- 50, 51

    @Test
    public void mineTabLoadsTheProfileAndOpensItsEntries() throws Exception {
        // setup() drives the activity through create, start and resume, so the mine fragment is
        // attached and its profile load has begun.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main);
        // The profile arrives asynchronously, so the test waits for the name view before checking
        // prefs; checking earlier could read values not yet written.
        TestSupport.idleUntil(() -> "李明".equals(text(tab, R.id.tv_name)));
        // The loaded profile must be cached in prefs with exactly the values the backend returns
        // for the same keys.
        assertEquals(user("weixinTwoDimensionCode"), PrefsUtil.getString("weixinTwoDimensionCode"));
        assertEquals(user("tjcode"), PrefsUtil.getString("tjcode"));
        // Drops the activities started during startup, so each next(main) in the loop returns only
        // what the matching click started.
        shadowOf(main).clearNextStartedActivities();
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. Keep both
        // arrays the same length and in the same order when adding an entry.
        int[] ids = {R.id.lin_mine_page, R.id.lin_contract, R.id.lin_setting, R.id.lin_double_file, R.id.img_msg, R.id.img_head_icon};
        Class<?>[] screens = {MineHomePageActivity.class, ContractManageActivity.class, SettingActivity.class,
                MineVideoRecordActivity.class, MessageMainActivity.class, MineInformationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            // next() consumes one started intent per click. A click that starts nothing gives a
            // null intent, and screen() then fails on it.
            assertEquals(screens[i].getName(), screen(next(main)));
        }
    }

    @Test
    public void myInformationShowsTheLoadedProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the profile has been cached in prefs, using tjcode as the sign, before the
        // information screen that shows these values is opened.
        TestSupport.idleUntil(() -> PrefsUtil.getString("tjcode") != null);
        shadowOf(main).clearNextStartedActivities();
        mineTab(main).findViewById(R.id.img_head_icon).performClick();
        // open() first checks that the click really started MineInformationActivity, then builds
        // the screen from that same intent.
        Activity info = open(MineInformationActivity.class, next(main));
        // Runs parallel to keys below: each view must show the backend value stored under the key
        // at the same index.
        int[] ids = {R.id.text_name, R.id.text_nickname, R.id.text_phone, R.id.text_mail, R.id.text_filiale, R.id.text_department,
                R.id.text_position, R.id.text_referral_code};
        String[] keys = {"realName", "nickname", "phone", "useEmail", "companyName", "departmentName", "position", "tjcode"};
        for (int i = 0; i < ids.length; i++) {
            // The key is passed as the assert message, so a mismatch names the field that differs.
            assertEquals(keys[i], user(keys[i]), text(info, ids[i]));
        }
        // Also pins the display name to the seeded value, so a backend with different seed data
        // fails here.
        assertEquals("李明", text(info, R.id.text_name));
    }

    // ---- 52, 53

    @Test
    public void changeTheAvatarFromTheAlbumCropAndUpload() throws Exception {
        // Opened directly with no intent, so open() skips its component check.
        MineInformationActivity info = open(MineInformationActivity.class, null);
        info.findViewById(R.id.rel_avatar).performClick();
        // Choosing the local album option starts the ACTION_PICK intent that pickAndCrop expects
        // first.
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        pickAndCrop(info);
        // The upload runs asynchronously, so the test waits for the success toast instead of
        // asserting at once.
        toast("上传成功!");
        // The avatar name cached in prefs must equal the backend's value and also download with
        // status 200 from the picture endpoint, which proves the file really arrived.
        String avatar = PrefsUtil.getString("avatar");
        assertEquals(avatar, user("avatar"));
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(TestSupport.backend() + "/sbce/download/picture/" + avatar)
                .build()).execute().code());
    }

    @Test
    public void uploadOrReplaceTheWechatQrCode() throws Exception {
        // On the first upload no code exists yet, so the wechat row opens the upload chooser
        // directly.
        MineInformationActivity info = open(MineInformationActivity.class, null);
        info.findViewById(R.id.rel_wechat).performClick();
        clickText(ShadowDialog.getLatestDialog(), "上传二维码");
        pickAndCrop(info);
        toast("上传成功!");
        String first = PrefsUtil.getString("weixinTwoDimensionCode");
        assertEquals(first, user("weixinTwoDimensionCode"));
        // now that a code exists, the row opens the code's own screen, whose 更换 replaces it
        info.findViewById(R.id.rel_wechat).performClick();
        MineQRCodeActivity qr = open(MineQRCodeActivity.class, next(info));
        assertEquals("我的二维码", text(qr, R.id.navigation_title));
        // Clears the first success toast, so the toast() wait below can only be satisfied by the
        // replacement upload.
        ShadowToast.reset();
        // On the code screen, the right-hand navigation text is the replace action.
        qr.findViewById(R.id.navigation_rightText).performClick();
        clickText(ShadowDialog.getLatestDialog(), "上传二维码");
        pickAndCrop(qr);
        toast("上传成功!");
        // A replacement must produce a new stored name rather than reuse the old one, and prefs
        // and the backend must agree on it.
        assertNotEquals(first, PrefsUtil.getString("weixinTwoDimensionCode"));
        assertEquals(PrefsUtil.getString("weixinTwoDimensionCode"), user("weixinTwoDimensionCode"));
    }

    @Test
    public void aCropAppThatReturnsNoDataStillUploads() throws Exception {
        // The code screen is opened directly instead of through my information.
        MineQRCodeActivity qr = open(MineQRCodeActivity.class, null);
        qr.findViewById(R.id.navigation_rightText).performClick();
        clickText(ShadowDialog.getLatestDialog(), "上传二维码");
        // A null crop result models a crop app that returns no intent, so the upload must rely
        // only on the file written at EXTRA_OUTPUT.
        pickAndCrop(qr, null);
        toast("上传成功!");
    }

    @Test
    public void anExpiredLoginDuringAnUploadLeadsToTheLoginScreen() throws Exception {
        // Logs the session out on the backend first, so the upload made later is answered as not
        // signed in.
        TestSupport.post("/user/login/exitLogin", "{}");
        MineInformationActivity info = open(MineInformationActivity.class, null);
        info.findViewById(R.id.rel_avatar).performClick();
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        pickAndCrop(info);
        // Waits on the static JDConnection.loginLost flag before looking for the login screen.
        TestSupport.idleUntil(() -> JDConnection.loginLost);
        // The login screen is started from the application context rather than from the info
        // activity, so the application's shadow is the one queried.
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void anAvatarThatStorageCannotTakeIsReportedAsAFailedUpload() throws Exception {
        MineInformationActivity info = open(MineInformationActivity.class, null);
        info.findViewById(R.id.rel_avatar).performClick();
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        // These steps repeat pickAndCrop by hand, because the storage root must be swapped between
        // writing the crop and returning it.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        writeImage(picked);
        shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = next(info);
        writeImage(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // the cropped avatar is saved for the upload where no folder can be made
        ShadowEnvironment.setExternalStorageDirectory(new File(picked, "storage").toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toast("网络异常");
    }

    // ---- 54

    @Test
    public void changePhoneEmailAndNickname() throws Exception {
        // keys, before and values are all indexed by type - 1. Type 1 is phone, type 2 is email
        // and type 3 is nickname, matching the type extra the edit screen reads.
        String[] keys = {"phone", "useEmail", "nickname"};
        // Captures the current values before anything changes, so the finally block can restore
        // them.
        String[] before = {user(keys[0]), user(keys[1]), user(keys[2])};
        String[] values = {"13800138999", "liming.new@elderen.example", "明哥哥"};
        try {
            for (int type = 1; type <= 3; type++) {
                // Phone has its own input; email and nickname share txt_email, and the type extra
                // decides which meaning it has.
                MineInformationEditActivity edit = open(MineInformationEditActivity.class, new Intent().putExtra("type", type));
                ((EditText) edit.findViewById(type == 1 ? R.id.txt_phone : R.id.txt_email)).setText(values[type - 1]);
                edit.findViewById(R.id.navigation_rightText).performClick();
                // Saving is asynchronous and the screen finishes once it is done; only then are
                // the toast, prefs and backend compared.
                TestSupport.idleUntil(edit::isFinishing);
                assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
                assertEquals(values[type - 1], PrefsUtil.getString(keys[type - 1]));
                assertEquals(values[type - 1], user(keys[type - 1]));
            }
        } finally {
            // Restores each field through the same endpoints with the captured values, even after
            // a failed assertion, so other tests keep their seed data.
            call(ME + "modifyUserPhone", "userPhone", before[0]);
            call(ME + "modifyUserEmail", "userEmail", before[1]);
            call(ME + "updateNickName", "nickName", before[2]);
        }
    }

    @Test
    public void phoneNeedsElevenCharactersAndNicknameTakesTenWithoutEmoji() throws Exception {
        // Ten digits, one short of the required eleven, must be refused locally with a toast while
        // the screen stays open.
        MineInformationEditActivity phone = open(MineInformationEditActivity.class, new Intent().putExtra("type", 1));
        ((EditText) phone.findViewById(R.id.txt_phone)).setText("1380013800");
        phone.findViewById(R.id.navigation_rightText).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());

        // Type 3 reuses the email input and relabels it as the nickname field.
        MineInformationEditActivity nick = open(MineInformationEditActivity.class, new Intent().putExtra("type", 3));
        EditText input = nick.findViewById(R.id.txt_email);
        assertEquals("昵称", text(nick, R.id.tv_email));
        // Eleven characters are typed, and the input filter keeps only the first ten.
        input.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", input.getText().toString());
        // An emoji written as a surrogate pair inside the filter's ranges is rejected while
        // typing: a toast appears and the whole text is cleared, not just the emoji.
        input.setText("明\ud83d\ude00");
        assertEquals("暂不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // Resets toasts so the next check cannot pass on the typing filter's earlier toast.
        ShadowToast.reset();
        // an emoji outside the typing filter's ranges is still refused when saving
        input.setText("明\ud83e\udd84");
        nick.findViewById(R.id.navigation_rightText).performClick();
        assertEquals("暂不支持输入表情", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored nickname at its seed value.
        assertEquals("明哥", user("nickname"));
    }

    // ---- 55

    @Test
    public void myBankCardsAndAddingOne() throws Exception {
        MineInformationActivity info = open(MineInformationActivity.class, null);
        info.findViewById(R.id.rel_bankcard).performClick();
        BankCardManageActivity cards = open(BankCardManageActivity.class, next(info));
        assertEquals("我的银行卡", text(cards, R.id.navigation_title));
        RecyclerView list = cards.findViewById(R.id.recyclerView_bank_card_manage);
        // The expected row count comes from the backend, so the list must show every stored card,
        // and the wait ends only when the counts match.
        int stored = call(ME + "gitUserBankCards").getAsJsonArray("data").size();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == stored);
        // Requires at least two stored cards, so the list is checked with more than one row.
        assertTrue(stored >= 2);

        cards.findViewById(R.id.navigation_rightText).performClick();
        Intent add = next(cards);
        BankCardAddActivity form = open(BankCardAddActivity.class, add);
        // Appends the last eight digits of the clock, so millis ending in 12345678 give
        // 6222020012345678. Leading zeros are dropped, so the number can be shorter than sixteen
        // digits, and each run adds a different card.
        String number = "62220200" + System.currentTimeMillis() % 100000000L;
        ((EditText) form.findViewById(R.id.txt_bank_number)).setText(number);
        ((EditText) form.findViewById(R.id.txt_bank_name)).setText("工商银行");
        ((EditText) form.findViewById(R.id.txt_bank_opening)).setText("北京海淀支行");
        form.findViewById(R.id.btn_next).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form and the list were built as separate activities, so the form's result code and
        // intent are handed back to the list by hand to trigger its refresh.
        shadowOf(cards).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // After the result comes back, the list must grow by exactly one row.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == stored + 1);
        // Searching the reply text confirms that the new number reached the backend.
        assertTrue(call(ME + "gitUserBankCards").toString().contains(number));
    }

    // ---- 57-62

    @Test
    public void personalHomepageShowsThePageAndItsShareAndContactActions() throws Exception {
        MineHomePageActivity home = homepage();
        // The page data is fetched straight from the backend and used as the reference for what
        // the screen shows.
        JsonObject page = page();
        JsonObject me = page.getAsJsonObject("ucenterInfo");
        assertEquals(me.get("nickName").getAsString(), text(home, R.id.tv_name));
        assertEquals(me.get("investorHeart").getAsString(), text(home, R.id.text_sign));
        assertEquals(me.get("companyInfo").getAsString(), text(home, R.id.tv_company_info));
        assertEquals(page.getAsJsonArray("recommendProducts").size(), count(home, R.id.recyclerView));
        // Three style photos are expected on the homepage.
        assertEquals(3, count(home, R.id.recycler_view_mien));

        // Opens the share sheet, whose dialog only shows after its thumbnail has loaded.
        home.findViewById(R.id.navigation_rightText).performClick();
        // the image loader delivers in timed batches, so the clock has to move while waiting for the thumbnail
        TestSupport.idleUntil(() -> {
            // Each poll moves the main looper's clock forward 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        clickText(ShadowDialog.getLatestDialog(), "微信");
        // Sharing starts a chooser, and the real share intent travels inside it under
        // EXTRA_INTENT.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must contain the share URL that the backend gives for this page.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page.getAsJsonObject("shareInfo").get("shareUrl").getAsString()));

        // The phone dialog shows the seeded number, and confirming starts ACTION_DIAL with a tel:
        // URI, which opens the dialer without placing a call.
        home.findViewById(R.id.img_phone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(find(phone, "当前手机号码") != null && find(phone, "13800138000") != null);
        clickText(phone, "拨打");
        Intent dial = next(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        // With no wechat code cached, the row offers a dialog whose action leads to my
        // information.
        home.findViewById(R.id.img_wechat).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "还未添加微信二维码"));
        clickText(ShadowDialog.getLatestDialog(), "去完善个人资料");
        assertEquals(MineInformationActivity.class.getName(), screen(next(home)));
    }

    @Test
    public void homepageAsksForAMissingPhoneAndShowsTheQrCodeAndPhotos() throws Exception {
        MineHomePageActivity home = homepage();
        // Blanking the cached phone makes the phone row ask for a number instead of offering to
        // dial.
        PrefsUtil.putString("phone", "");
        home.findViewById(R.id.img_phone).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "还未添加手机号码"));
        clickText(ShadowDialog.getLatestDialog(), "去完善个人信息");
        assertEquals(MineInformationActivity.class.getName(), screen(next(home)));
        // Caching the backend's code makes the wechat row open the code display screen instead of
        // the prompt.
        PrefsUtil.putString("weixinTwoDimensionCode", user("weixinTwoDimensionCode"));
        home.findViewById(R.id.img_wechat).performClick();
        open(QRCodeShowActivity.class, next(home));
        // a style photo fills its tile and opens large
        TestSupport.assertFillsItsSlot(home, row(home, home.findViewById(R.id.recycler_view_mien), 0).findViewById(R.id.iv_mien_photo));
        // Tapping the first style photo starts the zoom screen.
        row(home, home.findViewById(R.id.recycler_view_mien), 0).performClick();
        Intent zoom = next(home);
        // imgUrl is the picture endpoint plus the first name in the static
        // MineHomePageActivity.styleImages list.
        assertEquals(TestSupport.backend() + "/sbce/download/picture/" + MineHomePageActivity.styleImages.get(0), zoom.getStringExtra("imgUrl"));
        View large = open(MienPhotoZoomActivity.class, zoom).findViewById(R.id.miv_image);
        // The zoomed view keeps a 110 to 83 width-to-height ratio under integer division; a width
        // of 1100 gives a height of 830.
        assertEquals(large.getLayoutParams().width * 83 / 110, large.getLayoutParams().height);
    }

    @Test
    public void chooseAMotto() throws Exception {
        // Saves the current motto so the finally block can restore it.
        String before = motto();
        MineHomePageActivity home = homepage();
        try {
            // a touch anywhere on the motto row, the motto itself too, opens the mottos
            TestSupport.tap(home, home.findViewById(R.id.text_sign));
            // Keeps the start intent, because the chosen motto is replayed into the homepage
            // against it.
            Intent start = next(home);
            ExperienceManageActivity choose = open(ExperienceManageActivity.class, start);
            RecyclerView list = choose.findViewById(R.id.recyclerView_promotion);
            // The mottos are read from the backend both to size the wait and to know which text
            // sits at index 2.
            JsonArray anas = call(ME + "getAnaList").getAsJsonArray("data");
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == anas.size());
            // Selects the third row, then saves with the right-hand action.
            row(choose, list, 2).performClick();
            choose.findViewById(R.id.navigation_rightText).performClick();
            TestSupport.idleUntil(choose::isFinishing);
            String chosen = anas.get(2).getAsJsonObject().get("anaName").getAsString();
            // The chooser finishes with result code 100, and the same code and intent are replayed
            // into the homepage, which must then show and store the chosen text.
            assertEquals(100, shadowOf(choose).getResultCode());
            shadowOf(home).receiveResult(start, 100, shadowOf(choose).getResultIntent());
            assertEquals(chosen, text(home, R.id.text_sign));
            assertEquals(chosen, motto());
        } finally {
            // Puts the original motto back even if an assertion failed.
            call(ME + "saveUserAna", "ana", before);
        }
    }

    @Test
    public void savingAMottoNeedsOneChosen() throws Exception {
        // Saving with nothing selected must show a toast and keep the screen open.
        ExperienceManageActivity choose = open(ExperienceManageActivity.class, null);
        choose.findViewById(R.id.navigation_rightText).performClick();
        assertEquals("请先选择一条心得再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void writeAMottoOfOnesOwn() throws Exception {
        String before = motto();
        try {
            ExperienceManageActivity choose = open(ExperienceManageActivity.class, null);
            choose.findViewById(R.id.btn_custom).performClick();
            Intent start = next(choose);
            ExperienceAddActivity write = open(ExperienceAddActivity.class, start);
            // An empty save is refused with a prompt.
            write.findViewById(R.id.navigation_rightText).performClick();
            assertEquals("请输入语录心得", ShadowToast.getTextOfLatestToast());
            // A suffix of up to three digits from the clock makes the text differ between runs;
            // millis ending in 042 give the suffix 42.
            String own = "用心做事" + System.currentTimeMillis() % 1000;
            ((EditText) write.findViewById(R.id.text_experience)).setText(own);
            // The counter shows the typed length over 100. The four-character prefix plus a one-
            // to three-digit suffix gives between 5/100 and 7/100.
            assertEquals(own.length() + "/100", text(write, R.id.tv_text_count));
            write.findViewById(R.id.navigation_rightText).performClick();
            TestSupport.idleUntil(write::isFinishing);
            // The written text flows back: the write screen finishes and its result is handed to
            // the chooser. The chooser then finishes itself with code 100 and the text under ana,
            // the same shape a picked motto has.
            shadowOf(choose).receiveResult(start, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
            assertTrue(choose.isFinishing());
            assertEquals(100, shadowOf(choose).getResultCode());
            assertEquals(own, shadowOf(choose).getResultIntent().getStringExtra("ana"));
            // The backend must already hold the custom motto.
            assertEquals(own, motto());
        } finally {
            call(ME + "saveUserAna", "ana", before);
        }
    }

    @Test
    public void replaceAStylePhoto() throws Exception {
        MineHomePageActivity home = homepage();
        home.findViewById(R.id.lin_mien).performClick();
        MienPhotoManageActivity photos = open(MienPhotoManageActivity.class, next(home));
        RecyclerView list = photos.findViewById(R.id.recycler_view_mien);
        // Three photo slots are expected, matching the homepage.
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping the second slot replaces that photo, and index 1 is compared with the backend
        // afterwards.
        row(photos, list, 1).performClick();
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        // the app asks for no data back, only the file
        pickAndCrop(photos, null);
        toast("上传成功!");
        // The backend's second style image must equal the homepage's static list, so the shared
        // copy was updated after the upload.
        String stored = page().getAsJsonArray("styleDisplayImages").get(1).getAsString();
        assertEquals(stored, MineHomePageActivity.styleImages.get(1));
    }

    @Test
    public void deleteAFeaturedProduct() throws Exception {
        // Adds product 3 first, so there is a row to delete; the finally block removes it again if
        // the test stops early.
        call(ME + "addRecommendProduct", "productId", "3");
        try {
            MineHomePageActivity home = homepage();
            home.findViewById(R.id.lin_featured_product).performClick();
            FeaturedProductManageActivity manage = open(FeaturedProductManageActivity.class, next(home));
            RecyclerView list = manage.findViewById(R.id.recycler_view);
            // shown counts the rows before the deletion.
            int shown = list.getAdapter().getItemCount();
            // The first tap on the right-hand action enters delete mode and relabels it, while the
            // second tap, with no row picked, is refused.
            manage.findViewById(R.id.navigation_rightText).performClick();
            assertEquals("删除", text(manage, R.id.navigation_rightText));
            manage.findViewById(R.id.navigation_rightText).performClick();
            assertEquals("请选择一条数据", ShadowToast.getTextOfLatestToast());
            // Picks the last row, taken to be product 3 added above, by tapping its inner lin_item
            // view.
            row(manage, list, shown - 1).findViewById(R.id.lin_item).performClick();
            manage.findViewById(R.id.navigation_rightText).performClick();
            assertNotNull(find(ShadowDialog.getLatestDialog(), "是否删除该产品"));
            clickText(ShadowDialog.getLatestDialog(), "确认");
            toast("删除成功");
            // The list drops the row, and the backend no longer lists product 3.
            assertEquals(shown - 1, list.getAdapter().getItemCount());
            assertFalse(featured(3));
            // the pick went with its row
            manage.findViewById(R.id.navigation_rightText).performClick();
            assertEquals("请选择一条数据", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removes product 3 in case the test failed before deleting it.
            call(ME + "deleteRecommendProduct", "productId", "3");
        }
    }

    @Test
    public void addAFeaturedProductByNameSearch() throws Exception {
        MineHomePageActivity home = homepage();
        try {
            home.findViewById(R.id.lin_featured_product).performClick();
            FeaturedProductManageActivity manage = open(FeaturedProductManageActivity.class, next(home));
            manage.findViewById(R.id.tv_add_product).performClick();
            SearchCheckProductActivity search = open(SearchCheckProductActivity.class, next(manage));
            ((EditText) search.findViewById(R.id.edt_search)).setText("稳盈");
            // The search text fills the name suggestions, and the seed data must give exactly two
            // matches.
            RecyclerView names = search.findViewById(R.id.recycler_view_name);
            TestSupport.idleUntil(() -> names.getAdapter().getItemCount() == 2);
            // Choosing the second name lists its products, and the wait covers both the product
            // list and the save action becoming visible.
            row(search, names, 1).performClick();
            RecyclerView products = search.findViewById(R.id.search_recycler_view);
            TestSupport.idleUntil(() -> products.getAdapter().getItemCount() == 1
                    && search.findViewById(R.id.navigation_rightText).getVisibility() == View.VISIBLE);
            // Saving before any product is picked is refused.
            search.findViewById(R.id.navigation_rightText).performClick();
            assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
            row(search, products, 0).performClick();
            search.findViewById(R.id.navigation_rightText).performClick();
            TestSupport.idleUntil(search::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            // The new product must be appended at the end of the homepage's static
            // recommendProducts list, and the backend must list product 2.
            assertEquals("长青稳盈2号", MineHomePageActivity.recommendProducts.get(MineHomePageActivity.recommendProducts.size() - 1).getProductName());
            assertTrue(featured(2));
        } finally {
            // Removes product 2 again so the seed data stays unchanged.
            call(ME + "deleteRecommendProduct", "productId", "2");
        }
    }

    // ---- helpers, also used by ContractVideoJobsTest

    /** Opens the screen with the intent the app sent for it (checking that it is this screen's). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Only explicit intents are checked. A null intent, or one without a component, is built
        // as is, which is how tests open a screen directly.
        if (intent != null && intent.getComponent() != null) {
            assertEquals(screen.getName(), screen(intent));
        }
        // setup() runs the lifecycle up to resume, so views exist and first loads have started.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Removes and returns the next intent the activity started, or null when none is left, so each
     * call consumes one intent.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Fails on a null or implicit intent, such as a chooser or ACTION_DIAL, so it is used only on
     * explicit intents.
     */
    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static void toast(String text) throws Exception {
        // Waits until the latest toast has exactly this text; an older matching toast also
        // satisfies it, which is why some tests reset toasts first.
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View mineTab(MainActivity main) {
        // Returns the root view of the attached mine fragment and fails the test when no such
        // fragment is present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The homepage as the mine tab opens it, loaded. */
    private static MineHomePageActivity homepage() throws Exception {
        // The page counts as loaded once the company name view is non-empty.
        MineHomePageActivity home = open(MineHomePageActivity.class, null);
        TestSupport.idleUntil(() -> !text(home, R.id.tv_company_name).isEmpty());
        return home;
    }

    private static String user(String key) throws Exception {
        // Fetches the whole profile on every call and returns one field as a string; a missing or
        // null key makes the call fail.
        return call(ME + "getUserInfo").getAsJsonObject("data").get(key).getAsString();
    }

    private static JsonObject page() throws Exception {
        // Homepage data straight from the backend, used as the reference in screen checks and
        // cleanup.
        return call(ME + "getUserPrimaryPageInfo").getAsJsonObject("data");
    }

    private static String motto() throws Exception {
        // The motto is stored as investorHeart inside the page's ucenterInfo.
        return page().getAsJsonObject("ucenterInfo").get("investorHeart").getAsString();
    }

    private static boolean featured(int productId) throws Exception {
        // Scans the backend's featured list for the id, comparing productId as an int.
        for (JsonElement p : page().getAsJsonArray("recommendProducts")) {
            if (p.getAsJsonObject().get("productId").getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }

    private static int count(Activity a, int id) {
        // Counts adapter items rather than visible children, so rows off screen are included.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Lays the screen out tall enough for every row and returns the row's view. */
    static View row(Activity a, RecyclerView list, int position) {
        // Forces a 1080 by 6000 pixel layout so lower rows also get bound view holders.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which would
        // fail here.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickAndCrop(Activity screen) throws Exception {
        // The default crop result is an empty intent.
        pickAndCrop(screen, new Intent());
    }

    /** Answers the album with a picture, then plays the system crop screen: writes the crop where the app asked, returns the data. */
    private static void pickAndCrop(Activity screen, Intent cropData) throws Exception {
        // The first intent the screen starts must be the album pick.
        Intent pick = next(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is written to external storage and returned as a file URI.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        writeImage(picked);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = next(screen);
        // The app must then start the crop action; the test writes the cropped image to the path
        // of the EXTRA_OUTPUT URI the app chose, as a crop app would.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writeImage(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // cropData may be null to model a crop app that returns no data.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropData);
    }

    private static void writeImage(File file) throws Exception {
        // Creates a small 40 by 30 RGB image with one coloured pixel, enough for a valid PNG.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff8800);
        // Creates the parent folders first, so the write has a folder to land in.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    /** Posts to the backend as the signed-in adviser, the way the app does, and returns the reply. */
    static JsonObject call(String path, String... pairs) throws Exception {
        JsonObject body = new JsonObject();
        // pairs alternate key and value, so call(p, "ana", "x") posts {"ana":"x"}; the count must
        // be even, or the last key fails with an index error.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        // Every value is added as a JSON string, so ids such as productId are sent as "3".
        return TestSupport.post(path, body.toString());
    }
}
