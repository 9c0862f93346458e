/*
 * Tests the settings screen, logout and the two-screen password change under Robolectric, each
 * starting from a session that setUp signs in. Results are read from views, toasts, dialogs,
 * stored prefs and the backend through call and login. A test that changes liming's password
 * restores it in finally, so the next setUp can still sign in.
 */
package com.elderen.session;

import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.find;
import static com.elderen.TestSupport.text;
import static com.elderen.session.Ui.assertToast;
import static com.elderen.session.Ui.call;
import static com.elderen.session.Ui.click;
import static com.elderen.session.Ui.login;
import static com.elderen.session.Ui.next;
import static com.elderen.session.Ui.restorePassword;
import static com.elderen.session.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.login.LoginActivity;
import com.elderen.activity.mine.setting.ChangePasswordActivity;
import com.elderen.activity.mine.setting.OldPasswordActivity;
import com.elderen.activity.mine.setting.SettingActivity;
import com.elderen.common.util.PrefsUtil;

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
import java.time.Duration;

/** Jobs 68, 8 and 69 of issue 14: the settings screen, logging out and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
    }

    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 * 1024 = 3072 bytes, which the screen should show as "3KB" if nothing else sits in
            // the cache.
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = settings();
        assertEquals("V1.0", text(settings, R.id.text_version));
        assertEquals("3KB", text(settings, R.id.text_cash_size));
        click(settings, R.id.setting_cache);
        // The file is already gone right after the click, while the size label and the toast are
        // only checked after the clock moves 500 ms.
        assertFalse(junk.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0kb", text(settings, R.id.text_cash_size));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenRevokesTheTokenAndOpensLogin() throws Exception {
        // Read before logging out so the old token can be tested against the backend afterwards.
        String token = PrefsUtil.getStringOrEmpty("token");
        SettingActivity settings = settings();
        click(settings, R.id.setting_login_out);
        assertNotNull(find(ShadowDialog.getLatestDialog(), "是否确认退出"));
        // Cancel must leave everything as it was: dialog closed, no screen opened, token kept.
        clickText(ShadowDialog.getLatestDialog(), "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(token, PrefsUtil.getStringOrEmpty("token"));

        click(settings, R.id.setting_login_out);
        clickText(ShadowDialog.getLatestDialog(), "确认");
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", PrefsUtil.getStringOrEmpty("token"));
        // Logout clears the stored account as well as the token.
        assertEquals("", PrefsUtil.getStringOrEmpty("account"));
        // The backend revokes the token asynchronously, so this polls until the old token yields
        // status -1.
        TestSupport.idleUntil(() -> call("/user/personalData/getUserInfo", token).get("status").getAsInt() == -1);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.setting_password);
        OldPasswordActivity old = Robolectric.buildActivity(OldPasswordActivity.class, next(settings)).setup().get();
        type(old, R.id.old_password, "liming123");
        click(old, R.id.navigation_rightText);
        Intent intent = next(old);
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        type(change, R.id.new_password, "newpass456");
        type(change, R.id.again_password, "newpass456");
        try {
            // assertToast presses save and expects the success toast.
            assertToast("密码修改成功!", change, R.id.navigation_rightText);
            assertTrue(change.isFinishing());
            assertEquals(1, login("liming", "newpass456").get("status").getAsInt());
            // Status 0 shows the old password stopped working, not just that a new one was added.
            assertEquals(0, login("liming", "liming123").get("status").getAsInt());
        } finally {
            // Put back even when an assertion fails, so liming123 holds for later tests.
            restorePassword("newpass456");
        }
    }

    @Test
    public void changePasswordChecks() throws Exception {
        OldPasswordActivity old = Robolectric.buildActivity(OldPasswordActivity.class).setup().get();
        // Clears any toast left over from signing in, so the null checks below see only this
        // click.
        ShadowToast.reset();
        click(old, R.id.navigation_rightText);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // With the old-password field empty, the click shows no toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        type(old, R.id.old_password, "liming124");
        assertToast("原密码错误", old, R.id.navigation_rightText);
        assertNull(shadowOf(old).getNextStartedActivity());

        // Built without extras; the checks below fail before any request would use them.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertToast("请输入新密码!", change, R.id.navigation_rightText);
        type(change, R.id.new_password, "abcdefg");
        assertToast("密码需包含英文与数字6~18位", change, R.id.navigation_rightText);
        type(change, R.id.new_password, "abc123");
        assertToast("请再次输入密码", change, R.id.navigation_rightText);
        type(change, R.id.again_password, "abc124");
        assertToast("两次输入的密码不一致", change, R.id.navigation_rightText);
        // None of the refused attempts changed the password, so liming123 still logs in.
        assertEquals(1, login("liming", "liming123").get("status").getAsInt());
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }
}
