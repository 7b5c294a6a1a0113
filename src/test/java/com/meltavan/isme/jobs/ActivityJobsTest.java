/*
 * Robolectric tests that drive the app's activity screens the way a user would and check the
 * screen class, the toasts and the backend state after each step. Each test sets up its people and
 * activities directly in the backend that is shared by the class. It then taps views on a `Phone`
 * by their id names and confirms signed steps with the PIN. Activity times are set relative to the
 * wall clock, so whether an activity has not started, is running or has ended depends on the run
 * time. The private helpers pass the person, certificate, PIN and scan steps to `ScanJobsTest`.
 * They also find lists and names among the views that are actually shown.
 */
package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Activities;

/**
 * Activity jobs (40–43) from the app's start: browse an enterprise's activities by tab and filter,
 * create one with invitees, manage one (QR, invitees, sign list, export of the signed table), sign
 * in by scanning its QR; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * One minute in milliseconds. For example, `24 * 60 * MINUTE` is 86,400,000 ms, which puts an
     * activity's start one day after `now()`.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * The backend is started once for the whole class. Each test uses its own block of phone
     * numbers, so the data seeded by one test does not meet another's.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    /**
     * `licensed` is a static flag on the certificate shadow, so it is set before every test and
     * cleared after it. This keeps a test in another class from inheriting it.
     */
    @Before
    public void license() {
        ShadowMeltavanCerCore.licensed = true;
    }

    @After
    public void unlicense() {
        ShadowMeltavanCerCore.licensed = false;
    }

    @Test
    public void signInByScanningTheActivityCode() throws Exception {
        Activities activities = Phone.backend().activities();
        person("13940000101", "李主办");
        // The organiser is created first so the backend can own the activity by that number. The
        // signer below is a different person.
        String id = activities.addActivity("13940000101", null, "年会签到", now() - 5 * MINUTE, now() + 60 * MINUTE,
                false, true);
        Phone phone = withCertificate("13940000102", "王签到");

        phone.tap("fl_scan_code");
        // The code string comes from the backend for this id, so the scan resolves to this exact
        // activity.
        scan(phone, activities.erCode(id));
        assertEquals("ScanCodeActiveSignActivity", phone.screen().getClass().getSimpleName());
        assertEquals("年会签到", phone.text("tv_name"));
        phone.type("et_unit", "测试单位");
        phone.tap("tv_active_sign");
        pin(phone);

        assertEquals("签到成功", toast());
        assertEquals("MainActivity", phone.screen().getClass().getSimpleName());
        assertEquals(Arrays.asList("13940000102"), activities.signedIn(id));
        // The first row of the main list opens the screen with the tab strip that `names` reads.
        row(phone, phone.view("rv_content"), "rv_content", 0);
        phone.tap(((SmartTabLayout) phone.view("stl_tab")).getTabAt(1));
        assertEquals(Arrays.asList("年会签到"), names(phone));
    }

    @Test
    public void browseTheEnterpriseActivitiesByTabAndFilter() throws Exception {
        Activities activities = Phone.backend().activities();
        person("13940000201", "钱经理");
        int auditId = Phone.backend().accounts().addEnterprise("13940000201", "星河科技", "91110000MA0000001X", "7");
        // The enterprise id is the letter E followed by the audit id that `addEnterprise` returns.
        // For example, an audit id of 12 gives "E12".
        String enterpriseId = "E" + auditId;
        activities.addActivity("13940000201", enterpriseId, "季度例会", now() - 5 * MINUTE, now() + 60 * MINUTE, false, false);
        activities.addActivity("13940000201", enterpriseId, "年终总结", now() + 24 * 60 * MINUTE, now() + 25 * 60 * MINUTE, false, false);
        activities.addActivity("13940000201", null, "个人读书会", now() - 5 * MINUTE, now() + 60 * MINUTE, false, false);
        Phone phone = Phone.signedIn("13940000201");
        phone.tap("ll_switch_identity");
        // The identity switcher is a popup, so its list is reached through the latest popup
        // window. The second row switches the main list to the enterprise.
        row(phone, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "rv_content", 1);

        row(phone, phone.view("rv_content"), "rv_content", 0);
        assertEquals("CompanyWorkActivity", phone.screen().getClass().getSimpleName());
        // The first tab lists both enterprise activities, with the one that starts later first.
        // The activity made with a null enterprise is left out.
        assertEquals(Arrays.asList("年终总结", "季度例会"), names(phone));
        phone.tap(((SmartTabLayout) phone.view("stl_tab")).getTabAt(2));
        // The third tab keeps only the activity whose window contains the current time.
        assertEquals(Arrays.asList("季度例会"), names(phone));
        phone.tap(((SmartTabLayout) phone.view("stl_tab")).getTabAt(0));
        phone.tap("tv_select");
        // The filter is also a popup, so its key field and confirm button are found under the
        // popup's content view.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) filter.findViewById(R.id.et_active_key)).setText("总结");
        phone.tap(filter.findViewById(R.id.tv_sure));
        assertEquals(Arrays.asList("年终总结"), names(phone));

        // Creating needs the enterprise's activity right.
        phone.tap("ll_create_work");
        assertEquals("当前企业无创建活动权限，请联系管理员", toast());
        // Once the right is granted in the backend, the same tap goes on to the first create
        // screen.
        activities.grantActivityRight("13940000201", enterpriseId);
        phone.tap("ll_create_work");
        assertEquals("CompanyCreateActiveOneActivity", phone.screen().getClass().getSimpleName());
    }

    @Test
    public void createAnActivityWithInvitees() throws Exception {
        Activities activities = Phone.backend().activities();
        person("13940000302", "孙嘉宾");
        Phone phone = withCertificate("13940000301", "周发起");
        row(phone, phone.view("rv_content"), "rv_content", 0);
        phone.tap("ll_create_work");
        assertEquals("CompanyCreateActiveOneActivity", phone.screen().getClass().getSimpleName());
        phone.type("et_active_name", "新品发布会");
        phone.type("et_active_address", "三号会议室");
        phone.tap("et_start_time");
        // The year wheel is moved one step for both the start time and the end time.
        nextYear(phone);
        phone.tap("tv_wheel_ok");
        phone.tap("et_end_time");
        nextYear(phone);
        phone.tap("tv_wheel_ok");
        phone.tap("tv_next");
        assertEquals("CompanyCreateActiveTwoActivity", phone.screen().getClass().getSimpleName());
        phone.tap("iv_set_people");
        phone.tap("ll_add_people");
        // No contacts yet: the picker says so and still offers the address book.
        assertEquals(phone.screen().getString(R.string.not_contact), phone.text("tv_content"));
        assertTrue(phone.view("ll_add_phone_contact").isShown());
        phone.tap("tv_more");
        phone.type("et_name", "孙嘉宾");
        phone.type("et_phone", "13940000302");
        phone.tap("tv_sure");
        // The new contact is listed at once, ticked and confirmed.
        phone.tapText("孙嘉宾");
        phone.tap("btn_confirm");
        phone.tap("tv_dynamic_code");
        phone.tap("iv_your_dw");
        phone.tap("tv_create");
        pin(phone);

        assertEquals("创建活动成功", toast());
        assertEquals("PersonWorkActivity", phone.screen().getClass().getSimpleName());
        // The activity is looked up by name, because the UI never exposes its id.
        String id = activities.find("新品发布会");
        assertNotNull(id);
        assertEquals(Arrays.asList("13940000302"), activities.attendees(id));
        // The generated code carries the sign-in type and an `erUuid` parameter.
        assertTrue(activities.erCode(id).contains("type=signin&erUuid="));
        assertEquals(Arrays.asList("新品发布会"), names(phone));
    }

    @Test
    public void manageARunningActivityAndExportItsSignedTable() throws Exception {
        Activities activities = Phone.backend().activities();
        person("13940000402", "赵参会");
        person("13940000403", "吴缺席");
        Phone phone = withCertificate("13940000401", "郑组织");
        String id = activities.addActivity("13940000401", null, "技术沙龙", now() - 5 * MINUTE, now() + 60 * MINUTE,
                true, false, "13940000402", "13940000403");
        activities.addSignIn(id, "13940000402", "甲公司");
        row(phone, phone.view("rv_content"), "rv_content", 0);
        // `page` gives the view of the tab shown now, and its first row opens the detail screen.
        row(phone, page(phone), "rv_content", 0);
        assertEquals("WorkDetailActivity", phone.screen().getClass().getSimpleName());
        assertEquals(View.VISIBLE, phone.view("ll_code_show").getVisibility());
        assertEquals("2人", phone.text("tv_join_count"));
        assertEquals("1人", phone.text("tv_sign_count"));
        String shown = activities.erCode(id);
        // Running the main looper 60 seconds ahead fires the scheduled code refresh, after which
        // the backend returns a different code.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        phone.settle();
        assertNotEquals(shown, activities.erCode(id));

        phone.tap("ll_join_list");
        assertEquals("WorkJoinListActivity", phone.screen().getClass().getSimpleName());
        phone.back();
        phone.tap("ll_sign_list");
        assertEquals("WorkSignListActivity", phone.screen().getClass().getSimpleName());
        phone.tap("tv_more");
        pin(phone);

        assertEquals("PdfShowActivity", phone.screen().getClass().getSimpleName());
        File pdf = (File) phone.screen().getIntent().getSerializableExtra("pdfFile");
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as text
        // without any decoding errors.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF"));
        // Names are looked for in the UCS-2 hex form that `ucs2` builds.
        assertTrue(text.contains(ucs2("赵参会")));
        assertFalse(text.contains(ucs2("吴缺席")));
    }

    @Test
    public void editAndCancelOnlyBeforeSignInOpens() throws Exception {
        Activities activities = Phone.backend().activities();
        Phone phone = withCertificate("13940000501", "冯策划");
        String id = activities.addActivity("13940000501", null, "春季培训", now() + 24 * 60 * MINUTE,
                now() + 25 * 60 * MINUTE, false, false);
        row(phone, phone.view("rv_content"), "rv_content", 0);
        row(phone, page(phone), "rv_content", 0);
        phone.tap("iv_more");
        // The menu entry is tapped by its string resource text, because it has no view id to use.
        phone.tapText(phone.screen().getString(R.string.change_active));
        phone.type("et_active_name", "春季培训（延期）");
        phone.tap("tv_next");
        phone.tap("tv_create");
        pin(phone);
        assertEquals("修改活动成功", toast());
        assertEquals("PersonWorkActivity", phone.screen().getClass().getSimpleName());
        // Finding the same id under the new name shows that the edit changed the activity in
        // place.
        assertEquals(id, activities.find("春季培训（延期）"));

        row(phone, page(phone), "rv_content", 0);
        phone.tap("iv_more");
        phone.tapText(phone.screen().getString(R.string.cancle_active));
        phone.tap("tv_sure");
        pin(phone);
        assertEquals("取消活动成功", toast());
        assertEquals("2", activities.status(id));
    }

    @Test
    public void signInNeedsTheRequiredFieldsAndTheSignInWindow() throws Exception {
        Activities activities = Phone.backend().activities();
        person("13940000601", "陈主持");
        String id = activities.addActivity("13940000601", null, "早间晨会", now() - 120 * MINUTE, now() - 60 * MINUTE,
                false, true);
        Phone phone = withCertificate("13940000602", "褚来宾");
        phone.tap("fl_scan_code");
        scan(phone, activities.erCode(id));

        phone.tap("tv_active_sign");
        assertEquals("请填写单位信息", ShadowToast.getTextOfLatestToast());
        phone.type("et_unit", "乙公司");
        phone.tap("tv_active_sign");
        assertEquals("签到已结束", toast());
        assertEquals("ScanCodeActiveSignActivity", phone.screen().getClass().getSimpleName());
        assertTrue(activities.signedIn(id).isEmpty());
    }

    // ---------------------------------------------------------------- the person and the host

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A registered, real-named person (not signed in on this phone). */
    private static void person(String phone, String name) {
        ScanJobsTest.realNamed(phone, name);
    }

    /** A real-named person signed in on this phone, holding the certificate pair under PIN. */
    private static Phone withCertificate(String number, String name) throws Exception {
        person(number, name);
        Phone phone = Phone.signedIn(number);
        ScanJobsTest.certified(phone);
        return phone;
    }

    /**
     * Types the shared PIN and then settles, so the step's reply is handled before the next
     * assertion.
     */
    private static void pin(Phone phone) throws Exception {
        ScanJobsTest.pin(phone, ScanJobsTest.PIN);
        phone.settle();
    }

    private static void scan(Phone phone, String text) throws Exception {
        ScanJobsTest.scan(phone, text);
    }

    private static String toast() {
        return Phone.toast();
    }

    /** Taps the row at position of the shown list with that id under root. */
    private static void row(Phone phone, View root, String listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) shown(root, root.getResources().getIdentifier(listId, "id", root.getContext().getPackageName()));
        phone.tap(phone.row(list, position));
    }

    /** Turns the year wheel of the date picker on top one step on. */
    private static void nextYear(Phone phone) throws Exception {
        NumberPicker year = (NumberPicker) phone.view("np_wheel_year");
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, year.getValue() + 1),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        phone.settle();
    }

    /** The view of the tab page shown. */
    private static View page(Phone phone) {
        ViewPager pager = (ViewPager) phone.view("vp_content");
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** Names of the activities the shown tab lists. */
    private static List<String> names(Phone phone) {
        RecyclerView list = (RecyclerView) shown(page(phone), R.id.rv_content);
        List<String> names = new ArrayList<>();
        for (Object row : ((CommonAdapter<?>) list.getAdapter()).getData()) {
            if (row != null) {
                names.add(((ShowActivityListEntity) row).activity_name);
            }
        }
        return names;
    }

    /**
     * Writes each char as four uppercase hex digits. For example, "A" (0x41) becomes "0041", so a
     * two-char name gives eight digits.
     */
    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }

    /**
     * A depth-first, pre-order search that checks a view before its children. It returns the first
     * view with the id that `isShown`, or null when there is none.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
