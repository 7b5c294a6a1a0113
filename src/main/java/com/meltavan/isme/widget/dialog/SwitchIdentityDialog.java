/*
 * Asks the user to confirm switching to a given identity, in a centered dialog with cancel and
 * confirm buttons. Callers set an optional title and identity name through chained setters, and
 * initData copies them into the views. An OnClickListener hears the choice. Each button notifies
 * the listener first and then closes the dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class SwitchIdentityDialog extends BaseDialog {
    private String title;

    private String identityName;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_identity_name)
    TextView tvIdentityName;
    /**
     * Optional; without it, both buttons only close the dialog.
     */
    private OnClickListener clickListener;

    public SwitchIdentityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_switch_identity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Each value is applied only when StringUtils.isEmpty reports it non-empty. An unset value
        // leaves the layout's text in place.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(identityName)) {
            // The name is inserted into the format_identity_name string instead of being shown on
            // its own.
            tvIdentityName.setText(getContext().getString(R.string.format_identity_name, identityName));
        }
    }

    /**
     * Because the parameter is a String, a call with a String picks this overload over Dialog's
     * setTitle(CharSequence). The text is then stored for tvTitle instead of setting the window
     * title.
     */
    public SwitchIdentityDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwitchIdentityDialog setIdentityName(String identityName) {
        this.identityName = identityName;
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

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != clickListener) {
                    clickListener.onCancel();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (null != clickListener) {
                    clickListener.onConfirm();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
