/*
 * Computes the size of a file, or the summed size of all files under a folder, in the requested
 * unit.
 */
package com.evvilio.filepickerlibrary.util;

import java.io.File;

public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * 文件或文件夹（含子文件）的大小，保留两位小数
     *
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = sizeOf(new File(filePath));
        // Values of sizeType below 1 also give bytes. Example: 1536 bytes with sizeType 2 gives
        // 1.5; rounding to two decimals happens after the conversion.
        double size = bytes / Math.pow(1024, Math.max(0, sizeType - 1));
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
