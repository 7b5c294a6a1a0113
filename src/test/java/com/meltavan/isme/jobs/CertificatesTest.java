package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.isme.Phone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs 10–22: real-name and certificates, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    private static final String ID_CARD = "110105199003070017";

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

    /** Job 10: 首页 去认证 → name and ID card → face → real-named, success page. */
    @Test
    public void personalRealName() throws Exception {
        Phone phone = Phone.signedIn("13910000001");
        phone.tap("tv_go_auth");
        phone.print();
        phone.type("et_name", "张三");
        phone.type("et_id_card", ID_CARD);
        phone.tap("tv_read_agreement");
        phone.tap("tv_next");
        phone.print();
        phone.tap("tv_check");
        phone.print();
        assertEquals("PersonSureNameSuccessActivity", phone.screen().getClass().getSimpleName());
    }
}
