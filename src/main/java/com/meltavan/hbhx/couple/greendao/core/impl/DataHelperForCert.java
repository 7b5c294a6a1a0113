/*
 * Gives the certificate table a helper whose DAO comes from the session passed in at construction,
 * and adds two lookups by user. The enterprise-scoped lookup filters on IDENTITY_TYPE "0", and the
 * user-only lookup filters on "1". Each returns the first matching row, or null when none matches.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.greendao.gen.CertInfoDao;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DataHelperForCert extends BaseDatabaseHelper<CertInfo, Long> {

    private DaoSession session;

    public DataHelperForCert(DaoSession session) {
        this.session = session;
    }

    @Override
    protected AbstractDao<CertInfo, Long> getDao() {
        return session.getCertInfoDao();
    }

    public CertInfo findDefaultCert(String userUuid, String enterId) {
        // Conditions passed together to where are combined with AND. No order is set, so if
        // several rows match, the one returned first depends on the database's default row order.
        List<CertInfo> certs = queryBuilder2().where(CertInfoDao.Properties.UserUuid.eq(userUuid)
                , CertInfoDao.Properties.EntpriseId.eq(enterId)
                , CertInfoDao.Properties.IdentityType.eq("0")).list();
        return (certs!=null && !certs.isEmpty()) ? certs.get(0) : null;
    }

    public CertInfo findAuthCert(String userUuid) {
        List<CertInfo> certs = queryBuilder2().where(CertInfoDao.Properties.UserUuid.eq(userUuid)
                , CertInfoDao.Properties.IdentityType.eq("1")).list();
        return (certs!=null && !certs.isEmpty()) ? certs.get(0) : null;
    }
}
