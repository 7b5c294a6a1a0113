/*
 * Serves as the entry point to the greenDAO schema: it knows the three tables, opens the database
 * through an open helper, and creates sessions, each with its own DAOs. openSession builds a
 * DevOpenHelper, gets a writable database, wraps it in a DaoMaster and returns a new session with
 * session-scoped identity. The constructor registers each DAO class so that newSession can look up
 * their configurations by class.
 */
package com.meltavan.hbhx.couple.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * This version is passed to the open helper. Raising it makes an existing database go through
     * onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        CertInfoDao.createTable(db, ifNotExists);
        InvoiceCountDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        CertInfoDao.dropTable(db, ifExists);
        InvoiceCountDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means a plain CREATE TABLE. onCreate runs either on a new database or,
            // from DevOpenHelper, right after every table was dropped, so no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps tables that are missing from the old schema from failing the
            // upgrade; the tables are then rebuilt through onCreate, and stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession openSession(Context context, String dbName) {
        // Each call builds a fresh helper, master and session, so entities cached in one returned
        // session are not seen by another.
        Database db = new DevOpenHelper(context, dbName).getWritableDb();
        DaoMaster master = new DaoMaster(db);
        return master.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads by DAO class. A DAO left out
        // here would give the session constructor a null config to clone.
        registerDaoClass(UserDao.class);
        registerDaoClass(CertInfoDao.class);
        registerDaoClass(InvoiceCountDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With IdentityScopeType.Session, each session caches loaded entities by key, so loading
        // the same key twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
