package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Real-name and certificates, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    private static final String PIN = "135790";

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        ShadowMeltavanCerCore.licensed = true;
        File face = File.createTempFile("face", ".png");
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("sensetime.liveness.image", face.getPath());
    }

    @After
    public void tearDown() {
        ShadowMeltavanCerCore.licensed = false;
        System.clearProperty("sensetime.liveness.image");
    }

    /** 首页 去认证 → name and ID card → face → real-named, success page. */
    @Test
    public void personalRealName() throws Exception {
        Phone phone = realNamed("13910000001");
        assertEquals("PersonSureNameSuccessActivity", screen(phone));
        assertEquals("2", Phone.backend().accounts().realNameStatus("13910000001"));
    }

    /** An ID card real-named under another phone (1016) moves that account to this phone. */
    @Test
    public void idCardOfAnotherPhoneChangesPhone() throws Exception {
        realNamed("13910000200");
        UserManager.getInstance().logout();
        Phone phone = realNamed("13910000201", idCard("13910000200"));
        assertEquals("您已使用手机号\n13910000200注册并通过实名认证，请确认是否更换为13910000201", phone.text("tv_title"));
        phone.tap("tv_sure");
        assertEquals("PersonSureNameSuccessActivity", screen(phone));
        assertEquals("2", Phone.backend().accounts().realNameStatus("13910000201"));
        assertNull(Phone.backend().accounts().realNameStatus("13910000200"));
    }

    /** Success page → set a 6-digit PIN twice → two certificates issued and stored. */
    @Test
    public void applyPersonalCertificate() throws Exception {
        Phone phone = realNamed("13910000002");
        phone.tap("tv_check");
        pin(phone, "et_password", PIN);
        pin(phone, "et_sure_password", PIN);
        phone.tap("tv_sure");
        waitFor(phone, "PersonSureNameCertsActivity");
        assertEquals("PersonSureNameCertsActivity", screen(phone));
        assertEquals(2, Phone.backend().certificates().issuedTo("13910000002").size());
    }

    /** A confirmation that differs from the PIN applies for nothing. */
    @Test
    public void pinMismatchAppliesForNothing() throws Exception {
        Phone phone = realNamed("13910000202");
        phone.tap("tv_check");
        pin(phone, "et_password", PIN);
        pin(phone, "et_sure_password", "135791");
        phone.tap("tv_sure");
        assertEquals("两次输入的证书密码不一致", toast());
        assertEquals(0, Phone.backend().certificates().issuedTo("13910000202").size());
    }

    /** 我的 → 证书管理 → certificate PIN → the certificates page. */
    @Test
    public void viewMyCertificates() throws Exception {
        Phone phone = certified("13910000003", PIN);
        phone.mineRow(0);
        keys(phone, PIN);
        waitFor(phone, "PersonSureNameCertsActivity");
        phone.print();
        assertEquals("PersonSureNameCertsActivity", screen(phone));
    }

    /** 设置 → 修改证书密码 → old, new and confirmed PIN → the PIN is changed. */
    @Test
    public void changeCertificatePin() throws Exception {
        Phone phone = certified("13910000004", PIN);
        changePin(phone, "246810");
        assertEquals("证书密码修改成功", toast());
        assertEquals("SettingActivity", screen(phone));
    }

    /** A PIN changed under 设置 opens both certificates: the expired pair renews under it. */
    @Test
    public void aChangedPinRenewsBothCertificates() throws Exception {
        Phone.backend().certificates().setValidDays(-1);
        try {
            certified("13910000204", PIN);
        } finally {
            Phone.backend().certificates().setValidDays(365);
        }
        Phone phone = Phone.start();
        waitFor(phone, "MainActivity");
        phone.tap("tv_cancel");
        changePin(phone, "246810");
        phone = Phone.start();
        waitFor(phone, "MainActivity");
        assertEquals("证书更新成功", renew(phone, "246810"));
    }

    /** Five wrong certificate PINs lock the certificate: the right one is refused after them. */
    @Test
    public void fiveWrongPinsLock() throws Exception {
        Phone phone = certified("13910000005", PIN);
        for (int i = 0; i < 5; i++) {
            phone.mineRow(0);
            keys(phone, "000000");
        }
        ShadowToast.reset();
        phone.mineRow(0);
        assertNull(phone.dialog());
        assertEquals("证书被冻结，请稍后再试", toast());
        assertEquals("MainActivity", screen(phone));
    }

    /** 首页 finds the certificate expired → 更新 → PIN → renewed certificates, both valid. */
    @Test
    public void expiredCertificateRenewed() throws Exception {
        Phone.backend().certificates().setValidDays(-1);
        try {
            certified("13910000006", PIN);
        } finally {
            Phone.backend().certificates().setValidDays(365);
        }
        Phone phone = Phone.start();
        waitFor(phone, "MainActivity");
        assertEquals("证书已过期，\n请立即更新证书。", phone.text("tv_title"));
        assertEquals("证书更新成功", renew(phone, PIN));
        int valid = 0;
        for (X509Certificate certificate : Phone.backend().certificates().issuedTo("13910000006")) {
            valid += certificate.getNotAfter().after(new Date()) ? 1 : 0;
        }
        assertEquals(2, valid);
    }

    /** Expiry warnings: 30 days or less left are announced on 首页, more are not. */
    @Test
    public void expiryThresholds() throws Exception {
        Phone.backend().certificates().setValidDays(31);
        try {
            certified("13910000007", PIN);
            assertNull(Phone.start().dialog());
            UserManager.getInstance().logout();
            Phone.backend().certificates().setValidDays(30);
            certified("13910000008", PIN);
        } finally {
            Phone.backend().certificates().setValidDays(365);
        }
        Phone phone = Phone.start();
        waitFor(phone, "MainActivity");
        // Whole days left, counted down from the moment of issue.
        assertEquals("证书有效期剩余29天，\n请及时更新证书！", phone.text("tv_title"));
    }

    /** 设置 → 免密认证 with an enrolled fingerprint: on after the certificate PIN, then off. */
    @Test
    public void passwordFreeAuthOnAndOff() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        Phone phone = certified("13910000009", PIN);
        phone.mineRow(5);
        phone.tap("iv_pwd_setting");
        assertEquals("是否启用免密认证？", phone.text("tv_title"));
        phone.tap("tv_sure");
        keys(phone, PIN);
        until(phone, () -> "1".equals(Phone.backend().accounts().noPasswordLoginSwitch("13910000009")));
        assertEquals("1", Phone.backend().accounts().noPasswordLoginSwitch("13910000009"));
        phone.tap("iv_pwd_setting");
        assertEquals("是否关闭免密认证？", phone.text("tv_title"));
        phone.tap("tv_sure");
        assertEquals("2", Phone.backend().accounts().noPasswordLoginSwitch("13910000009"));
    }

    /** 设置 → 重置证书密码 → SMS code → face → new PIN twice → a new certificate pair. */
    @Test
    public void resetForgottenPin() throws Exception {
        Phone phone = certified("13910000010", PIN);
        phone.mineRow(5);
        phone.tap("ll_reset_certificate_pwd");
        phone.type("et_phone", "13910000010");
        phone.tap("tv_send_code");
        phone.type("et_auth_code", Phone.backend().accounts().sentCheckCode("13910000010", "reset-cert-pass"));
        phone.tap("btn_next");
        phone.tap("tv_read_agreement");
        phone.tap("tv_next");
        phone.tap("tv_check");
        pin(phone, "et_new_password", "246810");
        pin(phone, "et_confirm_password", "246810");
        ShadowToast.reset();
        phone.tap("tv_sure");
        until(phone, () -> toast() != null);
        assertEquals("重置证书密码成功", toast());
        assertEquals(4, Phone.backend().certificates().issuedTo("13910000010").size());
    }

    /**
     * After signing a document (its seal and its date), 我的 → 证书使用记录 lists the two
     * signatures with the earlier uses; this month's, then of type 1 (文档) only.
     */
    @Test
    public void certificateUseRecords() throws Exception {
        Phone phone = certified("13910000203", PIN);
        String sealId = Phone.backend().documents().seals().addUserSeal("13910000203", DocumentJobsTest.sealPng(0xffff0000));
        Phone.backend().documents().launch("13910000203", "用证单.pdf", DocumentJobsTest.PDF, "1", "13910000203");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        DocumentJobsTest.until(phone, () -> DocumentJobsTest.rows(phone) == 1);
        DocumentJobsTest.signFirstRow(phone, sealId, PIN);
        phone.back();
        phone.back();
        Phone.backend().certificates().recordUse("13910000203", 1, new Date(System.currentTimeMillis() - 400 * 86400000L));
        Phone.backend().certificates().recordUse("13910000203", 9, new Date());
        phone.mineRow(3);
        RecyclerView records = (RecyclerView) phone.view("rv_cert_record");
        assertEquals(4, records.getAdapter().getItemCount());
        phone.tap("tv_date");
        phone.tap("tv_wheel_ok");
        assertEquals(3, records.getAdapter().getItemCount());
        phone.tap("tv_type");
        DocumentJobsTest.tapRow(phone, 0);
        assertEquals(2, records.getAdapter().getItemCount());
    }

    /**
     * A PDF signed by another person, checked under 我的 → 单据核对: the signer's
     * row → 证书真伪验证 → the signer's phone and the captcha → it matches.
     */
    @Test
    public void checkAnotherPersonsCertificate() throws Exception {
        Phone signer = certified("13910000011", PIN);
        String sealId = Phone.backend().documents().seals().addUserSeal("13910000011", DocumentJobsTest.sealPng(0xffff0000));
        String id = Phone.backend().documents().launch("13910000011", "核验单.pdf", DocumentJobsTest.PDF, "1", "13910000011");
        signer.tap("ll_my_document");
        signer.tap("ll_wait_me_sign");
        DocumentJobsTest.until(signer, () -> DocumentJobsTest.rows(signer) == 1);
        DocumentJobsTest.signFirstRow(signer, sealId, PIN);
        // The signed PDF reaches the other person's phone.
        File pdf = new File(com.meltavan.hbhx.couple.util.CommonUtil.getExternalPdfDir(), "核验单.pdf");
        pdf.getParentFile().mkdirs();
        java.nio.file.Files.write(pdf.toPath(), Phone.backend().documents().pdf(id));
        UserManager.getInstance().logout();
        Phone phone = Phone.signedIn("13910000012");
        phone.mineRow(2);
        phone.tap("rl_select_pdf");
        DocumentJobsTest.until(phone, () -> DocumentJobsTest.rows(phone) > 0);
        DocumentJobsTest.tapRow(phone, "核验单.pdf");
        phone.tap("btn_check_document");
        DocumentJobsTest.until(phone, () -> DocumentJobsTest.rows(phone) == 2);
        phone.tap(DocumentJobsTest.row(phone, 0).findViewById(R.id.ll_cert_info));
        assertEquals(idCard("13910000011"), phone.text("tv_id_card"));
        phone.tap("ll_verify_cert");
        phone.type("et_phone", "13910000011");
        String guid = ReflectionHelpers.getField(ReflectionHelpers.getField(phone.screen(), "checkCodeEntity"), "guid");
        phone.type("et_cord", Phone.backend().certificates().captcha(guid));
        ShadowToast.reset();
        phone.tap("tv_check");
        assertEquals(phone.screen().getString(R.string.cert_info_match), toast());
        // Another's ID card does not match, though the phone typed before is still sent.
        phone.tap("tv_select_idcard");
        phone.type("et_idcard", idCard("13910000012"));
        guid = ReflectionHelpers.getField(ReflectionHelpers.getField(phone.screen(), "checkCodeEntity"), "guid");
        phone.type("et_cord", Phone.backend().certificates().captcha(guid));
        phone.tap("tv_check");
        assertEquals(phone.screen().getString(R.string.cert_info_mismatch), toast());
    }

    /** Real-named with a personal certificate under that PIN, back on the main screen. */
    private static Phone certified(String number, String pin) throws Exception {
        Phone phone = realNamed(number);
        phone.tap("tv_check");
        pin(phone, "et_password", pin);
        pin(phone, "et_sure_password", pin);
        phone.tap("tv_sure");
        waitFor(phone, "PersonSureNameCertsActivity");
        phone.tap("tv_cancel");
        phone.tap("tv_finish");
        return phone;
    }
    /** 设置 → 修改证书密码 → the old PIN, then the new one twice → back on 设置. */
    private static void changePin(Phone phone, String newPin) throws Exception {
        phone.mineRow(5);
        phone.tap("ll_modify_certificate_pwd");
        pin(phone, "et_old_password", PIN);
        pin(phone, "et_new_password", newPin);
        pin(phone, "et_confirm_password", newPin);
        phone.tap("tv_sure");
        waitFor(phone, "SettingActivity");
    }

    /** 首页's expired-certificate dialog → 更新 → the PIN → the toast that answers. */
    private static String renew(Phone phone, String pin) throws Exception {
        phone.tap("tv_sure");
        ShadowToast.reset();
        keys(phone, pin);
        until(phone, () -> toast() != null);
        return toast();
    }

    /** Signs in with a new number and goes through 首页 去认证 to the real-name success page. */
    private static Phone realNamed(String number) throws Exception {
        return realNamed(number, idCard(number));
    }

    private static Phone realNamed(String number, String idCard) throws Exception {
        Phone phone = Phone.signedIn(number);
        phone.tap("tv_go_auth");
        phone.type("et_name", "张三");
        phone.type("et_id_card", idCard);
        phone.tap("tv_read_agreement");
        phone.tap("tv_next");
        phone.tap("tv_check");
        return phone;
    }

    /** An ID card number of the phone number's own (an ID card is real-named under one phone only). */
    private static String idCard(String number) {
        String id = "11010519900307" + number.substring(8);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id + "10X98765432".charAt(sum % 11);
    }

    /** Touches a PIN field and taps the digits on the secure keypad it opens, then closes it. */
    private static void pin(Phone phone, String field, String digits) throws Exception {
        View view = phone.view(field);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        phone.settle();
        keys(phone, digits);
        phone.tap("tv_finish");
    }

    /** Taps the digits on the secure keypad on top. */
    private static void keys(Phone phone, String digits) throws Exception {
        View keypad = phone.dialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
        phone.settle();
    }

    private static View key(View view, String label) {
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's latest toast (ItsmeToast shows its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        texts(toast.getView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Lets key generation and signing (on the SDK's threads) finish: up to a minute for that screen. */
    private static void waitFor(Phone phone, String screen) throws Exception {
        for (int i = 0; i < 10 && !screen.equals(screen(phone)); i++) {
            phone.settle();
        }
    }

    /** Lets the SDK's threads and the replies run until the result is there (up to a minute). */
    private static void until(Phone phone, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            phone.settle();
        }
    }

    private static String screen(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }
}
