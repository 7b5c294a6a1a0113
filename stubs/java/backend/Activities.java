package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the app's back end: the activity service (/app/ITSME-ACTIVITY/isme/...). Activities
 * of a person or an enterprise (window, sign-in window, invitees, static or dynamic sign-in code,
 * required fields, state by time and by cancel), their sign-ins, and the two-step signed requests:
 * step 1 answers {affairs_id, hash, p7Data, user_uuid}, the client signs the hash with its
 * certificate, step 2's signedData is checked against the signer's certificates before the change
 * is made. Sign-in tables and sign sheets are produced as PDF (Base64). Also the base server's
 * queryuser_enterpriseauth (the activity right of a user in an enterprise).
 */
public class Activities {
    static final String PREFIX = "/app/ITSME-ACTIVITY/isme/";
    /** activity_status：未开始 / 已取消 / 活动中 / 已结束 */
    static final String NOT_STARTED = "1";
    static final String CANCELLED = "2";
    static final String RUNNING = "3";
    static final String ENDED = "4";
    /** 待签名事务有效期 */
    private static final long AFFAIR_MILLIS = 10 * 60 * 1000L;

    private final Accounts accounts;
    private Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Activity> activities = new HashMap<>();
    private final List<Activity> ordered = new ArrayList<>();
    private final Map<String, Affair> affairs = new HashMap<>();
    /** 企业ID -> 有活动权限的用户 uuid */
    private final Map<String, Set<String>> activityRights = new HashMap<>();
    private int nextId = 1;

    Activities(Accounts accounts) {
        this.accounts = accounts;
    }

    static class Activity {
        String id;
        Accounts.User creator;
        /** 1 个人，2 企业 */
        String userType;
        String enterpriseId;
        String trueName;
        String name;
        String addr;
        String info;
        Date timeStart;
        Date timeEnd;
        Date registerStart;
        Date registerEnd;
        /** 1 不邀请人员，2 邀请人员 */
        String activityType = "1";
        String ifWarning = "2";
        /** 1 静态码，2 动态码 */
        String barcodeType = "1";
        int isCompany;
        int isPost;
        int isRemark;
        boolean cancelled;
        String erUuid;
        /** 动态码刷新前的上一个码，刷新后仍可用一个周期 */
        String previousErUuid;
        final List<Attendee> attendees = new ArrayList<>();
        final long created = System.nanoTime();
    }

    static class Attendee {
        int id;
        String phone;
        String trueName;
        String userUuid;
        Date signInTime;
        String company;
        String position;
        String remark;
        String signedData;
    }

    /** 第一步生成、等第二步签名的事务 */
    private static class Affair {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String kind;
        Accounts.User user;
        String enterpriseId;
        String hash;
        String content;
        long expires;
        Activity activity;
        Activity draft;
        Attendee attendee;
    }

    void register(Backend backend) {
        this.backend = backend;
        backend.on(PREFIX + "activityCreate", this::create);
        backend.on(PREFIX + "signActivityInfo", this::createSign);
        backend.on(PREFIX + "activityList", this::list);
        backend.on(PREFIX + "activityEdit", this::edit);
        backend.on(PREFIX + "editActivitySign", this::editSign);
        backend.on(PREFIX + "activityCancel", this::cancel);
        backend.on(PREFIX + "signCancel", this::cancelSign);
        backend.on(PREFIX + "signOn", this::signOn);
        backend.on(PREFIX + "signOnWithSeal", this::signOnSign);
        backend.on(PREFIX + "signHistory", this::signHistory);
        backend.on(PREFIX + "checkDetailByActivityId", this::detail);
        backend.on(PREFIX + "exportSignersForActive", this::exportTable);
        backend.on(PREFIX + "exportSignersForActive2", this::exportTableSign);
        backend.on(PREFIX + "exportSignTableForPersonStep01", this::exportSheet);
        backend.on(PREFIX + "exportSignTableForPersonStep02", this::exportSheetSign);
        backend.on(PREFIX + "verifyErCodeInfo", this::verifyCode);
        backend.on(PREFIX + "updataErCodeInfo", this::updateCode);
        backend.on(Accounts.PREFIX + "queryuser_enterpriseauth", this::enterpriseAuth);
    }

    // ---------------------------------------------------------------- state tests may seed or read

    /**
     * 企业给该用户活动权限（创建、管理、导出活动）
     */
    public synchronized void grantActivityRight(String phone, String enterpriseId) {
        activityRights.computeIfAbsent(enterpriseId, k -> new HashSet<>()).add(accounts.user(phone).uuid);
    }

    /**
     * 已创建（签过名）的活动：签到时间同活动时间，invitees 为空时不邀请人员；返回活动ID
     */
    public synchronized String addActivity(String creatorPhone, String enterpriseId, String name, long start, long end,
                                           boolean dynamicCode, boolean companyRequired, String... invitees) {
        Activity activity = new Activity();
        activity.creator = accounts.user(creatorPhone);
        activity.userType = enterpriseId == null ? "1" : "2";
        activity.enterpriseId = enterpriseId;
        activity.trueName = activity.creator.fullName;
        activity.name = name;
        activity.timeStart = minute(new Date(start));
        activity.timeEnd = minute(new Date(end));
        activity.registerStart = activity.timeStart;
        activity.registerEnd = activity.timeEnd;
        activity.barcodeType = dynamicCode ? "2" : "1";
        activity.isCompany = companyRequired ? 1 : 0;
        for (String phone : invitees) {
            Attendee attendee = new Attendee();
            attendee.phone = phone;
            attendee.trueName = accounts.user(phone) == null ? phone : accounts.user(phone).fullName;
            activity.attendees.add(attendee);
        }
        activity.activityType = invitees.length == 0 ? "1" : "2";
        commit(activity);
        return activity.id;
    }

    /**
     * 已签到（签名已验过）的记录
     */
    public synchronized void addSignIn(String activityId, String phone, String company) {
        Activity activity = activities.get(activityId);
        Accounts.User user = accounts.user(phone);
        Attendee attendee = attendee(activity, phone);
        if (attendee == null) {
            attendee = new Attendee();
            attendee.phone = phone;
            activity.attendees.add(attendee);
        }
        attendee.userUuid = user.uuid;
        attendee.trueName = user.fullName;
        attendee.company = company;
        attendee.signInTime = new Date();
        numberAttendees(activity);
    }

    /**
     * 活动ID，按名称找；没有时为 null
     */
    public synchronized String find(String name) {
        for (Activity activity : ordered) {
            if (activity.name.equals(name)) {
                return activity.id;
            }
        }
        return null;
    }

    /**
     * 活动状态 activity_status
     */
    public synchronized String status(String activityId) {
        return status(activities.get(activityId));
    }

    /**
     * 邀请的手机号（不邀请人员时为签到人的手机号）
     */
    public synchronized List<String> attendees(String activityId) {
        List<String> phones = new ArrayList<>();
        for (Attendee attendee : activities.get(activityId).attendees) {
            phones.add(attendee.phone);
        }
        return phones;
    }

    /**
     * 已签到的手机号
     */
    public synchronized List<String> signedIn(String activityId) {
        List<String> phones = new ArrayList<>();
        for (Attendee attendee : activities.get(activityId).attendees) {
            if (attendee.signInTime != null) {
                phones.add(attendee.phone);
            }
        }
        return phones;
    }

    /**
     * 当前签到二维码的内容
     */
    public synchronized String erCode(String activityId) {
        return erCode(activities.get(activityId));
    }

    // ---------------------------------------------------------------- create, edit, cancel

    private synchronized Backend.Reply create(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity draft = new Activity();
        String error = fill(draft, r, session.user);
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        if (draft.timeStart.getTime() < System.currentTimeMillis() - 60 * 1000L) {
            return Backend.fail(Backend.BAD_REQUEST, "活动开始时间不能早于当前时间");
        }
        draft.creator = session.user;
        Affair affair = affair("create", session.user, draft.enterpriseId, describe(draft));
        affair.draft = draft;
        return affairReply(affair);
    }

    private synchronized Backend.Reply createSign(Request r) {
        Affair affair = signedAffair(r, "create");
        if (affair == null) {
            return Backend.fail(Backend.BAD_REQUEST, "签名验证失败");
        }
        commit(affair.draft);
        if ("2".equals(affair.draft.activityType) && "1".equals(affair.draft.ifWarning)) {
            for (Attendee attendee : affair.draft.attendees) {
                Backend.log("SMS to " + attendee.phone + " (activity): 请于 " + format(affair.draft.registerStart)
                        + " 后参加「" + affair.draft.name + "」并签到");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("activity_id", affair.draft.id);
        return Backend.ok("创建活动成功", data);
    }

    /**
     * 只有创建人（企业活动：该企业身份下有活动权限的创建人）在签到开始前可以修改
     */
    private synchronized Backend.Reply edit(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        String error = activity == null ? "活动不存在" : manageError(activity, session.user, r.param("enterprise_id"));
        if (error == null && !new Date().before(activity.registerStart)) {
            error = "活动已开始签到，不能修改";
        }
        Activity draft = new Activity();
        if (error == null) {
            error = fill(draft, r, session.user);
        }
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        Affair affair = affair("edit", session.user, activity.enterpriseId, describe(draft));
        affair.activity = activity;
        affair.draft = draft;
        return affairReply(affair);
    }

    private synchronized Backend.Reply editSign(Request r) {
        Affair affair = signedAffair(r, "edit");
        if (affair == null) {
            return Backend.fail(Backend.BAD_REQUEST, "签名验证失败");
        }
        Activity activity = affair.activity;
        Activity draft = affair.draft;
        activity.name = draft.name;
        activity.addr = draft.addr;
        activity.info = draft.info;
        activity.timeStart = draft.timeStart;
        activity.timeEnd = draft.timeEnd;
        activity.registerStart = draft.registerStart;
        activity.registerEnd = draft.registerEnd;
        activity.activityType = draft.activityType;
        activity.ifWarning = draft.ifWarning;
        activity.isCompany = draft.isCompany;
        activity.isPost = draft.isPost;
        activity.isRemark = draft.isRemark;
        activity.attendees.clear();
        activity.attendees.addAll(draft.attendees);
        numberAttendees(activity);
        if (!activity.barcodeType.equals(draft.barcodeType)) {
            activity.barcodeType = draft.barcodeType;
            newCode(activity);
        }
        return Backend.ok("修改活动成功", null);
    }

    private synchronized Backend.Reply cancel(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        String error = activity == null ? "活动不存在" : manageError(activity, session.user, r.param("enterprise_id"));
        if (error == null && (CANCELLED.equals(status(activity)) || ENDED.equals(status(activity)))) {
            error = "活动已取消或已结束";
        }
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        Affair affair = affair("cancel", session.user, activity.enterpriseId, "取消活动\n" + describe(activity));
        affair.activity = activity;
        return affairReply(affair);
    }

    private synchronized Backend.Reply cancelSign(Request r) {
        Affair affair = signedAffair(r, "cancel");
        if (affair == null || !affair.activity.id.equals(r.param("activity_id"))) {
            return Backend.fail(Backend.BAD_REQUEST, "签名验证失败");
        }
        affair.activity.cancelled = true;
        return Backend.ok("取消活动成功", null);
    }

    // ---------------------------------------------------------------- lists and detail

    private synchronized Backend.Reply list(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        boolean enterprise = "2".equals(r.param("user_type"));
        if (enterprise && !member(session.user, r.param("enterprise_id"))) {
            return Backend.fail(Backend.BAD_REQUEST, "企业不存在");
        }
        Set<String> statuses = new HashSet<>();
        JsonElement wanted = array(r.param("activity_status"));
        if (wanted != null) {
            for (JsonElement status : wanted.getAsJsonArray()) {
                statuses.add(status.getAsString());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Activity activity = ordered.get(i);
            boolean mine = enterprise ? r.param("enterprise_id").equals(activity.enterpriseId)
                    : activity.enterpriseId == null && activity.creator == session.user;
            if (mine && (statuses.isEmpty() || statuses.contains(status(activity))) && matches(activity, r)) {
                rows.add(listEntry(activity));
            }
        }
        return Backend.ok("", page(rows, r));
    }

    private synchronized Backend.Reply signHistory(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Activity activity = ordered.get(i);
            for (Attendee attendee : activity.attendees) {
                if (session.user.uuid.equals(attendee.userUuid) && attendee.signInTime != null && matches(activity, r)) {
                    JsonObject row = listEntry(activity);
                    row.addProperty("sign_in_time", format(attendee.signInTime));
                    rows.add(row);
                }
            }
        }
        return Backend.ok("", page(rows, r));
    }

    private synchronized Backend.Reply detail(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        if (activity == null) {
            return Backend.fail(Backend.BAD_REQUEST, "活动不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("activity_id", activity.id);
        data.addProperty("activity_name", activity.name);
        data.addProperty("activity_addr", activity.addr);
        data.addProperty("activity_info", activity.info);
        data.addProperty("activity_status", status(activity));
        data.addProperty("activity_type", activity.activityType);
        data.addProperty("time_start", format(activity.timeStart));
        data.addProperty("time_end", format(activity.timeEnd));
        data.addProperty("register_start_time", format(activity.registerStart));
        data.addProperty("register_end_time", format(activity.registerEnd));
        data.addProperty("user_id", activity.creator.uuid);
        data.addProperty("user_name", activity.creator.phone);
        data.addProperty("true_name", activity.trueName);
        data.addProperty("user_type", activity.userType);
        data.addProperty("enterprise_id", activity.enterpriseId);
        data.addProperty("if_warning", activity.ifWarning);
        data.addProperty("barcode_type", activity.barcodeType);
        data.addProperty("erCode", erCode(activity));
        data.addProperty("is_company", activity.isCompany);
        data.addProperty("is_post", activity.isPost);
        data.addProperty("is_remark", activity.isRemark);
        JsonArray list = new JsonArray();
        for (Attendee attendee : activity.attendees) {
            JsonObject item = new JsonObject();
            item.addProperty("id", attendee.id);
            item.addProperty("activityId", activity.id);
            item.addProperty("trueName", attendee.trueName);
            item.addProperty("phoneNumber", attendee.phone);
            item.addProperty("userUuid", attendee.userUuid);
            item.addProperty("company", attendee.company);
            item.addProperty("position", attendee.position);
            item.addProperty("remark", attendee.remark);
            item.addProperty("signInTime", attendee.signInTime == null ? null : format(attendee.signInTime));
            item.addProperty("status", attendee.signInTime == null ? "0" : "1");
            list.add(item);
            if (session.user.uuid.equals(attendee.userUuid)) {
                data.addProperty("user_company", attendee.company);
                data.addProperty("user_position", attendee.position);
            }
        }
        data.add("user_list", list);
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- sign-in codes and signing in

    private synchronized Backend.Reply verifyCode(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String erUuid = r.param("erUuid");
        for (Activity activity : ordered) {
            if (erUuid != null && (erUuid.equals(activity.erUuid) || erUuid.equals(activity.previousErUuid))) {
                if (activity.cancelled) {
                    return Backend.fail(Backend.BAD_REQUEST, "活动已取消");
                }
                JsonObject data = new JsonObject();
                data.addProperty("activity_id", activity.id);
                data.addProperty("activity_name", activity.name);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(Backend.BAD_REQUEST, "二维码已失效，请重新扫描");
    }

    /**
     * 动态码：创建人每次刷新得到新码，上一个码再用一个周期后失效
     */
    private synchronized Backend.Reply updateCode(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        if (activity == null || activity.creator != session.user) {
            return Backend.fail(Backend.BAD_REQUEST, "活动不存在");
        }
        if (!"2".equals(activity.barcodeType) || activity.cancelled) {
            return Backend.fail(Backend.BAD_REQUEST, "二维码不需要更新");
        }
        newCode(activity);
        JsonObject data = new JsonObject();
        data.addProperty("erCode", erCode(activity));
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply signOn(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        if (!Accounts.REAL_NAMED.equals(session.user.realNameStatus)) {
            return Backend.fail(Backend.BAD_REQUEST, "未实名认证用户不支持该操作，请实名认证");
        }
        Activity activity = activities.get(r.param("activity_id"));
        if (activity == null) {
            return Backend.fail(Backend.BAD_REQUEST, "活动不存在");
        }
        Attendee attendee = new Attendee();
        attendee.phone = session.user.phone;
        attendee.userUuid = session.user.uuid;
        attendee.trueName = session.user.fullName;
        attendee.company = r.param("company");
        attendee.position = r.param("position");
        attendee.remark = r.param("remark");
        String error = signOnError(activity, attendee);
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        Affair affair = affair("signOn", session.user, null, "签到\n" + activity.id + "\n" + activity.name + "\n"
                + attendee.trueName + "\n" + attendee.phone + "\n" + format(new Date()));
        affair.activity = activity;
        affair.attendee = attendee;
        return affairReply(affair);
    }

    private synchronized Backend.Reply signOnSign(Request r) {
        Affair affair = signedAffair(r, "signOn");
        if (affair == null) {
            return Backend.fail(Backend.BAD_REQUEST, "签名验证失败");
        }
        Attendee signed = affair.attendee;
        signed.company = r.param("company");
        signed.position = r.param("position");
        signed.remark = r.param("remark");
        String error = signOnError(affair.activity, signed);
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        Attendee attendee = attendee(affair.activity, signed.phone);
        if (attendee == null) {
            affair.activity.attendees.add(signed);
            attendee = signed;
        }
        attendee.userUuid = signed.userUuid;
        attendee.trueName = signed.trueName;
        attendee.company = signed.company;
        attendee.position = signed.position;
        attendee.remark = signed.remark;
        attendee.signedData = r.param("signedData");
        attendee.signInTime = new Date();
        numberAttendees(affair.activity);
        return Backend.ok("签到成功", null);
    }

    /**
     * 签到规则：活动未取消、在签到时间内、邀请制活动只许受邀手机号、必填项已填、未签过到
     */
    private String signOnError(Activity activity, Attendee attendee) {
        Date now = new Date();
        if (activity.cancelled) {
            return "活动已取消";
        }
        if (now.before(activity.registerStart)) {
            return "签到尚未开始";
        }
        if (!now.before(endOfMinute(activity.registerEnd))) {
            return "签到已结束";
        }
        Attendee existing = attendee(activity, attendee.phone);
        if ("2".equals(activity.activityType) && existing == null) {
            return "您不在本活动的邀请名单中";
        }
        if (existing != null && existing.signInTime != null) {
            return "您已签到";
        }
        if (activity.isCompany == 1 && empty(attendee.company)) {
            return "请填写单位信息";
        }
        if (activity.isPost == 1 && empty(attendee.position)) {
            return "请填写职务";
        }
        if (activity.isRemark == 1 && empty(attendee.remark)) {
            return "请填写备注";
        }
        return null;
    }

    // ---------------------------------------------------------------- export

    private synchronized Backend.Reply exportTable(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        String enterpriseId = empty(r.param("enterprise_id")) ? null : r.param("enterprise_id");
        String error = activity == null ? "活动不存在" : manageError(activity, session.user, enterpriseId);
        if (error == null && new Date().before(activity.registerStart)) {
            error = "签到尚未开始";
        }
        if (error != null) {
            return Backend.fail(Backend.BAD_REQUEST, error);
        }
        Affair affair = affair("table", session.user, activity.enterpriseId, String.join("\n", table(activity, null)));
        affair.activity = activity;
        return affairReply(affair);
    }

    private synchronized Backend.Reply exportTableSign(Request r) {
        return signedPdf(r, "table");
    }

    /**
     * 第二步验过签名后，签过名的表（内容加导出人、摘要和签名）作为 PDF 的 Base64
     */
    private Backend.Reply signedPdf(Request r, String kind) {
        Affair affair = signedAffair(r, kind);
        if (affair == null) {
            return Backend.fail(Backend.BAD_REQUEST, "签名验证失败");
        }
        List<String> lines = new ArrayList<>(Arrays.asList(affair.content.split("\n")));
        lines.add("导出人：" + affair.user.fullName + "（" + affair.user.phone + "）");
        lines.add("摘要：" + affair.hash);
        lines.add("签名：" + r.param("signedData"));
        return Backend.ok("导出成功", new JsonPrimitive(Base64.getEncoder().encodeToString(pdf(lines))));
    }

    private synchronized Backend.Reply exportSheet(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        Activity activity = activities.get(r.param("activity_id"));
        Attendee attendee = activity == null ? null : attendee(activity, session.user.phone);
        if (attendee == null || attendee.signInTime == null) {
            return Backend.fail(Backend.BAD_REQUEST, "您未签到该活动");
        }
        Affair affair = affair("sheet", session.user, null, String.join("\n", table(activity, attendee)));
        affair.activity = activity;
        return affairReply(affair);
    }

    private synchronized Backend.Reply exportSheetSign(Request r) {
        return signedPdf(r, "sheet");
    }

    /**
     * 签到表（only 非空时为个人签到单）：活动信息和已签到人员，每人一行
     */
    private static List<String> table(Activity activity, Attendee only) {
        List<String> lines = new ArrayList<>();
        lines.add(only == null ? "活动签到表" : "活动签到单");
        lines.add("活动名称：" + activity.name);
        lines.add("活动时间：" + format(activity.timeStart) + " - " + format(activity.timeEnd));
        lines.add("签到时间：" + format(activity.registerStart) + " - " + format(activity.registerEnd));
        lines.add("姓名 | 手机号 | 单位 | 职务 | 备注 | 签到时间");
        for (Attendee attendee : activity.attendees) {
            if (attendee.signInTime != null && (only == null || only == attendee)) {
                lines.add(attendee.trueName + " | " + attendee.phone + " | " + text(attendee.company) + " | "
                        + text(attendee.position) + " | " + text(attendee.remark) + " | " + format(attendee.signInTime));
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------- enterprise right

    private synchronized Backend.Reply enterpriseAuth(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return tokenInvalid();
        }
        String enterpriseId = r.param("enterprise_id");
        if (!member(session.user, enterpriseId)) {
            return Backend.fail(Backend.BAD_REQUEST, "企业不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("activity_auth", right(session.user, enterpriseId));
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * 从 CreateActiveOneParam 读活动；企业活动要该企业的活动权限
     */
    private String fill(Activity draft, Request r, Accounts.User user) {
        if (r.missing("activity_name", "time_start", "time_end", "register_start_time", "register_end_time")) {
            return "活动名称和时间不能为空";
        }
        draft.userType = "2".equals(r.param("user_type")) ? "2" : "1";
        if ("2".equals(draft.userType)) {
            draft.enterpriseId = r.param("enterprise_id");
            if (!member(user, draft.enterpriseId)) {
                return "企业不存在";
            }
            if (!right(user, draft.enterpriseId)) {
                return "当前企业无创建活动权限，请联系管理员";
            }
        }
        draft.trueName = r.param("true_name");
        draft.name = r.param("activity_name");
        draft.addr = r.param("activity_addr");
        draft.info = r.param("activity_info");
        try {
            draft.timeStart = parse(r.param("time_start"));
            draft.timeEnd = parse(r.param("time_end"));
            draft.registerStart = parse(r.param("register_start_time"));
            draft.registerEnd = parse(r.param("register_end_time"));
        } catch (ParseException e) {
            return "时间格式错误";
        }
        if (draft.timeStart.after(draft.timeEnd) || draft.registerStart.after(draft.registerEnd)) {
            return "结束时间不能早于开始时间";
        }
        if (draft.registerStart.after(draft.timeStart) || draft.registerEnd.after(draft.timeEnd)) {
            return "签到时间须在活动时间内";
        }
        draft.activityType = "2".equals(r.param("activity_type")) ? "2" : "1";
        draft.ifWarning = "1".equals(r.param("if_warning")) ? "1" : "2";
        draft.barcodeType = "2".equals(r.param("barcode_type")) ? "2" : "1";
        draft.isCompany = "1".equals(r.param("is_company")) ? 1 : 0;
        draft.isPost = "1".equals(r.param("is_post")) ? 1 : 0;
        draft.isRemark = "1".equals(r.param("is_remark")) ? 1 : 0;
        JsonElement list = array(r.param("user_list"));
        if (list != null) {
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Attendee attendee = new Attendee();
                attendee.phone = string(item, "phoneNumber");
                attendee.trueName = string(item, "trueName");
                attendee.userUuid = string(item, "userUuid");
                attendee.company = string(item, "company");
                attendee.position = string(item, "position");
                attendee.remark = string(item, "remark");
                String signIn = string(item, "signInTime");
                try {
                    attendee.signInTime = empty(signIn) ? null : parse(signIn);
                } catch (ParseException e) {
                    return "时间格式错误";
                }
                if (empty(attendee.phone)) {
                    return "参加人员手机号不能为空";
                }
                draft.attendees.add(attendee);
            }
        }
        if ("2".equals(draft.activityType) && draft.attendees.isEmpty()) {
            return "请选择邀请参加人员";
        }
        return null;
    }

    /**
     * 能否管理（修改、取消、导出）：个人活动为创建人本人，企业活动为该企业下有活动权限的创建人
     */
    private String manageError(Activity activity, Accounts.User user, String enterpriseId) {
        if (activity.creator != user) {
            return "只有活动创建人可以操作";
        }
        if (activity.enterpriseId != null && (!activity.enterpriseId.equals(enterpriseId) || !right(user, enterpriseId))) {
            return "当前企业无活动权限，请联系管理员";
        }
        return null;
    }

    private boolean right(Accounts.User user, String enterpriseId) {
        Set<String> users = activityRights.get(enterpriseId);
        return users != null && users.contains(user.uuid);
    }

    private static boolean member(Accounts.User user, String enterpriseId) {
        for (Accounts.Enterprise enterprise : user.enterprises) {
            if (enterprise.enterpriseId != null && enterprise.enterpriseId.equals(enterpriseId)) {
                return true;
            }
        }
        return false;
    }

    private void commit(Activity activity) {
        activity.id = String.valueOf(nextId++);
        numberAttendees(activity);
        newCode(activity);
        activities.put(activity.id, activity);
        ordered.add(activity);
    }

    private static void numberAttendees(Activity activity) {
        for (int i = 0; i < activity.attendees.size(); i++) {
            activity.attendees.get(i).id = i + 1;
        }
    }

    /**
     * 签到码 erUuid：企业ID（个人活动为创建人）-活动ID，动态码再加随机串
     */
    private void newCode(Activity activity) {
        String base = (activity.enterpriseId != null ? activity.enterpriseId : activity.creator.uuid) + "-" + activity.id;
        activity.previousErUuid = activity.erUuid;
        activity.erUuid = "2".equals(activity.barcodeType)
                ? base + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) : base;
    }

    private String erCode(Activity activity) {
        return backend.url() + "/h/activity?type=signin&erUuid=" + activity.erUuid;
    }

    private static Attendee attendee(Activity activity, String phone) {
        for (Attendee attendee : activity.attendees) {
            if (attendee.phone.equals(phone)) {
                return attendee;
            }
        }
        return null;
    }

    private static String status(Activity activity) {
        Date now = new Date();
        if (activity.cancelled) {
            return CANCELLED;
        }
        if (now.before(activity.timeStart)) {
            return NOT_STARTED;
        }
        return now.before(endOfMinute(activity.timeEnd)) ? RUNNING : ENDED;
    }

    /**
     * 关键字（活动名称）与日期范围（活动开始日期，yyyy-MM-dd）筛选
     */
    private static boolean matches(Activity activity, Request r) {
        String keywords = r.param("keywords");
        if (!empty(keywords) && !activity.name.contains(keywords)) {
            return false;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(activity.timeStart);
        String from = r.param("start_time");
        String to = r.param("end_time");
        return (empty(from) || day.compareTo(from) >= 0) && (empty(to) || day.compareTo(to) <= 0);
    }

    private static JsonObject listEntry(Activity activity) {
        JsonObject row = new JsonObject();
        row.addProperty("activity_id", activity.id);
        row.addProperty("activity_name", activity.name);
        row.addProperty("activity_addr", activity.addr);
        row.addProperty("activity_status", status(activity));
        row.addProperty("time_start", format(activity.timeStart));
        row.addProperty("time_end", format(activity.timeEnd));
        row.addProperty("register_start_time", format(activity.registerStart));
        row.addProperty("register_end_time", format(activity.registerEnd));
        return row;
    }

    private static JsonArray page(List<JsonObject> rows, Request r) {
        int page = Math.max(1, parseInt(r.param("page"), 1));
        int size = Math.max(1, parseInt(r.param("pageSize"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private Affair affair(String kind, Accounts.User user, String enterpriseId, String content) {
        Affair affair = new Affair();
        affair.kind = kind;
        affair.user = user;
        affair.enterpriseId = enterpriseId;
        affair.content = content;
        try {
            affair.hash = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        affair.expires = System.currentTimeMillis() + AFFAIR_MILLIS;
        affairs.put(affair.id, affair);
        return affair;
    }

    private Backend.Reply affairReply(Affair affair) {
        JsonObject data = new JsonObject();
        data.addProperty("affairs_id", affair.id);
        data.addProperty("hash", affair.hash);
        data.addProperty("p7Data", Base64.getEncoder().encodeToString(affair.content.getBytes(StandardCharsets.UTF_8)));
        data.addProperty("user_uuid", affair.user.uuid);
        return Backend.ok("", data);
    }

    /**
     * 第二步：该会话用户的、未过期的事务，signedData 能用签名人（个人或企业）的证书验过；用掉事务
     */
    private Affair signedAffair(Request r, String kind) {
        Accounts.Session session = accounts.session(r);
        Affair affair = r.param("affairs_id") == null ? null : affairs.get(r.param("affairs_id"));
        if (session == null || affair == null || !affair.kind.equals(kind) || affair.user != session.user
                || System.currentTimeMillis() >= affair.expires || empty(r.param("signedData"))) {
            return null;
        }
        Map<X509Certificate, Integer> certificates = Accounts.certificates(affair.user, affair.enterpriseId);
        byte[] signature;
        try {
            signature = Base64.getMimeDecoder().decode(r.param("signedData"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (certificates != null) {
            for (X509Certificate certificate : certificates.keySet()) {
                if (Accounts.verifies(certificate, affair.hash.getBytes(StandardCharsets.UTF_8), signature)) {
                    affairs.remove(affair.id);
                    accounts.certificateUsed(affair.user, Certificates.USE_ACTIVITY);
                    return affair;
                }
            }
        }
        return null;
    }

    private static String describe(Activity activity) {
        StringBuilder text = new StringBuilder()
                .append(activity.name).append('\n').append(text(activity.addr)).append('\n')
                .append(format(activity.timeStart)).append(" - ").append(format(activity.timeEnd)).append('\n')
                .append(format(activity.registerStart)).append(" - ").append(format(activity.registerEnd));
        for (Attendee attendee : activity.attendees) {
            text.append('\n').append(attendee.trueName).append(' ').append(attendee.phone);
        }
        return text.toString();
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /** JSON 数组参数（请求体里的数组以 JSON 文本给出） */
    private static JsonElement array(String value) {
        if (value == null || !value.trim().startsWith("[")) {
            return null;
        }
        return new JsonParser().parse(value);
    }

    private static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** 应用给服务端的时间：yyyy-MM-dd HH:mm（也收 yyyyMMdd HH:mm） */
    private static Date parse(String value) throws ParseException {
        return new SimpleDateFormat(value.contains("-") ? "yyyy-MM-dd HH:mm" : "yyyyMMdd HH:mm").parse(value.trim());
    }

    /** 服务端给应用的时间：yyyyMMdd HH:mm */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyyMMdd HH:mm").format(date);
    }

    private static Date minute(Date date) {
        return new Date(date.getTime() / 60000 * 60000);
    }

    private static Date endOfMinute(Date date) {
        return new Date(date.getTime() + 60000);
    }

    // ---------------------------------------------------------------- PDF

    /**
     * 一个最小的 PDF：A4 页，每页 46 行，中文用 Adobe 标准字体 STSong-Light（UniGB-UCS2-H，不嵌入）
     */
    static byte[] pdf(List<String> lines) {
        int perPage = 46;
        int pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(6 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 14 TL 40 800 Td\n");
            for (int i = p * perPage; i < lines.size() && i < (p + 1) * perPage; i++) {
                content.append('<');
                for (char c : lines.get(i).toCharArray()) {
                    content.append(String.format("%04X", (int) c));
                }
                content.append("> Tj T*\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (7 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
