package com.meltavan.isme.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evvilio.filepickerlibrary.R;
import com.evvilio.filepickerlibrary.activity.PicturesViewActivity;
import com.google.gson.JsonObject;
import com.meltavan.hbhx.basics.easydownload.download.DownLoadBackListener;
import com.meltavan.hbhx.basics.easydownload.download.DownLoadManager;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.couple.util.dec.GizpUtil;
import com.meltavan.isme.Phone;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.api.report.HelperGateway;
import cn.com.chinatelecom.account.api.report.ReportCache;
import cn.com.chinatelecom.account.api.report.ReportUtils;
import cn.com.chinatelecom.account.log.LogFile;
import cn.com.chinatelecom.account.log.LogUploader;
import cn.jpush.android.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Telemetry;

/**
 * Public SDK parts no screen starts, through their own calls: the telecom SDK's report telemetry,
 * the push library's and the app's utilities, the picture viewer and the download library.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApiManager.context = app;
        // A report timer that fired without a context (another class's app gone) leaves the
        // cache believing a flush is still pending.
        ReflectionHelpers.setStaticField(ReportCache.class, "timerScheduled", 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("ct.report.url");
    }

    /**
     * A finished request's entry is flushed after the report delay; with no server it stays in the
     * log cache, and the next upload (as the SDK's start does) sends the cache to the server.
     */
    @Test
    public void telemetryCachesThenUploadsReportEntries() throws Exception {
        String requestId = "req-17-" + System.nanoTime();
        ReportCache.entryFor(requestId).setRefer("test").setLoginType("BiomLogin");
        ReportCache.entryFor(requestId).setState(ReportUtils.STATE_FINISHED);
        ReportCache.handleResult(requestId, new JSONObject("{\"result\":80001,\"msg\":\"unavailable\"}"), "svc");
        ReportCache.schedulePending(requestId);
        await(20, () -> LogFile.readLog(app).contains(requestId));

        System.setProperty("ct.report.url", Phone.backend().url() + Telemetry.UPLOAD);
        LogUploader.upload(app, Collections.<String>emptyList());
        await(10, () -> sent(requestId) != null);
        await(5, () -> LogFile.readLog(app).isEmpty());
        JsonObject sent = sent(requestId);
        assertEquals(80001, sent.get("rt").getAsInt());
        assertEquals("svc", sent.get("serviceCode").getAsString());
    }

    /** Data the native decryption can't read gives an empty answer, not an exception. */
    @Test
    public void helperGatewayAnswersEmptyForUnreadableData() {
        assertEquals("", new HelperGateway().decrypt(null, "key"));
    }

    /** Haversine distance in whole metres (one degree of a meridian), and list helpers. */
    @Test
    public void commonUtil2DistanceAndLists() throws Exception {
        assertEquals(111319.0, CommonUtil2.distance(116.0, 39.0, 116.0, 40.0), 0.0);
        assertEquals(0.0, CommonUtil2.distance(116.4, 39.9, 116.4, 39.9), 0.0);
        assertEquals(Arrays.asList("a", "b"), CommonUtil2.jsonArrayToList(new JSONArray("[\"a\",\"\",\"b\"]")));
        assertEquals("a,b", CommonUtil2.join(Arrays.asList("a", "b"), ","));
    }

    /** A file is gzipped beside itself and restored from the .gz, the originals removed. */
    @Test
    public void gizpUtilRoundTripsAFile() throws Exception {
        File file = new File(app.getFilesDir(), "report.txt");
        byte[] text = "签署记录 1234567890 ".concat(new String(new char[200]).replace("\0", "abc")).getBytes("UTF-8");
        Files.write(file.toPath(), text);
        GizpUtil.compressFile(file);
        File gz = new File(file.getPath() + GizpUtil.GZIP_SUFFIX);
        assertFalse(file.exists());
        assertTrue(gz.length() < text.length);
        GizpUtil.decompressFile(gz);
        assertFalse(gz.exists());
        assertArrayEquals(text, Files.readAllBytes(file.toPath()));
    }

    /** The viewer opens at the given picture, follows the pager, and returns the list on 确定. */
    @Test
    public void picturesViewShowsPositionAndReturnsTheList() {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"));
        Intent intent = new Intent(app, PicturesViewActivity.class).putStringArrayListExtra("pic", pictures).putExtra("pos", 1);
        ActivityController<PicturesViewActivity> controller = Robolectric.buildActivity(PicturesViewActivity.class, intent).setup();
        PicturesViewActivity activity = controller.get();
        TextView tips = activity.findViewById(R.id.tv_tips);
        assertEquals("2/3", tips.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_photo)).setCurrentItem(2);
        assertEquals("3/3", tips.getText().toString());
        activity.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pictures, shadowOf(activity).getResultIntent().getStringArrayListExtra("fileList"));
    }

    /** The download library fetches a published package from the back end into a file. */
    @Test
    public void netWorkRequestDownloadsAFileFromTheBackend() throws Exception {
        Backend backend = Phone.backend();
        byte[] apk = new byte[48 * 1024];
        new Random(17).nextBytes(apk);
        backend.updates().publish("sdk-17", "9.1.7", apk, "1", "download test");
        NetWorkRequest.getInstance().init(app, backend.url());
        DownLoadEntity entity = new DownLoadEntity();
        entity.url = backend.url() + "/update/upgrade/download?appid=sdk-17&reqversion=9.1.7";
        entity.filePath = new File(app.getFilesDir(), "download/sdk-17.apk").getPath();
        entity.saveName = "sdk-17.apk";
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        DownLoadManager.getInstance().download(entity, "sdk-17", new DownLoadBackListener() {
            public void onStart(double progress) { events.add("start"); }
            public void onFinish() { events.add("finish"); }
            public void onProgress(double progress) { }
            public void onSuccess() { events.add("success"); }
            public void onError(DownLoadEntity e, Throwable t) { events.add("error " + t); }
        });
        await(20, () -> events.contains("finish"));
        assertEquals(Arrays.asList("start", "success", "finish"), events);
        assertArrayEquals(apk, Files.readAllBytes(new File(entity.filePath).toPath()));
    }

    private static JsonObject sent(String requestId) {
        for (JsonObject entry : Phone.backend().telemetry().entries()) {
            if (requestId.equals(entry.get("reqId").getAsString())) {
                return entry;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds or the seconds pass. */
    private static void await(int seconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }
}
