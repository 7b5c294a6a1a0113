/*
 * Limits the inherited recursive scan to image files by returning a fixed list of image suffixes.
 */
package com.evvilio.filepickerlibrary.activity;

/**
 * 选择图片：扫描起始目录及其子目录下的图片文件，选择方式同目录浏览
 */
public class SelectPictureActivity extends SelectFileByScanActivity {

    /**
     * Matched case-insensitively after a dot, so PHOTO.JPG counts.
     */
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    @Override
    protected String[] suffixes() {
        return IMAGE_SUFFIXES;
    }
}
