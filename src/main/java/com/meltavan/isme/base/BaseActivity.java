/*
 * Base class for screens: onCreate sets the layout, then either relaunches the app from its
 * launcher entry or runs a fixed setup sequence that ends in loadData. Shared helpers switch a
 * StateView placeholder between loading, empty, load-fail and no-network looks. They also show or
 * hide one reusable LoadingDialog. The placeholder's retry button calls loadData again, so
 * loadData must cope with being run more than once. onDestroy unregisters the screen and releases
 * the dialog, the handler's pending work and the status bar helper.
 */
package com.meltavan.isme.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.NetHelper;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.isme.AppApplication;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yinglan.keyboard.HideUtil;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    protected StateView stateView;
    protected LoadingDialog loadingDialog;
    protected Handler handler;
    protected ImmersionBar immersionBar;
    /**
     * shouldRestart skips the relaunch while the activity with this exact name is reported as
     * running.
     */
    private static final String LOAD_ACTIVITY_NAME = "com.meltavan.isme.activity.LoadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning 0 gets no content view, so the lookups below find nothing:
        // stateView stays null, the state helpers do nothing and the title bar margin is skipped.
        if (getLayoutId() != 0){
            setContentView(getLayoutId());
        }
        // On the restart path none of the setup below runs, so handler, immersionBar and stateView
        // stay null and the screen is never registered; onDestroy null-checks for this reason.
        if(shouldRestart()){
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // NEW_TASK with CLEAR_TASK wipes the current task, so the launcher entry starts on an
            // empty stack and this screen then finishes itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // Binding has to follow setContentView so the annotated views already exist.
            ButterKnife.bind(this);
            // Main-looper handler, so posted work runs on the UI thread; onDestroy drops
            // everything still queued on it.
            handler = new Handler(Looper.getMainLooper());
            /* 隐藏软键盘 */
            HideUtil.init(this);
            // Status bar and placeholder setup come first so initParam, initView and the later
            // steps can rely on immersionBar and stateView.
            setupStatusBar();
            initStateView();
            initParam();
            initView();
            // The screen is registered only once its views are ready, and before listeners are
            // attached and loading starts.
            AppActivityManager.getInstance().addActivity(this);
            initListener();
            // Last step, so loadData can rely on every view, parameter and listener already being
            // set up.
            loadData();
        }
    }


    /* 应用未完成初始化且启动页未在运行时，需要重新启动应用 */
    private boolean shouldRestart() {
        // Example: initCount 0, pref_isinit 1 and the launch screen not running give (true ||
        // false) && true = true, so the app relaunches. If the launch screen is running, the
        // result is false whatever the flags are.
        boolean flag1 = (AppApplication.initCount != 1);
        boolean flag2 = (SharedPreferencesUtil.getInstance().getInt("pref_isinit", 0) == 0);
        boolean flag3 = AppActivityManager.getInstance().isActivityRunning(LOAD_ACTIVITY_NAME,getApplicationContext());
        return ((flag1 || flag2) && (!flag3));
    }

    private void exitIfDebugged() {
        if (Debug.isDebuggerConnected()) {
            Logger.d("smc", "check is debug...exit app");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Looks the placeholder up in the current layout; a layout without R.id.state_view leaves
     * stateView null and every state helper below does nothing.
     */
    protected void initStateView() {
        stateView = (StateView) findViewById(R.id.state_view);
        if (stateView != null) {
            // Retry reruns loadData until showEmpty with a listener replaces this handler.
            stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
                @Override
                public void onRetry() {
                    loadData();
                }
            });
        }
    }

    /**
     * Sets up the no-network look but does not show it; showNetworkState makes it visible after
     * choosing between this and showLoadFail.
     */
    protected void showNetError() {
        if (stateView != null) {
            stateView.stateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
            stateView.stateText.setText(getString(R.string.net_error));
            stateView.stateButton.setVisibility(View.VISIBLE);
            stateView.stateButton.setTextColor(getResources().getColor(R.color.color_d0af7d));
            stateView.stateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
            stateView.stateButton.setText(getString(R.string.btn_retry));
        }
    }

    protected void showLoadFail() {
        if (stateView != null) {
            stateView.stateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
            stateView.stateText.setText(getString(R.string.load_fail_retry));
            stateView.stateButton.setVisibility(View.VISIBLE);
            stateView.stateButton.setTextColor(getResources().getColor(R.color.color_d0af7d));
            stateView.stateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
            stateView.stateButton.setText(getString(R.string.btn_retry));
        }
    }

    /**
     * With a network the failure is shown as a load failure, without one as a network error;
     * either way the placeholder is then made visible.
     */
    protected void showNetworkState() {
        if (stateView != null) {
            if (NetHelper.isNetworkAvailable(this)) {
                showLoadFail();
            } else {
                showNetError();
            }
            stateView.showStateView();
        }
    }

    /**
     * Only the text and the button change; the image keeps whatever the previous state set.
     */
    protected void showStateLoading() {
        if (stateView != null) {
            stateView.stateText.setText(getString(R.string.loading_tips));
            stateView.stateButton.setVisibility(View.GONE);
            stateView.showStateView();
        }
    }

    protected void hideStateView() {
        if (stateView != null) {
            stateView.hideStateView();
        }
    }

    /**
     * Also replaces the button listener, so from then on the retry button no longer calls
     * loadData.
     */
    protected void showEmpty(String tip, String btnText, StateView.OnBtnClickListener clickListener) {
        if (stateView != null) {
            stateView.stateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
            stateView.stateText.setText(tip);
            stateView.stateButton.setVisibility(View.VISIBLE);
            stateView.stateButton.setTextColor(getResources().getColor(R.color.color_d0af7d));
            stateView.stateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
            stateView.stateButton.setText(btnText);
            stateView.setOnBtnClickListener(clickListener);
            stateView.showStateView();
        }
    }

    /**
     * Hides the button but leaves its current listener in place.
     */
    protected void showEmpty(String tip) {
        if (stateView != null) {
            stateView.stateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
            stateView.stateText.setText(tip);
            stateView.stateButton.setVisibility(View.GONE);
            stateView.showStateView();
        }
    }

    protected void setupStatusBar() {
        View view = findViewById(R.id.title_top_view);
        if (view != null) {
            // Pushes the title view down by the status bar height; only LinearLayout and
            // RelativeLayout parents are handled, and any other parent leaves the margin
            // unchanged.
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = DensityUtil.getStatusBarHeight(this);
                view.setLayoutParams(params);
            } else if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = DensityUtil.getStatusBarHeight(this);
                view.setLayoutParams(params);
            }
        }

        immersionBar = ImmersionBar.with(this);
        // Asks for dark status bar text; the second argument is 0.2f only when the library reports
        // no dark-font support, otherwise 0.
        immersionBar.statusBarDarkFont(true,ImmersionBar.isSupportStatusBarDarkFont() ? 0 : 0.2f).init();
    }

    /**
     * Builds the dialog only once, so touchClose matters only on the first call; later calls reuse
     * that dialog whatever they pass.
     */
    private void createLoadingDialog(boolean touchClose) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, touchClose);
        }
    }

    protected void showLoading() {
        showLoadingDialog(getString(R.string.loading_tips));
    }

    /**
     * Always cancelable. While a dialog is already showing nothing changes, not even the message:
     * for example, showLoading(false) followed by showLoadingDialog(msg) keeps the first message
     * and stays non-cancelable.
     */
    protected void showLoadingDialog(String message) {
        createLoadingDialog(true);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            loadingDialog.setMessage(message);
        }
    }

    protected void showLoading(boolean touchClose) {
        showLoading(getString(R.string.loading_tips), touchClose);
    }

    /**
     * setCancelable is reapplied on each show, so a reused dialog follows the current touchClose
     * even though it was built with the first value.
     */
    protected void showLoading(String message, boolean touchClose) {
        createLoadingDialog(touchClose);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(touchClose);
            loadingDialog.show();
            loadingDialog.setMessage(message);
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters even on the restart path, where the screen was never added.
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
        // Dismisses any open dialog so it doesn't outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page resume to the analytics agent; the matching report in onPause keeps the
        // pair balanced.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Layout resource for setContentView; returning 0 skips it.
     */
    protected abstract int getLayoutId();

    /**
     * Runs before initView; screens that take route extras inject them here.
     */
    protected void initParam() {
    }

    /**
     * Called once from onCreate after initParam, when bound views and stateView are already
     * available.
     */
    protected abstract void initView();

    /**
     * Optional hook, called after the screen is registered and just before loadData.
     */
    protected void initListener() {
    }

    /**
     * Called at the end of onCreate and again on each retry press, unless showEmpty has replaced
     * the retry listener.
     */
    protected abstract void loadData();

}
