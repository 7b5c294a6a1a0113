/*
 * Runs HttpManager.post against a real HTTP server on loopback. The server records each request
 * and answers with whatever reply and status the test has set. setUp points HttpConfigManager at
 * that server. Each test then fills in reply (and status where needed) and calls post, which waits
 * until the listener has written into result. The listener's three callbacks write under distinct
 * keys, so each test can tell which path the reply took.
 */
package com.meltavan.hbhx.basics.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavan.hbhx.basics.retrofit2.exception.ApiFailedException;
import com.meltavan.hbhx.basics.retrofit2.map.PreCheckMapFunction;
import com.meltavan.hbhx.basics.retrofit2.utils.HttpManager;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The HTTP layer as ApiManage drives it: a form POST through HttpManager, the reply's code deciding
 * between onSuccess with the parsed data, onFailure with the server's code, and onError for a
 * failed HTTP exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * A new server per test, stopped in stopServer, so no test sees another's requests.
     */
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    /**
     * status and reply are written on the test thread and read on the server's handler thread,
     * hence volatile.
     */
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole request body in 1024-byte chunks until read returns -1.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            // Method, path, access_token header and body are joined into one string, so a single
            // assertEquals checks all four.
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("access_token") + " "
                    + body.toString("UTF-8"));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // A fixed content length equal to the reply's byte count, so the client reads exactly
            // the reply.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpConfigManager.getInstance().configure("http://127.0.0.1:" + server.getAddress().getPort(),
                new HashMap<String, String>(), 5000L, 5000L, 5000L, new PreCheckMapFunction());
        // The extra param reaches the server as the access_token header ("tok-1" in the assertion
        // at 251).
        HttpConfigManager.getInstance().putExtraParam("access_token", "tok-1");
        HttpConfigManager.getInstance().setDebug(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Filled by the listener's callbacks; post polls it and stops once any key is present.
     */
    private final Map<String, Object> result = new HashMap<>();

    private final RxResultListener<UserEnterpriseAuthEntity> listener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity data) {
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

    private void post() throws InterruptedException {
        // LinkedHashMap keeps insertion order, so the form body is always
        // "user_uuid=u1&enterprise_id=e1".
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user_uuid", "u1");
        params.put("enterprise_id", "e1");
        HttpManager.post("/app/ITSME-BASESERVER/itsme/user/queryuser_enterpriseauth", params, listener);
        // Polls for up to 10 s, running the main looper between 10 ms sleeps so callbacks posted
        // to the main thread get delivered; on timeout result stays empty and the test's lookups
        // see null.
        long end = System.currentTimeMillis() + 10000;
        while (result.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void successReplyIsParsedIntoTheEntity() throws Exception {
        reply = "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"attendance_auth\":true,\"corporate_identity\":2}}";
        post();
        assertEquals("POST /app/ITSME-BASESERVER/itsme/user/queryuser_enterpriseauth tok-1 user_uuid=u1&enterprise_id=e1",
                received.get());
        UserEnterpriseAuthEntity data = (UserEnterpriseAuthEntity) result.get("success");
        assertTrue(data.attendance_auth);
        // The JSON number 2 is parsed into the entity's corporate_identity field.
        assertEquals(2, data.corporate_identity);
    }

    @Test
    public void successReplyWithoutDataReachesOnSuccess() throws Exception {
        reply = "{\"code\":\"0000\",\"msg\":\"ok\"}";
        post();
        // containsKey tells apart "onSuccess called with null data" from "no callback at all".
        assertTrue(result.containsKey("success"));
        assertNull(result.get("success"));
    }

    @Test
    public void failingCodeReachesOnFailure() throws Exception {
        reply = "{\"code\":\"1001\",\"msg\":\"no such user\",\"data\":null}";
        post();
        // The listener joins code and msg with a space.
        assertEquals("1001 no such user", result.get("failure"));
    }

    @Test
    public void httpErrorReachesOnErrorAsAccessFailure() throws Exception {
        // A 500 with a non-JSON body goes to onError as an ApiFailedException carrying code "103",
        // not to onFailure.
        status = 500;
        reply = "oops";
        post();
        assertEquals("103", ((ApiFailedException) result.get("error")).getCode());
    }
}
