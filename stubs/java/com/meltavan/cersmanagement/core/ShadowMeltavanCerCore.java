package com.meltavan.cersmanagement.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the native certificate SDK behind MeltavanCerCore (libSZCommon/libSEFBaseAPI,
 * which cannot be had): a Robolectric shadow of its native methods doing the work in Java with the
 * JDK and BouncyCastle. Key pairs (RSA, SM2) are kept under the certificate directory set through
 * setFilePath, one file per key with the private key sealed under its PIN (PBKDF2 + AES-GCM);
 * certificate requests are PKCS#10, issued certificates are imported against the key whose public
 * key they carry, and signatures, PIN changes and digests use those keys.
 * <p>
 * The SDK's licence stays in force: no licence ships, so InitSDK answers with the licence error and
 * every key, certificate and digest call refuses with it. Only test code may mark the stand-in
 * licensed, through {@link #licensed}.
 * <p>
 * Arguments are read the way the app's callers fill them: GenCloudKeyPair(mode, alg, bits, keyPin,
 * userInfo, appId) as CersManager names them, and CloudKeyPairSign(mode, keyId, alg, data,
 * password) as IfaaUtils fills it, the password being plain or the Password JSON with a Base64
 * "pwd": the PIN, or the request the IFAA SDK gave for a matching finger. The SDK has such a
 * request verified by the IFAA server (ifaa.server.url, /ifaa/sAuth) and then signs with the
 * key's second seal, made at generation under a secret the SDK keeps in its directory.
 */
@Implements(MeltavanCerCore.class)
public class ShadowMeltavanCerCore {
    public static final int OK = 0;
    public static final int ERR_PARAM = 0x0A000001;
    public static final int ERR_LICENSE = 0x0A000002;
    public static final int ERR_KEY_NOT_FOUND = 0x0A000003;
    public static final int ERR_PIN = 0x0A000004;
    public static final int ERR_CERT_NOT_FOUND = 0x0A000005;
    public static final int ERR_CERT_KEY_MISMATCH = 0x0A000006;
    public static final int ERR_CERT_FORMAT = 0x0A000007;
    public static final int ERR_ALG = 0x0A000008;
    public static final int ERR_INTERNAL = 0x0A000009;

    private static final int ESK_RSA_1024 = 20;
    private static final int ESK_RSA_2048 = 21;
    private static final int ESK_SM2 = 22;
    private static final int ESK_SHA_256 = 40;
    private static final int ESK_SHA_1 = 41;
    private static final int ESK_SM3 = 42;

    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Test code alone sets this: whether the SDK holds a valid licence. */
    public static boolean licensed;
    private static String filePath;

    @Implementation
    protected static void __staticInitializer__() {
        // the native libraries are not loaded
    }

    @Implementation
    protected int SMCInitSDK(String info) {
        return licensed ? OK : ERR_LICENSE;
    }

    @Implementation
    protected int SMCSDKClear() {
        return OK;
    }

    @Implementation
    protected String SMCFormatError(int code) {
        switch (code) {
            case OK:
                return "成功";
            case ERR_PARAM:
                return "参数错误";
            case ERR_LICENSE:
                return "授权文件无效或不存在，SDK未授权";
            case ERR_KEY_NOT_FOUND:
                return "密钥不存在";
            case ERR_PIN:
                return "PIN码错误";
            case ERR_CERT_NOT_FOUND:
                return "证书不存在";
            case ERR_CERT_KEY_MISMATCH:
                return "证书与密钥不匹配";
            case ERR_CERT_FORMAT:
                return "证书格式错误";
            case ERR_ALG:
                return "不支持的算法";
            case ERR_INTERNAL:
                return "SDK内部错误";
            default:
                return "未知错误(" + code + ")";
        }
    }

    @Implementation
    protected long SMCSetAppPath(String path) {
        if (path == null) {
            return ERR_PARAM;
        }
        return OK;
    }

    @Implementation
    protected long SMCSetFilePath(String path) {
        if (path == null) {
            return ERR_PARAM;
        }
        filePath = path;
        new File(path).mkdirs();
        return OK;
    }

    @Implementation
    protected String SMCGenCloudKeyPair(int mode, int keyType, int bits, String keyPin, String userInfo, String appId) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        if (isEmpty(keyPin) || filePath == null) {
            return result(ERR_PARAM, "");
        }
        try {
            KeyPair keyPair;
            if (keyType == ESK_SM2) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
                generator.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
                keyPair = generator.generateKeyPair();
            } else if (keyType == ESK_RSA_1024 || keyType == ESK_RSA_2048) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", BC);
                generator.initialize(bits > 0 ? bits : (keyType == ESK_RSA_1024 ? 1024 : 2048), RANDOM);
                keyPair = generator.generateKeyPair();
            } else {
                return result(ERR_ALG, "");
            }
            String keyId = UUID.randomUUID().toString().replace("-", "");
            Properties key = new Properties();
            key.setProperty("type", String.valueOf(keyType));
            key.setProperty("pub", b64(SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()).getEncoded(ASN1Encoding.DER)));
            key.setProperty("userInfo", userInfo == null ? "" : userInfo);
            key.setProperty("appId", appId == null ? "" : appId);
            seal(key, keyPair.getPrivate().getEncoded(), keyPin);
            seal(key, keyPair.getPrivate().getEncoded(), deviceSecret(), "ifaa.");
            store(keyFile(keyId), key);
            return result(OK, keyId);
        } catch (GeneralSecurityException | IOException e) {
            return result(ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    @Implementation
    protected String SMCGenCloudCertRequest(int mode, String subject, String keyId, int keyType, String pin) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        Properties key = loadKey(keyId);
        if (key == null) {
            return result(ERR_KEY_NOT_FOUND, "");
        }
        if (isEmpty(subject)) {
            return result(ERR_PARAM, "");
        }
        try {
            PrivateKey privateKey = unseal(key, pin);
            if (privateKey == null) {
                return result(ERR_PIN, "");
            }
            X500Name name;
            try {
                name = new X500Name(subject);
            } catch (IllegalArgumentException e) {
                return result(ERR_PARAM, "");
            }
            CertificationRequestInfo info = new CertificationRequestInfo(name,
                    SubjectPublicKeyInfo.getInstance(Base64.getDecoder().decode(key.getProperty("pub"))), new DERSet());
            byte[] signature = sign(key, privateKey, info.getEncoded(ASN1Encoding.DER));
            CertificationRequest request = new CertificationRequest(info, signatureAlgorithm(key), new DERBitString(signature));
            return result(OK, b64(request.getEncoded(ASN1Encoding.DER)));
        } catch (GeneralSecurityException | IOException e) {
            return result(ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    @Implementation
    protected String SMCImportCloudCert(int mode, String certInfo, int certType) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        if (isEmpty(certInfo) || filePath == null) {
            return result(ERR_PARAM, "");
        }
        byte[] der;
        Certificate certificate;
        try {
            der = Base64.getMimeDecoder().decode(certInfo
                    .replaceAll("-----(BEGIN|END) CERTIFICATE-----", "").replaceAll("\\s", ""));
            certificate = Certificate.getInstance(der);
        } catch (RuntimeException e) {
            return result(ERR_CERT_FORMAT, "");
        }
        try {
            String pub = b64(certificate.getSubjectPublicKeyInfo().getEncoded(ASN1Encoding.DER));
            String keyId = null;
            File[] files = new File(filePath).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".key") && pub.equals(load(file).getProperty("pub"))) {
                        keyId = file.getName().substring(0, file.getName().length() - 4);
                        break;
                    }
                }
            }
            if (keyId == null) {
                return result(ERR_CERT_KEY_MISMATCH, "");
            }
            String handle = hex(MessageDigest.getInstance("SHA-1").digest(der));
            Properties cert = new Properties();
            cert.setProperty("der", b64(der));
            cert.setProperty("keyId", keyId);
            cert.setProperty("usage", String.valueOf(certType));
            store(certFile(handle), cert);
            return result(OK, handle);
        } catch (GeneralSecurityException | IOException e) {
            return result(ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    @Implementation
    protected String SMCGetKeyPairbyCert(String certId) {
        return keyOfCert(certId);
    }

    @Implementation
    protected String SMCGetCloudKeyID(String certHandle) {
        return keyOfCert(certHandle);
    }

    @Implementation
    protected String SMCCloudCertEnum() {
        JsonObject certs = new JsonObject();
        if (!licensed) {
            return enumResult(ERR_LICENSE, certs);
        }
        File[] files = filePath == null ? null : new File(filePath).listFiles();
        if (files != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (File file : files) {
                if (!file.getName().endsWith(".cer")) {
                    continue;
                }
                String handle = file.getName().substring(0, file.getName().length() - 4);
                Properties stored = load(file);
                if (stored == null) {
                    continue;
                }
                Certificate certificate = Certificate.getInstance(Base64.getDecoder().decode(stored.getProperty("der")));
                JsonObject cert = new JsonObject();
                cert.addProperty("handle", handle);
                cert.addProperty("sn", certificate.getSerialNumber().getValue().toString(16));
                cert.addProperty("subject", certificate.getSubject().toString());
                cert.addProperty("begintime", format.format(certificate.getStartDate().getDate()));
                cert.addProperty("endtime", format.format(certificate.getEndDate().getDate()));
                certs.add(handle, cert);
            }
        }
        return enumResult(OK, certs);
    }

    @Implementation
    protected String SMCCloudKeyPairSign(int mode, String keyId, int alg, String data, String password) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        Properties key = loadKey(keyId);
        if (key == null) {
            return result(ERR_KEY_NOT_FOUND, "");
        }
        if (data == null || password == null) {
            return result(ERR_PARAM, "");
        }
        String pin = password;
        if (password.trim().startsWith("{")) {
            try {
                JsonObject json = new JsonParser().parse(password).getAsJsonObject();
                pin = new String(Base64.getMimeDecoder().decode(json.get("pwd").getAsString()), StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                return result(ERR_PARAM, "");
            }
        }
        try {
            PrivateKey privateKey = unseal(key, pin);
            if (privateKey == null && pin.trim().startsWith("{") && ifaaVerified(pin)) {
                privateKey = unseal(key, deviceSecret(), "ifaa.");
            }
            if (privateKey == null) {
                return result(ERR_PIN, "");
            }
            return result(OK, b64(sign(key, privateKey, data.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            return result(ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    @Implementation
    protected long SMCChangeCloudKeyPin(int mode, String keyId, String oldPin, String newPin) {
        if (!licensed) {
            return ERR_LICENSE;
        }
        Properties key = loadKey(keyId);
        if (key == null) {
            return ERR_KEY_NOT_FOUND;
        }
        if (isEmpty(newPin)) {
            return ERR_PARAM;
        }
        try {
            PrivateKey privateKey = unseal(key, oldPin);
            if (privateKey == null) {
                return ERR_PIN;
            }
            seal(key, privateKey.getEncoded(), newPin);
            store(keyFile(keyId), key);
            return OK;
        } catch (GeneralSecurityException | IOException e) {
            return ERR_INTERNAL;
        }
    }

    @Implementation
    protected long SMCDeleteCert(String certId, int isDeleteKey) {
        if (!licensed) {
            return ERR_LICENSE;
        }
        File file = certFile(certId);
        Properties cert = file == null ? null : load(file);
        if (cert == null) {
            return ERR_CERT_NOT_FOUND;
        }
        file.delete();
        if (isDeleteKey == 1) {
            File key = keyFile(cert.getProperty("keyId"));
            if (key != null) {
                key.delete();
            }
        }
        return OK;
    }

    @Implementation
    protected String SMCExportCert(String certId) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        File file = certFile(certId);
        Properties cert = file == null ? null : load(file);
        return cert == null ? result(ERR_CERT_NOT_FOUND, "") : result(OK, cert.getProperty("der"));
    }

    @Implementation
    protected String SMCDigestDatabyAlg(int alg, String data) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        if (data == null) {
            return result(ERR_PARAM, "");
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        try {
            switch (alg) {
                case ESK_SHA_256:
                    return result(OK, b64(MessageDigest.getInstance("SHA-256").digest(bytes)));
                case ESK_SHA_1:
                    return result(OK, b64(MessageDigest.getInstance("SHA-1").digest(bytes)));
                case ESK_SM3:
                    SM3Digest digest = new SM3Digest();
                    digest.update(bytes, 0, bytes.length);
                    byte[] out = new byte[digest.getDigestSize()];
                    digest.doFinal(out, 0);
                    return result(OK, b64(out));
                default:
                    return result(ERR_ALG, "");
            }
        } catch (GeneralSecurityException e) {
            return result(ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    private String keyOfCert(String certId) {
        if (!licensed) {
            return result(ERR_LICENSE, "");
        }
        File file = certFile(certId);
        Properties cert = file == null ? null : load(file);
        if (cert == null) {
            return result(ERR_CERT_NOT_FOUND, "");
        }
        return loadKey(cert.getProperty("keyId")) == null
                ? result(ERR_KEY_NOT_FOUND, "") : result(OK, cert.getProperty("keyId"));
    }

    private static byte[] sign(Properties key, PrivateKey privateKey, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(isSm2(key) ? "SM3withSM2" : "SHA256withRSA", BC);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    private static AlgorithmIdentifier signatureAlgorithm(Properties key) {
        return isSm2(key) ? new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
    }

    private static boolean isSm2(Properties key) {
        return String.valueOf(ESK_SM2).equals(key.getProperty("type"));
    }

    /** Seals the PKCS#8 private key under a key derived from the PIN. */
    private static void seal(Properties key, byte[] pkcs8, String pin) throws GeneralSecurityException {
        seal(key, pkcs8, pin, "");
    }

    private static void seal(Properties key, byte[] pkcs8, String pin, String prefix) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
        key.setProperty(prefix + "salt", b64(salt));
        key.setProperty(prefix + "iv", b64(iv));
        key.setProperty(prefix + "sealed", b64(cipher.doFinal(pkcs8)));
    }

    /** The private key, or null when the PIN is wrong. */
    private static PrivateKey unseal(Properties key, String pin) throws GeneralSecurityException {
        return unseal(key, pin, "");
    }

    private static PrivateKey unseal(Properties key, String pin, String prefix) throws GeneralSecurityException {
        if (pin == null || key.getProperty(prefix + "sealed") == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, pinKey(pin, Base64.getDecoder().decode(key.getProperty(prefix + "salt"))),
                new GCMParameterSpec(128, Base64.getDecoder().decode(key.getProperty(prefix + "iv"))));
        byte[] pkcs8;
        try {
            pkcs8 = cipher.doFinal(Base64.getDecoder().decode(key.getProperty(prefix + "sealed")));
        } catch (javax.crypto.AEADBadTagException e) {
            return null;
        }
        return KeyFactory.getInstance(isSm2(key) ? "EC" : "RSA", BC).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** The secret the SDK keeps in its directory for the keys' fingerprint seal. */
    private static String deviceSecret() throws GeneralSecurityException {
        File file = new File(filePath, "ifaa.secret");
        try {
            if (!file.isFile()) {
                byte[] secret = new byte[32];
                RANDOM.nextBytes(secret);
                Files.write(file.toPath(), hex(secret).getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /** Whether the IFAA server takes the request the IFAA SDK gave (code "0000"). */
    private static boolean ifaaVerified(String request) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("ifaa.server.url",
                    "http://simpleifaa.market.alicloudapi.com") + "/ifaa/sAuth").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("ifaaMsg=" + URLEncoder.encode(request, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return "0000".equals(new JsonParser().parse(reply).getAsJsonObject().get("code").getAsString());
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static SecretKeySpec pinKey(String pin, byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] bytes = factory.generateSecret(new PBEKeySpec(pin.toCharArray(), salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(bytes, "AES");
    }

    private static Properties loadKey(String keyId) {
        File file = keyFile(keyId);
        return file == null ? null : load(file);
    }

    private static File keyFile(String keyId) {
        return storeFile(keyId, ".key");
    }

    private static File certFile(String handle) {
        return storeFile(handle, ".cer");
    }

    /** Handles are hex names; anything else names no file. */
    private static File storeFile(String name, String suffix) {
        if (filePath == null || name == null || !name.matches("[0-9a-f]{1,64}")) {
            return null;
        }
        return new File(filePath, name + suffix);
    }

    private static Properties load(File file) {
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    private static void store(File file, Properties properties) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    private static String result(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("retCode", code);
        json.addProperty("Msg", msg);
        return json.toString();
    }

    private static String enumResult(int code, JsonObject certs) {
        JsonObject json = new JsonObject();
        json.addProperty("retCode", code);
        json.add("Msg", certs);
        return json.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
