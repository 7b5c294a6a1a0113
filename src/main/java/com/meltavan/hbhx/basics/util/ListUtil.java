/*
 * Null-tolerant emptiness check for lists, so callers skip a separate null test.
 */
package com.meltavan.hbhx.basics.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
