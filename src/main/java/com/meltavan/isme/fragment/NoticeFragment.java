/*
 * Shows the current user's notices as a paged vertical list with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. initListener builds the adapter, wires the
 * refresh, load-more and retry handlers, and starts the first load. Every load goes through
 * loadNotices, which asks ApiManage for one page of 10 and reports to the single shared listener.
 * The page field is state shared between the two: handlers set or bump it before a request, and
 * the listener reads it on response to choose between replacing and appending rows, rolling it
 * back when a later page fails.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.NoticeListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.NoticeEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.NoticeAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class NoticeFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    
    private NoticeAdapter adapter;
    // 第几页
    private int page = 1;
    /**
     * Read once in initListener; loadNotices dereferences it, so no load may start before
     * initListener has run.
     */
    private User user;
    
    private View rootView;
    
    @Override
    protected View createView(LayoutInflater inflaer, ViewGroup container,
                              Bundle savedInstanceState) {
        // The annotated fields are bound against this freshly inflated root, so they can only be
        // used after createView returns.
        rootView = inflaer.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void initData() {
    
    }
    
    @Override
    protected void initView() {
    
    }
    
    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        adapter = new NoticeAdapter(getActivity(), new ArrayList<NoticeEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // Looks up the tapped row by adapter position and routes to the notice detail screen,
        // passing its notice_id under the key noticeId.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NoticeEntity noticeEntity = adapter.getData().get(position);
                ARouter.getInstance()
                        .build("/itsme/NoticeDetailActivity")
                        .withString("noticeId", noticeEntity.notice_id)
                        .navigation();
            }
    
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, so nothing else handles it.
                return true;
            }
        });
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the listener replaces the list instead of
                // appending to it.
                page = 1;
                loadNotices();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances the page before the request. If the request fails, the
                // listener steps it back: page 2 becomes 3, the request fails, and page returns to
                // 2, so the next attempt asks for page 3 again.
                page++;
                loadNotices();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry reloads whatever page value is current rather than resetting it to 1.
                showLoading();
                loadNotices();
            }
        });
        // First load, made only after the user, adapter and listeners are all in place.
        showLoading();
        loadNotices();
    }
    
    /**
     * Ends both the refresh and the load-more indicator after a 100 ms delay and passes the flag
     * through; callers pass true on success and false on failure.
     */
    private void finishRefresh(boolean dismiss) {
        srlContent.finishRefresh(100, dismiss);
        srlContent.finishLoadmore(100, dismiss);
    }
    

    /**
     * Page size is fixed at 10, and that number must stay in step with the last-page test in the
     * listener.
     */
    private void loadNotices() {
        ApiManage.getInstance().queryNotices(user.userUuid, page, 10, listener);
    }

    /**
     * One listener instance serves every request, and it reads page when the response arrives, not
     * when the request was made.
     */
    private RxResultListener<NoticeListEntity> listener = new RxResultListener<NoticeListEntity>() {
        @Override
        public void onSuccess(String code, String msg, NoticeListEntity body) {
            dismissLoading();
            finishRefresh(true);
            // A null body or a null notices list shows the empty state at once, even if rows from
            // earlier pages are still on screen.
            if (body != null && body.notices != null) {
                hideStateView();
                if (page == 1) {
                    adapter.setData(body.notices);
                } else {
                    adapter.appendData(body.notices);
                }
                // A page with fewer than 10 items is treated as the last one: 7 items disables
                // load-more, while exactly 10 keeps it on, so the next load-more may come back
                // empty.
                srlContent.setEnableLoadmore(body.notices.size() < 10 ? false : true);
                // This checks the adapter's total after replacing or appending, so an empty first
                // page shows the empty state, but an empty later page does not.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.not_notice), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                        @Override
                        public void onRetry() {
                            showLoading();
                            loadNotices();
                        }
                    });
                }
            } else {
                showEmpty(getString(R.string.not_notice), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        loadNotices();
                    }
                });
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            finishRefresh(false);
            ItsmeToast.showWarning(getActivity(), msg);
            // Undoes the increment made by load-more; page 1 is never lowered.
            if (page > 1) page--;
            // The network-error state is shown only when no rows are on screen; otherwise the
            // toast is the only sign of the failure.
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Handles a thrown error the same way as a failure, but toasts the exception's
            // message.
            dismissLoading();
            finishRefresh(false);
            ItsmeToast.showWarning(getActivity(), ex.getMessage());
            if (page > 1) page--;
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }
    };
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared listener once the view is gone, because its callbacks use srlContent,
        // adapter and stateView, which all belong to that view.
        listener.cancel();
    }
}
