/*
 * Simulates the attendance service in memory, with every handler synchronized on this object so
 * that tests and requests share one state. register routes the fixed paths; addPlan, and join
 * (through addMember or the members path), add further routes for each plan and member, so addPlan
 * needs register to have run first. A clock-in keeps at most one Pending per user: faces replaces
 * it, and attend accepts it only for the same plan and kind. attend checks the signature against
 * the Base64 of the UTF-8 plainText using each of the user's certificates, then moves the Pending
 * into records. Listings filter the records by the session user's phone and the request's
 * parameters, then page them, with page 1 and size 20 as defaults.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's back end: the attendance service (/app/ITSME-ATTENDANCE/attendance/...).
 * Plans with their addresses (each a polygon of points), working times and members (a user is in
 * one plan at a time); clock-ins in a plan's area, off-region (field) and on behalf of a colleague,
 * each in two steps: the face and position give the plainText to sign, the signature of it with
 * the user's certificate records the clock-in; the cheating records the app reports; the check of
 * the colleague a user clocks in for (query_signer_info of the base server). Paths that
 * carry a plan or member id are served once that plan or membership exists.
 */
public class Attendance {
    static final String PREFIX = "/app/ITSME-ATTENDANCE/attendance";
    /** 未加入考勤计划 */
    static final String NO_PLAN = "5019";
    /** 不在考勤范围内 */
    static final String OUT_OF_AREA = "5020";
    /** 已加入其他考勤计划 */
    static final String OTHER_PLAN = "5021";
    /** 签名验证失败 */
    static final String BAD_SIGNATURE = "1020";
    /** 打卡类型：区域内、外勤、代打卡 */
    public static final String AREA = "area";
    public static final String FIELD = "off-region";
    public static final String ASSISTANCE = "assistance";

    private final Accounts accounts;
    private Backend backend;
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<Accounts.User, Plan> planOf = new HashMap<>();
    private final Map<Accounts.User, Pending> pending = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Map<String, String>> cheating = new ArrayList<>();
    private int nextPlanId = 1;

    Attendance(Accounts accounts) {
        this.accounts = accounts;
    }

    static class Plan {
        String id;
        String name;
        String enterpriseId;
        String startTime;
        String endTime;
        /** 考勤地址：名称 → 多边形顶点 {lat, lng} */
        final Map<String, List<double[]>> addresses = new LinkedHashMap<>();
    }

    /** 已上传人脸、待签名的打卡 */
    static class Pending {
        String kind;
        Plan plan;
        String plainText;
        String time;
        String position;
        String remark;
        String name;
        String phone;
    }

    /** 一次打卡记录 */
    public static class Record {
        public String kind;
        public String planId;
        public String userPhone;
        public String time;
        public String position;
        public String remark;
        /** 被代打卡的同事 */
        public String name;
        public String phone;
    }

    void register(Backend backend) {
        this.backend = backend;
        backend.on(PREFIX + "/attendance-plans", this::myPlan);
        backend.on(PREFIX + "/position/attendance-plans", this::plansNear);
        backend.on(PREFIX + "/attendances", r -> records(r, AREA, null));
        backend.on(PREFIX + "/attendances2", r -> records(r, AREA, null));
        backend.on(PREFIX + "/off-region/attendances", r -> records(r, FIELD, null));
        backend.on(PREFIX + "/assistance/attendances", r -> records(r, ASSISTANCE, null));
        backend.on(PREFIX + "/cheating/cheating-records", this::cheatingRecord);
        backend.on(Accounts.PREFIX + "query_signer_info", this::signerInfo);
    }

    // ---------------------------------------------------------------- state the tests seed

    /**
     * 新考勤计划（上下班时间如 "09:00"），返回计划ID；addresses 为 名称, 顶点纬度, 顶点经度, ... 依次给出
     */
    public synchronized String addPlan(String name, String startTime, String endTime, String addressName, double... latLngs) {
        Plan plan = new Plan();
        plan.id = String.valueOf(nextPlanId++);
        plan.name = name;
        plan.startTime = startTime;
        plan.endTime = endTime;
        List<double[]> polygon = new ArrayList<>();
        for (int i = 0; i + 1 < latLngs.length; i += 2) {
            polygon.add(new double[]{latLngs[i], latLngs[i + 1]});
        }
        plan.addresses.put(addressName, polygon);
        plans.put(plan.id, plan);
        backend.on(PREFIX + "/attendance-plans/" + plan.id + "/info", r -> planInfo(r, plan));
        backend.on(PREFIX + "/attendance-plans/" + plan.id + "/members", r -> addMember(r, plan));
        return plan.id;
    }

    /**
     * 把该手机号的用户加入计划
     */
    public synchronized void addMember(String planId, String phone) {
        join(plans.get(planId), accounts.user(phone));
    }

    /**
     * 该用户在其计划中的一次打卡（time 如 "2026-01-05 08:55:00"）
     */
    public synchronized void addRecord(String phone, String kind, String time, String position) {
        Accounts.User user = accounts.user(phone);
        Record record = new Record();
        record.kind = kind;
        record.planId = planOf.get(user).id;
        record.userPhone = phone;
        record.time = time;
        record.position = position;
        records.add(record);
    }

    /**
     * 用户所在计划的ID，未加入时为 null
     */
    public synchronized String planOf(String phone) {
        Plan plan = planOf.get(accounts.user(phone));
        return plan == null ? null : plan.id;
    }

    /**
     * 该用户（代打卡时为打卡人）的打卡记录
     */
    public synchronized List<Record> records(String phone) {
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.userPhone.equals(phone)) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * 上报的作弊记录（各项参数）
     */
    public synchronized List<Map<String, String>> cheatingRecords() {
        return new ArrayList<>(cheating);
    }

    private void join(Plan plan, Accounts.User user) {
        planOf.put(user, plan);
        String member = "/members/" + user.uuid;
        String planMember = "/attendance-plans/" + plan.id + member;
        backend.on(PREFIX + planMember, r -> deleteMember(r, plan, user));
        backend.on(PREFIX + member + "/faces", r -> faces(r, user, AREA));
        backend.on(PREFIX + "/" + FIELD + member + "/faces", r -> faces(r, user, FIELD));
        backend.on(PREFIX + "/" + ASSISTANCE + member + "/faces", r -> faces(r, user, ASSISTANCE));
        backend.on(PREFIX + planMember + "/attendances", r -> attend(r, plan, user, AREA));
        backend.on(PREFIX + "/" + FIELD + planMember + "/attendances", r -> attend(r, plan, user, FIELD));
        backend.on(PREFIX + "/" + ASSISTANCE + planMember + "/attendances", r -> attend(r, plan, user, ASSISTANCE));
    }

    // ---------------------------------------------------------------- plans and members

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /** 会话用户，且请求的 userId（有时）须是该用户 */
    private Accounts.User user(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null || (r.param("userId") != null && !r.param("userId").equals(session.user.uuid))) {
            return null;
        }
        return session.user;
    }

    private static JsonObject json(Plan plan) {
        JsonArray positions = new JsonArray();
        for (Map.Entry<String, List<double[]>> address : plan.addresses.entrySet()) {
            JsonArray points = new JsonArray();
            for (double[] point : address.getValue()) {
                JsonObject p = new JsonObject();
                p.addProperty("lat", point[0]);
                p.addProperty("lng", point[1]);
                points.add(p);
            }
            JsonObject a = new JsonObject();
            a.addProperty("name", address.getKey());
            a.add("position", points);
            positions.add(a);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", plan.id);
        json.addProperty("name", plan.name);
        json.addProperty("enterpriseId", plan.enterpriseId);
        json.addProperty("startTime", plan.startTime);
        json.addProperty("endTime", plan.endTime);
        json.addProperty("positions", positions.toString());
        return json;
    }

    private static JsonObject planData(Plan plan) {
        JsonObject data = new JsonObject();
        data.add("plan", json(plan));
        return data;
    }

    private synchronized Backend.Reply myPlan(Request r) {
        Accounts.User user = user(r);
        if (user == null) {
            return tokenInvalid();
        }
        Plan plan = planOf.get(user);
        if (plan == null) {
            return Backend.fail(NO_PLAN, "您还未加入考勤计划");
        }
        return Backend.ok("", planData(plan));
    }

    private synchronized Backend.Reply planInfo(Request r, Plan plan) {
        if (user(r) == null) {
            return tokenInvalid();
        }
        return Backend.ok("", planData(plan));
    }

    /**
     * 附近的计划：某一地址的范围含该位置，或其顶点在该位置 1 公里内
     */
    private synchronized Backend.Reply plansNear(Request r) {
        if (user(r) == null) {
            return tokenInvalid();
        }
        if (r.missing("lat", "lng")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        double[] here = {Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lng"))};
        List<Plan> near = new ArrayList<>();
        for (Plan plan : plans.values()) {
            if (near(plan, here)) {
                near.add(plan);
            }
        }
        return page(r, near, Attendance::json);
    }

    private static boolean near(Plan plan, double[] here) {
        for (List<double[]> polygon : plan.addresses.values()) {
            if (inside(polygon, here)) {
                return true;
            }
            for (double[] point : polygon) {
                if (metres(point, here) <= 1000) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean inside(List<double[]> polygon, double[] p) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            if ((a[0] > p[0]) != (b[0] > p[0]) && p[1] < (b[1] - a[1]) * (p[0] - a[0]) / (b[0] - a[0]) + a[1]) {
                in = !in;
            }
        }
        return in;
    }

    /** 加入计划：只允许加入一项考勤计划 */
    private synchronized Backend.Reply addMember(Request r, Plan plan) {
        Accounts.User user = user(r);
        if (user == null) {
            return tokenInvalid();
        }
        Plan current = planOf.get(user);
        if (current != null && current != plan) {
            return Backend.fail(OTHER_PLAN, "只允许加入一项考勤计划，请先退出当前计划");
        }
        join(plan, user);
        return Backend.ok("加入成功", null);
    }

    private synchronized Backend.Reply deleteMember(Request r, Plan plan, Accounts.User member) {
        Accounts.User user = user(r);
        if (user == null || user != member) {
            return tokenInvalid();
        }
        if (planOf.get(user) != plan) {
            return Backend.fail(NO_PLAN, "您未加入该考勤计划");
        }
        planOf.remove(user);
        return Backend.ok("退出成功", null);
    }

    // ---------------------------------------------------------------- clock-ins

    private static String decoded(String text) {
        try {
            return text == null || !text.contains("%") ? text : URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 第一步：人脸和位置；区域内打卡须在计划的某一地址范围内，代打卡须给出同事的姓名和手机号。返回待签原文
     */
    private synchronized Backend.Reply faces(Request r, Accounts.User user, String kind) {
        if (user(r) != user) {
            return tokenInvalid();
        }
        Plan plan = planOf.get(user);
        if (plan == null) {
            return Backend.fail(NO_PLAN, "您还未加入考勤计划");
        }
        if (r.missing("picture", "position") || (ASSISTANCE.equals(kind) && r.missing("name", "phoneNumber"))) {
            return Backend.fail(Backend.BAD_REQUEST, "人脸和位置不能为空");
        }
        JsonObject position = new JsonParser().parse(r.param("position")).getAsJsonObject();
        double[] here = {position.get("latitude").getAsDouble(), position.get("longitude").getAsDouble()};
        String place = null;
        for (Map.Entry<String, List<double[]>> address : plan.addresses.entrySet()) {
            if (inside(address.getValue(), here)) {
                place = address.getKey();
            }
        }
        if (AREA.equals(kind) && place == null) {
            return Backend.fail(OUT_OF_AREA, "您当前地理位置未在有效考勤区域");
        }
        Pending p = new Pending();
        p.kind = kind;
        p.plan = plan;
        p.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        p.position = AREA.equals(kind) ? place : r.param("position");
        p.remark = decoded(r.param("remark"));
        p.name = r.param("name");
        p.phone = r.param("phoneNumber");
        p.plainText = kind + "|" + plan.id + "|" + user.uuid + "|" + p.time + "|" + UUID.randomUUID();
        pending.put(user, p);
        JsonObject data = new JsonObject();
        data.addProperty("checkInTime", p.time);
        data.addProperty("plainText", p.plainText);
        return Backend.ok("", data);
    }

    /**
     * 第二步：用户证书对原文的签名（原文按客户端编码方式 1 取 Base64），验过即记下打卡
     */
    private synchronized Backend.Reply attend(Request r, Plan plan, Accounts.User user, String kind) {
        if (user(r) != user) {
            return tokenInvalid();
        }
        Pending p = pending.get(user);
        if (p == null || p.plan != plan || !p.kind.equals(kind)) {
            return Backend.fail(Backend.BAD_REQUEST, "请先完成人脸识别");
        }
        byte[] data = Base64.getEncoder().encode(p.plainText.getBytes(StandardCharsets.UTF_8));
        boolean verified = false;
        try {
            byte[] signature = Base64.getMimeDecoder().decode(decoded(r.param("signature")));
            for (X509Certificate certificate : user.certificates.keySet()) {
                verified |= Accounts.verifies(certificate, data, signature);
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            verified = false;
        }
        if (!verified) {
            return Backend.fail(BAD_SIGNATURE, "签名验证失败");
        }
        pending.remove(user);
        accounts.certificateUsed(user, Certificates.USE_ATTENDANCE);
        Record record = new Record();
        record.kind = kind;
        record.planId = plan.id;
        record.userPhone = user.phone;
        record.time = p.time;
        record.position = p.position;
        record.remark = p.remark;
        record.name = p.name;
        record.phone = p.phone;
        records.add(record);
        return Backend.ok("打卡成功", null);
    }

    private synchronized Backend.Reply cheatingRecord(Request r) {
        if (user(r) == null || r.missing("planId", "cheatingLevel")) {
            return r.missing("planId", "cheatingLevel") ? Backend.fail(Backend.BAD_REQUEST, "参数错误") : tokenInvalid();
        }
        Map<String, String> record = new HashMap<>();
        for (String name : new String[]{"userId", "userName", "phoneNumber", "planId", "planName", "enterpriseId",
                "cheatingLevel", "phoneName", "phoneOs"}) {
            record.put(name, r.param(name));
        }
        cheating.add(record);
        return Backend.ok("", null);
    }

    /**
     * 代打卡前查询同事：signer_status -1 未注册，1 已注册未实名，2 已实名且姓名相符，4 姓名不符
     */
    private synchronized Backend.Reply signerInfo(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        if (r.missing("full_name", "phone_number")) {
            return Backend.fail(Backend.BAD_REQUEST, "姓名和手机号不能为空");
        }
        Accounts.User signer = accounts.user(r.param("phone_number"));
        String status = signer == null ? "-1" : !Accounts.REAL_NAMED.equals(signer.realNameStatus) ? "1"
                : r.param("full_name").equals(signer.fullName) ? "2" : "4";
        JsonObject data = new JsonObject();
        data.addProperty("signer_user_uuid", signer == null ? null : signer.uuid);
        data.addProperty("signer_status", status);
        return Backend.ok("", data);
    }

    // ---------------------------------------------------------------- records

    /**
     * 本人的记录（kind 或 alsoKind；区域内打卡的位置为考勤地址名，外勤和代打卡的为提交的位置 JSON），可按月份（yyyy-MM）或起止时间筛选；order "1" 由早到晚，否则由晚到早；分页
     */
    private synchronized Backend.Reply records(Request r, String kind, String alsoKind) {
        Accounts.User user = user(r);
        if (user == null) {
            return tokenInvalid();
        }
        String month = r.param("month");
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.userPhone.equals(user.phone) && (record.kind.equals(kind) || record.kind.equals(alsoKind))
                    && (month == null || record.time.startsWith(month))
                    && (r.param("planId") == null || r.param("planId").equals(record.planId))
                    && (r.param("name") == null || r.param("name").equals(record.name))
                    && (r.param("phoneNumber") == null || r.param("phoneNumber").equals(record.phone))) {
                list.add("1".equals(r.param("order")) ? list.size() : 0, record);
            }
        }
        return page(r, list, Attendance::json);
    }

    private static JsonObject json(Record record) {
        JsonObject json = new JsonObject();
        json.addProperty("name", record.name);
        json.addProperty("phoneNumber", record.phone);
        json.addProperty("checkInTime", record.time);
        json.addProperty("position", record.position);
        json.addProperty("remark", record.remark);
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.time);
            json.addProperty("dayNameInWeek", new SimpleDateFormat("EEEE", Locale.CHINA).format(day));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static <T> Backend.Reply page(Request r, List<T> all, java.util.function.Function<T, JsonObject> json) {
        int page = r.missing("page") ? 1 : Integer.parseInt(r.param("page"));
        int size = r.missing("pageSize") ? 20 : Integer.parseInt(r.param("pageSize"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(json.apply(all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("records", items);
        data.addProperty("current", page);
        data.addProperty("size", size);
        data.addProperty("total", all.size());
        data.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        return Backend.ok("", data);
    }
}
