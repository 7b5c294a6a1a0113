/*
 * Holds all documents in insertion order under ids D1, D2 and so on, and serves the registered
 * document, signer-lookup and enterprise requests; each handler checks the session first and runs
 * under this object's lock. Signing takes two calls: documentHash opens or continues a Round
 * stored under a random pdfUuid and records the document's version, and sign drops the round once
 * that version has moved on or the user can no longer sign, so a round begun before another signer
 * finished must start over. Rejection also takes two calls: signContent stores one pending string
 * per user uuid, and reject accepts it only if the client sends it back with a signature over its
 * Base64 form. Listing, detail and documentHash call expire first, so an unsigned document past
 * its end date becomes overdue, and its messages go out, only when it is next looked at. The
 * public seeding methods build documents and read state directly, without the session, PDF or
 * real-name checks the handlers apply.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's back end: the document service (/app/ITSME-DOCUMENT/isMeApp/...).
 * Documents are uploaded PDFs with their launcher, signatories (in order), signing mode, end date,
 * certificate type and status. Signing goes seal by seal: getDocumentHash places a seal or date on
 * the signer's working copy and answers the hash of that copy and the placement; signDocument
 * checks the signature of that hash against the signer's certificates and appends it to the copy
 * as a signature block after the PDF's end ("%ISME-SIGNATURE" + Base64 JSON, then "%%EOF"); the
 * last seal of a round makes the copy the document and marks the signer signed, and the document
 * finished when every signatory has signed. verifyDocument checks each block of a PDF against the
 * bytes before it.
 */
public class Documents {
    static final String PREFIX = "/app/ITSME-DOCUMENT/isMeApp/";
    static final String PREFIX_TWO = "/app/ITSME-DOCUMENT/isMeAppTwo/";
    /** 文档状态：待签署 / 已完成 / 已拒签 / 已撤回 / 已过期 */
    static final String WAIT_SIGN = "0";
    static final String FINISHED = "1";
    static final String REFUSED = "2";
    static final String REVOKED = "3";
    static final String OVERDUE = "4";
    /** 签署人状态：待签 / 已签 / 已拒签 */
    static final String SIGNER_WAITING = "0";
    static final String SIGNER_SIGNED = "1";
    static final String SIGNER_REFUSED = "2";
    /** 顺序签署 */
    static final String SEQUENCE_ORDERED = "2";
    /** 当前印章签章完成，继续下一个 */
    static final String NEXT_SEAL = "220";
    static final String NOT_ALLOWED = "201";
    static final String BAD_SIGNATURE = "203";
    /** 文档已变化 */
    static final String DOCUMENT_CHANGED = "207";
    static final int MAX_PDF_BYTES = 10 * 1024 * 1024;
    private static final byte[] BLOCK = "\n%ISME-SIGNATURE ".getBytes(StandardCharsets.US_ASCII);

    final Map<String, Document> documents = new LinkedHashMap<>();
    private final Map<String, Round> rounds = new HashMap<>();
    /** 已下发、待签名的拒签内容 */
    final Map<String, String> signContents = new HashMap<>();
    /** 签署人以外另可查看文档详情的人（如企业的盖章员） */
    java.util.function.BiPredicate<Document, Accounts.Session> alsoSees = (document, session) -> false;
    private Accounts accounts;
    final Seals seals = new Seals();
    private int nextId = 1;

    static class Document {
        String id;
        String name;
        byte[] pdf;
        Accounts.User launcher;
        String launcherEnterpriseId;
        String launcherName;
        String sequenceType = "1";
        String endTime;
        int certType = 2;
        String assignPosition = "1";
        String status = WAIT_SIGN;
        String startTime;
        String remarks;
        String reason;
        int version = 1;
        final List<Signer> signers = new ArrayList<>();
    }

    static class Signer {
        String phone;
        String trueName;
        String enterpriseId;
        String enterpriseName;
        String status = SIGNER_WAITING;
        String signDate;
        /** 发起时指定的印章与日期位置（JSON） */
        String positions;
    }

    /** 一个签署人一次提交的各个落章：工作副本与待签的散列 */
    private static class Round {
        Document document;
        Accounts.User signer;
        byte[] work;
        String hash;
        String placement;
        int version;
    }

    void register(Backend backend) {
        accounts = backend.accounts;
        backend.on(PREFIX + "selectMoreDocumentForApp", this::selectDocuments);
        backend.on(PREFIX + "checkDetailDocument", this::detail);
        backend.on(PREFIX + "laughSignDocument", this::launch);
        backend.on(PREFIX + "getDocumentHash", this::documentHash);
        backend.on(PREFIX + "signDocument", this::sign);
        backend.on(PREFIX_TWO + "getSignContent", this::signContent);
        backend.on(PREFIX + "rejectDocument", this::reject);
        backend.on(PREFIX + "revokeDodument", this::revoke);
        backend.on(PREFIX + "downloadDocument", this::download);
        backend.on(PREFIX + "verifyDocument", this::verify);
        backend.on(Accounts.PREFIX + "batchquery_signer_info", this::batchSignerInfo);
        backend.on(Accounts.PREFIX + "query_enterpriselist", this::enterpriseList);
        backend.on(Accounts.PREFIX + "queryenterpriseidbyname", this::enterpriseIdByName);
        seals.register(backend);
    }

    // ---------------------------------------------------------------- state tests may seed

    /**
     * 由 launcherPhone 发起的待签文档（个人签署人按顺序），返回文档ID
     */
    public synchronized String launch(String launcherPhone, String name, byte[] pdf, String sequenceType, String... signerPhones) {
        Document document = new Document();
        document.launcher = accounts.user(launcherPhone);
        document.launcherName = document.launcher.fullName;
        document.name = name;
        document.pdf = pdf;
        document.sequenceType = sequenceType;
        for (String phone : signerPhones) {
            Signer signer = new Signer();
            signer.phone = phone;
            signer.trueName = accounts.user(phone).fullName;
            document.signers.add(signer);
        }
        return add(document);
    }

    /**
     * 文档状态
     */
    public synchronized String status(String documentId) {
        return documents.get(documentId).status;
    }

    /**
     * 签署人（手机号）在该文档上的状态
     */
    public synchronized String signerStatus(String documentId, String phone) {
        return signer(documents.get(documentId), phone).status;
    }

    /**
     * 文档当前的 PDF（签署后含签名块）
     */
    public synchronized byte[] pdf(String documentId) {
        return documents.get(documentId).pdf;
    }

    /**
     * 最近发起的文档ID
     */
    public synchronized String lastDocumentId() {
        String last = null;
        for (String id : documents.keySet()) {
            last = id;
        }
        return last;
    }

    /**
     * 文档的签署人（个人为其手机号，企业为经办人手机号），按顺序
     */
    public synchronized List<String> signers(String documentId) {
        List<String> phones = new ArrayList<>();
        for (Signer signer : documents.get(documentId).signers) {
            phones.add(signer.phone);
        }
        return phones;
    }

    /**
     * 发起时给该签署人指定的位置：[印章位置列表, 日期位置列表]（JSON）
     */
    public synchronized String positions(String documentId, String phone) {
        return signer(documents.get(documentId), phone).positions;
    }

    public Seals seals() {
        return seals;
    }

    private String add(Document document) {
        document.id = "D" + nextId++;
        document.startTime = now();
        documents.put(document.id, document);
        return document.id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- rules

    static Signer signer(Document document, String phone) {
        for (Signer signer : document.signers) {
            if (signer.phone.equals(phone)) {
                return signer;
            }
        }
        return null;
    }

    /**
     * 待签的文档里，该签署人尚未签；顺序签署时还须排在所有未签者之前
     */
    static boolean canSign(Document document, String phone) {
        if (!WAIT_SIGN.equals(document.status)) {
            return false;
        }
        for (Signer signer : document.signers) {
            if (signer.phone.equals(phone)) {
                return SIGNER_WAITING.equals(signer.status);
            }
            if (SEQUENCE_ORDERED.equals(document.sequenceType) && SIGNER_WAITING.equals(signer.status)) {
                return false;
            }
        }
        return false;
    }

    private static boolean launchedBy(Document document, Accounts.User user) {
        return document.launcher == user;
    }

    /**
     * 列表条件：0 全部，1 我发起的，2 待自己签，3 待他人签，4 已完成，5 已失效
     */
    private static boolean matchesCondition(Document document, Accounts.User user, String condition) {
        boolean mine = launchedBy(document, user) || signer(document, user.phone) != null;
        switch (condition == null ? "0" : condition) {
            case "1":
                return launchedBy(document, user);
            case "2":
                return canSign(document, user.phone);
            case "3":
                return mine && WAIT_SIGN.equals(document.status) && !canSign(document, user.phone);
            case "4":
                return mine && FINISHED.equals(document.status);
            case "5":
                return mine && (REFUSED.equals(document.status) || REVOKED.equals(document.status)
                        || OVERDUE.equals(document.status));
            default:
                return mine;
        }
    }

    /**
     * 筛选：0 待签署，1 已撤回，2 已完成，3 已过期，4 已拒签（对应文档状态 0、3、1、4、2）
     */
    private static boolean matchesFilter(Document document, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        String[] statusOfFilter = {WAIT_SIGN, REVOKED, FINISHED, OVERDUE, REFUSED};
        try {
            return statusOfFilter[Integer.parseInt(filter)].equals(document.status);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 过了截止日期的待签文档成为已过期，发起人和各签署方各收到一条消息（打开过期单据列表）
     */
    void expire(Document document) {
        if (WAIT_SIGN.equals(document.status) && document.endTime != null
                && document.endTime.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            document.status = OVERDUE;
            List<String> phones = new ArrayList<>(Arrays.asList(document.launcher.phone));
            for (Signer signer : document.signers) {
                if (!phones.contains(signer.phone)) {
                    phones.add(signer.phone);
                }
            }
            for (String phone : phones) {
                accounts.messages.send(phone, null, null, "文档过期", "《" + document.name + "》已过签署截止日期", 3, document.id);
            }
        }
    }

    static String signatoryNames(Document document) {
        StringBuilder names = new StringBuilder();
        for (Signer signer : document.signers) {
            names.append(names.length() > 0 ? "、" : "")
                    .append(signer.enterpriseName != null ? signer.enterpriseName : signer.trueName);
        }
        return names.toString();
    }

    // ---------------------------------------------------------------- list and detail

    private synchronized Backend.Reply selectDocuments(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Accounts.User user = session.user;
        String keyword = r.param("conditionParams");
        List<Document> found = new ArrayList<>();
        for (Document document : documents.values()) {
            expire(document);
            if (matchesCondition(document, user, r.param("conditionType")) && matchesFilter(document, r.param("filterType"))
                    && (keyword == null || keyword.isEmpty() || document.name.contains(keyword))) {
                found.add(0, document);
            }
        }
        int page = parse(r.param("page"), 1);
        int pageSize = parse(r.param("pageSize"), 20);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            list.add(item(found.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        data.addProperty("pageSize", String.valueOf(pageSize));
        data.add("list", list);
        return Backend.ok("", data);
    }

    private static JsonObject item(Document document, Accounts.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("id", document.id);
        item.addProperty("documentId", document.id);
        item.addProperty("documentName", document.name);
        item.addProperty("status", document.status);
        item.addProperty("documentStatus", document.status);
        item.addProperty("startTime", document.startTime);
        item.addProperty("laughMan", document.launcherName);
        item.addProperty("userUuid", document.launcher.uuid);
        item.addProperty("isEnterprise", document.launcherEnterpriseId == null ? "1" : "0");
        item.addProperty("laughEnterpriseId", document.launcherEnterpriseId);
        item.addProperty("signatoryList", signatoryNames(document));
        item.addProperty("isLaughMan", launchedBy(document, user));
        item.addProperty("isRevoke", launchedBy(document, user) && WAIT_SIGN.equals(document.status));
        item.addProperty("isCanSign", canSign(document, user.phone));
        item.addProperty("isCanReject", canSign(document, user.phone));
        return item;
    }

    private synchronized Backend.Reply detail(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Document document = documents.get(r.param("documentId"));
        if (document == null || !matchesCondition(document, session.user, "0") && !alsoSees.test(document, session)) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        expire(document);
        Accounts.User user = session.user;
        JsonObject data = item(document, user);
        data.addProperty("wholeStatus", document.status);
        data.addProperty("documentVersion", String.valueOf(document.version));
        data.addProperty("pdfString", Base64.getEncoder().encodeToString(document.pdf));
        data.addProperty("signEndTime", document.endTime);
        // 发起人本人姓名；企业发起时另答企业名称（App 据此把发起人画成企业）；签署方名称合在 signatoryMan
        data.addProperty("launchtrueName", document.launcherEnterpriseId == null ? null : document.launcherName);
        data.addProperty("enterpriseName", document.launcherEnterpriseId == null ? null : document.launcherName);
        data.addProperty("trueName", document.launcher.fullName);
        data.addProperty("signatoryMan", signatoryNames(document));
        data.addProperty("userName", user.phone);
        data.addProperty("signDocumentSequenceType", document.sequenceType);
        data.addProperty("certType", document.certType);
        data.addProperty("isAssignPosition", document.assignPosition);
        data.addProperty("remarks", document.remarks);
        data.addProperty("reason", document.reason);
        JsonArray signatories = new JsonArray();
        for (Signer signer : document.signers) {
            JsonObject s = new JsonObject();
            Accounts.User signerUser = accounts.user(signer.phone);
            s.addProperty("signatoryTrueName", signer.trueName);
            s.addProperty("signatoryUserName", signer.phone);
            s.addProperty("signatoryUserUuid", signerUser == null ? null : signerUser.uuid);
            s.addProperty("isEnterprise", signer.enterpriseId == null ? "1" : "0");
            s.addProperty("signatoryEnterpriseId", signer.enterpriseId);
            s.addProperty("signatoryEnterpriseName", signer.enterpriseName);
            s.addProperty("status", signer.status);
            s.addProperty("signDate", signer.signDate);
            signatories.add(s);
        }
        data.add("signatoryList", signatories);
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- launch

    /**
     * 发起签署：PDF（Base64，10MB 以内），签署人须是已实名用户且姓名相符
     */
    private synchronized Backend.Reply launch(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (r.missing("documentName", "documentContext", "signatoryList")) {
            return Backend.fail(Backend.BAD_REQUEST, "文档和签署人不能为空");
        }
        byte[] pdf;
        try {
            String context = r.param("documentContext");
            pdf = Base64.getMimeDecoder().decode(context.startsWith("data:") ? context.substring(context.indexOf(',') + 1) : context);
        } catch (IllegalArgumentException e) {
            return Backend.fail(Backend.BAD_REQUEST, "文档格式错误");
        }
        if (pdf.length > MAX_PDF_BYTES || !startsWith(pdf, "%PDF")) {
            return Backend.fail(Backend.BAD_REQUEST, "请上传10M以内的PDF文档");
        }
        Document document = new Document();
        document.launcher = session.user;
        document.launcherEnterpriseId = session.enterpriseId;
        document.launcherName = r.param("trueName");
        document.name = r.param("documentName");
        document.pdf = pdf;
        document.endTime = r.param("signEndTime");
        document.certType = parse(r.param("certType"), 2);
        document.remarks = r.param("remarks");
        document.assignPosition = r.param("isAssignPosition") == null ? "1" : r.param("isAssignPosition");
        if (r.param("signSequenceType") != null) {
            document.sequenceType = r.param("signSequenceType");
        }
        for (JsonElement element : new JsonParser().parse(r.param("signatoryList")).getAsJsonArray()) {
            JsonObject s = element.getAsJsonObject();
            Signer signer = new Signer();
            // 企业签署方由经办人（代签人）签署
            boolean enterprise = "0".equals(string(s, "isSignatoryEnterprise"));
            signer.phone = string(s, enterprise ? "handleByOtherUserName" : "signatoryUserName");
            signer.trueName = string(s, enterprise ? "handleByOther" : "signatoryTrueName");
            if (enterprise) {
                signer.enterpriseId = string(s, "signatoryEnterpriseId");
                signer.enterpriseName = string(s, "signatoryEnterpriseName");
                if (signer.enterpriseId == null || !signer.enterpriseId.equals(enterpriseIds().get(signer.enterpriseName))) {
                    return Backend.fail(Backend.BAD_REQUEST, "签署企业" + signer.enterpriseName + "不存在");
                }
            }
            JsonArray positions = new JsonArray();
            positions.add(s.get("sealPositionList"));
            positions.add(s.get("datePositionList"));
            signer.positions = positions.toString();
            Accounts.User user = signer.phone == null ? null : accounts.user(signer.phone);
            if (!"2".equals(signerStatus(user, signer.trueName))) {
                return Backend.fail(Backend.BAD_REQUEST, "签署人" + signer.trueName + "信息不符");
            }
            document.signers.add(signer);
        }
        JsonObject data = new JsonObject();
        data.addProperty("documentId", add(document));
        for (Signer signer : document.signers) {
            // 个人签署方打开即去签署；企业签署方的经办人打开文档详情
            if (!signer.phone.equals(session.user.phone)) {
                accounts.messages.send(signer.phone, null, null, "待签文档", document.launcherName + "发起的《" + document.name + "》待您"
                        + (signer.enterpriseId == null ? "" : "代" + signer.enterpriseName) + "签署", signer.enterpriseId == null ? 2 : 1, document.id);
            }
        }
        return Backend.ok("发起成功", data);
    }

    // ---------------------------------------------------------------- signer lookups

    /**
     * 签署人状态：-1 未注册，1 未实名，2 实名且姓名相符，4 姓名不符
     */
    static String signerStatus(Accounts.User user, String fullName) {
        return user == null ? "-1" : !Accounts.REAL_NAMED.equals(user.realNameStatus) ? "1"
                : user.fullName.equals(fullName) ? "2" : "4";
    }

    private synchronized Backend.Reply batchSignerInfo(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        JsonArray signers = new JsonArray();
        try {
            for (JsonElement element : new JsonParser().parse(r.missing("signers") ? "[]" : r.param("signers")).getAsJsonArray()) {
                JsonObject query = element.getAsJsonObject();
                Accounts.User user = accounts.user(string(query, "signer_phone_number"));
                JsonObject signer = new JsonObject();
                signer.addProperty("signer_full_name", string(query, "signer_full_name"));
                signer.addProperty("signer_phone_number", string(query, "signer_phone_number"));
                signer.addProperty("signer_user_uuid", user == null ? null : user.uuid);
                signer.addProperty("signer_status", signerStatus(user, string(query, "signer_full_name")));
                signers.add(signer);
            }
        } catch (RuntimeException e) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        JsonObject data = new JsonObject();
        data.add("signers", signers);
        return Backend.ok("", data);
    }

    /**
     * 审核通过的企业：名称 → 企业ID
     */
    private Map<String, String> enterpriseIds() {
        Map<String, String> ids = new LinkedHashMap<>();
        synchronized (accounts) {
            for (Accounts.User user : accounts.usersByPhone.values()) {
                for (Accounts.Enterprise enterprise : user.enterprises) {
                    if (enterprise.enterpriseId != null) {
                        ids.putIfAbsent(enterprise.name, enterprise.enterpriseId);
                    }
                }
            }
        }
        return ids;
    }

    private synchronized Backend.Reply enterpriseList(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        String keyword = r.param("enterprise_key_word");
        JsonArray names = new JsonArray();
        for (String name : enterpriseIds().keySet()) {
            if (keyword != null && !keyword.isEmpty() && name.contains(keyword)) {
                names.add(name);
            }
        }
        JsonObject data = new JsonObject();
        data.add("enterprise_names", names);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply enterpriseIdByName(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        String id = enterpriseIds().get(r.param("enterprise_name"));
        if (id == null) {
            return Backend.fail(Backend.BAD_REQUEST, "该企业未入驻");
        }
        JsonObject data = new JsonObject();
        data.addProperty("enterprise_id", id);
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- sign

    /**
     * 在签署人的工作副本上放一个印章或日期，答复该副本与位置的散列
     */
    synchronized Backend.Reply documentHash(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Document document = documents.get(r.param("documentId"));
        if (document == null) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        expire(document);
        if (!canSign(document, session.user.phone)) {
            return Backend.fail(NOT_ALLOWED, "当前不可签署该文档");
        }
        if (!String.valueOf(document.version).equals(r.param("documentVersion"))) {
            return Backend.fail(DOCUMENT_CHANGED, "文档已变化，请重新签署");
        }
        String pdfUuid = r.param("pdfUuid");
        Round round = pdfUuid == null || pdfUuid.isEmpty() ? null : rounds.get(pdfUuid);
        if (round == null) {
            round = new Round();
            round.document = document;
            round.signer = session.user;
            round.work = document.pdf;
            round.version = document.version;
            pdfUuid = UUID.randomUUID().toString().replace("-", "");
            rounds.put(pdfUuid, round);
        } else if (round.signer != session.user || round.document != document) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        boolean date = "1".equals(r.param("getHashFlag"));
        String sealId = r.param("sealId");
        if (!date && !seals.owns(session.user, session.enterpriseId, sealId)) {
            return Backend.fail(Backend.BAD_REQUEST, "印章不可用");
        }
        JsonObject placement = new JsonObject();
        placement.addProperty("signer", session.user.uuid);
        placement.addProperty("type", date ? "date" : "seal");
        placement.addProperty("sealId", sealId);
        placement.addProperty("page", r.param(date ? "datePageNo" : "sealPageNo"));
        placement.addProperty("left", r.param(date ? "datePagePositionLeft" : "sealPagePositionLeft"));
        placement.addProperty("top", r.param(date ? "datePagePositionTop" : "sealPagePositionTop"));
        round.placement = placement.toString();
        round.hash = hash(round.work, round.placement);
        JsonObject data = new JsonObject();
        data.addProperty("hash", round.hash);
        data.addProperty("p7Data", "");
        data.addProperty("pdfString", "");
        data.addProperty("sealId", sealId);
        data.addProperty("documentId", document.id);
        data.addProperty("pdfUuid", pdfUuid);
        return Backend.ok("", data);
    }

    /**
     * 验签后把签名块加到工作副本；一轮的最后一个落章使副本成为文档
     */
    private synchronized Backend.Reply sign(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Round round = r.param("pdfUuid") == null ? null : rounds.get(r.param("pdfUuid"));
        if (round == null || round.hash == null || round.signer != session.user) {
            return Backend.fail(Backend.BAD_REQUEST, "请先获取文档摘要");
        }
        Document document = round.document;
        if (round.version != document.version || !canSign(document, session.user.phone)) {
            rounds.remove(r.param("pdfUuid"));
            return Backend.fail(DOCUMENT_CHANGED, "文档已变化，请重新签署");
        }
        X509Certificate certificate = signedBy(session.user.certificates, round.hash, r.param("documentSignHash"));
        if (certificate == null) {
            return Backend.fail(BAD_SIGNATURE, "签名验证失败");
        }
        accounts.certificateUsed(session.user, Certificates.USE_DOCUMENT);
        JsonObject block = new JsonParser().parse(round.placement).getAsJsonObject();
        block.addProperty("name", session.user.fullName);
        block.addProperty("hash", round.hash);
        block.addProperty("signature", r.param("documentSignHash"));
        block.addProperty("time", now());
        try {
            block.addProperty("certificate", Base64.getEncoder().encodeToString(certificate.getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        round.work = append(round.work, block);
        round.hash = null;
        JsonObject data = new JsonObject();
        data.addProperty("pdfUuid", r.param("pdfUuid"));
        data.addProperty("documentId", document.id);
        if (parse(r.param("currentCount"), 1) < parse(r.param("roundCount"), 1)) {
            return reply(NEXT_SEAL, "签章成功", data);
        }
        rounds.remove(r.param("pdfUuid"));
        document.pdf = round.work;
        document.version++;
        Signer signer = signer(document, session.user.phone);
        signer.status = SIGNER_SIGNED;
        signer.signDate = now();
        boolean all = true;
        for (Signer s : document.signers) {
            all &= SIGNER_SIGNED.equals(s.status);
        }
        if (all) {
            document.status = FINISHED;
        }
        data.addProperty("boolean", true);
        return Backend.ok("签署成功", data);
    }

    static String hash(byte[] pdf, String placement) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(pdf);
            digest.update(placement.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest.digest());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用哪张证书签的 data（Base64 签名），都不是时为 null
     */
    static X509Certificate signedBy(Map<X509Certificate, Integer> certificates, String data, String signature) {
        byte[] signed;
        try {
            signed = Base64.getMimeDecoder().decode(signature == null ? "" : signature);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (X509Certificate certificate : certificates.keySet()) {
            if (Accounts.verifies(certificate, data.getBytes(StandardCharsets.UTF_8), signed)) {
                return certificate;
            }
        }
        return null;
    }

    static byte[] append(byte[] pdf, JsonObject block) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(pdf, 0, pdf.length);
        out.write(BLOCK, 0, BLOCK.length);
        byte[] text = (Base64.getEncoder().encodeToString(block.toString().getBytes(StandardCharsets.UTF_8))
                + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- refuse and revoke

    /**
     * 拒签等操作前下发待签名的内容（客户端签它的 Base64 编码）
     */
    private synchronized Backend.Reply signContent(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String content = "operType=" + r.param("operType") + "&userName=" + session.user.phone
                + "&time=" + System.currentTimeMillis() + "&nonce=" + UUID.randomUUID();
        signContents.put(session.user.uuid, content);
        return Backend.ok("", new com.google.gson.JsonPrimitive(content));
    }

    private synchronized Backend.Reply reject(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Document document = documents.get(r.param("documentId"));
        if (document == null || r.missing("remarks")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if (!canSign(document, session.user.phone)) {
            return Backend.fail(NOT_ALLOWED, "当前不可拒签该文档");
        }
        String content = signContents.get(session.user.uuid);
        if (content == null || !content.equals(r.param("signContent"))
                || signedBy(session.user.certificates, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)), r.param("signature")) == null) {
            return Backend.fail(BAD_SIGNATURE, "签名验证失败");
        }
        signContents.remove(session.user.uuid);
        accounts.certificateUsed(session.user, Certificates.USE_DOCUMENT);
        signer(document, session.user.phone).status = SIGNER_REFUSED;
        document.status = REFUSED;
        document.reason = r.param("remarks");
        return Backend.ok("拒签成功", new com.google.gson.JsonPrimitive(document.id));
    }

    private synchronized Backend.Reply revoke(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Document document = documents.get(r.param("documentId"));
        if (document == null || r.missing("remarks")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if (!launchedBy(document, session.user) || !WAIT_SIGN.equals(document.status)) {
            return Backend.fail(NOT_ALLOWED, "当前不可撤回该文档");
        }
        document.status = REVOKED;
        document.reason = r.param("remarks");
        rounds.values().removeIf(round -> round.document == document);
        return Backend.ok("撤回成功", null);
    }

    // ---------------------------------------------------------------- download and verify

    private synchronized Backend.Reply download(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Document document = documents.get(r.param("documentId"));
        if (document == null || !matchesCondition(document, session.user, "0") && !alsoSees.test(document, session)) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("documentId", document.id);
        data.addProperty("documentName", document.name);
        data.addProperty("documentVersion", String.valueOf(document.version));
        data.addProperty("documentContent", Base64.getEncoder().encodeToString(document.pdf));
        return Backend.ok("", data);
    }

    /**
     * 验签：给 documentId 时验该文档，否则验上传的整个文件（documentContent，Base64）。
     * 逐个签名块：散列是否等于块前内容与位置的散列，签名是否出自块中证书；isDistort "0" 为未篡改
     */
    private synchronized Backend.Reply verify(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        byte[] pdf;
        Document document = r.param("documentId") == null ? null : documents.get(r.param("documentId"));
        if (document != null) {
            pdf = document.pdf;
        } else {
            try {
                pdf = Base64.getMimeDecoder().decode(r.missing("documentContent") ? "" : r.param("documentContent"));
            } catch (IllegalArgumentException e) {
                return Backend.fail(Backend.BAD_REQUEST, "文档格式错误");
            }
        }
        if (!startsWith(pdf, "%PDF")) {
            return Backend.fail(Backend.BAD_REQUEST, "请选择PDF文档");
        }
        JsonArray list = new JsonArray();
        boolean allValid = true;
        for (int at = indexOf(pdf, BLOCK, 0); at >= 0; at = indexOf(pdf, BLOCK, at + 1)) {
            int start = at + BLOCK.length;
            int end = start;
            while (end < pdf.length && pdf[end] != '\n') {
                end++;
            }
            JsonObject block;
            try {
                block = new JsonParser().parse(new String(Base64.getDecoder().decode(
                        new String(pdf, start, end - start, StandardCharsets.US_ASCII)), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                allValid = false;
                continue;
            }
            JsonObject placement = new JsonObject();
            for (String key : Arrays.asList("signer", "type", "sealId", "page", "left", "top")) {
                placement.add(key, block.get(key));
            }
            String hash = hash(Arrays.copyOf(pdf, at), placement.toString());
            X509Certificate certificate = certificate(string(block, "certificate"));
            boolean valid = certificate != null && hash.equals(string(block, "hash"))
                    && signedBy(java.util.Collections.singletonMap(certificate, 0), hash, string(block, "signature")) != null;
            allValid &= valid;
            JsonObject signature = new JsonObject();
            signature.addProperty("name", string(block, "name"));
            signature.addProperty("time", string(block, "time"));
            signature.addProperty("isDistort", valid ? "0" : "1");
            String[] holder = certificate == null ? new String[]{"1", null} : holder(certificate);
            signature.addProperty("isEnterprise", holder[0]);
            signature.addProperty("idCardNo", holder[1]);
            signature.addProperty("message", valid ? "签名有效" : "签名无效，文档已被篡改");
            if (certificate != null) {
                JsonObject cert = new JsonObject();
                cert.addProperty("certSerialNumber", certificate.getSerialNumber().toString(16));
                cert.addProperty("subject", certificate.getSubjectX500Principal().getName());
                cert.addProperty("issuer", certificate.getIssuerX500Principal().getName());
                cert.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(certificate.getNotBefore()));
                cert.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(certificate.getNotAfter()));
                signature.add("certInfo", cert);
            }
            list.add(signature);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isDistort", allValid ? "0" : "1");
        data.add("list", list);
        return Backend.ok("", data);
    }

    /**
     * 证书持有方：{isEnterprise（"1" 个人，"0" 企业）, 身份证号或企业税号}；不是本服务签发的证书时号码为 null
     */
    private String[] holder(X509Certificate certificate) {
        synchronized (accounts) {
            for (Accounts.User user : accounts.usersByPhone.values()) {
                if (user.certificates.containsKey(certificate)) {
                    return new String[]{"1", user.identityCard};
                }
                for (Accounts.Enterprise enterprise : user.enterprises) {
                    if (enterprise.certificates.containsKey(certificate)) {
                        return new String[]{"0", enterprise.dutyParagraph};
                    }
                }
            }
        }
        return new String[]{"1", null};
    }

    private static X509Certificate certificate(String base64) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static boolean startsWith(byte[] data, String prefix) {
        return indexOf(data, prefix.getBytes(StandardCharsets.US_ASCII), 0) == 0;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Backend.Reply reply(String code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new Backend.Reply(200, "application/json", body.toString(), code + " " + msg);
    }

    static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }
}
