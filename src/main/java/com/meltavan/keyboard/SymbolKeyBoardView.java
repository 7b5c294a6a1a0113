/*
 * Symbol keypad built from the kb_symbol layout, with 32 symbol keys and one special key that
 * always enters a space. initLayout binds the keys to this view's click handler, reusing the digit
 * and letter key ids. setTextViewText labels the keys in fixed SYMBOLS order or through a
 * permutation from getRandArray. initOptions does nothing, so FLAG_HIDE_SPECIAL leaves this keypad
 * unchanged.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class SymbolKeyBoardView extends BaseKeyBoardView {
    private TextView specialView;
    private TextView[] symbolViews;

    public SymbolKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_symbol);

    }

    /**
     * Changes only the visible label; a press still enters SPACE.
     */
    public void setSpaceText(String t) {
        this.specialView.setText(t);
    }

    @Override
    public void setItemBackground(int itemBackgroundColor) {
        specialView.setBackgroundColor(itemBackgroundColor);
        // getSize() must not exceed the 32 symbol views.
        for (int i = 0; i < getSize(); i++) {
            symbolViews[i].setBackgroundColor(itemBackgroundColor);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setItemBackground(Drawable itemBackground) {
        // Below API 16 nothing is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            specialView.setBackground(itemBackground);
            for (int i = 0; i < getSize(); i++) {
                symbolViews[i].setBackground(itemBackground);
            }
        }
    }

    @Override
    protected void setOrdered(boolean ordered) {

    }

    @Override
    protected void initOptions(int options) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other keys are matched by id and enter the label they currently show, so a shuffled key
        // enters what it displays; an unmatched id enters nothing.
        if (v.getId() != R.id.tv_special) {
            for (TextView symbolView : symbolViews) {
                if (symbolView.getId() == v.getId()) {
                    notifyInput(symbolView.getText().toString());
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
        symbolViews = new TextView[SYMBOL_IDS.length];
        for (int i = 0; i < SYMBOL_IDS.length; i++) {
            TextView tv = (TextView) this.findViewById(SYMBOL_IDS[i]);
            tv.setOnClickListener(this);
            symbolViews[i] = tv;
        }
    }

    @Override
    protected void setTextViewText(boolean ordered) {
        // 获取键盘随机数
        int[] k = getRandArray();
        if (k == null || ordered) {
            for (int i = 0; i < getSize(); i++) {
                // Unshuffled, SYMBOLS[i] goes on SYMBOL_IDS[i]; for example, tv_0 shows "&" and
                // tv_q, the eleventh id, shows "?".
                symbolViews[i].setText(SYMBOLS[i]);
            }
        } else {
            for (int i = 0; i < getSize(); i++) {
                // Each k[i] must be a valid SYMBOLS index.
                symbolViews[i].setText(SYMBOLS[k[i]]);
            }
        }
    }

    @Override
    protected int getDefaultSize() {
        return SYMBOLS.length;
    }

    private static final String[] SYMBOLS = {
            "&", "\"", ";", "^", ",", "|", "$", "*", ":", "'", "?", "{", "[", "~",
            "#", "}", ".", "]", "\\", "!", "(", "%", "-", "_", "+", "/", ")", "=",
            "<", "`", ">", "@"
    };

    /**
     * Must hold exactly as many ids as SYMBOLS has entries, 32 each, since both arrays are read
     * with the same index.
     */
    private static final int[] SYMBOL_IDS = {
            R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9,
            R.id.tv_q, R.id.tv_w, R.id.tv_e, R.id.tv_r, R.id.tv_t, R.id.tv_y, R.id.tv_u, R.id.tv_i, R.id.tv_o, R.id.tv_p,
            R.id.tv_a, R.id.tv_s, R.id.tv_d, R.id.tv_f, R.id.tv_g, R.id.tv_h, R.id.tv_j, R.id.tv_k, R.id.tv_l,
            R.id.tv_z, R.id.tv_x, R.id.tv_c
    };

    private static final String SPACE = " ";
}
