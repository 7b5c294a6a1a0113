/*
 * Keeps tables in insertion order, plus the pending signing affairs, in memory, all reached under
 * the object's lock. A first-step handler checks the request and stores an affair holding a
 * closure. The shared sign handler then verifies the signature over the affair's hash against the
 * signer's personal or enterprise certificates; only when that succeeds does it remove the affair
 * and run the closure, so nothing changes before step two and an affair commits at most once.
 * Table status is worked out on every read from the stopped flag and the end time, and an end time
 * that does not parse counts as expired. register must run before details is served, since the QR
 * code address uses the base URL it stores.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's back end: the visitor service (/app/ITSME-VISIT/visit/...). Visitor
 * registration tables, each with its owner (a person, or a person for an enterprise), validity,
 * invitees, the extra fields a visitor must fill, which certificate visitors sign with, and whether
 * it is stopped; the check-ins with their signatures; the signed check-in table as a PDF. Creating,
 * editing, stopping or restoring a table, exporting it and checking in are two-step signed
 * requests: step 1 returns {hash, p7Data, affairs_id, user_uuid}, step 2's signedData must be the
 * signer's certificate signature of the hash, and only then does the change happen.
 */
public class Visitors {
    static final String PREFIX = "/app/ITSME-VISIT/visit/";
    /** 签名验证失败 */
    static final String BAD_SIGNATURE = "1020";
    /** 登记表不存在、已停用、已过期或无权操作 */
    static final String NOT_ALLOWED = "3201";
    /** visit_table_status：有效 / 停用 / 过期 */
    static final String ACTIVE = "1";
    static final String STOPPED = "2";
    static final String EXPIRED = "3";
    /** real_name_flag：个人（实名）证书 / 默认证书 */
    static final String PERSON_CERT = "1";
    /** 开关：要求填写 */
    static final String ASKED = "1";

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Affair> affairs = new HashMap<>();
    private String baseUrl;

    Visitors(Accounts accounts) {
        this.accounts = accounts;
    }

    static class Table {
        String id;
        Accounts.User owner;
        String enterpriseId;
        String enterpriseName;
        String name;
        String description;
        String createTime;
        /** 1 不限访客，2 仅邀请人员 */
        String type = "1";
        boolean stopped;
        /** 1 长期，2 至 endTime */
        String effectiveFlag = "1";
        String endTime = "";
        String realNameFlag = "2";
        String companyFlag = "2";
        String jobFlag = "2";
        String remarksFlag = "2";
        String companyName = "";
        String jobName = "";
        String remarksName = "";
        final List<String[]> invitees = new ArrayList<>();
        final List<CheckIn> checkIns = new ArrayList<>();
    }

    static class CheckIn {
        Accounts.User user;
        String trueName;
        String phone;
        String company;
        String job;
        String remarks;
        String time;
        String signature;
    }

    /** 第一步登记的待签事务：签名人、待签散列、签名可用的证书类型（0 为任一），验签后以签名执行的变更 */
    private static class Affair {
        Accounts.User signer;
        String enterpriseId;
        String hash;
        int certType;
        Function<String, Backend.Reply> commit;
    }

    void register(Backend backend) {
        baseUrl = backend.url();
        backend.on(PREFIX + "visitTableList", this::list);
        backend.on(PREFIX + "createVisitTable", r -> save(r, false));
        backend.on(PREFIX + "createVisitTableSign", this::sign);
        backend.on(PREFIX + "editVisitTable", r -> save(r, true));
        backend.on(PREFIX + "editVisitTableSign", this::sign);
        backend.on(PREFIX + "visitTableDetails", this::details);
        backend.on(PREFIX + "visitTableDetailsWithCheckInList", this::detailsWithCheckIns);
        backend.on(PREFIX + "visitTableDetailsWithHistoryInfo", this::detailsWithHistory);
        backend.on(PREFIX + "stopOrRecoverVisitTable", this::stopOrRecover);
        backend.on(PREFIX + "stopOrRecoverVisitTableSign", this::sign);
        backend.on(PREFIX + "exportCheckInTable", this::export);
        backend.on(PREFIX + "exportCheckInTableWithSign", this::sign);
        backend.on(PREFIX + "checkInHistory", this::history);
        backend.on(PREFIX + "checkIn", this::checkIn);
        backend.on(PREFIX + "checkInSign", this::sign);
    }

    // ---------------------------------------------------------------- state tests seed and read

    /**
     * 某用户（个人身份）已创建的登记表，返回其ID；endTime 为 null 时长期有效，否则 yyyy-MM-dd HH:mm；
     * required 为访客须填的附加信息：company、job、remarks
     */
    public synchronized String addTable(String ownerPhone, String name, boolean personCert, String endTime, String... required) {
        Table table = new Table();
        table.id = UUID.randomUUID().toString().replace("-", "");
        table.owner = accounts.user(ownerPhone);
        table.name = name;
        table.description = "";
        table.createTime = now();
        table.realNameFlag = personCert ? PERSON_CERT : "2";
        if (endTime != null) {
            table.effectiveFlag = "2";
            table.endTime = endTime;
        }
        for (String field : required) {
            if ("company".equals(field)) {
                table.companyFlag = ASKED;
                table.companyName = "单位";
            } else if ("job".equals(field)) {
                table.jobFlag = ASKED;
                table.jobName = "职务";
            } else if ("remarks".equals(field)) {
                table.remarksFlag = ASKED;
                table.remarksName = "备注";
            }
        }
        tables.put(table.id, table);
        return table.id;
    }

    /**
     * 某访客在该表的一次登记（已签名）
     */
    public synchronized void addCheckIn(String tableId, String phone, String company, String job) {
        Accounts.User user = accounts.user(phone);
        CheckIn checkIn = new CheckIn();
        checkIn.user = user;
        checkIn.trueName = user.fullName;
        checkIn.phone = phone;
        checkIn.company = company;
        checkIn.job = job;
        checkIn.remarks = "";
        checkIn.time = now();
        checkIn.signature = "";
        tables.get(tableId).checkIns.add(checkIn);
    }

    /**
     * 停用登记表（管理端的操作）
     */
    public synchronized void stop(String tableId) {
        tables.get(tableId).stopped = true;
    }

    /**
     * 该用户名下该名称的登记表ID，没有时为 null
     */
    public synchronized String tableNamed(String ownerPhone, String name) {
        for (Table table : tables.values()) {
            if (table.owner.phone.equals(ownerPhone) && table.name.equals(name)) {
                return table.id;
            }
        }
        return null;
    }

    /**
     * 登记表状态：1 有效，2 停用，3 过期
     */
    public synchronized String status(String tableId) {
        return status(tables.get(tableId));
    }

    /**
     * 该表已登记（签名经验证）的访客手机号与其填写的附加信息，按登记先后
     */
    public synchronized List<String> checkIns(String tableId) {
        List<String> list = new ArrayList<>();
        for (CheckIn checkIn : tables.get(tableId).checkIns) {
            list.add(checkIn.phone + " " + checkIn.company + " " + checkIn.job + " " + checkIn.remarks);
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String status(Table table) {
        if (table.stopped) {
            return STOPPED;
        }
        if ("2".equals(table.effectiveFlag)) {
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(table.endTime).before(new Date())) {
                    return EXPIRED;
                }
            } catch (ParseException e) {
                return EXPIRED;
            }
        }
        return ACTIVE;
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    private static Backend.Reply notAllowed(String msg) {
        return Backend.fail(NOT_ALLOWED, msg);
    }

    /**
     * 请求者名下的登记表：个人身份时是其个人创建的，企业身份时是其为该企业创建的
     */
    private Table owned(Accounts.Session session, String tableId) {
        Table table = tableId == null ? null : tables.get(tableId);
        if (table == null || table.owner != session.user) {
            return null;
        }
        String enterpriseId = session.enterpriseId;
        return enterpriseId == null ? (table.enterpriseId == null ? table : null)
                : (enterpriseId.equals(table.enterpriseId) ? table : null);
    }

    /**
     * 第一步：登记待签事务，返回 {hash, p7Data, affairs_id, user_uuid}
     */
    private JsonObject affair(Accounts.Session session, int certType, String content, Function<String, Backend.Reply> commit) {
        Affair affair = new Affair();
        affair.signer = session.user;
        affair.enterpriseId = session.enterpriseId;
        affair.certType = certType;
        affair.commit = commit;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(content.getBytes(StandardCharsets.UTF_8));
            digest.update(nonce);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            affair.hash = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        affairs.put(id, affair);
        JsonObject data = new JsonObject();
        data.addProperty("hash", affair.hash);
        data.addProperty("p7Data", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        data.addProperty("affairs_id", id);
        data.addProperty("user_uuid", session.user.uuid);
        return data;
    }

    /**
     * 第二步（各签名接口共用）：签名人证书对散列的签名（客户端编码方式 0：散列原文），验过后执行变更
     */
    private synchronized Backend.Reply sign(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Affair affair = r.param("affairs_id") == null ? null : affairs.get(r.param("affairs_id"));
        if (affair == null || affair.signer != session.user) {
            return Backend.fail(Backend.BAD_REQUEST, "事务不存在或已处理");
        }
        if (!signed(affair, r.param("signedData"))) {
            return Backend.fail(BAD_SIGNATURE, "签名验证失败");
        }
        affairs.remove(r.param("affairs_id"));
        accounts.certificateUsed(session.user, Certificates.USE_VISITOR);
        return affair.commit.apply(r.param("signedData"));
    }

    private static boolean signed(Affair affair, String signedData) {
        Map<X509Certificate, Integer> certificates = affair.signer.certificates;
        if (affair.enterpriseId != null) {
            certificates = null;
            for (Accounts.Enterprise enterprise : affair.signer.enterprises) {
                if (affair.enterpriseId.equals(enterprise.enterpriseId)) {
                    certificates = enterprise.certificates;
                }
            }
        }
        if (certificates == null || signedData == null || signedData.isEmpty()) {
            return false;
        }
        byte[] signature;
        try {
            signature = Base64.getMimeDecoder().decode(signedData.contains("%") ? URLDecoder.decode(signedData, "UTF-8") : signedData);
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
        for (Map.Entry<X509Certificate, Integer> entry : certificates.entrySet()) {
            if ((affair.certType == 0 || entry.getValue() == affair.certType)
                    && Accounts.verifies(entry.getKey(), affair.hash.getBytes(StandardCharsets.UTF_8), signature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 登记表详情（CreateVisitOneParam 的字段）；user_list 为邀请人员
     */
    private JsonObject details(Table table) {
        JsonObject data = new JsonObject();
        data.addProperty("visit_table_id", table.id);
        data.addProperty("enterprise_id", table.enterpriseId);
        data.addProperty("enterprise_name", table.enterpriseName);
        data.addProperty("user_uuid", table.owner.uuid);
        data.addProperty("user_type", table.enterpriseId == null ? "1" : "2");
        data.addProperty("user_true_name", table.owner.fullName);
        data.addProperty("user_phone_number", table.owner.phone);
        data.addProperty("visit_table_name", table.name);
        data.addProperty("visit_table_description", table.description);
        data.addProperty("create_time", table.createTime);
        data.addProperty("visit_table_type", table.type);
        data.addProperty("visit_table_status", status(table));
        data.addProperty("effective_flag", table.effectiveFlag);
        data.addProperty("end_time", table.endTime);
        data.addProperty("real_name_flag", table.realNameFlag);
        data.addProperty("company_flag", table.companyFlag);
        data.addProperty("job_flag", table.jobFlag);
        data.addProperty("remarks_flag", table.remarksFlag);
        data.addProperty("company_name", table.companyName);
        data.addProperty("job_name", table.jobName);
        data.addProperty("remarks_name", table.remarksName);
        JsonArray invitees = new JsonArray();
        for (String[] invitee : table.invitees) {
            JsonObject item = new JsonObject();
            item.addProperty("userTrueName", invitee[0]);
            item.addProperty("userPhoneNumber", invitee[1]);
            invitees.add(item);
        }
        data.add("user_list", invitees);
        return data;
    }

    /**
     * 列表项（VisitorCheckEntity 的字段），状态与标记为整数
     */
    private static JsonObject listItem(Table table) {
        JsonObject item = new JsonObject();
        item.addProperty("visit_table_id", table.id);
        item.addProperty("visit_table_name", table.name);
        item.addProperty("visit_table_description", table.description);
        item.addProperty("visit_table_status", Integer.parseInt(status(table)));
        item.addProperty("visit_table_type", Integer.parseInt(table.type));
        item.addProperty("effective_flag", Integer.parseInt(table.effectiveFlag));
        item.addProperty("end_time", table.endTime);
        item.addProperty("enterprise_id", table.enterpriseId);
        item.addProperty("enterprise_name", table.enterpriseName);
        item.addProperty("real_name_flag", PERSON_CERT.equals(table.realNameFlag) ? 1 : 0);
        item.addProperty("create_time", table.createTime);
        item.addProperty("user_uuid", table.owner.uuid);
        item.addProperty("user_true_name", table.owner.fullName);
        item.addProperty("user_type", table.enterpriseId == null ? "1" : "2");
        item.addProperty("visit_table_owner", table.enterpriseId == null ? table.owner.fullName : table.enterpriseName);
        return item;
    }

    private static JsonArray page(List<JsonObject> items, Request r) {
        int page = 1;
        int size = 10;
        try {
            page = Math.max(1, Integer.parseInt(r.param("page")));
            size = Math.max(1, Integer.parseInt(r.param("page_size")));
        } catch (NumberFormatException e) {
            // 未分页时取第一页
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            list.add(items.get(i));
        }
        return list;
    }

    private static boolean matches(String keywords, String name) {
        return keywords == null || keywords.trim().isEmpty() || name.contains(keywords.trim());
    }

    // ---------------------------------------------------------------- owner's side

    private synchronized Backend.Reply list(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        List<JsonObject> items = new ArrayList<>();
        for (Table table : tables.values()) {
            if (owned(session, table.id) != null && matches(r.param("keywords"), table.name)) {
                items.add(0, listItem(table));
            }
        }
        return Backend.ok("", page(items, r));
    }

    /**
     * 创建或修改登记表的第一步：校验内容，签名后才生效
     */
    private synchronized Backend.Reply save(Request r, boolean edit) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
            return Backend.fail(Backend.BAD_REQUEST, "未实名认证用户不支持该操作");
        }
        Table existing = edit ? owned(session, r.param("visit_table_id")) : null;
        if (edit && existing == null) {
            return notAllowed("登记表不存在或无权修改");
        }
        if (r.missing("visit_table_name", "visit_table_type", "effective_flag", "real_name_flag")
                || ("2".equals(r.param("effective_flag")) && r.missing("end_time"))) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        List<String[]> invitees = new ArrayList<>();
        String list = r.param("assigned_user_list");
        if (list != null && list.trim().startsWith("[")) {
            for (JsonElement element : new JsonParser().parse(list).getAsJsonArray()) {
                JsonObject contact = element.getAsJsonObject();
                invitees.add(new String[]{text(contact, "userTrueName"), text(contact, "userPhoneNumber")});
            }
        }
        if ("2".equals(r.param("visit_table_type")) && invitees.isEmpty()) {
            return Backend.fail(Backend.BAD_REQUEST, "请选择邀请参加人员");
        }
        Table table = existing != null ? existing : new Table();
        String enterpriseName = null;
        for (Accounts.Enterprise enterprise : session.user.enterprises) {
            if (enterprise.enterpriseId != null && enterprise.enterpriseId.equals(session.enterpriseId)) {
                enterpriseName = enterprise.name;
            }
        }
        final String company = enterpriseName;
        return Backend.ok("", affair(session, 0, r.param("visit_table_name"), signature -> {
            if (existing == null) {
                table.id = UUID.randomUUID().toString().replace("-", "");
                table.owner = session.user;
                table.enterpriseId = session.enterpriseId;
                table.enterpriseName = company;
                table.createTime = now();
                table.realNameFlag = r.param("real_name_flag");
                table.companyFlag = flag(r.param("company_flag"));
                table.jobFlag = flag(r.param("job_flag"));
                table.remarksFlag = flag(r.param("remarks_flag"));
                table.companyName = ASKED.equals(table.companyFlag) ? r.param("company_name") : "";
                table.jobName = ASKED.equals(table.jobFlag) ? r.param("job_name") : "";
                table.remarksName = ASKED.equals(table.remarksFlag) ? r.param("remarks_name") : "";
                tables.put(table.id, table);
            }
            table.name = r.param("visit_table_name");
            table.description = r.param("visit_table_description") == null ? "" : r.param("visit_table_description");
            table.type = r.param("visit_table_type");
            table.effectiveFlag = r.param("effective_flag");
            table.endTime = "2".equals(table.effectiveFlag) ? r.param("end_time") : "";
            table.invitees.clear();
            table.invitees.addAll(invitees);
            return Backend.ok(existing == null ? "创建成功" : "修改成功", null);
        }));
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String flag(String value) {
        return ASKED.equals(value) ? ASKED : "2";
    }

    private synchronized Backend.Reply stopOrRecover(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = owned(session, r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在或无权操作");
        }
        String target = r.param("visit_table_status");
        if (!ACTIVE.equals(target) && !STOPPED.equals(target)) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        return Backend.ok("", affair(session, 0, table.id + "|" + target, signature -> {
            table.stopped = STOPPED.equals(target);
            return Backend.ok(table.stopped ? "停用成功" : "恢复成功", null);
        }));
    }

    /**
     * 登记表详情（二维码为访客扫码登记的地址）：任一登录用户可看
     */
    private synchronized Backend.Reply details(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = r.param("visit_table_id") == null ? null : tables.get(r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在");
        }
        JsonObject data = details(table);
        data.addProperty("qrcode_info", qrImage(baseUrl + "/h/visit?type=visitCheckIn&visitTableId=" + table.id));
        return Backend.ok("", data);
    }

    /**
     * 该表在时间范围内（yyyy-MM-dd，含两端的整天）的登记
     */
    private static List<CheckIn> checkIns(Table table, String start, String stop) {
        List<CheckIn> list = new ArrayList<>();
        for (CheckIn checkIn : table.checkIns) {
            String day = checkIn.time.substring(0, 10);
            if ((start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (stop == null || stop.isEmpty() || day.compareTo(stop) <= 0)) {
                list.add(checkIn);
            }
        }
        return list;
    }

    private synchronized Backend.Reply detailsWithCheckIns(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = owned(session, r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在或无权查看");
        }
        JsonObject data = details(table);
        JsonArray visitors = new JsonArray();
        for (CheckIn checkIn : checkIns(table, r.param("check_in_time_start"), r.param("check_in_time_stop"))) {
            JsonObject item = new JsonObject();
            item.addProperty("userUuid", checkIn.user.uuid);
            item.addProperty("userTrueName", checkIn.trueName);
            item.addProperty("userPhoneNumber", checkIn.phone);
            item.addProperty("realNameFlag", Accounts.REAL_NAMED.equals(checkIn.user.realNameStatus) ? "1" : "0");
            item.addProperty("checkInStatus", "1");
            item.addProperty("checkInTime", checkIn.time);
            item.addProperty("company", checkIn.company);
            item.addProperty("job", checkIn.job);
            item.addProperty("remarks", checkIn.remarks);
            visitors.add(item);
        }
        data.add("user_list", visitors);
        return Backend.ok("", data);
    }

    /**
     * 导出签到表的第一步；签名后第二步返回 PDF（Base64），末尾附创建人的签名
     */
    private synchronized Backend.Reply export(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = owned(session, r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在或无权导出");
        }
        List<CheckIn> list = checkIns(table, r.param("check_in_time_start"), r.param("check_in_time_stop"));
        List<String> lines = new ArrayList<>();
        lines.add("Visitor check-in table " + table.id);
        for (int i = 0; i < list.size(); i++) {
            lines.add((i + 1) + "  " + list.get(i).phone + "  " + list.get(i).time);
        }
        String content = String.join("\n", lines);
        final Accounts.User signer = session.user;
        return Backend.ok("", affair(session, 0, content, signature -> {
            lines.add("Signed by " + signer.phone + " at " + now() + ": " + signature);
            JsonObject body = new JsonObject();
            body.addProperty("code", Backend.OK);
            body.addProperty("msg", "导出成功");
            body.addProperty("data", Base64.getEncoder().encodeToString(pdf(lines)));
            return new Backend.Reply(200, "application/json", body.toString(), Backend.OK);
        }));
    }

    /**
     * 一页的 PDF：每行一段文字（Helvetica）
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- visitor's side

    /**
     * 扫码后的登记表详情；company、job 取该访客最近一次登记时填写的
     */
    private synchronized Backend.Reply detailsWithHistory(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = r.param("visit_table_id") == null ? null : tables.get(r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在");
        }
        JsonObject data = details(table);
        CheckIn last = null;
        for (Table t : tables.values()) {
            for (CheckIn checkIn : t.checkIns) {
                if (checkIn.user == session.user && (last == null || checkIn.time.compareTo(last.time) >= 0)) {
                    last = checkIn;
                }
            }
        }
        data.addProperty("company", last == null ? "" : last.company);
        data.addProperty("job", last == null ? "" : last.job);
        return Backend.ok("", data);
    }

    /**
     * 访客登记的第一步：表须有效、访客须受邀（仅邀请人员的表）、要求的附加信息须填写；
     * 要求个人证书的表只接受实名证书（类型 1）的签名
     */
    private synchronized Backend.Reply checkIn(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Table table = r.param("visit_table_id") == null ? null : tables.get(r.param("visit_table_id"));
        if (table == null) {
            return notAllowed("登记表不存在");
        }
        if (STOPPED.equals(status(table))) {
            return notAllowed("该登记表已停用");
        }
        if (EXPIRED.equals(status(table))) {
            return notAllowed("该登记表已过期");
        }
        if (session.enterpriseId != null) {
            return notAllowed("企业身份不能登记");
        }
        Accounts.User user = session.user;
        if ("2".equals(table.type)) {
            boolean invited = false;
            for (String[] invitee : table.invitees) {
                invited |= user.phone.equals(invitee[1]);
            }
            if (!invited) {
                return notAllowed("您不在该登记表的邀请名单中");
            }
        }
        if ((ASKED.equals(table.companyFlag) && r.missing("company"))
                || (ASKED.equals(table.jobFlag) && r.missing("job"))
                || (ASKED.equals(table.remarksFlag) && r.missing("remarks"))) {
            return Backend.fail(Backend.BAD_REQUEST, "请填写登记表要求的附加信息");
        }
        CheckIn checkIn = new CheckIn();
        checkIn.user = user;
        checkIn.trueName = user.fullName != null ? user.fullName : r.param("true_name");
        checkIn.phone = user.phone;
        checkIn.company = ASKED.equals(table.companyFlag) ? r.param("company") : "";
        checkIn.job = ASKED.equals(table.jobFlag) ? r.param("job") : "";
        checkIn.remarks = ASKED.equals(table.remarksFlag) ? r.param("remarks") : "";
        JsonObject data = affair(session, PERSON_CERT.equals(table.realNameFlag) ? 1 : 0,
                table.id + "|" + user.uuid, signature -> {
                    if (!ACTIVE.equals(status(table))) {
                        return notAllowed("该登记表已停用或已过期");
                    }
                    checkIn.time = now();
                    checkIn.signature = signature;
                    table.checkIns.add(checkIn);
                    return Backend.ok("登记成功", null);
                });
        // VisitorCheckInEntity：real_name_flag 为整数，客户端按它选签名证书（1 实名证书，2 默认证书）
        data.addProperty("real_name_flag", Integer.parseInt(table.realNameFlag));
        return Backend.ok("", data);
    }

    /**
     * 我的登记记录（VisitorCheckEntity：表信息加登记时间），新的在前
     */
    private synchronized Backend.Reply history(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        List<JsonObject> items = new ArrayList<>();
        for (Table table : tables.values()) {
            for (CheckIn checkIn : table.checkIns) {
                if (checkIn.user == session.user && matches(r.param("keywords"), table.name)) {
                    JsonObject item = listItem(table);
                    item.addProperty("check_in_time", checkIn.time);
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> b.get("check_in_time").getAsString().compareTo(a.get("check_in_time").getAsString()));
        return Backend.ok("", page(items, r));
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
}
