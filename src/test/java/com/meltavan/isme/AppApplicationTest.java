/*
 * Checks what AppApplication's onCreate leaves behind once Robolectric has created the manifest's
 * application: the static instance, an open greenDAO session, and ARouter ready to route.
 * PlainActivity serves as the test route's destination.
 */
package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltavan.hbhx.couple.greendao.core.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The class is run under Robolectric so the manifest's application is created and started.
 */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /** Destination of the test route (ARouter$$Group$$uitest). */
    public static class PlainActivity extends Activity {
    }

    @Test
    public void startLeavesDatabaseAndRouterReady() {
        // Robolectric creates the manifest's application and runs its onCreate.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // getInstance hands back the same object Robolectric created.
        assertSame(app, AppApplication.getInstance());

        // The database is open and its user table answers a query.
        assertTrue(DBManager.getInstance().getDaoSession().getUserDao().count() >= 0);

        // There is no Activity to start from, so the start is recorded on the application.
        ARouter.getInstance().build("/uitest/PlainActivity").withString("key", "value").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The route's path resolves to PlainActivity.
        assertEquals(PlainActivity.class.getName(), started.getComponent().getClassName());
        // The extra set with withString reaches the started intent.
        assertEquals("value", started.getStringExtra("key"));
    }
}
