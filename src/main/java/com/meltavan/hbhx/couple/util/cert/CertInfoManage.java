/*
 * Keeps one local database row per personal certificate and one per user-and-enterprise pair,
 * reached through the DataHelperForCert held by the DBOperation singleton. The save methods look
 * the row up first and fill the key and identity columns only when creating it, so a later save
 * rewrites just the handle columns of the same row. The remove methods delete only a row that the
 * same lookup finds.
 */
package com.meltavan.hbhx.couple.util.cert;

import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForCert;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;

/**
 * 本地证书记录（CertInfo 表）：个人记录按用户UUID，企业记录按用户UUID和企业ID。
 * certName 存用户UUID，serialNumber 存企业ID，status 存身份类型（"1"个人，"0"企业）；
 * 个人的 validity 存类型1证书句柄、issuer 存类型2证书句柄，企业的 validity 存证书句柄
 */
public class CertInfoManage {

    private static final String IDENTITY_PERSON = "1";
    private static final String IDENTITY_ENTERPRISE = "0";

    /**
     * Fetched on every call rather than cached, so each operation uses whatever helper the
     * DBOperation singleton holds at that moment.
     */
    private static DataHelperForCert helper() {
        return DBOperation.getInstance().getCertHelper();
    }

    /**
     * 个人证书记录
     */
    public static CertInfo getCertInfoByName(String userUuid) {
        return helper().findAuthCert(userUuid);
    }

    /**
     * 企业证书记录
     */
    public static CertInfo getCertInfoByNumber(String userUuid, String entId) {
        return helper().findDefaultCert(userUuid, entId);
    }

    /**
     * 保存个人证书句柄
     */
    public static void savePersonCertInfo(String userUuid, String validity, String issuer) {
        // Reusing the found row keeps its stored certName and status; only a new row gets them set
        // here.
        CertInfo info = getCertInfoByName(userUuid);
        if (info == null) {
            info = new CertInfo();
            info.certName = userUuid;
            info.status = IDENTITY_PERSON;
        }
        info.validity = validity;
        info.issuer = issuer;
        // insertOrReplace2 receives either the loaded row or the new one, so repeated saves for
        // one user do not add rows.
        helper().insertOrReplace2(info);
    }

    /**
     * 保存企业证书句柄
     */
    public static void saveCompanyCertInfo(String userUuid, String entId, String validity) {
        CertInfo info = getCertInfoByNumber(userUuid, entId);
        if (info == null) {
            info = new CertInfo();
            info.certName = userUuid;
            info.serialNumber = entId;
            info.status = IDENTITY_ENTERPRISE;
        }
        info.validity = validity;
        helper().insertOrReplace2(info);
    }

    public static void removePersonCertInfo(String userUuid) {
        CertInfo info = getCertInfoByName(userUuid);
        if (info != null) {
            // A missing row is ignored, so a second removal does nothing.
            helper().delete2(info);
        }
    }

    public static void removeCertInfoByNumber(String userUuid, String entId) {
        CertInfo info = getCertInfoByNumber(userUuid, entId);
        if (info != null) {
            helper().delete2(info);
        }
    }
}
