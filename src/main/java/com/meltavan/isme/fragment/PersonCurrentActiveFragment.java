/*
 * Lists the current user's activities as a paged vertical list with pull-to-refresh, load-more,
 * and keyword and time filters, and opens an activity's detail screen on tap. Every load runs
 * loadActivities, which builds a ShowActivityListParam from the user, the filter field and the
 * shared page counter, and hands it to one shared listener. That listener replaces or appends rows
 * depending on page at response time, and rolls page back when a later page fails. Fresh loads
 * start through srlContent.autoRefresh, from initListener, updateFilter and two event-bus codes,
 * so each passes through the refresh handler that resets page to 1.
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
 * 个人端我的活动：正在进行的活动
 */
public class PersonCurrentActiveFragment extends BaseSupportFragment {
    
    // 第几页
    private int page = 1;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    
    private CompanyWorkActiveAdapter adapter;
    /**
     * Set in initListener before the first autoRefresh; loadActivities dereferences it on every
     * call.
     */
    private User user;
    private View rootView;
    
    /**
     * Replaced wholesale by updateFilter; only its non-empty key, startTime and endTime are copied
     * into the request.
     */
    private WorkSelectEntity filter = new WorkSelectEntity();    // 活动筛选
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_current_active, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so event delivery is tied to the
        // lifetime of this view.
        EventBusManager.register(this);
        return rootView;
    }
    
    @Override
    public void initData() {}
    
    @Override
    protected void initView() {}
    
    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadActivities();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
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
        adapter = new CompanyWorkActiveAdapter(getActivity(), new ArrayList<ShowActivityListEntity>(), 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // Skips null entries, such as the one the listener appends after a short page.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowActivityListEntity activityEntity = adapter.getData().get(position);
                if (activityEntity != null) {
                    ARouter.getInstance().build("/itsme/WorkDetailActivity")
                            .withString("activityId", activityEntity.activity_id)
                            .navigation();
                }
            }
    
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // The first load goes through the refresh handler rather than calling loadActivities
        // directly, so page is reset to 1 first.
        srlContent.autoRefresh();
    }
    
    private void loadActivities() {
        ShowActivityListParam param = new ShowActivityListParam();
        // Enterprise users send user type "2" together with their enterprise id; everyone else
        // sends "1" with no enterprise id.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.enterprise_id = user.entpriseId;
        } else {
            param.user_type = "1";
        }
        // The same four status values are sent on every request, whatever the filter holds.
        param.activity_status = new String[]{"1", "2", "3", "4"};
        param.user_uuid = user.userUuid;
        // Blank filter values are left unset, so they do not narrow the query.
        if (!StringUtils.isEmpty(filter.key)) {
            param.keywords = filter.key;
        }
        if (!StringUtils.isEmpty(filter.startTime)) {
            param.start_time = filter.startTime;
        }
        if (!StringUtils.isEmpty(filter.endTime)) {
            param.end_time = filter.endTime;
        }
        param.page = page;
        // This size of 10 must match the size checks in the listener's onSuccess.
        param.pageSize = 10;
        ApiManage.getInstance().listActivities(param, listener);
    }
    
    private RxListListener<List<ShowActivityListEntity>> listener = new RxListListener<List<ShowActivityListEntity>>() {

        @Override
        public void onSuccess(String code, String msg, List<ShowActivityListEntity> body) {
            // Each callback does nothing unless the fragment is attached, since getString and
            // getActivity need a host.
            if (isAdded()) {
                dismissLoading();
                finishRefresh(true);
                if (body != null) {
                    hideStateView();
                    if (page == 1) {
                        adapter.setData(body);
                    } else {
                        adapter.appendData(body);
                    }
                    // A page with fewer than 10 items ends paging: 4 items turns load-more off,
                    // while exactly 10 leaves it on.
                    srlContent.setEnableLoadmore(body.size() < 10 ? false : true);
                    // This test runs before the null entry below is appended, so an empty first
                    // page still shows the empty state.
                    if (adapter.getData().size() == 0) {
                        showEmpty(getString(R.string.not_active), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                loadActivities();
                            }
                        });
                    }
                    // After a short page, a null entry is added after the real rows and the list
                    // is redrawn. That entry counts in getData().size().
                    if (body.size() < 10) {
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
                finishRefresh(false);
                // Reverts the load-more increment so the same page is asked for again next time;
                // page 1 stays as it is.
                if (page > 1) {
                    page--;
                }
                ItsmeToast.showWarning(getActivity(), msg);
                // The network-error state replaces the list only when it has no rows; otherwise
                // only a toast appears.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Same handling as onFailure, but the toast shows the exception's message.
            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                if (page > 1) {
                    page--;
                }
                ItsmeToast.showWarning(getActivity(), ex.getMessage());
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }
    };
    
    /**
     * Finishes both the refresh and the load-more animation after 100 ms, passing the success flag
     * on to both.
     */
    private void finishRefresh(boolean dismiss) {
        srlContent.finishRefresh(100, dismiss);
        srlContent.finishLoadmore(100, dismiss);
    }
    
    /**
     * Must only be called while the view is bound, because srlContent is used. The new filter
     * takes effect on a reload from page 1.
     */
    public void updateFilter(WorkSelectEntity filter) {
        this.filter = filter;
        srlContent.autoRefresh();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared listener and leaves the event bus, balancing the registration made in
        // createView.
        listener.cancel();
        EventBusManager.unregister(this);
    }
    
    // 监听事件  
    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        // Codes 6 and 8 both reload from page 1 through the refresh handler; any other code is
        // ignored.
        switch (message.getCode()) {
            case 6:
                srlContent.autoRefresh();
                break;
            case 8:
                srlContent.autoRefresh();
            default:
                break;
        }
    }
}
