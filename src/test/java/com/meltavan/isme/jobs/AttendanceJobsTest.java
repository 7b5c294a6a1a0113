/*
 * Robolectric tests of the attendance screens: clocking in inside a plan's area, the record list,
 * joining or switching a plan, field clock-in, mock-location reports and clocking in for a
 * colleague. The phone's position is faked by putting "lat,lng" strings in system properties that
 * both location SDKs read. A face image path for the liveness step is published once per class.
 * `member` seeds a plan at `OFFICE`, makes the number a certified member and opens the attendance
 * item of the main list. `signWithPin` then waits for the keypad before typing the PIN. After each
 * test, `reset` clears the licence flag and every location property.
 */
package com.meltavan.isme.jobs;

import static com.meltavan.isme.jobs.ScanJobsTest.PIN;
import static com.meltavan.isme.jobs.ScanJobsTest.certified;
import static com.meltavan.isme.jobs.ScanJobsTest.pin;
import static com.meltavan.isme.jobs.ScanJobsTest.realNamed;
import static com.meltavan.isme.jobs.ScanJobsTest.screenName;
import static com.meltavan.isme.jobs.ScanJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.isme.adapter.AttendanceDetailAdapter;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Attendance;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceJobsTest {
    /** The office: a square of about 200 m around 30.0 N, 120.0 E. */
    static final double[] OFFICE = {29.999, 119.999, 29.999, 120.001, 30.001, 120.001, 30.001, 119.999};

    /**
     * Writes a blank 120×160 RGB PNG to a temp file and publishes its path as
     * `sensetime.liveness.image`, which the face step reads. The file is deleted when the JVM
     * exits.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
        File face = File.createTempFile("face", ".png");
        face.deleteOnExit();
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", face);
        System.setProperty("sensetime.liveness.image", face.getPath());
    }

    /**
     * Clears the URL and image properties too, so a later test class does not start with them.
     */
    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
        System.clearProperty("isme.api.url");
        System.clearProperty("isme.update.url");
        System.clearProperty("sensetime.liveness.image");
    }

    /**
     * Runs after every test. A test that needs the licence or a position must set it again.
     */
    @After
    public void reset() {
        ShadowMeltavanCerCore.licensed = false;
        System.clearProperty("amap.location");
        System.clearProperty("baidu.location");
        System.clearProperty("amap.pois");
    }

    /** The phone stands at lat,lng for both location SDKs. */
    static void at(String latLng) {
        System.setProperty("amap.location", latLng);
        System.setProperty("baidu.location", latLng);
    }

    /** A real-named, certified user in a new plan at the office, on the attendance screen. */
    static Phone member(String number) throws Exception {
        realNamed(number, "考勤人");
        String plan = Phone.backend().attendance().addPlan("总部考勤", "09:00", "18:00", "总部", OFFICE);
        Phone.backend().attendance().addMember(plan, number);
        Phone phone = Phone.signedIn(number);
        certified(phone);
        tapItem(phone, phone.view("rv_content"), 3);
        return phone;
    }

    /** Types the PIN once the keypad is up (the face and the first step's reply come first). */
    static void signWithPin(Phone phone) throws Exception {
        // Settles up to five times until the keypad's `tv_0` digit is found on the screen or in a
        // dialog. After five rounds the PIN is typed anyway.
        for (int round = 0; round < 5 && phone.screen().findViewById(R.id.tv_0) == null
                && (phone.dialog() == null || phone.dialog().findViewById(R.id.tv_0) == null); round++) {
            phone.settle();
        }
        pin(phone, PIN);
    }

    /** 44: inside the office's fence → 打卡 → face → PIN → the clock-in is recorded. */
    @Test
    public void clockInInThePlansArea() throws Exception {
        // The point 30.0,120.0 lies inside the square, whose edges run from 29.999 to 30.001 and
        // from 119.999 to 120.001.
        at("30.0,120.0");
        Phone phone = member("13950000001");
        assertEquals("AttendanceShowActivity", screenName(phone));
        assertEquals("已进入考勤范围", phone.text("tv_remind"));
        // The certificate SDK's licence refused: its error is shown and the certificate record stays.
        ShadowMeltavanCerCore.licensed = false;
        phone.tap("ll_sign");
        assertEquals("授权文件无效或不存在，SDK未授权", Phone.toast());
        ShadowMeltavanCerCore.licensed = true;
        phone.tap("ll_sign");
        signWithPin(phone);
        assertTrue(((TextView) phone.view("tv_title")).getText().toString().startsWith("打卡成功"));
        // Exactly one record, so the attempt refused by the licence left nothing behind.
        assertEquals(1, Phone.backend().attendance().records("13950000001").size());
        assertEquals("总部", Phone.backend().attendance().records("13950000001").get(0).position);
    }

    /** 48: 记录 lists this month's clock-ins, newest first; earlier months are left out. */
    @Test
    public void myRecordsByMonth() throws Exception {
        realNamed("13950000002", "考勤人");
        String plan = Phone.backend().attendance().addPlan("总部考勤", "09:00", "18:00", "总部", OFFICE);
        Phone.backend().attendance().addMember(plan, "13950000002");
        // A year-month prefix to which the day and time are appended, so these two records fall in
        // the current month whatever the run date.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        Phone.backend().attendance().addRecord("13950000002", Attendance.AREA, month + "-01 08:55:00", "总部");
        Phone.backend().attendance().addRecord("13950000002", Attendance.AREA, month + "-02 09:10:00", "东门");
        Phone.backend().attendance().addRecord("13950000002", Attendance.AREA, "2020-01-06 08:50:00", "总部");
        at("30.0,120.0");
        Phone phone = Phone.signedIn("13950000002");
        certified(phone);
        tapItem(phone, phone.view("rv_content"), 3);
        phone.tap("ll_plan_record");
        assertEquals("AttendanceDetailActivity", screenName(phone));
        RecyclerView list = (RecyclerView) phone.view("rv_content");
        List<RecordEntity> rows = ((AttendanceDetailAdapter) list.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals(month + "-02 09:10:00", rows.get(0).checkInTime);
        assertEquals("东门", rows.get(0).position);
        assertEquals(month + "-01 08:55:00", rows.get(1).checkInTime);
        phone.tap("iv_sort");
        rows = ((AttendanceDetailAdapter) list.getAdapter()).getData();
        assertEquals(month + "-01 08:55:00", rows.get(0).checkInTime);
    }

    /** 45: no plan (5019) → the not-in-plan screen → the plan near here → 加入; then 退出 the plan. */
    @Test
    public void joinAPlanNearbyAndLeaveIt() throws Exception {
        // Two triangular plans are given as three lat,lng corners each. The phone's point is
        // inside the first and about a degree away from the second.
        realNamed("13950000003", "考勤人");
        // Away from the other tests' office: only this plan is near, the branch's is not.
        String plan = Phone.backend().attendance().addPlan("园区考勤", "09:00", "18:00", "园区", 32.0, 122.0, 32.0, 122.001, 32.001, 122.0);
        Phone.backend().attendance().addPlan("分部考勤", "09:00", "18:00", "分部", 31.0, 121.0, 31.0, 121.001, 31.001, 121.0);
        // The offsets from the corner are 0.0003 + 0.0003 = 0.0006, which is below the 0.001 legs.
        // This places the point inside the first plan's right-angled triangle.
        at("32.0003,122.0003");
        Phone phone = Phone.signedIn("13950000003");
        certified(phone);
        tapItem(phone, phone.view("rv_content"), 3);
        assertEquals("AttendanceNotPlanActivity", screenName(phone));
        phone.tap("ll_join_plan");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView plans = popup.findViewById(R.id.rv_content);
        assertEquals(1, plans.getAdapter().getItemCount());
        // The plan opens to its addresses and 加入.
        phone.tap(phone.row(plans, 0).findViewById(R.id.ll_content));
        // The row is looked up again after the first tap, because opening the plan changes what
        // the row shows.
        phone.tap(phone.row(plans, 0).findViewById(R.id.tv_join_plan));
        assertEquals("AttendanceShowActivity", screenName(phone));
        assertEquals(plan, Phone.backend().attendance().planOf("13950000003"));
        phone.tap("ll_plan_info");
        phone.tapText("退出计划");
        phone.tap("tv_sure");
        // After leaving, the backend has no plan for the number and the app is back on the main
        // screen.
        assertNull(Phone.backend().attendance().planOf("13950000003"));
        assertEquals("MainActivity", screenName(phone));
    }

    /** 45 by QR: a member of one plan scans another plan's clockin code → 加入 → leaves the old plan for it. */
    @Test
    public void switchPlanByScanningItsCode() throws Exception {
        // The number belongs to the office plan, but its position is far from the warehouse plan.
        // Joining by the scanned code does not depend on the phone being inside the new plan's
        // area.
        realNamed("13840000002", "考勤人");
        String old = Phone.backend().attendance().addPlan("总部考勤", "09:00", "18:00", "总部", OFFICE);
        Phone.backend().attendance().addMember(old, "13840000002");
        String plan = Phone.backend().attendance().addPlan("仓库考勤", "08:00", "17:00", "仓库", 33.0, 123.0, 33.0, 123.001, 33.001, 123.0);
        at("30.0,120.0");
        Phone phone = Phone.signedIn("13840000002");
        phone.tap("fl_scan_code");
        // The code carries the clockin type and the new plan's id as query parameters.
        ScanJobsTest.scan(phone, "https://isme.example/h/clockin?type=clockin&planId=" + plan);
        assertEquals("AttendancePlanActivity", screenName(phone));
        assertEquals("仓库考勤", phone.text("tv_plan_name"));
        phone.tap("tv_add_plan");
        phone.tap("tv_sure");
        // The second dialog names the current plan, so the user confirms leaving it before the
        // switch.
        assertTrue(phone.text("tv_title").contains("总部考勤"));
        phone.tap("tv_sure");
        phone.tap("tv_sure");
        assertEquals(plan, Phone.backend().attendance().planOf("13840000002"));
        assertEquals("AttendanceShowActivity", screenName(phone));
    }

    /** Outside every address of the plan, 打卡 stays off: the field clock-in is the way. */
    @Test
    public void outsideTheFenceNoClockIn() throws Exception {
        // At 30.01,120.01 the point is 0.009 past the square's 30.001 and 120.001 edges, so it is
        // outside every address of the plan.
        at("30.01,120.01");
        Phone phone = member("13950000004");
        assertEquals("您当前地理位置未在有效考勤区域", phone.text("tv_remind"));
        assertFalse(phone.view("ll_sign").isEnabled());
    }

    /** A location the SDK finds simulated is reported once as cheating, and 打卡 stays off. */
    @Test
    public void mockLocationReported() throws Exception {
        at("30.0,120.0");
        // Only the baidu property gets an extra third field, while the amap one keeps the plain
        // point.
        System.setProperty("baidu.location", "30.0,120.0,3");
        Phone phone = member("13950000005");
        assertFalse(phone.view("ll_sign").isEnabled());
        List<Map<String, String>> reports = Phone.backend().attendance().cheatingRecords();
        // One report for this number shows that it is made once, even though the screen may locate
        // more than once.
        assertEquals(1, reports.stream().filter(r -> "13950000005".equals(r.get("phoneNumber"))).count());
        assertEquals("1", reports.stream().filter(r -> "13950000005".equals(r.get("phoneNumber"))).findFirst().get().get("cheatingLevel"));
    }

    /** 46: 外勤 → the nearest place → another picked → remark → face → PIN → the field records list it. */
    @Test
    public void fieldClockInWithPickedAddress() throws Exception {
        at("30.01,120.01");
        // The POIs are split by ';' and their fields by '|'. The `replace` turns the commas
        // between coordinates into '|' as well, so the second entry becomes
        // 咖啡馆|滨江路3号|30.0102|120.0102.
        System.setProperty("amap.pois", "客户公司|滨江路1号|30.0101,120.0101;咖啡馆|滨江路3号|30.0102,120.0102".replace(",", "|"));
        Phone phone = member("13950000006");
        phone.tap("ll_plan_out");
        // The first POI is preselected. Choosing row 1 in the list switches to the second.
        assertEquals("客户公司", phone.text("tv_company"));
        phone.tap("ll_select_address");
        tapItem(phone, phone.view("rv_content"), 1);
        assertEquals("咖啡馆", phone.text("tv_company"));
        phone.type("et_info", "拜访客户");
        phone.tap("ll_sign");
        signWithPin(phone);
        assertTrue(phone.text("tv_title").startsWith("打卡成功"));
        Attendance.Record record = Phone.backend().attendance().records("13950000006").get(0);
        assertEquals(Attendance.FIELD, record.kind);
        // The stored position contains the picked POI's address.
        assertTrue(record.position.contains("滨江路3号"));
        assertEquals("拜访客户", record.remark);
        phone.tap("tv_sure");
        phone.tap("iv_more");
        assertEquals("AttendanceOutDetailActivity", screenName(phone));
        assertEquals("咖啡馆", phone.text("tv_company"));
        assertEquals("拜访客户", phone.text("tv_remark"));
    }

    /** 47: 代打卡 for a real-named colleague in the office → the colleague's face → own PIN → its history. */
    @Test
    public void clockInForAColleague() throws Exception {
        // The colleague must already be real-named before their number can be entered. The record
        // is filed under the user's own number, with the colleague's number in `phone`.
        realNamed("13950000008", "李四");
        at("30.0,120.0");
        Phone phone = member("13950000007");
        phone.tap("ll_plan_replace");
        phone.type("et_name", "李四");
        phone.type("et_phone", "13950000008");
        phone.tap("ll_sign");
        signWithPin(phone);
        // The failure message carries the title and the latest toast, so a failed step shows where
        // the flow stopped.
        assertTrue("shown instead: " + phone.text("tv_title") + ", toast " + Phone.toast(), phone.text("tv_title").startsWith("打卡成功"));
        Attendance.Record record = Phone.backend().attendance().records("13950000007").get(0);
        assertEquals(Attendance.ASSISTANCE, record.kind);
        assertEquals("13950000008", record.phone);
        phone.tap("tv_sure");
        phone.tap("iv_more");
        assertEquals("AttendanceReplaceDetailActivity", screenName(phone));
        assertEquals("李四(13950000008)", phone.text("tv_name"));
    }
}
