package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the certificate-management server (Setting.serverUrl) as its mobile client
 * ClientController calls it: HTTPS on 127.0.0.1 (reached as https://localhost:port, its TLS
 * certificate for "localhost" and the certificates it issues signed by the back end's CA in
 * Certificates), under /mcms-proxy/mobile/v1/. Requests post the JSON the caller gives; replies
 * are {"results":{"code","message","data","detail"}}, code 0 on success.
 * <p>
 * applycert ({"p10": Base64 PKCS#10}) issues a certificate for the request's key and subject at
 * once: data the application id, detail a one-time extraction code. viewstatus gives the status
 * (1 issued, 2 extracted) and the serial number; extractcode/{code}/check tells whether a code is
 * still good (data: the application id); extractcert ({"extractCode"}) spends the code and hands
 * out the certificate; updatecert ({"applicationId", "p10"} with the same subject) re-issues it for
 * a new key; downcert gives the current certificate (Base64 DER).
 * <p>
 * The server starts on the first {@link #url()}. The client trusts it through the JVM's trust
 * store, which has to hold {@link #caCertificate()}.
 */
public class CertManagement {
    static final String PREFIX = "/mcms-proxy/mobile/v1/";
    static final int OK = 0;
    /** 请求无效 */
    static final int BAD_REQUEST = 1;
    /** 申请不存在 */
    static final int NO_APPLICATION = 2;
    /** 提取码无效 */
    static final int BAD_CODE = 3;
    private static final Pattern VIEW_STATUS = Pattern.compile("viewstatus/application/([^/]+)\\.json");
    private static final Pattern DOWN_CERT = Pattern.compile("downcert/certificate/([^/]+)\\.json");
    private static final Pattern CHECK_CODE = Pattern.compile("extractcode/([^/]+)/check\\.json");

    private final Certificates certificates;
    private final SecureRandom random = new SecureRandom();
    /** 申请 id -> 申请 */
    private final Map<String, Application> applications = new HashMap<>();
    /** 未用的提取码 -> 申请 id */
    private final Map<String, String> extractCodes = new HashMap<>();
    private HttpsServer server;
    private X509Certificate ca;

    private static class Application {
        X509Certificate certificate;
        /** 1 已签发，2 已提取 */
        String status = "1";
    }

    CertManagement(Certificates certificates) {
        this.certificates = certificates;
    }

    /**
     * 服务地址 https://localhost:端口（无末尾斜杠）；第一次调用时启动
     */
    public synchronized String url() {
        if (server == null) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", this::handle);
            server.start();
        }
        return "https://localhost:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * 签发本服务证书的 CA 证书
     */
    public synchronized X509Certificate caCertificate() {
        if (ca == null) {
            try {
                ca = certificates.caCertificate();
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return ca;
    }

    private SSLContext tls() throws GeneralSecurityException, IOException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        KeyPair keys = generator.generateKeyPair();
        CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=localhost"),
                SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()), new DERSet());
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(info.getEncoded(ASN1Encoding.DER));
        X509Certificate certificate = certificates.issueFor(new CertificationRequest(info,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE),
                new DERBitString(signer.sign())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        char[] password = "tls".toCharArray();
        store.setKeyEntry("tls", keys.getPrivate(), password, new Certificate[]{certificate, caCertificate()});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, random);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        JsonObject reply;
        try {
            reply = answer(exchange.getRequestMethod(), path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "", body);
        } catch (RuntimeException e) {
            reply = result(BAD_REQUEST, "请求格式错误", null, null);
        }
        int status = reply == null ? 404 : 200;
        byte[] out = (reply == null ? "no endpoint " + path : reply.toString()).getBytes(StandardCharsets.UTF_8);
        Backend.log("https " + exchange.getRequestMethod() + " " + path + " -> "
                + (reply == null ? "404" : reply.getAsJsonObject("results").get("code")));
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject answer(String method, String path, String body) {
        Matcher m;
        if ("POST".equals(method)) {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            switch (path) {
                case "applycert.json":
                    return applyCert(json);
                case "updatecert.json":
                    return updateCert(json);
                case "extractcert.json":
                    return extractCert(json);
                default:
                    return null;
            }
        } else if ((m = VIEW_STATUS.matcher(path)).matches()) {
            Application application = applications.get(m.group(1));
            return application == null ? result(NO_APPLICATION, "申请不存在", null, null)
                    : result(OK, "", application.status, application.certificate.getSerialNumber().toString(16));
        } else if ((m = DOWN_CERT.matcher(path)).matches()) {
            Application application = applications.get(m.group(1));
            return application == null ? result(NO_APPLICATION, "申请不存在", null, null)
                    : result(OK, "", base64(application.certificate), null);
        } else if ((m = CHECK_CODE.matcher(path)).matches()) {
            String id = extractCodes.get(m.group(1));
            return id == null ? result(BAD_CODE, "提取码无效", null, null) : result(OK, "", id, null);
        }
        return null;
    }

    private JsonObject applyCert(JsonObject json) {
        X509Certificate certificate = issue(json);
        if (certificate == null) {
            return result(BAD_REQUEST, "证书请求无效", null, null);
        }
        Application application = new Application();
        application.certificate = certificate;
        String id;
        do {
            id = String.valueOf(100000 + random.nextInt(900000));
        } while (applications.containsKey(id));
        applications.put(id, application);
        String code;
        do {
            code = String.format("%08d", random.nextInt(100000000));
        } while (extractCodes.containsKey(code));
        extractCodes.put(code, id);
        return result(OK, "申请成功", id, code);
    }

    private JsonObject updateCert(JsonObject json) {
        Application application = applications.get(string(json, "applicationId"));
        if (application == null) {
            return result(NO_APPLICATION, "申请不存在", null, null);
        }
        X509Certificate certificate = issue(json);
        if (certificate == null || !certificate.getSubjectX500Principal().equals(application.certificate.getSubjectX500Principal())) {
            return result(BAD_REQUEST, "证书请求无效", null, null);
        }
        application.certificate = certificate;
        return result(OK, "更新成功", base64(certificate), null);
    }

    private JsonObject extractCert(JsonObject json) {
        String id = extractCodes.remove(string(json, "extractCode"));
        if (id == null) {
            return result(BAD_CODE, "提取码无效", null, null);
        }
        Application application = applications.get(id);
        application.status = "2";
        return result(OK, "提取成功", base64(application.certificate), null);
    }

    private X509Certificate issue(JsonObject json) {
        String p10 = string(json, "p10");
        if (p10 == null) {
            return null;
        }
        try {
            return certificates.issueFor(CertificationRequest.getInstance(Base64.getMimeDecoder().decode(p10)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static String base64(X509Certificate certificate) {
        try {
            return Base64.getEncoder().encodeToString(certificate.getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject result(int code, String message, String data, String detail) {
        JsonObject results = new JsonObject();
        results.addProperty("code", code);
        results.addProperty("message", message);
        results.addProperty("data", data);
        results.addProperty("detail", detail);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
