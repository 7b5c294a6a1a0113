package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's back end: the H5 pages the app opens in its web views
 * (/h/protocol?type=useProtocol|privacyProtocol|lceProtocol|loginHelp|...). It serves the pages
 * published to it, by type; a type with no page is not found.
 */
public class Pages {
    private final Map<String, String> protocols = new HashMap<>();

    void register(Backend backend) {
        backend.on("/h/protocol", this::protocol);
    }

    /**
     * 发布协议页（HTML）
     */
    public synchronized void publish(String type, String html) {
        protocols.put(type, html);
    }

    private synchronized Backend.Reply protocol(Request r) {
        String html = r.param("type") == null ? null : protocols.get(r.param("type"));
        if (html == null) {
            return new Backend.Reply(404, "text/plain", "no page " + r.param("type"));
        }
        return new Backend.Reply(200, "text/html", html);
    }
}
