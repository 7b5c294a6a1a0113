/*
 * Holds one DAO per entity type for a single session, each built from its own copy of the
 * configuration the DaoMaster registered. Copying the config gives the session a private identity
 * scope, so entity caches are not shared between sessions. Helpers get their DAOs through the
 * getters. registerDao lets the base session route calls that take an entity to the right DAO by
 * the entity's class.
 */
package com.meltavan.hbhx.couple.greendao.gen;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final DaoConfig userConfig;
    private final DaoConfig certInfoConfig;
    private final DaoConfig invoiceCountConfig;

    private final UserDao userDao;
    private final CertInfoDao certInfoDao;
    private final InvoiceCountDao invoiceCountDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone leaves the master's shared config untouched; initIdentityScope then attaches a
        // cache of the requested type to this copy only.
        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        certInfoConfig = daoConfigMap.get(CertInfoDao.class).clone();
        certInfoConfig.initIdentityScope(type);

        invoiceCountConfig = daoConfigMap.get(InvoiceCountDao.class).clone();
        invoiceCountConfig.initIdentityScope(type);

        userDao = new UserDao(userConfig, this);
        certInfoDao = new CertInfoDao(certInfoConfig, this);
        invoiceCountDao = new InvoiceCountDao(invoiceCountConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods that take an entity or
        // an entity class find the right DAO.
        registerDao(User.class, userDao);
        registerDao(CertInfo.class, certInfoDao);
        registerDao(InvoiceCount.class, invoiceCountDao);
    }
    
    /**
     * Empties each DAO's entity cache so the next load reads from the database instead of
     * returning a cached object. Stored rows are not touched.
     */
    public void clearAllIdentityScopes() {
        userConfig.clearIdentityScope();
        certInfoConfig.clearIdentityScope();
        invoiceCountConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CertInfoDao getCertInfoDao() {
        return certInfoDao;
    }

    public InvoiceCountDao getInvoiceCountDao() {
        return invoiceCountDao;
    }

}
