package com.meltavan.isme.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavan.isme.Phone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import backend.Feedback;

/**
 * Contacts, import from the address book, messages, announcements, notification
 * switches, feedback, about and update; from the app's start through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsMessagesSettingsTest {
    private static final String APP_ID = "android:com.meltavan.isme";

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
        System.clearProperty("isme.api.url");
        System.clearProperty("isme.update.url");
    }

    /** The release the phone runs: no update on offer until a test publishes one. */
    @Before
    public void currentRelease() {
        server().updates().publish(APP_ID, "2.2.21", new byte[]{1}, "1", "");
    }

    private static Backend server() {
        return Phone.backend();
    }
    private static RecyclerView list(Phone p, String adapter) {
        return find(p.screen().getWindow().getDecorView(), adapter);
    }

    private static RecyclerView find(View v, String adapter) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().equals(adapter)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) v).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of one view id down a list's rows, in order, as the person scrolls through them. */
    private static List<String> column(Phone p, RecyclerView list, String id) throws Exception {
        int viewId = list.getResources().getIdentifier(id, "id", list.getContext().getPackageName());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) p.row(list, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    private static void addContact(Phone p, String name, String phone) throws Exception {
        p.tap("tv_more");
        p.type("et_name", name);
        p.type("et_phone", phone);
        p.tap("tv_save");
    }


    @Test
    public void contactsSortedByPinyinSearchedEditedAndDeleted() throws Exception {
        Phone p = Phone.signedIn("13970000100");
        p.mineRow(4);
        assertEquals("MyContactActivity", p.screen().getClass().getSimpleName());
        addContact(p, "赵六", "13970000101");
        addContact(p, "Bob", "13970000102");
        addContact(p, "阿明", "13970000103");
        RecyclerView contacts = list(p, "ContactShowAdapter");
        assertEquals(Arrays.asList("阿明", "Bob", "赵六"), column(p, contacts, "tv_name"));

        p.type("et_name_or_phone", "0102");
        assertEquals(Collections.singletonList("Bob"), column(p, contacts, "tv_name"));
        p.type("et_name_or_phone", "");

        p.longPress(p.row(contacts, 1));
        p.type("et_name", "Bobby");
        p.tap("tv_save");
        assertEquals("Bobby", column(p, list(p, "ContactShowAdapter"), "tv_name").get(1));

        p.longPress(p.row(list(p, "ContactShowAdapter"), 2));
        p.tap("tv_delete");
        p.tap("tv_sure");
        assertEquals("MyContactActivity", p.screen().getClass().getSimpleName());
        assertEquals(Arrays.asList("13970000102", "13970000103"), server().contacts().phones("13970000100"));
        assertEquals(Arrays.asList("阿明", "Bobby"), column(p, list(p, "ContactShowAdapter"), "tv_name"));
    }

    @Test
    public void duplicateContactPhoneIsRefusedAndTheFormStays() throws Exception {
        Phone p = Phone.signedIn("13970000110");
        p.mineRow(4);
        addContact(p, "张三", "13970000111");
        addContact(p, "李四", "13970000111");
        assertEquals("ContactAddChangeActivity", p.screen().getClass().getSimpleName());
        assertEquals(Collections.singletonList("13970000111"), server().contacts().phones("13970000110"));
    }

    @Test
    public void letterBarJumpsToTheFirstContactOfThatLetter() throws Exception {
        Phone p = Phone.signedIn("13970000105");
        for (int i = 0; i < 20; i++) {
            server().contacts().add("13970000105", "阿" + i, String.valueOf(13970000300L + i));
        }
        server().contacts().add("13970000105", "赵六", "13970000106");
        p.mineRow(4);
        RecyclerView contacts = list(p, "ContactShowAdapter");
        assertNull(contacts.findViewHolderForAdapterPosition(20));
        View bar = p.view("slide_bar");
        float z = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, z, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, z, 0));
        p.settle();
        assertEquals("赵六", ((TextView) contacts.findViewHolderForAdapterPosition(20).itemView
                .findViewById(p.screen().getResources().getIdentifier("tv_name", "id", p.screen().getPackageName()))).getText().toString());
    }


    /** The phone's address book. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王五", "139 7000 0121"});
            cursor.addRow(new Object[]{"钱七", "139-7000-0122"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importFromTheAddressBookMarksKnownOnesAndAddsTheRest() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Phone p = Phone.signedIn("13970000120");
        p.mineRow(4);
        addContact(p, "王五", "13970000121");
        p.tap("tv_more");
        p.tap("ll_add_address_list");
        assertEquals("ContactAddFromPhoneActivity", p.screen().getClass().getSimpleName());
        RecyclerView book = list(p, "ContactAddFromPhoneAdapter");
        assertEquals(Arrays.asList("王五", "钱七"), column(p, book, "tv_name"));
        assertEquals(Arrays.asList("13970000121", "13970000122"), column(p, book, "tv_phone"));
        p.tap(p.row(book, 0).findViewById(p.screen().getResources().getIdentifier("tv_add", "id", p.screen().getPackageName())));
        p.tap(p.row(book, 1).findViewById(p.screen().getResources().getIdentifier("tv_add", "id", p.screen().getPackageName())));
        assertEquals(Arrays.asList("13970000121", "13970000122"), server().contacts().phones("13970000120"));
    }


    @Test
    public void unreadBadgeOpenMarksReadAndRoutesDeleteAndClearAll() throws Exception {
        Phone.signedIn("13970000130");
        String older = server().messages().send("13970000130", null, null, "通知", "旧消息", 3, null);
        String seal = server().messages().send("13970000130", null, null, "印章授权", "您获得了印章使用权", 5, null);
        Phone p = Phone.start();
        assertEquals(View.VISIBLE, p.view("tv_msg_number").getVisibility());
        p.tap("iv_message");
        RecyclerView messages = list(p, "MessageCenterAdapter");
        assertEquals(Arrays.asList("印章授权", "通知"), column(p, messages, "tv_type"));

        p.tap(p.row(messages, 0));
        assertEquals("MyEnterpriseSealActivity", p.screen().getClass().getSimpleName());
        assertTrue(server().messages().read(seal));
        p.back();

        p.longPress(p.row(list(p, "MessageCenterAdapter"), 1));
        p.tap("tv_sure");
        assertNull(server().messages().read(older));

        server().messages().send("13970000130", null, null, "通知", "又一条", 3, null);
        p.tap("tv_more");
        p.tap("tv_sure");
        assertNull(server().messages().read(seal));
        assertEquals(0, list(p, "MessageCenterAdapter").getAdapter().getItemCount());
    }

    @Test
    public void enterpriseMessageSwitchesIdentityBeforeOpening() throws Exception {
        Phone.signedIn("13970000140");
        server().accounts().realName("13970000140", "周八", "110101199001011234");
        int audit = server().accounts().addEnterprise("13970000140", "某某科技有限公司", "91110000TAX0000001", "7");
        server().documents().seals().grant("13970000140", server().documents().seals().addEnterpriseSeal("E" + audit, "合同专用章", ""));
        Phone p = Phone.start();
        p.tap("iv_message");
        p.tap(p.row(list(p, "MessageCenterAdapter"), 0));
        assertTrue(p.text("tv_identity_name").contains("某某科技有限公司"));
        p.tap("tv_sure");
        assertEquals("MyEnterpriseSealActivity", p.screen().getClass().getSimpleName());
    }

    @Test
    public void announcementListAndDetail() throws Exception {
        String notice = "系统将于周六凌晨维护";
        server().messages().publishNotice("维护公告", notice, "admin");
        Phone p = Phone.signedIn("13970000150");
        p.tap("iv_message");
        p.tapText("公告");
        RecyclerView notices = list(p, "NoticeAdapter");
        p.tap(p.row(notices, 0));
        assertEquals("NoticeDetailActivity", p.screen().getClass().getSimpleName());
        assertEquals("维护公告", p.text("tv_type"));
        assertEquals(notice, p.text("tv_message"));
    }


    @Test
    public void smsAndPushSwitchesAndTheSystemNotificationPrompt() throws Exception {
        Phone p = Phone.signedIn("13970000160");
        p.mineRow(5);
        p.tap("iv_sms_setting");
        p.tap("iv_push_setting");
        assertArrayEquals(new String[]{"2", "2"}, server().accounts().notificationSwitches("13970000160"));
        assertFalse(p.view("iv_push_setting").isSelected());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        p.tap("iv_push_setting");
        assertEquals("请前往【设置】更改通知权限", p.text("tv_title"));
        assertEquals("2", server().accounts().notificationSwitches("13970000160")[0]);
        shadowOf(notifications).setNotificationsEnabled(true);
    }

    @Test
    public void mainPromptsWhenPushIsOnButNotificationsAreBlockedAndCancelTurnsPushOff() throws Exception {
        Phone.signedIn("13970000170");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        try {
            Phone p = Phone.start();
            assertEquals("请前往【设置】更改通知权限", p.text("tv_title"));
            p.tap("tv_cancel");
            assertEquals("2", server().accounts().notificationSwitches("13970000170")[0]);
        } finally {
            shadowOf(notifications).setNotificationsEnabled(true);
        }
    }


    /** The phone's media scanner, which Android asks about a camera's file:// output. */
    public static class MediaScanner extends AddressBook {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    @Test
    public void feedbackWithTypeTextAndPicture() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Phone p = Phone.signedIn("13970000180");
        p.mineRow(6);
        p.tap("ll_select_type");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = find(popup.getContentView(), "SelectFeedbackTypeAdapter");
        p.tap(p.row(types, 2));
        assertEquals("考勤打卡", p.text("tv_feedback_type"));
        p.type("et_content", "打卡定位不准");

        IntentFilter takePhoto = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, takePhoto);
        p.tap("ll_upload_pic");
        p.tap("ll_take_photo");
        Activity feedback = p.screen();
        Intent capture = p.sentOut(MediaStore.ACTION_IMAGE_CAPTURE);
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        p.settle();
        shadowOf(feedback).receiveResult(capture, Activity.RESULT_OK, null);
        p.settle();
        p.tap("tv_submit");
        Thread.sleep(500);
        p.settle();

        List<Feedback.Entry> entries = server().feedback().entries("13970000180");
        assertEquals(1, entries.size());
        assertEquals("3", entries.get(0).type);
        assertEquals("打卡定位不准", entries.get(0).content);
        assertArrayEquals(photo, entries.get(0).picture);
        assertEquals("MainActivity", p.screen().getClass().getSimpleName());
    }

    @Test
    public void emptyFeedbackTextSendsNothing() throws Exception {
        Phone p = Phone.signedIn("13970000190");
        p.mineRow(6);
        p.tap("tv_submit");
        assertEquals("FeedbackActivity", p.screen().getClass().getSimpleName());
        assertTrue(server().feedback().entries("13970000190").isEmpty());
    }


    @Test
    public void aboutAgreementLatestVersionThenDownloadTheUpdate() throws Exception {
        Phone p = Phone.signedIn("13970000200");
        p.tapText("我的");
        p.tapText("关于");
        assertEquals("版本号 V2.2.21", p.text("tv_version"));
        p.tap("ll_service_agreement");
        assertEquals("ItsmeAgreementActivity", p.screen().getClass().getSimpleName());
        assertTrue(shadowOf((WebView) p.view("webview")).getLastLoadedUrl().endsWith("/h/protocol?type=useProtocol"));
        p.back();

        p.tapText("版本检测");
        assertEquals("当前已是最新版本", p.toast());

        byte[] apk = "PK\u0003\u0004 the 2.3.0 package".getBytes("ISO-8859-1");
        server().updates().publish(APP_ID, "2.3.0", apk, "1", "修复已知问题");
        p.tap("ll_version_check");
        assertEquals("UpdateActivity", p.screen().getClass().getSimpleName());
        assertEquals("v2.3.0", p.text("tv_update_version"));
        p.tap("tv_update");
        for (int i = 0; i < 20 && p.view("tv_install").getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            p.settle();
        }
        assertEquals(View.VISIBLE, p.view("tv_install").getVisibility());
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "itsme.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        p.tap("tv_install");
        Intent install = p.sentOut(Intent.ACTION_INSTALL_PACKAGE);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.meltavan.isme.file.path.share", install.getData().getAuthority());
    }

    @Test
    public void versionsCompareByNumberAndASkippedVersionIsNotOfferedAgain() throws Exception {
        Phone p = Phone.signedIn("13970000210");
        server().updates().publish(APP_ID, "2.2.3", new byte[]{1}, "1", "旧版本");
        p.mineRow(7);
        p.tap("ll_version_check");
        assertEquals("当前已是最新版本", p.toast());

        server().updates().publish(APP_ID, "2.2.100", new byte[]{1}, "1", "新版本");
        p.tap("ll_version_check");
        assertEquals("UpdateActivity", p.screen().getClass().getSimpleName());
        p.tap("tv_cancel");
        assertEquals("AboutActivity", p.screen().getClass().getSimpleName());

        p = Phone.start();
        assertEquals("MainActivity", p.screen().getClass().getSimpleName());
    }

    @Test
    public void forcedUpdateHidesCancelIgnoresBackAndIgnoresASkip() throws Exception {
        Phone p = Phone.signedIn("13970000220");
        server().updates().publish(APP_ID, "2.2.101", new byte[]{1}, "1", "新版本");
        p.mineRow(7);
        p.tap("ll_version_check");
        p.tap("tv_cancel");
        server().updates().publish(APP_ID, "2.2.101", new byte[]{1}, "2", "必须更新");
        p = Phone.start();
        assertEquals("UpdateActivity", p.screen().getClass().getSimpleName());
        assertEquals(View.GONE, p.view("tv_cancel").getVisibility());
        p.back();
        assertEquals("UpdateActivity", p.screen().getClass().getSimpleName());
    }
}
