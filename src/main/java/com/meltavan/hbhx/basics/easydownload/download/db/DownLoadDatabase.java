/*
 * Stores download records in one SQLite table through DatabaseHelper and reads them back as
 * DownLoadEntity objects. Each public method is synchronized on the instance. Each one opens a
 * database from the helper, runs one of the SQL strings held in the nested DownLoad class, and
 * closes it before returning, so no connection is held between calls. Rows are keyed by the
 * autoincrement _id, which insertAndFind hands back and updateDowned and deleteById then take.
 * deleteByUrl is built from queryByUrl plus one deleteById per row.
 */
package com.meltavan.hbhx.basics.easydownload.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDatabase {
    private final DatabaseHelper databaseHelper;

    public DownLoadDatabase(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Inserts a row and then re-reads it by url and start to learn the generated _id, because
     * execSQL returns nothing. The insert column list leaves out downed, so a new row starts with
     * it NULL. The re-select has no ordering and only the first row is read, so if an earlier row
     * shares the same url and start, that older row may be returned instead. Returns null when no
     * row matches.
     */
    public synchronized DownLoadEntity insertAndFind(String url, int start, int end, int total, String saveName, String lastModify) {
        String sql = DownLoad.insertSql;

        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{url, start, end, total, saveName, lastModify});

        DownLoadEntity entity = null;
        Cursor cursor = db.rawQuery(DownLoad.selectByUrlAndStartSql,
                new String[]{url, String.valueOf(start)});

        // moveToNext on a fresh cursor moves to the first row; false means the result is empty and
        // entity stays null.
        if (cursor.moveToNext()) {
            entity = new DownLoadEntity();
            entity.url = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.urlColumn));
            entity.start = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.startColumn));
            entity.end = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.endColumn));
            entity.id = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.idColumn));
            entity.downed = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.downedColumn));

            entity.total = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.totalColumn));
            entity.saveName = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.saveNameColumn));
            entity.lastModify = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.lastModifyColumn));
        }

        // The cursor is closed before the database so its resources are released while the
        // connection is still open.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return entity;
    }

    /**
     * Writes entity.downed into the row whose _id is entity.id. The id must come from
     * insertAndFind or queryByUrl; an id with no row updates nothing and raises no error.
     */
    public synchronized void updateDowned(DownLoadEntity entity) {
        String sql = DownLoad.updateDownedSql;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{entity.downed,
                String.valueOf(entity.id)});
        db.close();
    }

    /**
     * Deletes at most one row, since _id is the primary key; an unknown id is a no-op.
     */
    public synchronized void deleteById(int id) {
        String sql = DownLoad.deleteByIdSql;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL(sql, new Integer[]{id});
        db.close();
    }

    /**
     * 删除表中所有的数据
     */
    public synchronized void deleteAll() {
        String sql = DownLoad.deleteAllSql;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Deletes every row for the url one at a time. queryByUrl and each deleteById open and close
     * the database themselves. The nested synchronized calls re-enter this instance's monitor,
     * which Java allows. A null or empty url is looked up as "" by queryByUrl.
     */
    public synchronized void deleteByUrl(String url) {
        List<DownLoadEntity> entities = queryByUrl(url);
        if (entities.size() > 0) {
            for (DownLoadEntity entity : entities) {
                deleteById(entity.id);
            }
        }
    }

    /**
     * Returns all rows whose url equals the argument, as a new list that is empty, not null, when
     * nothing matches.
     */
    public synchronized List<DownLoadEntity> queryByUrl(String url) {
        // Null or empty input is replaced by "" so the bind argument handed to rawQuery is never
        // null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        List<DownLoadEntity> entities = new ArrayList<>();
        Cursor cursor = db.rawQuery(DownLoad.selectByUrlSql,
                new String[]{url});

        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            DownLoadEntity entity = new DownLoadEntity();
            entity.url = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.urlColumn));
            entity.start = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.startColumn));
            entity.end = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.endColumn));
            entity.id = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.idColumn));
            entity.downed = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.downedColumn));

            entity.total = cursor.getInt(cursor
                    .getColumnIndex(DownLoad.Columns.totalColumn));
            entity.saveName = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.saveNameColumn));
            entity.lastModify = cursor.getString(cursor
                    .getColumnIndex(DownLoad.Columns.lastModifyColumn));
            entities.add(entity);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return entities;
    }

    /**
     * Closes whatever database the helper has open; each method above already closes its own
     * handle.
     */
    public synchronized void close() {
        this.databaseHelper.close();
    }

    /**
     * Holds the table name, column names and every SQL string used by the outer class, so the
     * schema and the queries stay in one place.
     */
    public static final class DownLoad {
        /**
         * 数据库表名
         */
        public static final String tableName = "kk_download";

        /**
         * 建表字段
         */
        public static final class Columns {
            /**
             * Primary key with autoincrement; this is the id used by updateDowned and deleteById.
             */
            public static final String idColumn = "_id";
            public static final String urlColumn = "url";
            public static final String startColumn = "start";
            public static final String endColumn = "end";
            /**
             * Not set by the insert; only updateDowned writes this column.
             */
            public static final String downedColumn = "downed";
            public static final String totalColumn = "total";
            public static final String saveNameColumn = "saveName";
            public static final String lastModifyColumn = "lastModify";
        }

        /**
         * 创建表SQL语句
         */
        public static final String createTableSql = "create table " + tableName
                + " (" + Columns.idColumn
                + " integer primary key autoincrement,"
                + Columns.urlColumn + " varchar(200)," + Columns.startColumn
                + " INTEGER," + Columns.endColumn + " INTEGER,"
                + Columns.totalColumn + " INTEGER," + Columns.downedColumn
                + " INTEGER," + Columns.lastModifyColumn + " varchar(200),"
                + Columns.saveNameColumn + " varchar(200))";

        /**
         * 删除表SQL语句
         */
        public static final String dropTableSql = "drop table if exists "
                + tableName;

        /**
         * 更新已下载量SQL
         */
        public static final String updateDownedSql = "update " + tableName
                + " set " + Columns.downedColumn + "=?  " + "where "
                + Columns.idColumn + "=?";

        /**
         * 按id删除SQL
         */
        public static final String deleteByIdSql = "delete from " + tableName
                + " where " + Columns.idColumn + "=?";

        /**
         * 按Url地址查询数据库SQL
         */
        public static final String selectByUrlSql = "select * from "
                + tableName + " where " + Columns.urlColumn + "=?";

        /**
         * 按Url地址和起始位置查询数据库SQL
         */
        public static final String selectByUrlAndStartSql = "select * from "
                + tableName + " where " + Columns.urlColumn + "=? and "
                + Columns.startColumn + "=?";

        /**
         * 删除全部数据SQL
         */
        public static final String deleteAllSql = "delete from " + tableName;

        /**
         * 插入SQL语句
         */
        public static final String insertSql = String.format(
                "insert into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)",
                tableName, Columns.urlColumn, Columns.startColumn,
                Columns.endColumn, Columns.totalColumn,
                Columns.saveNameColumn, Columns.lastModifyColumn);

    }
}
