package com.meltavan.hbhx.couple.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltavan.hbhx.couple.util.UserManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An expired token (code 1004 in any reply) sends the user back to the login screen, and the
 * reply's message is blanked so the screen that made the call shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckMapFunctionTest {

    /** Stands in for the login screen, which the route table maps to /itsme/LoginActivity. */
    public static class LoginScreen extends Activity {
    }

    /** The part of the app's route group this test needs. */
    public static class LoginGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/itsme/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginScreen.class,
                    "/itsme/LoginActivity", "itsme", null, -1, Integer.MIN_VALUE));
        }
    }

    private Application app;

    /**
     * Puts the groups ARouter needs into its index before init, as its route scan would: its own
     * group (the interceptor service) and the login route.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field groups = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        groups.setAccessible(true);
        Map<String, Class<? extends IRouteGroup>> index = (Map<String, Class<? extends IRouteGroup>>) groups.get(null);
        index.put("arouter", (Class<? extends IRouteGroup>) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter"));
        index.put("itsme", LoginGroup.class);
        // the app's login route, loaded by a test that ran before this one
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).remove("/itsme/LoginActivity");
        ARouter.init(app);
        UserManager.getInstance().setContext(app);
    }

    /**
     * ARouter keeps its tables for the whole process: gives the app's own route group back and
     * forgets the stand-in login route, for the test classes that run after this one.
     */
    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Field groups = warehouse.getDeclaredField("groupsIndex");
        groups.setAccessible(true);
        ((Map<String, Class<? extends IRouteGroup>>) groups.get(null)).put("itsme",
                (Class<? extends IRouteGroup>) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$itsme"));
        Field routes = warehouse.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).remove("/itsme/LoginActivity");
    }

    @Test
    public void code1004OpensLoginAndBlanksTheMessage() throws Exception {
        CheckMapFunction.enabled = true;
        String out = new CheckMapFunction(app).apply("{\"code\":\"1004\",\"message\":\"token expired\"}");

        assertEquals("", new JSONObject(out).getString("message"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());
    }
}
