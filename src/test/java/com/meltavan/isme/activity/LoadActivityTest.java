/*
 * Robolectric tests drive the app's start through LoadActivity and one ARouter route. The @Before
 * hook gives the ActivityManager shadow a task whose base is LoadActivity and signs out any user
 * left behind, so each test begins signed out with an empty record of started activities. Two
 * tests grant or deny the same three permissions and check where LoadActivity goes next. The third
 * test builds a route with extras and starts the recorded intent to read the fields the route
 * should fill.
 */
package com.meltavan.isme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.activity.common.LoginActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start from the launcher (LoadActivity's permission check, certificate SDK init, login check)
 * and routing by path into an activity's injected fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    /**
     * Granted and denied as one set; the denial test sizes its result array from this length, one
     * entry per permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Application app;

    @Before
    public void launcherTask() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: Android lists the launcher's task, with LoadActivity at its base, while
        // the app runs; BaseActivity relaunches the app when that task is missing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task's base must name LoadActivity itself, matched by component, for the app to see
        // its launcher task as present.
        task.baseActivity = new ComponentName(app, LoadActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        if (UserManager.getInstance().getCurrentUser() != null) {
            // Another test in this process left a signed-in user behind.
            UserManager.getInstance().logout();
            // Drops starts queued so far, so each test's getNextStartedActivity sees only starts
            // made by its own steps.
            shadowOf(app).clearNextStartedActivities();
        }
    }

    @Test
    public void withPermissionsGrantedTheStartOpensLogin() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Runs main-looper work posted up to one second ahead, so a delayed start from
        // LoadActivity is recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(load.isFinishing());
        // Setting up LoginActivity from the recorded intent checks that the login screen can open
        // with what LoadActivity sent.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void withPermissionsDeniedThePermissionDialogShows() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The shadow keeps the request's code and permissions; replaying them with every result
        // PERMISSION_DENIED takes the activity's refusal branch.
        ShadowActivity.PermissionsRequest request = shadowOf(load).getLastRequestedPermission();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        load.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("需要储存和获取手机状态权限才能继续使用",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // On refusal LoadActivity shows the dialog and stays open instead of finishing.
        assertFalse(load.isFinishing());
    }

    @Test
    public void routePathWithExtrasFillsTheAutowiredFields() {
        ARouter.getInstance().build("/itsme/CompanySureNameSuccessActivity")
                .withString("enterpriseId", "e-1").withInt("auditId", 7).withString("entpriseName", "Acme")
                .navigation();
        // The route's start is recorded on the application shadow; building the screen from that
        // intent gives it the extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        CompanySureNameSuccessActivity screen =
                Robolectric.buildActivity(CompanySureNameSuccessActivity.class, started).setup().get();

        // Each field must equal its extra, so key names, including the spelling "entpriseName",
        // must match the screen's fields.
        assertEquals("e-1", screen.enterpriseId);
        assertEquals(7, screen.auditId);
        assertEquals("Acme", screen.entpriseName);
    }
}
