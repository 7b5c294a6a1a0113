/*
 * Robolectric tests that walk a phone through enterprise real-name authentication and the
 * enterprise certificate, against a back end started once for the whole class. Each test first
 * seeds the back end with a real-named person and, where needed, an enterprise application at a
 * given audit status. It then signs in through Phone, drives screens by view id names, and checks
 * the screen reached, the toasts and the status the back end records. Because the back end is
 * shared, each test uses its own phone number. Static singletons and the licence flag are reset
 * after each test so none leaks into the next.
 */
package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.support.v7.widget.RecyclerView;

import com.evvilio.filepickerlibrary.SelectOptions;
import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.X509Certificate;
import java.util.List;

import backend.Enterprises;

/**
 * Enterprise real-name authentication and the enterprise certificate, from the
 * app's start, for a person already real-named on the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseJobsTest {
    /**
     * One credit code serves every seeded application; the tests tell enterprises apart by name,
     * not by this code.
     */
    private static final String CREDIT_CODE = "91110108MA01ABC125";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before all tests, so every application seeded here stays on the back end for
        // the rest of the class.
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @Before
    public void setUp() {
        // This static of the picker library is cleared before each test, so a value left by an
        // earlier test does not carry over.
        SelectOptions.rootDir = null;
    }

    @After
    public void tearDown() {
        // Clearing these singletons makes the next test build new user, database and operation
        // objects instead of reusing this test's signed-in state.
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DBOperation.class, "instance", null);
        // applyEnterpriseCertificate turns the licence on; it is turned off here so later tests
        // run unlicensed.
        ShadowMeltavanCerCore.licensed = false;
    }

    /** 切换身份 → 创建企业 → name → details, licence photo and bank → the form page. */
    @Test
    public void createEnterpriseAndEnterDetails() throws Exception {
        Phone phone = realNamed("13980001101");
        phone.tap("ll_switch_identity");
        // The create entry lives in the popup that switch-identity opens, not in the activity, so
        // it is looked up in the latest popup window.
        phone.tap(popup().findViewById(R.id.ll_create_enterprise));
        phone.tap("tv_next");
        // Next with an empty name is refused with a toast and the flow stays on the name step.
        assertEquals("请输入企业名称", Phone.toast());
        phone.type("et_company_name", " 甲科技有限公司 ");
        phone.tap("tv_next");
        // The name was typed with surrounding spaces; the field then holds it trimmed, " 甲科技有限公司 "
        // becoming "甲科技有限公司".
        assertEquals("甲科技有限公司", phone.text("et_company_name"));
        File licence = image("licence.png");
        phone.tap("ll_upload_license");
        pick(phone, licence);
        phone.type("et_credit_code", CREDIT_CODE);
        phone.type("et_law_man", "张三");
        phone.type("et_public_account", "11001234567890");
        phone.tap("ll_select_bank");
        RecyclerView banks = (RecyclerView) phone.view("rv_content");
        // The bank list loads in the background: up to 20 settle rounds until the adapter has
        // rows. If it stays empty, the filter and row tap below fail.
        for (int i = 0; i < 20 && banks.getAdapter().getItemCount() == 0; i++) {
            phone.settle();
        }
        phone.type("et_name_or_phone", "招商");
        // After filtering by "招商", row 0 is expected to be 招商银行, which the next assertion
        // confirms.
        row(phone, 0);
        assertEquals("招商银行", phone.text("tv_bank_name"));
        phone.type("et_branch_bank", "北京分行");
        phone.type("et_bank_address", "北京市");
        phone.tap("tv_next");
        waitFor(phone, "CompanySureNameCheckActivity");
        // After the details are submitted, the back end holds the application at status "2".
        assertEquals("2", enterprises().auditStatus("13980001101", "甲科技有限公司"));
    }

    /** An enterprise whose details are in: mail the form's template, upload the signed form. */
    @Test
    public void mailAndUploadAuthorizationForm() throws Exception {
        person("13980001201");
        // The last argument is the seeded audit status; "2" is the status
        // createEnterpriseAndEnterDetails leaves, so the app opens the form step directly.
        enterprises().addApplication("13980001201", "乙科技有限公司", CREDIT_CODE, "11001234567891", "工商银行", "西城支行", "2");
        Phone phone = Phone.signedIn("13980001201");
        // Row 1 of the identity popup is the enterprise, since row 0 is the person.
        pickIdentity(phone, 1);
        phone.type("et_email", "legal@example.com");
        phone.tap("tv_send_email");
        assertEquals("邮件已发送，请查收", Phone.toast());
        File form = image("form.jpg");
        phone.tap("ll_upload_form");
        pick(phone, form);
        phone.tap("tv_submit");
        waitFor(phone, "CompanySureNameWaitCheckActivity");
        // Uploading the signed form moves the status from "2" to "3".
        assertEquals("3", enterprises().auditStatus("13980001201", "乙科技有限公司"));
    }

    /** Approved by the platform: the code from the transfer's remark completes it. */
    @Test
    public void confirmTransferCode() throws Exception {
        person("13980001301");
        enterprises().addApplication("13980001301", "丙科技有限公司", CREDIT_CODE, "11001234567892", "建设银行", "海淀支行", "3");
        // Approval is made before sign-in, so the app first shows the transfer-code screen.
        enterprises().approve("13980001301", "丙科技有限公司");
        Phone phone = Phone.signedIn("13980001301");
        pickIdentity(phone, 1);
        assertEquals("11001234567892", phone.text("tv_company_card"));
        // The code comes from the back end, the same one the transfer's remark carries.
        phone.type("et_code", enterprises().paymentCode("13980001301", "丙科技有限公司"));
        phone.tap("tv_sure");
        waitFor(phone, "CompanySureNameSuccessActivity");
        assertEquals("企业认证成功", Phone.toast());
        assertEquals("7", enterprises().auditStatus("13980001301", "丙科技有限公司"));
        // Success also updates the signed-in user's enterprise name in UserManager.
        assertEquals("丙科技有限公司", UserManager.getInstance().getCurrentUser().entpriseName);
    }

    /** From the success page, a 6-digit PIN twice: the back end's CA issues the enterprise's certificate. */
    @Test
    public void applyEnterpriseCertificate() throws Exception {
        // Lets the shadowed certificate core act as licensed so the CA request can run; tearDown
        // switches it off again.
        ShadowMeltavanCerCore.licensed = true;
        person("13980001501");
        enterprises().addApplication("13980001501", "丁科技有限公司", CREDIT_CODE, "11001234567893", "中国银行", "朝阳支行", "3");
        enterprises().approve("13980001501", "丁科技有限公司");
        Phone phone = Phone.signedIn("13980001501");
        pickIdentity(phone, 1);
        phone.type("et_code", enterprises().paymentCode("13980001501", "丁科技有限公司"));
        phone.tap("tv_sure");
        waitFor(phone, "CompanySureNameSuccessActivity");
        phone.tap("tv_finish");
        pin(phone, "et_password", "246810");
        pin(phone, "et_sure_password", "246810");
        phone.tap("tv_sure");
        waitFor(phone, "CompanySureNameCertsActivity");
        // Exactly one certificate is listed for the new enterprise.
        assertEquals(1, ((RecyclerView) phone.view("rv_content")).getAdapter().getItemCount());
        phone.tap("tv_cancel");
        phone.tap("tv_finish");
        // Leaving the certificate list through cancel and finish brings up the enterprise hint
        // dialog.
        assertEquals("CompanyHintDialog", phone.dialog().getClass().getSimpleName());
        List<X509Certificate> issued = Phone.backend().certificates().issuedTo("13980001501");
        assertEquals(1, issued.size());
        // The issued certificate's subject must carry the enterprise name as its CN.
        assertTrue(issued.get(0).getSubjectX500Principal().getName().contains("CN=丁科技有限公司"));
    }

    /** The audit status of an enterprise in the identity popup decides the screen it opens. */
    @Test
    public void auditStatusRouting() throws Exception {
        person("13980001601");
        String[] statuses = {"1", "3", "4", "5", "6"};
        for (String status : statuses) {
            // Status "5" is seeded as "3" and then rejected below, so 企业5 reaches its status
            // through a rejection that carries a reason.
            enterprises().addApplication("13980001601", "企业" + status, CREDIT_CODE, "11001234567894", "农业银行", "东城支行",
                    "5".equals(status) ? "3" : status);
        }
        enterprises().reject("13980001601", "企业5", "营业执照不清晰");
        Phone phone = Phone.signedIn("13980001601");
        // screens[i] is the screen for statuses[i]. This relies on the popup listing the
        // enterprises after the person, in the order they were added.
        String[] screens = {"CompanySureNameInfoActivity", "CompanySureNameWaitCheckActivity",
                "CompanySureNameCheckMoneyActivity", "CompanySureNameFailActivity", "CompanySureNameFailActivity"};
        for (int i = 0; i < statuses.length; i++) {
            pickIdentity(phone, i + 1);
            assertEquals(screens[i], screen(phone));
            // Index 3 is 企业5 and shows the reason given to reject(); index 4, status "6", shows
            // the transfer-verification failure text instead.
            if (i == 3) {
                assertEquals("营业执照不清晰", phone.text("tv_reason"));
            } else if (i == 4) {
                assertEquals("企业打款验证未通过", phone.text("tv_reason"));
            }
            // Returning to the home page lets the next iteration open the identity popup again.
            phone.back();
        }
    }

    // ---------------------------------------------------------------- the person's hands

    private static Enterprises enterprises() {
        return Phone.backend().enterprises();
    }

    /** A user real-named on the back end. */
    private static void person(String number) {
        Phone.backend().accounts().addUser(number);
        // Every person gets the same name and ID number; only the phone number tells them apart.
        Phone.backend().accounts().realName(number, "张三", "110105199003070017");
    }

    /** A user real-named on the back end, signed in by SMS code on the main screen. */
    private static Phone realNamed(String number) throws Exception {
        person(number);
        return Phone.signedIn(number);
    }

    private static View popup() {
        // Reads whichever popup the application showed last, so this must run right after the tap
        // that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** 首页 → 切换身份: taps the identity at that row (0 is the person). */
    private static void pickIdentity(Phone phone, int row) throws Exception {
        phone.tap("ll_switch_identity");
        // phone.row resolves the row view of the popup's list at that position.
        phone.tap(phone.row(popup().findViewById(R.id.rv_content), row));
    }

    /** Taps a row of the list on the screen. */
    private static void row(Phone phone, int position) throws Exception {
        phone.tap(phone.row(phone.view("rv_content"), position));
    }

    /** A picture in the phone's storage, where the picker looks. */
    private static File image(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The storage directory may not exist yet under Robolectric, so it is created before the
        // write.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension, so licence.png is written as PNG and form.jpg as
            // JPEG.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** In the picture picker that is open, taps that file (once its search has listed it). */
    private static void pick(Phone phone, File file) throws Exception {
        // The picker's list is the first ListView found depth-first in the current screen's
        // window.
        ListView list = find(phone.screen().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < 20 && list.getAdapter().getCount() == 0; i++) {
            phone.settle();
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by File equality with the adapter item. If none matches, nothing is
            // tapped and a later assertion fails.
            if (file.equals(list.getAdapter().getItem(i))) {
                phone.tap(phone.row(list, i));
                return;
            }
        }
    }

    /**
     * Preorder search: the view itself first, then each child subtree in turn; it returns the
     * first match, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches a PIN field and taps the digits on the secure keypad it opens, then closes it. */
    private static void pin(Phone phone, String field, String digits) throws Exception {
        // The PIN field opens its keypad on a touch-down event rather than a click, so a raw
        // ACTION_DOWN is dispatched.
        phone.view(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        phone.settle();
        // The keypad is the latest dialog; each digit key is found by its text and clicked
        // directly.
        View keypad = phone.dialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            Phone.find(keypad, String.valueOf(digit)).performClick();
        }
        phone.settle();
        phone.tap("tv_finish");
    }

    /** Lets the app's requests and background work finish until that screen shows (or a few rounds). */
    private static void waitFor(Phone phone, String screen) throws Exception {
        // At most 10 settle rounds; the assertion after the loop then fails with the expected and
        // actual screen names if the screen never showed.
        for (int i = 0; i < 10 && !screen.equals(screen(phone)); i++) {
            phone.settle();
        }
        assertEquals(screen, screen(phone));
    }

    private static String screen(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }
}
