package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's back end: the certificate part of the base server. A CA of its own
 * (RSA, made when the server starts) issues certificates for the PKCS#10 requests apply_cert
 * receives, after checking the request's signature and that its CN is the real name of the user
 * or the name of the user's audited enterprise; the issued ones go to Accounts for check_certificate
 * and the password-free login. Also the certificate-use records, the captcha images and the check
 * of another person's certificate by serial number, name, and the phone and ID card given.
 */
public class Certificates {
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 验证码字符（去掉易混的 0/O、1/I） */
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    /** 核验结果：一致 / 不一致 */
    private static final String MATCH = "1";
    private static final String MISMATCH = "0";
    /** 证书使用的业务类型（App 证书使用记录的筛选值）：文档、活动、考勤、现场认证、第三方登录、访客登记 */
    static final int USE_DOCUMENT = 1;
    static final int USE_ACTIVITY = 2;
    static final int USE_ATTENDANCE = 3;
    static final int USE_SITE_AUTH = 4;
    static final int USE_THIRD_PARTY_LOGIN = 5;
    static final int USE_VISITOR = 9;

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X500Name caName = new X500Name("CN=Backend Stand-in CA,O=backend");
    /** 新签发证书的有效天数 */
    private int validDays = 365;
    /** 签发的证书 -> 持有人手机号 */
    private final Map<X509Certificate, String> holders = new HashMap<>();
    /** 手机号 -> 证书使用记录 {类型, 时间} */
    private final Map<String, List<Object[]>> uses = new HashMap<>();
    /** 验证码 guid -> 码 */
    private final Map<String, String> captchas = new HashMap<>();

    Certificates(Accounts accounts) {
        this.accounts = accounts;
        accounts.certificates = this;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, random);
            caKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(Backend backend) {
        backend.on(Accounts.PREFIX + "apply_cert", this::applyCert);
        backend.on(Accounts.PREFIX + "query_certuse_records", this::certUseRecords);
        backend.on(Accounts.PREFIX + "request_verifycode_image", this::captchaImage);
        backend.on(Accounts.PREFIX + "check_otheruser_cert", this::checkOtherUserCert);
    }

    // ---------------------------------------------------------------- state for other parts and tests

    /**
     * 之后签发的证书的有效天数（可为负，得到已过期的证书）
     */
    public synchronized void setValidDays(int days) {
        validDays = days;
    }

    /**
     * 记一次证书使用（类型见 App 的 1 文档、2 活动、3 考勤、4 现场认证、5 第三方登录、9 访客登记）
     */
    public synchronized void recordUse(String phone, int category, Date when) {
        uses.computeIfAbsent(phone, p -> new ArrayList<>()).add(new Object[]{category, when});
    }

    /**
     * 验证码图片上的字符：看图的人读到的
     */
    public synchronized String captcha(String guid) {
        return captchas.get(guid);
    }

    /**
     * 签发给该手机号用户的证书（个人与企业）
     */
    public synchronized List<X509Certificate> issuedTo(String phone) {
        List<X509Certificate> list = new ArrayList<>();
        for (Map.Entry<X509Certificate, String> entry : holders.entrySet()) {
            if (entry.getValue().equals(phone)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * 本 CA 的自签证书（证书管理服务的信任锚）
     */
    synchronized X509Certificate caCertificate() throws GeneralSecurityException, IOException {
        return issue(caName, SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded()), new Extensions(
                new Extension(Extension.basicConstraints, true, new BasicConstraints(true).getEncoded(ASN1Encoding.DER))));
    }

    /**
     * 证书管理服务用：验过请求的签名后照其主题签发；请求无效时为 null
     */
    X509Certificate issueFor(CertificationRequest request) {
        try {
            SubjectPublicKeyInfo key = request.getCertificationRequestInfo().getSubjectPublicKeyInfo();
            return verifies(request, publicKey(key)) ? issue(request.getCertificationRequestInfo().getSubject(), key) : null;
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * 按证书请求签发：p10String 为 Base64 的 PKCS#10（App 做过 URL 编码时先解开）；回 hcert（Base64 DER）
     */
    private Backend.Reply applyCert(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (r.missing("name", "p10String", "cert_type")) {
                return Backend.fail(Backend.BAD_REQUEST, "参数错误");
            }
            Accounts.User user = session.user;
            String enterpriseId = r.param("enterprise_id");
            String holderName;
            if (enterpriseId == null) {
                if (!Accounts.REAL_NAMED.equals(user.realNameStatus)) {
                    return Backend.fail(Backend.BAD_REQUEST, "请先完成实名认证");
                }
                holderName = user.fullName;
            } else {
                holderName = null;
                for (Accounts.Enterprise enterprise : user.enterprises) {
                    if (enterpriseId.equals(enterprise.enterpriseId)) {
                        holderName = enterprise.name;
                    }
                }
                if (holderName == null) {
                    return Backend.fail(Backend.BAD_REQUEST, "企业不存在或未认证通过");
                }
            }
            int certType;
            CertificationRequest request;
            PublicKey publicKey;
            try {
                certType = Integer.parseInt(r.param("cert_type"));
                byte[] der = Base64.getMimeDecoder().decode(RealName.unescape(r.param("p10String")));
                request = CertificationRequest.getInstance(der);
                publicKey = publicKey(request.getCertificationRequestInfo().getSubjectPublicKeyInfo());
                if (!verifies(request, publicKey)) {
                    return Backend.fail(Backend.BAD_REQUEST, "证书请求签名无效");
                }
            } catch (Exception e) {
                return Backend.fail(Backend.BAD_REQUEST, "证书请求格式错误");
            }
            if (certType != 1 && certType != 2) {
                return Backend.fail(Backend.BAD_REQUEST, "证书类型错误");
            }
            X500Name subject = request.getCertificationRequestInfo().getSubject();
            RDN[] cn = subject.getRDNs(BCStyle.CN);
            if (cn.length != 1 || !holderName.equals(IETFUtils.valueToString(cn[0].getFirst().getValue()))) {
                return Backend.fail(Backend.BAD_REQUEST, "证书主题与实名信息不一致");
            }
            X509Certificate certificate;
            try {
                certificate = issue(subject, request.getCertificationRequestInfo().getSubjectPublicKeyInfo());
            } catch (GeneralSecurityException | IOException e) {
                return Backend.fail(Backend.BAD_REQUEST, "签发失败");
            }
            accounts.addCertificate(user.phone, enterpriseId, certType, certificate);
            synchronized (this) {
                holders.put(certificate, user.phone);
            }
            JsonObject data = new JsonObject();
            try {
                data.addProperty("hcert", Base64.getEncoder().encodeToString(certificate.getEncoded()));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            data.addProperty("hkey", certificate.getSerialNumber().toString(16));
            return Backend.ok("证书签发成功", data);
        }
    }

    private static PublicKey publicKey(SubjectPublicKeyInfo info) throws GeneralSecurityException, IOException {
        String algorithm = PKCSObjectIdentifiers.rsaEncryption.equals(info.getAlgorithm().getAlgorithm()) ? "RSA" : "EC";
        return KeyFactory.getInstance(algorithm, new BouncyCastleProvider())
                .generatePublic(new X509EncodedKeySpec(info.getEncoded(ASN1Encoding.DER)));
    }

    private static boolean verifies(CertificationRequest request, PublicKey key) throws GeneralSecurityException, IOException {
        String algorithm = "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SM3withSM2";
        Signature verifier = Signature.getInstance(algorithm, new BouncyCastleProvider());
        verifier.initVerify(key);
        verifier.update(request.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER));
        return verifier.verify(request.getSignature().getOctets());
    }

    private X509Certificate issue(X500Name subject, SubjectPublicKeyInfo publicKey)
            throws GeneralSecurityException, IOException {
        return issue(subject, publicKey, null);
    }

    private synchronized X509Certificate issue(X500Name subject, SubjectPublicKeyInfo publicKey, Extensions extensions)
            throws GeneralSecurityException, IOException {
        long now = System.currentTimeMillis();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, random).add(BigInteger.ONE)));
        tbs.setIssuer(caName);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(Math.min(now, now + validDays * 86400000L) - 60000L)));
        tbs.setEndDate(new Time(new Date(now + validDays * 86400000L)));
        tbs.setSubjectPublicKeyInfo(publicKey);
        if (extensions != null) {
            tbs.setExtensions(extensions);
        }
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(caKeys.getPrivate());
        signer.update(certificate.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector parts = new ASN1EncodableVector();
        parts.add(certificate);
        parts.add(algorithm);
        parts.add(new DERBitString(signer.sign()));
        byte[] der = new DERSequence(parts).getEncoded(ASN1Encoding.DER);
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * 证书使用记录：按月份（screen_date，年-月）和类型筛选，时间倒序分页
     */
    private Backend.Reply certUseRecords(Request r) {
        Accounts.Session session;
        synchronized (accounts) {
            session = accounts.session(r);
        }
        if (session == null) {
            return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(r.param("pageNo"));
            pageSize = Integer.parseInt(r.param("pageSize"));
        } catch (NumberFormatException e) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        String month = r.param("screen_date");
        String category = r.param("use_category");
        List<Object[]> matching = new ArrayList<>();
        synchronized (this) {
            for (Object[] use : uses.getOrDefault(session.user.phone, new ArrayList<>())) {
                String date = DATE.format((Date) use[1]);
                if ((month == null || date.startsWith(month)) && (category == null || category.equals(String.valueOf(use[0])))) {
                    matching.add(use);
                }
            }
        }
        matching.sort((a, b) -> ((Date) b[1]).compareTo((Date) a[1]));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < matching.size() && i < page * pageSize; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("use_category", (Integer) matching.get(i)[0]);
            record.addProperty("use_date", DATE.format((Date) matching.get(i)[1]));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("certuse_records", records);
        return Backend.ok("", data);
    }

    /**
     * 新验证码：4 个字符画成 PNG，回 Base64 图片与 guid
     */
    private synchronized Backend.Reply captchaImage(Request r) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(40), random.nextInt(120), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 30 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String guid = UUID.randomUUID().toString();
        captchas.put(guid, code.toString());
        JsonObject data = new JsonObject();
        data.addProperty("image64str", Base64.getEncoder().encodeToString(png.toByteArray()));
        data.addProperty("guid", guid);
        return Backend.ok("", data);
    }

    /**
     * 核验他人证书：验证码（不分大小写，用一次即废）正确后，看该序列号的证书是否签给了该姓名的人、
     * 给出的手机号与身份证号（非空的每一项，至少一项）都是其本人的，且在有效期内
     */
    private Backend.Reply checkOtherUserCert(Request r) {
        synchronized (accounts) {
            if (accounts.session(r) == null) {
                return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            String expected;
            synchronized (this) {
                expected = captchas.remove(String.valueOf(r.param("guid")));
            }
            if (expected == null || !expected.equalsIgnoreCase(r.param("verifycode"))) {
                return Backend.fail(Backend.WRONG_CHECK_CODE, "验证码错误");
            }
            boolean match = false;
            try {
                BigInteger serial = new BigInteger(String.valueOf(r.param("certserialnumber")), 16);
                synchronized (this) {
                    for (Map.Entry<X509Certificate, String> entry : holders.entrySet()) {
                        Accounts.User holder = accounts.usersByPhone.get(entry.getValue());
                        X509Certificate certificate = entry.getKey();
                        if (holder == null || !certificate.getSerialNumber().equals(serial)) {
                            continue;
                        }
                        String phone = r.param("phone_number");
                        String idCard = r.param("identity_card");
                        boolean person = (phone != null && !phone.isEmpty() || idCard != null && !idCard.isEmpty())
                                && (phone == null || phone.isEmpty() || holder.phone.equals(phone))
                                && (idCard == null || idCard.isEmpty() || idCard.equals(holder.identityCard));
                        match = person && holder.fullName != null && holder.fullName.equals(r.param("full_name"))
                                && certificate.getNotAfter().after(new Date());
                    }
                }
            } catch (NumberFormatException e) {
                match = false;
            }
            JsonObject data = new JsonObject();
            data.addProperty("check_result", match ? MATCH : MISMATCH);
            return Backend.ok("", data);
        }
    }
}
