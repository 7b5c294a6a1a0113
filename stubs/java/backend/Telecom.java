package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the IFAA server's operator ("MNO") part that MNOManager.init calls
 * (ifaa.server.url + /ifaa/mnoInit): an app, named by its package, is given an appId and an
 * appSecret for the telecom one-click login; the same package always gets the same pair.
 */
public class Telecom {
    private final SecureRandom random = new SecureRandom();
    /** 包名 -> {appId, appSecret} */
    private final Map<String, String[]> apps = new HashMap<>();

    void register(Backend backend) {
        backend.on("/ifaa/mnoInit", this::mnoInit);
    }

    /**
     * 已给该包名发放的 appId，没有时为 null
     */
    public synchronized String appId(String packageName) {
        String[] app = apps.get(packageName);
        return app == null ? null : app[0];
    }

    private synchronized Backend.Reply mnoInit(Request r) {
        if (r.missing("packageName")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        String[] app = apps.computeIfAbsent(r.param("packageName"),
                p -> new String[]{String.valueOf(80000000 + random.nextInt(10000000)), hex(16)});
        JsonObject data = new JsonObject();
        data.addProperty("appId", app[0]);
        data.addProperty("appSecret", app[1]);
        return Backend.ok("", data);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }
}
