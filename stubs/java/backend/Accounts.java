package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's back end: the account part of the base server (/app/ITSME-BASESERVER/
 * itsme/user/...). Users by phone, each with its uuid and the password hash as the app sends it;
 * login sessions (token and refresh token, the token with an expiry); check codes per phone and
 * purpose (printed in place of the SMS); the random of a password-free login; real-name and
 * enterprise data, the certificates issued to each user and the push alias.
 */
public class Accounts {
    static final String PREFIX = "/app/ITSME-BASESERVER/itsme/user/";
    /** 验证码有效期 */
    private static final long CHECK_CODE_MILLIS = 5 * 60 * 1000L;
    /** 免密登录随机数有效期 */
    private static final long RANDOM_MILLIS = 5 * 60 * 1000L;
    /** 刷新令牌有效期 */
    private static final long REFRESH_MILLIS = 30 * 24 * 3600 * 1000L;
    /** real_name_auth_status: 未实名 / 已实名 */
    static final String NOT_REAL_NAMED = "1";
    static final String REAL_NAMED = "2";
    /** 开关：开 / 关 */
    static final String ON = "1";
    static final String OFF = "2";
    /** 企业审核通过 */
    static final String AUDIT_PASSED = "7";

    private final long tokenMillis;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Expiring> checkCodes = new HashMap<>();
    private String lastCheckCode;
    private final Map<String, Expiring> randoms = new HashMap<>();
    private int nextAuditId = 1;
    /** 消息和证书使用记录（Messages、Certificates 建立时接上） */
    Messages messages;
    Certificates certificates;

    Accounts(long tokenMillis) {
        this.tokenMillis = tokenMillis;
    }

    static class User {
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        String phone;
        String password;
        String fullName;
        String identityCard;
        String realNameStatus = NOT_REAL_NAMED;
        String pushSwitch = ON;
        String smsSwitch = ON;
        String noPwdLoginSwitch = OFF;
        String alias;
        final List<Enterprise> enterprises = new ArrayList<>();
        final Map<X509Certificate, Integer> certificates = new HashMap<>();
    }

    static class Enterprise {
        int auditId;
        String enterpriseId;
        String name;
        String dutyParagraph;
        String auditStatus;
        final Map<X509Certificate, Integer> certificates = new HashMap<>();
    }

    static class Session {
        User user;
        String token;
        String refreshToken;
        long tokenExpires;
        long refreshExpires;
        /** 当前身份：null 为个人，否则为企业ID */
        String enterpriseId;
    }

    private static class Expiring {
        final String value;
        final long expires;

        Expiring(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }

        boolean matches(String given) {
            return value.equals(given) && System.currentTimeMillis() < expires;
        }
    }

    void register(Backend backend) {
        backend.on(PREFIX + "getcheckcode", this::getCheckCode);
        backend.on(PREFIX + "register", this::register);
        backend.on(PREFIX + "dologin", this::login);
        backend.on(PREFIX + "verifycodeLogin", this::verifyCodeLogin);
        backend.on(PREFIX + "getRandom", this::getRandom);
        backend.on(PREFIX + "nopwdlogin", this::noPasswordLogin);
        backend.on(PREFIX + "resetpwd", this::resetPassword);
        backend.on(PREFIX + "gettoken_expiretime", this::tokenExpireTime);
        backend.on(PREFIX + "query_userinfo", this::queryUserInfo);
        backend.on(PREFIX + "checkpwdsetstatus", this::checkPasswordSetStatus);
        backend.on(PREFIX + "setpassword", this::setPassword);
        backend.on(PREFIX + "update_password", this::updatePassword);
        backend.on(PREFIX + "dologout", this::logout);
        backend.on(PREFIX + "set_alias", this::setAlias);
        backend.on(PREFIX + "update_nopwdloginset", this::updateNoPasswordLogin);
        backend.on(PREFIX + "update_notificationset", this::updateNotification);
        backend.on(PREFIX + "query_enterprise_authlist", this::enterpriseAuthList);
        backend.on(PREFIX + "switch_identity", this::switchIdentity);
        backend.on(PREFIX + "query_enterprise_info", this::enterpriseInfo);
        backend.on(PREFIX + "check_certificate", this::checkCertificate);
    }

    // ---------------------------------------------------------------- state other parts fill

    /**
     * 已注册的用户，password 为 App 发送的密码哈希
     */
    public synchronized void addUser(String phone, String password) {
        createUser(phone).password = password;
    }

    /**
     * 该用户的登录令牌全部到期
     */
    public synchronized void expireTokens(String phone) {
        for (Session session : sessions.values()) {
            if (session.user.phone.equals(phone)) {
                session.tokenExpires = System.currentTimeMillis();
            }
        }
    }

    /**
     * 个人实名认证通过（实名认证接口随其任务而来）
     */
    public synchronized void realName(String phone, String fullName, String identityCard) {
        User user = usersByPhone.get(phone);
        user.fullName = fullName;
        user.identityCard = identityCard;
        user.realNameStatus = REAL_NAMED;
    }

    /**
     * 用户的实名状态（1 未实名，2 已实名）；该手机号没有用户时为 null
     */
    public synchronized String realNameStatus(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.realNameStatus;
    }

    /**
     * 企业入驻申请，返回审核ID；审核状态 "7" 为通过，此时分配企业ID
     */
    public synchronized int addEnterprise(String phone, String name, String dutyParagraph, String auditStatus) {
        Enterprise enterprise = new Enterprise();
        enterprise.auditId = nextAuditId++;
        enterprise.name = name;
        enterprise.dutyParagraph = dutyParagraph;
        enterprise.auditStatus = auditStatus;
        if (AUDIT_PASSED.equals(auditStatus)) {
            enterprise.enterpriseId = "E" + enterprise.auditId;
        }
        usersByPhone.get(phone).enterprises.add(enterprise);
        return enterprise.auditId;
    }

    /**
     * 签发给用户（enterpriseId 为 null）或其企业的证书，certType 1 或 2；个人证书的公钥用于免密登录验签
     */
    public synchronized void addCertificate(String phone, String enterpriseId, int certType, X509Certificate certificate) {
        User user = usersByPhone.get(phone);
        certificates(user, enterpriseId).put(certificate, certType);
    }

    /**
     * 个人或（审核通过的）企业名下的证书；没有该企业时为 null
     */
    static Map<X509Certificate, Integer> certificates(User user, String enterpriseId) {
        if (enterpriseId == null) {
            return user.certificates;
        }
        for (Enterprise enterprise : user.enterprises) {
            if (enterpriseId.equals(enterprise.enterpriseId)) {
                return enterprise.certificates;
            }
        }
        return null;
    }

    /**
     * 注册用户（尚未设置密码）
     */
    public synchronized void addUser(String phone) {
        createUser(phone);
    }

    /**
     * 该手机号的用户，没有时为 null
     */
    synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    /**
     * 企业ID 的企业名称，没有时为 null
     */
    synchronized String enterpriseName(String enterpriseId) {
        for (User user : usersByPhone.values()) {
            for (Enterprise enterprise : user.enterprises) {
                if (enterpriseId.equals(enterprise.enterpriseId)) {
                    return enterprise.name;
                }
            }
        }
        return null;
    }

    /**
     * 用户的推送开关和短信开关（"1" 开，"2" 关）
     */
    public synchronized String[] notificationSwitches(String phone) {
        return new String[]{usersByPhone.get(phone).pushSwitch, usersByPhone.get(phone).smsSwitch};
    }

    /**
     * 用户的免密认证开关（"1" 开，"2" 关）
     */
    public synchronized String noPasswordLoginSwitch(String phone) {
        return usersByPhone.get(phone).noPwdLoginSwitch;
    }

    /**
     * 用户的推送别名（未绑定或已退出时为 null）
     */
    public synchronized String alias(String phone) {
        return usersByPhone.get(phone).alias;
    }

    /**
     * 最近发给该手机号、该用途的验证码：短信的替身（同时打印在标准输出上）
     */
    public synchronized String sentCheckCode(String phone, String purpose) {
        Expiring code = checkCodes.get(phone + "|" + purpose);
        return code == null ? null : code.value;
    }

    /**
     * 最近发出的验证码（不论手机号和用途）
     */
    public synchronized String sentCheckCode() {
        return lastCheckCode;
    }

    // ---------------------------------------------------------------- sign-up and login

    private synchronized Backend.Reply getCheckCode(Request r) {
        if (r.missing("phone_number", "code")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号不能为空");
        }
        String phone = r.param("phone_number");
        String purpose = r.param("code");
        if ("reset-login-pass".equals(purpose) && !usersByPhone.containsKey(phone)) {
            return Backend.fail(Backend.NO_USER, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        lastCheckCode = code;
        checkCodes.put(phone + "|" + purpose, new Expiring(code, System.currentTimeMillis() + CHECK_CODE_MILLIS));
        Backend.log("SMS to " + phone + " (" + purpose + "): check code " + code);
        return Backend.ok("验证码已发送", null);
    }

    /**
     * 校验并用掉验证码
     */
    boolean useCheckCode(String phone, String purpose, String given) {
        String key = phone + "|" + purpose;
        Expiring code = checkCodes.get(key);
        if (code == null || !code.matches(given)) {
            return false;
        }
        checkCodes.remove(key);
        return true;
    }

    private synchronized Backend.Reply register(Request r) {
        if (r.missing("phone_number", "verifycode", "password")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号、验证码和密码不能为空");
        }
        String phone = r.param("phone_number");
        if (usersByPhone.containsKey(phone)) {
            return Backend.fail(Backend.ALREADY_REGISTERED, "该手机号已注册");
        }
        if (!useCheckCode(phone, "sign-up", r.param("verifycode"))) {
            return Backend.fail(Backend.WRONG_CHECK_CODE, "验证码错误或已过期");
        }
        User user = createUser(phone);
        user.password = r.param("password");
        JsonObject data = new JsonObject();
        data.addProperty("user_uuid", user.uuid);
        return Backend.ok("注册成功", data);
    }

    private User createUser(String phone) {
        User user = new User();
        user.phone = phone;
        usersByPhone.put(phone, user);
        return user;
    }

    private synchronized Backend.Reply login(Request r) {
        if (r.missing("phone_number", "password")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号和密码不能为空");
        }
        User user = usersByPhone.get(r.param("phone_number"));
        if (user == null) {
            return Backend.fail(Backend.NO_USER, "该手机号未注册");
        }
        if (user.password == null) {
            return Backend.fail(Backend.WRONG_PASSWORD, "未设置登录密码，请使用短信登录");
        }
        if (!user.password.equals(r.param("password"))) {
            return Backend.fail(Backend.WRONG_PASSWORD, "密码错误");
        }
        return Backend.ok("登录成功", loginSuccess(user));
    }

    private synchronized Backend.Reply verifyCodeLogin(Request r) {
        if (r.missing("phone_number", "verifycode")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号和验证码不能为空");
        }
        String phone = r.param("phone_number");
        if (!useCheckCode(phone, "sign-up", r.param("verifycode"))) {
            return Backend.fail(Backend.WRONG_CHECK_CODE, "验证码错误或已过期");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = createUser(phone);
        }
        return Backend.ok("登录成功", loginSuccess(user));
    }

    private synchronized Backend.Reply getRandom(Request r) {
        if (r.missing("phone_number")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号不能为空");
        }
        User user = usersByPhone.get(r.param("phone_number"));
        if (user == null) {
            return Backend.fail(Backend.NO_USER, "该手机号未注册");
        }
        if (!ON.equals(user.noPwdLoginSwitch)) {
            return Backend.fail(Backend.NO_PWD_LOGIN_FAILED, "未开启免密登录");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder value = new StringBuilder();
        for (byte b : bytes) {
            value.append(String.format("%02x", b));
        }
        randoms.put(user.phone, new Expiring(value.toString(), System.currentTimeMillis() + RANDOM_MILLIS));
        JsonObject data = new JsonObject();
        data.addProperty("random", value.toString());
        return Backend.ok("", data);
    }

    /**
     * The app signs the random with its encode type 1: the signed text is the random's Base64.
     * The Base64 signature arrives URL-encoded in the form.
     */
    private synchronized Backend.Reply noPasswordLogin(Request r) {
        if (r.missing("phone_number", "sign")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号和签名不能为空");
        }
        User user = usersByPhone.get(r.param("phone_number"));
        if (user == null) {
            return Backend.fail(Backend.NO_USER, "该手机号未注册");
        }
        Expiring issued = randoms.remove(user.phone);
        if (!ON.equals(user.noPwdLoginSwitch)) {
            return Backend.fail(Backend.NO_PWD_LOGIN_FAILED, "未开启免密登录");
        }
        if (issued == null || System.currentTimeMillis() >= issued.expires) {
            return Backend.fail(Backend.NO_PWD_LOGIN_FAILED, "随机数已失效，请重新登录");
        }
        byte[] signed = Base64.getEncoder().encode(issued.value.getBytes(StandardCharsets.UTF_8));
        byte[] signature;
        try {
            signature = Base64.getMimeDecoder().decode(r.param("sign"));
        } catch (IllegalArgumentException e) {
            return Backend.fail(Backend.NO_PWD_LOGIN_FAILED, "签名格式错误");
        }
        for (X509Certificate certificate : user.certificates.keySet()) {
            if (verifies(certificate, signed, signature)) {
                return Backend.ok("登录成功", loginSuccess(user));
            }
        }
        return Backend.fail(Backend.NO_PWD_LOGIN_FAILED, "免密登录失败，请使用密码登录");
    }

    private static boolean valid(X509Certificate certificate) {
        try {
            certificate.checkValidity();
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * 验过的一次签名记入签名人的证书使用记录（个人或企业证书；category 为 App 证书使用记录的业务类型）
     */
    void certificateUsed(User user, int category) {
        certificates.recordUse(user.phone, category, new Date());
    }

    static boolean verifies(X509Certificate certificate, byte[] data, byte[] signature) {
        if (!valid(certificate)) {
            return false;
        }
        try {
            String algorithm = "RSA".equals(certificate.getPublicKey().getAlgorithm()) ? "SHA256withRSA" : "SM3withSM2";
            Signature verifier = Signature.getInstance(algorithm, new BouncyCastleProvider());
            verifier.initVerify(certificate.getPublicKey());
            verifier.update(data);
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * 新会话：令牌、刷新令牌；registerstatus 1 表示尚未设置登录密码
     */
    JsonObject loginSuccess(User user) {
        long now = System.currentTimeMillis();
        Session session = new Session();
        session.user = user;
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.refreshToken = UUID.randomUUID().toString().replace("-", "");
        session.tokenExpires = now + tokenMillis;
        session.refreshExpires = now + REFRESH_MILLIS;
        sessions.put(session.token, session);
        JsonObject data = new JsonObject();
        data.addProperty("user_uuid", user.uuid);
        data.addProperty("token", session.token);
        data.addProperty("refresh_token", session.refreshToken);
        data.addProperty("real_name_auth_status", user.realNameStatus);
        data.addProperty("registerstatus", user.password == null ? 1 : 0);
        return data;
    }

    private synchronized Backend.Reply resetPassword(Request r) {
        if (r.missing("phone_number", "verifycode", "password")) {
            return Backend.fail(Backend.BAD_REQUEST, "手机号、验证码和密码不能为空");
        }
        String phone = r.param("phone_number");
        User user = usersByPhone.get(phone);
        if (user == null) {
            return Backend.fail(Backend.NO_USER, "该手机号未注册");
        }
        if (!useCheckCode(phone, "reset-login-pass", r.param("verifycode"))) {
            return Backend.fail(Backend.WRONG_CHECK_CODE, "验证码错误或已过期");
        }
        user.password = r.param("password");
        return Backend.ok("重置成功", null);
    }

    // ---------------------------------------------------------------- signed-in requests

    /**
     * 请求头 access_token 对应的有效会话；请求带 user_uuid 时须是该会话的用户
     */
    Session session(Request r) {
        Session session = r.accessToken == null ? null : sessions.get(r.accessToken);
        if (session == null) {
            return null;
        }
        if (System.currentTimeMillis() >= session.tokenExpires) {
            return null;
        }
        String uuid = r.param("user_uuid");
        if (uuid != null && !uuid.equals(session.user.uuid)) {
            return null;
        }
        return session;
    }

    private User userByUuid(String uuid) {
        for (User user : usersByPhone.values()) {
            if (user.uuid.equals(uuid)) {
                return user;
            }
        }
        return null;
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /**
     * 启动页查询令牌有效期：令牌在表单里（此时请求头还没有令牌）
     */
    private synchronized Backend.Reply tokenExpireTime(Request r) {
        Session session = r.param("token") == null ? null : sessions.get(r.param("token"));
        if (session == null || System.currentTimeMillis() >= session.tokenExpires) {
            return tokenInvalid();
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.addProperty("token_expire", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.tokenExpires)));
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply queryUserInfo(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        User user = session.user;
        JsonObject info = new JsonObject();
        info.addProperty("user_uuid", user.uuid);
        info.addProperty("phone_number", user.phone);
        info.addProperty("full_name", user.fullName);
        info.addProperty("identity_card", user.identityCard);
        info.addProperty("push_switch", user.pushSwitch);
        info.addProperty("sms_switch", user.smsSwitch);
        info.addProperty("nopwdlogin_switch", user.noPwdLoginSwitch);
        info.addProperty("real_name_auth_status", user.realNameStatus);
        JsonObject data = new JsonObject();
        data.add("user", info);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply checkPasswordSetStatus(Request r) {
        Session session = session(r);
        if (session == null || !session.user.phone.equals(r.param("phone_number"))) {
            return tokenInvalid();
        }
        JsonObject data = new JsonObject();
        data.addProperty("setstatus", session.user.password == null ? 0 : 1);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply setPassword(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (r.missing("password")) {
            return Backend.fail(Backend.BAD_REQUEST, "密码不能为空");
        }
        if (session.user.password != null) {
            return Backend.fail(Backend.BAD_REQUEST, "已设置登录密码");
        }
        session.user.password = r.param("password");
        return Backend.ok("设置成功", null);
    }

    private synchronized Backend.Reply updatePassword(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (r.missing("oldpassword", "newpassword")) {
            return Backend.fail(Backend.BAD_REQUEST, "密码不能为空");
        }
        if (session.user.password == null || !session.user.password.equals(r.param("oldpassword"))) {
            return Backend.fail(Backend.WRONG_PASSWORD, "原密码错误");
        }
        session.user.password = r.param("newpassword");
        return Backend.ok("修改成功", null);
    }

    /**
     * 退出：结束该刷新令牌的会话，解除推送绑定
     */
    private synchronized Backend.Reply logout(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String refreshToken = r.param("refresh_token");
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s == session || (s.user == session.user && s.refreshToken.equals(refreshToken))) {
                it.remove();
            }
        }
        session.user.alias = null;
        return Backend.ok("退出成功", null);
    }

    private synchronized Backend.Reply setAlias(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (r.missing("alias")) {
            return Backend.fail(Backend.BAD_REQUEST, "别名不能为空");
        }
        session.user.alias = r.param("alias");
        return Backend.ok("", null);
    }

    private synchronized Backend.Reply updateNoPasswordLogin(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String value = r.param("nopwdlogin_switch");
        if (!ON.equals(value) && !OFF.equals(value)) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        session.user.noPwdLoginSwitch = value;
        return Backend.ok("设置成功", null);
    }

    private synchronized Backend.Reply updateNotification(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String push = r.param("push_switch");
        String sms = r.param("sms_switch");
        if (!(ON.equals(push) || OFF.equals(push)) || !(ON.equals(sms) || OFF.equals(sms))) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        session.user.pushSwitch = push;
        session.user.smsSwitch = sms;
        return Backend.ok("设置成功", null);
    }

    // ---------------------------------------------------------------- identities

    private synchronized Backend.Reply enterpriseAuthList(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        JsonArray list = new JsonArray();
        for (Enterprise enterprise : session.user.enterprises) {
            JsonObject item = new JsonObject();
            item.addProperty("audit_id", String.valueOf(enterprise.auditId));
            item.addProperty("audit_status", enterprise.auditStatus);
            item.addProperty("create_name", enterprise.name);
            item.addProperty("type", "2");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("enterprise_authlist", list);
        return Backend.ok("", data);
    }

    /**
     * 切换身份：带 audit_id 切到该企业（须审核通过），否则切回个人
     */
    private synchronized Backend.Reply switchIdentity(Request r) {
        Session session = session(r);
        if (session == null || !session.refreshToken.equals(r.param("refresh_token"))
                || System.currentTimeMillis() >= session.refreshExpires) {
            return tokenInvalid();
        }
        JsonObject person = new JsonObject();
        person.addProperty("realname_status", REAL_NAMED.equals(session.user.realNameStatus));
        JsonObject data = new JsonObject();
        data.add("single_user", person);
        String auditId = r.param("audit_id");
        if (auditId == null) {
            session.enterpriseId = null;
            data.addProperty("identify_type", 1);
            return Backend.ok("切换成功", data);
        }
        Enterprise enterprise = null;
        for (Enterprise e : session.user.enterprises) {
            if (String.valueOf(e.auditId).equals(auditId)) {
                enterprise = e;
            }
        }
        if (enterprise == null) {
            return Backend.fail(Backend.BAD_REQUEST, "企业不存在");
        }
        if (!AUDIT_PASSED.equals(enterprise.auditStatus)) {
            return Backend.fail(Backend.BAD_REQUEST, "企业未认证通过");
        }
        session.enterpriseId = enterprise.enterpriseId;
        JsonObject company = new JsonObject();
        company.addProperty("enterprise_id", enterprise.enterpriseId);
        company.addProperty("enterprise_status", true);
        data.addProperty("identify_type", 0);
        data.add("enterprise", company);
        return Backend.ok("切换成功", data);
    }

    private synchronized Backend.Reply enterpriseInfo(Request r) {
        Session session = session(r);
        if (session == null) {
            return tokenInvalid();
        }
        for (Enterprise enterprise : session.user.enterprises) {
            if (enterprise.enterpriseId != null && enterprise.enterpriseId.equals(r.param("enterprise_id"))) {
                JsonObject data = new JsonObject();
                data.addProperty("enterprise_id", enterprise.enterpriseId);
                data.addProperty("enterprise_name", enterprise.name);
                data.addProperty("duty_paragraph", enterprise.dutyParagraph);
                data.addProperty("audit_id", String.valueOf(enterprise.auditId));
                data.addProperty("audit_status", Integer.parseInt(enterprise.auditStatus));
                data.addProperty("create_name", session.user.fullName);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(Backend.BAD_REQUEST, "企业不存在");
    }

    // ---------------------------------------------------------------- certificates

    /**
     * 该序列号（十六进制）、该类型的证书是否签发给了这个用户或企业（到期与否由 App 按证书的截止时间自查）
     */
    private synchronized Backend.Reply checkCertificate(Request r) {
        Session session = session(r);
        // 免密登录前（尚无会话）按 user_uuid 校验个人证书
        User user = session != null ? session.user : userByUuid(r.param("user_uuid"));
        if (user == null) {
            return tokenInvalid();
        }
        if (r.missing("certserialnumber", "cert_type")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        Map<X509Certificate, Integer> owned = certificates(user, r.param("enterprise_id"));
        if (owned == null) {
            return Backend.fail(Backend.BAD_REQUEST, "企业不存在");
        }
        boolean found = false;
        try {
            BigInteger serial = new BigInteger(r.param("certserialnumber"), 16);
            int type = Integer.parseInt(r.param("cert_type"));
            for (Map.Entry<X509Certificate, Integer> entry : owned.entrySet()) {
                found |= entry.getKey().getSerialNumber().equals(serial) && entry.getValue() == type;
            }
        } catch (NumberFormatException e) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkresult", found);
        return Backend.ok("", data);
    }
}
