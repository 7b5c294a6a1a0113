/*
 * Shows a full-width dialog at the bottom of the screen in which the user picks one of two
 * personal certificate types and can view an example of each. Two panels share the window: the
 * operate panel holds the two choices, and the example panel has a tab bar that switches between
 * two example images. certType holds the current choice as 1 or 2. setCertType seeds it, initView
 * highlights the matching row, row taps change it, and the finish button reports it to the
 * listener and dismisses the dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class PersonCertExampleDialog extends BaseDialog {

    @BindView(R.id.tl_content)
    TabLayout tlContent;
    @BindView(R.id.iv_default_cert_example)
    ImageView ivDefaultCertExample;
    @BindView(R.id.iv_auth_cert_example)
    ImageView ivAuthCertExample;
    @BindView(R.id.tv_default_cert)
    TextView tvDefaultCert;
    @BindView(R.id.iv_default_cert)
    ImageView ivDefaultCert;
    @BindView(R.id.tv_auth_cert)
    TextView tvAuthCert;
    @BindView(R.id.iv_auth_cert)
    ImageView ivAuthCert;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.ll_example)
    LinearLayout llExample;

    // 1: real-name certificate, 2: default certificate
    private int certType;

    public PersonCertExampleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_person_cert_type;
    }

    @Override
    protected void initView() {
        // Tab 0 is the default-certificate example and tab 1 is the real-name example;
        // onTabSelected relies on this order.
        tlContent.addTab(tlContent.newTab().setText("个人默认证书样例"));
        tlContent.addTab(tlContent.newTab().setText("个人实名证书样例"));

        // The listener is attached after both tabs have been added. The selection made when the
        // first tab is added therefore does not reach it, and only later tab changes swap the
        // images.
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showDefaultCertExample();
                        break;
                    case 1:
                        showAuthCertExample();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only the value 1 selects the real-name row. A value of 2, an unset 0 or any other value
        // falls back to the default row, which also overwrites certType with 2.
        if (1 == certType) {
            selectAuthCert();
        } else {
            selectDefaultCert();
        }

    }

    @Override
    protected void initData() {

    }

    private void showDefaultCertExample() {
        ivDefaultCertExample.setVisibility(View.VISIBLE);
        ivAuthCertExample.setVisibility(View.GONE);
    }

    private void showAuthCertExample() {
        ivDefaultCertExample.setVisibility(View.GONE);
        ivAuthCertExample.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Pins the window to the bottom edge at full width and sizes its height to the
            // content.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.iv_example, R.id.iv_back_operate, R.id.rl_auth_cert, R.id.rl_default_cert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_operate:
                dismiss();
                break;
            case R.id.iv_example:
                showExample();
                break;
            case R.id.rl_auth_cert:
                selectAuthCert();
                break;
            case R.id.rl_default_cert:
                selectDefaultCert();
                break;
            case R.id.tv_cancel:
                dismissIfShowing();
                break;
            case R.id.tv_finish:
                confirm();
                break;
        }
    }

    private void showOperatePanel() {
        llOperate.setVisibility(View.VISIBLE);
        llExample.setVisibility(View.GONE);
    }

    /**
     * Hides the operate panel and shows the example panel, so only one of the two is visible after
     * this call.
     */
    public void showExample() {
        llOperate.setVisibility(View.GONE);
        llExample.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps certType, the selected state of the two row labels and the two check icons in step.
     * Each select method sets all of them, so exactly one row looks chosen.
     */
    private void selectDefaultCert() {
        certType = 2;
        tvDefaultCert.setSelected(true);
        ivDefaultCert.setVisibility(View.VISIBLE);
        tvAuthCert.setSelected(false);
        ivAuthCert.setVisibility(View.GONE);
    }

    private void selectAuthCert() {
        certType = 1;
        tvDefaultCert.setSelected(false);
        ivDefaultCert.setVisibility(View.GONE);
        tvAuthCert.setSelected(true);
        ivAuthCert.setVisibility(View.VISIBLE);
    }

    private void confirm() {
        // The listener is called before dismissing, so it receives certType as set by the last row
        // tap, for example 1 after the real-name row is tapped.
        if (listener != null) {
            listener.onConfirm(certType);
        }
        dismissIfShowing();
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * This only changes the initial highlight if it is set before initView reads it. Afterwards,
     * row taps overwrite it through selectAuthCert and selectDefaultCert.
     */
    public PersonCertExampleDialog setCertType(int certType) {
        this.certType = certType;
        return this;
    }

    public interface OnClickListener {
        void onConfirm(int certType);
    }

    private OnClickListener listener;

    /**
     * If no listener is set, finish still dismisses the dialog but reports nothing.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
