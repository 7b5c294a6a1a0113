package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the IFAA server (the simple IFAA service, http://simpleifaa.market.alicloudapi.com,
 * that the IFAA client and the cloud-sign SDK post to; the app reaches it through the system
 * property ifaa.server.url). One endpoint, /ifaa/sAuth, takes the form field ifaaMsg: the client's
 * request JSON, as it is or in Base64. By its action:
 * <ul>
 * <li>CAP, REG_INIT, REG_INIT_EXT: a new registration: a token for the device and a registration
 * challenge (REG_INIT, or REG_INIT_EXT when asked so);</li>
 * <li>REG: the authenticator's registration response: its data must carry the token, the device
 * and the challenge issued, and be signed with the public key it carries, which is then the
 * token's key;</li>
 * <li>AUTH_INIT: an authentication challenge for a registered token of the device;</li>
 * <li>AUTH: the authenticator's answer, signed over the token, the device and that challenge with
 * the token's registered key.</li>
 * </ul>
 * A challenge is good for one answer within five minutes. Replies: {"code", "msg", "action",
 * "token"}, code "0000" with msg the Base64 of the authenticator's request (its own Base64 TLV:
 * REG_REQUEST or AUTH_REQUEST with TOKEN and CHALLENGE), other codes with the reason in msg.
 * Authenticator messages are IFAA TLVs: tag and length 16-bit little-endian, tags up to 0x8000
 * hold nested TLVs; signatures are ECDSA P-256 with SHA-256, r||s.
 */
public class Ifaa {
    static final String FAIL = "1001";
    private static final long CHALLENGE_MILLIS = 5 * 60 * 1000L;
    private static final int REG_REQUEST = 0x0001, REG_DATA = 0x0002, AUTH_REQUEST = 0x0005, AUTH_DATA = 0x0006;
    private static final int CHALLENGE = 0x8001, TOKEN = 0x8002, SIGNATURE = 0x8007, PUBKEY = 0x800b, DEVICE_ID = 0x800d;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Registration> registrations = new HashMap<>();

    static class Registration {
        String deviceId;
        PublicKey key;
        byte[] challenge;
        long expires;
    }

    void register(Backend backend) {
        backend.on("/ifaa/sAuth", this::sAuth);
    }

    private synchronized Backend.Reply sAuth(Request r) {
        JsonObject request;
        try {
            String text = r.param("ifaaMsg").trim();
            if (!text.startsWith("{")) {
                text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
            }
            request = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply(FAIL, "ifaaMsg 格式错误", null, null);
        }
        String action = string(request, "action");
        String deviceId = string(request, "deviceId");
        String token = string(request, "token");
        if (action == null || deviceId == null) {
            return reply(FAIL, "action 和 deviceId 不能为空", null, null);
        }
        switch (action) {
            case "CAP":
            case "REG_INIT":
            case "REG_INIT_EXT":
                Registration registration = new Registration();
                registration.deviceId = deviceId;
                token = hex(bytes(16));
                registrations.put(token, registration);
                return challenge(registration, "REG_INIT_EXT".equals(action) ? action : "REG_INIT", token, REG_REQUEST);
            case "AUTH_INIT":
                Registration registered = registrations.get(token);
                if (registered == null || registered.key == null || !deviceId.equals(registered.deviceId)) {
                    return reply(FAIL, "该设备未注册", action, null);
                }
                return challenge(registered, action, token, AUTH_REQUEST);
            case "REG":
            case "AUTH":
                return verify(action, deviceId, token, string(request, "ifaaMsg"));
            default:
                return reply(FAIL, "未知 action : " + action, action, null);
        }
    }

    private Backend.Reply challenge(Registration registration, String action, String token, int tag) {
        registration.challenge = bytes(32);
        registration.expires = System.currentTimeMillis() + CHALLENGE_MILLIS;
        byte[] message = node(tag, leaf(TOKEN, token.getBytes(StandardCharsets.UTF_8)), leaf(CHALLENGE, registration.challenge));
        String tlv = Base64.getEncoder().encodeToString(message);
        return reply(Backend.OK, Base64.getEncoder().encodeToString(tlv.getBytes(StandardCharsets.UTF_8)), action, token);
    }

    /**
     * 校验认证器的注册或认证应答：令牌、设备、挑战与签名
     */
    private Backend.Reply verify(String action, String deviceId, String token, String ifaaMsg) {
        Map<Integer, byte[]> tlv;
        try {
            byte[] inner = Base64.getMimeDecoder().decode(ifaaMsg);
            tlv = parse(Base64.getMimeDecoder().decode(new String(inner, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            return reply(FAIL, "ifaaMsg 格式错误", action, token);
        }
        // the REG request carries its token in the signed data only
        String signedToken = tlv.containsKey(TOKEN) ? new String(tlv.get(TOKEN), StandardCharsets.UTF_8) : null;
        Registration registration = signedToken == null ? null : registrations.get(signedToken);
        if (registration == null || !deviceId.equals(registration.deviceId) || (token != null && !token.equals(signedToken))) {
            return reply(FAIL, "令牌无效", action, null);
        }
        token = signedToken;
        byte[] challenge = registration.challenge;
        boolean live = challenge != null && System.currentTimeMillis() < registration.expires;
        registration.challenge = null;
        byte[] signed = tlv.get("REG".equals(action) ? REG_DATA : AUTH_DATA);
        // a registration answers a registration challenge only, an authentication a registered token's
        if (!live || signed == null || "REG".equals(action) != (registration.key == null) || !Arrays.equals(challenge, tlv.get(CHALLENGE))
                || !Arrays.equals(deviceId.getBytes(StandardCharsets.UTF_8), tlv.get(DEVICE_ID))) {
            return reply(FAIL, "挑战已失效或不匹配", action, token);
        }
        try {
            PublicKey key = "REG".equals(action)
                    ? KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(tlv.get(PUBKEY))) : registration.key;
            Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format");
            verifier.initVerify(key);
            verifier.update(signed);
            if (!verifier.verify(tlv.get(SIGNATURE))) {
                return reply(FAIL, "签名验证失败", action, token);
            }
            registration.key = key;
        } catch (GeneralSecurityException | RuntimeException e) {
            return reply(FAIL, "签名验证失败", action, token);
        }
        return reply(Backend.OK, "REG".equals(action) ? "注册成功" : "认证成功", action, token);
    }

    private static Backend.Reply reply(String code, String msg, String action, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("action", action);
        body.addProperty("token", token);
        return new Backend.Reply(200, "application/json", body.toString(), code + " " + action);
    }

    /**
     * 按标签取值：容器标签（不大于 0x8000）取其整段编码，叶子取其值；同一标签取第一个
     */
    private static Map<Integer, byte[]> parse(byte[] data) {
        Map<Integer, byte[]> found = new HashMap<>();
        parse(data, 0, data.length, found);
        return found;
    }

    private static void parse(byte[] data, int from, int to, Map<Integer, byte[]> found) {
        while (from < to) {
            int tag = (data[from] & 0xff) | (data[from + 1] & 0xff) << 8;
            int length = (data[from + 2] & 0xff) | (data[from + 3] & 0xff) << 8;
            int end = from + 4 + length;
            if (end > to) {
                throw new IllegalArgumentException("TLV length");
            }
            boolean container = tag <= 0x8000;
            found.putIfAbsent(tag, Arrays.copyOfRange(data, container ? from : from + 4, end));
            if (container) {
                parse(data, from + 4, end, found);
            }
            from = end;
        }
    }

    private static byte[] leaf(int tag, byte[] value) {
        byte[] out = new byte[4 + value.length];
        out[0] = (byte) tag;
        out[1] = (byte) (tag >> 8);
        out[2] = (byte) value.length;
        out[3] = (byte) (value.length >> 8);
        System.arraycopy(value, 0, out, 4, value.length);
        return out;
    }

    private static byte[] node(int tag, byte[]... children) {
        byte[] value = new byte[0];
        for (byte[] child : children) {
            byte[] joined = Arrays.copyOf(value, value.length + child.length);
            System.arraycopy(child, 0, joined, value.length, child.length);
            value = joined;
        }
        return leaf(tag, value);
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private byte[] bytes(int size) {
        byte[] out = new byte[size];
        random.nextBytes(out);
        return out;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
