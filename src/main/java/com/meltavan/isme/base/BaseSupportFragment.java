/*
 * Base fragment that loads its data lazily: initData runs only once the view is built and the
 * fragment is marked visible, and whichever of onActivityCreated or setUserVisibleHint comes last
 * triggers it. No flag records a finished load, so initData runs again each time the fragment
 * becomes visible with its view in place, and again after a destroyed view is rebuilt. Like the
 * activity base, it switches a StateView placeholder between empty and failure looks and shares
 * one LoadingDialog. onDestroyView resets the view flag and releases the dialog and the handler.
 */
package com.meltavan.isme.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.NetHelper;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.LoadingDialog;

public abstract class BaseSupportFragment extends Fragment {
    protected StateView stateView;
    /**
     * Set only by setUserVisibleHint and false at start, so initData never runs until a true hint
     * has arrived.
     */
    protected boolean userVisible;
    /**
     * True from onActivityCreated until onDestroyView, so initData can't run while the view is
     * missing.
     */
    private boolean viewCreated;
    protected LoadingDialog loadingDialog;
    protected Handler handler;
    /**
     * Built once per instance from its hashCode; being final, it stays the same for the fragment's
     * whole life.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created only here, and onDestroyView sets it to null, so after a view is
        // rebuilt it stays null until the fragment itself is created again.
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /* 初始化fragment 视图*/
        rootView = createView(inflater,container,savedInstanceState);
        /* 检验视图是否创建*/
        if (rootView == null){
            // A blank View stands in for a null createView result, so initStateView and the
            // framework still get a non-null root; stateView will then be null.
            Log.d("BaseFragment", "请初始化Fragment视图");
            rootView = new View(getActivity());
        }
        // The placeholder lookup runs before onActivityCreated, so initView can already use
        // stateView.
        initStateView();
        return rootView;
    }

    /**
     * activity 都被创建完全之后的一个回调
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView and initListener run before viewCreated is set, so a load triggered just below
        // finds a ready view.
        initView();
        initListener();
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view existed.
        loadDataIfReady();
    }

    /**
     * 创建 Fragment 的根视图
     */
    protected abstract View createView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState);

    protected void initStateView() {
        // Searches only this fragment's root view; without R.id.state_view the state helpers below
        // do nothing.
        stateView = (StateView) rootView.findViewById(R.id.state_view);
        if (stateView != null) {
            stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
                @Override
                public void onRetry() {
                    initListener();
                }
            });
        }
    }

    /**
     * Configures the no-network look without showing it; showNetworkState makes it visible.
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
     * Uses getContext() for the connectivity check: load-fail text when a network exists,
     * no-network text otherwise, then shows the placeholder.
     */
    protected void showNetworkState() {
        if (stateView != null) {
            if (NetHelper.isNetworkAvailable(getContext())) {
                showLoadFail();
            } else {
                showNetError();
            }
            stateView.showStateView();
        }
    }
    protected void hideStateView() {
        if (stateView != null) {
            stateView.hideStateView();
        }
    }
    /**
     * Replaces the button listener for as long as this stateView lives.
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
    protected void showEmpty(String tip) {
        if (stateView != null) {
            stateView.stateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
            stateView.stateText.setText(tip);
            stateView.stateButton.setVisibility(View.GONE);
            stateView.showStateView();
        }
    }

    /**
     * 可见时尝试加载数据，不可见时通知 onInvisible()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /* 获取Hint值，代表效果,和参数是一样的*/
        if (getUserVisibleHint()) {
            /* 当前Fragment可见*/
            userVisible = true;
            // Loads now if the view is already built; otherwise onActivityCreated will do it.
            loadDataIfReady();
        } else {
            /* 当前Fragment不可见*/
            userVisible = false;
            // Called on every false hint, even one that arrives before the view exists.
            onInvisible();
        }
    }

    /**
     * 当前 Fragment  在视图界面
     */
    protected void loadDataIfReady(){
        // Both flags are needed. Example: a true hint before the view exists gives viewCreated
        // false and no load; onActivityCreated later sets it true and loads.
        if (viewCreated && userVisible){
            initData();
        }
    }

    /**
     * 对用户不可见
     */
    protected void onInvisible(){
    }

    /**
     * Searches the host activity's whole hierarchy rather than rootView, and returns null while
     * the fragment is detached.
     */
    public <T extends View> T findView(int viewId) {
        if (getActivity() != null) {
            return getActivity().findViewById(viewId);
        }
        return null;
    }
    /**
     * Called from loadDataIfReady, possibly many times during the fragment's life.
     */
    protected abstract void initData();

    protected abstract void initView();

    /**
     * Runs once per view creation, from onActivityCreated.
     */
    protected abstract void initListener();

    private void createLoadingDialog(boolean touchClose) {
        if (loadingDialog == null) {
            // Built against the host activity; touchClose only matters on this first creation.
            loadingDialog = new LoadingDialog(getActivity(), touchClose);
        }
    }

    protected void showLoading() {
        showLoadingDialog(getString(R.string.loading_tips));
    }

    /**
     * Always cancelable; does nothing while a dialog is already showing.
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
     * Reapplies touchClose as the cancel flag on each show of the reused dialog.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change while the view is gone doesn't call initData.
        viewCreated = false;
        // The dialog is dropped with the view, so the next loading call builds a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            // A null token clears every pending callback and message.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
