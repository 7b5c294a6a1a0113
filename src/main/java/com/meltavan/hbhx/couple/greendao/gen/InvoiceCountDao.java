/*
 * Maps InvoiceCount objects to rows of INVOICE_COUNT for greenDAO: it creates and drops the table,
 * binds entity fields to statements, and rebuilds entities from cursors. The row id at position 0
 * is nullable and generated on insert, and the key text at position 1 is also nullable. The count
 * and time at positions 2 and 3 are NOT NULL and are always bound. After an insert,
 * updateKeyAfterInsert stores the new row id so that later updates through the helper address the
 * same row.
 */
package com.meltavan.hbhx.couple.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import org.greenrobot.greendao.database.DatabaseStatement;

public class InvoiceCountDao extends org.greenrobot.greendao.AbstractDao<InvoiceCount, Long> {

    public static final String TABLENAME = "INVOICE_COUNT";

    public InvoiceCountDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public InvoiceCountDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PASSWORD_COUNT and PASSWORD_DATE are NOT NULL with no default, so every insert must bind
        // both of them.
        db.execSQL("CREATE TABLE " + constraint + "\"INVOICE_COUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY\" TEXT," +
                "\"PASSWORD_COUNT\" INTEGER NOT NULL ," +
                "\"PASSWORD_DATE\" INTEGER NOT NULL );");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVOICE_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InvoiceCount entity) {
        // Bindings are cleared first so that a null id or key from this entity is written as NULL
        // rather than as a value bound for the previous entity.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            // The id is left unbound when it is null, so the AUTOINCREMENT _id column receives a
            // new id on insert.
            stmt.bindLong(1, recordId);
        }

        String key = entity.getUserKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Count and time are bound without a null check, which keeps the NOT NULL columns filled
        // on every insert and update.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getLastTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InvoiceCount entity) {
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }

        String key = entity.getUserKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getLastTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InvoiceCount readEntity(Cursor cursor, int offset) {
        // Columns 2 and 3 are read without isNull checks because the schema declares them NOT
        // NULL. The id and key may be NULL and then map to null.
        InvoiceCount entity = new InvoiceCount(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InvoiceCount entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout as the
        // constructor-based read.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setLastTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(InvoiceCount entity, long rowId) {
        // Stores the id SQLite assigned, so that a later refresh2 from incrementCount or
        // resetCount, which updates by key, targets this row.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InvoiceCount entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InvoiceCount entity) {
        // An entity with a null id has not been stored yet, so save inserts it rather than
        // updating it.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new row id into the entity after an insert.
        return true;
    }

    /**
     * Properties of entity InvoiceCount.
     */
    public static class Properties {
        /**
         * The index, primary-key flag and column name here let query conditions such as
         * Key.eq(...) in DataHelperForInvoiceCount compare against the KEY column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Key = new org.greenrobot.greendao.Property(1, String.class, "key", false, "KEY");
        public final static org.greenrobot.greendao.Property PasswordCount = new org.greenrobot.greendao.Property(2, int.class, "passwordCount", false, "PASSWORD_COUNT");
        public final static org.greenrobot.greendao.Property PasswordDate = new org.greenrobot.greendao.Property(3, long.class, "passwordDate", false, "PASSWORD_DATE");
    }

}
