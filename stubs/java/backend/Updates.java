/*
 * Holds only the latest release per app id in memory, each publish replacing the one before, and
 * packages under the key appid|version. A check compares versions numerically by dot-separated
 * parts, so 1.10 counts as newer than 1.9 (10 > 9 in the second part). The publish overload that
 * takes a package needs register to have run first, because it builds the download URL from the
 * backend's address.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's back end: the update service
 * (https://update-service.example/update/upgrade/checkappupdate). It keeps the latest published
 * release per app id and answers a check with it when it is newer than the version asked about.
 * Its reply has its own shape: {"status", "message", "datas"}. A release published with its
 * installation package is downloaded by POST from /update/upgrade/download (appid, reqversion: the
 * version to fetch).
 */
public class Updates {
    static final String DOWNLOAD = "/update/upgrade/download";
    private final Map<String, JsonObject> releases = new HashMap<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    private Backend backend;

    void register(Backend backend) {
        this.backend = backend;
        backend.on("/update/upgrade/checkappupdate", this::check);
        backend.on(DOWNLOAD, this::download);
    }

    /**
     * 发布新版本及其安装包，下载地址为本服务的下载接口
     */
    public synchronized void publish(String appid, String version, byte[] apk, String updatestyle, String readme) {
        publish(appid, version, backend.url() + DOWNLOAD, updatestyle, readme);
        packages.put(appid + "|" + version, apk);
    }

    private synchronized Backend.Reply download(Request r) {
        byte[] apk = r.missing("appid", "reqversion") ? null : packages.get(r.param("appid") + "|" + r.param("reqversion"));
        if (apk == null) {
            return new Backend.Reply(404, "text/plain", "no package");
        }
        Backend.Reply reply = new Backend.Reply(200, "application/vnd.android.package-archive", "");
        reply.bytes = apk;
        return reply;
    }

    /**
     * 发布新版本；updatestyle "2" 为强制更新
     */
    public synchronized void publish(String appid, String version, String downloadUrl, String updatestyle, String readme) {
        JsonObject release = new JsonObject();
        release.addProperty("distributionversion", version);
        release.addProperty("downloadurl", downloadUrl);
        release.addProperty("updatestyle", updatestyle);
        release.addProperty("readme", readme);
        releases.put(appid, release);
    }

    private synchronized Backend.Reply check(Request r) {
        JsonObject body = new JsonObject();
        if (r.missing("appid", "reqversion", "platform")) {
            body.addProperty("status", Backend.BAD_REQUEST);
            body.addProperty("message", "参数错误");
            return new Backend.Reply(200, "application/json", body.toString(), Backend.BAD_REQUEST);
        }
        JsonObject release = releases.get(r.param("appid"));
        body.addProperty("status", Backend.OK);
        if (release != null && newer(release.get("distributionversion").getAsString(), r.param("reqversion"))) {
            body.addProperty("message", "发现新版本");
            body.add("datas", release);
        } else {
            body.addProperty("message", "已是最新版本");
        }
        return new Backend.Reply(200, "application/json", body.toString(), Backend.OK);
    }

    /**
     * 按点分数字比较版本号
     */
    static boolean newer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
