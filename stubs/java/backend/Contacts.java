/*
 * Keeps contacts in one in-memory list, each tagged with its owner's uuid and a running id, and
 * serves the four contact requests wired up in register. Every request handler first requires the
 * session user's uuid to equal master_userid, then filters, adds, changes or removes entries, and
 * add and update refuse a phone the same owner already has. The public phones and add methods let
 * tests read and seed contacts by the owner's phone, and that add skips the duplicate-phone check.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's back end: the contacts part of the base server (query_contacts,
 * add_contact, update_contact, delete_contact). Each user (master_userid, the user's uuid) keeps a
 * list of contacts by name and phone; a phone appears once per list. A contact whose phone belongs
 * to a registered user carries that user's uuid.
 */
public class Contacts {
    private final Accounts accounts;
    private final List<Contact> contacts = new ArrayList<>();
    private int nextId = 1;

    Contacts(Accounts accounts) {
        this.accounts = accounts;
    }

    private static class Contact {
        int id;
        String masterUserId;
        String name;
        String phone;
    }

    void register(Backend backend) {
        backend.on(Accounts.PREFIX + "query_contacts", this::query);
        backend.on(Accounts.PREFIX + "add_contact", this::add);
        backend.on(Accounts.PREFIX + "update_contact", this::update);
        backend.on(Accounts.PREFIX + "delete_contact", this::delete);
    }

    /**
     * 该用户的联系人手机号，按添加顺序
     */
    public synchronized List<String> phones(String userPhone) {
        String uuid = accounts.user(userPhone).uuid;
        List<String> phones = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.masterUserId.equals(uuid)) {
                phones.add(contact.phone);
            }
        }
        return phones;
    }

    /**
     * 给用户加一个联系人（同 add_contact）
     */
    public synchronized void add(String userPhone, String name, String phone) {
        Contact contact = new Contact();
        contact.id = nextId++;
        contact.masterUserId = accounts.user(userPhone).uuid;
        contact.name = name;
        contact.phone = phone;
        contacts.add(contact);
    }

    /**
     * 请求的会话属于 master_userid 这个用户
     */
    private boolean owner(Request r) {
        Accounts.Session session = accounts.session(r);
        return session != null && session.user.uuid.equals(r.param("master_userid"));
    }

    private static Backend.Reply tokenInvalid() {
        return Backend.fail(Backend.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    private Contact find(String masterUserId, String id) {
        for (Contact contact : contacts) {
            if (contact.masterUserId.equals(masterUserId) && String.valueOf(contact.id).equals(id)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * 同一用户的另一个联系人已用这个手机号
     */
    private boolean taken(String masterUserId, String phone, Contact except) {
        for (Contact contact : contacts) {
            if (contact != except && contact.masterUserId.equals(masterUserId) && contact.phone.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Backend.Reply query(Request r) {
        if (!owner(r)) {
            return tokenInvalid();
        }
        String name = r.param("contact_name");
        String phone = r.param("contact_phone");
        JsonArray list = new JsonArray();
        for (Contact contact : contacts) {
            if (contact.masterUserId.equals(r.param("master_userid"))
                    && (name == null || contact.name.contains(name))
                    && (phone == null || contact.phone.contains(phone))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", contact.id);
                Accounts.User user = accounts.user(contact.phone);
                item.addProperty("contact_userid", user == null ? null : user.uuid);
                item.addProperty("contact_name", contact.name);
                item.addProperty("contact_phone", contact.phone);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("contacts", list);
        return Backend.ok("", data);
    }

    private synchronized Backend.Reply add(Request r) {
        if (!owner(r)) {
            return tokenInvalid();
        }
        if (r.missing("contact_name", "contact_phone")) {
            return Backend.fail(Backend.BAD_REQUEST, "姓名和手机号不能为空");
        }
        String master = r.param("master_userid");
        if (taken(master, r.param("contact_phone"), null)) {
            return Backend.fail(Backend.BAD_REQUEST, "该手机号已在联系人中");
        }
        Contact contact = new Contact();
        contact.id = nextId++;
        contact.masterUserId = master;
        contact.name = r.param("contact_name");
        contact.phone = r.param("contact_phone");
        contacts.add(contact);
        return Backend.ok("添加成功", null);
    }

    private synchronized Backend.Reply update(Request r) {
        if (!owner(r)) {
            return tokenInvalid();
        }
        Contact contact = find(r.param("master_userid"), r.param("id"));
        if (contact == null) {
            return Backend.fail(Backend.BAD_REQUEST, "联系人不存在");
        }
        String phone = r.param("contact_phone");
        if (phone != null && taken(contact.masterUserId, phone, contact)) {
            return Backend.fail(Backend.BAD_REQUEST, "该手机号已在联系人中");
        }
        if (r.param("contact_name") != null) {
            contact.name = r.param("contact_name");
        }
        if (phone != null) {
            contact.phone = phone;
        }
        return Backend.ok("修改成功", null);
    }

    private synchronized Backend.Reply delete(Request r) {
        if (!owner(r)) {
            return tokenInvalid();
        }
        Contact contact = find(r.param("master_userid"), r.param("id"));
        if (contact == null) {
            return Backend.fail(Backend.BAD_REQUEST, "联系人不存在");
        }
        contacts.remove(contact);
        return Backend.ok("删除成功", null);
    }
}
