/*
 * Shows the current user's sign records from getSignHistory as a paged list with pull-to-refresh
 * and load-more. Each gesture sets pageIndex and calls loadSignList, which builds a request from
 * the user and the optional filter and sends it to the shared listener. The listener reads
 * pageIndex when the response arrives, replaces or appends the rows, ends the gesture, and picks
 * the list, empty or network state. setFilter and bus codes 8 and 24 start again from page one
 * through autoRefresh, and tapping a row opens the activity detail screen.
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
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignHistoryParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.PersonMineSignAdapter;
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
 * 我的签到
 */
public class PersonMineSignFragment extends BaseSupportFragment {

    private View rootView;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    @BindView(R.id.state_view)
    StateView stateView;

    private PersonMineSignAdapter adapter;
    /**
     * One-based page of the latest request: refresh resets it to 1, load-more raises it, and a
     * failure lowers it again so the next attempt asks for the same page.
     */
    private int pageIndex = 1;

    /**
     * Starts empty, so the first load sends no filter fields; setFilter replaces it.
     */
    private WorkSelectEntity filterEntity = new WorkSelectEntity();
    /**
     * Set in initListener; loadSignList dereferences it, so no load may run before then.
     */
    private User user;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_person_mine_sign, container, false);
        ButterKnife.bind(this, rootView);
        // Registered when the view is created and unregistered in onDestroyView, so bus delivery
        // follows the view's lifetime.
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // initListener installs the same refresh and load-more listeners; SmartRefreshLayout keeps
        // one of each, so the last call made is the one in effect.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadSignList();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadSignList();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animation after 100 ms, because the same callbacks
     * serve both gestures and only one of them is running.
     */
    private void finishRefresh(boolean success) {

        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    protected void initListener() {

        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadSignList();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadSignList();
            }
        });

        // This retry does not reset pageIndex, so it asks again for the current page.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadSignList();
            }
        });

        // Starts with an empty list; all rows arrive later through setData or appendData in the
        // listener.
        adapter = new PersonMineSignAdapter(getActivity(), new ArrayList<ShowActivityListEntity>());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Null entries are the end-of-list marker added in onSuccess, so tapping one does
                // nothing.
                ShowActivityListEntity entity = adapter.getData().get(position);
                if (entity != null) {

                    ARouter.getInstance().build("/itsme/WorkDetailActivity")
                            .withString("activityId", entity.activity_id)
                            .withBoolean("isJoin", true)
                            .navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Fires the refresh listener, which loads page 1; it runs last so the adapter, listeners
        // and user exist before any response arrives.
        srlContent.autoRefresh();
    }

    /**
     * One instance serves every request, so which page a response belongs to is taken from
     * pageIndex at the time it arrives.
     */
    private RxListListener<List<ShowActivityListEntity>> listener = new RxListListener<List<ShowActivityListEntity>>() {
        @Override
        public void onSuccess(String code, String msg, List<ShowActivityListEntity> data) {

            // A response can arrive after the fragment is detached; isAdded skips all view work
            // then.
            if (isAdded()) {

                dismissLoading();
                finishRefresh(true);
                if (data != null) {
                    hideStateView();

                    if (pageIndex == 1) {
                        adapter.setData(data);
                    } else {
                        adapter.appendData(data);
                    }

                    // A page shorter than the page size of 10 counts as the last one: 7 rows turn
                    // load-more off, 10 rows leave it on.
                    srlContent.setEnableLoadmore(data.size() < 10 ? false : true);

                    // Checked before the null marker below is added, so an empty first page shows
                    // the empty state with its own retry action.
                    if (adapter.getData().size() == 0) {

                        showEmpty(getString(R.string.not_sign), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                loadSignList();
                            }
                        });
                    }

                    // Appends a null marker after the last page and redraws the whole list so the
                    // adapter shows it.
                    if (data.size() < 10) {
                        adapter.getData().add(null);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(String resultCode, String errorMessage) {

            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), errorMessage);
                // Undoes the load-more increment: if the request for page 3 fails, pageIndex drops
                // back to 2, so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                // The network state appears only when nothing is listed, so a failed load-more
                // keeps the rows already shown.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }

        // Handled the same way as onFailure, with the exception's message in the warning.
        @Override
        public void onError(Throwable e) {

            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), e.getMessage());
                if (pageIndex > 1) {
                    pageIndex--;
                }

                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }
    };

    private void loadSignList() {


        // Each filter field is copied only when non-empty, so blank keywords or dates are left out
        // of the request.
        SignHistoryParam signHistoryParam = new SignHistoryParam();
        signHistoryParam.user_uuid = user.userUuid;
        signHistoryParam.page = String.valueOf(pageIndex);

        if (!StringUtils.isEmpty(filterEntity.key)) {
            signHistoryParam.keywords = filterEntity.key;
        }
        if (!StringUtils.isEmpty(filterEntity.startTime)) {
            signHistoryParam.start_time = filterEntity.startTime;
        }
        if (!StringUtils.isEmpty(filterEntity.endTime)) {
            signHistoryParam.end_time = filterEntity.endTime;
        }

        // This page size of 10 matches the last-page test in onSuccess; a change here needs the
        // same change there.
        signHistoryParam.pageSize = String.valueOf(10);
        ApiManage.getInstance().getSignHistory(signHistoryParam, listener);
    }

    /**
     * Needs the view to be bound, since it calls srlContent; the refresh it starts loads page 1
     * with the new filter.
     */
    public void setFilter(WorkSelectEntity filterEntity) {

        this.filterEntity = filterEntity;

        srlContent.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared listener and leaves the bus when the view goes, pairing with the
        // registration in createView.
        listener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {

        // Codes 8 and 24 both reload from page 1; any other code is ignored.
        switch (eventMessage.getCode()) {
            case 8:
            case 24:
                srlContent.autoRefresh();
                break;
        }
    }
}
