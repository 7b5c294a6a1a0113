/*
 * Bottom-dialog menu item that carries a title, its colour as an int and an int type.
 */
package com.meltavan.hbhx.couple.entity;

public class BottomDialogMenuEntity {
    /**
     * This form leaves type at its default of 0, so a distinct type needs the three-argument
     * constructor.
     */
    public BottomDialogMenuEntity(int titleColor, String titleName) {
        this.titleColor = titleColor;
        this.titleName = titleName;
    }

    public BottomDialogMenuEntity(int titleColor, String titleName, int type) {
        this.titleColor = titleColor;
        this.titleName = titleName;
        this.type = type;
    }

    public int titleColor;
    public String titleName;
    public int type;
}
