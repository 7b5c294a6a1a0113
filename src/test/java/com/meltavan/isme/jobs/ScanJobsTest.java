package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meltavan.zxing.activity.CodeUtils;
import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;
import com.meltavan.zxing.activity.CaptureFragment;
import com.meltavan.zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.Scans;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    static final String PIN = "135790";

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
        // The app reads its hosts from these when it starts: later classes get the named hosts back.
        System.clearProperty("isme.api.url");
        System.clearProperty("isme.update.url");
    }

    /** Forgets the saved user, as for a second phone in the same test. */
    static void forgetUserNow() {
        DBOperation.getInstance().getUserHelper().deleteAll2();
        ReflectionHelpers.setField(UserManager.getInstance(), "currentUser", null);
    }

    @After
    public void unlicense() {
        ShadowMeltavanCerCore.licensed = false;
        System.clearProperty("sensetime.liveness.image");
        System.clearProperty("amap.location");
    }

    /** A user the server knows as real-named, before the phone signs in. */
    static void realNamed(String phone, String name) {
        Phone.backend().accounts().addUser(phone);
        Phone.backend().accounts().realName(phone, name, "11010119900307" + phone.substring(7));
    }

    /** The signed-in identity's certificates, applied for through the app's certificate classes. */
    static void certified(Phone phone) throws Exception {
        ShadowMeltavanCerCore.licensed = true;
        final String[] result = new String[1];
        User user = UserManager.getInstance().getCurrentUser();
        CommonCertUtils.applyCert(user.userUuid, user.entpriseId, PIN, user.identityType,
                new CompanyCertUtils.CertListener() {
                    @Override
                    public void onSuccess(String msg) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onFailure(String error) {
                        result[0] = error;
                    }
                });
        // Key pairs are made off the main thread.
        for (int round = 0; round < 20 && result[0] == null; round++) {
            phone.settle();
        }
        assertEquals("ok", result[0]);
    }

    /** Types the certificate PIN on the secure keypad (its digits are shuffled). */
    static void pin(Phone phone, String pin) throws Exception {
        for (char digit : pin.toCharArray()) {
            int key = 0;
            while (key < 10 && !phone.text("tv_" + key).equals(String.valueOf(digit))) {
                key++;
            }
            assertTrue("no key of the keypad shows " + digit, key < 10);
            phone.tap("tv_" + key);
        }
    }

    static String screenName(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }

    /** 33: a real-named user scans a web page's login code and confirms; the scanner closes. */
    @Test
    public void scanToLogInOnTheWeb() throws Exception {
        String uuid = Phone.backend().scans().webLogin();
        realNamed("13930000001", "张三");
        Phone phone = Phone.signedIn("13930000001");
        phone.tap("fl_scan_code");
        scan(phone, "login:" + uuid);
        assertEquals("ScanCodeWebLoginActivity", screenName(phone));
        phone.tap("tv_confirm");
        assertEquals("确认成功", phone.toast());
        assertEquals(Scans.CONFIRMED, Phone.backend().scans().state(uuid));
        assertEquals("13930000001", Phone.backend().scans().scannedBy(uuid));
        assertEquals("MainActivity", screenName(phone));
    }

    /** 33, code 1012: a user the web side does not know still gets the page, but only to leave it. */
    @Test
    public void unregisteredWebLoginOnlyCancels() throws Exception {
        String uuid = Phone.backend().scans().webLogin();
        Phone phone = Phone.signedIn("13930000002");
        phone.tap("fl_scan_code");
        scan(phone, "login:" + uuid);
        assertEquals("ScanCodeWebLoginActivity", screenName(phone));
        assertFalse(phone.view("tv_confirm").isEnabled());
        assertEquals(View.VISIBLE, phone.view("tv_error").getVisibility());
        phone.tap("tv_cancel");
        assertEquals("ScanCodeActivity", screenName(phone));
        assertEquals(Scans.WAITING, Phone.backend().scans().state(uuid));
    }

    /** 34: authorizing a third-party app signs its text with the user's certificate. */
    @Test
    public void scanToAuthorizeAnApp() throws Exception {
        String uuid = Phone.backend().scans().oauth("政务服务网", false, false);
        realNamed("13930000003", "李四");
        Phone phone = Phone.signedIn("13930000003");
        certified(phone);
        phone.tap("fl_scan_code");
        scan(phone, "oauth_login:" + uuid);
        assertEquals("ScanCodeOAuthConfirmActivity", screenName(phone));
        phone.tap("tv_confirm");
        pin(phone, PIN);
        assertEquals("授权成功", phone.toast());
        assertEquals(Scans.CONFIRMED, Phone.backend().scans().state(uuid));
        assertEquals("MainActivity", screenName(phone));
    }

    /** 34, asked for the position and the face: the AMap fix and the liveness photo go with the signature. */
    @Test
    public void authorizeAnAppWithPositionAndFace() throws Exception {
        File face = File.createTempFile("face", ".png");
        face.deleteOnExit();
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", face);
        System.setProperty("sensetime.liveness.image", face.getPath());
        System.setProperty("amap.location", "30.25,120.16");
        String uuid = Phone.backend().scans().oauth("政务服务网", true, true);
        realNamed("13840000001", "钱九");
        Phone phone = Phone.signedIn("13840000001");
        certified(phone);
        phone.tap("fl_scan_code");
        scan(phone, "oauth_login:" + uuid);
        phone.tap("tv_confirm");
        pin(phone, PIN);
        assertEquals("授权成功", phone.toast());
        assertTrue(Phone.backend().scans().position(uuid).contains("30.25"));
        assertTrue(Phone.backend().scans().photo(uuid).length() > 0);
    }

    /** 34, cancel: no signature, the request is closed as cancelled. */
    @Test
    public void cancelAnAppsAuthorization() throws Exception {
        String uuid = Phone.backend().scans().oauth("政务服务网", true, false);
        Phone phone = Phone.signedIn("13930000004");
        phone.tap("fl_scan_code");
        scan(phone, "oauth_login:" + uuid);
        phone.tap("tv_cancel");
        assertEquals("已取消授权", phone.toast());
        assertEquals(Scans.CANCELLED, Phone.backend().scans().state(uuid));
    }

    /** 35: the enterprise's administrator approves a request by signing it with the enterprise certificate. */
    @Test
    public void scanToApproveAnEnterpriseRequest() throws Exception {
        Phone phone = enterpriseAdministrator("13930000010");
        String enterpriseId = UserManager.getInstance().getCurrentUser().entpriseId;
        certified(phone);
        String uuid = Phone.backend().scans().adminRequest("enterprise_auth", enterpriseId,
                Collections.singletonMap("auth_user_name", "孙七"));
        phone.tap("fl_scan_code");
        scan(phone, "enterprise_auth:" + uuid);
        assertEquals("ScanCodeConfirmActivity", screenName(phone));
        phone.tap("tv_sure");
        pin(phone, PIN);
        assertEquals("确认成功", phone.toast());
        assertEquals(Scans.CONFIRMED, Phone.backend().scans().state(uuid));
        assertEquals("MainActivity", screenName(phone));
    }

    /** 35, reject: no signature; the server's rejection counts as done and closes the scanner too. */
    @Test
    public void scanToRejectASealRequest() throws Exception {
        Phone phone = enterpriseAdministrator("13930000011");
        String uuid = Phone.backend().scans().adminRequest("frozenseal",
                UserManager.getInstance().getCurrentUser().entpriseId, Collections.emptyMap());
        phone.tap("fl_scan_code");
        scan(phone, "frozenseal:" + uuid);
        phone.tap("tv_cancel");
        assertEquals(Scans.CANCELLED, Phone.backend().scans().state(uuid));
        assertEquals("MainActivity", screenName(phone));
    }

    /** The text of the app's own warning toast. */
    static String warning() {
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : texts(view);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A real-named user with an approved enterprise, switched to it on the home page. */
    static Phone enterpriseAdministrator(String number) throws Exception {
        realNamed(number, "周八");
        Phone.backend().accounts().addEnterprise(number, "周八科技有限公司", "91110000" + number, "7");
        Phone phone = Phone.signedIn(number);
        phone.tap("ll_switch_identity");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapItem(phone, popup.findViewById(R.id.rv_content), 1);
        assertEquals("0", UserManager.getInstance().getCurrentUser().identityType);
        return phone;
    }

    /** 38: a real-named user shows a QR of the real-name certificate; it is replaced every minute. */
    @Test
    public void showMyIdentityCode() throws Exception {
        realNamed("13930000005", "王五");
        Phone phone = identityCode("13930000005");
        String first = shownCode(phone);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        phone.settle();
        String second = shownCode(phone);
        assertNotEquals(first, second);
        assertEquals("二维码已失效，请刷新后重新扫码", verify("13930000006", first).toast());
    }

    /** 39: another real-named user scans that QR and sees whose certificate stands behind it. */
    @Test
    public void verifySomeonesIdentityCode() throws Exception {
        realNamed("13930000007", "赵六");
        String code = shownCode(identityCode("13930000007"));
        Phone phone = verify("13930000008", code);
        assertEquals("SceneAuthResultActivity", screenName(phone));
        assertEquals("赵六", phone.text("tv_name"));
    }

    /** 39 without real name: the scanner asks the user to get real-named first. */
    @Test
    public void identityCodesNeedRealName() throws Exception {
        Phone phone = Phone.signedIn("13930000009");
        phone.tap("fl_scan_code");
        scan(phone, "https://isme.example/h/siteauth?type=siteauth&uuid=0123");
        assertEquals("去认证", phone.text("tv_sure"));
    }

    /** Scene authorization: 首页 → 场景授权 → 个人实名证书 → consent → PIN → 生成二维码. */
    static Phone identityCode(String number) throws Exception {
        Phone phone = Phone.signedIn(number);
        certified(phone);
        tapItem(phone, phone.view("rv_content"), 1);
        phone.tap("ll_person_real_name_cert");
        phone.tap("tv_sure");
        pin(phone, PIN);
        assertEquals("SceneAuthShowCertActivity", screenName(phone));
        phone.tap("tv_create_qrcode");
        return phone;
    }

    /** Reads the QR code shown on the screen, as another phone's camera would. */
    static String shownCode(Phone phone) throws Exception {
        Thread.sleep(300);
        phone.settle();
        return read(((BitmapDrawable) ((ImageView) phone.view("iv_qrcode")).getDrawable()).getBitmap());
    }

    /** The text of the QR code in the picture, as a camera reads it. */
    static String read(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            // zxing's finder misses a few clean codes held one way up (about 1 in 60 contents):
            // the camera sees it turned a quarter.
            int[] turned = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = pixels[y * width + x];
                }
            }
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(height, width, turned)))).getText();
        }
    }

    /** A second, real-named user on a fresh phone scans the code. */
    static Phone verify(String number, String code) throws Exception {
        forgetUserNow();
        realNamed(number, "验证人");
        Phone phone = Phone.signedIn(number);
        phone.tap("fl_scan_code");
        scan(phone, code);
        return phone;
    }

    static void tapItem(Phone phone, View list, int position) throws Exception {
        phone.tap(phone.row(list, position));
    }

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Holds a QR code of text before the scanner's camera until the scanner has read it: NV21 preview
     * frames, one at a time (a frame that comes while the scanner pauses is not read).
     */
    static void scan(Phone phone, String text) throws Exception {
        Fragment capture = ((FragmentActivity) phone.screen()).getSupportFragmentManager().findFragmentById(R.id.fl_scan_code);
        CodeUtils.AnalyzeCallback app = ReflectionHelpers.getField(capture, "analyzeCallback");
        boolean[] read = new boolean[1];
        ((CaptureFragment) capture).setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap frame, String result) {
                read[0] = true;
                app.onAnalyzeSuccess(frame, result);
            }

            @Override
            public void onAnalyzeFailed() {
                app.onAnalyzeFailed();
            }
        });
        try {
            for (int attempt = 0; attempt < 30 && !read[0]; attempt++) {
                frame(capture, text);
                if (!read[0]) {
                    phone.settle();
                }
            }
        } finally {
            ((CaptureFragment) capture).setAnalyzeCallback(app);
        }
        assertTrue(text, read[0]);
        phone.settle();
    }

    /** One preview frame showing the QR code; waits for its decoding and the scanner's answer to it. */
    private static void frame(Fragment capture, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        if (camera == null) {
            // The host's part: the window system gives the preview its surface.
            SurfaceView preview = surface(capture.getView());
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
            camera = ReflectionHelpers.getField(capture, "camera");
        }
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = null;
        // Held where the scanner reads it: zxing's finder misses a few clean synthetic codes at
        // one size and error-correction level (about 2 in 100 contents), as a camera's frame
        // would show it at another.
        for (int attempt = 0; attempt < 6 && (nv21 == null || ReflectionHelpers.callStaticMethod(CodeUtils.class, "decode",
                ReflectionHelpers.ClassParameter.from(LuminanceSource.class, new PlanarYUVLuminanceSource(nv21,
                        size.width, size.height, 0, 0, size.width, size.height, false))) == null); attempt++) {
            int side = Math.min(size.width, size.height) * (5 - attempt % 2) / 5;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, Collections.singletonMap(
                    EncodeHintType.ERROR_CORRECTION, new ErrorCorrectionLevel[]{ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.H}[attempt / 2]));
            nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 128);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    nv21[y * size.width + x] = x < side && y < side && qr.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // The frame is decoded off the main thread: wait for it, then let its result be posted back.
        ExecutorService decoder = ReflectionHelpers.getField(capture, "decoder");
        decoder.submit(() -> { }).get(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The scanner's reading: each target:uuid reaches its own check; a code of another form, or a URL of
     * an unknown type, is refused with a warning and scanning goes on.
     */
    @Test
    public void scannedCodesAreReadByTheirForm() throws Exception {
        Phone phone = enterpriseAdministrator("13930000012");
        String enterpriseId = UserManager.getInstance().getCurrentUser().entpriseId;
        phone.tap("fl_scan_code");
        for (String target : new String[]{"enterprise_auth", "stop_enterprise_auth", "transfer_auth",
                "delete_enterpriseseal", "add_sealauth", "frozenseal", "unfreezeseal"}) {
            String uuid = Phone.backend().scans().adminRequest(target, enterpriseId, Collections.emptyMap());
            scan(phone, target + ":" + uuid);
            awaitScreen(phone, "ScanCodeConfirmActivity");
            assertEquals(target, Scans.SCANNED, Phone.backend().scans().state(uuid));
            phone.back();
        }
        String nothing = phone.screen().getString(R.string.scan_code_nothing);
        for (String refused : new String[]{"login:a:b", "pay:123", "https://isme.example/h?type=pay&uuid=1"}) {
            // The app drops a warning that repeats within 2.2 s of its clock, which starts alike in every test.
            ReflectionHelpers.setStaticField(com.meltavan.isme.widget.view.ItsmeToast.class, "lastMessage", null);
            ShadowToast.reset();
            scan(phone, refused);
            assertEquals(refused, nothing, warning());
            String uuid = Phone.backend().scans().adminRequest("frozenseal", enterpriseId, Collections.emptyMap());
            scan(phone, "frozenseal:" + uuid);
            awaitScreen(phone, "ScanCodeConfirmActivity");
            assertEquals(Scans.SCANNED, Phone.backend().scans().state(uuid));
            phone.back();
        }
    }

    /** Lets the app work until that screen is on top (its check goes to the server first). */
    static void awaitScreen(Phone phone, String screen) throws Exception {
        for (int i = 0; i < 100 && !screen.equals(screenName(phone)); i++) {
            phone.settle();
        }
        assertEquals(screen, screenName(phone));
    }
}
