/*
 * Keeps each enterprise application's extra details in an in-memory map keyed by audit ID, created
 * lazily by details(), beside the enterprise records held by Accounts. Every endpoint handler and
 * operator method except the bank list works while holding the Accounts instance's lock, so the
 * status checks and changes cannot interleave across requests. Each step first checks the current
 * audit status and then advances it, so calls must follow the flow: create, commit details, upload
 * the form, approve or reject, then verify the payment code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's back end: enterprise real-name authentication (/app/ITSME-BASESERVER/
 * itsme/user/...). A real-named user creates an enterprise application (audit status 1), enters
 * the enterprise's details with its business licence and bank account (2), has the authorization
 * form's template mailed and uploads the signed form (3). The platform's operator then audits it
 * ({@link #approve}, {@link #reject}): approval transfers a small amount to the enterprise's account
 * with a 6-digit check code in its remark, printed on the log in place of the bank statement (4);
 * rejection gives status 5. The check code entered in the app completes the authentication (7) and
 * gives the enterprise its ID; three wrong codes fail the transfer check (6). Rejected or failed
 * applications may enter their details again. Also the list of banks for the details form.
 * The enterprises themselves are Accounts' enterprise records; the details are kept here.
 */
public class Enterprises {
    /** 审核状态：待填写信息、待上传授权书、待平台审核、待打款验证、审核未通过、打款验证未通过 */
    static final String ENTER_DETAILS = "1";
    static final String AUTH_FORM = "2";
    static final String UNDER_REVIEW = "3";
    static final String PAYMENT_CHECK = "4";
    static final String REJECTED = "5";
    static final String PAYMENT_FAILED = "6";
    /** 打款校验码可输错的次数 */
    private static final int PAYMENT_TRIES = 3;
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 统一社会信用代码的字符与各位权重（GB 32100） */
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
    /** 开户银行：代码、全称、简称 */
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行股份有限公司", "工商银行"}, {"ABC", "中国农业银行股份有限公司", "农业银行"},
            {"BOC", "中国银行股份有限公司", "中国银行"}, {"CCB", "中国建设银行股份有限公司", "建设银行"},
            {"BOCOM", "交通银行股份有限公司", "交通银行"}, {"PSBC", "中国邮政储蓄银行股份有限公司", "邮储银行"},
            {"CMB", "招商银行股份有限公司", "招商银行"}, {"CITIC", "中信银行股份有限公司", "中信银行"},
            {"CEB", "中国光大银行股份有限公司", "光大银行"}, {"CMBC", "中国民生银行股份有限公司", "民生银行"},
            {"CIB", "兴业银行股份有限公司", "兴业银行"}, {"SPDB", "上海浦东发展银行股份有限公司", "浦发银行"},
            {"HXB", "华夏银行股份有限公司", "华夏银行"}, {"CGB", "广发银行股份有限公司", "广发银行"},
            {"PAB", "平安银行股份有限公司", "平安银行"}};

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    /** 审核ID -> 申请的详细信息 */
    private final Map<Integer, Details> details = new HashMap<>();

    /** 一次企业认证申请在账户的企业记录之外的信息 */
    private static class Details {
        String legalPerson;
        String bankAccount;
        String bankName;
        String subBranch;
        String provinceCity;
        byte[] businessLicense;
        String email;
        byte[] authForm;
        String paymentCode;
        int wrongCodes;
        String reason;
        Date approvalTime;
    }

    Enterprises(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(Backend backend) {
        backend.on(Accounts.PREFIX + "create_enterprise", this::createEnterprise);
        backend.on(Accounts.PREFIX + "queryBanks", this::banks);
        backend.on(Accounts.PREFIX + "commit_enterprise_realnameinfo", this::commitDetails);
        backend.on(Accounts.PREFIX + "send_authform_model", this::sendAuthFormModel);
        backend.on(Accounts.PREFIX + "upload_authform", this::uploadAuthForm);
        backend.on(Accounts.PREFIX + "query_enterprise_authdetail", this::authDetail);
        backend.on(Accounts.PREFIX + "verify_payment_amount", this::verifyPayment);
    }

    // ---------------------------------------------------------------- state for tests, the platform's operator

    /**
     * 已填好企业信息的申请（营业执照与授权书从略），审核状态 auditStatus；返回审核ID
     */
    public int addApplication(String phone, String name, String creditCode, String bankAccount, String bankName,
                              String subBranch, String auditStatus) {
        synchronized (accounts) {
            int auditId = accounts.addEnterprise(phone, name, creditCode, auditStatus);
            Details d = new Details();
            d.legalPerson = accounts.user(phone).fullName;
            d.bankAccount = bankAccount;
            d.bankName = bankName;
            d.subBranch = subBranch;
            details.put(auditId, d);
            return auditId;
        }
    }

    /**
     * 平台审核通过：向企业对公账户打一笔款，附言里是 6 位校验码（打印在日志上，代替银行流水）
     */
    public void approve(String phone, String enterpriseName) {
        synchronized (accounts) {
            Accounts.Enterprise enterprise = underReview(phone, enterpriseName);
            Details d = details(enterprise);
            d.paymentCode = String.format("%06d", random.nextInt(1000000));
            d.wrongCodes = 0;
            d.approvalTime = new Date();
            enterprise.auditStatus = PAYMENT_CHECK;
            Backend.log("transfer to " + d.bankName + d.subBranch + " account " + d.bankAccount + " (" + enterprise.name
                    + "): 0.01 yuan, remark check code " + d.paymentCode);
        }
    }

    /**
     * 平台审核不通过，附驳回原因
     */
    public void reject(String phone, String enterpriseName, String reason) {
        synchronized (accounts) {
            Accounts.Enterprise enterprise = underReview(phone, enterpriseName);
            details(enterprise).reason = reason;
            details(enterprise).approvalTime = new Date();
            enterprise.auditStatus = REJECTED;
        }
    }

    /**
     * 打给该企业的款的附言校验码：企业在银行流水里读到的；还没打款时为 null
     */
    public String paymentCode(String phone, String enterpriseName) {
        synchronized (accounts) {
            return details(enterprise(phone, enterpriseName)).paymentCode;
        }
    }

    /**
     * 该用户名下该企业的审核状态
     */
    public String auditStatus(String phone, String enterpriseName) {
        synchronized (accounts) {
            return enterprise(phone, enterpriseName).auditStatus;
        }
    }

    private Accounts.Enterprise enterprise(String phone, String name) {
        for (Accounts.Enterprise enterprise : accounts.user(phone).enterprises) {
            if (enterprise.name.equals(name)) {
                return enterprise;
            }
        }
        throw new IllegalArgumentException("no enterprise " + name + " for " + phone);
    }

    private Accounts.Enterprise underReview(String phone, String name) {
        Accounts.Enterprise enterprise = enterprise(phone, name);
        if (!UNDER_REVIEW.equals(enterprise.auditStatus)) {
            throw new IllegalStateException(name + " is not under review: " + enterprise.auditStatus);
        }
        return enterprise;
    }

    // ---------------------------------------------------------------- endpoints

    private Backend.Reply createEnterprise(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
                return Backend.fail(Backend.BAD_REQUEST, "请先完成个人实名认证");
            }
            if (r.missing("create_name")) {
                return Backend.fail(Backend.BAD_REQUEST, "企业名称不能为空");
            }
            String name = r.param("create_name").trim();
            for (Accounts.Enterprise enterprise : session.user.enterprises) {
                if (enterprise.name.equals(name)) {
                    return Backend.fail(Backend.BAD_REQUEST, "该企业已创建");
                }
            }
            int auditId = accounts.addEnterprise(session.user.phone, name, null, ENTER_DETAILS);
            JsonObject data = new JsonObject();
            data.addProperty("audit_id", auditId);
            data.addProperty("audit_status", ENTER_DETAILS);
            return Backend.ok("创建成功", data);
        }
    }

    private Backend.Reply banks(Request r) {
        JsonArray banks = new JsonArray();
        for (String[] bank : BANKS) {
            JsonObject item = new JsonObject();
            item.addProperty("bank_code", bank[0]);
            item.addProperty("bank_fullname", bank[1]);
            item.addProperty("bank_shortname", bank[2]);
            banks.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("banks", banks);
        return Backend.ok("", data);
    }

    /**
     * 填写（或驳回后重新填写）企业信息：营业执照须是图片，信用代码须合校验位，开户银行须在列表中
     */
    private Backend.Reply commitDetails(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            Accounts.Enterprise enterprise = own(session, r.param("audit_id"));
            if (enterprise == null) {
                return Backend.fail(Backend.BAD_REQUEST, "企业认证申请不存在");
            }
            String status = enterprise.auditStatus;
            if (!ENTER_DETAILS.equals(status) && !AUTH_FORM.equals(status) && !REJECTED.equals(status)
                    && !PAYMENT_FAILED.equals(status)) {
                return Backend.fail(Backend.BAD_REQUEST, "当前状态不能修改企业信息");
            }
            if (r.missing("enterprise_name", "duty_paragraph", "legal_person_name", "bank_account", "bank_name",
                    "sub_branch", "province_city", "business_license")) {
                return Backend.fail(Backend.BAD_REQUEST, "企业信息不完整");
            }
            if (!validCreditCode(r.param("duty_paragraph"))) {
                return Backend.fail(Backend.BAD_REQUEST, "统一社会信用代码不正确");
            }
            if (!r.param("bank_account").matches("\\d{8,30}")) {
                return Backend.fail(Backend.BAD_REQUEST, "对公银行账号不正确");
            }
            if (!isBank(r.param("bank_name"))) {
                return Backend.fail(Backend.BAD_REQUEST, "开户银行不正确");
            }
            if (!RealName.isImage(r.param("business_license"))) {
                return Backend.fail(Backend.BAD_REQUEST, "营业执照须为图片");
            }
            Details d = details(enterprise);
            enterprise.name = r.param("enterprise_name");
            enterprise.dutyParagraph = r.param("duty_paragraph");
            d.legalPerson = r.param("legal_person_name");
            d.bankAccount = r.param("bank_account");
            d.bankName = r.param("bank_name");
            d.subBranch = r.param("sub_branch");
            d.provinceCity = r.param("province_city");
            d.businessLicense = decode(r.param("business_license"));
            d.paymentCode = null;
            d.reason = null;
            enterprise.auditStatus = AUTH_FORM;
            return Backend.ok("企业信息已提交", null);
        }
    }

    /**
     * 把授权书模板发到该邮箱（打印在日志上，代替邮件）
     */
    private Backend.Reply sendAuthFormModel(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            Accounts.Enterprise enterprise = own(session, r.param("audit_id"));
            if (enterprise == null || !AUTH_FORM.equals(enterprise.auditStatus)) {
                return Backend.fail(Backend.BAD_REQUEST, "请先填写企业信息");
            }
            String email = r.param("email_box");
            if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return Backend.fail(Backend.BAD_REQUEST, "邮箱格式不正确");
            }
            details(enterprise).email = email;
            Backend.log("mail to " + email + ": authorization form template for " + enterprise.name
                    + " (audit " + enterprise.auditId + ")");
            return Backend.ok("邮件已发送，请查收", null);
        }
    }

    private Backend.Reply uploadAuthForm(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            Accounts.Enterprise enterprise = own(session, r.param("audit_id"));
            if (enterprise == null || !AUTH_FORM.equals(enterprise.auditStatus)) {
                return Backend.fail(Backend.BAD_REQUEST, "请先填写企业信息");
            }
            if (r.missing("authform") || !RealName.isImage(r.param("authform"))) {
                return Backend.fail(Backend.BAD_REQUEST, "授权书须为图片");
            }
            details(enterprise).authForm = decode(r.param("authform"));
            enterprise.auditStatus = UNDER_REVIEW;
            return Backend.ok("审核信息已提交成功，请等待平台审核！", null);
        }
    }

    private Backend.Reply authDetail(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            Accounts.Enterprise enterprise = own(session, r.param("audit_id"));
            if (enterprise == null) {
                return Backend.fail(Backend.BAD_REQUEST, "企业认证申请不存在");
            }
            Details d = details(enterprise);
            JsonObject auth = new JsonObject();
            auth.addProperty("audit_id", String.valueOf(enterprise.auditId));
            auth.addProperty("enterprise_name", enterprise.name);
            auth.addProperty("audit_status", Integer.parseInt(enterprise.auditStatus));
            auth.addProperty("approval_time", d.approvalTime == null ? null : DATE.format(d.approvalTime));
            auth.addProperty("reason_rejection", d.reason);
            auth.addProperty("duty_paragraph", enterprise.dutyParagraph);
            auth.addProperty("create_name", session.user.fullName);
            auth.addProperty("bank_account", d.bankAccount);
            auth.addProperty("bank_name", d.bankName);
            auth.addProperty("sub_branch", d.subBranch);
            auth.addProperty("province_city", d.provinceCity);
            JsonObject data = new JsonObject();
            data.add("enterpriseAuth", auth);
            return Backend.ok("", data);
        }
    }

    /**
     * 打款校验码正确则认证通过（状态 7，分配企业ID）；输错三次则打款验证未通过
     */
    private Backend.Reply verifyPayment(Request r) {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(r);
            if (session == null) {
                return tokenInvalid();
            }
            Accounts.Enterprise enterprise = own(session, r.param("audit_id"));
            if (enterprise == null || !PAYMENT_CHECK.equals(enterprise.auditStatus)) {
                return Backend.fail(Backend.BAD_REQUEST, "企业不在打款验证阶段");
            }
            Details d = details(enterprise);
            if (!d.paymentCode.equals(r.param("payment_check"))) {
                if (++d.wrongCodes >= PAYMENT_TRIES) {
                    enterprise.auditStatus = PAYMENT_FAILED;
                    return Backend.fail(Backend.WRONG_CHECK_CODE, "校验码错误次数过多，打款验证未通过");
                }
                return Backend.fail(Backend.WRONG_CHECK_CODE, "校验码错误");
            }
            enterprise.auditStatus = Accounts.AUDIT_PASSED;
            enterprise.enterpriseId = "E" + enterprise.auditId;
            JsonObject data = new JsonObject();
            data.addProperty("enterprise_id", enterprise.enterpriseId);
            return Backend.ok("企业认证成功", data);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /**
     * 会话用户名下该审核ID的企业，没有时为 null
     */
    private static Accounts.Enterprise own(Accounts.Session session, String auditId) {
        for (Accounts.Enterprise enterprise : session.user.enterprises) {
            if (String.valueOf(enterprise.auditId).equals(auditId)) {
                return enterprise;
            }
        }
        return null;
    }

    /**
     * 该企业申请的详细信息（他处直接加入账户的企业记录在此时建立）
     */
    private Details details(Accounts.Enterprise enterprise) {
        return details.computeIfAbsent(enterprise.auditId, id -> new Details());
    }

    private static boolean isBank(String name) {
        for (String[] bank : BANKS) {
            if (bank[2].equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] decode(String base64) {
        return java.util.Base64.getMimeDecoder().decode(RealName.unescape(base64));
    }

    /**
     * 18 位统一社会信用代码，末位为按 GB 32100 计算的校验码
     */
    static boolean validCreditCode(String code) {
        if (code == null || code.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            int value = CREDIT_CODE_CHARS.indexOf(code.charAt(i));
            if (value < 0) {
                return false;
            }
            if (i < 17) {
                sum += value * CREDIT_CODE_WEIGHTS[i];
            }
        }
        return CREDIT_CODE_CHARS.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }
}
