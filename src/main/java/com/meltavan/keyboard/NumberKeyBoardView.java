/*
 * Digit keypad built from the kb_numbers layout, with ten digit keys and one special key that
 * always enters a dot. initLayout looks up the keys and makes this view their click listener; the
 * background setters and setTextViewText need those arrays filled first. Keys are labelled in
 * fixed DIGITS order or through a permutation from getRandArray. onClick sends the label a key
 * currently shows, so a shuffled key still enters the digit it displays.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class NumberKeyBoardView extends BaseKeyBoardView {
    private TextView specialView;
    private TextView[] digitViews;

    public NumberKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_numbers);
    }

    @Override
    public void setItemBackground(int itemBackgroundColor) {
        specialView.setBackgroundColor(itemBackgroundColor);
        // The loop is bounded by getSize(), not the array length, so getSize() must not exceed the
        // ten digit views.
        for (int i = 0; i < getSize(); i++) {
            digitViews[i].setBackgroundColor(itemBackgroundColor);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setItemBackground(Drawable itemBackground) {
        // Below API 16 nothing is applied, since View.setBackground does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            specialView.setBackground(itemBackground);
            for (int i = 0; i < getSize(); i++) {
                digitViews[i].setBackground(itemBackground);
            }
        }
    }

    @Override
    protected void initOptions(int flags) {
        if ((flags & KeyBoardView.FLAG_HIDE_SPECIAL) != 0) {
            this.findViewById(R.id.tv_order).setVisibility(GONE);
            this.findViewById(R.id.tv_special).setVisibility(GONE);
            this.findViewById(R.id.tv_change_l).setVisibility(GONE);
            this.findViewById(R.id.tv_change_r).setVisibility(GONE);
        } else {
            this.findViewById(R.id.tv_order).setVisibility(VISIBLE);
            this.findViewById(R.id.tv_special).setVisibility(VISIBLE);
            this.findViewById(R.id.tv_change_l).setVisibility(VISIBLE);
            this.findViewById(R.id.tv_change_r).setVisibility(VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The special key enters DOT whatever its label. Other views are matched by id against the
        // digit keys, and an unmatched id produces no input.
        if (v.getId() != R.id.tv_special) {
            for (TextView digitView : digitViews) {
                if (v.getId() == digitView.getId()) {
                    notifyInput(digitView.getText().toString());
                    break;
                }
            }
        } else {
            notifyInput(DOT);
        }
    }

    @Override
    protected void setOrdered(boolean ordered) {

    }

    @Override
    protected void initLayout() {
        this.specialView = (TextView) this.findViewById(R.id.tv_special);
        this.specialView.setOnClickListener(this);
        digitViews = new TextView[DIGIT_IDS.length];
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            TextView tv = (TextView) this.findViewById(DIGIT_IDS[i]);
            tv.setOnClickListener(this);
            digitViews[i] = tv;
        }
    }

    @Override
    protected void setTextViewText(boolean ordered) {
        int[] k = getRandArray();
        // 为空禁止乱序
        if (k == null || ordered) {
            for (int i = 0; i < getSize(); i++) {
                // Unshuffled, tv_0 shows "1", tv_8 shows "9" and tv_9 shows "0".
                digitViews[i].setText(DIGITS[i]);
            }
        } else {
            for (int i = 0; i < getSize(); i++) {
                // Each k[i] must be a valid DIGITS index; for example, k[0] = 9 puts "0" on tv_0.
                digitViews[i].setText(DIGITS[k[i]]);
            }
        }
    }

    @Override
    protected int getDefaultSize() {
        return DIGITS.length;
    }

    /**
     * Order matters: entry i labels DIGIT_IDS[i] when unshuffled.
     */
    private static final String[] DIGITS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "0"
    };
    private static final int[] DIGIT_IDS = {
            R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8,
            R.id.tv_9
    };
    private static final String DOT = ".";

}
