package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's back end (https://api.example and the other hosts the app names: the
 * update service, the H5 pages): one HTTP server on 127.0.0.1 that keeps its state in memory and
 * answers each endpoint from the request and that state. Replies have the shape the app's HTTP
 * layer reads: {"code", "msg", "data"}, code "0000" on success. Check codes a real server would
 * send by SMS are printed on standard output.
 * <p>
 * The app reaches it through the system properties isme.api.url and isme.update.url (set by
 * {@link #useForApp()}). A person runs it with {@code -Dbackend.port=8080 backend.Backend}.
 */
public class Backend {
    /** 成功 */
    public static final String OK = "0000";
    /** 参数错误 */
    public static final String BAD_REQUEST = "1001";
    /** 用户不存在 */
    public static final String NO_USER = "1002";
    /** 密码错误 */
    public static final String WRONG_PASSWORD = "1003";
    /** 登录失效 */
    public static final String TOKEN_INVALID = "1004";
    /** 验证码错误 */
    public static final String WRONG_CHECK_CODE = "1005";
    /** 手机号已注册 */
    public static final String ALREADY_REGISTERED = "1006";
    /** 免密登录未开启或失败 */
    public static final String NO_PWD_LOGIN_FAILED = "1007";

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Accounts accounts;
    final Updates updates = new Updates();
    final Pages pages = new Pages();
    final Scans scans;
    final Documents documents = new Documents();
    Contacts contacts;
    Messages messages;
    Feedback feedback;
    final Certificates certificates;
    final Activities activities;
    final Attendance attendance;
    final Visitors visitors;
    final Telemetry telemetry = new Telemetry();
    final Telecom telecom = new Telecom();
    final CertManagement certManagement;
    final Enterprises enterprises;
    SealApplications sealApplications;

    /**
     * 在 127.0.0.1 上监听；port 为 0 时取任一空闲端口
     */
    public Backend(int port) throws IOException {
        long tokenSeconds = Long.parseLong(System.getProperty("backend.token.seconds", "7200"));
        accounts = new Accounts(tokenSeconds * 1000L);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        accounts.register(this);
        updates.register(this);
        pages.register(this);
        (scans = new Scans(accounts)).register(this);
        documents.register(this);
        (contacts = new Contacts(accounts)).register(this); (messages = new Messages(accounts)).register(this); (feedback = new Feedback(accounts)).register(this);
        new RealName(accounts).register(this);
        (certificates = new Certificates(accounts)).register(this);
        (activities = new Activities(accounts)).register(this);
        (attendance = new Attendance(accounts)).register(this);
        (visitors = new Visitors(accounts)).register(this);
        telemetry.register(this);
        telecom.register(this); certManagement = new CertManagement(certificates);
        new Ifaa().register(this);
        (enterprises = new Enterprises(accounts)).register(this);
        (sealApplications = new SealApplications(accounts, documents)).register(this);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.parseInt(System.getProperty("backend.port", "8080")));
        backend.start();
        System.out.println("[backend] listening on " + backend.url());
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        certManagement.stop();
    }

    /**
     * 服务地址，如 http://127.0.0.1:8080
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the app at this server: the system properties the app reads its hosts from.
     */
    public Backend useForApp() {
        System.setProperty("isme.api.url", url());
        System.setProperty("isme.update.url", url());
        System.setProperty("ifaa.server.url", url());
        return this;
    }

    public Accounts accounts() {
        return accounts;
    }

    public Updates updates() {
        return updates;
    }

    public Pages pages() {
        return pages;
    }

    public Scans scans() {
        return scans;
    }

    public Documents documents() {
        return documents;
    }

    public Contacts contacts() {
        return contacts;
    }

    public Messages messages() {
        return messages;
    }

    public Feedback feedback() {
        return feedback;
    }

    public Certificates certificates() {
        return certificates;
    }

    public Activities activities() {
        return activities;
    }

    public Attendance attendance() {
        return attendance;
    }

    public Visitors visitors() {
        return visitors;
    }

    public Telemetry telemetry() {
        return telemetry;
    }

    public Telecom telecom() {
        return telecom;
    }

    public CertManagement certManagement() {
        return certManagement;
    }

    public Enterprises enterprises() {
        return enterprises;
    }

    public SealApplications sealApplications() {
        return sealApplications;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        Reply reply;
        if (endpoint == null) {
            reply = new Reply(404, "text/plain", "no endpoint " + path);
        } else {
            try {
                reply = endpoint.handle(new Request(exchange, readBody(exchange.getRequestBody())));
            } catch (RuntimeException e) {
                reply = new Reply(500, "text/plain", String.valueOf(e));
            }
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.summary);
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + (reply.bytes != null ? "" : ";charset=UTF-8"));
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /**
     * 成功应答；data 为 null 时给空对象（客户端按 data 的首字符解析）
     */
    static Reply ok(String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", OK);
        body.addProperty("msg", msg);
        body.add("data", data == null ? new JsonObject() : data);
        return new Reply(200, "application/json", body.toString(), OK);
    }

    static Reply fail(String code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return new Reply(200, "application/json", body.toString(), code + " " + msg);
    }

    interface Endpoint {
        Reply handle(Request request);
    }

    static class Reply {
        final int status;
        final String contentType;
        final String body;
        final String summary;
        /** 二进制应答（如安装包）；为 null 时发 body */
        byte[] bytes;

        Reply(int status, String contentType, String body) {
            this(status, contentType, body, status == 200 ? "200" : status + " " + body);
        }

        Reply(int status, String contentType, String body, String summary) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.summary = summary;
        }
    }
}
