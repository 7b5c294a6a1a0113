package com.meltavan.isme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.AppApplication;
import com.meltavan.isme.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 11's first step: a real-named user names a new enterprise, BS create_enterprise opens an
 * audit record for it, and the screen goes on to the enterprise info form with that audit id.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySureNameCreateActivityTest {
    private HttpServer server;
    /** Enterprises created on the loopback server, by audit id: "owner uuid/name". */
    private final Map<Integer, String> audits = new HashMap<>();
    private int initCount;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/ITSME-BASESERVER/itsme/user/create_enterprise", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : body.toString("UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            int auditId = 40 + audits.size() + 1;
            audits.put(auditId, form.get("user_uuid") + "/" + form.get("create_name"));
            byte[] out = ("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"audit_id\":" + auditId
                    + ",\"audit_status\":\"1\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpConfigManager.getInstance().configure("http://127.0.0.1:" + server.getAddress().getPort(),
                new HashMap<String, String>(), 5000L, 5000L, 5000L,
                new CheckMapFunction(RuntimeEnvironment.getApplication()));
        // Makes HttpManager build its client anew for the loopback address.
        HttpConfigManager.getInstance().setDebug(true);

        // As LoadActivity leaves things for the screens after it.
        initCount = AppApplication.initCount;
        AppApplication.initCount = 1;
        SharedPreferencesUtil.getInstance().putInt("pref_isinit", 1);
        User user = new User();
        user.userUuid = "u-7";
        user.phoneNumber = "13800000007";
        user.realNameAuthStatus = "2";
        UserManager.getInstance().saveUser(user);
        LostRoutes.last = null;
    }

    @After
    public void stop() {
        server.stop(0);
        UserManager.getInstance().logout();
        AppApplication.initCount = initCount;
    }

    @Test
    public void namedEnterpriseIsCreatedAndItsInfoFormOpens() throws Exception {
        CompanySureNameCreateActivity activity = Robolectric.buildActivity(CompanySureNameCreateActivity.class).setup().get();

        // No name: nothing is sent and the screen stays.
        activity.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(audits.isEmpty());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_company_name)).setText(" Acme Works ");
        activity.findViewById(R.id.tv_next).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("u-7/Acme Works", audits.get(41));
        assertTrue(activity.isFinishing());

        // The info form is reached by its route; until the itsme route group is in the build,
        // ARouter hands the postcard to the lost-route service instead of starting it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String target = started != null ? started.getComponent().getClassName() : LostRoutes.last.getPath();
        Bundle extras = started != null ? started.getExtras() : LostRoutes.last.getExtras();
        assertTrue(target, target.endsWith("/CompanySureNameInfoActivity") || target.endsWith(".CompanySureNameInfoActivity"));
        assertEquals(41, extras.getInt("auditId"));
        assertEquals("Acme Works", extras.getString("companyName"));
    }
}
