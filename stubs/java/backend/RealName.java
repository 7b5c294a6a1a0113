package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's back end: personal real-name authentication (/app/ITSME-BASESERVER/
 * itsme/user/...). A name and an ID card number in the mainland format with a face photo that is a
 * JPEG or PNG image make a real-named user; an ID card already real-named under another phone
 * gets code 1016 and a token with which the new phone takes over that account. The face check of
 * the certificate-PIN reset compares the name and ID card with the user's record.
 */
public class RealName {
    /** 身份证已在其他手机号实名 */
    public static final String ID_CARD_TAKEN = "1016";

    private final Accounts accounts;
    /** 换绑令牌 -> {原手机号, 新手机号} */
    private final Map<String, String[]> changePhoneTokens = new HashMap<>();

    RealName(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(Backend backend) {
        backend.on(Accounts.PREFIX + "real_name_auth", this::realNameAuth);
        backend.on(Accounts.PREFIX + "change_phone", this::changePhone);
        backend.on(Accounts.PREFIX + "checkphone_verifycode", this::checkPhoneVerifyCode);
        backend.on(Accounts.PREFIX + "get_realname_result", this::realNameResult);
    }

    private Backend.Reply realNameAuth(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (r.missing("full_name", "identity_card", "identity_photo")) {
                return Backend.fail(Backend.BAD_REQUEST, "姓名、身份证号和人脸照片不能为空");
            }
            String idCard = r.param("identity_card");
            if (!validIdCard(idCard)) {
                return Backend.fail(Backend.BAD_REQUEST, "身份证号不正确");
            }
            if (!isImage(r.param("identity_photo"))) {
                return Backend.fail(Backend.BAD_REQUEST, "未检测到人脸");
            }
            Accounts.User user = session.user;
            if (Accounts.REAL_NAMED.equals(user.realNameStatus)) {
                return Backend.fail(Backend.BAD_REQUEST, "已实名认证");
            }
            for (Accounts.User other : accounts.usersByPhone.values()) {
                if (other != user && idCard.equals(other.identityCard) && Accounts.REAL_NAMED.equals(other.realNameStatus)) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    changePhoneTokens.put(token, new String[]{other.phone, user.phone});
                    JsonObject data = new JsonObject();
                    data.addProperty("old_phone", other.phone);
                    data.addProperty("new_phone", user.phone);
                    data.addProperty("change_phone_token", token);
                    JsonObject body = new JsonObject();
                    body.addProperty("code", ID_CARD_TAKEN);
                    body.addProperty("msg", "该身份证已在其他手机号实名认证");
                    body.add("data", data);
                    return new Backend.Reply(200, "application/json", body.toString(), ID_CARD_TAKEN);
                }
            }
            user.fullName = r.param("full_name");
            user.identityCard = idCard;
            user.realNameStatus = Accounts.REAL_NAMED;
            return Backend.ok("实名认证成功", null);
        }
    }

    /**
     * 换绑：已实名的账号改用新手机号，新手机号原来的账号注销；返回已实名账号的新会话
     */
    private Backend.Reply changePhone(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            String[] phones = changePhoneTokens.remove(r.param("change_phone_token"));
            if (phones == null || !phones[1].equals(session.user.phone)) {
                return Backend.fail(Backend.BAD_REQUEST, "换绑凭证无效");
            }
            Accounts.User owner = accounts.usersByPhone.remove(phones[0]);
            accounts.usersByPhone.remove(phones[1]);
            owner.phone = phones[1];
            accounts.usersByPhone.put(owner.phone, owner);
            return Backend.ok("更换成功", accounts.loginSuccess(owner));
        }
    }

    private Backend.Reply checkPhoneVerifyCode(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            String phone = r.param("phone_number");
            if (!session.user.phone.equals(phone)) {
                return Backend.fail(Backend.BAD_REQUEST, "请输入本账号的手机号");
            }
            if (!accounts.useCheckCode(phone, "reset-cert-pass", r.param("verifycode"))) {
                return Backend.fail(Backend.WRONG_CHECK_CODE, "验证码错误或已过期");
            }
            JsonObject data = new JsonObject();
            data.addProperty("checkresult", true);
            return Backend.ok("", data);
        }
    }

    /**
     * 重置证书密码前的人脸核验：姓名、身份证号与实名记录一致且照片是图像
     */
    private Backend.Reply realNameResult(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            Accounts.User user = session.user;
            JsonObject data = new JsonObject();
            data.addProperty("checkresult", Accounts.REAL_NAMED.equals(user.realNameStatus)
                    && user.fullName.equals(r.param("full_name")) && user.identityCard.equals(r.param("identity_card"))
                    && isImage(r.param("identity_photo")));
            return Backend.ok("", data);
        }
    }

    /**
     * App 先做过 URL 编码的 Base64 值（表单解码后仍带 %XX）解开，否则原样
     */
    static String unescape(String value) {
        try {
            return value.contains("%") ? URLDecoder.decode(value, "UTF-8") : value;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 18 位身份证号：前 17 位数字，校验码按 GB 11643 计算
     */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * 照片是 Base64 的 JPEG 或 PNG
     */
    static boolean isImage(String photo) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(unescape(photo));
        } catch (Exception e) {
            return false;
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        return jpeg || png;
    }
}
