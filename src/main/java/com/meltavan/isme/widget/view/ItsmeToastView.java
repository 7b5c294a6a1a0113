/*
 * The view used as a toast body: it inflates an icon and a text view and fills them from the
 * constructor arguments. The three-argument constructor sets the fields before calling initView,
 * which reads them. The one-argument constructor leaves both fields at their defaults, so the
 * layout's own icon and text remain.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;

public class ItsmeToastView extends LinearLayout {

    private String message;
    private int iconResId;

    @BindView(R.id.iv_toast)
    ImageView ivToast;
    @BindView(R.id.tv_toast_msg)
    TextView tvToastMsg;

    public ItsmeToastView(Context context) {
        super(context);
        initView();
    }

    public ItsmeToastView(Context context, int iconResId, String message) {
        super(context);
        this.message = message;
        this.iconResId = iconResId;
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.view_itsme_toast, this);
        ButterKnife.bind(this,view);
        // An empty message or an icon id of 0 leaves whatever the layout defines.
        if(!StringUtils.isEmpty(message)){
            tvToastMsg.setText(message);
        }

        if(iconResId != 0){
            ivToast.setImageResource(iconResId);
        }
    }
}
