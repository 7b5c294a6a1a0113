/*
 * Only the platform's own window flags are used, with none of the library's handling for
 * particular vendor systems.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary; its successor is AndroidX only): a
 * translucent status bar with dark or light icons, and an optional keyboard watcher that pads the
 * content above the soft keyboard and reports its height.
 */
public final class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int lastKeyboardHeight;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status bar icons need Android 6.0. */
    public static boolean isSupportStatusBarDarkFont() {
        // The library also reports dark icons as supported on some vendor systems below Android
        // 6.0; this stub goes by the SDK level alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @param statusAlpha where dark icons are not supported, the bar is dimmed by this alpha
     *                    instead so that light content stays readable
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        if (isDarkFont && !isSupportStatusBarDarkFont()) {
            activity.getWindow().setStatusBarColor(((int) (statusAlpha * 255) << 24));
        }
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && isSupportStatusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(0);
        if ((keyboardEnable || keyboardListener != null) && layoutListener == null) {
            watchKeyboard(decor);
        }
    }

    private void watchKeyboard(final View decor) {
        final View content = activity.findViewById(android.R.id.content);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = Math.max(0, decor.getHeight() - visible.bottom);
                if (keyboardHeight == lastKeyboardHeight) {
                    return;
                }
                lastKeyboardHeight = keyboardHeight;
                if (keyboardEnable && content != null) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), keyboardHeight);
                }
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void destroy() {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        keyboardListener = null;
    }
}
