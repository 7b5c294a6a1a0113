/*
 * Shows works having the single status passed in the "activeType" argument, in a paged
 * pull-to-refresh list. Refresh sets page to 1 and load-more raises it, and both call
 * loadActivities. The shared listener replaces rows on page 1, appends them on later pages, and
 * adds a null trailer row when a page holds fewer than 10 items. An event-bus message with code 6
 * reloads the list. The registration made in createView is undone in onDestroyView, which also
 * cancels the listener.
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

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ShowActivityListParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyWorkActiveAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 按传入状态筛选的作品
 */

public class CompanyNotAllWorkFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private CompanyWorkActiveAdapter adapter;
    private View rootView;
    /**
     * Page of the latest request, starting at 1. It decides whether the listener replaces or
     * appends rows.
     */
    private int page = 1;
    private User user;
    /**
     * Read from arguments in initView. Without arguments it stays null, and the request's status
     * array then holds a single null.
     */
    private String activeType;//传递状态


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_company_not_all_work, container, false);
        ButterKnife.bind(this, rootView);
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            activeType = getArguments().getString("activeType");
        }
    }

    /**
     * Ends both the refresh and the load-more animation after 100 ms, since one listener serves
     * both gestures.
     */
    private void finishRefresh(boolean show) {
        srlContent.finishRefresh(100, show);
        srlContent.finishLoadmore(100, show);
    }

    @Override
    protected void initListener() {
        // Fetched before autoRefresh below starts the first load, which reads the user's uuid and
        // enterprise id.
        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadActivities();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and a failure steps it back.
                page++;
                loadActivities();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadActivities();
            }
        });


        // Same adapter type as the all-works list, but with 1 as the last argument.
        adapter = new CompanyWorkActiveAdapter(getActivity(), new ArrayList<ShowActivityListEntity>(), 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips the null trailer row and opens the detail screen only for real entries.
                ShowActivityListEntity activityListEntity = adapter.getData().get(position);
                if (activityListEntity != null) {
                    ARouter.getInstance()
                            .build("/itsme/" +
                                    "WorkDetailActivity")
                            .withString("activityId", activityListEntity.activity_id)
                            .navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });
        // Fires onRefresh, which starts the first load after the listeners and adapter are set.
        srlContent.autoRefresh();
    }


    /**
     * Unlike the all-works list, this request carries no keyword or time filter and only the one
     * passed status.
     */
    private void loadActivities() {
        ShowActivityListParam param = new ShowActivityListParam();
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.enterprise_id = user.entpriseId;
        } else {
            param.user_type = "1";
        }
        param.user_uuid = user.userUuid;
        param.activity_status = new String[]{activeType};
        param.page = page;
        param.pageSize = 10;
        ApiManage.getInstance().listActivities(param, listener);
    }


    /**
     * Shared by refresh, load-more and retry. Responses arriving after the fragment is detached
     * are ignored.
     */
    private RxListListener<List<ShowActivityListEntity>> listener = new RxListListener<List<ShowActivityListEntity>>() {
        @Override
        public void onSuccess(String s, String s1, List<ShowActivityListEntity> showActivityListEntities) {
            if (isAdded()) {
                dismissLoading();
                finishRefresh(true);
                if (showActivityListEntities != null) {

                    hideStateView();
                    if (page == 1) {
                        adapter.setData(showActivityListEntities);
                    } else {
                        adapter.appendData(showActivityListEntities);
                    }
                    // Fewer than 10 rows turns load-more off. For example, 4 rows end paging, and
                    // a null trailer is then appended below.
                    srlContent.setEnableLoadmore(showActivityListEntities.size() < 10 ? false : true);

                    // An empty first page shows the empty state, whose retry reloads the current
                    // page.
                    if (adapter.getData().size() == 0) {
                        showEmpty(getString(R.string.not_active), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                loadActivities();
                            }
                        });
                    }

                    if (showActivityListEntities.size() < 10) {
                        adapter.getData().add(null);
                        adapter.notifyDataSetChanged();
                    }

                }

            }

        }

        @Override
        public void onFailure(String s, String s1) {
            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), s1);
                // Undoes the load-more increment so the next attempt re-requests the same page.
                // Here the rollback only happens while the fragment is added.
                if (page > 1) {
                    page--;
                }
                // The network state is shown only when no rows exist, so earlier pages stay
                // visible after a failed load-more.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }

        }

        @Override
        public void onError(Throwable e) {
            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), e.getMessage());
                if (page > 1) {
                    page--;
                }
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Code 6 triggers a reload from page 1, and other codes do nothing.
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case 6://刷新
                srlContent.autoRefresh();
                break;
        }
    }
}
