package com.meltavan.keyboard.listener;

/**
 * 安全键盘操作监听<br>
 * 由{@link com.meltavan.keyboard.KeyBoardView}回调
 */
public interface KeyBoardOptionListener {
    /**
     * 输入变化
     *
     * @param length 当前输入长度
     * @param type   0 输入一位，1 删除一位
     */
    void onInputChanged(int length, int type);

    /**
     * 点击完成
     */
    void onFinish();

    /**
     * 键盘显示
     */
    void onShow();

    /**
     * 键盘收起
     */
    void onDismiss();
}
