/*
 * Rebuilds greenDAO tables to their current schema while keeping their data. migrate makes four
 * passes over the same DAO list, in this order: it copies each existing table into a temporary
 * snapshot, drops all the tables, recreates them through each DAO's static createTable, and
 * finally copies back the shared columns and drops the snapshots. The snapshots, found by table
 * name plus the suffix, are the only state passed between passes.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级迁移：先把各表数据复制到临时表，按新结构重建表，再把新旧表共有的列复制回来
 */
public final class MigrationHelper {

    /**
     * The snapshot name is the table name plus this suffix, e.g. USER becomes USER_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile MigrationHelper instance;

    private MigrationHelper() {
    }

    public static MigrationHelper getInstance() {
        if (instance == null) {
            synchronized (MigrationHelper.class) {
                if (instance == null) {
                    instance = new MigrationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 迁移给出的表
     */
    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // The snapshot must exist before dropTable runs, and restoreData needs the empty tables
        // that createTable makes.
        generateTempTables(db, daoClasses);
        // true adds IF EXISTS, so a table that was never created does not fail the drop;
        // createTable gets false, which works because every table is gone by then.
        invokeTableMethod(db, "dropTable", true, daoClasses);
        invokeTableMethod(db, "createTable", false, daoClasses);
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            // A missing table has no data to keep; with no snapshot made, restoreData skips it
            // too.
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            // TEMPORARY tables live only on this connection and are listed in sqlite_temp_master,
            // which tableExists also searches.
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> common = new ArrayList<>();
            // Shared columns keep new-schema order; old-only columns are lost and new-only ones
            // take their defaults. Example: old (_id, TOKEN) and new (_id, TOKEN, DUTY_PARAGRAPH)
            // give INSERT INTO "USER" ("_id","TOKEN") SELECT "_id","TOKEN" FROM "USER_TEMP".
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            if (!common.isEmpty()) {
                String columns = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // Two rows come back, one count per catalog; either count above zero means the table
            // exists.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name = ?"
                    + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE name = ?",
                    new String[]{tableName, tableName});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 reads no rows but still reports the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void invokeTableMethod(Database db, String methodName, boolean flag,
                                          Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // Only methods declared on the DAO class itself are found, and a null target
                // requires them to be static; any failure, SQL errors included, is rethrown
                // unchecked.
                daoClass.getDeclaredMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(methodName + " failed for " + daoClass.getSimpleName(), e);
            }
        }
    }
}
