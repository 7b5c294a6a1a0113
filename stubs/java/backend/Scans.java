package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;


import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's back end: the QR sessions the app answers by scanning. A web page's
 * login code ({@code login:<uuid>}), a third-party app's OAuth request ({@code oauth_login:<uuid>}),
 * an enterprise's administration requests ({@code <target>:<uuid>}, approved with the enterprise
 * certificate's signature of the request's text or rejected), and the scene-authorization QR
 * codes a user shows (a URL with type=siteauth that expires and is replaced on refresh) and
 * another user's scan verifies. The web side that opens a session is the caller of the public
 * methods here (in the tests, the test).
 */
public class Scans {
    static final String OAUTH_PREFIX = "/app/ITSME-BASESERVER/itsme/oauth/";
    /** 扫码会话有效期 */
    private static final long SESSION_MILLIS = 5 * 60 * 1000L;
    /** 场景授权二维码有效期（客户端每 60 秒刷新） */
    static final long SITE_QR_MILLIS = 90 * 1000L;
    /** 二维码无效或已过期 */
    static final String QR_INVALID = "1011";
    /** 网页登录：该用户未在网页端注册（未实名） */
    static final String UNREGISTERED = "1012";
    /** 已拒绝（客户端按取消成功处理） */
    static final String REJECTED = "1053";
    /** 签名验证失败 */
    static final String BAD_SIGNATURE = "1020";
    /** operation：确认 / 取消 */
    static final String CONFIRM = "1";
    static final String CANCEL = "-1";
    /** 会话状态 */
    public static final String WAITING = "waiting";
    public static final String SCANNED = "scanned";
    public static final String CONFIRMED = "confirmed";
    public static final String CANCELLED = "cancelled";

    /** 管理请求的路径名 → 扫码目标 */
    private static final String[][] ADMIN_OPERATIONS = {
            {"enterprise_auth", "enterprise_auth"},
            {"stopauth", "stop_enterprise_auth"},
            {"transfer", "transfer_auth"},
            {"delete_enterpriseseal", "delete_enterpriseseal"},
            {"addsealauth", "add_sealauth"},
            {"frozenseal", "frozenseal"},
            {"unfreezeseal", "unfreezeseal"},
    };

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, QrSession> sessions = new HashMap<>();
    private final Map<String, SiteQr> siteQrs = new HashMap<>();
    private String baseUrl;
    private long nextSerial = 1;

    Scans(Accounts accounts) {
        this.accounts = accounts;
    }

    static class QrSession {
        String target;
        String uuid;
        long expires;
        String state = WAITING;
        Accounts.User scanner;
        /** 待签原文 */
        String yuanwen;
        String appName;
        boolean face;
        boolean position;
        /** 管理请求所属企业 */
        String enterpriseId;
        /** 管理请求展示给确认人的内容（CheckQRCodeEntity 的字段） */
        final Map<String, String> shown = new HashMap<>();
        /** 授权时提交的位置、人脸 */
        String answeredPosition;
        String answeredPhoto;
    }

    static class SiteQr {
        String uuid;
        Accounts.User holder;
        X509Certificate certificate;
        int certType;
        int authType;
        long expires;
    }

    void register(Backend backend) {
        baseUrl = backend.url();
        backend.on(Accounts.PREFIX + "authweblogin_checkqrcode", this::webLoginCheck);
        backend.on(Accounts.PREFIX + "authweblogin_confirm", this::webLoginConfirm);
        backend.on(OAUTH_PREFIX + "oauth_checkqrcode", this::oauthCheck);
        backend.on(OAUTH_PREFIX + "confirm_auth", this::oauthConfirm);
        for (String[] operation : ADMIN_OPERATIONS) {
            final String target = operation[1];
            backend.on(Accounts.PREFIX + operation[0] + "_checkqrcode", r -> adminCheck(target, r));
            backend.on(Accounts.PREFIX + operation[0] + "_checksign", r -> adminSign(target, r));
        }
        backend.on(Accounts.PREFIX + "siteauth_createqrcode", this::siteCreate);
        backend.on(Accounts.PREFIX + "siteauth_refreshqrcode", this::siteRefresh);
        backend.on(Accounts.PREFIX + "siteauth_getcertinfo", this::siteCertInfo);
    }

    // ---------------------------------------------------------------- sessions the web side opens

    /**
     * 网页登录二维码，返回 uuid（二维码内容为 login:uuid）
     */
    public synchronized String webLogin() {
        return open("login").uuid;
    }

    /**
     * 第三方应用的 OAuth 授权请求，返回 uuid（二维码内容为 oauth_login:uuid）
     */
    public synchronized String oauth(String appName, boolean face, boolean position) {
        QrSession session = open("oauth_login");
        session.appName = appName;
        session.face = face;
        session.position = position;
        return session.uuid;
    }

    /**
     * 企业管理请求（target 为扫码目标，如 enterprise_auth），须由该企业的管理人确认，返回 uuid；
     * shown 为展示给确认人的内容（auth_user_name、show_auths、seal_name 等）
     */
    public synchronized String adminRequest(String target, String enterpriseId, Map<String, String> shown) {
        QrSession session = open(target);
        session.enterpriseId = enterpriseId;
        session.shown.putAll(shown);
        return session.uuid;
    }

    /**
     * 会话状态：waiting、scanned、confirmed、cancelled
     */
    public synchronized String state(String uuid) {
        return sessions.get(uuid).state;
    }

    /**
     * 扫码（并应答）的用户手机号，未扫时为 null
     */
    public synchronized String scannedBy(String uuid) {
        QrSession session = sessions.get(uuid);
        return session.scanner == null ? null : session.scanner.phone;
    }

    /**
     * OAuth 确认时提交的位置（JSON）
     */
    public synchronized String position(String uuid) {
        return sessions.get(uuid).answeredPosition;
    }

    /**
     * OAuth 确认时提交的人脸照片（Base64 经 URL 编码）
     */
    public synchronized String photo(String uuid) {
        return sessions.get(uuid).answeredPhoto;
    }

    private QrSession open(String target) {
        QrSession session = new QrSession();
        session.target = target;
        session.uuid = UUID.randomUUID().toString().replace("-", "");
        session.expires = System.currentTimeMillis() + SESSION_MILLIS;
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        session.yuanwen = target + "|" + session.uuid + "|" + Base64.getEncoder().encodeToString(bytes);
        sessions.put(session.uuid, session);
        return session;
    }

    /**
     * 该目标的有效会话：未过期、未应答，且未被其他用户扫过；否则为 null
     */
    private QrSession live(String target, String uuid, Accounts.User user) {
        QrSession session = uuid == null ? null : sessions.get(uuid);
        if (session == null || !session.target.equals(target) || System.currentTimeMillis() >= session.expires) {
            return null;
        }
        if (CONFIRMED.equals(session.state) || CANCELLED.equals(session.state)
                || (session.scanner != null && session.scanner != user)) {
            return null;
        }
        return session;
    }

    private static Backend.Reply invalid() {
        return Backend.fail(QR_INVALID, "二维码已失效，请刷新后重新扫码");
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /**
     * 签名原文按客户端的编码方式 1：原文的 Base64；签名为 Base64
     */
    private static boolean signed(Map<X509Certificate, Integer> certificates, String text, String sign) {
        if (certificates == null || sign == null || sign.isEmpty()) {
            return false;
        }
        byte[] data = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
        byte[] signature;
        try {
            signature = Base64.getMimeDecoder().decode(sign.contains("%") ? URLDecoder.decode(sign, "UTF-8") : sign);
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
        for (X509Certificate certificate : certificates.keySet()) {
            if (Accounts.verifies(certificate, data, signature)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- web login

    private synchronized Backend.Reply webLoginCheck(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live("login", r.param("uuid"), session.user);
        if (qr == null) {
            return invalid();
        }
        if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
            return Backend.fail(UNREGISTERED, "该用户未实名认证，不能登录网页端");
        }
        qr.scanner = session.user;
        qr.state = SCANNED;
        return Backend.ok("", new JsonObject());
    }

    private synchronized Backend.Reply webLoginConfirm(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live("login", r.param("uuid"), session.user);
        if (qr == null || qr.scanner == null) {
            return invalid();
        }
        return answer(qr, r.param("operation"), "确认成功");
    }

    private static Backend.Reply answer(QrSession qr, String operation, String message) {
        if (CONFIRM.equals(operation)) {
            qr.state = CONFIRMED;
            return Backend.ok(message, null);
        }
        if (CANCEL.equals(operation)) {
            qr.state = CANCELLED;
            return Backend.ok("已取消", null);
        }
        return Backend.fail(Backend.BAD_REQUEST, "参数错误");
    }

    // ---------------------------------------------------------------- OAuth

    private synchronized Backend.Reply oauthCheck(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live("oauth_login", r.param("uuid"), session.user);
        if (qr == null) {
            return invalid();
        }
        qr.scanner = session.user;
        qr.state = SCANNED;
        JsonObject data = new JsonObject();
        data.addProperty("yuanwen", qr.yuanwen);
        data.addProperty("app_name", qr.appName);
        data.addProperty("is_face_comparison", qr.face ? "1" : "0");
        data.addProperty("is_getposition", qr.position ? "1" : "0");
        return Backend.ok("", data);
    }

    /**
     * 授权：个人证书对原文的签名，要求时带位置和人脸照片；取消不需要签名
     */
    private synchronized Backend.Reply oauthConfirm(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live("oauth_login", r.param("uuid"), session.user);
        if (qr == null || qr.scanner == null) {
            return invalid();
        }
        if (CONFIRM.equals(r.param("operation"))) {
            if (!signed(session.user.certificates, qr.yuanwen, r.param("sign"))) {
                return Backend.fail(BAD_SIGNATURE, "签名验证失败");
            }
            accounts.certificateUsed(session.user, Certificates.USE_THIRD_PARTY_LOGIN);
            if ((qr.position && r.missing("position")) || (qr.face && r.missing("identity_photo"))) {
                return Backend.fail(Backend.BAD_REQUEST, "缺少授权所需的位置或人脸信息");
            }
            qr.answeredPosition = r.param("position");
            qr.answeredPhoto = r.param("identity_photo");
        }
        return answer(qr, r.param("operation"), "授权成功");
    }

    // ---------------------------------------------------------------- enterprise administration

    /**
     * 请求所属企业的管理人以该企业身份扫码时的企业；否则为 null
     */
    private static Accounts.Enterprise managed(Accounts.User user, QrSession qr, Request r) {
        if (qr.enterpriseId == null || !qr.enterpriseId.equals(r.param("enterprise_id"))) {
            return null;
        }
        for (Accounts.Enterprise enterprise : user.enterprises) {
            if (qr.enterpriseId.equals(enterprise.enterpriseId)) {
                return enterprise;
            }
        }
        return null;
    }

    private synchronized Backend.Reply adminCheck(String target, Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live(target, r.param("uuid"), session.user);
        if (qr == null) {
            return invalid();
        }
        if (managed(session.user, qr, r) == null) {
            return Backend.fail(Backend.BAD_REQUEST, "请切换到该企业身份后扫码");
        }
        qr.scanner = session.user;
        qr.state = SCANNED;
        JsonObject data = new JsonObject();
        data.addProperty("yuanwen", qr.yuanwen);
        for (Map.Entry<String, String> entry : qr.shown.entrySet()) {
            data.addProperty(entry.getKey(), entry.getValue());
        }
        return Backend.ok("", data);
    }

    /**
     * 同意：企业证书对原文的签名；拒绝：不带签名，以“已拒绝”应答
     */
    private synchronized Backend.Reply adminSign(String target, Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        QrSession qr = live(target, r.param("uuid"), session.user);
        if (qr == null || qr.scanner == null) {
            return invalid();
        }
        Accounts.Enterprise enterprise = managed(session.user, qr, r);
        if (enterprise == null) {
            return Backend.fail(Backend.BAD_REQUEST, "请切换到该企业身份后扫码");
        }
        if (CANCEL.equals(r.param("operation"))) {
            qr.state = CANCELLED;
            return Backend.fail(REJECTED, "已拒绝");
        }
        if (!CONFIRM.equals(r.param("operation"))) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if (!signed(enterprise.certificates, qr.yuanwen, r.param("sign"))) {
            return Backend.fail(BAD_SIGNATURE, "签名验证失败");
        }
        accounts.certificateUsed(session.user, Certificates.USE_SITE_AUTH);
        qr.state = CONFIRMED;
        return Backend.ok("确认成功", null);
    }

    // ---------------------------------------------------------------- scene authorization

    /**
     * 生成场景授权二维码：实名用户以其该类型的有效个人证书，活体方式（auth_type 2）须带人脸照片
     */
    private synchronized Backend.Reply siteCreate(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
            return Backend.fail(Backend.BAD_REQUEST, "未实名认证用户不支持该操作");
        }
        int certType;
        int authType;
        try {
            certType = Integer.parseInt(r.param("cert_type"));
            authType = Integer.parseInt(r.param("auth_type"));
        } catch (NumberFormatException e) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if ((authType != 1 && authType != 2) || (authType == 2 && r.missing("identity_photo"))) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        X509Certificate certificate = null;
        for (Map.Entry<X509Certificate, Integer> entry : session.user.certificates.entrySet()) {
            if (entry.getValue() == certType && entry.getKey().getNotAfter().after(new Date())) {
                certificate = entry.getKey();
            }
        }
        if (certificate == null) {
            return Backend.fail(Backend.BAD_REQUEST, "没有可用的个人证书");
        }
        SiteQr qr = new SiteQr();
        qr.holder = session.user;
        qr.certificate = certificate;
        qr.certType = certType;
        qr.authType = authType;
        return siteQr(qr);
    }

    /**
     * 换一个新的二维码（旧的随即失效）
     */
    private synchronized Backend.Reply siteRefresh(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        SiteQr qr = r.param("uuid") == null ? null : siteQrs.get(r.param("uuid"));
        if (qr == null || qr.holder != session.user || System.currentTimeMillis() >= qr.expires) {
            return invalid();
        }
        siteQrs.remove(qr.uuid);
        return siteQr(qr);
    }

    private Backend.Reply siteQr(SiteQr qr) {
        qr.uuid = UUID.randomUUID().toString().replace("-", "");
        qr.expires = System.currentTimeMillis() + SITE_QR_MILLIS;
        siteQrs.put(qr.uuid, qr);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", qr.uuid);
        data.addProperty("image64str", qrImage(baseUrl + "/h/siteauth?type=siteauth&uuid=" + qr.uuid));
        return Backend.ok("", data);
    }

    /**
     * 扫码核验他人的场景授权二维码：核验人须已实名；返回持码人的证书信息（记为持码人证书的一次现场认证）
     */
    private synchronized Backend.Reply siteCertInfo(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
            return Backend.fail(Backend.BAD_REQUEST, "未实名认证用户不支持该操作");
        }
        SiteQr qr = r.param("uuid") == null ? null : siteQrs.get(r.param("uuid"));
        if (qr == null || System.currentTimeMillis() >= qr.expires) {
            return invalid();
        }
        accounts.certificateUsed(qr.holder, Certificates.USE_SITE_AUTH);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject cert = new JsonObject();
        cert.addProperty("certserialnumber", qr.certificate.getSerialNumber().toString(16));
        cert.addProperty("full_name", qr.holder.fullName);
        cert.addProperty("identity_card", qr.holder.identityCard);
        cert.addProperty("cert_type", qr.certType);
        cert.addProperty("start_date", day.format(qr.certificate.getNotBefore()));
        cert.addProperty("end_date", day.format(qr.certificate.getNotAfter()));
        cert.addProperty("expire_date", day.format(qr.certificate.getNotAfter()));
        JsonObject data = new JsonObject();
        data.addProperty("auth_type", qr.authType);
        data.add("user_cert", cert);
        return Backend.ok("", data);
    }

    /**
     * 二维码 PNG 的 Base64
     */
    private static String qrImage(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- certificates
}
