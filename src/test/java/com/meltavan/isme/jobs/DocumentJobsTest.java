/*
 * Drives the app's electronic-document jobs end to end under Robolectric: listing, signing,
 * refusing, revoking and launching documents, managing seals, and downloading and checking signed
 * PDFs. Each test puts users, seals and documents straight into the in-process backend, which is
 * started once for the class, and then taps through the screens as a user would. The helpers share
 * one pattern: they settle the phone in bounded loops until a screen, dialog, page call or
 * condition appears, then assert it, so slow background work fails an assertion instead of
 * hanging. The signing page is a bridged web view whose script the test plays itself, through
 * pageLoaded, pageCalled and pageAnswers. Each test starts with no saved user and ends with the
 * licence flag cleared.
 */
package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.isme.Phone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/**
 * Documents, signing and seals, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    /**
     * A minimal PDF in ASCII bytes: a header, one empty object, a trailer and the end marker. At a
     * few dozen bytes it stays far under the ten-megabyte limit that the local-file picker
     * enforces.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend runs for the whole class, so every test must use its own phone numbers; the
        // tests never reuse one.
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    /** The saved user outlives a test class in this process: each test starts with none. */
    @Before
    public void forgetUser() {
        // Clears the saved user now, because tests that run before this one in the same process
        // may have signed someone in.
        ScanJobsTest.forgetUserNow();
    }

    @After
    public void signOut() {
        // Undoes the licence switch that applyCertificate turns on, so a later test starts
        // unlicensed.
        ShadowMeltavanCerCore.licensed = false;
    }

    /** The signed-in user's personal certificates, applied for as the app does (behind the licence). */
    static void applyCertificate(Phone phone, String pin) throws Exception {
        ShadowMeltavanCerCore.licensed = true;
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals but still has to hand its message back.
        final String[] result = new String[1];
        CommonCertUtils.applyCert(UserManager.getInstance().getCurrentUuid(), null, pin, "1", new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String msg) {
                result[0] = msg;
            }

            @Override
            public void onFailure(String error) {
                result[0] = error;
            }
        });
        // Settles at most 100 times and stops early once either callback has filled the slot.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            phone.settle();
        }
        // A failure also fills the slot, with the error text, so the assertion shows the server's
        // reason; a timeout leaves null instead.
        assertEquals("证书申请成功", result[0]);
    }

    /** A square seal image as the app keeps it: PNG in Base64. */
    static String sealPng(int color) {
        // Builds an 8 by 8 bitmap filled with one ARGB color (for example 0xffff0000 is opaque
        // red), so two seals drawn in different colors produce different images.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** Lets the app work until that screen is on top (signing runs off the main thread). */
    static void awaitScreen(Phone phone, String screen) throws Exception {
        // The loop compares simple class names, so the screen argument must be an activity's
        // simple name, not its qualified name.
        for (int i = 0; i < 100 && !screen.equals(phone.screen().getClass().getSimpleName()); i++) {
            phone.settle();
        }
        assertEquals(screen, phone.screen().getClass().getSimpleName());
    }

    /** The row of the list on screen, scrolled to. */
    static View row(Phone phone, int row) throws Exception {
        // phone.row scrolls the list to that position first, because a RecyclerView only binds the
        // rows it shows.
        return phone.row(phone.view("rv_content"), row);
    }

    /** Taps a row of the list on screen. */
    static void tapRow(Phone phone, int row) throws Exception {
        phone.tap(row(phone, row));
    }

    /** Taps the row of the list that shows that text. */
    static void tapRow(Phone phone, String text) throws Exception {
        // Checks rows from the top and taps the first row whose views contain the text;
        // findViewsWithText matches case-insensitively on containment, so "b-lease.pdf" would also
        // match a longer name that contains it.
        for (int i = 0; i < rows(phone); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row(phone, i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                tapRow(phone, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of a list in the dialog on top that shows that text. */
    static void tapMenu(Phone phone, String text) throws Exception {
        // The dialog's list has its own id, rv_menu, distinct from the screen's rv_content, so
        // menu items are looked up here and not through row().
        RecyclerView list = (RecyclerView) phone.view("rv_menu");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            View row = phone.row(list, i);
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                phone.tap(row);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Types a PIN on the secure keypad on top, finding each digit on its shuffled keys. */
    static void typePin(Phone phone, String pin) throws Exception {
        // Waits up to 50 settles for a dialog that contains the keypad's first key, because the
        // PIN dialog opens after background work.
        for (int i = 0; i < 50 && (phone.dialog() == null || phone.dialog().findViewById(com.meltavan.isme.R.id.tv_0) == null); i++) {
            phone.settle();
        }
        for (char digit : pin.toCharArray()) {
            // The keypad shuffles its digits, so each PIN digit is found by reading the labels
            // tv_0 to tv_9. For example, with '1' shown on tv_7, typing "135790" taps tv_7 first.
            // A character that no key shows is skipped.
            for (int key = 0; key <= 9; key++) {
                if (((TextView) phone.view("tv_" + key)).getText().toString().equals(String.valueOf(digit))) {
                    phone.tap("tv_" + key);
                    break;
                }
            }
        }
    }

    /**
     * Opens the first document of the list, places my seal and a date on the signing page, submits
     * and enters the certificate PIN: back on the list when signed.
     */
    static void signFirstRow(Phone phone, String sealId, String pin) throws Exception {
        tapRow(phone, 0);
        pageLoaded(phone);
        // The page's init data carries the seal the screen preselected, so this checks that the
        // user's own seal was picked. The page answers with an empty string.
        assertEquals(sealId, new JSONObject(pageAnswers(phone, "pageDataInit", "")).getJSONObject("content").getJSONObject("seal").getString("sealId"));
        phone.tap("tv_submit");
        // Plays the page returning one placement of the seal and one of the date, both on page 1.
        // The page's answer gives positions as fractions of the page, with the seal at (0.5, 0.8)
        // and the date at (0.9) below it.
        pageAnswers(phone, "getSealPosition", "{\"signData\":[{\"sealId\":\"" + sealId + "\",\"pageNum\":\"1\",\"pageX\":\"0.5\",\"pageY\":\"0.8\"}],"
                + "\"dateData\":[{\"pageNum\":\"1\",\"pageX\":\"0.5\",\"pageY\":\"0.9\"}]}");
        typePin(phone, pin);
        // Signing finishes off the main thread, so the test waits for the list screen instead of
        // asserting right away.
        awaitScreen(phone, "DocumentListActivity");
    }

    /** The signing page as its script would act: it has loaded. */
    static void pageLoaded(Phone phone) throws Exception {
        BridgeWebView web = (BridgeWebView) phone.view("webview");
        // Nothing loads the page here, so the test calls the registered WebViewClient's
        // onPageFinished by hand. That triggers the screen's work that waits for the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        phone.settle();
    }

    /** The signing page answers the last call the screen made to it. */
    static String pageAnswers(Phone phone, String handler, String answer) throws Exception {
        // Waits first until the screen has called this handler; otherwise the last evaluated
        // script could be an earlier call.
        pageCalled(phone, handler);
        BridgeWebView web = (BridgeWebView) phone.view("webview");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script wraps one JSON message in a function call, so the text between the
        // first '(' and the last ')' is that message. For example, f({"handlerName":"x"}) yields
        // {"handlerName":"x"}.
        JSONObject call = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(handler, call.getString("handlerName"));
        // The reply carries the call's callbackId as its responseId, which routes it to the
        // callback the screen registered for that call.
        JSONObject response = new JSONObject().put("responseId", call.getString("callbackId")).put("responseData", answer);
        Object bridge = shadowOf(web).getJavascriptInterface("JsBridgeNative");
        // The bridge object is only known as Object, so its send(String) method is found and
        // called by reflection. setAccessible allows the call even when the declaring class is not
        // accessible from here.
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, response.toString());
        phone.settle();
        // Returns the call's raw data string; callers parse it when they need a field of it.
        return call.getString("data");
    }

    /** A real-named user on the server (not signed in on this phone). */
    static void realNamed(String phone, String name) {
        Backend backend = Phone.backend();
        backend.accounts().addUser(phone);
        // Builds an 18-character number from a fixed 14-digit prefix and the phone's last four
        // digits. For example, "13920000001" gives "110101199003070001", so each test user gets a
        // distinct one.
        backend.accounts().realName(phone, name, "11010119900307" + phone.substring(7));
    }

    static int rows(Phone phone) {
        return ((RecyclerView) phone.view("rv_content")).getAdapter().getItemCount();
    }

    @Test
    public void browseMyDocuments() throws Exception {
        realNamed("13920000001", "张一");
        realNamed("13920000002", "李二");
        // Two documents from the same launcher: only the first lists the signed-in user as a
        // signer, and the second lists the launcher alone.
        Phone.backend().documents().launch("13920000002", "租赁合同", PDF, "1", "13920000001");
        Phone.backend().documents().launch("13920000002", "采购合同", PDF, "1", "13920000002");
        Phone phone = Phone.signedIn("13920000001");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        assertEquals("DocumentListActivity", phone.screen().getClass().getSimpleName());
        // Only the document this user must sign is waiting for them.
        assertEquals(1, rows(phone));
        // A search term that matches only the other document's title empties the list.
        phone.type("et_search_key", "采购");
        assertEquals(0, rows(phone));
    }

    @Test
    public void signWithMySealAndDate() throws Exception {
        realNamed("13920000011", "王三");
        realNamed("13920000012", "赵四");
        String sealId = Phone.backend().documents().seals().addUserSeal("13920000011", sealPng(0xffff0000));
        String id = Phone.backend().documents().launch("13920000012", "借款合同", PDF, "1", "13920000011");
        Phone phone = Phone.signedIn("13920000011");
        // The certificate must exist before signing, because signing ends with the certificate
        // PIN.
        applyCertificate(phone, "135790");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        signFirstRow(phone, sealId, "135790");
        // The test expects document status "1" once the only signer has signed.
        assertEquals("1", Phone.backend().documents().status(id));
    }

    @Test
    public void refuseADocument() throws Exception {
        realNamed("13920000021", "钱五");
        realNamed("13920000022", "孙六");
        String id = Phone.backend().documents().launch("13920000022", "服务协议", PDF, "1", "13920000021");
        Phone phone = Phone.signedIn("13920000021");
        applyCertificate(phone, "246801");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        tapRow(phone, 0);
        pageLoaded(phone);
        // Refusing takes a reason and the same certificate PIN as signing, and the test expects
        // status "2" afterwards.
        phone.tap("tv_refuse");
        phone.type("et_reason", "金额有误");
        phone.tap("tv_submit");
        typePin(phone, "246801");
        awaitScreen(phone, "DocumentListActivity");
        assertEquals("2", Phone.backend().documents().status(id));
    }

    @Test
    public void revokeADocumentILaunched() throws Exception {
        realNamed("13920000031", "周七");
        realNamed("13920000032", "吴八");
        String id = Phone.backend().documents().launch("13920000031", "合作意向书", PDF, "1", "13920000032");
        Phone phone = Phone.signedIn("13920000031");
        phone.tap("ll_my_document");
        phone.tap("ll_my_start");
        tapRow(phone, 0);
        pageLoaded(phone);
        // The launcher revokes with only a reason: this flow has no certificate and no PIN.
        phone.tap("tv_revoke");
        phone.type("et_reason", "条款需修改");
        phone.tap("tv_submit");
        // Revoking returns to the list without waiting, and the test expects status "3".
        assertEquals("DocumentListActivity", phone.screen().getClass().getSimpleName());
        assertEquals("3", Phone.backend().documents().status(id));
    }

    @Test
    public void launchPicksALocalPdfUnderTenMegabytes() throws Exception {
        realNamed("13920000041", "郑九");
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        try (RandomAccessFile big = new RandomAccessFile(new File(storage, "a-big.pdf"), "rw")) {
            // setLength makes the file exactly 10 MiB (10,485,760 bytes) without writing data. The
            // picker still lists it, but tapping it keeps the picker open, so a file of exactly
            // that size is turned down.
            big.setLength(10L * 1024 * 1024);
        }
        Files.write(new File(storage, "b-lease.pdf").toPath(), PDF);
        // PDF bytes under a .txt name, so only the file name can set it apart from the real PDF.
        Files.write(new File(storage, "c-lease.txt").toPath(), PDF);
        Phone phone = Phone.signedIn("13920000041");
        phone.tap("tv_start_sign");
        assertEquals("SelectLocalFileActivity", phone.screen().getClass().getSimpleName());
        assertEquals(3, rows(phone));
        tapRow(phone, "a-big.pdf");
        assertEquals("SelectLocalFileActivity", phone.screen().getClass().getSimpleName());
        tapRow(phone, "b-lease.pdf");
        // A PDF under the limit moves on to the signing-info screen, which shows the picked file's
        // name.
        assertEquals("StartSignInfoSetActivity", phone.screen().getClass().getSimpleName());
        assertEquals("b-lease.pdf", phone.text("tv_pdf_name"));
    }

    @Test
    public void aWrongPinSignsNothing() throws Exception {
        realNamed("13920000051", "冯十");
        realNamed("13920000052", "陈一");
        String sealId = Phone.backend().documents().seals().addUserSeal("13920000051", sealPng(0xffff0000));
        String id = Phone.backend().documents().launch("13920000052", "保密协议", PDF, "1", "13920000051");
        Phone phone = Phone.signedIn("13920000051");
        applyCertificate(phone, "112233");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        tapRow(phone, 0);
        pageLoaded(phone);
        phone.tap("tv_submit");
        // Unlike signFirstRow, this reply places no date, only the seal.
        pageAnswers(phone, "getSealPosition", "{\"signData\":[{\"sealId\":\"" + sealId + "\",\"pageNum\":\"1\",\"pageX\":\"0.5\",\"pageY\":\"0.8\"}]}");
        // A PIN that differs from the one the certificate was applied for with.
        typePin(phone, "999999");
        // Settles a fixed 20 times, because nothing appears to wait for when signing fails.
        for (int i = 0; i < 20; i++) {
            phone.settle();
        }
        assertEquals("DocumentOperateActivity", phone.screen().getClass().getSimpleName());
        // The test expects the signer to stay on the operate screen with signer status "0".
        assertEquals("0", Phone.backend().documents().signerStatus(id, "13920000051"));
    }

    @Test
    public void inOrderOnlyTheNextSignerMaySign() throws Exception {
        realNamed("13920000061", "褚二");
        realNamed("13920000062", "卫三");
        // The launcher is listed as the first signer and this user as the second, so this user is
        // not next until the launcher has signed.
        Phone.backend().documents().launch("13920000062", "三方协议", PDF, "2", "13920000062", "13920000061");
        Phone phone = Phone.signedIn("13920000061");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        // The document is missing from this user's waiting-to-sign list.
        assertEquals(0, rows(phone));
        phone.back();
        phone.tap("ll_wait_other_sign");
        tapRow(phone, "三方协议");
        pageLoaded(phone);
        // It shows up among those waiting on others, and opening it hides the submit button.
        assertEquals(View.GONE, phone.view("tv_submit").getVisibility());
    }

    @Test
    public void setDefaultAndDeleteMySeals() throws Exception {
        realNamed("13920000071", "蒋四");
        String first = Phone.backend().documents().seals().addUserSeal("13920000071", sealPng(0xffff0000));
        String second = Phone.backend().documents().seals().addUserSeal("13920000071", sealPng(0xff0000ff));
        Phone phone = Phone.signedIn("13920000071");
        phone.mineRow(1);
        assertEquals("MyPersonSealActivity", phone.screen().getClass().getSimpleName());
        // Two seals give three rows; judging by drawAPersonalSeal, the extra row is the last one,
        // which opens the add screen.
        assertEquals(3, rows(phone));
        tapRow(phone, 1);
        tapMenu(phone, phone.screen().getString(com.meltavan.isme.R.string.set_default));
        // Setting the second seal as default moves it to the front of the server's order.
        assertEquals(java.util.Arrays.asList(second, first), Phone.backend().documents().seals().userSealIds("13920000071"));
        tapRow(phone, 0);
        // The row tapped here held the first seal, which is the one left out of the list the test
        // then expects.
        tapMenu(phone, phone.screen().getString(com.meltavan.isme.R.string.delete));
        phone.tap("tv_sure");
        assertEquals(java.util.Collections.singletonList(second), Phone.backend().documents().seals().userSealIds("13920000071"));
        // One seal plus the extra row.
        assertEquals(2, rows(phone));
    }

    /** A condition on the phone or the server that the app brings about in its own time. */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Lets the app work until the check holds (replies and file writes run off the main thread). */
    static void until(Phone phone, Check check) throws Exception {
        // Re-evaluates the check after each settle and stops at the first pass, or after 100
        // settles.
        for (int i = 0; i < 100 && !check.holds(); i++) {
            phone.settle();
        }
        // Checks once more so that a timeout fails the test here, not at some later step.
        org.junit.Assert.assertTrue(check.holds());
    }

    /** The signed PDF's details and download, then its check from the phone. */
    @Test
    public void downloadASignedPdfAndCheckIt() throws Exception {
        realNamed("13920000081", "沈五");
        String sealId = Phone.backend().documents().seals().addUserSeal("13920000081", sealPng(0xffff0000));
        // The launcher is the only signer, so after signing the document moves to the finished
        // list.
        String id = Phone.backend().documents().launch("13920000081", "验收单", PDF, "1", "13920000081");
        Phone phone = Phone.signedIn("13920000081");
        applyCertificate(phone, "102938");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        until(phone, () -> rows(phone) == 1);
        signFirstRow(phone, sealId, "102938");
        phone.back();
        phone.tap("ll_finished");
        until(phone, () -> rows(phone) == 1);
        tapRow(phone, 0);
        pageLoaded(phone);
        phone.tap("ll_detail");
        assertEquals("DocumentFinishDetailActivity", phone.screen().getClass().getSimpleName());
        // Two signatures: the seal and the date.
        until(phone, () -> ((RecyclerView) phone.view("rv_check_result_content")).getAdapter().getItemCount() == 2);
        phone.tap("tv_download");
        // A name without the suffix is saved with it, under the name that is opened.
        File saved = new File(com.meltavan.hbhx.couple.util.CommonUtil.getExternalPdfDir(), "验收单.pdf");
        // Waits for the download to land, then compares its bytes with the server's signed PDF.
        until(phone, () -> saved.exists() && java.util.Arrays.equals(Phone.backend().documents().pdf(id), Files.readAllBytes(saved.toPath())));

        // Backs out at most six screens until the main screen is on top.
        for (int i = 0; i < 6 && !"MainActivity".equals(phone.screen().getClass().getSimpleName()); i++) {
            phone.back();
        }
        phone.mineRow(2);
        phone.tap("rl_select_pdf");
        // Waits for the picker's list to fill; it has more than one row once the saved PDF is in
        // it.
        until(phone, () -> rows(phone) > 1);
        tapRow(phone, "验收单.pdf");
        phone.tap("btn_check_document");
        assertEquals("DocumentCheckResultActivity", phone.screen().getClass().getSimpleName());
        // The test expects the untampered-file result text and two rows, one for each of the two
        // signatures.
        until(phone, () -> "文件未被篡改".equals(phone.text("tv_check_result")) && rows(phone) == 2);

        // A PDF that nobody signed has no signature to check.
        Files.write(new File(Environment.getExternalStorageDirectory(), "空白单.pdf").toPath(), PDF);
        phone.back();
        phone.tap("rl_select_pdf");
        until(phone, () -> rows(phone) > 2);
        tapRow(phone, "空白单.pdf");
        phone.tap("btn_check_document");
        // The no-signature text appears in tv_content, which must be shown.
        until(phone, () -> phone.view("tv_content").isShown() && "文档无签章".equals(phone.text("tv_content")));
    }
    /** 我的 → 印章管理 → 添加 → a stroke on the drawing pad → 确定: the seal is mine and listed. */
    @Test
    public void drawAPersonalSeal() throws Exception {
        realNamed("13930005021", "许一");
        Phone phone = Phone.signedIn("13930005021");
        phone.mineRow(1);
        // The last row of the seal list opens the add screen.
        tapRow(phone, rows(phone) - 1);
        assertEquals("AddSealActivity", phone.screen().getClass().getSimpleName());
        View pad = phone.view("paintView");
        // All events share one timestamp, which is enough for the pad to treat them as one stroke.
        long now = android.os.SystemClock.uptimeMillis();
        // The first value of each triple is the MotionEvent action (0 is ACTION_DOWN, 2 is
        // ACTION_MOVE, 1 is ACTION_UP) and the others are x and y. So the stroke goes down at (40,
        // 60), moves twice and lifts at (240, 200).
        for (float[] point : new float[][]{{0, 40, 60}, {2, 120, 90}, {2, 200, 160}, {1, 240, 200}}) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, (int) point[0], point[1], point[2], 0));
        }
        phone.tap("btn_sure");
        // One new seal on the server, and back on the list with that seal plus the add row.
        until(phone, () -> Phone.backend().documents().seals().userSealIds("13930005021").size() == 1
                && "MyPersonSealActivity".equals(phone.screen().getClass().getSimpleName()) && rows(phone) == 2);
    }

    /** As the enterprise, 我的 → 印章管理 shows the enterprise's seals I was granted, and no other. */
    @Test
    public void viewTheEnterpriseSealsIMayUse() throws Exception {
        Phone phone = ScanJobsTest.enterpriseAdministrator("13930005031");
        String enterpriseId = UserManager.getInstance().getCurrentUser().entpriseId;
        // Two enterprise seals, only the first of which is granted to this user.
        String granted = Phone.backend().documents().seals().addEnterpriseSeal(enterpriseId, "合同专用章", sealPng(0xffff0000));
        Phone.backend().documents().seals().addEnterpriseSeal(enterpriseId, "财务专用章", sealPng(0xff0000ff));
        Phone.backend().documents().seals().grant("13930005031", granted);
        phone.mineRow(1);
        assertEquals("MyEnterpriseSealActivity", phone.screen().getClass().getSimpleName());
        // The enterprise list holds only the granted seal, so it has exactly one row.
        until(phone, () -> rows(phone) == 1);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        row(phone, 0).findViewsWithText(found, "合同专用章", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /** Waits until the screen's page script is called with that handler; the call's data. */
    static JSONObject pageCalled(Phone phone, String handler) throws Exception {
        BridgeWebView web = (BridgeWebView) phone.view("webview");
        for (int i = 0; i < 100; i++) {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // Null means the screen has not evaluated any script yet. The message is cut out of
            // the call as in pageAnswers.
            JSONObject call = js == null ? null : new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
            if (call != null && handler.equals(call.getString("handlerName"))) {
                // Unlike pageAnswers, this parses the call's data as JSON and sends no reply, so
                // the screen keeps waiting for an answer.
                return new JSONObject(call.getString("data"));
            }
            phone.settle();
        }
        throw new AssertionError("the page was not called with " + handler);
    }

    /** 开启电签 → a local PDF → a contact and a company as signatories → their seals on the page → launched. */
    @Test
    public void launchADocumentForSigning() throws Exception {
        realNamed("13930005001", "韩一");
        realNamed("13930005002", "杨二");
        realNamed("13930005003", "朱三");
        // Registers the third user as holder of an enterprise that the company search will find by
        // part of its name.
        Phone.backend().accounts().addEnterprise("13930005003", "星河印务有限公司", "9111000013930005003", "7");
        Phone.backend().contacts().add("13930005001", "杨二", "13930005002");
        Files.write(new File(Environment.getExternalStorageDirectory(), "c-contract.pdf").toPath(), PDF);
        Phone phone = Phone.signedIn("13930005001");
        phone.tap("tv_start_sign");
        tapRow(phone, "c-contract.pdf");
        phone.tap("ll_add_person_signer");
        tapRow(phone, "杨二");
        phone.tap("btn_confirm");
        phone.tap("ll_add_company_signer");
        phone.type("et_company_name", "星河");
        // The company-name field offers matches in a popup window and not in the screen's list, so
        // the test takes its list from the latest popup.
        View names = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        phone.tap(phone.row(names.findViewById(com.meltavan.isme.R.id.rv_content), 0));
        phone.type("et_trustee_name", "朱三");
        phone.type("et_trustee_phone", "13930005003");
        phone.tap("tv_confirm");
        // One personal and one company signatory.
        assertEquals(2, rows(phone));
        phone.tap("tv_start");
        pageLoaded(phone);
        pageCalled(phone, "uploadPdfString");
        // Answers the upload with an empty string; the page's init call follows and is only waited
        // for.
        pageAnswers(phone, "uploadPdfString", "");
        pageCalled(phone, "pageDataInit");
        org.json.JSONArray seals = new org.json.JSONArray();
        for (int signer = 0; signer < 2; signer++) {
            tapRow(phone, signer);
            phone.tap("ll_add_seal");
            // The screen tells the page which signer the new seal belongs to through
            // setSealPosition, and the test echoes that signer back in the placements. pageX
            // becomes "0.20" for the first signer and "0.21" for the second.
            seals.put(new JSONObject().put("pageNum", "1").put("pageX", "0.2" + signer).put("pageY", "0.8")
                    .put("signer", pageCalled(phone, "setSealPosition").getJSONObject("content")));
        }
        phone.tap("tv_start");
        // An empty date array places no dates, only the two seals.
        pageAnswers(phone, "getSealPosition", new JSONObject().put("signData", seals).put("dateData", new org.json.JSONArray()).toString());
        awaitScreen(phone, "StartSignSuccessActivity");
        String id = Phone.backend().documents().lastDocumentId();
        // Signers keep the order they were added in, personal first and then the company's
        // trustee.
        assertEquals(java.util.Arrays.asList("13930005002", "13930005003"), Phone.backend().documents().signers(id));
        // The second signer's seal keeps its x fraction, 0.21, as the left position stored by the
        // server.
        assertEquals("0.21", new org.json.JSONArray(Phone.backend().documents().positions(id, "13930005003"))
                .getJSONArray(0).getJSONObject(0).getString("sealPagePositionLeft"));
        phone.tap("tv_back_document");
        assertEquals("DocumentActivity", phone.screen().getClass().getSimpleName());
        // The other signatory's 消息 lists the launch, and it opens the document to sign.
        UserManager.getInstance().logout();
        Phone signer = Phone.signedIn("13930005002");
        signer.tap("iv_message");
        tapRow(signer, 0);
        pageLoaded(signer);
        // The submit button appears once the document loads for a signer who may sign it.
        until(signer, () -> signer.view("tv_submit").getVisibility() == View.VISIBLE);
        assertEquals("c-contract.pdf", signer.text("tv_pdf_name"));
    }

    /** 24's rule: a signatory whose name does not match the real name blocks the launch, named in a dialog. */
    @Test
    public void aMismatchedSignatoryBlocksTheLaunch() throws Exception {
        realNamed("13930005011", "秦一");
        realNamed("13930005012", "尤二");
        // The contact is saved under a name that differs from the user's real name.
        Phone.backend().contacts().add("13930005011", "尤三", "13930005012");
        Files.write(new File(Environment.getExternalStorageDirectory(), "d-notice.pdf").toPath(), PDF);
        Phone phone = Phone.signedIn("13930005011");
        phone.tap("tv_start_sign");
        tapRow(phone, "d-notice.pdf");
        phone.tap("ll_add_person_signer");
        tapRow(phone, "尤三");
        phone.tap("btn_confirm");
        phone.tap("tv_start");
        // The launch stays on the info screen, with a dialog whose text starts with the mismatched
        // name.
        assertEquals("StartSignInfoSetActivity", phone.screen().getClass().getSimpleName());
        assertEquals(true, phone.text("tv_content").startsWith("尤三"));
    }

    /** 24's 新建 signatory: the person typed in joins my contacts, and the signer list shows them. */
    @Test
    public void aNewSignatoryJoinsTheList() throws Exception {
        realNamed("13930005041", "魏一");
        Files.write(new File(Environment.getExternalStorageDirectory(), "e-order.pdf").toPath(), PDF);
        Phone phone = Phone.signedIn("13930005041");
        phone.tap("tv_start_sign");
        tapRow(phone, "e-order.pdf");
        phone.tap("ll_add_person_signer");
        phone.tap("tv_more");
        assertEquals("AddPersonSignerActivity", phone.screen().getClass().getSimpleName());
        phone.type("et_name", "蒋二");
        phone.type("et_phone", "13930005042");
        phone.tap("btn_confirm");
        // Saving the typed person returns to the signer picker, which then lists just them.
        until(phone, () -> "SelectPersonSignerActivity".equals(phone.screen().getClass().getSimpleName()) && rows(phone) == 1);
        // The new person's phone is the only one in the launcher's contacts on the server.
        assertEquals(java.util.Collections.singletonList("13930005042"), Phone.backend().contacts().phones("13930005041"));
        tapRow(phone, "蒋二");
    }

}
