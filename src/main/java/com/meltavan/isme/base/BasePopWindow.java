/*
 * Adds nothing to PopupWindow; it only gives subclasses a shared base type.
 */
package com.meltavan.isme.base;

import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {
}
