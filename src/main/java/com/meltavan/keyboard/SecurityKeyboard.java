/*
 * Password keyboard that keeps typed characters in a native buffer identified by handle, instead
 * of the parent's Java list. Once its fields are set, the constructor passes the key bytes and the
 * SM4 code to JniUtil.skbInit. After that, input, delete, length limit and read-out all go through
 * JniUtil calls on that handle, and finalize frees it. The window is marked FLAG_SECURE so its
 * content stays out of screenshots.
 */
package com.meltavan.keyboard;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import edu.bravinix.securitylib.jnis.JniUtil;

/**
 * 安全软键盘<br>
 * 输入内容交由JNI底层保存<br>
 * 禁止截屏
 */

public class SecurityKeyboard extends KeyBoardView {
    /**
     * Always the SM4 code.
     */
    private final int algorithm = SecurityEncryptionEnum.SM4.getCode();
    /**
     * Skb编号
     */
    private final int handle;
    /**
     * 密码识别密钥
     */
    private final String key;

    /**
     * 构造密码键盘
     *
     * @param context      上下文
     * @param handle       skb编号
     * @param key          密码识别密钥
     * @param defaultLabel 默认标签类型
     */
    public SecurityKeyboard(@NonNull Context context, int handle, String key, int defaultLabel) {
        super(context, defaultLabel);
        this.handle = handle;
        this.key = key;
        initHandle();
    }

    /**
     * 构造密码键盘<br>
     * 默认字母键盘
     *
     * @param context 上下文
     * @param handle  skb编号
     * @param key     密码识别密钥
     */
    public SecurityKeyboard(@NonNull Context context, int handle, String key) {
        this(context, handle, key, ALPHA);
    }

    /**
     * 初始化Handle
     */
    private void initHandle() {
        // A null key fails here with a NullPointerException; the key bytes use the platform
        // default charset.
        JniUtil.skbInit(this.handle, key.getBytes(), algorithm);
    }

    /**
     * 释放资源
     *
     * @return true 释放成功，否则false
     */
    private boolean freeHandle() {
        int res = JniUtil.skbFree(handle);
        return res == 0;
    }

    /**
     * 清空输入的值
     *
     * @return true 清空成功, false 清空失败
     */
    public boolean clearInput() {
        return JniUtil.skbClear(this.handle) == 0;
    }

    /**
     * 释放资源
     */
    @Override
    protected void finalize() {
        // Any failure is swallowed, so finalization never throws, and the free result is ignored.
        try {
            super.finalize();
            freeHandle();
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initKeyBoards(Context context) {
        // Runs inside the superclass constructor, before handle and key are assigned, so only
        // window setup happens here.
        super.initKeyBoards(context);
        // 禁止截屏
        Window window = this.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 输入回调
     *
     * @param input 输入的内容
     */
    @Override
    public void onInput(String input) {
        // Only the first byte of the default-charset encoding reaches the native buffer; an empty
        // string is ignored.
        byte[] val = input.getBytes();
        if (val.length == 0) {
            return;
        }
        // 存入缓存
        int res = JniUtil.skbInput(this.handle, val[0]);
        // A negative native result ends the call with no vibration and no callback.
        if (res < 0) {
            return;
        }
        if (optionListener != null) {
            // 震动
            if (this.hasFlag(FLAG_VIBRATE)) {
                try {
                    Vibrator vibrator = (Vibrator) getWindow().getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(vibrateDuration);
                } catch (NullPointerException ignored) {
                    // ignored
                }
            }
            // The length comes from the native buffer; the parent's list stays empty in this
            // class.
            int len = JniUtil.skbGetLength(this.handle);
            if (len < 0) {
                return;
            }
            optionListener.onInputChanged(len, 0);
        }
    }


    /**
     * 无返回数据的完成回调
     */
    @Override
    public void onFinish() {
        if (this.optionListener != null) {
            this.optionListener.onFinish();
        }
    }

    /**
     * 获取输入的数据
     *
     * @return 返回输入的内容
     */
    @Override
    public String getInputText() {
        // Reads the value, then clears the buffer without checking whether the clear succeeded.
        String res = JniUtil.skbGetValue(handle);
        clearInput();
        return res;
    }

    @Override
    public int getMaxLength() {
        // The limit lives natively, so the parent's maxLength field is unused here.
        return JniUtil.skbGetMaxLen(this.handle);
    }

    @Override
    public void setMaxLength(int maxLength) {
        JniUtil.skbSetMaxLen(this.handle, maxLength);
    }

    /**
     * 输入取消回调<br>
     * 删除一位<br>
     * 注意：{@link SecurityKeyboard}不使用父类的输入结果集，而由底层删除
     */
    @Override
    public void onDelete() {
        int delRes = JniUtil.skbDeleteLastChr(this.handle);
        // Listeners hear of a delete only when the native call returns 0 and the length read back
        // is non-negative.
        if (delRes == 0 && optionListener != null) {
            int len = JniUtil.skbGetLength(this.handle);
            if (len >= 0) {
                optionListener.onInputChanged(JniUtil.skbGetLength(this.handle), 1);
            }
        }
    }
}
