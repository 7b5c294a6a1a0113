/*
 * Carries a PDF rendered as Base64-encoded images, plus the width and height at which to show
 * them.
 */
package com.meltavan.hbhx.couple.entity;

public class PdfToImagesEntity {

    /**
     * Base64转码后的List集合
     */
    public String[] base64List;
    /**
     * 图片展示宽度
     */
    public int width;
    /**
     * 图片展示高度
     */
    public int height;

}
