/*
 * Shows the current user's works across four fixed activity statuses in a paged pull-to-refresh
 * list, filtered by a keyword and time range picked in a full-screen popup. Pull-to-refresh sets
 * page to 1 and load-more raises it. Both then call loadActivities, which builds the request from
 * the shared page, user and workSelectEntity fields. The single listener replaces the adapter rows
 * on page 1 and appends them on later pages. Picking a filter in the popup, calling
 * setWorkSelectEntity, or an event-bus message with code 6 each start a fresh refresh. The bus
 * registration made in createView is undone in onDestroyView, which also cancels the listener.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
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
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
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
 * 全部作品
 */

public class CompanyAllWorkFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.tv_pop)
    TextView tvPop;

    /**
     * Row list for rvContent. It is created in initListener, so the listener callbacks and click
     * handling expect initListener to have run.
     */
    private CompanyWorkActiveAdapter adapter;
    private View rootView;
    private PopupWindow popupWindow;
    /**
     * Page of the latest request, starting at 1. The listener reads it to choose between replacing
     * and appending rows.
     */
    private int page = 1;
    /**
     * Set in initListener. loadActivities reads its uuid and enterprise id, so it must be set
     * before the first load.
     */
    private User user;
    /**
     * Current filter. It starts as an empty entity so loadActivities can read its fields before
     * any selection is made.
     */
    private WorkSelectEntity workSelectEntity = new WorkSelectEntity();


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_company_all_work, container, false);
        ButterKnife.bind(this, rootView);
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Builds the filter popup up front so showPopup has a window to show.
        showWorkSelectPopup();
    }

    @Override
    protected void initListener() {
        // Fetched before autoRefresh at the end of this method, because the load that call starts
        // needs the user.
        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler replace the list instead of appending
                // to it.
                page = 1;
                loadActivities();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, the listener steps
                // it back so the same page is asked for again.
                page++;
                loadActivities();
            }
        });


        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // A retry reloads whatever page is current, without resetting it.
                showLoading();
                loadActivities();
            }
        });




        // Starts with an empty list. The last argument is 0 here, while CompanyNotAllWorkFragment
        // passes 1.
        adapter = new CompanyWorkActiveAdapter(getActivity(), new ArrayList<ShowActivityListEntity>(), 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A row can be null because the listener appends a null trailer, so only real
                // entries open the detail screen with their activity id.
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

        // Triggers onRefresh, which makes the first request now that the listeners and adapter are
        // in place.
        srlContent.autoRefresh();

    }

    /**
     * Builds the filter view inside a full-screen dimmed RelativeLayout and wraps it in a
     * PopupWindow. The window is created only while popupWindow is null, so it is built once per
     * fragment instance.
     */
    private void showWorkSelectPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(getActivity());
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity entity) {
                // Closes the popup, stores the chosen filter and refreshes from page 1, so the new
                // filter applies to the whole list.
                popupWindow.dismiss();
                workSelectEntity = entity;
                srlContent.autoRefresh();
            }
        });
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.addView(selectView);
        relativeLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.popup_main_background));
        // Tapping the dimmed background around the select view closes the popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            // Together with setFocusable(true) below, this lets the select view's inputs receive
            // the soft keyboard, and ADJUST_RESIZE resizes the popup to make room for it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from a selection or a background tap, and
                    // hides the keyboard that the select view may have opened.
                    selectView.showSelection();
                    CompanyWorkSelectView.hideKeyboard(getActivity(), selectView);
                }
            });
        }
    }


    /**
     * Builds a ShowActivityListParam from the user, the fixed status set, the current filter and
     * page, then sends it with the shared listener as the callback.
     */
    private void loadActivities() {
        ShowActivityListParam param = new ShowActivityListParam();
        // Enterprise users send type "2" together with their enterprise id. Everyone else sends
        // "1" and no enterprise id.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.enterprise_id = user.entpriseId;
        } else {
            param.user_type = "1";
        }
        param.activity_status = new String[]{"1", "2", "3", "4"};
        param.user_uuid = user.userUuid;


        // Filter fields that are empty are left out of the request rather than sent blank.
        if (!StringUtils.isEmpty(workSelectEntity.key)) {
            param.keywords = workSelectEntity.key;
        }
        if (!StringUtils.isEmpty(workSelectEntity.startTime)) {
            param.start_time = workSelectEntity.startTime;
        }
        if (!StringUtils.isEmpty(workSelectEntity.endTime)) {
            param.end_time = workSelectEntity.endTime;
        }


        param.page = page;
        // The page size of 10 is also the threshold the listener uses to decide that no more pages
        // exist.
        param.pageSize = 10;
        ApiManage.getInstance().listActivities(param, listener);
    }


    /**
     * Shared by refresh, load-more and both retry buttons. The isAdded checks drop responses that
     * arrive after the fragment has left its activity, so views and getString are not touched
     * then.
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
                    // A page shorter than 10 ends paging. For example, 7 rows turn load-more off,
                    // while exactly 10 keep it on.
                    srlContent.setEnableLoadmore(showActivityListEntities.size() < 10 ? false : true);

                    // When page 1 returns nothing, the empty state is shown with its own retry
                    // that reloads the current page.
                    if (adapter.getData().size() == 0) {
                        showEmpty(getString(R.string.not_active), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                loadActivities();
                            }
                        });
                    }

                    // A short page also gets a null row appended as the list's final item. The
                    // click handler skips that null row.
                    if (showActivityListEntities.size() < 10) {
                        adapter.getData().add(null);
                        adapter.notifyDataSetChanged();
                    }
                }


            }

        }

        @Override
        public void onFailure(String s, String s1) {
            // Rolls back the increment made by load-more. For example, if page 3 fails, page
            // returns to 2, and the next load-more asks for 3 again. A failed refresh leaves page
            // at 1.
            if (page > 1) {
                page--;
            }
            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), s1);
                // The network error state replaces the list only when there are no rows. Otherwise
                // the existing rows stay visible under the toast.
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }

        }

        @Override
        public void onError(Throwable e) {
            if (page > 1) {
                page--;
            }
            if (isAdded()) {
                dismissLoading();
                finishRefresh(false);
                ItsmeToast.showWarning(getActivity(), e.getMessage());
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }

        }
    };


    /**
     * Ends both the refresh and the load-more animation after 100 ms, because one callback serves
     * both gestures. The flag marks the result as success or failure.
     */
    private void finishRefresh(boolean show) {
        srlContent.finishRefresh(100, show);
        srlContent.finishLoadmore(100, show);
    }

    /**
     * Public entry point for the host screen. It anchors the popup built in showWorkSelectPopup
     * below tvPop.
     */
    public void showPopup() {
        PopupWindowUtil.showBelowView(popupWindow, tvPop, 0, 0);
    }

    /**
     * Lets the host screen set the filter directly. It refreshes from page 1 just as a popup
     * selection does.
     */
    public void setWorkSelectEntity(WorkSelectEntity workSelectEntity) {
        this.workSelectEntity = workSelectEntity;
        srlContent.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request so its callback does not fire after the views are gone.
        listener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Messages with code 6 reload the list from page 1. Any other code is ignored.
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
