/*
 * Keeps one process-wide DaoSession for the app's encrypted database file. getInstance builds the
 * manager lazily. init must run before getDaoSession is used, or that getter returns null. Only
 * the first init opens the database and creates the session. After that, any further init call is
 * ignored, so the database name and password stay as they were first set.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.content.Context;

import com.meltavan.hbhx.couple.greendao.gen.DaoMaster;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;

/**
 * GreenDao管理类
 */
public class DBManager {

    /** 单例对象 */
    private static volatile DBManager instance = null;

    /** 会话 */
    private DaoSession daoSession = null;

    /**
     * 配置数据库,单例
     * @return
     */
    public static DBManager getInstance(){

        // Double-checked locking: the volatile field lets most calls skip the lock, and the second
        // check stops two racing threads from each creating a manager.
        if(instance == null){
            synchronized (DBManager.class){

                if(instance == null){
                    instance = new DBManager();
                }
            }
        }

        return instance;
    }

    /**
     * GreenDao初始化
     * @param context 上下文环境
     */
    public void init(Context context){

        // The file name is fixed, so every caller opens the same database.
        initDaoSession(context, "aisinohbhx.db");
    }

    public DaoSession getDaoSession(){

        return daoSession;
    }

    /**
     * 初始化数据库会话
     * @param context 上下文环境
     */
    private void initDaoSession(Context context, String dbName) {

        // Once a session exists, this returns without opening the database again.
        if(daoSession == null){

            synchronized (DBManager.class){

                if(daoSession == null){
                    //使用解密的openhelper类
                    DaoMaster daoMaster = new DaoMaster(createOpenHelper(context, dbName).getEncryptedWritableDb("hx^ocen"));
                    daoSession = daoMaster.newSession();
                }
            }
        }
    }

    /**
     * 构建OpenHelper
     * @param context
     * @param dbName
     * @return
     */
    private DaoMaster.OpenHelper createOpenHelper(Context context, String dbName) {

        return new ReleaseOpenHelper(context, dbName);
    }
}
