/*
 * Keeps every seal in memory, in lists keyed by user uuid or enterprise id, with one counter
 * numbering both kinds, so within one instance no two seals share an id. The first seal added to
 * an owner's list becomes its default. The test-seeding methods and the request handlers bound in
 * register share this state under the object's lock. register must run before anything that looks
 * up accounts, since that field is only set there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's back end: the seal part of the base server (/app/ITSME-BASESERVER/
 * itsme/user/...): each user's handwritten seals (one of them the default), the enterprises'
 * seals and which users may use them (seal rights).
 */
public class Seals {
    /** 没有印章权限 */
    static final String NO_SEAL_AUTH = "1068";
    /** 印章审核通过 */
    static final String SEAL_PASSED = "2";

    private Accounts accounts;
    private final Map<String, List<Seal>> userSeals = new HashMap<>();
    private final Map<String, List<Seal>> enterpriseSeals = new HashMap<>();
    /** 企业印章ID → 可用的用户手机号 */
    private final Map<String, List<String>> rights = new HashMap<>();
    private int nextId = 1;

    static class Seal {
        String id;
        String sealId;
        String name;
        String pic;
        String startTime;
        boolean isDefault;
        String auditStatus = SEAL_PASSED;
    }

    void register(Backend backend) {
        accounts = backend.accounts;
        backend.on(Accounts.PREFIX + "query_userseals", this::userSeals);
        backend.on(Accounts.PREFIX + "create_userseal", this::createUserSeal);
        backend.on(Accounts.PREFIX + "setdefault_userseal", this::setDefault);
        backend.on(Accounts.PREFIX + "delete_userseal", this::delete);
        backend.on(Accounts.PREFIX + "query_enterpriseseals", this::enterpriseSeals);
        backend.on(Accounts.PREFIX + "query_seal_auths", this::sealAuths);
    }

    // ---------------------------------------------------------------- state tests may seed

    /**
     * 给用户加一个手写印章（PNG 的 Base64），返回印章ID
     */
    public synchronized String addUserSeal(String phone, String pic) {
        return add(userSeals, accounts.user(phone).uuid, null, pic).sealId;
    }

    /**
     * 企业印章，返回印章ID
     */
    public synchronized String addEnterpriseSeal(String enterpriseId, String name, String pic) {
        return add(enterpriseSeals, enterpriseId, name, pic).sealId;
    }

    /**
     * 授权用户使用企业印章；用户收到该企业的一条消息（打开我的企业签名章）
     */
    public synchronized void grant(String phone, String sealId) {
        rights.computeIfAbsent(sealId, k -> new ArrayList<>()).add(phone);
        for (Map.Entry<String, List<Seal>> owner : enterpriseSeals.entrySet()) {
            for (Seal seal : owner.getValue()) {
                if (seal.sealId.equals(sealId)) {
                    String name = accounts.enterpriseName(owner.getKey());
                    accounts.messages.send(phone, owner.getKey(), name, "印章授权", "您获得了" + name + "的" + seal.name + "使用权", 5, null);
                }
            }
        }
    }

    /**
     * 用户的手写印章ID（默认的在前）
     */
    public synchronized List<String> userSealIds(String phone) {
        List<String> ids = new ArrayList<>();
        for (Seal seal : userSeals.getOrDefault(accounts.user(phone).uuid, new ArrayList<>())) {
            ids.add(seal.isDefault ? 0 : ids.size(), seal.sealId);
        }
        return ids;
    }

    private Seal add(Map<String, List<Seal>> owners, String owner, String name, String pic) {
        List<Seal> list = owners.computeIfAbsent(owner, k -> new ArrayList<>());
        Seal seal = new Seal();
        seal.id = String.valueOf(nextId);
        seal.sealId = "S" + nextId++;
        seal.name = name;
        seal.pic = pic;
        seal.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        seal.isDefault = list.isEmpty();
        list.add(seal);
        return seal;
    }

    /**
     * 个人身份时是本人的手写印章，企业身份时是本人有权使用的该企业印章
     */
    synchronized boolean owns(Accounts.User user, String enterpriseId, String sealId) {
        if (enterpriseId == null) {
            for (Seal seal : userSeals.getOrDefault(user.uuid, new ArrayList<>())) {
                if (seal.sealId.equals(sealId)) {
                    return true;
                }
            }
            return false;
        }
        for (Seal seal : usable(user, enterpriseId)) {
            if (seal.sealId.equals(sealId)) {
                return true;
            }
        }
        return false;
    }

    List<Seal> usable(Accounts.User user, String enterpriseId) {
        List<Seal> usable = new ArrayList<>();
        for (Seal seal : enterpriseSeals.getOrDefault(enterpriseId, new ArrayList<>())) {
            if (rights.getOrDefault(seal.sealId, new ArrayList<>()).contains(user.phone)) {
                usable.add(seal);
            }
        }
        return usable;
    }

    private static JsonObject json(Seal seal, boolean enterprise) {
        JsonObject item = new JsonObject();
        item.addProperty(enterprise ? "es_id" : "us_id", seal.id);
        item.addProperty("seal_id", seal.sealId);
        item.addProperty("seal_pic", seal.pic);
        item.addProperty("seal_name", seal.name);
        item.addProperty("start_time", seal.startTime);
        item.addProperty("is_default", seal.isDefault ? "1" : "2");
        return item;
    }

    // ---------------------------------------------------------------- personal seals

    private synchronized Backend.Reply userSeals(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        JsonArray list = new JsonArray();
        for (Seal seal : userSeals.getOrDefault(session.user.uuid, new ArrayList<>())) {
            list.add(json(seal, false));
        }
        JsonObject data = new JsonObject();
        data.add("user_seals", list);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply createUserSeal(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        if (r.missing("seal_pic")) {
            return Backend.fail(Backend.BAD_REQUEST, "印章图片不能为空");
        }
        String pic = r.param("seal_pic");
        try {
            pic = pic.contains("%") ? URLDecoder.decode(pic, "UTF-8") : pic;
            Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return Backend.fail(Backend.BAD_REQUEST, "印章图片格式错误");
        }
        add(userSeals, session.user.uuid, null, pic);
        return Backend.ok("添加成功", null);
    }

    private Seal userSeal(Accounts.User user, String id) {
        for (Seal seal : userSeals.getOrDefault(user.uuid, new ArrayList<>())) {
            if (seal.id.equals(id)) {
                return seal;
            }
        }
        return null;
    }

    private synchronized Backend.Reply setDefault(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Seal seal = userSeal(session.user, r.param("us_id"));
        if (seal == null) {
            return Backend.fail(Backend.BAD_REQUEST, "印章不存在");
        }
        for (Seal other : userSeals.get(session.user.uuid)) {
            other.isDefault = other == seal;
        }
        return Backend.ok("设置成功", null);
    }

    private synchronized Backend.Reply delete(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        Seal seal = userSeal(session.user, r.param("us_id"));
        if (seal == null) {
            return Backend.fail(Backend.BAD_REQUEST, "印章不存在");
        }
        List<Seal> list = userSeals.get(session.user.uuid);
        list.remove(seal);
        if (seal.isDefault && !list.isEmpty()) {
            list.get(0).isDefault = true;
        }
        return Backend.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- enterprise seals

    /**
     * 本人有权使用的该企业印章（按审核状态）；一个也没有时为 1068
     */
    private synchronized Backend.Reply enterpriseSeals(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null) {
            return Documents.tokenInvalid();
        }
        JsonArray list = new JsonArray();
        for (Seal seal : usable(session.user, r.param("enterprise_id"))) {
            if (r.param("audit_status") == null || r.param("audit_status").equals(seal.auditStatus)) {
                list.add(json(seal, true));
            }
        }
        if (list.size() == 0) {
            return Backend.fail(NO_SEAL_AUTH, "您没有该企业的印章权限");
        }
        JsonObject data = new JsonObject();
        data.add("enterprise_seals", list);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply sealAuths(Request r) {
        return enterpriseSeals(r);
    }

    // ---------------------------------------------------------------- certificates
}
