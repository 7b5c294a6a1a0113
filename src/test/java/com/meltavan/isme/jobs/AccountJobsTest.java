package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.PopupWindow;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Account jobs and the start path, from the launcher against the back-end
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @After
    public void unlicense() {
        ShadowMeltavanCerCore.licensed = false;
    }

    /**
     * The hash the server must get for a password: SHA-256 in Base64 (the app URL-encodes it as
     * the form value).
     */
    private static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    /** Whether the server takes this password hash for the phone (a direct BS dologin). */
    private static boolean serverTakes(String phone, String hash) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Phone.backend().url()
                + "/app/ITSME-BASESERVER/itsme/user/dologin").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("phone_number=" + phone + "&password=" + URLEncoder.encode(hash, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString("UTF-8").contains("\"code\":\"0000\"");
    }

    private static Phone passwordLogin(String phone, String password) throws Exception {
        Phone p = Phone.start();
        p.type("et_phone", phone);
        p.type("et_password", password);
        p.tap("tv_login");
        return p;
    }

    private static void smsLogin(Phone p, String phone) throws Exception {
        p.tap("tv_login_type");
        p.type("et_phone", phone);
        p.tap("tv_send_code");
        p.type("et_check_code", Phone.backend().accounts().sentCheckCode(phone, "sign-up"));
        p.tap("tv_login");
    }

    /** 我的 → 设置 */
    private static void openSettings(Phone p) throws Exception {
        p.mineRow(5);
        assertEquals("SettingActivity", p.screen().getClass().getSimpleName());
    }

    private static String screen(Phone p) {
        return p.screen().getClass().getSimpleName();
    }

    // ---------------------------------------------------------------- jobs

    /** The app sends the password's hash; the right one opens Main, a wrong one (1003) clears the field. */
    @Test
    public void passwordLogin() throws Exception {
        Phone.backend().accounts().addUser("13900000001", hash("abc12345"));
        Phone p = passwordLogin("13900000001", "abc12345x");
        assertEquals("密码错误", Phone.toast());
        assertEquals("", p.text("et_password"));
        p.type("et_password", "abc12345");
        p.tap("tv_login");
        assertEquals("MainActivity", screen(p));
    }

    /** A new number signs up by SMS code and is offered to set a password. */
    @Test
    public void smsLoginSignsUp() throws Exception {
        Phone p = Phone.start();
        smsLogin(p, "13900000002");
        assertEquals("SetLoginPwdActivity", screen(p));
        assertEquals("13900000002", UserManager.getInstance().getCurrentUser().phoneNumber);
    }

    /**
     * Fingerprint login as far as it runs here: with the phone's fingerprint and a local personal certificate
     * record, an expired token leads to the fingerprint login; the server has password-free login
     * off (1007), so the screen hands over to password login.
     */
    @Test
    public void fingerprintLoginTurnsToPasswordLoginOn1007() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        Phone.signedIn("13900000003");
        User user = UserManager.getInstance().getCurrentUser();
        user.noPwdLoginStatus = "1";
        UserManager.getInstance().saveUser(user);
        CertInfoManage.savePersonCertInfo(user.userUuid, "sign-handle", "backup-handle");
        Phone.backend().accounts().expireTokens("13900000003");
        Phone p = Phone.start();
        assertEquals("LoginNoPwdActivity", screen(p));
        p.tap("iv_check_finger");
        assertEquals("未开启免密登录", Phone.toast());
        assertEquals("LoginActivity", screen(p));
        assertTrue(p.view("ll_password").isShown());
    }

    /**
     * A certified user turns on password-free authentication (设置 → 免密认证, PIN) and logs
     * out; the fingerprint screen registers the finger with the IFAA server, signs the server's
     * random with the certificate and logs in.
     */
    @Test
    public void fingerprintLogin() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Phone.backend().accounts().addUser("13820000003", hash("abc12345"));
        Phone.backend().accounts().realName("13820000003", "李四", "110101199003070003");
        Phone p = passwordLogin("13820000003", "abc12345");
        ScanJobsTest.certified(p);
        openSettings(p);
        p.tap("iv_pwd_setting");
        p.tap("tv_sure");
        ScanJobsTest.pin(p, ScanJobsTest.PIN);
        p.settle();
        p.tap("tv_logout");
        p.tap("tv_sure");
        assertEquals("LoginNoPwdActivity", screen(p));
        p.tap("iv_check_finger");
        for (int i = 0; i < 10 && !"FingerPrintAuthActivity".equals(screen(p)); i++) {
            p.settle();
        }
        fingerprints.authenticationSucceeds();
        for (int i = 0; i < 10 && !"MainActivity".equals(screen(p)); i++) {
            p.settle();
        }
        assertEquals("MainActivity", screen(p));
        assertEquals("13820000003", UserManager.getInstance().getCurrentUser().phoneNumber);
    }

    /** Register, then back on the login screen with the phone filled; the password works. */
    @Test
    public void register() throws Exception {
        Phone p = Phone.start();
        p.tap("tv_register");
        p.type("et_phone", "13900000004");
        p.tap("tv_send_code");
        p.type("et_auth_code", Phone.backend().accounts().sentCheckCode("13900000004", "sign-up"));
        p.type("et_new_password", "abc12345");
        p.type("et_confirm_password", "abc12345");
        p.tap("tv_read");
        p.tap("btn_submit");
        p.tap("tv_sure");
        assertEquals("LoginActivity", screen(p));
        assertEquals("13900000004", p.text("et_phone"));
        assertTrue(serverTakes("13900000004", hash("abc12345")));
    }

    /** Right after an SMS sign-up the user sets a login password and lands on Main. */
    @Test
    public void setLoginPassword() throws Exception {
        Phone p = Phone.start();
        smsLogin(p, "13900000005");
        p.type("et_new_password", "abc12345");
        p.type("et_confirm_password", "abc12345");
        p.tap("tv_submit");
        assertEquals("MainActivity", screen(p));
        assertTrue(serverTakes("13900000005", hash("abc12345")));
    }

    /** Forgot password → check code → new password, then it logs in. */
    @Test
    public void resetPassword() throws Exception {
        Phone.backend().accounts().addUser("13900000006", hash("old12345"));
        Phone p = Phone.start();
        p.tap("tv_forget_pwd");
        p.type("et_phone", "13900000006");
        p.tap("tv_send_code");
        p.type("et_auth_code", Phone.backend().accounts().sentCheckCode("13900000006", "reset-login-pass"));
        p.type("et_new_password", "new12345");
        p.type("et_confirm_password", "new12345");
        p.tap("tv_submit");
        p.tap("tv_sure");
        assertEquals("LoginActivity", screen(p));
        p.type("et_phone", "13900000006");
        p.type("et_password", "new12345");
        p.tap("tv_login");
        assertEquals("MainActivity", screen(p));
    }

    /** Settings → login password → change it; the old one is checked by the server. */
    @Test
    public void changePassword() throws Exception {
        Phone.backend().accounts().addUser("13900000007", hash("old12345"));
        Phone p = passwordLogin("13900000007", "old12345");
        openSettings(p);
        p.tap("ll_login_pwd");
        assertEquals("ModifyLoginPwdActivity", screen(p));
        p.type("et_old_password", "bad12345");
        p.type("et_new_password", "new12345");
        p.type("et_confirm_password", "new12345");
        p.tap("btn_confirm");
        assertEquals("原密码错误", Phone.toast());
        p.type("et_old_password", "old12345");
        p.type("et_new_password", "new12345");
        p.type("et_confirm_password", "new12345");
        p.tap("btn_confirm");
        assertEquals(p.screen().getString(R.string.update_success), p.text("tv_title"));
        assertTrue(serverTakes("13900000007", hash("new12345")));
    }

    /** Settings → log out → confirm: login screen, no local user, push alias cleared on the server. */
    @Test
    public void logout() throws Exception {
        Phone p = Phone.signedIn("13900000008");
        openSettings(p);
        p.tap("tv_logout");
        p.tap("tv_sure");
        assertEquals("退出成功", Phone.toast());
        assertEquals("LoginActivity", screen(p));
        assertNull(UserManager.getInstance().getCurrentUser());
        assertNull(Phone.backend().accounts().alias("13900000008"));
    }

    /** 首页 → 切换身份: the identities popup, its row at that position tapped. */
    private static void pickIdentity(Phone p, int row) throws Exception {
        p.tap("ll_switch_identity");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.tap(p.row(popup.getContentView().findViewById(R.id.rv_content), row));
    }

    /**
     * A real-named user switches to an approved enterprise (audit 7) and back; an
     * enterprise still under review (audit 2) opens its check page instead.
     */
    @Test
    public void switchIdentity() throws Exception {
        Phone.backend().accounts().addUser("13900000009", hash("abc12345"));
        Phone.backend().accounts().realName("13900000009", "张三", "110101199001010011");
        Phone.backend().accounts().addEnterprise("13900000009", "甲公司", "91110000MA0000001X", "7");
        Phone.backend().accounts().addEnterprise("13900000009", "乙公司", "91110000MA0000002X", "2");
        Phone p = passwordLogin("13900000009", "abc12345");
        pickIdentity(p, 1);
        User user = UserManager.getInstance().getCurrentUser();
        assertEquals("0", user.identityType);
        assertEquals("甲公司", user.entpriseName);
        assertEquals("91110000MA0000001X", user.duty_paragraph);
        pickIdentity(p, 0);
        assertEquals("1", UserManager.getInstance().getCurrentUser().identityType);
        pickIdentity(p, 2);
        assertEquals("CompanySureNameCheckActivity", screen(p));
    }

    // ---------------------------------------------------------------- start path and rules

    /** A saved user with a live token goes straight to Main at the next start. */
    @Test
    public void startWithSavedUserOpensMain() throws Exception {
        Phone.signedIn("13900000010");
        Phone p = Phone.start();
        assertEquals("MainActivity", screen(p));
    }

    /** An expired token (1004) at start leads to the login screen. */
    @Test
    public void startWithExpiredTokenGoesToLogin() throws Exception {
        Phone.signedIn("13900000011");
        Phone.backend().accounts().expireTokens("13900000011");
        Phone p = Phone.start();
        assertEquals("LoginActivity", screen(p));
    }

    /** The login screen catches an empty phone; the server's wrong-code answer is shown and the screen stays. */
    @Test
    public void loginScreenCatchesEmptyPhoneAndWrongCode() throws Exception {
        Phone p = Phone.start();
        p.tap("tv_login_type");
        p.type("et_phone", "");
        p.tap("tv_send_code");
        assertEquals("手机号不得为空", Phone.toast());
        p.type("et_phone", "13900000012");
        p.tap("tv_send_code");
        p.type("et_check_code", "000000".equals(Phone.backend().accounts().sentCheckCode("13900000012", "sign-up")) ? "111111" : "000000");
        p.tap("tv_login");
        assertEquals("验证码错误或已过期", Phone.toast());
        assertEquals("LoginActivity", screen(p));
    }

    /** A code asked for again while "(1S)" still shows counts down once from 60, with no leftover tick beside it. */
    @Test
    public void aCodeAskedForInTheCountdownsLastSecondCountsDownOnce() throws Exception {
        Phone p = Phone.start();
        p.tap("tv_login_type");
        p.type("et_phone", "13900000013");
        p.tap("tv_send_code");
        for (int s = 0; s < 60 && !"重新发送(1S)".equals(p.text("tv_send_code")); s++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        p.tap("tv_send_code");
        // The tap's settle lets 6 s of the phone's clock pass.
        int left = Integer.parseInt(p.text("tv_send_code").replaceAll("[^-0-9]", ""));
        assertTrue(p.text("tv_send_code"), left >= 53);
    }
}
