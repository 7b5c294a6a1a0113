/*
 * Checks that NetErrStringUtils turns an HTTP status or a thrown exception into the text shown to
 * the user. The expected texts are read from the same string resources through the Robolectric
 * application context, so the test follows any wording change in the resources.
 */
package com.meltavan.hbhx.basics.easydownload;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meltavan.hbhx.basics.easydownload.util.NetErrStringUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Network errors are shown by status code and exception type; a canceled request shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetErrStringUtilsTest {

    @Test
    public void errorsMapToTheirTexts() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.err404), NetErrStringUtils.getMessageForCode(context, 404));
        assertEquals(context.getString(R.string.err502), NetErrStringUtils.getMessageForCode(context, 502));
        // 418 has no text of its own and gets errDefault, the text any status without its own
        // mapping is expected to get.
        assertEquals(context.getString(R.string.errDefault), NetErrStringUtils.getMessageForCode(context, 418));
        assertEquals(context.getString(R.string.errTimeout),
                NetErrStringUtils.getMessageForThrowable(context, new SocketTimeoutException()));
        // Both exceptions are IOException; only the message differs, so "Canceled" yields an empty
        // string while "reset" falls to the default text.
        assertEquals("", NetErrStringUtils.getMessageForThrowable(context, new IOException("Canceled")));
        assertEquals(context.getString(R.string.errDefault),
                NetErrStringUtils.getMessageForThrowable(context, new IOException("reset")));
    }
}
