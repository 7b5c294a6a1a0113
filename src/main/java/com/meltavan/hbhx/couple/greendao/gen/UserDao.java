/*
 * greenDAO data access object for the User entity. One fixed column order ties the members
 * together: createTable declares 16 columns, Properties numbers them 0 to 15, bindValues writes
 * field N to statement slot N+1, and both readEntity forms read it from cursor position offset+N.
 * Changing, adding or reordering a field means updating all four places in step. An existing
 * database then needs MigrationHelper, which calls the static createTable and dropTable by
 * reflection.
 */
package com.meltavan.hbhx.couple.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltavan.hbhx.couple.apientity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps User to the USER table. The Long primary key is in column _id; sn is not stored.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * greenDAO's DaoConfig reads this static field, so MigrationHelper's config.tablename resolves
     * to it; it must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Used when the DAO runs without a session.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware form; greenDAO passes the DaoSession this DAO belongs to.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; false makes it
        // fail if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so it is the SQLite rowid; AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_UUID\" TEXT," +
                "\"PHONE_NUMBER\" TEXT," +
                "\"FULL_NAME\" TEXT," +
                "\"IDENTITY_CARD\" TEXT," +
                "\"PUSH_STATUS\" TEXT," +
                "\"SMS_STATUS\" TEXT," +
                "\"NO_PWD_LOGIN_STATUS\" TEXT," +
                "\"REAL_NAME_AUTH_STATUS\" TEXT," +
                "\"TOKEN\" TEXT," +
                "\"REFRESH_TOKEN\" TEXT," +
                "\"ENTPRISE_ID\" TEXT," +
                "\"ENTPRISE_NAME\" TEXT," +
                "\"IDENTITY_TYPE\" TEXT," +
                "\"AUDIT_STATUS\" TEXT," +
                "\"DUTY_PARAGRAPH\" TEXT" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns a missing table into a no-op instead of an error; MigrationHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to a prepared insert or update statement in column order; slots are
     * 1-based, so Properties ordinal N goes to slot N+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities; clearing first means a null field leaves its slot
        // NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves slot 1 NULL, so SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Example: userUuid has ordinal 1, is bound to slot 2 and is read back from offset + 1.
        String userUuid = entity.userUuid;
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }

        String phoneNumber = entity.phoneNumber;
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String fullName = entity.fullName;
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }

        String identityCard = entity.identityCard;
        if (identityCard != null) {
            stmt.bindString(5, identityCard);
        }

        String pushStatus = entity.pushStatus;
        if (pushStatus != null) {
            stmt.bindString(6, pushStatus);
        }

        String smsStatus = entity.smsStatus;
        if (smsStatus != null) {
            stmt.bindString(7, smsStatus);
        }

        String noPwdLoginStatus = entity.noPwdLoginStatus;
        if (noPwdLoginStatus != null) {
            stmt.bindString(8, noPwdLoginStatus);
        }

        String realNameAuthStatus = entity.realNameAuthStatus;
        if (realNameAuthStatus != null) {
            stmt.bindString(9, realNameAuthStatus);
        }

        // Ordinal 9 and slot 10, column TOKEN.
        String token = entity.token;
        if (token != null) {
            stmt.bindString(10, token);
        }

        String refreshToken = entity.refreshToken;
        if (refreshToken != null) {
            stmt.bindString(11, refreshToken);
        }

        String entpriseId = entity.entpriseId;
        if (entpriseId != null) {
            stmt.bindString(12, entpriseId);
        }

        String entpriseName = entity.entpriseName;
        if (entpriseName != null) {
            stmt.bindString(13, entpriseName);
        }

        String identityType = entity.identityType;
        if (identityType != null) {
            stmt.bindString(14, identityType);
        }

        String auditStatus = entity.auditStatus;
        if (auditStatus != null) {
            stmt.bindString(15, auditStatus);
        }

        // The one snake_case field; it maps to column DUTY_PARAGRAPH at ordinal 15, the last slot,
        // 16.
        String duty_paragraph = entity.duty_paragraph;
        if (duty_paragraph != null) {
            stmt.bindString(16, duty_paragraph);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for the platform SQLiteStatement type; the
     * two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userUuid = entity.userUuid;
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }

        String phoneNumber = entity.phoneNumber;
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String fullName = entity.fullName;
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }

        String identityCard = entity.identityCard;
        if (identityCard != null) {
            stmt.bindString(5, identityCard);
        }

        String pushStatus = entity.pushStatus;
        if (pushStatus != null) {
            stmt.bindString(6, pushStatus);
        }

        String smsStatus = entity.smsStatus;
        if (smsStatus != null) {
            stmt.bindString(7, smsStatus);
        }

        String noPwdLoginStatus = entity.noPwdLoginStatus;
        if (noPwdLoginStatus != null) {
            stmt.bindString(8, noPwdLoginStatus);
        }

        String realNameAuthStatus = entity.realNameAuthStatus;
        if (realNameAuthStatus != null) {
            stmt.bindString(9, realNameAuthStatus);
        }

        String token = entity.token;
        if (token != null) {
            stmt.bindString(10, token);
        }

        String refreshToken = entity.refreshToken;
        if (refreshToken != null) {
            stmt.bindString(11, refreshToken);
        }

        String entpriseId = entity.entpriseId;
        if (entpriseId != null) {
            stmt.bindString(12, entpriseId);
        }

        String entpriseName = entity.entpriseName;
        if (entpriseName != null) {
            stmt.bindString(13, entpriseName);
        }

        String identityType = entity.identityType;
        if (identityType != null) {
            stmt.bindString(14, identityType);
        }

        String auditStatus = entity.auditStatus;
        if (auditStatus != null) {
            stmt.bindString(15, auditStatus);
        }

        String duty_paragraph = entity.duty_paragraph;
        if (duty_paragraph != null) {
            stmt.bindString(16, duty_paragraph);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets a query place these columns
        // after another entity's, so position 0 is offset+0. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; isNull is checked first so a NULL _id becomes null
        // rather than the 0 getLong would give.
        return new User(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)
        );
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor form;
        // every field is overwritten, with null where the column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userUuid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.phoneNumber = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fullName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.identityCard = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pushStatus = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.smsStatus = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.noPwdLoginStatus = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.realNameAuthStatus = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.token = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.refreshToken = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.entpriseId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.entpriseName = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.identityType = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.auditStatus = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.duty_paragraph = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity User. */
    public static class Properties {
        /**
         * Column metadata: ordinal, Java type, field name, primary-key flag and column name;
         * ordinals equal the bind slots minus one and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The constant is named Uuid but describes field userUuid, column USER_UUID.
         */
        public final static Property Uuid = new Property(1, String.class, "userUuid", false, "USER_UUID");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "FULL_NAME");
        public final static Property IdentityCard = new Property(4, String.class, "identityCard", false, "IDENTITY_CARD");
        public final static Property PushStatus = new Property(5, String.class, "pushStatus", false, "PUSH_STATUS");
        public final static Property SmsStatus = new Property(6, String.class, "smsStatus", false, "SMS_STATUS");
        public final static Property NoPwdLoginStatus = new Property(7, String.class, "noPwdLoginStatus", false, "NO_PWD_LOGIN_STATUS");
        public final static Property RealNameAuthStatus = new Property(8, String.class, "realNameAuthStatus", false, "REAL_NAME_AUTH_STATUS");
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
        public final static Property RefreshToken = new Property(10, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property EntpriseId = new Property(11, String.class, "entpriseId", false, "ENTPRISE_ID");
        public final static Property EntpriseName = new Property(12, String.class, "entpriseName", false, "ENTPRISE_NAME");
        public final static Property IdentityType = new Property(13, String.class, "identityType", false, "IDENTITY_TYPE");
        public final static Property AuditStatus = new Property(14, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property DutyParagraph = new Property(15, String.class, "duty_paragraph", false, "DUTY_PARAGRAPH");
    }

}
