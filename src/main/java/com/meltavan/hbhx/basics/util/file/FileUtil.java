/*
 * Static file helpers for an Android app: they locate app-private and external storage, write
 * Base64 payloads to disk, read files back as Base64, and do small path-string work. The two
 * stream methods report failure through their return values (false or an empty string) rather than
 * by throwing. Both close their stream in a finally block through closeQuietly.
 */
package com.meltavan.hbhx.basics.util.file;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 应用私有文件目录
     */
    public static String getAppFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 外部存储根目录；未挂载时为空串
     */
    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Any state other than mounted, including mounted read-only, yields the empty string
            // rather than a path.
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Base64内容解码后写入 dir/fileName，目录不存在时创建；成功返回true
     */
    public static boolean saveFile(String dir, String fileName, String base64) {
        OutputStream out = null;
        try {
            // Decoding runs before any directory is touched, so malformed Base64 (an
            // IllegalArgumentException, caught as a RuntimeException) leaves the disk unchanged.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File folder = new File(dir);
            // The exists check keeps an already present folder from counting as a failure, because
            // mkdirs returns false when it creates nothing; mkdirs also creates missing parents.
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            // An existing file of the same name is overwritten, not appended to.
            out = new FileOutputStream(new File(folder, fileName));
            out.write(bytes);
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 读取文件并编码为不换行的Base64
     */
    public static String readBase64FromFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length reported when the stream is opened; an empty
            // file gives an empty array and an empty Base64 string.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // A loop is needed because read may return fewer bytes than asked for; it stops at end
            // of stream or when the buffer is full, and offset counts the bytes that actually
            // arrived.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            // Only the first offset bytes are encoded, so a file that shrank during the read adds
            // no trailing zero bytes.
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 前缀 + 当前毫秒时间 + 后缀，如 p_1500000000000.jpg
     */
    public static String generateTimestampedPath(String prefix, String suffix) {
        return prefix + System.currentTimeMillis() + suffix;
    }

    /**
     * 最后一个点之后的扩展名，没有点时为空串
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last separator belongs to a directory name, so "a.b/c" yields no
        // extension; a trailing dot, as in "name.", yields an empty string.
        if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return path.substring(dot + 1);
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /**
     * Close errors are swallowed so they cannot replace the result already chosen in the try
     * block.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
