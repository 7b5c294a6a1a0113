/*
 * A letter keyboard panel using the kb_letters layout. initLayout collects the 26 letter views in
 * LETTER_IDS order. setTextViewText labels them in qwerty order or shuffled through getRandArray.
 * onClick sends the clicked view's current label, or a space for tv_special, through notifyInput.
 * Because the sent text is read from the label, a shuffled panel still sends the letter the user
 * sees. initOptions shows or hides the non-letter keys by one flag bit.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Letter keyboard. tv_special sends a space; every other key sends its current label.
 */
public class AlphaKeyBoardView extends BaseKeyBoardView {
    private TextView specialView;
    /**
     * Indexed like LETTER_IDS and filled in initLayout. The methods that loop over it assume that
     * has already run.
     */
    private TextView[] letterViews;

    public AlphaKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_letters);
    }

    public void setSpaceText(String t) {
        this.specialView.setText(t);
    }

    @Override
    public void setItemBackground(int itemBackgroundColor) {
        specialView.setBackgroundColor(itemBackgroundColor);
        // The loop bound is getSize(), which must not exceed the 26 entries of letterViews.
        for (int i = 0; i < getSize(); i++) {
            letterViews[i].setBackgroundColor(itemBackgroundColor);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setItemBackground(Drawable itemBackground) {
        // View.setBackground exists only from API 16. Below that the drawable is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            specialView.setBackground(itemBackground);
            for (int i = 0; i < getSize(); i++) {
                letterViews[i].setBackground(itemBackground);
            }
        }
    }

    /**
     * No-op for this panel. Letter order is applied through setTextViewText's ordered argument.
     */
    @Override
    protected void setOrdered(boolean ordered) {

    }

    @Override
    protected void initOptions(int flags) {
        // Any flags value with the FLAG_HIDE_SPECIAL bit set hides tv_order, tv_special,
        // tv_change_l and tv_change_r. With the bit clear all four are made visible again, so a
        // later call undoes an earlier hide.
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
        // super.onClick runs for every click first. If the id matches no letter and is not
        // tv_special, nothing more is sent here.
        super.onClick(v);
        if (v.getId() != R.id.tv_special) {
            for (TextView letterView : letterViews) {
                if (letterView.getId() == v.getId()) {
                    // Sends the label, not LETTERS by position. In a shuffled panel, pressing the
                    // key labelled "k" sends "k".
                    notifyInput(letterView.getText().toString());
                    break;
                }
            }
        } else {
            notifyInput(SPACE);
        }
    }

    @Override
    protected void initLayout() {
        this.specialView = (TextView) this.findViewById(R.id.tv_special);
        this.specialView.setOnClickListener(this);
        letterViews = new TextView[LETTER_IDS.length];
        for (int i = 0; i < LETTER_IDS.length; i++) {
            TextView tv = (TextView) this.findViewById(LETTER_IDS[i]);
            tv.setOnClickListener(this);
            letterViews[i] = tv;
        }
    }

    @Override
    protected void setTextViewText(boolean ordered) {
        // k holds indices into LETTERS. A null k, or ordered true, gives qwerty order. Otherwise,
        // if k[0] is 5, the first key (tv_q) shows "y". k needs at least getSize() entries, each
        // below 26.
        int[] k = getRandArray();
        if (k == null || ordered) {
            for (int i = 0; i < getSize(); i++) {
                letterViews[i].setText(LETTERS[i]);
            }
        } else {
            for (int i = 0; i < getSize(); i++) {
                letterViews[i].setText(LETTERS[k[i]]);
            }
        }
    }

    @Override
    protected int getDefaultSize() {
        return LETTERS.length;
    }

    /**
     * Same length and order as LETTER_IDS.
     */
    private static final String[] LETTERS = {
            "q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"
    };

    /**
     * Entry i must belong to the key that LETTERS[i] labels, because both arrays are paired by
     * index.
     */
    private static final int[] LETTER_IDS = {
            R.id.tv_q, R.id.tv_w, R.id.tv_e, R.id.tv_r, R.id.tv_t, R.id.tv_y, R.id.tv_u, R.id.tv_i, R.id.tv_o, R.id.tv_p,
            R.id.tv_a, R.id.tv_s, R.id.tv_d, R.id.tv_f, R.id.tv_g, R.id.tv_h, R.id.tv_j, R.id.tv_k, R.id.tv_l,
            R.id.tv_z, R.id.tv_x, R.id.tv_c, R.id.tv_v, R.id.tv_b, R.id.tv_n, R.id.tv_m
    };

    private static final String SPACE = " ";
}
