/*
 * Builds directory path strings for stored images and PDFs in three forms: under the app files
 * path from FileUtil, under Download/itsme on external storage, or as that Download/itsme tail
 * alone with a leading separator. Each method only concatenates strings; none creates or checks a
 * directory.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;

import com.meltavan.hbhx.basics.util.file.FileUtil;

import java.io.File;

/**
 * 公共工具类
 *
 */
public class CommonUtil {

    /** App根目录 */
    public static final String APP_FOLDER = "itsme";
    /** PDF存储目录 */
    public static final String PDF_FOLDER = "pdf";
    /** 图片存储目录 */
    public static final String IMG_FOLDER = "img";

    /**
     * With a files path P this returns P/img; no trailing separator is added, so a file name needs
     * its own separator in front.
     */
    public static String getImageDir(Context context) {
        return FileUtil.getAppFilesPath(context) + File.separator + IMG_FOLDER;
    }

    /** 公共下载目录 */
    public static final String DOWNLOAD_FOLDER = "Download";

    /**
     * On a system using '/', this is the external storage path followed by /Download/itsme/img;
     * getRelativeImageDir returns the same tail without the storage prefix.
     */
    public static String getExternalImageDir() {
        return (FileUtil.getExternalStoragePath() + File.separator + DOWNLOAD_FOLDER + File.separator +
                APP_FOLDER + File.separator + IMG_FOLDER);
    }

    public static String getPdfDir(Context context) {
        return FileUtil.getAppFilesPath(context) + File.separator + PDF_FOLDER;
    }

    public static String getExternalPdfDir() {
        return (FileUtil.getExternalStoragePath() + File.separator + DOWNLOAD_FOLDER + File.separator +
                APP_FOLDER + File.separator + PDF_FOLDER);
    }

    public static String getRelativePdfDir() {
        return (File.separator + DOWNLOAD_FOLDER + File.separator +
                APP_FOLDER + File.separator + PDF_FOLDER);

    }

    public static String getRelativeImageDir() {
        return (File.separator + DOWNLOAD_FOLDER + File.separator +
                APP_FOLDER + File.separator + IMG_FOLDER);
    }

}
