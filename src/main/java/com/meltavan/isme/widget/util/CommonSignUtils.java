package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.couple.util.cert.CertUtils;

/**
 * 公共签名
 */
public class CommonSignUtils {

    /**
     * 公共签名，模式固定为 2
     *
     * @param certData 证书数据
     * @param userId   用户 ID
     * @param certKind 证书类型，"0" 为企业证书，其余为个人证书
     * @param keyWord  待签名数据
     * @param signType 签名类型
     */
    public static void signCert(final Context context, String certData
            , String userId, String certKind, String keyWord
            , int signType, Dialog dialog
            , DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {
        // Mode is fixed at 2 here. Company signing ignores it.
        dispatchSign(context, 2, certData, userId, certKind, keyWord, signType, dialog, dialogInfo, listener);
    }

    /**
     * 公共签名，按证书类型分发到企业或个人签名
     *
     * @param mode     模式，仅个人证书使用
     * @param certData 证书数据
     * @param userId   用户 ID，仅企业证书使用
     * @param certKind 证书类型，"0" 为企业证书，其余为个人证书
     * @param keyWord  待签名数据
     * @param signType 签名类型
     */
    public static void dispatchSign(Context context, int mode, String certData
            , String userId, String certKind, String keyWord
            , int signType, Dialog dialog
            , DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        // The null-safe comparison sends a null or any value other than "0" down the personal
        // route.
        if ("0".equals(certKind)) {//企业
            // userId is passed only on this path; mode only on the personal one.
            CompanySignUtils.startCompanySign(context, certData, userId, keyWord, signType, dialog, dialogInfo, listener);
        } else {//个人证书
            PersonSignUtils.startPersonSign(context, mode, certData, keyWord, signType, dialog, dialogInfo, listener);
        }
    }

}
