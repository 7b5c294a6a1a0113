package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;
import com.meltavan.isme.fragment.MineFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs 10–22: real-name and certificates, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    private static final String ID_CARD = "110105199003070017";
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

    /** Job 18: 设置 → 修改证书密码 → old, new and confirmed PIN → the PIN is changed. */
    @Test
    public void changeCertificatePin() throws Exception {
        Phone phone = certified("13910000004", "110105198512010026", PIN);
        mineRow(phone, 5);
        phone.tap("ll_modify_certificate_pwd");
        pin(phone, "et_old_password", PIN);
        pin(phone, "et_new_password", "246810");
        pin(phone, "et_confirm_password", "246810");
        phone.tap("tv_sure");
        waitFor(phone, "SettingActivity");
        assertEquals("证书密码修改成功", toast());
        assertEquals("SettingActivity", screen(phone));
    }

    /** Five wrong certificate PINs lock the certificate: the right one is refused after them. */
    @Test
    public void fiveWrongPinsLock() throws Exception {
        Phone phone = certified("13910000005", "110105199003070017", PIN);
        for (int i = 0; i < 5; i++) {
            mineRow(phone, 0);
            keys(phone, "000000");
        }
        ShadowToast.reset();
        mineRow(phone, 0);
        assertNull(phone.dialog());
        assertEquals("证书被冻结，请稍后再试", toast());
        assertEquals("MainActivity", screen(phone));
    }

    /** Real-named with a personal certificate under that PIN, back on the main screen. */
    private static Phone certified(String number, String idCard, String pin) throws Exception {
        Phone phone = realNamed(number, idCard);
        phone.tap("tv_check");
        pin(phone, "et_password", pin);
        pin(phone, "et_sure_password", pin);
        phone.tap("tv_sure");
        waitFor(phone, "PersonSureNameCertsActivity");
        phone.tap("tv_cancel");
        phone.tap("tv_finish");
        return phone;
    }

    /** Taps a row of the 我的 tab. */
    private static void mineRow(Phone phone, int position) throws Exception {
        TabHost tabs = (TabHost) phone.view("main_tabhost");
        ((View) key(tabs, "mine").getParent()).performClick();
        phone.settle();
        RecyclerView rows = null;
        for (Fragment fragment : ((FragmentActivity) phone.screen()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                rows = fragment.getView().findViewById(R.id.rv_content);
            }
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        phone.settle();
    }

    /** Signs in with a new number and goes through 首页 去认证 to the real-name success page. */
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

    private static String screen(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }
}
