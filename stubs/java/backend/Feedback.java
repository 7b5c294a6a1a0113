package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stands in for the app's back end: feedback (commit_feedback). Keeps each entry: the user, the
 * type, the text and the picture (Base64, URL-encoded by the app, kept as bytes; none when empty).
 */
public class Feedback {
    private final Accounts accounts;
    private final List<Entry> entries = new ArrayList<>();

    Feedback(Accounts accounts) {
        this.accounts = accounts;
    }

    public static class Entry {
        public String userUuid;
        public String type;
        public String content;
        public byte[] picture;
    }

    void register(Backend backend) {
        backend.on(Accounts.PREFIX + "commit_feedback", this::commit);
    }

    /**
     * 该用户提交过的反馈
     */
    public synchronized List<Entry> entries(String phone) {
        String uuid = accounts.user(phone).uuid;
        List<Entry> own = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.userUuid.equals(uuid)) {
                own.add(entry);
            }
        }
        return own;
    }

    private synchronized Backend.Reply commit(Request r) {
        Accounts.Session session = accounts.session(r);
        if (session == null || r.param("user_uuid") == null) {
            return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (r.missing("content", "suggest_type")) {
            return Backend.fail(Backend.BAD_REQUEST, "反馈内容不能为空");
        }
        Entry entry = new Entry();
        entry.userUuid = session.user.uuid;
        entry.type = r.param("suggest_type");
        entry.content = r.param("content");
        String picture = r.param("upload_pic");
        if (picture != null && !picture.isEmpty()) {
            try {
                entry.picture = Base64.getMimeDecoder().decode(picture.contains("%") ? URLDecoder.decode(picture, "UTF-8") : picture);
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return Backend.fail(Backend.BAD_REQUEST, "图片格式错误");
            }
        }
        entries.add(entry);
        return Backend.ok("提交成功，感谢您的反馈", null);
    }
}
