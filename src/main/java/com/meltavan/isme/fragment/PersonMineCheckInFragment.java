/*
 * Shows the current user's attendance plan and a paged list of this month's check-in records.
 * initListener starts by querying the plan, and only a non-null plan result leads to loadRecords,
 * which needs the stored plan id and user. The shared page counter decides whether a records
 * result replaces or appends the list. Refresh, the retry button and some event-bus messages reset
 * it to 1, load-more raises it, and failed loads step it back. The exit action removes the user
 * from the plan and switches to the no-plan view. Event-bus registration made in createView is
 * undone in onDestroyView, which also cancels all three listeners.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.NetHelper;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AttendanceRecordListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceRecordEntity;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.PersonMineCheckInAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述： 考勤
 */
public class PersonMineCheckInFragment extends BaseSupportFragment {

    @BindView(R.id.tv_active_name)
    TextView tvActiveName;
    @BindView(R.id.tv_work_start)
    TextView tvWorkStart;
    @BindView(R.id.tv_work_end)
    TextView tvWorkEnd;
    @BindView(R.id.ll_work_time)
    LinearLayout llWorkTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_show_content)
    ImageView ivShowContent;
    @BindView(R.id.tv_show_content)
    TextView tvShowContent;
    @BindView(R.id.tv_show_retry)
    TextView tvShowRetry;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.tv_exit_attendance)
    TextView tvExitAttendance;

    /**
     * Taken from UserManager in initListener; its userUuid is sent with every plan, record and
     * exit request.
     */
    private User user;

    private PersonMineCheckInAdapter adapter;

    /**
     * Set only when the plan query returns a non-null object; loadRecords and the exit
     * confirmation both read plan.id.
     */
    private AttendancePlanEntity plan;
    private View rootView3;
    /**
     * One-based page index sent to the records query and read by the record listener to choose
     * between setData and appendData.
     */
    private int page = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills the @BindView fields the other methods use; the event-bus registration
        // here is paired with the unregister call in onDestroyView.
        rootView3 = inflater.inflate(R.layout.fragment_person_mine_check_in, container, false);
        EventBusManager.register(this);
        ButterKnife.bind(this, rootView3);
        return rootView3;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh restarts at page 1, so the success handler replaces the list instead of
        // appending to it.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadRecords();
            }
        });
        // The page is advanced before the request; the failure handlers step it back so a later
        // attempt asks for the same page.
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                loadRecords();
            }
        });
        // This retry keeps the current page value, so it repeats the last page request.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadRecords();
            }
        });
    }
    /**
     * Ends both the refresh and the load-more indicator after 100 ms, because the one record
     * listener serves both gestures and either may be running.
     */
    private void finishRefresh(boolean success){
        srlContent.finishRefresh(100,success);
        srlContent.finishLoadmore(100,success);
    }
    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        // The adapter starts empty and is filled only by recordListener.
        adapter = new PersonMineCheckInAdapter(getActivity(), new ArrayList<AttendanceRecordEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // The loading indicator is not dismissed on a non-null plan; it stays up through
        // loadRecords until the records callback ends it.
        showLoading();
        loadPlan();
    }

    private void loadPlan() {
        ApiManage.getInstance().queryAttendancePlans(user.userUuid, planListener);
    }

    /**
     * A non-null result stores the plan, shows its name and work times, then chains straight into
     * loadRecords. A null result ends loading and shows the no-plan view. The isAdded checks skip
     * view updates once the fragment is no longer attached.
     */
    public RxResultListener<AttendancePlanDataEntity> planListener = new RxResultListener<AttendancePlanDataEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity obj) {
            if(isAdded()){
                if (obj != null) {
                    plan = obj.plan;
                    llContent.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    tvActiveName.setText(plan.name);
                    tvWorkStart.setText(String.format("上班时间    %s", plan.startTime));
                    tvWorkEnd.setText(String.format("下班时间    %s", plan.endTime));
                    loadRecords();
                } else {
                    dismissLoading();
                    showNoPlan();
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            if(isAdded()){
                dismissLoading();
                // Failure code "5019" gets the no-plan view with no retry button; any other code
                // gets the error view plus the server message.
                if ("5019".equals(code)) {
                    showNoPlan();
                } else {
                    showLoadError();
                    ItsmeToast.showWarning(getActivity(), msg);
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), ex.getMessage());
            showLoadError();
        }
    };

    /**
     * Swaps the content for the empty panel and hides the retry button, so this state offers no
     * reload from the panel itself.
     */
    private void showNoPlan() {
        llContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivShowContent.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
        tvShowContent.setText("暂未加入考勤计划");
        tvShowRetry.setVisibility(View.GONE);
    }

    /**
     * Only the message differs by network availability. The retry button is shown and styled, and
     * its click goes to onClick, which reloads the plan from page 1.
     */
    private void showLoadError() {
        llContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        if (NetHelper.isNetworkAvailable(getContext())) {
            ivShowContent.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
            tvShowContent.setText(getString(R.string.load_fail_retry));
        } else {
            ivShowContent.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
            tvShowContent.setText(getString(R.string.net_error));
        }
        tvShowRetry.setVisibility(View.VISIBLE);
        tvShowRetry.setTextColor(getResources().getColor(R.color.color_d0af7d));
        tvShowRetry.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
        tvShowRetry.setText(getString(R.string.btn_retry));
    }

    /**
     * Flattens each day record into one row per check-in time, or into a single row with empty
     * position and time when the day has none. For example, a day with two check-ins and a day
     * with none give three rows, each carrying its day's attendanceTime and dayNameInWeek.
     */
    private RxResultListener<AttendanceRecordListEntity> recordListener = new RxResultListener<AttendanceRecordListEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendanceRecordListEntity obj) {
            if(isAdded()){
                dismissLoading();
                finishRefresh(true);
                if (obj != null) {
                    hideStateView();
                    List<AttendanceRecordEntity> recordEntities = new ArrayList<>();
                    for (AttendanceRecordEntity entity : obj.records) {
                        if (entity.checkInTimes.size() == 0) {
                            AttendanceRecordEntity aRe = new AttendanceRecordEntity();
                            aRe.attendanceTime = entity.attendanceTime;
                            aRe.dayNameInWeek = entity.dayNameInWeek;
                            aRe.position = "";
                            aRe.time = "";
                            recordEntities.add(aRe);
                        } else {
                            for (RecordEntity recordEntity : entity.checkInTimes) {
                                AttendanceRecordEntity aRe = new AttendanceRecordEntity();
                                aRe.attendanceTime = entity.attendanceTime;
                                aRe.dayNameInWeek = entity.dayNameInWeek;
                                aRe.position = recordEntity.position;
                                aRe.time = recordEntity.checkInTime;
                                recordEntities.add(aRe);
                            }
                        }
                    }
                    if (page == 1) {
                        adapter.setData(recordEntities);
                    } else {
                        adapter.appendData(recordEntities);
                    }
                    // Load-more stays enabled only while the current page is below obj.pages; at
                    // page 3 of 3 it is turned off.
                    srlContent.setEnableLoadmore(page < obj.pages);
                    // The empty state is checked against the whole adapter list after this page is
                    // merged, and its button reloads the current page.
                    if (adapter.getData().size() == 0) {
                        showEmpty(getString(R.string.not_attendance), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                loadRecords();
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            if(isAdded()){
                dismissLoading();
                finishRefresh(false);
                // Undoes the load-more increment but never goes below page 1. Rows already loaded
                // stay visible, and the network state appears only when the list is empty.
                if (page > 1) page--;
                ItsmeToast.showWarning(getActivity(), msg);
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            if(isAdded()){
                dismissLoading();
                finishRefresh(false);
                if (page > 1) page--;
                ItsmeToast.showWarning(getActivity(), ex.getMessage());
                if (adapter.getData().size() == 0) {
                    showNetworkState();
                }
            }
        }
    };

    private void loadRecords() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; March yields 2 + 1 = 3. Pages
        // are fixed at 10 rows, and the last two filter arguments are passed as null.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ApiManage.getInstance().queryAttendances(plan.id, user.userUuid, String.valueOf(page), String.valueOf(10), String.valueOf(month), null, null, recordListener);
    }

    /**
     * Success switches to the no-plan view. Failure and error only end loading and show the
     * message, leaving the plan view as it was.
     */
    private RxResultListener<Object> exitListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object obj) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), "退出考勤成功");
            showNoPlan();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable ex) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), ex.getMessage());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
        // Each listener the fragment has sent requests with is cancelled here, after the event-bus
        // unregister that pairs with createView.
        planListener.cancel();
        recordListener.cancel();
        exitListener.cancel();
    }

    /**
     * The exit button sends the delete request only when the dialog's onSure is chosen. The retry
     * button restarts from the plan query at page 1, not just the records.
     */
    @OnClick({R.id.tv_exit_attendance, R.id.tv_show_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_attendance:
                CommonDialog dialog = new CommonDialog(getActivity()).setTitle("确定退出考勤吗？");
                dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onSure() {
                        showLoading();
                        ApiManage.getInstance().deleteAttendanceMember(plan.id, user.userUuid, exitListener);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
            case R.id.tv_show_retry:
                showLoading();
                page = 1;
                loadPlan();
                break;
        }
    }

    /**
     * Code 17 triggers the refresh layout's own refresh, which runs onRefresh and resets the page
     * to 1. Codes 8 and 18 reload the plan from page 1. Any other code is ignored.
     */
    @Subscribe
    public void eventBusMessage(EventMessage<Object> objEventMessage) {
        switch (objEventMessage.getCode()) {
            case 17:
                srlContent.autoRefresh();
                break;
            case 8:
            case 18:
                page = 1;
                loadPlan();
                break;
        }
    }
}
