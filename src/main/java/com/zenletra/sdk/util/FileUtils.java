/*
 * Small java.io helpers for whole-file reads and writes. Failures are reported as null or false
 * instead of exceptions.
 */
package com.zenletra.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 文件不存在或读取失败时返回 null.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        // A directory or missing path also gives null.
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The whole file is read into one array whose size is the length cast to int.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 需要时创建上级目录; 覆盖原有内容.
     */
    public static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File dir = file.getParentFile();
        // The parent directories are created first; if mkdirs fails, nothing is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates an existing file, so a failed write can leave it shorter than
        // before.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(String path) {
        // False when the file is missing or is a non-empty directory.
        return new File(path).delete();
    }
}
