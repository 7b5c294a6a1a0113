/*
 * Reads a whole file into one Base64 string, and hands a file to an installed viewer through a
 * content URI.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PDF 文件工具
 */
public class PdfUtil {

    /**
     * 文件内容的 Base64（不换行）；读不了时返回 null
     */
    public static String fileToBase64(File file) {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            // read may return fewer bytes than asked, so it loops until the buffer is full or end
            // of file returns -1.
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 用手机上的 PDF 应用打开文件
     */
    public static void openPdf(Context context, File file) {
        // The authority must match a FileProvider the app declares, and the file must lie under
        // its paths, or this call throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer open the URI; NEW_TASK allows a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "打开PDF").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
