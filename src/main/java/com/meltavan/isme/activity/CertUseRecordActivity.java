/*
 * Shows the current user's certificate use records page by page, filtered by month and by record
 * type. initListener builds the fixed type options, the adapter and the refresh and load-more
 * handlers. Those handlers, the filter taps and loadData all call queryRecords with the shared
 * dateFilter, typeFilter and pageIndex, and the one resultListener receives every page. Page 1
 * replaces the list and later pages append to it, while any failure steps pageIndex back so the
 * same page is asked for again. A page shorter than 20 rows turns load-more off.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CertRecordEnum;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CertUseRecordAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CertRecordTypeDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/itsme/CertUseRecordActivity")
public class CertUseRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_cert_record)
    RecyclerView rvCertRecord;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Kept as a field so the anonymous listeners and dialogs can reach the activity as a Context.
     */
    private Context context = this;
    private CertUseRecordAdapter adapter;
    /**
     * Type options handed to the type dialog, filled once in initListener with the codes 1 to 5
     * and 9.
     */
    private List<CertRecordTypeEntity> certTypes;
    /**
     * Kept so that reopening the date picker shows the last choice. resetFilters nulls it, so the
     * next open builds a new picker that starts at today's date.
     */
    private DateTimeWheelDialog dateDialog;
    /**
     * An empty dateFilter and a typeFilter of -1 are the starting values, and resetFilters puts
     * both back.
     */
    private String dateFilter = "";
    private int typeFilter = -1;

    /**
     * The one-based page to request. Refresh and every filter change set it to 1, load-more raises
     * it before querying, and failed responses lower it again but never below 1.
     */
    private int pageIndex = 1;
    /**
     * One listener serves every request, whether it comes from refresh, load-more, a filter change
     * or loadData, so it tells them apart only through pageIndex.
     */
    private RxResultListener<CertRecordEntity> resultListener = new RxResultListener<CertRecordEntity>() {

        @Override
        public void onSuccess(String code, String msg, CertRecordEntity entity) {
            // This runs before any branch, so the loading dialog and both pull indicators stop
            // whatever the response holds.
            finishRefresh(true);
            // A missing body or record list is handled like a failure: state view, warning toast
            // and page rollback.
            if (entity == null || entity.certuse_records == null) {
                showNetworkState();
                ItsmeToast.showWarning(context, "接口异常");
                // This undoes the load-more increment. If load-more raised pageIndex from 2 to 3
                // and the call fails, it returns to 2, so the next load-more asks for page 3 again
                // instead of skipping it.
                if (pageIndex > 1) pageIndex--;
                return;
            }

            hideStateView();
            // 20 must equal the page size passed in queryRecords. With 45 records the pages hold
            // 20, 20 and 5, and only the third passes false.
            if (entity.certuse_records.size() < 20) {
                srlContent.setEnableLoadmore(false);
            } else {
                srlContent.setEnableLoadmore(true);
            }

            // A page-1 result replaces the list, which is how refresh and filter changes drop the
            // old rows.
            if (pageIndex == 1) {
                adapter.setData(entity.certuse_records);
            } else {
                adapter.appendData(entity.certuse_records);
            }

            // This checks the adapter's whole list, so an empty later page after full earlier
            // pages does not show the empty state.
            if (adapter.getData().size() == 0) {
                showEmpty("暂无使用记录");
            }
        }

        // Both failure paths mirror the null-body branch: they stop the indicators with a failed
        // flag, show the network state, warn, and roll the page back.
        @Override
        public void onFailure(String code, String msg) {
            finishRefresh(false);
            showNetworkState();
            ItsmeToast.showWarning(context, msg);
            if (pageIndex > 1) pageIndex--;
        }

        @Override
        public void onError(Throwable throwable) {
            finishRefresh(false);
            showNetworkState();
            ItsmeToast.showWarning(context, throwable.getMessage());
            if (pageIndex > 1) pageIndex--;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_use_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText("证书使用记录");
        // Built here with fixed codes that skip 6 to 8; each display name comes from
        // CertRecordEnum.
        certTypes = new ArrayList<>();
        certTypes.add(new CertRecordTypeEntity(1, CertRecordEnum.getRecordName(1)));
        certTypes.add(new CertRecordTypeEntity(2, CertRecordEnum.getRecordName(2)));
        certTypes.add(new CertRecordTypeEntity(3, CertRecordEnum.getRecordName(3)));
        certTypes.add(new CertRecordTypeEntity(4, CertRecordEnum.getRecordName(4)));
        certTypes.add(new CertRecordTypeEntity(5, CertRecordEnum.getRecordName(5)));
        certTypes.add(new CertRecordTypeEntity(9, CertRecordEnum.getRecordName(9)));

        rvCertRecord.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty and is filled by resultListener, which dereferences adapter, so this must
        // exist before the first response arrives.
        adapter = new CertUseRecordAdapter(context, new ArrayList<>());
        rvCertRecord.setAdapter(adapter);

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the result replace the list.
                pageIndex = 1;
                queryRecords();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the query; resultListener undoes this on failure.
                pageIndex++;
                queryRecords();
            }
        });
    }

    @Override
    protected void loadData() {
        // The first query uses the starting filters, an empty date and type -1, at page 1.
        queryRecords();
    }

    /**
     * Sends the current filters and page with a page size of 20, which must match the 20 checked
     * in onSuccess. It dereferences the current user directly, so a logged-in user is required.
     */
    private void queryRecords() {
        User info = UserManager.getInstance().getCurrentUser();
        ApiManage.getInstance().queryCertUseRecords(info.getUserUuid(), dateFilter, typeFilter, pageIndex, 20, resultListener);
    }

    /**
     * Closes the loading dialog and ends both the refresh and load-more animations after 100 ms,
     * with flag marking success. Both are ended because the same listener answers either gesture.
     */
    private void finishRefresh(boolean flag) {
        dismissLoading();
        srlContent.finishRefresh(100, flag);
        srlContent.finishLoadmore(100, flag);
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_date, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                resetFilters();
                break;
            case R.id.tv_date:
                showDateDialog();
                break;
            case R.id.tv_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * Restores the three labels to their default text and colour, clears both filters, drops the
     * cached date picker and queries page 1 again.
     */
    private void resetFilters() {
        tvAll.setText("全部");
        tvAll.setTextColor(getResources().getColor(R.color.color_343434));
        tvDate.setText("日期");
        tvDate.setTextColor(getResources().getColor(R.color.color_343434));
        tvType.setText("类型");
        tvType.setTextColor(getResources().getColor(R.color.color_343434));
        dateDialog = null;

        dateFilter = "";
        typeFilter = -1;
        pageIndex = 1;
        queryRecords();
    }

    /**
     * Reuses the cached picker when there is one; otherwise it builds the picker once and wires
     * its confirm button to set the month filter.
     */
    private void showDateDialog() {
        if (dateDialog != null) {
            dateDialog.show();
        } else {
            dateDialog = new DateTimeWheelDialog(context);
            dateDialog.show();
            dateDialog.configShowUI(1);
            dateDialog.setTitle("选择月份");
            dateDialog.setTitleTextColor(getResources().getColor(R.color.color_343434));
            dateDialog.setOkButton("确定", new DateTimeWheelDialog.OnClickCallBack() {

                @Override
                public boolean onClick(View view, @NonNull Date time) {
                    // The chosen date is formatted with the year-and-month pattern, and that same
                    // string becomes both the query filter and the date label's text.
                    String year_month = TimeUtil.formatObject(TimeUtil.TimePattern.YEAR_AND_MONTH.getX(), time);

                    dateFilter = year_month;
                    // A new month restarts paging, so the result replaces the current list.
                    pageIndex = 1;
                    queryRecords();
                    // The all label becomes a reset control and is tinted along with the date
                    // label to show that a filter is active.
                    tvAll.setText("重置");
                    tvAll.setTextColor(getResources().getColor(R.color.color_d0af7d));
                    tvDate.setText(year_month);
                    tvDate.setTextColor(getResources().getColor(R.color.color_d0af7d));
                    return false;
                }
            });

            dateDialog.setOkButtonTextColor(getResources().getColor(R.color.color_d0af7d));
            dateDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
            Date date = new Date();
            // Only a freshly built picker starts at today; a cached one keeps the last selection.
            dateDialog.setSelectedDate(date);
        }
    }

    /**
     * Builds a new dialog on every tap, unlike the cached date picker, and gives it the fixed type
     * list.
     */
    private void showTypeDialog() {
        CertRecordTypeDialog typeDialog = new CertRecordTypeDialog(context);
        typeDialog.setOnClickListener(new CertRecordTypeDialog.OnClickListener() {

            @Override
            public void onRecordTypeClick(CertRecordTypeEntity entity) {
                // Stores the chosen entity's useCategory, so picking the entry built with code 9
                // sends 9 as the type filter, combined with any month already chosen.
                typeFilter = entity.useCategory;
                pageIndex = 1;
                queryRecords();
                // The callback closes its own dialog through the captured local variable.
                typeDialog.dismiss();

                tvAll.setText("重置");
                tvAll.setTextColor(getResources().getColor(R.color.color_d0af7d));
                tvType.setText(entity.typeName);
                tvType.setTextColor(getResources().getColor(R.color.color_d0af7d));
            }
        });
        typeDialog.setRecords(certTypes);
        typeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the one listener that every query reports to.
        resultListener.cancel();
    }
}
