/*
 * Shows a person's name, ID card number and a certificate-type icon in a centered dialog. Tapping
 * the verify row closes the dialog and passes the stored name and number to an OnClickListener.
 * Callers fill the values with chained setters, and initData then copies them into the views.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class VerifyCertDialog extends BaseDialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.iv_cert_type)
    ImageView ivCertType;
    @BindView(R.id.ll_verify_cert)
    LinearLayout llVerifyCert;

    /**
     * 姓名
     */
    private String name;
    /**
     * 身份证号码
     */
    private String idCard;
    /**
     * 证件类型
     */
    private String certType;

    /**
     * 点击监听
     */
    private OnClickListener clickListener;

    public VerifyCertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_verify_cert;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public VerifyCertDialog setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public VerifyCertDialog setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置证件类型
     *
     * @param certType 证件类型
     * @return dialog
     */
    public VerifyCertDialog setCertType(String certType) {
        this.certType = certType;
        return this;
    }

    @Override
    protected void initData() {
        // Both texts are set without an empty check, so an unset value replaces whatever the
        // layout holds.
        tvIdCard.setText(this.idCard);
        tvName.setText(this.name);

        // The icon is selected only when certType is exactly "0"; null or any other value leaves
        // it unselected. Calling equals on the literal keeps a null certType from throwing.
        ivCertType.setSelected("0".equals(this.certType));
    }

    @OnClick(R.id.ll_verify_cert)
    public void onViewClicked() {
        if (isShowing()) {
            dismiss();
        }
        if (null != clickListener) {
            // The callback receives the values given to the setters, not text read back from the
            // views, and it runs after dismiss is requested.
            clickListener.onConfirm(name, idCard);
        }
    }

    public interface OnClickListener {
        void onConfirm(String name, String idCard);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
