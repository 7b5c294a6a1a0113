/*
 * Base for custom keyboard views: it inflates a layout supplied by a subclass, finds the shared
 * controls (title, two type options, order toggle, delete, finish, container) and forwards their
 * clicks to a KeyBoardViewOptionListener. It also keeps shuffle state: a random order fetched from
 * the listener, a flag for whether that order is usable, and whether ordered mode is on.
 * Subclasses supply layout and size through abstract hooks and report key presses through
 * notifyInput. The constructor calls getDefaultSize, initLayout and then refreshRandArray, which
 * calls setTextViewText, so these hooks run before any subclass field initializers.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.keyboard.listener.KeyBoardViewOptionListener;

public abstract class BaseKeyBoardView extends FrameLayout implements
        View.OnClickListener {

    private static final String NORMAL_ORDER_TEXT = "正序";
    private static final String SHUFFLE_ORDER_TEXT = "乱序";

    public static final String NUMBER_TYPE = "数字";
    public static final String SYMBOL_TYPE = "符号";
    public static final String LETTER_TYPE = "字母";
    protected TextView titleView;
    protected TextView leftOptionView;
    protected TextView rightOptionView;
    protected TextView orderView;
    protected LinearLayout container;
    protected TextView deleteView;
    protected TextView finishView;
    protected KeyBoardViewOptionListener optionListener;
    private String orderText = NORMAL_ORDER_TEXT;
    private String shuffleText = SHUFFLE_ORDER_TEXT;
    /**
     * Changed only by toggleOrder and by the order-view click, and combined with randValid to
     * choose the label.
     */
    private boolean ordered;
    /**
     * Set once from getDefaultSize; refreshRandArray may be called with other counts, but this
     * stays the same.
     */
    private int size;
    /**
     * True only while randArray is non-null and at least as long as the count last passed to
     * refreshRandArray.
     */
    private boolean randValid;
    private int[] randArray;

    public BaseKeyBoardView(@NonNull Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public BaseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int layoutId) {
        this(context, attrs, 0, layoutId);
    }

    public BaseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs,
                            @AttrRes int defStyleAttr, int layoutId) {
        super(context, attrs, defStyleAttr);
        LayoutInflater
                .from(context)
                .inflate(layoutId, this, true);

        // The subclass layout must define every id looked up here; a missing clickable view fails
        // at once when its listener is set.
        finishView = (TextView) this.findViewById(R.id.tv_finish);

        finishView.setOnClickListener(this);
        deleteView = (TextView) this.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        container = (LinearLayout) this.findViewById(R.id.ly_container);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        leftOptionView = (TextView) this.findViewById(R.id.tv_change_l);
        rightOptionView = (TextView) this.findViewById(R.id.tv_change_r);
        orderView = (TextView) this.findViewById(R.id.tv_order);

        orderView.setText(orderText);
        leftOptionView.setOnClickListener(this);
        rightOptionView.setOnClickListener(this);
        orderView.setOnClickListener(this);

        // size is taken before initLayout runs, so getSize already works inside it. Unless
        // initLayout has set optionListener, the refresh that follows leaves randArray null and
        // randValid false.
        ordered = false;
        randValid = false;
        size = getDefaultSize();
        initLayout();
        refreshRandArray(size);
    }

    /**
     * 抽象函数：初始化布局
     */
    protected abstract void initLayout();

    /**
     * 抽象函数：初始化键盘按钮
     */
    protected abstract void initOptions(int keynum);

    /**
     * 抽象函数：设置是否乱序
     */
    protected abstract void setOrdered(boolean ordered);

    protected abstract int getDefaultSize();

    /**
     * 抽象函数：设置item的背景色
     */
    public abstract void setItemBackground(int color);

    /**
     * 抽象函数：设置item的背景
     */
    public abstract void setItemBackground(Drawable drawable);

    protected abstract void setTextViewText(boolean randValid);


    /* ---------- Setter ----------  */

    /**
     * 设置键盘窗口标题文字
     *
     * @param text 标题文字
     */
    public void setKeyBoardTitle(String text) {
        titleView.setText(text);
    }

    public void setKeyBoardTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyboardTitleBackground(Drawable drawable) {
        // setBackground exists only from API 16, so below that this setter and the other drawable
        // setters that follow simply ignore the drawable.
        if (Build.VERSION.SDK_INT >= 16)
            titleView.setBackground(drawable);
    }

    /**
     * 设置键盘排序功能按钮的两种文字
     *
     * @param orderText   顺序文字
     * @param shuffleText 随机文字
     */
    public void setOrderTexts(String orderText, String shuffleText) {
        // The label is refreshed at once, so the new texts show without waiting for a toggle.
        this.orderText = orderText;
        this.shuffleText = shuffleText;
        refreshOrderText();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyboardOrderBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            orderView.setBackground(drawable);
    }

    public void setKeyBoardOrderTextColor(int color) {
        orderView.setTextColor(color);
    }

    public void setKeyBoardOptionLeftText(String text) {
        leftOptionView.setText(text);
    }

    public void setKeyBoardOptionLeftTextColor(int color) {
        leftOptionView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardOptionLeftBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            leftOptionView.setBackground(drawable);
    }

    public void setKeyBoardOptionRightText(String text) {
        rightOptionView.setText(text);
    }

    public void setKeyBoardOptionRightTextColor(int color) {
        rightOptionView.setTextColor(color);
    }

    /**
     * 设置键盘右侧按钮（切换键盘）背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardOptionRightBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            rightOptionView.setBackground(drawable);
    }

    public void setKeyBoardFinishText(String text) {
        finishView.setText(text);
    }

    public void setKeyBoardFinishTextColor(int color) {
        finishView.setTextColor(color);
    }

    /**
     * 设置键盘完成按钮的背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardFinishBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            finishView.setBackground(drawable);
    }

    public void setKeyBoardDeleteText(String text) {
        deleteView.setText(text);
    }

    public void setKeyBoardDeleteTextColor(int color) {
        deleteView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardDeleteBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            deleteView.setBackground(drawable);
    }

    public void setKeyBoardBackground(int color) {
        container.setBackgroundColor(color);
    }

    /**
     * 设置键盘背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            container.setBackground(drawable);
    }


    /**
     * Setting a listener immediately asks it for a fresh random order of the current size.
     */
    public void setKeyBoardOptionListener(KeyBoardViewOptionListener listener) {
        this.optionListener = listener;
        refreshRandArray(size);
    }

    /**
     * With a listener it asks for count positions and marks them valid; without one it re-checks
     * the array it already has. A null array or one shorter than count is discarded, so count 10
     * with 9 entries leaves randArray null and randValid false.
     */
    public void refreshRandArray(int count) {
        if (optionListener != null) {
            this.randArray = optionListener.getRandomList(count);
            randValid = true;
        }
        if (randArray == null || randArray.length < count) {
            randValid = false;
            randArray = null;
        }
        refreshOrderText();
    }

    /**
     * Null whenever randValid is false.
     */
    public int[] getRandArray() {
        return randArray;
    }

    /**
     * Sets ordered to the opposite of randValid rather than flipping it, so repeated calls give
     * the same state. Unlike the order-view click, it also tells the subclass through setOrdered.
     */
    public void toggleOrder() {
        ordered = !randValid;
        setOrdered(ordered);
        refreshOrderText();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_order) {
            // Without a usable random order this always gives true; with one it flips the current
            // mode. Only the labels are refreshed here.
            ordered = !randValid || !ordered;
            refreshOrderText();
        } else if (id == R.id.tv_change_l) {
            // The listener receives the option view's current text, so whatever was set through
            // the option text setters is what identifies the type.
            if (optionListener != null)
                optionListener.onTypeSelected(leftOptionView.getText().toString());
        } else if (id == R.id.tv_change_r) {
            if (optionListener != null)
                optionListener.onTypeSelected(rightOptionView.getText().toString());
        } else if (id == R.id.tv_finish) {
            if (optionListener != null)
                optionListener.onFinish();
        } else if (id == R.id.tv_delete) {
            if (optionListener != null)
                optionListener.onDelete();
        }
    }

    public boolean isOrdered() {
        return ordered;
    }

    public int getSize() {
        return size;
    }

    /**
     * Subclasses forward key text here, and it is dropped while no listener is set.
     */
    protected void notifyInput(String s) {
        if (optionListener != null) {
            optionListener.onInput(s);
        }
    }

    /**
     * 刷新排序按钮文字
     */
    private void refreshOrderText() {
        // The shuffle label shows only when a usable random order exists and ordered is true;
        // every other case shows the order label. The subclass then gets the ordered flag through
        // setTextViewText.
        orderView.setText((randValid && ordered) ? shuffleText
                : orderText);
        setTextViewText(ordered);
    }

}
