package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the app's back end: the message service (/app/ITSME-MESSAGE/message/...: the
 * user's messages, newest first, paged, each for the person or one of the user's enterprises,
 * read or unread; count unread, mark one read, delete one, clear all) and the announcements of the
 * base server (query_notices, query_noticedetail), the same for every user.
 */
public class Messages {
    static final String PREFIX = "/app/ITSME-MESSAGE/message/";

    private final Accounts accounts;
    private Backend backend;
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private int nextId = 1;

    Messages(Accounts accounts) {
        this.accounts = accounts;
        accounts.messages = this;
    }

    void register(Backend backend) {
        this.backend = backend;
        backend.on(PREFIX + "messages", this::messages);
        backend.on(PREFIX + "querynotreadcount", this::unreadCount);
        backend.on(Accounts.PREFIX + "query_notices", this::notices);
        backend.on(Accounts.PREFIX + "query_noticedetail", this::noticeDetail);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 给用户发一条消息：enterpriseId 为 null 时是个人消息；additional 带 startstatus（打开后去哪）和
     * 单据等的 id。返回消息 id
     */
    public synchronized String send(String phone, String enterpriseId, String enterpriseName, String title,
                                    String content, int startstatus, String targetId) {
        String id = "M" + nextId++;
        JsonObject additional = new JsonObject();
        additional.addProperty("startstatus", startstatus);
        additional.addProperty("id", targetId);
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("title", title);
        message.addProperty("additional", additional.toString());
        message.addProperty("enterprise_id", enterpriseId);
        message.addProperty("enterprise_name", enterpriseName);
        message.addProperty("content", content);
        message.addProperty("create_time", now());
        message.addProperty("userId", accounts.user(phone).uuid);
        message.addProperty("permissionType", 0);
        message.addProperty("viewedType", 0);
        messages.add(0, message);
        backend.on(PREFIX + "messages/" + id, r -> one(id, r));
        return id;
    }

    /**
     * 消息是否已读；已删除时为 null
     */
    public synchronized Boolean read(String id) {
        JsonObject message = find(id);
        return message == null ? null : message.get("viewedType").getAsInt() == 1;
    }

    /**
     * 发布一条公告，返回公告 id
     */
    public synchronized String publishNotice(String title, String content, String createBy) {
        JsonObject notice = new JsonObject();
        notice.addProperty("notice_id", "N" + nextId++);
        notice.addProperty("notice_title", title);
        notice.addProperty("notice_content", content);
        notice.addProperty("create_time", now());
        notice.addProperty("create_by", createBy);
        notices.add(0, notice);
        return notice.get("notice_id").getAsString();
    }

    private JsonObject find(String id) {
        for (JsonObject message : messages) {
            if (message.get("id").getAsString().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /**
     * 会话的用户，须是 userId 这个用户（userId 为 null 时不比较）
     */
    private Accounts.User user(Request r, String userId) {
        Accounts.Session session = accounts.session(r);
        if (session == null || (userId != null && !userId.equals(session.user.uuid))) {
            return null;
        }
        return session.user;
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * GET 分页查询，DELETE 清空该用户的全部消息
     */
    private synchronized Backend.Reply messages(Request r) {
        if (r.missing("userId")) {
            return Backend.fail(Backend.BAD_REQUEST, "参数错误");
        }
        Accounts.User user = user(r, r.param("userId"));
        if (user == null) {
            return tokenInvalid();
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("userId").getAsString().equals(user.uuid)) {
                own.add(message);
            }
        }
        if ("DELETE".equals(r.method)) {
            messages.removeAll(own);
            return Backend.ok("清空成功", null);
        }
        int page = Math.max(1, number(r.param("page"), 1));
        int size = Math.max(1, number(r.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
            list.add(own.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", page);
        data.addProperty("size", size);
        data.addProperty("pages", (own.size() + size - 1) / size);
        data.addProperty("total", own.size());
        data.add("messages", list);
        return Backend.ok("", data);
    }

    /**
     * OPTIONS 查看（标为已读），DELETE 删除
     */
    private synchronized Backend.Reply one(String id, Request r) {
        JsonObject message = find(id);
        Accounts.User user = user(r, null);
        if (user == null) {
            return tokenInvalid();
        }
        if (message == null || !message.get("userId").getAsString().equals(user.uuid)) {
            return Backend.fail(Backend.BAD_REQUEST, "消息不存在");
        }
        if ("DELETE".equals(r.method)) {
            messages.remove(message);
            return Backend.ok("删除成功", null);
        }
        message.addProperty("viewedType", 1);
        return Backend.ok("", message);
    }

    private synchronized Backend.Reply unreadCount(Request r) {
        Accounts.User user = user(r, r.param("userId"));
        if (user == null) {
            return tokenInvalid();
        }
        int total = 0;
        for (JsonObject message : messages) {
            if (message.get("userId").getAsString().equals(user.uuid) && message.get("viewedType").getAsInt() == 0) {
                total++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply notices(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        int page = Math.max(1, number(r.param("pageNo"), 1));
        int size = Math.max(1, number(r.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(notices.size(), page * size); i++) {
            JsonObject notice = notices.get(i).deepCopy();
            notice.remove("create_by");
            list.add(notice);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total", notices.size());
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("totalPage", (notices.size() + size - 1) / size);
        pageInfo.addProperty("pageNo", page);
        JsonObject data = new JsonObject();
        data.add("page", pageInfo);
        data.add("notices", list);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply noticeDetail(Request r) {
        if (accounts.session(r) == null) {
            return tokenInvalid();
        }
        for (JsonObject notice : notices) {
            if (notice.get("notice_id").getAsString().equals(r.param("notice_id"))) {
                JsonObject data = new JsonObject();
                data.add("notice", notice);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(Backend.BAD_REQUEST, "公告不存在");
    }
}
