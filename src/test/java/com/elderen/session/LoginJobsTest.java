/*
 * Drives the login screens under Robolectric against the backend prepared in setUp, typing into
 * views and clicking through the Ui helpers. Each test checks what followed: the next started
 * intent, toasts, stored prefs, and the backend's own answer for the stored token through call. A
 * flow that spans screens builds each next activity from the intent the previous one started, so
 * extras such as "phone" travel as they would on a device. SMS codes are read from BackendServer
 * only after the countdown view turns disabled. Tests that change liming's password put it back in
 * finally so the other tests can still log in.
 */
package com.elderen.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.elderen.session.Ui.assertToast;
import static com.elderen.session.Ui.call;
import static com.elderen.session.Ui.click;
import static com.elderen.session.Ui.login;
import static com.elderen.session.Ui.next;
import static com.elderen.session.Ui.restorePassword;
import static com.elderen.session.Ui.type;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.login.ForgotPasswordActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.activity.login.ResetPasswordActivity;
import com.elderen.activity.mine.setting.OldPasswordActivity;
import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.JDConnection;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import backend.BackendServer;

/**
 * Jobs 1-5 and 7 of issue 14: launch, the two logins, forgot password, the forced reset and session expiry. A launch with a
 * stored login is in WebJobsTest's found-tab test, a launch without one in LaunchTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Phone of the account liming; the password-login test checks that it is stored under "phone"
     * after logging in.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        // Only the backend is prepared, with nobody signed in, so every test here starts with no
        // stored token, as the first-login test's empty-token check relies on.
        TestSupport.backend();
    }

    @Test
    public void launchWithStorageDeniedShowsTheMessageAndExits() throws Exception {
        // The permission request is made by the activity LaunchActivity starts next, so that class
        // is loaded by name from the intent and built with that same intent.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent ask = shadowOf(launch).getNextStartedActivity();
        Activity grantor = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask)
                .setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(grantor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records permission requests but never answers them, so the denial is
        // delivered by hand, as if the user had refused the system prompt.
        grantor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // the user denies, then closes the library's tip with 取消
        Dialog tip = ShadowDialog.getLatestDialog();
        // An array so the anonymous SecurityManager can write to it; -1 remains if System.exit is
        // never reached.
        final int[] exit = {-1};
        // Kept so finally can reinstall whatever manager was active before.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that installing this manager and all other work in the test stay
            // allowed; only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before throwing, because the throw keeps System.exit from
                // ending the test JVM.
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((android.support.v7.app.AlertDialog) tip).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs any work posted to the main looper, in case the toast or the exit happens after
            // a post rather than directly in the click.
            idle();
        } catch (SecurityException expected) {
            // the exit, stopped so that the test JVM lives on
        } finally {
            // Reinstalled even when an assertion or other error escapes, so later tests never run
            // with exit intercepted.
            System.setSecurityManager(before);
        }
        assertEquals("拒绝存储权限无法使用APP。", ShadowToast.getTextOfLatestToast());
        // 0 proves System.exit(0) was called; a -1 here means the exit was never attempted.
        assertEquals(0, exit[0]);
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_account, "liming");
        type(login, R.id.txt_password, "liming123");
        click(login, R.id.rtv_login);
        // next returns the intent the login screen started, which must be MainActivity once the
        // backend accepts liming.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        String token = PrefsUtil.getStringOrEmpty("token");
        // The user id is stored as an int, while the push alias holds the same id as the string
        // "1001".
        assertEquals(1001, PrefsUtil.getInt(login, "userId"));
        assertEquals(PHONE, PrefsUtil.getStringOrEmpty("phone"));
        assertEquals("1001", PushAgent.getInstance(login).getAlias());
        // Status 1 shows the backend accepts the token the app stored, not merely that some token
        // was saved.
        assertEquals(1, call("/user/personalData/getUserInfo", token).get("status").getAsInt());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two spaces count as an empty account, so the check trims before testing for emptiness.
        type(login, R.id.txt_account, "  ");
        type(login, R.id.txt_password, "liming123");
        assertToast("账号不能为空", login, R.id.rtv_login);
        type(login, R.id.txt_account, "liming");
        type(login, R.id.txt_password, "");
        assertToast("密码不能为空", login, R.id.rtv_login);
        type(login, R.id.txt_password, "wrong123");
        // The format checks pass here, so this toast comes from the backend turning down the wrong
        // password.
        assertToast("账号或密码错误", login, R.id.rtv_login);
        // None of the three failed attempts may open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        LoginActivity login = codeTab();
        type(login, R.id.txt_phone, PHONE);
        click(login, R.id.ttv_time);
        TextView countdown = login.findViewById(R.id.ttv_time);
        // The countdown view turning disabled marks the code request as sent, so only then can
        // lastSmsCode return the code for this phone.
        TestSupport.idleUntil(() -> !countdown.isEnabled());
        type(login, R.id.txt_code, BackendServer.lastSmsCode(PHONE));
        click(login, R.id.rtv_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(1, call("/user/personalData/getUserInfo", PrefsUtil.getStringOrEmpty("token")).get("status").getAsInt());
    }

    @Test
    public void smsCodeChecks() throws Exception {
        LoginActivity login = codeTab();
        // With no phone typed, asking for a code and logging in show two different empty-phone
        // messages.
        assertToast("请输入手机号码", login, R.id.ttv_time);
        assertToast("手机号码不能为空", login, R.id.rtv_login);
        // Ten digits, one short of PHONE, so the length check fails before any request is made.
        type(login, R.id.txt_phone, "1380013800");
        assertToast("请输入正确的手机号码", login, R.id.ttv_time);
        type(login, R.id.txt_phone, PHONE);
        assertToast("验证码不能为空", login, R.id.rtv_login);
        click(login, R.id.ttv_time);
        TextView countdown = login.findViewById(R.id.ttv_time);
        TestSupport.idleUntil(() -> !countdown.isEnabled());
        // The leading "x" makes the code wrong whatever the backend sent.
        type(login, R.id.txt_code, "x" + BackendServer.lastSmsCode(PHONE));
        assertToast("验证码错误", login, R.id.rtv_login);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_password);
        // Built from the intent the login screen started, so the title below reflects what that
        // intent carries.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next(login)).setup().get();
        assertEquals("忘记密码", ((TextView) forgot.findViewById(R.id.navigation_title)).getText().toString());
        type(forgot, R.id.txt_phone, PHONE);
        click(forgot, R.id.nextBtn);
        // The code row becomes visible only once the phone has been accepted.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lin_code).getVisibility());
        Intent reset = verifyCode(forgot, PHONE);
        try {
            ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
            type(screen, R.id.txt_password, "newpass123");
            assertToast("重置密码成功!", screen, R.id.btn_submit);
            assertTrue(screen.isFinishing());
            // login calls the backend directly, so status 1 proves the new password was really
            // saved.
            assertEquals(1, login("liming", "newpass123").get("status").getAsInt());
        } finally {
            // Runs even when an assertion fails, so liming123 works again for the other tests.
            restorePassword("newpass123");
        }
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        // Built with no intent, as when reached from the login screen without extras.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.txt_phone, "1380013800");
        assertToast("请输入正确的手机号码", forgot, R.id.nextBtn);
        type(forgot, R.id.txt_phone, PHONE);
        click(forgot, R.id.nextBtn);
        // Pressing next again without a code stops at the missing-code toast.
        assertToast("请输入验证码", forgot, R.id.nextBtn);
        click(forgot, R.id.timeTv);
        TestSupport.idleUntil(() -> !forgot.findViewById(R.id.timeTv).isEnabled());
        type(forgot, R.id.txt_code, "x" + BackendServer.lastSmsCode(PHONE));
        assertToast("验证码错误", forgot, R.id.nextBtn);
        // a phone no test verifies, so that a passing reset could change no password the others use
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(forgot, ResetPasswordActivity.class).putExtra("phone", "13800138003")).setup().get();
        // An empty password is checked before the format rule.
        assertToast("密码不能为空!", reset, R.id.btn_submit);
        // Each breaks the 6 to 18 letters-and-digits rule once: "abcdefg" has no digit, "abc12"
        // has only 5 characters, "abc_123" contains an underscore.
        for (String bad : new String[]{"abcdefg", "abc12", "abc_123"}) {
            type(reset, R.id.txt_password, bad);
            assertToast("密码需包含英文与数字6~18位", reset, R.id.btn_submit);
        }
        type(reset, R.id.txt_password, "abc123");
        // "abc123" passes the format, yet this phone was never verified by code, so the reset is
        // refused.
        assertToast("请先验证手机验证码", reset, R.id.btn_submit);
    }

    @Test
    public void firstLoginForcesAResetByCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_account, "wangfang");
        type(login, R.id.txt_password, "wangfang123");
        click(login, R.id.rtv_login);
        Intent intent = next(login);
        // A first login with wangfang shows this toast and leaves no token, so no session exists
        // until the password is reset.
        assertEquals("首次登录必须重置密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getStringOrEmpty("token"));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        assertEquals("重置密码", ((TextView) forgot.findViewById(R.id.navigation_title)).getText().toString());
        // The phone row is hidden because the phone arrives in the intent; the code is then sent
        // to 13800138001, the phone verifyCode checks in the reset intent.
        assertEquals(View.GONE, forgot.findViewById(R.id.lin_phone).getVisibility());
        Intent reset = verifyCode(forgot, "13800138001");
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800138001", reset.getStringExtra("phone"));
    }

    @Test
    public void expiredSessionReturnsToLoginOnce() throws Exception {
        TestSupport.signIn();
        String token = PrefsUtil.getStringOrEmpty("token");
        // The token is revoked on the server while the app still holds it, so the next
        // authenticated request comes back expired.
        call("/user/login/exitLogin", token);
        OldPasswordActivity screen = Robolectric.buildActivity(OldPasswordActivity.class).setup().get();
        type(screen, R.id.old_password, "liming123");
        click(screen, R.id.navigation_rightText);
        // The app clears the stored token when it sees the expiry, which marks the moment to check
        // the toast and the started activity.
        TestSupport.idleUntil(() -> "".equals(PrefsUtil.getStringOrEmpty("token")));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started through the application, not the activity, so its started
        // intents are read there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(JDConnection.loginLost);
        // Cleared so the second request can be shown to produce no toast at all.
        ShadowToast.reset();
        click(screen, R.id.navigation_rightText);
        // The loading dialog closing marks the second request as finished.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With loginLost already set, a second expiry shows no toast and opens no second login
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers

    private static LoginActivity codeTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TabLayout tabs = login.findViewById(R.id.tablayout);
        // Tab index 1 is the SMS-code login; the assertion below confirms its panel appeared.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_code_login).getVisibility());
        return login;
    }

    /** Asks for a code on the code step, types the code the SMS stand-in got, and returns the reset screen's intent. */
    private static Intent verifyCode(ForgotPasswordActivity forgot, String phone) throws Exception {
        // Same wait as in the login tests: the code can be read only after the countdown starts.
        click(forgot, R.id.timeTv);
        TestSupport.idleUntil(() -> !forgot.findViewById(R.id.timeTv).isEnabled());
        type(forgot, R.id.txt_code, BackendServer.lastSmsCode(phone));
        click(forgot, R.id.nextBtn);
        // Next must open the reset screen carrying the verified phone as the "phone" extra.
        Intent reset = next(forgot);
        assertEquals(phone, reset.getStringExtra("phone"));
        return reset;
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
