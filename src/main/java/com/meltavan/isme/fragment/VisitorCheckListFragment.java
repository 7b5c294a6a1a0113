/*
 * Lists visit tables for the current user ten at a time, with pull-to-refresh, load-more and a
 * filter. loadVisitList builds a request from the user type and every filter field, records
 * whether any filter is set, and sends it to the shared listener. The listener replaces or appends
 * rows according to pageIndex and uses hasFilter to choose the empty message. Tapping a row opens
 * the visitor detail screen, and tapping its child view opens registration. setFilter and bus code
 * 29 start again from page one.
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
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.hbhx.couple.entity.requestentity.VisitTableListParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.VisitorCheckListAdapter;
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
 * 游客核查列表
 */
public class VisitorCheckListFragment extends BaseSupportFragment {

    private View rootView;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    @BindView(R.id.state_view)
    StateView stateView;

    private VisitorCheckListAdapter adapter;
    /**
     * One-based page of the latest request: refresh and retry reset it to 1, load-more raises it,
     * and failures lower it again.
     */
    private int pageIndex = 1;

    /**
     * Starts empty, so the first request carries no filter and hasFilter is false; setFilter
     * replaces it.
     */
    private VisitorSelectEntity filterEntity = new VisitorSelectEntity();
    private User user;

    /**
     * Set on each request and read when the response arrives, to choose between the no-match and
     * the empty-list messages.
     */
    private boolean hasFilter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_visitor_check_list, container, false);
        ButterKnife.bind(this, rootView);
        EventBusManager.register(this);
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

        // loadVisitList dereferences user, so it must be set before autoRefresh below starts the
        // first load.
        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadVisitList();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadVisitList();
            }
        });

        // Retry resets to page 1, so after a failed load it rebuilds the list from the start.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                pageIndex = 1;
                loadVisitList();
            }
        });

        List<VisitorCheckEntity> list = new ArrayList<VisitorCheckEntity>();

        adapter = new VisitorCheckListAdapter(getActivity(), list);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Null entries are the end-of-list marker added in onSuccess, so tapping one does
                // nothing.
                VisitorCheckEntity entity = adapter.getData().get(position);
                if (entity != null) {
                    ARouter.getInstance().build("/itsme/LookVisitorActivity")
                            .withString("visitorId", entity.visit_table_id)
                            .withString("visitorTableName", entity.visit_table_name)
                            .navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 点击登记
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            // Fires for the clickable child view inside a row; like the row click, it skips the
            // null end marker.
            @Override
            public void onItemChildClick(View view, int position) {

                VisitorCheckEntity entity = adapter.getData().get(position);
                if (entity != null) {
                    ARouter.getInstance().build("/itsme/VisitorDJActivity")
                            .withString("visitorId", entity.visit_table_id)
                            .navigation();
                }
            }
        });

        // Fires the refresh listener, which loads page 1; it comes last so the adapter, listeners
        // and user are ready first.
        srlContent.autoRefresh();
    }

    private void loadVisitList() {

        VisitTableListParam param = new VisitTableListParam();

        // Enterprise users send type "2" with their enterprise id; every other user sends type "1"
        // and no enterprise id.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.enterprise_id = user.entpriseId;
        } else {
            param.user_type = "1";
        }

        param.user_uuid = user.userUuid;
        param.page = pageIndex;
        param.page_size = 10;

        // Filter fields are copied as they are, empty or not.
        param.create_time_start = filterEntity.create_time_start;
        param.create_time_stop = filterEntity.create_time_stop;
        param.end_time_start = filterEntity.end_time_start;
        param.end_time_stop = filterEntity.end_time_stop;
        param.keywords = filterEntity.keywords;
        param.visit_table_status = filterEntity.visit_table_status;
        param.real_name_flag = filterEntity.real_name_flag;
        param.effective_flag = filterEntity.effective_flag;

        // hasFilter is true when any one of the eight filter fields is non-empty; keywords alone,
        // for example, set it.
        if (StringUtils.isEmpty(param.create_time_start) && StringUtils.isEmpty(param.create_time_stop)
                && StringUtils.isEmpty(param.end_time_start) && StringUtils.isEmpty(param.end_time_stop)
                && StringUtils.isEmpty(param.keywords) && StringUtils.isEmpty(param.visit_table_status)
                && StringUtils.isEmpty(param.real_name_flag) && StringUtils.isEmpty(param.effective_flag)) {
            hasFilter = false;
        } else {
            hasFilter = true;
        }

        ApiManage.getInstance().queryVisitTableList(param, listener);
    }

    /**
     * One instance serves every request, so each response is placed according to pageIndex at the
     * time it arrives.
     */
    private RxListListener<List<VisitorCheckEntity>> listener = new RxListListener<List<VisitorCheckEntity>>() {
        @Override
        public void onSuccess(String code, String msg, List<VisitorCheckEntity> data) {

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

                    // A page shorter than 10 rows counts as the last one: 4 rows turn load-more
                    // off, 10 rows leave it on.
                    srlContent.setEnableLoadmore(data.size() < 10 ? false : true);

                    // Checked before the null marker below is added, so an empty first page shows
                    // the empty message.
                    if (adapter.getData().size() == 0) {
                        showEmpty(hasFilter ? getString(R.string.no_match_table) :
                                getString(R.string.not_visitor_list));
                    }

                    // Appends a null marker after the last page and redraws the list so the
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
                // Undoes the load-more increment before the result code is checked, so the page-1
                // test below sees the lowered value.
                if (pageIndex > 1) pageIndex--;
                //3202 数据为空
                if ("3202".equals(resultCode)) {
                    // This code ends the gesture as successful with no warning; when pageIndex is
                    // 1 the rows are cleared and the empty message chosen by hasFilter is shown.
                    finishRefresh(true);
                    if (pageIndex == 1) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        showEmpty(hasFilter ? getString(R.string.no_match_table) :
                                getString(R.string.not_visitor_list));
                    }
                } else {
                    // Any other code only ends the gesture as failed, leaving the rows and the
                    // state view as they were.
                    finishRefresh(false);
                }
            }
        }

        @Override
        public void onError(Throwable e) {

            if (isAdded()) {
                dismissLoading();
                if (pageIndex > 1) pageIndex--;
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), e.getMessage());

                // The network state appears only when nothing is listed, so a failed load-more
                // keeps the rows already shown.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }
    };

    /**
     * Ends both the refresh and the load-more animation after 100 ms, because one callback path
     * serves both gestures.
     */
    private void finishRefresh(boolean success) {

        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    /**
     * Needs the view to be bound, since it calls srlContent; the refresh it starts loads page 1
     * and recomputes hasFilter from the new filter.
     */
    public void setFilter(VisitorSelectEntity filterEntity) {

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

        // Only code 29 reloads the list from page 1; every other code is ignored.
        switch (eventMessage.getCode()) {
            case 29:
                srlContent.autoRefresh();
                break;
        }
    }
}
