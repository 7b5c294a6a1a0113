/*
 * Tracks wrong-password attempts in a stored counter record. The record is keyed by the current
 * user, or by user plus enterprise for enterprise users. A record that is missing, or last touched
 * 30 minutes or more ago, counts as zero and is reset, so even the two read methods write to
 * storage. Every method needs a current user from UserManager.
 */
package com.meltavan.hbhx.couple.util;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForInvoiceCount;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import java.util.Date;

//口令计数工具类
public class PasswordCountUtil {
    /**
     * 获取口令错误次数
     *
     * @return 口令错误次数
     */
    public static int getPasswordErrorCount() {
        int num;
        InvoiceCount invoiceCount = DBOperation.getInstance().getInvoiceCountHelper().findByKey(getUserKey());
        if (invoiceCount == null || isExpired(invoiceCount.getLastTime())) {
            resetPasswordErrorCount();
            num = 0;
        } else {
            num = invoiceCount.getCount();
        }
        return num;
    }

    /**
     * 口令是否允许填写
     *
     * @return 允许true 不允许false
     */
    public static boolean isPasswordAllowed() {
        boolean pwdAllowed = true;
        InvoiceCount invoiceCount = DBOperation.getInstance().getInvoiceCountHelper().findByKey(getUserKey());
        if (invoiceCount == null || isExpired(invoiceCount.getLastTime())) {
            resetPasswordErrorCount();
        } else {
            // A count of 4 still allows entry; 5 or more refuses it until the record ages past 30
            // minutes and is reset.
            if (invoiceCount.getCount() >= 5) {
                pwdAllowed = false;
            }
        }
        return pwdAllowed;
    }

    public static int refreshAndGetCount() {
        DataHelperForInvoiceCount helper = DBOperation.getInstance().getInvoiceCountHelper();
        InvoiceCount invoiceCount = helper.findByKey(getUserKey());
        if (invoiceCount == null || isExpired(invoiceCount.getLastTime())) {
            // 不存在或者距离上次输错超过30分钟，则重置
            resetPasswordErrorCount();
        }

        // The stale check runs first, so an expired tally is reset before this increment rather
        // than added to.
        return helper.incrementCount(getUserKey()); // 自增、更新时间、并返回
    }

    /**
     * 重置口令错误次数
     */
    public static void resetPasswordErrorCount() {
        DBOperation.getInstance().getInvoiceCountHelper().resetCount(getUserKey());
    }

    private static String getUserKey() {
        User user = UserManager.getInstance().getCurrentUser();
        // Enterprise users get uuid and enterprise id concatenated, e.g. "u1" and "e9" give
        // "u1e9", so each enterprise keeps its own tally; the leading "" forces string
        // concatenation.
        return UserManager.getInstance().isEnterpriseUser() ? "" + user.userUuid + user.entpriseId : "" + user.userUuid;
    }

    private static boolean isExpired(long lastTime) {
        long nowTime = new Date().getTime();
        // 30 minutes is 1,800,000 ms; exactly 30 minutes already counts as expired because the
        // test is >=.
        return (nowTime - lastTime) >= 30 * 60 * 1000; // 距离上次输错超过30分钟，需要重置
    }

}
