/*
 * Runs the schema upgrade for the greenDAO database. When the stored version is older than the
 * code's, onUpgrade runs an empty pre-migration hook and then hands the user, invoice-count and
 * certificate DAO tables to MigrationHelper. After that, it creates any table still missing. New
 * databases go through the inherited creation path, and this class's own code runs only on
 * upgrade.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavan.hbhx.couple.greendao.gen.CertInfoDao;
import com.meltavan.hbhx.couple.greendao.gen.DaoMaster;
import com.meltavan.hbhx.couple.greendao.gen.InvoiceCountDao;
import com.meltavan.hbhx.couple.greendao.gen.UserDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库OpenHelper，升级时迁移已有数据表并重建缺失的表
 */
public final class ReleaseOpenHelper extends DaoMaster.OpenHelper {

    private Context context;

    public ReleaseOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The steps must run in this order: the hook, then table migration, then table creation.
        migrateBefore(db, oldVersion, newVersion);
        migrateTables(db, oldVersion, newVersion);
        // Passing true creates tables only if they are absent, so tables that were just migrated
        // keep their data, while tables for entities outside the migrated list are still created.
        DaoMaster.createAllTables(db, true);
    }

    /**
     * 数据库版本升级之前的操作，预留
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    private void migrateBefore(Database db, int oldVersion, int newVersion) {
    }

    /**
     * 数据库版本升级时迁移数据表
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    private void migrateTables(Database db, int oldVersion, int newVersion) {
        MigrationHelper.getInstance().migrate(db, UserDao.class, InvoiceCountDao.class, CertInfoDao.class);
    }
}
