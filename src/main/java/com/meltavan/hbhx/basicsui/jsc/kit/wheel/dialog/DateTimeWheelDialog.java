/*
 * A bottom-anchored date-time picker dialog whose five NumberPickers map in order onto the
 * Calendar year, month, day, hour and minute through FIELDS. The single Calendar selected is the
 * shared state. Wheel changes, setSelectedDate and setDateArea all write to it and then call
 * clampAndRefresh, which pulls it into [startDate, endDate] and rebuilds every wheel's range from
 * it. Ranges cascade: an inner wheel is bounded by the start or end of the range only while all
 * outer wheels sit on that bound's values. The buttons hand selected's time to their callback.
 */
package com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meltavan.hbhx.basicsui.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间滚轮对话框：年、月、日、时、分五个滚轮，可选范围由setDateArea限定。
 * configShowUI决定显示到哪一级：0 年，1 年月，2 年月日，3 到时，4 到分。
 */
public class DateTimeWheelDialog extends Dialog {

    /** 默认可选范围：今年前后各这么多年 */
    private static final int DEFAULT_YEAR_SPAN = 10;
    /**
     * Wheel i edits FIELDS[i], so this order must match the order in which the constructor fills
     * pickers.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final TextView titleView;
    private final TextView cancelView;
    private final TextView okView;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    /**
     * Field initialisers run before the constructor body, so the default range is already set when
     * the constructor calls clampAndRefresh.
     */
    private Date startDate = getMinDate();
    private Date endDate = getMaxDate();

    public DateTimeWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_time_wheel);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = findViewById(R.id.tv_wheel_title);
        cancelView = findViewById(R.id.tv_wheel_cancel);
        okView = findViewById(R.id.tv_wheel_ok);
        pickers[0] = findViewById(R.id.np_wheel_year);
        pickers[1] = findViewById(R.id.np_wheel_month);
        pickers[2] = findViewById(R.id.np_wheel_day);
        pickers[3] = findViewById(R.id.np_wheel_hour);
        pickers[4] = findViewById(R.id.np_wheel_minute);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads values to two digits, so 5 shows as 05; the year wheel (index 0) does not
                // use this formatter.
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            final int index = i;
            // Blocking descendant focus keeps the picker's text field from taking focus and
            // opening the keyboard.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Without wrapping, scrolling past December cannot jump to January while the year
            // stays the same.
            pickers[i].setWrapSelectorWheel(false);
            if (i > 0) {
                pickers[i].setFormatter(twoDigits);
            }
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // index is a final copy made on each pass, so each listener knows which wheel
                    // it belongs to.
                    onWheelChanged(index, newVal);
                }
            });
        }
        // Zeroed so the selection starts on a whole minute, since no wheel shows seconds.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clampAndRefresh();
    }

    /**
     * 今年前10年的1月1日 00:00
     */
    public static Date getMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - DEFAULT_YEAR_SPAN, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 今年后10年的12月31日 23:59
     */
    public static Date getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) + DEFAULT_YEAR_SPAN, Calendar.DECEMBER, 31, 23, 59, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 显示到哪一级滚轮：0 年，1 年月，2 年月日，3 年月日时，4 年月日时分
     */
    public void configShowUI(int config) {
        for (int i = 0; i < pickers.length; i++) {
            // Hiding a wheel only affects what is shown, and hidden fields keep whatever selected
            // holds; for example, config 2 keeps the current hour and minute. Values above 4 show
            // every wheel.
            pickers[i].setVisibility(i <= config ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setOkButtonTextColor(int color) {
        okView.setTextColor(color);
    }

    public void setCancelButton(CharSequence text, OnClickCallBack callBack) {
        setButton(cancelView, text, callBack);
    }

    public void setOkButton(CharSequence text, OnClickCallBack callBack) {
        setButton(okView, text, callBack);
    }

    /**
     * 点击后把当前选中的时间交给callBack；callBack返回true时对话框保持打开
     */
    private void setButton(TextView button, CharSequence text, final OnClickCallBack callBack) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback always dismisses the dialog, and a callback returning true keeps
                // it open.
                if (callBack == null || !callBack.onClick(v, selected.getTime())) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 可选范围[start, end]；keepLastSelected为false时选中项回到start，否则保留并收进范围内
     */
    public void setDateArea(Date start, Date end, boolean keepLastSelected) {
        startDate = start;
        endDate = end;
        if (!keepLastSelected) {
            // The selection jumps to start before clamping, so it becomes exactly the range start,
            // seconds included.
            selected.setTime(start);
        }
        clampAndRefresh();
    }

    /**
     * 选中给定时间（超出范围时取最近的边界），秒以下清零
     */
    public void setSelectedDate(Date date) {
        selected.setTime(date);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clampAndRefresh();
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        // The month wheel shows 1 to 12 while Calendar stores 0 to 11, so wheel value 3 is stored
        // as 2 (MARCH).
        int storedValue = field == Calendar.MONTH ? value - 1 : value;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // 换年换月时日期不超过该月最后一天，如3月31日换到2月成为2月28/29日
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // Setting day 1 first means changing the year or month cannot spill into the following
            // month when the lenient Calendar recomputes its fields.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, storedValue);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, storedValue);
        }
        // A change to an outer wheel can move the inner wheels' bounds, so every wheel is rebuilt.
        clampAndRefresh();
    }

    /**
     * 选中时间收进范围内，再按它重设每个滚轮的上下限和当前值
     */
    private void clampAndRefresh() {
        // Clamping first ensures the wheel ranges built below contain the selected value.
        if (selected.getTime().before(startDate)) {
            selected.setTime(startDate);
        } else if (selected.getTime().after(endDate)) {
            selected.setTime(endDate);
        }
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        // atStart and atEnd stay true only while every outer field equals the start or end of the
        // range. For example, with a range of March 15 to June 10 in one year and June selected,
        // the day wheel runs 1 to 10; in April it runs 1 to 30.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            // Resetting the minimum to 0 first means the new maximum is never set below a minimum
            // left over from the previous range.
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(max + offset);
            pickers[i].setMinValue(min + offset);
            // Set last, after both bounds, so the picker's own clamping to its range leaves the
            // value unchanged.
            pickers[i].setValue(value + offset);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    /**
     * 按钮点击回调；返回true表示不关闭对话框
     */
    public interface OnClickCallBack {
        /**
         * selectedDate is the selection as it stands at click time.
         */
        boolean onClick(View v, @NonNull Date selectedDate);
    }
}
