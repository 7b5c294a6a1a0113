package com.meltavan.hbhx.basics.util;

/**
 * 构建类型查询
 */
public final class BuildUtil {

    /**
     * 构建类型由系统属性 isme.debug 给出（未设置时为发布构建）
     */
    private static final boolean DEBUG_BUILD = Boolean.getBoolean("isme.debug");

    private BuildUtil() {
    }

    public static boolean isDebugBuild() {
        return DEBUG_BUILD;
    }
}
