/*
 * Robolectric tests that drive the app's visitor-registration screens against one in-process back
 * end, which is started once for the class and shared by every test. Tables are made either
 * through the screens (an owner fills the form and signs with the PIN) or directly through the
 * back end's visitor API. Results are read back through that same API as table ids, statuses and
 * check-in lists. The helpers run in a fixed order: real-name the number, sign in, certify, then
 * open the visitor page or scan a code. Each test uses phone numbers of its own.
 */
package com.meltavan.isme.jobs;

import static com.meltavan.isme.jobs.ScanJobsTest.PIN;
import static com.meltavan.isme.jobs.ScanJobsTest.certified;
import static com.meltavan.isme.jobs.ScanJobsTest.pin;
import static com.meltavan.isme.jobs.ScanJobsTest.realNamed;
import static com.meltavan.isme.jobs.ScanJobsTest.scan;
import static com.meltavan.isme.jobs.ScanJobsTest.screenName;
import static com.meltavan.isme.jobs.ScanJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import backend.Visitors;

/**
 * Native graphics give drawn bitmaps real pixels, which shownCode needs to decode the QR image
 * back into text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitorJobsTest {

    /**
     * One back end serves all of the class's tests, so records made by one test stay present for
     * the later ones.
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
     * The licence flag is static on the shadow and would otherwise carry over into the next test.
     */
    @After
    public void unlicense() {
        ShadowMeltavanCerCore.licensed = false;
    }

    private static Visitors visitors() {
        return Phone.backend().visitors();
    }

    /** 首页 → 访客审核 (a personal user's fifth menu item). */
    private static void openVisitors(Phone phone) throws Exception {
        // Index 4 relies on the personal home menu's order; a change to that menu would open a
        // different screen, and the assertion below would catch it.
        tapItem(phone, phone.view("rv_content"), 4);
        assertEquals("VisitorCheckActivity", screenName(phone));
    }

    /** The list of one of the visitor page's tabs (0 登记表列表, 1 登记记录). */
    private static RecyclerView tab(Phone phone, int page) throws Exception {
        // The tab header is tapped first so its page is selected; the adapter is then read from
        // the activity's private pagerAdapter field to reach that page's fragment view.
        phone.tap(((SmartTabLayout) phone.view("stl_tab")).getTabAt(page));
        FragmentPagerItemAdapter pages = ReflectionHelpers.getField(phone.screen(), "pagerAdapter");
        return pages.getPage(page).getView().findViewById(R.id.rv_content);
    }

    /** An owner with a certificate, signed in on the visitor page. */
    private static Phone owner(String number) throws Exception {
        realNamed(number, "钱主");
        Phone phone = Phone.signedIn(number);
        certified(phone);
        openVisitors(phone);
        return phone;
    }

    /** 49: a real-named user creates a table that asks visitors for their unit, signing it with the PIN; then edits it. */
    @Test
    public void createAndEditAVisitorTable() throws Exception {
        Phone phone = owner("13960000001");
        phone.tap("ll_create_visitor");
        phone.type("et_visitor_name", "前台来访");
        // This choice makes the table ask visitors for their unit, which the detail shows below as
        // 单位.
        phone.tap("iv_your_dw");
        phone.tap("tv_person_cert");
        phone.tap("ll_select_time");
        phone.tapText("长期");
        phone.tap("tv_create");
        // The PIN prompt signs the new table; the success toast only appears once that signing has
        // finished.
        pin(phone, PIN);
        assertEquals("创建访客登记表成功", phone.toast());
        assertEquals("VisitorCheckActivity", screenName(phone));
        // The table is looked up by owner number and name; its id is kept to prove later that the
        // edit changed this table rather than adding another.
        String id = visitors().tableNamed("13960000001", "前台来访");
        assertNotNull(id);

        tapItem(phone, tab(phone, 0), 0);
        phone.tap("ll_visitor");
        assertEquals("单位", phone.text("tv_company"));
        // From the detail, the left button reopens the creation form in edit mode for the same
        // table.
        phone.tap("tv_left");
        assertEquals("CreateVisitorActivity", screenName(phone));
        phone.type("et_visitor_name", "前台来访二");
        phone.tap("tv_create");
        pin(phone, PIN);
        assertEquals("修改访客登记表成功", phone.toast());
        // The renamed table must resolve to the same id, so the edit must not have created a
        // second table.
        assertEquals(id, visitors().tableNamed("13960000001", "前台来访二"));
    }

    /** 50: the table's QR leads to its check-in; saving it writes an image. */
    @Test
    public void showAndSaveATablesQr() throws Exception {
        realNamed("13960000020", "钱主");
        // The fourth argument is an end time; null leaves the table open, while a past time, as
        // used further down, makes it expired.
        String id = visitors().addTable("13960000020", "会议室登记", false, null);
        Phone phone = Phone.signedIn("13960000020");
        certified(phone);
        openVisitors(phone);
        RecyclerView list = tab(phone, 0);
        tapItem(phone, list, 0);
        phone.back();
        phone.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_check));
        assertEquals("VisitorDJActivity", screenName(phone));
        // The pause lets background work such as drawing the code finish, and settle then runs
        // whatever that work posted to the main thread.
        Thread.sleep(300);
        phone.settle();
        // The decoded QR must equal the check-in URL that visitCode also builds, with the table id
        // as its last parameter.
        assertEquals(Phone.backend().url() + "/h/visit?type=visitCheckIn&visitTableId=" + id, shownCode(phone));
        phone.tap("tv_export_rwm");
        RecyclerView menu = phone.dialog().findViewById(R.id.rv_menu);
        // Counting files before and after shows that exactly one new image was written, even if
        // earlier runs left files behind.
        int before = saved().length;
        tapItem(phone, menu, 0);
        assertEquals(phone.screen().getString(R.string.has_save_to, CommonUtil.getRelativeImageDir()), phone.toast());
        assertEquals(before + 1, saved().length);
    }

    private static File[] saved() {
        // Only files whose names start with the save prefix are counted; listFiles returns null
        // when the directory does not exist yet, and that case is turned into an empty array.
        File[] files = new File(CommonUtil.getExternalImageDir()).listFiles((dir, name) -> name.startsWith("访客扫码"));
        return files == null ? new File[0] : files;
    }

    /** 51: the owner reviews who checked in and exports the signed check-in table as a PDF. */
    @Test
    public void reviewCheckInsAndExportThePdf() throws Exception {
        realNamed("13960000031", "孙客");
        realNamed("13960000030", "钱主");
        // The trailing "company" asks for a unit, and the check-in added below fills it in
        // directly on the back end, without any screen.
        String id = visitors().addTable("13960000030", "仓库登记", false, null, "company");
        visitors().addCheckIn(id, "13960000031", "孙记", "");
        Phone phone = Phone.signedIn("13960000030");
        certified(phone);
        openVisitors(phone);
        tapItem(phone, tab(phone, 0), 0);
        assertEquals("LookVisitorActivity", screenName(phone));
        RecyclerView visitors = (RecyclerView) phone.view("rv_content");
        assertEquals(1, visitors.getAdapter().getItemCount());
        phone.tap("tv_export");
        pin(phone, PIN);
        Thread.sleep(300);
        phone.settle();
        assertEquals("PdfShowActivity", screenName(phone));
        File pdf = (File) phone.screen().getIntent().getSerializableExtra("pdfFile");
        // ISO-8859-1 maps each byte to one char, so the raw PDF decodes without errors and its
        // ASCII markers can be searched.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // The exported file must be a PDF that holds the visitor's number and the owner's
        // signature line.
        assertTrue(text.startsWith("%PDF-") && text.contains("13960000031") && text.contains("Signed by 13960000030"));
    }

    /** 52: the owner stops a table with a signature, and restores it. */
    @Test
    public void stopAndRestoreATable() throws Exception {
        Phone phone = owner("13960000040");
        // The table is added after the visitor page opened, so the page is left and reopened to
        // reload its list.
        String id = visitors().addTable("13960000040", "大门登记", false, null);
        phone.back();
        openVisitors(phone);
        tapItem(phone, tab(phone, 0), 0);
        phone.tap("ll_visitor");
        Thread.sleep(300);
        phone.settle();
        assertEquals("VisitorDetailActivity", screenName(phone));
        // The right button toggles between stopping and restoring; tv_sure confirms, and the PIN
        // signs the change.
        phone.tap("tv_right");
        phone.tap("tv_sure");
        pin(phone, PIN);
        assertEquals("停用登记表成功", phone.toast());
        // After stopping, the back end reports status "2"; after restoring, it reports "1".
        assertEquals("2", visitors().status(id));
        phone.tap("tv_right");
        phone.tap("tv_sure");
        pin(phone, PIN);
        assertEquals("恢复登记表成功", phone.toast());
        assertEquals("1", visitors().status(id));
    }

    private static String visitCode(String tableId) {
        return Phone.backend().url() + "/h/visit?type=visitCheckIn&visitTableId=" + tableId;
    }

    /** A certified visitor on a fresh phone, scanning a table's QR. */
    private static Phone visitor(String number, String tableId) throws Exception {
        realNamed(number, "孙客");
        Phone phone = Phone.signedIn(number);
        certified(phone);
        phone.tap("fl_scan_code");
        scan(phone, visitCode(tableId));
        return phone;
    }

    /** 53: a visitor scans, fills the asked unit, signs with the personal certificate; the visit is in my records. */
    @Test
    public void checkInByScanningAndSeeMyRecords() throws Exception {
        realNamed("13960000050", "钱主");
        // This table asks for "company", so the confirm screen below offers a unit field.
        String id = visitors().addTable("13960000050", "来访登记", true, null, "company");
        Phone phone = visitor("13960000051", id);
        assertEquals("ScanCodeVisitorConfirmActivity", screenName(phone));
        assertEquals("来访登记", phone.text("tv_visitor_name"));
        phone.type("et_unit", "孙记");
        phone.tap("tv_confirm");
        pin(phone, PIN);
        assertEquals(phone.screen().getString(R.string.visitor_check_in_success), phone.toast());
        // Exactly one check-in is recorded, carrying the visitor's number and the unit typed on
        // screen.
        assertEquals(Collections.singletonList("13960000051 孙记  "), visitors().checkIns(id));
        assertEquals("MainActivity", screenName(phone));

        openVisitors(phone);
        // Tab 1 holds the visitor's own records; the first row is the table just checked into.
        RecyclerView records = tab(phone, 1);
        assertEquals("来访登记", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        tapItem(phone, records, 0);
        assertEquals("VisitorDetailActivity", screenName(phone));
        // On a record they only visited, the visitor gets no right button, unlike the owner who
        // stops tables with it.
        assertEquals(View.GONE, phone.view("tv_right").getVisibility());
    }

    /** 53's rules: a stopped or expired table takes no check-in; a field the table asks for must be filled. */
    @Test
    public void checkInsNeedAnOpenTableAndTheAskedFields() throws Exception {
        realNamed("13960000060", "钱主");
        // Each table breaks exactly one rule: stopped, already past its end time, or asking for a
        // job field the visitor leaves empty.
        String stopped = visitors().addTable("13960000060", "停用表", false, null);
        visitors().stop(stopped);
        String expired = visitors().addTable("13960000060", "过期表", false, "2020-01-01 23:59");
        String asking = visitors().addTable("13960000060", "问职务", false, null, "job");
        Phone phone = visitor("13960000061", stopped);
        phone.tap("tv_confirm");
        assertEquals("该登记表已停用", phone.toast());
        rescan(phone, expired);
        phone.tap("tv_confirm");
        assertEquals("该登记表已过期", phone.toast());
        rescan(phone, asking);
        phone.tap("tv_confirm");
        assertEquals("请填写职务", phone.toast());
        // No refused attempt may leave a check-in on any of the three tables.
        for (String id : Arrays.asList(stopped, expired, asking)) {
            assertTrue(visitors().checkIns(id).isEmpty());
        }
    }

    /** Leaves the table and the scanner, and scans another table's QR. */
    private static void rescan(Phone phone, String tableId) throws Exception {
        phone.back();
        phone.back();
        // The two backs above return to the home screen, whose scan button starts a fresh scan.
        phone.tap("fl_scan_code");
        scan(phone, visitCode(tableId));
    }

    /** 53 without a personal certificate: the scanner offers to apply for one. */
    @Test
    public void checkInNeedsAPersonalCertificate() throws Exception {
        realNamed("13960000070", "钱主");
        String id = visitors().addTable("13960000070", "来访登记", false, null);
        realNamed("13960000071", "孙客");
        Phone phone = Phone.signedIn("13960000071");
        phone.tap("fl_scan_code");
        scan(phone, visitCode(id));
        // Without a personal certificate, the scan stays on the scanner, and a dialog offers to
        // apply for one.
        assertEquals("ScanCodeActivity", screenName(phone));
        assertEquals(phone.screen().getString(R.string.no_person_cert_and_apply),
                ((TextView) phone.dialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** Reads the QR code shown on the screen, as another phone's camera would. */
    private static String shownCode(Phone phone) throws Exception {
        // The code image's bitmap is decoded with the same reader the scan tests use.
        return ScanJobsTest.read(((BitmapDrawable) ((ImageView) phone.view("iv_code_show")).getDrawable()).getBitmap());
    }
}
