package com.evvilio.filepickerlibrary;

import android.graphics.drawable.Drawable;

/**
 * 选择参数：SelectCreator 写入，选择页面读取
 */
public final class SelectOptions {

    /** 浏览的起始目录；为空时从外部存储根目录开始 */
    public static String rootDir;

    private static SelectOptions current = new SelectOptions();

    public int maxCount = 1;
    public boolean singleMode = true;
    public boolean multiMode;
    public boolean showCamera;
    public boolean cameraMode;
    public boolean showIcon;
    public Drawable icon;
    /** 允许的后缀（不带点，不分大小写）；为空时不过滤 */
    public String[] suffixes;
    public int themeId;
    public String title;
    public int requestCode;

    private SelectOptions() {
    }

    /**
     * Starts a fresh set of options with the defaults; the picker screens read it through
     * getCurrent.
     */
    public static SelectOptions getInstance() {
        current = new SelectOptions();
        return current;
    }

    /** 最近一次 getInstance 得到的参数 */
    public static SelectOptions getCurrent() {
        return current;
    }
}
