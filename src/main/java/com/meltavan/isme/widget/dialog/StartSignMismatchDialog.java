/*
 * Tells the user that the named signers do not match, in a centered notice with a single button
 * that closes it. setSigners stores the list. initData joins the signers' names, formats them into
 * a string resource, and colors and underlines the names inside the text view. The list must be
 * set before initData runs, or the names do not appear.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

public class StartSignMismatchDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private List<SignerInfoEntity> signers;

    public StartSignMismatchDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_start_sign_mismatch;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (null == signers || signers.size() == 0) {
            // With a null or empty list, the text view keeps whatever its layout holds.
            return;
        }

        String nameAll = "";
        // Joins the names with '、' and adds no trailing separator. Names A, B, C give "A、B、C", and
        // a single name gives just that name. A null signatoryTrueName is appended as the text
        // "null".
        for (int i = 0; i < signers.size(); i++) {
            if (i != signers.size() - 1) {
                nameAll += signers.get(i).signatoryTrueName + "、";
            } else {
                nameAll += signers.get(i).signatoryTrueName;
            }
        }

        String content = getContext().getString(R.string.format_mismatch_info_error, nameAll);
        SpannableString ss = new SpannableString(content);
        // The span ranges assume the format string places the joined names at the very start. For
        // example, with names 5 characters long, characters 0 to 5 get the accent color and
        // underline, and the rest of the message gets the body color.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_e60012)), 0, nameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 0, nameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_323232)), nameAll.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
    }

    public StartSignMismatchDialog setSigners(List<SignerInfoEntity> signers) {
        this.signers = signers;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (isShowing()) {
                    dismiss();
                }
                break;

            default:
                break;
        }
    }
}
