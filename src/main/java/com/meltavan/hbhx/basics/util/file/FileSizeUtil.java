/*
 * Converts a file's byte length into a chosen unit by plain division, so the result is fractional;
 * for example, 1572864 bytes in MB gives 1.5.
 */
package com.meltavan.hbhx.basics.util.file;

import java.io.File;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    public enum SizeEnum {
        MB(1024 * 1024);

        private final long bytes;

        SizeEnum(long bytes) {
            this.bytes = bytes;
        }
    }

    /**
     * 文件大小换算为给定单位，不存在的文件为0
     */
    public static double getSizeInUnit(String path, SizeEnum unit) {
        return (double) new File(path).length() / unit.bytes;
    }
}
