/*
 * Shows a paged list of attendance plans in a pop-up and loads further pages on demand. The caller
 * supplies the first page, the location and the total page count; initView shows either the list
 * or an empty placeholder, and enables load-more only when more than one page exists. Each
 * load-more raises pageIndex and requests ten plans near that location; the shared resultCallback
 * appends them and re-checks whether more pages remain, or rolls the index back on failure.
 * Detaching the view cancels that callback.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 考勤列表弹窗展示
 *
 */

public class AttendanceListPlanView extends LinearLayout {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private AttendanceListAdapter adapter;

    private List<AttendancePlanEntity> planList;

    /**
     * 1-based; page 1 is the list passed to the constructor, so the first load-more requests page
     * 2.
     */
    private int pageIndex = 1;

    /**
     * Total number of pages reported by the caller; load-more stays off when it is 1 or less.
     */
    private int pageCount;

    private double latitude;

    private double longitude;

    private OnViewListener listener;

    public interface OnViewListener {
        void onRootClick();

        void onJoinClick(AttendancePlanEntity planEntity);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    public AttendanceListPlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceListPlanView(final Context context) {
        super(context);
        initView();
    }

    public AttendanceListPlanView(final Context context, double latitude, double longitude, int pageCount, List<AttendancePlanEntity> planList) {
        super(context);
        this.planList = planList;
        this.pageCount = pageCount;
        this.latitude = latitude;
        this.longitude = longitude;
        initView();
    }

    public AttendanceListPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.view_attendance_list_plan, this);
        ButterKnife.bind(this, root);
        // Visibility is decided only here, from the initial list; appended pages do not revisit
        // it.
        if (planList != null && planList.size() > 0) {
            srlContent.setVisibility(VISIBLE);
            llEmpty.setVisibility(GONE);
        } else {
            srlContent.setVisibility(GONE);
            llEmpty.setVisibility(VISIBLE);
        }
        srlContent.setEnableRefresh(false);
        srlContent.setEnableAutoLoadmore(false);
        // Example: pageCount 3 enables load-more; pageCount 1 or 0 disables it, so getData is
        // never reached.
        srlContent.setEnableLoadmore(pageCount > 1);
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        adapter = new AttendanceListAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setData(planList);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_join_plan:
                        // Reads the plan from the adapter's current data, which includes appended
                        // pages, rather than from planList.
                        if (listener != null) listener.onJoinClick(adapter.getData().get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRootClick();
            }
        });
    }

    private void getData() {
        // Page size is fixed at 10; the location is the one given at construction.
        ApiManage.getInstance().queryPositionAttendancePlans(latitude, longitude, pageIndex, 10, resultCallback);
    }

    private RxResultListener<PlanListEntity> resultCallback = new RxResultListener<PlanListEntity>() {
        @Override
        public void onSuccess(String code, String msg, PlanListEntity data) {
            finishRefresh(true);
            // A null payload ends the loading indicator but leaves pageIndex advanced and
            // load-more unchanged.
            if (data == null) return;
            adapter.appendData(data.records);
            // Example with pageCount 3: after page 2 arrives, 2 < 3 keeps load-more on; after page
            // 3 it turns off.
            srlContent.setEnableLoadmore(pageIndex < pageCount);
        }

        @Override
        public void onFailure(String code, String error) {
            // Rolls the index back so the next load-more asks for the same page again.
            pageIndex--;
            finishRefresh(false);
            ItsmeToast.showWarning(getContext(), error);
        }

        @Override
        public void onError(Throwable e) {
            finishRefresh(false);
            pageIndex--;
            ItsmeToast.showWarning(getContext(), e.getMessage());
        }
    };

    private void finishRefresh(boolean success) {
        // Ends the load-more indicator after a 100 ms delay, marking it as succeeded or failed.
        srlContent.finishLoadmore(100, success);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the shared callback used by every getData request once the view leaves the
        // window.
        resultCallback.cancel();
    }

}
