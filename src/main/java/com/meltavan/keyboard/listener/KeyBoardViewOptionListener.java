package com.meltavan.keyboard.listener;

/**
 * 键盘面板操作监听<br>
 * 由{@link com.meltavan.keyboard.BaseKeyBoardView}回调，{@link com.meltavan.keyboard.KeyBoardView}实现
 */
public interface KeyBoardViewOptionListener {
    /**
     * 输入一位
     *
     * @param input 输入的内容
     */
    void onInput(String input);

    /**
     * 删除一位
     */
    void onDelete();

    /**
     * 完成
     */
    void onFinish();

    /**
     * 类型选择
     *
     * @param tag 类型标记（按钮文字）
     */
    void onTypeSelected(String tag);

    /**
     * 类型切换
     *
     * @param type 键盘类型
     */
    void onTypeChanged(int type);

    /**
     * 获取乱序下标
     *
     * @param keyNumber 键盘按键个数
     * @return 0..keyNumber-1 的随机排列
     */
    int[] getRandomList(int keyNumber);
}
