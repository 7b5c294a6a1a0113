/*
 * Shows the current user's visitor check-in history as a paged list with pull-to-refresh,
 * load-more and filtering. Every reload path ends in requestRecords: pull, load-more, retry,
 * applyFilter, and event codes 6 and 8. requestRecords builds a query from the shared page counter
 * and filterEntity and hands it to ApiManage with the single listener. That listener fills or
 * extends the adapter, decides whether more pages may load, and picks the empty, error or network
 * state. Tapping an item opens the visitor detail screen in record mode.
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
import com.meltavan.isme.adapter.VisitorCheckRecordAdapter;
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

public class VisitorCheckRecordFragment extends BaseSupportFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private View rootView;

    private VisitorCheckRecordAdapter adapter;
    private User user;
    /**
     * One-based page number shared by the request and the listener; the listener reads it to
     * choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Each request sets this when any of the four filter fields is non-empty, and it is used only
     * to choose which empty-list message to show.
     */
    private boolean filtered;

    private VisitorSelectEntity filterEntity = new VisitorSelectEntity();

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

    /**
     * Runs the list setup and ends with autoRefresh, which fires the refresh listener below and so
     * loads page 1.
     */
    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestRecords();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request; a failed load lowers it again in
                // onFailure or onError, so the next load-more asks for the same page.
                page++;
                requestRecords();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                requestRecords();
            }
        });

        List<VisitorCheckEntity> list = new ArrayList<>();
        adapter = new VisitorCheckRecordAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VisitorCheckEntity record = (VisitorCheckEntity) adapter.getData().get(position);
                // Rows can be null because the listener appends a null end marker, so a tap on
                // that row does nothing.
                if (record != null)
                    ARouter.getInstance().build("/itsme/VisitorDetailActivity").withString("visitorId", record.visit_table_id)
                            .withBoolean("record", true).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        srlContent.autoRefresh();
    }

    private void requestRecords() {
        VisitTableListParam param = new VisitTableListParam();
        // Enterprise users query as user_type 2 with their enterprise id; everyone else queries as
        // type 1 without it.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.enterprise_id = user.entpriseId;
        } else {
            param.user_type = "1";
        }
        param.user_uuid = user.userUuid;
        param.page = page;
        // Page size 10 must match the 10 the listener compares against to detect the last page.
        param.page_size = 10;

        param.keywords = filterEntity.keywords;
        param.start_time = filterEntity.end_time_start;
        param.end_time = filterEntity.end_time_stop;
        param.real_name_flag = filterEntity.real_name_flag;

        if (StringUtils.isEmpty(param.keywords) && StringUtils.isEmpty(param.start_time) &&
                StringUtils.isEmpty(param.end_time) && StringUtils.isEmpty(param.real_name_flag)) {
            filtered = false;
        } else {
            filtered = true;
        }

        ApiManage.getInstance().queryCheckInHistory(param, listener);
    }

    private RxListListener<List<VisitorCheckEntity>> listener = new RxListListener<List<VisitorCheckEntity>>() {
        @Override
        public void onSuccess(String code, String msg, List<VisitorCheckEntity> data) {
            // isAdded guards against results that arrive after the fragment has left its activity,
            // when its views and getString are no longer usable.
            if (isAdded()) {
                dismissLoading();
                finishRefresh(true);

                if (data != null) {
                    hideStateView();

                    if (page == 1) {
                        adapter.setData(data);
                    } else {
                        adapter.appendData(data);
                    }
                    // A short page means there is no more data. For example, 7 items turns
                    // load-more off and, below, adds the end marker, while exactly 10 items keeps
                    // load-more on for the next page.
                    srlContent.setEnableLoadmore(data.size() < 10 ? false : true);

                    // This check runs before the marker is added, so an empty first page shows the
                    // empty state; the marker is still appended after it.
                    if (adapter.getData().size() == 0) {
                        showEmpty(filtered ? getString(R.string.no_match_record) : getString(R.string.not_visitor_record));
                    }

                    // a trailing null item marks the end of the list
                    if (data.size() < 10) {
                        adapter.getData().add(null);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            if (isAdded()) {
                dismissLoading();
                // Undoes the increment made by load-more; page 1 stays at 1.
                if (page > 1) page--;

                // Code 3202 is handled as an empty result: the list is cleared, the refresh ends
                // as a success and the empty message is shown.
                if ("3202".equals(code)) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    finishRefresh(true);
                    showEmpty(filtered ? getString(R.string.no_match_record) : getString(R.string.not_visitor_record));
                } else {
                    finishRefresh(false);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isAdded()) {
                dismissLoading();
                if (page > 1) page--;
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), e.getMessage());

                // The network state only replaces an empty list; when rows are already shown, the
                // toast alone reports the error.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }
    };

    /**
     * Ends both the refresh and the load-more animation after 100 ms with the given success flag,
     * so the caller need not know which one started the request.
     */
    private void finishRefresh(boolean isCreate) {
        srlContent.finishRefresh(100, isCreate);
        srlContent.finishLoadmore(100, isCreate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.cancel();
        // Pairs with the register call in createView, tying event delivery to the view's lifetime.
        EventBusManager.unregister(this);
    }

    /**
     * Swaps in the new criteria and reloads through autoRefresh, which resets page to 1;
     * requestRecords then recomputes filtered.
     */
    public void applyFilter(VisitorSelectEntity filterEntity) {
        this.filterEntity = filterEntity;
        srlContent.autoRefresh();
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        // Codes 6 and 8 both reload the list from page 1; other codes are ignored.
        switch (message.getCode()) {
            case 6:
            case 8:
                srlContent.autoRefresh();
                break;
        }
    }
}
