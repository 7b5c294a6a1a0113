/*
 * Shows the current user's proxy clock-in records as a paged list, ten per page, with pull to
 * refresh, load more, and a full-screen popup that filters by name and month. Every request goes
 * through queryRecords, which reads the shared currentPage and selectEntity. Every reply lands in
 * the single listener, which replaces the list for page 1 and appends for later pages. Refresh and
 * a new filter reset the page to 1, load more raises it, and a failed request lowers it again.
 * loadData must run before any request, because it sets the user and the adapter that queryRecords
 * and the listener read.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceReplaceDetailAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.AttendanceReplaceSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代打卡记录：当前用户替他人打卡的记录，每页十条，可按姓名和月份筛选
 */
@Route(path = "/itsme/AttendanceReplaceDetailActivity")
public class AttendanceReplaceDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    @Autowired
    String planId;

    private Context context = this;
    private User user;
    private AttendanceReplaceDetailAdapter adapter;
    private PopupWindow selectPopup;
    /**
     * The page number starts at 1 and is sent with each request. Load more raises it before the
     * request goes out, and a failure lowers it again, so it names the last page that loaded or is
     * loading.
     */
    private int currentPage = 1;
    /**
     * 筛选条件：key为姓名，selectTime为年月
     */
    private WorkSelectEntity selectEntity = new WorkSelectEntity();

    /**
     * Every request shares this one listener, so a reply cannot tell whether a refresh or a load
     * more started it. That is why it ends both animations on each reply.
     */
    private RxResultListener<AttendanceOutRecordListEntity> listener = new RxResultListener<AttendanceOutRecordListEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendanceOutRecordListEntity body) {
            dismissLoading();
            finishRefresh(true);
            // A null body skips every list and state-view update; only the loading overlay and the
            // animations are ended.
            if (body != null) {
                hideStateView();
                List<RecordEntity> records = body.records;
                // Page 1 replaces the rows, so a refresh or a new filter never mixes old and new
                // results. Later pages are added after the rows already shown.
                if (currentPage == 1) {
                    adapter.setData(records);
                } else {
                    adapter.appendData(records);
                }
                // For example, page 2 of 3 keeps load more on, while page 3 of 3 turns it off, so
                // no request asks past the last page.
                srlContent.setEnableLoadmore(currentPage < body.pages);
                // The check runs after the merge, so an empty later page does not hide rows
                // already shown.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.not_sign_record));
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // This undoes the increment made by load more, so the next pull asks for the same page
            // again. For example, a failed page 3 sets it back to 2, and the next load more asks
            // for 3 again. Page 1 is never lowered.
            if (currentPage > 1) currentPage--;
            finishRefresh(false);
            ItsmeToast.showWarning(context, msg);
            // Rows already on screen stay in place; the network state only appears over an empty
            // list.
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            // Same rollback and fallback as onFailure, but the warning shows the exception's
            // message.
            if (currentPage > 1) currentPage--;
            finishRefresh(false);
            ItsmeToast.showWarning(context, throwable.getMessage());
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_replace_detail;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText("代打卡记录");
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_plan_record_data);
    }

    @Override
    protected void loadData() {
        // The user must be set before any query, because queryRecords reads its userUuid.
        user = UserManager.getInstance().getCurrentUser();
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                queryRecords();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                currentPage++;
                queryRecords();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry reuses the current page and filter, and shows the loading overlay because
                // no pull animation is running.
                showLoading();
                queryRecords();
            }
        });
        // The adapter starts empty and must exist before the first reply arrives, because every
        // listener path calls adapter.getData().
        adapter = new AttendanceReplaceDetailAdapter(context, new ArrayList<RecordEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // The popup is built here so that it exists before a tap on iv_more tries to show it.
        initSelectPopup();
        showLoading();
        queryRecords();
    }

    /**
     * Ends both the refresh and the load-more animation, each after a 100 ms delay, because the
     * reply does not say which gesture started the request.
     */
    private void finishRefresh(boolean success) {
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    private void queryRecords() {
        // The page size is fixed at 10. The time and name come from the last confirmed filter, and
        // the last argument is always an empty string.
        ApiManage.getInstance().queryAssistanceAttendances(user.userUuid, String.valueOf(currentPage), String.valueOf(10),
                selectEntity.selectTime, selectEntity.key, "", listener);
    }

    /**
     * 初始化筛选popup
     */
    private void initSelectPopup() {
        final AttendanceReplaceSelectView selectView = new AttendanceReplaceSelectView(context);
        selectView.setWorkSelectListener(new AttendanceReplaceSelectView.WorkSelectListener() {
            @Override
            public void onSelect(WorkSelectEntity entity) {
                // Dismissing the popup fires the onDismiss listener below, which restores the view
                // and hides the keyboard.
                selectPopup.dismiss();
                selectEntity = entity;
                // The page goes back to 1 so that the filtered results replace the list instead of
                // being appended to it.
                currentPage = 1;
                showLoading();
                queryRecords();
            }
        });

        // A backdrop around the select view; tapping the backdrop closes the popup.
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(selectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });

        // The popup fills the screen, so the backdrop covers the list behind it.
        selectPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the window may extend past the screen bounds.
        selectPopup.setClippingEnabled(false);
        // The name field needs the soft keyboard, and resize mode shrinks the popup so the
        // keyboard does not cover it.
        selectPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        selectPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        selectPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // The popup is focusable so that its fields take typed input and the back key closes it.
        selectPopup.setFocusable(true);
        selectPopup.setOutsideTouchable(false);
        selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //未确认的输入恢复为上次确认的筛选条件
                selectView.showEntity();
                AttendanceReplaceSelectView.hideKeyboard(AttendanceReplaceDetailActivity.this, selectView);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every query uses this one listener, so it is the only one to cancel.
        listener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Opens the popup directly under the divider line, with no offset.
                PopupWindowUtil.showBelowView(selectPopup, viewLine, 0, 0);
                break;
        }
    }
}
