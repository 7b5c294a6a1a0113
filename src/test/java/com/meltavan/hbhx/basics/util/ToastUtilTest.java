package com.meltavan.hbhx.basics.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Error and confirmation messages reach the user as toasts; a message repeated at once is shown
 * only once, a new one always.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void repeatedMessageIsShownOnceAndNewOnesAlways() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtil.show2(context, "文件下载失败，请重试");
        ToastUtil.show2(context, "文件下载失败，请重试");
        assertEquals(1, ShadowToast.shownToastCount());
        ToastUtil.show2(context, "确认成功");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        ToastUtil.show2(context, "");
        ToastUtil.show2(context, null);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
