/*
 * Shows a PopupWindow as a drop-down under an anchor view, passing the pixel offsets straight to
 * showAsDropDown; a positive yoff moves it further down.
 */
package com.meltavan.hbhx.basics.util.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow显示工具
 */
public class PopupWindowUtil {

    /**
     * 显示在anchor下方，左上角对齐anchor左下角并偏移xoff/yoff像素
     */
    public static void showBelowView(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
