package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's back end: enterprise seal applications in the document service. A
 * document's enterprise signatory is handled by the enterprise's agent (经办人, the signatory's
 * phone): the agent places the enterprise's seals and submits them as an application, signing
 * the server's sign content with the personal certificate; or refuses the document, or revokes a
 * submitted application. The enterprise's sealer (盖章员, in the enterprise identity, with rights
 * to those seals) then applies the seals one by one, each signed with the enterprise
 * certificate and appended to the PDF as Documents does, or refuses them, which hands the
 * application back to the agent. The web side also shows the same steps as QR codes
 * (type=docsign for the sealer, type=doccommon for the agent) that verifyErCodeInfo resolves.
 */
public class SealApplications {
    /** 经办任务状态：待自己签 / 盖章中 / 撤回用章 / 拒绝盖章；企业已盖章、待他人签 */
    static final String AGENT_NOT_BEGIN = "7";
    static final String WAIT_ADD_SEAL = "8";
    static final String REVOKE_SEAL = "9";
    static final String REFUSE_ADD_SEAL = "10";
    static final String WAIT_OTHER_SIGN = "6";
    /** 角色：个人签署方 / 经办人 / 盖章员 */
    static final int SIGNER_PERSON = 2;
    static final int AGENT = 3;
    static final int SEALER = 4;
    /** 扫码会话有效期 */
    private static final long CODE_MILLIS = 5 * 60 * 1000L;

    private final Accounts accounts;
    private final Documents documents;
    private final Map<String, Application> applications = new LinkedHashMap<>();
    private final Map<String, Round> rounds = new HashMap<>();
    /** 盖章员最近一次取到的摘要（拒绝盖章时签它）：用户uuid|文档ID → 轮次 */
    private final Map<String, Round> lastRounds = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private String baseUrl;
    private int nextId = 1;

    SealApplications(Accounts accounts, Documents documents) {
        this.accounts = accounts;
        this.documents = documents;
    }

    /** 一个文档上一个企业签署方的用章申请 */
    static class Application {
        String id;
        Documents.Document document;
        Documents.Signer signer;
        String status = AGENT_NOT_BEGIN;
        /** 经办人提交的印章（sealPicId 为企业印章的 es_id）与日期位置 */
        JsonArray seals = new JsonArray();
        JsonArray dates = new JsonArray();
        String reason;
    }

    /** 盖章员一次提交的各个落章 */
    private static class Round {
        Application application;
        Accounts.User sealer;
        String enterpriseId;
        byte[] work;
        String hash;
        String placement;
        int version;
    }

    /** 网页端展示的扫码会话 */
    private static class Code {
        String erUuid;
        Application application;
        String role;
        long expires;
        String remarks;
        JsonArray seals;
        JsonArray dates;
    }

    void register(Backend backend) {
        baseUrl = backend.url();
        documents.alsoSees = (document, session) -> sealerOf(document, session) != null;
        on(backend, Documents.PREFIX_TWO + "selectAgentDocument", this::agentDocuments);
        on(backend, Documents.PREFIX_TWO + "agentCheckTaskStatusAndButton", this::taskStatus);
        on(backend, Documents.PREFIX_TWO + "agentSubmitDocument", this::submit);
        on(backend, Documents.PREFIX_TWO + "agentRevokeSeal", this::revoke);
        on(backend, Documents.PREFIX + "sealerDocuments", this::sealerDocuments);
        on(backend, Documents.PREFIX + "checkSealButton", this::sealButton);
        on(backend, Documents.PREFIX + "getDocumentHash", this::documentHash);
        on(backend, Documents.PREFIX + "agreeSeal", this::agree);
        on(backend, Documents.PREFIX + "rejectSeal", this::rejectSeal);
        on(backend, Documents.PREFIX + "verifyErCodeInfo", this::verifyCode);
        on(backend, Documents.PREFIX + "checkSealPositionInfo/app", this::sealPositions);
    }

    /** 与 Documents 共用其状态，故在其锁下处理 */
    private void on(Backend backend, String path, Backend.Endpoint endpoint) {
        backend.on(path, r -> {
            synchronized (documents) {
                return endpoint.handle(r);
            }
        });
    }

    // ---------------------------------------------------------------- state tests may seed

    /**
     * sealerPhone 名下审核通过的企业（该用户即其盖章员），返回企业ID
     */
    public String enterprise(String sealerPhone, String name) {
        int auditId = accounts.addEnterprise(sealerPhone, name, "91110000" + sealerPhone, Accounts.AUDIT_PASSED);
        synchronized (accounts) {
            for (Accounts.Enterprise enterprise : accounts.user(sealerPhone).enterprises) {
                if (enterprise.auditId == auditId) {
                    return enterprise.enterpriseId;
                }
            }
        }
        return null;
    }

    /**
     * 文档中手机号为 agentPhone 的签署方改由其代该企业签署（其为经办人），返回用章申请ID
     */
    public String assign(String documentId, String agentPhone, String enterpriseId) {
        synchronized (documents) {
            Documents.Document document = documents.documents.get(documentId);
            Documents.Signer signer = Documents.signer(document, agentPhone);
            signer.enterpriseId = enterpriseId;
            signer.enterpriseName = accounts.enterpriseName(enterpriseId);
            return application(document, signer).id;
        }
    }

    /**
     * 经办人已提交用章申请：该企业印章（seal_id）落在第 1 页；返回申请中该印章的 es_id
     */
    public String submitted(String applicationId, String sealId) {
        synchronized (documents) {
            Application application = applications.get(applicationId);
            application.seals = placed(application, sealId);
            application.status = WAIT_ADD_SEAL;
            return string(application.seals.get(0).getAsJsonObject(), "sealPicId");
        }
    }

    /**
     * 用章申请的状态（经办人看到的任务状态）
     */
    public String status(String applicationId) {
        synchronized (documents) {
            return taskStatus(applications.get(applicationId));
        }
    }

    /**
     * 网页端给盖章员的扫码：同意盖章，或 refuse 时以 remarks 为由拒绝盖章；返回二维码内容
     */
    public String sealerCode(String applicationId, boolean refuse, String remarks) {
        synchronized (documents) {
            Application application = applications.get(applicationId);
            Code code = code(application, String.valueOf(SEALER), remarks);
            return url(code, "docsign") + "&signOrRejectType=" + (refuse ? "1" : "0");
        }
    }

    /**
     * 网页端给经办人的扫码：operType 1 提交网页上落好的该企业印章（seal_id，第 1 页），2 拒签，4 撤回用章；返回二维码内容
     */
    public String agentCode(String applicationId, int operType, String sealId, String remarks) {
        synchronized (documents) {
            Application application = applications.get(applicationId);
            Code code = code(application, String.valueOf(AGENT), remarks);
            code.seals = placed(application, sealId);
            code.dates = new JsonArray();
            return url(code, "doccommon") + "&operType=" + operType;
        }
    }

    /** 经办人可用的该企业印章（seal_id）落在第 1 页 */
    private JsonArray placed(Application application, String sealId) {
        JsonArray seals = new JsonArray();
        for (Seals.Seal seal : documents.seals.usable(accounts.user(application.signer.phone), application.signer.enterpriseId)) {
            if (seal.sealId.equals(sealId)) {
                JsonObject position = new JsonObject();
                position.addProperty("sealPicId", seal.id);
                position.addProperty("sealPageNo", "1");
                position.addProperty("sealPagePositionLeft", "0.5");
                position.addProperty("sealPagePositionTop", "0.8");
                seals.add(position);
            }
        }
        return seals;
    }

    /**
     * 网页端给个人签署人的扫码：其手写印章（seal_id）落在第 1 页，日期在其下；返回二维码内容
     */
    public String signerCode(String documentId, String phone, String sealId) {
        synchronized (documents) {
            // 个人签署方：不是用章申请，不登记
            Application signing = new Application();
            signing.document = documents.documents.get(documentId);
            signing.signer = Documents.signer(signing.document, phone);
            Code code = code(signing, String.valueOf(SIGNER_PERSON), "");
            JsonObject seal = new JsonObject();
            seal.addProperty("sealPicId", sealId);
            seal.addProperty("sealPageNo", "1");
            seal.addProperty("sealPagePositionLeft", "0.5");
            seal.addProperty("sealPagePositionTop", "0.8");
            JsonObject date = new JsonObject();
            date.addProperty("datePageNo", "1");
            date.addProperty("datePagePositionLeft", "0.5");
            date.addProperty("datePagePositionTop", "0.9");
            code.seals = new JsonArray();
            code.seals.add(seal);
            code.dates = new JsonArray();
            code.dates.add(date);
            return url(code, "docsign") + "&signOrRejectType=0";
        }
    }

    private Code code(Application application, String role, String remarks) {
        Code code = new Code();
        code.application = application;
        code.role = role;
        code.remarks = remarks;
        code.expires = System.currentTimeMillis() + CODE_MILLIS;
        code.erUuid = UUID.randomUUID().toString().replace("-", "");
        codes.put(code.erUuid, code);
        code.seals = application.seals;
        code.dates = application.dates;
        return code;
    }

    /** 扫码的网址；参数值原样放入（App 不做 URL 解码） */
    private String url(Code code, String type) {
        return baseUrl + "/h/scan?type=" + type + "&erUuid=" + code.erUuid + "&documentId=" + code.application.document.id
                + "&role=" + code.role + "&agentUnifyPatchId=" + (code.application.id == null ? "" : code.application.id)
                + "&remarks=" + (code.remarks == null ? "" : code.remarks);
    }

    // ---------------------------------------------------------------- rules

    private Application application(Documents.Document document, Documents.Signer signer) {
        for (Application application : applications.values()) {
            if (application.document == document && application.signer == signer) {
                return application;
            }
        }
        Application application = new Application();
        application.id = "U" + nextId++;
        application.document = document;
        application.signer = signer;
        applications.put(application.id, application);
        return application;
    }

    /** 经办人看到的状态：文档已结束时为文档状态，企业已盖章时为待他人签，否则为申请的状态 */
    private String taskStatus(Application application) {
        documents.expire(application.document);
        if (!Documents.WAIT_SIGN.equals(application.document.status)) {
            return application.document.status;
        }
        if (Documents.SIGNER_SIGNED.equals(application.signer.status)) {
            return WAIT_OTHER_SIGN;
        }
        return application.status;
    }

    /** 经办人可提交或拒签：轮到该企业签署，且申请未在盖章中 */
    private static boolean agentMayAct(Application application) {
        return Documents.canSign(application.document, application.signer.phone)
                && !WAIT_ADD_SEAL.equals(application.status);
    }

    /** 经办人在该文档上为该企业办理的申请 */
    private Application ofAgent(Accounts.User agent, String documentId, String enterpriseId) {
        Documents.Document document = documentId == null ? null : documents.documents.get(documentId);
        if (document == null) {
            return null;
        }
        for (Documents.Signer signer : document.signers) {
            if (signer.enterpriseId != null && signer.phone.equals(agent.phone)
                    && (enterpriseId == null || enterpriseId.isEmpty() || enterpriseId.equals(signer.enterpriseId))) {
                return application(document, signer);
            }
        }
        return null;
    }

    /** 会话为企业身份且该企业在文档上有已提交过的申请时，该申请 */
    private Application sealerOf(Documents.Document document, Accounts.Session session) {
        if (session.enterpriseId == null) {
            return null;
        }
        for (Application application : applications.values()) {
            if (application.document == document && session.enterpriseId.equals(application.signer.enterpriseId)
                    && !AGENT_NOT_BEGIN.equals(application.status)) {
                return application;
            }
        }
        return null;
    }

    /** 盖章员可盖章：申请在盖章中、文档待签，且本人有权使用申请中的每个印章 */
    private boolean sealerMaySeal(Application application, Accounts.Session session) {
        if (!WAIT_ADD_SEAL.equals(taskStatus(application)) || application.seals.size() == 0) {
            return false;
        }
        for (JsonElement seal : application.seals) {
            if (!usable(session.user, session.enterpriseId, string(seal.getAsJsonObject(), "sealPicId"))) {
                return false;
            }
        }
        return true;
    }

    private boolean usable(Accounts.User user, String enterpriseId, String esId) {
        for (Seals.Seal seal : documents.seals.usable(user, enterpriseId)) {
            if (seal.id.equals(esId)) {
                return true;
            }
        }
        return false;
    }

    private boolean applied(Application application, String esId) {
        for (JsonElement seal : application.seals) {
            if (String.valueOf(esId).equals(string(seal.getAsJsonObject(), "sealPicId"))) {
                return true;
            }
        }
        return false;
    }

    /** 经办人对服务端下发的签名内容的签名（个人证书，签其 Base64） */
    private boolean signedContent(Accounts.User agent, Request r) {
        String content = documents.signContents.get(agent.uuid);
        if (content == null || !content.equals(r.param("signContent"))
                || Documents.signedBy(agent.certificates, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)), r.param("signature")) == null) {
            return false;
        }
        documents.signContents.remove(agent.uuid);
        accounts.certificateUsed(agent, Certificates.USE_DOCUMENT);
        return true;
    }

    // ---------------------------------------------------------------- agent

    private Backend.Reply agentDocuments(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        String keyword = r.param("conditionParams");
        List<Application> found = new ArrayList<>();
        for (Documents.Document document : documents.documents.values()) {
            for (Documents.Signer signer : document.signers) {
                if (signer.enterpriseId != null && signer.phone.equals(session.user.phone)
                        && (keyword == null || keyword.isEmpty() || document.name.contains(keyword))) {
                    found.add(0, application(document, signer));
                }
            }
        }
        JsonArray list = new JsonArray();
        int page = parse(r.param("page"), 1);
        int pageSize = parse(r.param("pageSize"), 20);
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            Application application = found.get(i);
            Documents.Document document = application.document;
            String status = taskStatus(application);
            JsonObject item = new JsonObject();
            item.addProperty("id", application.id);
            item.addProperty("documentId", document.id);
            item.addProperty("documentName", document.name);
            item.addProperty("laughMan", document.launcherName);
            item.addProperty("userUuid", document.launcher.uuid);
            item.addProperty("isAssignPosition", document.assignPosition);
            item.addProperty("handleByOtherUserUuid", session.user.uuid);
            item.addProperty("signatoryUserUuid", session.user.uuid);
            item.addProperty("signatoryEnterpriseId", application.signer.enterpriseId);
            item.addProperty("signatoryList", Documents.signatoryNames(document));
            item.addProperty("status", status);
            item.addProperty("startTime", document.startTime);
            item.addProperty("agentUnifyPatchId", application.id);
            item.addProperty("role", AGENT);
            item.addProperty("isCanDetail", true);
            item.addProperty("isRevokeSeal", WAIT_ADD_SEAL.equals(status));
            item.addProperty("isCanSubmit", agentMayAct(application));
            item.addProperty("isCanReject", agentMayAct(application));
            item.addProperty("isCanRepeatSubmit", agentMayAct(application) && !AGENT_NOT_BEGIN.equals(status));
            item.addProperty("isCanDownLoad", Documents.FINISHED.equals(status));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        data.addProperty("pageSize", String.valueOf(pageSize));
        data.add("list", list);
        return Backend.ok("", data);
    }

    private Backend.Reply taskStatus(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Application application = ofAgent(session.user, r.param("documentId"), r.param("signatoryEnterpriseId"));
        if (application == null) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", taskStatus(application));
        data.addProperty("isCanSubmit", agentMayAct(application));
        data.addProperty("isCanReject", agentMayAct(application));
        data.addProperty("reason", application.reason);
        JsonArray sealList = new JsonArray();
        for (JsonElement placed : application.seals) {
            Seals.Seal seal = seal(application, string(placed.getAsJsonObject(), "sealPicId"));
            JsonObject item = new JsonObject();
            item.addProperty("sealName", seal == null ? null : seal.name);
            item.addProperty("sealPic", seal == null ? null : seal.pic);
            item.addProperty("sealStatus", String.valueOf(sealStatus(application)));
            item.addProperty("sealTime", application.signer.signDate);
            sealList.add(item);
        }
        JsonObject position = new JsonObject();
        position.add("sealList", sealList);
        data.add("position", position);
        return Backend.ok("", data);
    }

    /** 申请中印章的盖章状态：0 盖章中，1 已盖章，2 拒绝盖章，3 已撤回，4 已过期 */
    private int sealStatus(Application application) {
        switch (taskStatus(application)) {
            case REFUSE_ADD_SEAL:
                return 2;
            case REVOKE_SEAL:
                return 3;
            case Documents.OVERDUE:
                return 4;
            default:
                return Documents.SIGNER_SIGNED.equals(application.signer.status) ? 1 : 0;
        }
    }

    private Seals.Seal seal(Application application, String esId) {
        for (Seals.Seal seal : documents.seals.usable(accounts.user(application.signer.phone), application.signer.enterpriseId)) {
            if (seal.id.equals(esId)) {
                return seal;
            }
        }
        return null;
    }

    /**
     * 提交用章申请：经办人签了签名内容，印章须是该企业、经办人可用的印章
     */
    private Backend.Reply submit(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Application application = ofAgent(session.user, r.param("documentId"), r.param("signatoryEnterpriseId"));
        if (application == null || r.missing("signatoryList")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if (!agentMayAct(application)) {
            return Backend.fail(Documents.NOT_ALLOWED, "当前不可提交用章申请");
        }
        JsonObject list = new JsonParser().parse(r.param("signatoryList")).getAsJsonObject();
        JsonArray seals = list.has("sealPositionList") && list.get("sealPositionList").isJsonArray() ? list.getAsJsonArray("sealPositionList") : new JsonArray();
        JsonArray dates = list.has("datePositionList") && list.get("datePositionList").isJsonArray() ? list.getAsJsonArray("datePositionList") : new JsonArray();
        if (seals.size() == 0) {
            return Backend.fail(Backend.BAD_REQUEST, "请落章后再提交");
        }
        for (JsonElement seal : seals) {
            if (!usable(session.user, application.signer.enterpriseId, string(seal.getAsJsonObject(), "sealPicId"))) {
                return Backend.fail(Seals.NO_SEAL_AUTH, "您没有该企业的印章权限");
            }
        }
        if (!signedContent(session.user, r)) {
            return Backend.fail(Documents.BAD_SIGNATURE, "签名验证失败");
        }
        application.seals = seals;
        application.dates = dates;
        application.status = WAIT_ADD_SEAL;
        application.reason = null;
        return Backend.ok("提交成功", new JsonPrimitive(application.id));
    }

    /**
     * 撤回盖章中的用章申请
     */
    private Backend.Reply revoke(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Application application = ofAgent(session.user, r.param("documentId"), r.param("enterpriseId"));
        if (application == null || r.missing("remarks")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        if (!WAIT_ADD_SEAL.equals(taskStatus(application))) {
            return Backend.fail(Documents.NOT_ALLOWED, "当前不可撤回用章");
        }
        if (!signedContent(session.user, r)) {
            return Backend.fail(Documents.BAD_SIGNATURE, "签名验证失败");
        }
        application.status = REVOKE_SEAL;
        application.reason = r.param("remarks");
        rounds.values().removeIf(round -> round.application == application);
        return Backend.ok("撤回成功", new JsonPrimitive(application.id));
    }

    // ---------------------------------------------------------------- sealer

    private Backend.Reply sealerDocuments(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        String keyword = r.param("conditionParams");
        List<Application> found = new ArrayList<>();
        for (Application application : applications.values()) {
            if (sealerOf(application.document, session) == application
                    && (keyword == null || keyword.isEmpty() || application.document.name.contains(keyword))) {
                found.add(0, application);
            }
        }
        JsonArray list = new JsonArray();
        int page = parse(r.param("page"), 1);
        int pageSize = parse(r.param("pageSize"), 20);
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            Application application = found.get(i);
            Documents.Document document = application.document;
            JsonObject item = new JsonObject();
            item.addProperty("documentId", document.id);
            item.addProperty("documentName", document.name);
            item.addProperty("launchTrueName", document.launcherName);
            item.addProperty("signatoryList", Documents.signatoryNames(document));
            item.addProperty("agentUnifyPatchId", application.id);
            item.addProperty("startTime", document.startTime);
            item.addProperty("launchStatus", document.status);
            item.addProperty("status", taskStatus(application));
            item.addProperty("handleByOtherUserUuid", accounts.user(application.signer.phone).uuid);
            item.addProperty("signatoryEnterpriseId", application.signer.enterpriseId);
            item.addProperty("certType", document.certType);
            item.addProperty("isCanSeal", sealerMaySeal(application, session));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        data.addProperty("pageSize", String.valueOf(pageSize));
        data.add("list", list);
        return Backend.ok("", data);
    }

    private Backend.Reply sealButton(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Documents.Document document = r.param("documentId") == null ? null : documents.documents.get(r.param("documentId"));
        Application application = document == null ? null : sealerOf(document, session);
        if (application == null) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isCanSeal", sealerMaySeal(application, session));
        return Backend.ok("", data);
    }

    /**
     * 盖章详情：申请中的各个印章（名称、落章次数）、盖章状态与拒绝或撤回的理由
     */
    private Backend.Reply sealPositions(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Documents.Document document = r.param("documentId") == null ? null : documents.documents.get(r.param("documentId"));
        Application application = document == null ? null : sealerOf(document, session);
        if (application == null) {
            return Backend.fail(Backend.BAD_REQUEST, "文档不存在");
        }
        Map<String, JsonObject> counted = new LinkedHashMap<>();
        for (JsonElement placed : application.seals) {
            String esId = string(placed.getAsJsonObject(), "sealPicId");
            Seals.Seal seal = seal(application, esId);
            JsonObject item = counted.computeIfAbsent(esId, k -> new JsonObject());
            item.addProperty("name", seal == null ? null : seal.name);
            item.addProperty("count", item.has("count") ? item.get("count").getAsInt() + 1 : 1);
        }
        JsonArray list = new JsonArray();
        counted.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("List", list);
        data.addProperty("sealStatus", sealStatus(application));
        data.addProperty("remarks", application.reason);
        return Backend.ok("", data);
    }

    /**
     * 盖章员取摘要：在工作副本上放申请中的一个印章或日期；其他人照常由 Documents 答复
     */
    private Backend.Reply documentHash(Request r) {
        Accounts.Session session = accounts.session(r);
        Documents.Document document = r.param("documentId") == null ? null : documents.documents.get(r.param("documentId"));
        Application application = session == null || document == null ? null : sealerOf(document, session);
        if (application == null) {
            return documents.documentHash(r);
        }
        if (!sealerMaySeal(application, session)) {
            return Backend.fail(Documents.NOT_ALLOWED, "当前不可盖章");
        }
        if (!String.valueOf(document.version).equals(r.param("documentVersion"))) {
            return Backend.fail(Documents.DOCUMENT_CHANGED, "文档已变化，请重新签署");
        }
        String sealId = r.param("sealId");
        if (!applied(application, sealId)) {
            return Backend.fail(Backend.BAD_REQUEST, "印章不可用");
        }
        String pdfUuid = r.param("pdfUuid");
        Round round = pdfUuid == null || pdfUuid.isEmpty() ? null : rounds.get(pdfUuid);
        if (round == null) {
            round = new Round();
            round.application = application;
            round.sealer = session.user;
            round.enterpriseId = session.enterpriseId;
            round.work = document.pdf;
            round.version = document.version;
            pdfUuid = UUID.randomUUID().toString().replace("-", "");
            rounds.put(pdfUuid, round);
        } else if (round.sealer != session.user || round.application != application) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        boolean date = "1".equals(r.param("getHashFlag"));
        JsonObject placement = new JsonObject();
        placement.addProperty("signer", session.enterpriseId);
        placement.addProperty("type", date ? "date" : "seal");
        placement.addProperty("sealId", sealId);
        placement.addProperty("page", r.param(date ? "datePageNo" : "sealPageNo"));
        placement.addProperty("left", r.param(date ? "datePagePositionLeft" : "sealPagePositionLeft"));
        placement.addProperty("top", r.param(date ? "datePagePositionTop" : "sealPagePositionTop"));
        round.placement = placement.toString();
        round.hash = Documents.hash(round.work, round.placement);
        lastRounds.put(session.user.uuid + "|" + document.id, round);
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
     * 盖章：验企业证书的签名后把签名块加到工作副本；一轮的最后一个落章使副本成为文档，企业签署方签毕
     */
    private Backend.Reply agree(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Round round = r.param("pdfUuid") == null ? null : rounds.get(r.param("pdfUuid"));
        if (round == null || round.hash == null || round.sealer != session.user || !round.enterpriseId.equals(session.enterpriseId)) {
            return Backend.fail(Backend.BAD_REQUEST, "请先获取文档摘要");
        }
        Application application = round.application;
        Documents.Document document = application.document;
        if (round.version != document.version || !sealerMaySeal(application, session)) {
            rounds.remove(r.param("pdfUuid"));
            return Backend.fail(Documents.DOCUMENT_CHANGED, "文档已变化，请重新签署");
        }
        X509Certificate certificate = Documents.signedBy(Accounts.certificates(session.user, session.enterpriseId), round.hash, r.param("documentSignHash"));
        if (certificate == null) {
            return Backend.fail(Documents.BAD_SIGNATURE, "签名验证失败");
        }
        accounts.certificateUsed(session.user, Certificates.USE_DOCUMENT);
        JsonObject block = new JsonParser().parse(round.placement).getAsJsonObject();
        block.addProperty("name", application.signer.enterpriseName);
        block.addProperty("hash", round.hash);
        block.addProperty("signature", r.param("documentSignHash"));
        block.addProperty("time", Documents.now());
        try {
            block.addProperty("certificate", Base64.getEncoder().encodeToString(certificate.getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        round.work = Documents.append(round.work, block);
        round.hash = null;
        JsonObject data = new JsonObject();
        data.addProperty("pdfUuid", r.param("pdfUuid"));
        data.addProperty("documentId", document.id);
        if (parse(r.param("currentCount"), 1) < parse(r.param("roundCount"), 1)) {
            return Documents.reply(Documents.NEXT_SEAL, "盖章成功", data);
        }
        rounds.remove(r.param("pdfUuid"));
        document.pdf = round.work;
        document.version++;
        application.signer.status = Documents.SIGNER_SIGNED;
        application.signer.signDate = Documents.now();
        boolean all = true;
        for (Documents.Signer s : document.signers) {
            all &= Documents.SIGNER_SIGNED.equals(s.status);
        }
        if (all) {
            document.status = Documents.FINISHED;
        }
        data.addProperty("result", true);
        return Backend.ok("签署成功", data);
    }

    /**
     * 拒绝盖章：盖章员签了最近取到的摘要的 Base64（企业证书）；申请退回经办人
     */
    private Backend.Reply rejectSeal(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Round round = lastRounds.get(session.user.uuid + "|" + r.param("documentId"));
        if (round == null || round.hash == null || r.missing("remarks")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        Application application = round.application;
        if (!round.enterpriseId.equals(session.enterpriseId) || !sealerMaySeal(application, session)) {
            return Backend.fail(Documents.NOT_ALLOWED, "当前不可拒绝盖章");
        }
        String signature = r.param("documentSignHash");
        try {
            signature = signature != null && signature.contains("%") ? URLDecoder.decode(signature, "UTF-8") : signature;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String signed = Base64.getEncoder().encodeToString(round.hash.getBytes(StandardCharsets.UTF_8));
        if (Documents.signedBy(Accounts.certificates(session.user, session.enterpriseId), signed, signature) == null) {
            return Backend.fail(Documents.BAD_SIGNATURE, "签名验证失败");
        }
        accounts.certificateUsed(session.user, Certificates.USE_DOCUMENT);
        lastRounds.values().removeIf(last -> last.application == application);
        rounds.values().removeIf(last -> last.application == application);
        application.status = REFUSE_ADD_SEAL;
        application.reason = r.param("remarks");
        return Backend.ok("拒绝盖章成功", new JsonPrimitive(application.id));
    }

    // ---------------------------------------------------------------- scan codes

    /**
     * 扫码核验：盖章员的码须由该企业身份扫，经办人或个人签署人的码须由其本人扫；答复码上的印章与日期位置
     */
    private Backend.Reply verifyCode(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Code code = r.param("erUuid") == null ? null : codes.get(r.param("erUuid"));
        if (code == null || System.currentTimeMillis() >= code.expires) {
            return Backend.fail(Scans.QR_INVALID, "二维码已失效，请刷新后重新扫码");
        }
        Application application = code.application;
        boolean sealer = String.valueOf(SEALER).equals(code.role);
        if (sealer ? sealerOf(application.document, session) != application
                : session.enterpriseId != null || !session.user.phone.equals(application.signer.phone)) {
            return Backend.fail(Documents.NOT_ALLOWED, "您无权处理该二维码");
        }
        Accounts.User agent = accounts.user(application.signer.phone);
        JsonArray seals = new JsonArray();
        for (JsonElement element : code.seals) {
            JsonObject seal = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                seal.add(field.getKey(), field.getValue());
            }
            seal.addProperty("sealId", string(seal, "sealPicId"));
            seal.addProperty("sealPageWidth", "70");
            seal.addProperty("sealPageHeight", "70");
            seals.add(seal);
        }
        JsonObject data = new JsonObject();
        data.addProperty("documentId", application.document.id);
        data.addProperty("documentName", application.document.name);
        data.add("sealPositionList", seals);
        data.add("datePositionList", code.dates);
        data.addProperty("userUuid", agent.uuid);
        data.addProperty("userName", agent.phone);
        data.addProperty("trueName", agent.fullName);
        data.addProperty("isEnterprise", "0");
        data.addProperty("enterpriseId", application.signer.enterpriseId);
        data.addProperty("signatoryEnterpriseId", application.signer.enterpriseId);
        data.addProperty("agentUnifyPatchId", application.id);
        data.addProperty("remarks", code.remarks);
        JsonObject signatoryList = new JsonObject();
        signatoryList.add("sealPositionList", code.seals);
        signatoryList.add("datePositionList", code.dates);
        data.add("signatoryList", signatoryList);
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- helpers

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
}
