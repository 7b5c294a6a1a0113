/*
 * Serves as the single entry point to the user, certificate and invoice-count tables. The
 * singleton takes DBManager's session once, at construction. Because of this, DBManager.init must
 * have run before the first getInstance call here. Otherwise the null session is kept and handed
 * to every helper, and a later init never reaches this instance. Each helper is built on first
 * request and then reused, so all three share that one session.
 */
package com.meltavan.hbhx.couple.greendao.core;

import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForCert;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForInvoiceCount;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForUser;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;

/**
 * 数据库业务管理类，操作数据库的对外入口
 */
public class DBOperation {

    /**
     * 单例
     */
    private static volatile DBOperation instance = null;
    /**
     * 数据库会话
     */
    private DaoSession daoSession = DBManager.getInstance().getDaoSession();
    /**
     * 用户表操作
     */
    private DataHelperForUser userHelper = null;
    /**
     * 证书表操作
     */
    private DataHelperForCert certHelper = null;
    /**
     * 开票信息操作
     */
    private DataHelperForInvoiceCount invoiceCountHelper = null;

    /**
     * 配置数据库, 单例
     *
     * @return DBOperation
     */
    public static DBOperation getInstance() {

        // The double check inside the lock keeps two threads from each creating an instance.
        if (instance == null) {
            synchronized (DBOperation.class) {
                if (instance == null) {
                    instance = new DBOperation();
                }
            }
        }

        return instance;
    }

    /**
     * 获取用户表操作
     *
     * @return
     */
    public DataHelperForUser getUserHelper() {

        // The helper is created once, with whatever session was captured, and every later call
        // returns that same object.
        if (userHelper == null) {
            userHelper = new DataHelperForUser(daoSession);
        }

        return userHelper;
    }

    /**
     * 获取证书表操作
     *
     * @return
     */
    public DataHelperForCert getCertHelper() {

        // Like the user helper, this is built on first use and reused afterwards.
        if (certHelper == null) {
            certHelper = new DataHelperForCert(daoSession);
        }

        return certHelper;
    }

    /**
     * 获取开票信息表操作
     *
     * @return
     */
    public DataHelperForInvoiceCount getInvoiceCountHelper() {

        // Also built once on first use and then reused.
        if (invoiceCountHelper == null) {
            invoiceCountHelper = new DataHelperForInvoiceCount(daoSession);
        }

        return invoiceCountHelper;
    }
}
