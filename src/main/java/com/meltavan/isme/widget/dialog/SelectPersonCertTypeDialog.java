/*
 * Shows a bottom-anchored dialog where the user picks one of two certificate options, coded 1 and
 * 2 in certType, and can switch to a panel of two example images chosen by tabs. Clicking an
 * option row updates certType and the highlight. The finish button reports certType to the
 * OnClickListener and then dismisses, while cancel only dismisses. setCertType should be called
 * before initView, which reads certType to pick the initial highlight and turns any value other
 * than 1 into 2.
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

public class SelectPersonCertTypeDialog extends BaseDialog {
    @BindView(R.id.tv_default_cert)
    TextView tvDefaultCert;
    @BindView(R.id.tv_auth_cert)
    TextView tvAuthCert;
    @BindView(R.id.iv_default_cert)
    ImageView ivDefaultCert;
    @BindView(R.id.iv_auth_cert)
    ImageView ivAuthCert;
    @BindView(R.id.tl_content)
    TabLayout tlContent;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.ll_example)
    LinearLayout llExample;
    @BindView(R.id.iv_default_cert_example)
    ImageView ivDefaultCertExample;
    @BindView(R.id.iv_auth_cert_example)
    ImageView ivAuthCertExample;

    public SelectPersonCertTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_person_cert_type;
    }

    @Override
    protected void initView() {
        // The first tab is selected automatically when added, before the listener below is
        // attached, so the initial example image comes from the layout rather than from
        // showDefaultCertExample.
        tlContent.addTab(tlContent.newTab().setText("\u4e2a\u4eba\u9ed8\u8ba4\u8bc1\u4e66\u6837\u4f8b"));
        tlContent.addTab(tlContent.newTab().setText("\u4e2a\u4eba\u5b9e\u540d\u8bc1\u4e66\u6837\u4f8b"));
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the default example image and position 1 the other; any other
                // position changes nothing.
                switch (tab.getPosition()) {
                    case 0:
                        showDefaultCertExample();
                        break;
                    case 1:
                        showAuthCertExample();
                        break;
                    default:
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
        // 1: auth cert, anything else: default cert
        if (1 == certType) {
            selectAuthCert();
        } else {
            // Any value other than 1, including 0 when setCertType was never called, ends here and
            // becomes 2; for example, setCertType(5) followed by finish reports 2.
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
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Option rows change the choice without closing the dialog; only tv_finish reports the choice,
     * and only tv_cancel and tv_finish dismiss.
     */
    @OnClick({R.id.iv_back_operate, R.id.iv_example, R.id.rl_auth_cert, R.id.rl_default_cert, R.id.tv_cancel, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_operate:
                showOperatePanel();
                break;
            case R.id.iv_example:
                showExamplePanel();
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
            default:
                break;
        }
    }

    private void showOperatePanel() {
        llOperate.setVisibility(View.VISIBLE);
        llExample.setVisibility(View.GONE);
    }

    private void showExamplePanel() {
        llOperate.setVisibility(View.GONE);
        llExample.setVisibility(View.VISIBLE);
    }

    /**
     * Each select method writes certType and toggles both rows, so exactly one text is selected
     * and one check image is visible; the default option is coded 2.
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

    /**
     * The listener is called before dismissal, with whatever certType holds then; if no listener
     * is set, finish still dismisses.
     */
    private void confirm() {
        if (null != clickListener) {
            clickListener.onCertTypeSelected(certType);
        }
        dismissIfShowing();
    }

    /**
     * Holds 0 until setCertType is called; initView replaces it with 1 or 2, and the row clicks
     * keep it at one of those two values.
     */
    private int certType;

    public SelectPersonCertTypeDialog setCertType(int certType) {
        this.certType = certType;
        return this;
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private OnClickListener clickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 返回选择的证书类型
         */
        void onCertTypeSelected(int certType);
    }
}
