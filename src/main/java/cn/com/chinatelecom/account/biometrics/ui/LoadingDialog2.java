package cn.com.chinatelecom.account.biometrics.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.biometrics.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog2 {

    /**
     * 加载对话框对象
     */
    private static Dialog dialog;

    /**
     * 关闭加载中对话框
     */
    public static void dismissLoading() {
        // Dismisses the dialog only if it is showing, then drops the reference to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 显示加载中对话框
     * 
     * @param context 应用上下文
     */
    public static void show(Context context) {
        // 显示默认加载提示信息"请稍后"
        showWithMessage(context, "请稍后");
        // showWithMessage only builds the dialog and show displays it. Each call dismisses and
        // replaces the static dialog, so only the newest one stays.
        dialog.show();
    }

    /**
     * 创建带有自定义提示信息的加载中对话框
     * 
     * @param context 应用上下文
     * @param tipText 要显示的提示文本
     */
    public static void showWithMessage(Context context, String tipText) {
        // 加载布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView loadingIcon = (ImageView) dialogView.findViewById(R.id.img);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.tipTextView);

        // 启动加载动画
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        loadingIcon.startAnimation(rotateAnim);
        // 设置提示文本
        tipTextView.setText(tipText);
        // 创建对话框
        dismissLoading();
        dialog = new Dialog(context, R.style.BiomLoadingDialog);
        // Back and outside taps cannot close the dialog, so it stays until dismissLoading is
        // called.
        dialog.setCancelable(false);

        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        dialog.setContentView(layout, params);

    }

    public LoadingDialog2() {
    }
}
