package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the telecom account SDK's log server, where LogUploader posts its report entries
 * (the SDK's ReportConfig names no address; the app reaches this one through the system property
 * ct.report.url). The body is the URL-encoded JSON array of entries; each entry is kept, and the
 * reply is {"code": 0}, or {"code": 1001} for a body that is not such an array.
 */
public class Telemetry {
    public static final String UPLOAD = "/ct/log/upload";
    private final List<JsonObject> entries = new ArrayList<>();

    void register(Backend backend) {
        backend.on(UPLOAD, this::upload);
    }

    /**
     * 已收到的上报记录
     */
    public synchronized List<JsonObject> entries() {
        return new ArrayList<>(entries);
    }

    private synchronized Backend.Reply upload(Request r) {
        JsonArray array;
        try {
            JsonElement parsed = new JsonParser().parse(URLDecoder.decode(r.body, "UTF-8"));
            array = parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
        } catch (RuntimeException | UnsupportedEncodingException e) {
            array = null;
        }
        if (array == null || array.size() == 0) {
            return new Backend.Reply(200, "application/json", "{\"code\":" + Backend.BAD_REQUEST + "}", Backend.BAD_REQUEST);
        }
        for (JsonElement entry : array) {
            if (entry.isJsonObject()) {
                entries.add(entry.getAsJsonObject());
            }
        }
        return new Backend.Reply(200, "application/json", "{\"code\":0}", "0 " + array.size() + " entries");
    }
}
