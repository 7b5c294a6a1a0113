package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's back end: one request to the server stand-in, its parameters read from
 * the query string, a form body or a JSON object body, and the access_token header.
 */
class Request {
    final String method;
    final String accessToken;
    /** 请求体原文 */
    final String body;
    private final Map<String, String> params = new HashMap<>();
    private JsonObject json;

    Request(HttpExchange exchange, String body) {
        method = exchange.getRequestMethod();
        this.body = body;
        accessToken = exchange.getRequestHeaders().getFirst("access_token");
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        } else if (body.trim().startsWith("{")) {
            json = new JsonParser().parse(body).getAsJsonObject();
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 参数值，没有时为 null
     */
    String param(String name) {
        String value = params.get(name);
        if (value == null && json != null) {
            JsonElement element = json.get(name);
            if (element != null && !element.isJsonNull()) {
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        }
        return value;
    }

    /**
     * 参数为空（没有或空串）
     */
    boolean missing(String... names) {
        for (String name : names) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
