/*
 * Keeps a single cache file under the app's files directory in eAccount/Log, and reads or
 * overwrites it as a whole. findLogFile only locates an existing file. saveLog falls back to
 * createLogFile, which deletes any old file and creates an empty one, and then writeFile replaces
 * the file's contents. readLog returns an empty string when the file is absent, so callers cannot
 * tell a missing file from an empty one.
 */
package cn.com.chinatelecom.account.log;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class LogFile {

    public static String readLog(Context context) {
        String log = "";
        File file = findLogFile(context);
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        // A null context or an absent file skips reading and returns the empty string.
        if(file != null && file.exists()) {
            try {
                inputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are appended without separators, so a file holding ab and cd on two
                    // lines reads back as abcd.
                    sb.append(line);
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            // 读取出错时返回已读到的部分
            log = sb.toString();
        }
        return log;
    }

    /**
     * Each call replaces the whole file. Passing an empty or null string truncates it to zero
     * bytes, which is how callers empty the cache.
     */
    public static void saveLog(Context context, String log) {
        File file = findLogFile(context);
        // If creation also fails, file stays null and writeFile then does nothing.
        if(file == null || !file.exists()) {
            file = createLogFile(context);
        }
        writeFile(file, log);
    }

    private static void writeFile(File file, String content) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        if (file != null && file.exists()) {
            try {
                // false selects overwrite mode, so earlier contents are discarded rather than
                // appended to.
                fileWriter = new FileWriter(file, false);  // 构造FileWriter对象
                bufferedWriter = new BufferedWriter(fileWriter);  // 构造BufferedWriter对象
                if (TextUtils.isEmpty(content)) {
                    bufferedWriter.write("");  // 写内容
                } else {
                    bufferedWriter.write(content);  // 写内容
                }
                bufferedWriter.flush();  // 写入文件
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Returns a freshly created empty file, or null when context is null or any step throws. An
     * existing file is deleted first and then recreated.
     */
    private static File createLogFile(Context context) {
        File file = null;
        if (context != null) {
            try {
                File dirFile = null;
                String logFilePath = context.getFilesDir() + "/eAccount/Log/";
                File logDir = new File(logFilePath);
                // The boolean result of mkdirs is ignored; if the directory still does not exist,
                // createNewFile throws and null is returned.
                if (!logDir.exists()) {
                    logDir.mkdirs();  // 创建
                }
                dirFile = new File(logDir, "ipa_ol.ds");  //文件
                if(dirFile != null && dirFile.exists()) {
                    dirFile.delete();
                }
                dirFile.createNewFile();
                file = dirFile;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }

    /**
     * Only builds File objects and checks existence, creating nothing. Returns null when the
     * context is null or when the directory or the file is missing.
     */
    private static File findLogFile(Context context) {
        File file = null;
        if (context != null) {
            try {
                File dirFile = null;
                String logFilePath = context.getFilesDir() + "/eAccount/Log/";
                File logDir = new File(logFilePath);
                if (logDir.exists()) {
                    dirFile = new File(logDir, "ipa_ol.ds");  //文件
                    if(dirFile != null && dirFile.exists()) {
                        file = dirFile;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }

}
