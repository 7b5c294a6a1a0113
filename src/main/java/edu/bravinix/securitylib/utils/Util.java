/*
 * Checks the APK's integrity by comparing the CRC-32 stored for classes.dex in the installed
 * package archive with an expected decimal value.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {
    public static boolean verifyDexChecksum(Context context, String strCrc) {
        boolean bFlag = false;
        // Parsed before the try, so a non-decimal strCrc throws NumberFormatException to the
        // caller instead of returning false.
        Long nCrc = Long.parseLong(strCrc);
        // Get apk path
        String strSourceDir = context.getPackageCodePath();
        ZipFile zipfile = null;
        try {
            // 读取 apk 文件中 classes.dex 文件的 crc 校验值
            zipfile = new ZipFile(strSourceDir);
            ZipEntry dexentry = zipfile.getEntry("classes.dex");
            System.out.println("classes.dexcrc=" + dexentry.getCrc());
            if (dexentry.getCrc() == nCrc) {
                bFlag = true;
            }

        } catch (IOException e) {
            // An unreadable archive leaves bFlag false, so the check reports a mismatch.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bFlag;
    }
}
