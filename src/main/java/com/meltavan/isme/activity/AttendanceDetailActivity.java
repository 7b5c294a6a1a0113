/*
 * Shows a paged list of the current user's attendance records for one month. Loads start from
 * refresh, load-more, retry, the month dialog and the sort toggle, and each one goes through
 * loadRecords with the shared page, sortOrder and selectedDate fields. Every load reports to the
 * single listListener, which replaces or appends the adapter data depending on page and decides
 * whether more pages can load. The failure paths roll page back and show the network state only
 * when the list is empty.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceDetailAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

@Route(path = "/itsme/AttendanceDetailActivity")
public class AttendanceDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private Context context = this;
    private User user;
    @Autowired
    String planId;
    /**
     * One-based page number; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    /**
     * Sort flag sent to the server, toggled between "1" and "2" by the sort button.
     */
    private String sortOrder = "2";
    /**
     * Only its year and month are used, as the month filter for every request.
     */
    private Date selectedDate;
    private AttendanceDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    protected void initView() {
        // Must run before planId is read; it fills planId from the intent extra through the
        // generated injector.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.sign_record);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        selectedDate = new Date();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh goes back to the first page, and the listener then replaces
                // the data instead of appending.
                page = 1;
                loadRecords();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadRecords();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadRecords();
            }
        });

        user = UserManager.getInstance().getCurrentUser();
        adapter = new AttendanceDetailAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        showLoading();
        loadRecords();
    }

    /**
     * Ends both the refresh and the load-more animation after 100 ms, because one listener serves
     * both gestures and cannot tell which one started.
     */
    private void finishRefreshing(boolean success) {
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    private void loadRecords() {
        String month = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().format(selectedDate);
        // Asks for 20 records per page, with the current page, month and sort order.
        ApiManage.getInstance().queryAttendances2(user.userUuid, String.valueOf(page), String.valueOf(20), month, null, null, sortOrder, listListener);

    }

    private RxResultListener<AttendanceOutRecordListEntity> listListener = new RxResultListener<AttendanceOutRecordListEntity>() {
        @Override
        public void onSuccess(String code, String message, AttendanceOutRecordListEntity result) {
            dismissLoading();

            finishRefreshing(true);
            if (result != null) {
                hideStateView();
                // Page 1 replaces the list; later pages append. For example, refreshing after
                // three pages leaves only the first 20 records.
                if (page==1){
                    adapter.setData(result.records);
                }else {
                    adapter.appendData(result.records);
                }

                // Load-more stays enabled only while pages remain: with result.pages = 3, page 2
                // keeps it on and page 3 turns it off.
                srlContent.setEnableLoadmore(page < result.pages);

                // The empty check runs before the trailing null is added, so an empty month still
                // shows the empty message.
                if(adapter.getData().size() == 0){
                    showEmpty(getString(R.string.not_sign_record));
                }

                // Last page reached: append a null placeholder item
                if(page >= result.pages) {
                    // The adapter must tolerate a null item; a later page-1 load replaces the list
                    // and removes it.
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();

            finishRefreshing(false);

            // Undoes the increment from load-more so the next attempt asks for the same page
            // again; for example, a failed page 3 leaves page at 2. Page 1 is never lowered below
            // 1.
            if (page > 1) {
                page--;
            }
            ItsmeToast.showWarning(context,message);
            // When records are already shown, only the toast appears and the list is left in
            // place.
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();

            finishRefreshing(false);

            if (page > 1) {
                page--;
            }
            ItsmeToast.showWarning(context, throwable.getMessage());
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }
    };

    private DateTimeWheelDialog showDateDialog() {
        DateTimeWheelDialog dateDialog = new DateTimeWheelDialog(context);
        dateDialog.show();

        dateDialog.configShowUI(1);

        dateDialog.setCancelButton(getString(R.string.cancel), null);

        dateDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                // A new month always restarts from page 1, so the listener replaces the old
                // month's records.
                selectedDate = date;
                page = 1;
                showLoading();
                loadRecords();
                return false;
            }
        });

        dateDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        // The dialog opens on the month currently in use, so confirming without changes reloads
        // the same month.
        dateDialog.setSelectedDate(selectedDate);

        return dateDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showDateDialog();
                break;
            case R.id.iv_sort:
                // Any value other than "1" switches to "1", so from the starting "2" the first tap
                // gives "1".
                if ("1".equals(sortOrder)) {
                    sortOrder = "2";
                } else {
                    sortOrder = "1";
                }
                // Changing the order reloads from the first page, because appended pages in the
                // old order would mix with the new ones.
                page = 1;
                showLoading();
                loadRecords();
                break;
        }
    }
}
