/*
 * Presents a full-width dialog that switches between three keypad views (letters, digits,
 * symbols), held in a fixed array and indexed by currentType. Each keypad reports presses back
 * through the KeyBoardViewOptionListener methods here. These add to or trim a list of entered
 * strings and pass length changes on to the optional KeyBoardOptionListener. Type switches and
 * flag changes both go through refreshKeyBoard, which reconfigures the current keypad and makes it
 * the dialog content; show does the same before displaying. getInputText joins the stored entries
 * and empties the list, so each entry can be read out only once.
 */
package com.meltavan.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.meltavan.keyboard.listener.KeyBoardViewOptionListener;

import edu.bravinix.securitylib.jnis.JniUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 安全键盘显示视图<br>
 * 以对话框形式显示字母、数字、符号三种键盘
 */

public abstract class KeyBoardView extends Dialog implements KeyBoardViewOptionListener {
    /**
     * The type constants double as indexes into keyBoards, so currentType must be 0, 1 or 2 or
     * refreshKeyBoard throws an index exception.
     */
    public static final int ALPHA = 0;
    public static final int NUMBER = 1;
    public static final int SYMBOL = 2;
    /**
     * 显示模式：不显示特殊按钮和模式切换按钮
     */
    public static final int FLAG_HIDE_SPECIAL = 1;
    /**
     * 显示模式：点击震动
     */
    public static final int FLAG_VIBRATE = 1 << 1;

    /**
     * 默认类型
     */
    protected int defaultType;
    /**
     * 当前类型
     */
    protected int currentType;
    /**
     * 显示模式
     */
    protected int flags;
    /**
     * 操作监听
     */
    KeyBoardOptionListener optionListener;
    /**
     * 震动时长
     */
    protected int vibrateDuration = 100;
    /**
     * 键盘集合
     */
    private BaseKeyBoardView[] keyBoards;
    /**
     * 输入结果集
     */
    private LinkedList<String> inputs;
    /**
     * 长度限制
     */
    private int maxLength = 50;

    /**
     * Hides the system soft keyboard attached to the view's window so it does not sit alongside
     * this dialog; nothing happens when the input method manager reports no active input.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public int getVibrateDuration() {
        return vibrateDuration;
    }

    /**
     * 设置震动时长，单位毫秒
     *
     * @param vibrateDuration 震动时长
     */
    public void setVibrateDuration(int vibrateDuration) {
        // Passed as milliseconds to Vibrator.vibrate on each accepted press while FLAG_VIBRATE is
        // set; it is read at press time, so a change applies from the next press.
        this.vibrateDuration = vibrateDuration;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * The limit counts stored entries, not characters: with the default 50, onInput drops the 51st
     * accepted press without any callback.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 添加显示模式
     *
     * @param flag {@link #FLAG_VIBRATE},{@link #FLAG_HIDE_SPECIAL}
     */
    public void addFlag(int flag) {
        // Refreshes only when the bit set actually changes. For example, with flags 0, adding
        // FLAG_VIBRATE then FLAG_HIDE_SPECIAL gives 2 then 3, and adding either again does
        // nothing. The refresh calls setContentView even while the dialog is hidden.
        if (!hasFlag(flag)) {
            this.flags |= flag;
            this.refreshKeyBoard();
        }
    }

    /**
     * 是否已经含有目标模式
     *
     * @param flag 模式类型
     * @return 含有返回true，否则false
     */
    public boolean hasFlag(int flag) {
        // True when any bit of the argument is set, so hasFlag(FLAG_HIDE_SPECIAL | FLAG_VIBRATE)
        // is true when flags is 1.
        return ((flags) & flag) != 0;
    }

    /**
     * 移除显示模式
     *
     * @param flag {@link #FLAG_VIBRATE},{@link #FLAG_HIDE_SPECIAL}
     */
    public void removeFlag(int flag) {
        if (hasFlag(flag)) {
            // XOR clears the bit here because hasFlag has just confirmed it is set; for example,
            // removing FLAG_VIBRATE from flags 3 gives 3 ^ 2 = 1.
            this.flags ^= flag;
            this.refreshKeyBoard();
        }
    }

    /**
     * 返回当前所有显示模式
     *
     * @return 模式图【可多个】
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 构造安全键盘
     *
     * @param context 上下文
     */
    public KeyBoardView(@NonNull Context context) {
        // Leaves both type fields at 0 (ALPHA) and, through initKeyBoards, stops outside touches
        // from cancelling the dialog. It registers no show or dismiss listener, so optionListener
        // never gets onShow or onDismiss from a dialog built this way.
        super(context, R.style.Dialog_Fullscreen);
        this.initKeyBoards(context);
    }

    /**
     * 构造安全键盘
     *
     * @param context     上下文
     * @param defaultType 默认类型:
     *                    <ul>
     *                    <li>{@link #ALPHA} 字母</li>
     *                    </ul>
     *                    <ul>
     *                    <li>{@link #NUMBER} 数字</li>
     *                    </ul>
     *                    <ul>
     *                    <li>{@link #SYMBOL} 符号</li>
     *                    </ul>
     */
    public KeyBoardView(@NonNull Context context, int defaultType) {
        super(context, R.style.Dialog_Fullscreen);
        this.defaultType = defaultType;
        this.currentType = this.defaultType;
        this.initKeyBoards(context);
        // Set after initKeyBoards, which turned touch-outside cancelling off, so these settings
        // win for this constructor.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resetting currentType means the next show, which refreshes from currentType,
                // opens on the default keypad rather than the one last switched to. The stored
                // input list is not cleared on dismissal.
                currentType = KeyBoardView.this.defaultType;
                for (BaseKeyBoardView keyBoard : keyBoards) {
                    keyBoard.toggleOrder();
                }
                if (optionListener != null) {
                    optionListener.onDismiss();
                }
            }
        });
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (optionListener != null) {
                    optionListener.onShow();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化组件
     *
     * @param context 上下文对象
     */
    protected void initKeyBoards(Context context) {
        // Runs inside the constructor and is overridden by SecurityKeyboard, whose own fields are
        // not yet assigned at this point, so an override must not rely on subclass state.
        this.setCanceledOnTouchOutside(false);
        // Slots follow the ALPHA, NUMBER and SYMBOL constants, so a type value is used directly as
        // the index.
        this.keyBoards = new BaseKeyBoardView[3];
        keyBoards[ALPHA] = new AlphaKeyBoardView(context);
        keyBoards[NUMBER] = new NumberKeyBoardView(context);
        keyBoards[SYMBOL] = new SymbolKeyBoardView(context);
        // Registers this dialog as each keypad's KeyBoardViewOptionListener, the interface whose
        // methods are implemented below.
        for (BaseKeyBoardView k : keyBoards) {
            k.setKeyBoardOptionListener(this);
        }
        inputs = new LinkedList<>();

    }

    /**
     * 刷新键盘
     */
    private void refreshKeyBoard() {
        // Flags are reapplied on each refresh because a keypad is configured only when it becomes
        // current, so one switched to later picks up flags changed in the meantime.
        this.keyBoards[this.currentType].initOptions(this.getFlags());
        this.setContentView(this.keyBoards[this.currentType]);
    }

    /**
     * 设置按键背景色
     *
     * @param backgroundColor 按键背景色，例如:0xff00ff00
     */
    public void setItemBackgroundColor(int backgroundColor) {
        // Styling setters apply to all three keypads, not only the visible one, so the look stays
        // the same after a type switch.
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setItemBackground(backgroundColor);
        }
    }

    /**
     * 设置按键背景
     *
     * @param background 按键背景
     */
    public void setItemBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setItemBackground(background);
        }
    }

    /**
     * 设置空格按钮的文字
     *
     * @param t 空格按钮的文字
     */
    public void setSpaceText2(String t) {
        ((AlphaKeyBoardView) keyBoards[ALPHA]).setSpaceText(t);
        ((SymbolKeyBoardView) keyBoards[SYMBOL]).setSpaceText(t);
    }

    /**
     * 设置操作监听
     *
     * @param optionListener 操作监听
     */
    public void setOptionListener(KeyBoardOptionListener optionListener) {
        // May be null; each callback checks for null before forwarding.
        this.optionListener = optionListener;
    }

    /**
     * 设置默认类型
     *
     * @param defaultType 输入类型
     *                    <ul>
     *                    <li>{@link #ALPHA} 字母</li>
     *                    </ul>
     *                    <ul>
     *                    <li>{@link #NUMBER} 数字</li>
     *                    </ul>
     *                    <ul>
     *                    <li>{@link #SYMBOL} 符号</li>
     *                    </ul>
     */
    public void setDefaultType(int defaultType) {
        // Also resets currentType and refreshes at once, so calling this while shown replaces the
        // visible keypad; the value must be ALPHA, NUMBER or SYMBOL.
        this.defaultType = defaultType;
        this.currentType = this.defaultType;
        // 刷新键盘
        this.refreshKeyBoard();
    }

    /**
     * 返回当前类型
     *
     * @return 当前类型
     */
    public int getCurrentType() {
        return this.currentType;
    }

    /**
     * 设置安全键盘标题栏文字
     *
     * @param title 标题内容
     */
    public void setKeyBoardTitle(String title) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardTitle(title);
        }
    }

    /**
     * 设置安全键盘标题栏文字颜色
     *
     * @param color 标题栏文字颜色
     */
    public void setKeyBoardTitleColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardTitleColor(color);
        }
    }

    /**
     * 设置安全键盘标题栏文字的background
     *
     * @param background 标题栏
     */
    public void setKeyBoardTitleBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyboardTitleBackground(background);
        }
    }

    /**
     * 设置安全键盘排序按钮文字
     *
     * @param text  第一个文字
     * @param text2 第二个文字
     */
    public void setKeyBoardOrderText(String text, String text2) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setOrderTexts(text, text2);
        }
    }

    /**
     * 设置安全键盘排序字母颜色
     *
     * @param color 字体颜色
     */
    public void setKeyBoardOrderTextColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOrderTextColor(color);
        }
    }

    /**
     * 设置安全键盘排序字母背景
     *
     * @param background 背景
     */
    public void setKeyBoardOrderBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyboardOrderBackground(background);
        }
    }

    /**
     * 设置安全键盘功能栏左框文字
     *
     * @param text 左框文字
     */
    public void setKeyBoardOptionLeftText(String text) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionLeftText(text);
        }
    }

    /**
     * 设置安全键盘功能栏左框文字颜色
     *
     * @param color 颜色
     */
    public void setKeyBoardOptionLeftTextColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionLeftTextColor(color);
        }
    }

    /**
     * 设置安全键盘功能栏左框背景
     *
     * @param background 左框的背景
     */
    public void setKeyBoardOptionLeftBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionLeftBackground(background);
        }
    }

    /**
     * 设置安全键盘功能栏右框文字
     *
     * @param text 右框文字
     */
    public void setKeyBoardOptionRightText(String text) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionRightText(text);
        }
    }

    /**
     * 设置安全键盘功能栏右框文字颜色
     *
     * @param color 颜色
     */
    public void setKeyBoardOptionRightTextColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionRightTextColor(color);
        }
    }

    /**
     * 设置安全键盘功能栏右框背景
     *
     * @param background 右框的背景
     */
    public void setKeyBoardOptionRightBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardOptionRightBackground(background);
        }
    }

    /**
     * 设置安全键盘完成框文字
     *
     * @param text 完成框文字
     */
    public void setKeyBoardFinishText(String text) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardFinishText(text);
        }
    }

    /**
     * 设置安全键盘完成框文字颜色
     *
     * @param color 颜色
     */
    public void setKeyBoardFinishTextColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardFinishTextColor(color);
        }
    }

    /**
     * 设置安全键盘完成框背景
     *
     * @param background 完成框的背景
     */
    public void setKeyBoardFinishBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardFinishBackground(background);
        }
    }

    /**
     * 设置安全键盘删除框文字
     *
     * @param text 删除框文字
     */
    public void setKeyBoardDeleteText(String text) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardDeleteText(text);
        }
    }

    /**
     * 设置安全键盘删除框文字颜色
     *
     * @param color 颜色
     */
    public void setKeyBoardDeleteTextColor(int color) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardDeleteTextColor(color);
        }
    }

    /**
     * 设置安全键盘删除框背景
     *
     * @param background 删除框的背景
     */
    public void setKeyBoardDeleteBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardDeleteBackground(background);
        }
    }

    /**
     * 设置键盘背景色
     *
     * @param backgroundColor 按键背景色，例如:0xff00ff00
     */
    public void setKeyBoardBackgroundColor(int backgroundColor) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardBackground(backgroundColor);
        }
    }


    /**
     * 设置键盘背景
     *
     * @param background 按键背景
     */
    public void setKeyBoardBackground(Drawable background) {
        for (BaseKeyBoardView keyBoard : keyBoards) {
            keyBoard.setKeyBoardBackground(background);
        }
    }

    /**
     * 输入回调
     *
     * @param input 输入的内容
     */
    @Override
    public void onInput(String input) {
        // Once the list holds maxLength items, further entries are dropped with no onInputChanged.
        if (this.inputs.size() >= this.maxLength) {
            return;
        }
        // Input is stored even with no listener; only the vibration and the callback depend on
        // optionListener being set.
        this.inputs.add(input);
        if (optionListener != null) {
            if (this.hasFlag(FLAG_VIBRATE)) {
                // 开启震动
                try {
                    // A null window or a missing vibrator service raises a NullPointerException
                    // that is swallowed, so the press is still counted and reported.
                    Vibrator vibrator = (Vibrator) getWindow().getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(vibrateDuration);
                } catch (NullPointerException ignored) {
                    // ignored
                }

            }
            // The second argument 0 marks an addition and onDelete sends 1; the first is the entry
            // count after the change.
            optionListener.onInputChanged(inputs.size(), 0);
        }
    }

    /**
     * 无返回数据的完成回调
     */
    @Override
    public void onFinish() {
        if (optionListener != null) {
            optionListener.onFinish();
        }
    }

    /**
     * 删除一位输入
     */
    @Override
    public void onDelete() {
        // Deleting from an empty list still sends onInputChanged(0, 1).
        if (inputs.size() > 0) {
            inputs.removeLast();
        }
        if (this.optionListener != null) {
            this.optionListener.onInputChanged(inputs.size(), 1);
        }
    }

    /**
     * 获取输入的内容
     *
     * @return 输入的内容
     */
    public String getInputText() {
        // Joins entries in press order, so presses "a", "1", "." give "a1.". It then empties the
        // list, so a second call with no new input returns an empty string.
        Iterator<String> it = inputs.iterator();
        String result = "";
        while (it.hasNext()) {
            result += it.next();
        }
        inputs.clear();
        return result;
    }

    /**
     * 类型选择回调
     *
     * @param tag 类型标记
     */
    @Override
    public void onTypeSelected(String tag) {
        // An unknown tag leaves currentType unchanged, but the keypad is still refreshed.
        switch (tag) {
            // 字母
            case "\u5b57\u6bcd":
                this.currentType = ALPHA;
                break;
            // 数字
            case "\u6570\u5b57":
                this.currentType = NUMBER;
                break;
            // 符号
            case "\u7b26\u53f7":
                this.currentType = SYMBOL;
                break;
            default:
                break;
        }
        // 刷新键盘
        this.refreshKeyBoard();
    }

    /**
     * 类型选择回调
     *
     * @param type 选定类型
     */
    @Override
    public void onTypeChanged(int type) {
        // No range check is made here; the type must be ALPHA, NUMBER or SYMBOL or refreshKeyBoard
        // throws.
        this.currentType = type;
        // 刷新键盘
        this.refreshKeyBoard();
    }

    /**
     * 显示安全键盘
     */
    @Override
    public void show() {
        // The content view is set before super.show, so the dialog appears with the current keypad
        // and flags.
        this.refreshKeyBoard();
        super.show();
        // After showing, the window is docked at the bottom, full screen width and as tall as its
        // content, with decor padding removed so the keypad reaches the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 调用底层获取随机数
     *
     * @param keyNumber 键盘按键个数
     * @return 随机数
     */
    @Override
    public int[] getRandomList(int keyNumber) {
        // Returns the native library's result unchanged; neither the array length nor its values
        // are checked against keyNumber here.
        return JniUtil.getRandomList(keyNumber);
    }
}
