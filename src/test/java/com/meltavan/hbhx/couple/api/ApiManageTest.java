package com.meltavan.hbhx.couple.api;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.apientity.LoginSuccessEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login and the user-info query as LoginActivity makes them: ApiManage through the real HTTP layer
 * (with the app's CheckMapFunction) to a loopback server that checks the phone number and the
 * hashed password it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManageTest {
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "Passw0rd";

    private HttpServer server;
    private final Map<String, Map<String, String>> requests = new HashMap<>();
    private final Map<String, Object> result = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // The HTTP client is built once per process from the first base URL configured; when an
        // earlier test has set one, this server takes over its (now free) port.
        String base = HttpConfigManager.getInstance().getBaseUrl();
        int port = base != null && base.startsWith("http://127.0.0.1:") ? Integer.parseInt(base.substring(17)) : 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/ITSME-BASESERVER/itsme/user/", exchange -> {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            requests.put(path.substring(path.lastIndexOf('/') + 1), form);
            String reply;
            if (path.endsWith("/dologin")) {
                reply = PHONE.equals(form.get("phone_number")) && expectedHash().equals(form.get("password"))
                        ? "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"user_uuid\":\"u-1\",\"token\":\"t-1\",\"refresh_token\":\"r-1\"}}"
                        : "{\"code\":\"1003\",\"msg\":\"wrong password\",\"data\":null}";
            } else {
                reply = "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"user\":{\"user_uuid\":\"" + form.get("user_uuid")
                        + "\",\"phone_number\":\"" + PHONE + "\",\"full_name\":\"Zhang San\"}}}";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpConfigManager.getInstance().configure("http://127.0.0.1:" + server.getAddress().getPort(),
                new HashMap<String, String>(), 5000L, 5000L, 5000L,
                new CheckMapFunction(RuntimeEnvironment.getApplication()));
        // The app's start configures its own base URL before each test: the client is rebuilt
        // for this server.
        HttpConfigManager.getInstance().setDebug(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The password the server must receive once the form is decoded: SHA-256, Base64. */
    private static String expectedHash() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(PASSWORD.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private final RxResultListener<LoginSuccessEntity> loginListener = new RxResultListener<LoginSuccessEntity>() {
        @Override
        public void onSuccess(String code, String msg, LoginSuccessEntity data) {
            result.put("success", data);
        }

        @Override
        public void onFailure(String code, String msg) {
            result.put("failure", code + " " + msg);
        }

        @Override
        public void onError(Throwable e) {
            result.put("error", e);
        }
    };

    private final RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryUserInfoEntity data) {
            result.put("success", data);
        }

        @Override
        public void onFailure(String code, String msg) {
            result.put("failure", code + " " + msg);
        }

        @Override
        public void onError(Throwable e) {
            result.put("error", e);
        }
    };

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginSendsPhoneAndHashedPasswordThenUserInfoIsRead() throws Exception {
        ApiManage.getInstance().login(PHONE, EncryptUtil.sha256Base64Url(PASSWORD), loginListener);
        await();
        assertEquals(PHONE, requests.get("dologin").get("phone_number"));
        assertEquals(expectedHash(), requests.get("dologin").get("password"));
        LoginSuccessEntity login = (LoginSuccessEntity) result.remove("success");
        assertEquals("u-1", login.user_uuid);
        assertEquals("t-1", login.token);

        ApiManage.getInstance().queryUserInfo(login.user_uuid, userInfoListener);
        await();
        assertEquals("u-1", requests.get("query_userinfo").get("user_uuid"));
        QueryUserInfoEntity info = (QueryUserInfoEntity) result.get("success");
        assertEquals("Zhang San", info.user.fullName);
        assertEquals(PHONE, info.user.phoneNumber);
    }
}
