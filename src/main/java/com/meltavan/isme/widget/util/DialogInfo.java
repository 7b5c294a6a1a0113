/*
 * Carries the title and optional content text for a dialog. The one-argument constructor leaves
 * content null.
 */
package com.meltavan.isme.widget.util;

/**
 * 对话框提示信息
 */
public class DialogInfo {
    public String title;
    public String content;

    public DialogInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public DialogInfo(String title) {
        this.title = title;
    }
}
