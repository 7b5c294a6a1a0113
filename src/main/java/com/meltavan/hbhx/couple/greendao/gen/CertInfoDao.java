/*
 * Maps CertInfo objects to rows of the CERT_INFO table for greenDAO. It creates and drops the
 * table, binds an entity's fields to statement parameters for inserts and updates, and rebuilds
 * entities from cursor columns. Positions 0 to 5 are numbered the same way in the binding code,
 * both readEntity methods and the Properties indexes, with the primary key first in each. After an
 * insert, greenDAO calls updateKeyAfterInsert so the entity carries its new row id, which getKey
 * and hasKey then report.
 */
package com.meltavan.hbhx.couple.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltavan.hbhx.couple.greendao.table.CertInfo;

import org.greenrobot.greendao.database.DatabaseStatement;

public class CertInfoDao extends org.greenrobot.greendao.AbstractDao<CertInfo, Long> {

    public static final String TABLENAME = "CERT_INFO";

    public CertInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CertInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement gets IF NOT EXISTS, so the call does nothing when the table
     * is already there; without it a second create fails. Because _id is AUTOINCREMENT, SQLite
     * never reuses the ids of deleted rows.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CERT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_UUID\" TEXT," +
                "\"ENTPRISE_ID\" TEXT," +
                "\"DEFAULT_CERT\" TEXT," +
                "\"AUTH_CERT\" TEXT," +
                "\"IDENTITY_TYPE\" TEXT" +
                ");");
    }

    /**
     * With ifExists the statement gets IF EXISTS, so dropping a table that is not there does not
     * throw.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CertInfo entity) {
        // Bindings are cleared first because the statement is reused. A null field skips its bind,
        // and the cleared slot is then written as NULL instead of keeping a value bound for the
        // previous entity.
        stmt.clearBindings();

        Long certId = entity.getCertId();
        if (certId != null) {
            // Statement parameters are 1-based, so index 1 is the key column. When the id is null
            // it stays unbound, and SQLite assigns a new id on insert.
            stmt.bindLong(1, certId);
        }

        String certName = entity.getCertName();
        if (certName != null) {
            stmt.bindString(2, certName);
        }

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }

        String issuer = entity.getIssuer();
        if (issuer != null) {
            stmt.bindString(4, issuer);
        }

        String validity = entity.getValidity();
        if (validity != null) {
            stmt.bindString(5, validity);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CertInfo entity) {
        stmt.clearBindings();

        Long certId = entity.getCertId();
        if (certId != null) {
            stmt.bindLong(1, certId);
        }

        String certName = entity.getCertName();
        if (certName != null) {
            stmt.bindString(2, certName);
        }

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }

        String issuer = entity.getIssuer();
        if (issuer != null) {
            stmt.bindString(4, issuer);
        }

        String validity = entity.getValidity();
        if (validity != null) {
            stmt.bindString(5, validity);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is non-zero when the row
        // comes from a join. The key is read from offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CertInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong on a NULL column returns 0
        // rather than null. A missing id therefore stays null instead of becoming 0.
        CertInfo entity = new CertInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CertInfo entity, int offset) {
        // Fills an existing instance rather than creating one; greenDAO uses this to refresh an
        // entity in place from the same column layout.
        entity.setCertId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerialNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIssuer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValidity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CertInfo entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Storing it in the entity lets
        // later update or delete calls address the new row.
        entity.setCertId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CertInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCertId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CertInfo entity) {
        // A null id means the entity has not been inserted yet. greenDAO's save uses this to
        // choose between insert and update.
        return entity.getCertId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the inserted row id back into the entity through
        // updateKeyAfterInsert.
        return true;
    }
    
    /** Properties of entity CertInfo.*/
    public static class Properties {
        /**
         * In each Property, the first argument is the column index used by readEntity, the boolean
         * marks the primary key, and the last argument is the column name used in generated SQL.
         * Conditions such as UserUuid.eq(...) compare against that column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property UserUuid = new org.greenrobot.greendao.Property(1, String.class, "userUuid", false, "USER_UUID");
        public final static org.greenrobot.greendao.Property EntpriseId = new org.greenrobot.greendao.Property(2, String.class, "entpriseId", false, "ENTPRISE_ID");
        public final static org.greenrobot.greendao.Property DefaultCert = new org.greenrobot.greendao.Property(3, String.class, "defaultCert", false, "DEFAULT_CERT");
        public final static org.greenrobot.greendao.Property AuthCert = new org.greenrobot.greendao.Property(4, String.class, "authCert", false, "AUTH_CERT");
        public final static org.greenrobot.greendao.Property IdentityType = new org.greenrobot.greendao.Property(5, String.class, "identityType", false, "IDENTITY_TYPE");
    }
    
}
