/*
 * Privacy confirmation dialog whose layout and button ids are read from the AuthPageConfig in
 * SdkConfigHolder when the dialog is created. Cancel dismisses the dialog, and confirm passes
 * control to an optional listener.
 */
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.config.SdkConfigHolder;

/**
 * 隐私协议确认弹窗，布局和控件id取自当前的认证页面配置
 */
public class PrivacyDialog extends Dialog {

    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PrivacyDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so setConfig must have run before the dialog is first shown. The
        // configured layout must contain views with both the cancel and confirm ids.
        AuthPageConfig config = SdkConfigHolder.getInstance().getConfig();
        setContentView(config.getPrivacyDialogLayoutId());
        findViewById(config.getPrivacyDialogCancelId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(config.getPrivacyDialogConfirmId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog itself; closing it is left to the listener.
                // With no listener, the tap does nothing.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }
}
