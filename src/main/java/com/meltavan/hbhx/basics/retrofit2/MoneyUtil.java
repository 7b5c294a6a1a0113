/*
 * Converts a cent amount given as text to yuan text by dividing by 100 with BigDecimal. For
 * example, "1234" gives "12.34" and "100" gives "1"; a null or non-numeric input gives "".
 */
package com.meltavan.hbhx.basics.retrofit2;

import java.math.BigDecimal;

/**
 * 描述：金额单位转换 分到元
 */
public class MoneyUtil {
    /**
     * 单位金额分转元
     *
     * @param centsMoney 以分为单位的金额
     * @return 以元为单位的金额，转换失败时返回空字符串
     */
    public static String centsToYuan(String centsMoney) {
        String result = "";
        try {
            result = BigDecimal.valueOf(Long.valueOf(centsMoney)).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
