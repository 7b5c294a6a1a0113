/*
 * Shows a full-width popup with six password boxes, a close icon, a forget-password link and an
 * optional underlined switch-way link. The constructor inflates the layout and binds the views
 * through ButterKnife, which routes every click to onViewClicked. Box clicks, the forget link and
 * the switch link go to the OnChildClickListener set by the caller, while close dismisses the
 * popup itself. The popup only draws dots: the caller keeps the typed digits and calls
 * fillPassword or clearPassword to redraw them.
 */
package com.meltavan.isme.widget.popupwindow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.isme.R;

public class EnterPwdPopWindow extends PopupWindow {

    @BindView(R.id.tv_pwd_1)
    TextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    TextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    TextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    TextView tvPwd4;
    @BindView(R.id.tv_pwd_5)
    TextView tvPwd5;
    @BindView(R.id.tv_pwd_6)
    TextView tvPwd6;
    @BindView(R.id.tv_switch_way)
    TextView tvSwitchWay;
    private View contentView;
    private Context context;

    public EnterPwdPopWindow(Context context) {
        super();
        this.context = context;
        contentView = View.inflate(this.context, R.layout.pop_enter_pwd, null);
        setContentView(contentView);
        // Must run before any bound field is used, because until then tvSwitchWay and the six
        // boxes are null.
        ButterKnife.bind(this, contentView);
        // setFlags replaces every paint flag with the underline flag alone, so the next line has
        // to switch anti-aliasing back on.
        tvSwitchWay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvSwitchWay.getPaint().setAntiAlias(true);//抗锯齿

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        // The empty ColorDrawable is transparent. A non-null background lets outside touches and
        // the back key dismiss the popup on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable());// 设置背景
    }

    //隐藏切换方式选项
    public void hideSwitchWay() {
        tvSwitchWay.setVisibility(View.GONE);
    }

    //显示切换方式选项
    public void showSwitchWay(String modeName) {
        tvSwitchWay.setVisibility(View.VISIBLE);
        tvSwitchWay.setText(modeName);
    }

    @OnClick({R.id.iv_close, R.id.tv_pwd_1, R.id.tv_pwd_2, R.id.tv_pwd_3, R.id.tv_pwd_4, R.id.tv_pwd_5, R.id.tv_pwd_6, R.id.tv_switch_way, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // All six password boxes call the same onPasswordClick, so a listener cannot tell which
        // box was tapped. Every forwarded case does nothing while no listener is set.
        switch (view.getId()) {
            case R.id.iv_close://关闭按钮
                dismiss();
                break;
            case R.id.tv_pwd_1:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_pwd_2:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_pwd_3:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_pwd_4:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_pwd_5:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_pwd_6:
                if (childClickListener != null) {
                    childClickListener.onPasswordClick();
                }
                break;
            case R.id.tv_forget_password://忘记密码
                if (childClickListener != null) {
                    childClickListener.onForgetPasswordClick();
                }
                break;
            case R.id.tv_switch_way://切换方式
                if (childClickListener != null) {
                    childClickListener.onSwitchWayClick();
                }
                break;
        }
    }

    // 按已输入的位数填充圆点
    public void fillPassword(int pwdLength) {
        // Clearing first lets a shorter length erase dots left by a longer one. The cases fall
        // through on purpose: pwdLength 3 enters at case 3 and fills boxes 3, 2 and 1. Any value
        // outside 1 to 6, including 0 or a negative, matches no case and leaves all six boxes
        // empty.
        clearPassword();
        switch (pwdLength) {
            case 6:
                tvPwd6.setText("●");
            case 5:
                tvPwd5.setText("●");
            case 4:
                tvPwd4.setText("●");
            case 3:
                tvPwd3.setText("●");
            case 2:
                tvPwd2.setText("●");
            case 1:
                tvPwd1.setText("●");
        }

    }

    public void clearPassword() {
        tvPwd1.setText("");
        tvPwd2.setText("");
        tvPwd3.setText("");
        tvPwd4.setText("");
        tvPwd5.setText("");
        tvPwd6.setText("");
    }

    /**
     * Stays null until setOnChildClickListener is called, and every click except close is ignored
     * until then.
     */
    private OnChildClickListener childClickListener;

    // 自定义子item 点击事件的接口
    public interface OnChildClickListener {
        //密码框点击事件
        void onPasswordClick();

        //忘记密码点击事件
        void onForgetPasswordClick();

        //切换方式点击事件
        void onSwitchWayClick();
    }

    // 自定义回调方法
    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public static final int MODE_ONE =  1;
    public static final int MODE_TWO =  2;

}
