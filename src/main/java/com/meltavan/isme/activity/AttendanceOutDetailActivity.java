/*
 * Shows a paged list of off-region attendance records for the current user, optionally narrowed to
 * one month picked in a date wheel dialog. loadData wires pull-to-refresh, load-more and the retry
 * button, builds the adapter and sends the first query. Each request goes through queryRecords
 * with the shared currentPage and date and a page size of 10, and every response lands in one
 * listener. On page 1 the listener replaces the adapter's data and on later pages it appends.
 * Refresh and a date pick reset the page to 1, while a failed load-more rolls the increment back.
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
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceOutDetailAdapter;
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
import java.util.List;

@Route(path = "/itsme/AttendanceOutDetailActivity")
public class AttendanceOutDetailActivity extends BaseActivity {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_more)
  ImageView ivMore;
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
  private AttendanceOutDetailAdapter adapter;
  /**
   * Shared paging state: refresh and a date pick set it to 1, load-more raises it before the
   * request, and a failure on a later page lowers it again.
   */
  private int currentPage = 1;
  /**
   * Null means no month filter; set only by the date dialog's OK button and kept across refreshes.
   */
  private Date date;
  /**
   * One listener serves every request, so each callback reads currentPage to decide whether the
   * response replaces or extends the list.
   */
  private RxResultListener<AttendanceOutRecordListEntity> listener = new RxResultListener<AttendanceOutRecordListEntity>() {
    @Override
    public void onSuccess(String code, String msg, AttendanceOutRecordListEntity body) {
      dismissLoading();
      finishRefresh(true);
      if (body != null) {
        hideStateView();
        List<RecordEntity> records = body.records;
        if (currentPage == 1) {
          adapter.setData(records);
        } else {
          adapter.appendData(records);
        }
        // Example: with pages = 3, load-more stays on after pages 1 and 2 and turns off once page
        // 3 arrives.
        srlContent.setEnableLoadmore(currentPage < body.pages);
        if (adapter.getData().size() == 0) {
          showEmpty(getString(R.string.not_sign_record));
        }
        // On the last page a null entry is appended to the adapter's data. The empty check above
        // runs before this, so an empty result still shows the empty state.
        if (currentPage >= body.pages) {
          adapter.getData().add(null);
          adapter.notifyDataSetChanged();
        }
      }
    }

    @Override
    public void onFailure(String code, String msg) {
      dismissLoading();
      finishRefresh(false);
      // Rolls back the load-more increment: if page 3 fails, the value returns to 2 and the next
      // load-more asks for 3 again. A page 1 failure leaves it at 1.
      if (currentPage > 1) {
        currentPage--;
      }
      ItsmeToast.showWarning(context, msg);
      // The network state view replaces the list only when nothing is loaded; otherwise the
      // existing records stay visible with just the warning toast.
      if (adapter.getData().size() == 0) {
        showNetworkState();
      }
    }

    @Override
    public void onError(Throwable throwable) {
      dismissLoading();
      finishRefresh(false);
      if (currentPage > 1) {
        currentPage--;
      }
      ItsmeToast.showWarning(context, throwable.getMessage());
      if (adapter.getData().size() == 0) {
        showNetworkState();
      }
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_attendance_out_detail;
  }

  @Override
  protected void initView() {
    // Fills planId from the launching intent.
    ARouter.getInstance().inject(this);
  }

  @Override
  protected void initListener() {
    tvTitle.setText("外出记录");
    ivMore.setVisibility(View.VISIBLE);
    ivMore.setImageResource(R.drawable.ic_plan_record_data);
  }

  @Override
  protected void loadData() {
    // queryRecords dereferences user, so no request may be issued before this runs.
    user = UserManager.getInstance().getCurrentUser();
    srlContent.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and keeps the chosen month.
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
        showLoading();
        // Retry requests the current page again without changing it.
        queryRecords();
      }
    });
    user = UserManager.getInstance().getCurrentUser();
    adapter = new AttendanceOutDetailAdapter(context, new ArrayList<RecordEntity>());
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvContent.setLayoutManager(layoutManager);
    rvContent.setAdapter(adapter);
    // The loading indicator shown here is dismissed by whichever listener callback fires.
    showLoading();
    queryRecords();
  }
  /**
   * Both the refresh and the load-more animations are finished because the listener does not know
   * which gesture started the request; the flag reports success or failure to the layout.
   */
  private void finishRefresh(boolean isTurn) {
    srlContent.finishRefresh(100, isTurn);
    srlContent.finishLoadmore(100, isTurn);
  }

  private void queryRecords() {
    // With no month chosen an empty string is sent. Otherwise the date is formatted with the
    // year-and-month pattern.
    String queryDate = "";
    if (date != null) {
      queryDate = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().format(date);
    }
    // Page number and page size 10 are passed as strings, and the result is delivered to the
    // shared listener.
    ApiManage.getInstance().queryOffRegionAttendances(user.userUuid, String.valueOf(currentPage), String.valueOf(10), queryDate, listener);
  }

  private DateTimeWheelDialog showDateDialog() {
    DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
    dialog.show();
    dialog.configShowUI(1);
    dialog.setCancelButton(getString(R.string.cancel), null);
    dialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
      @Override
      public boolean onClick(View v, @NonNull Date date) {
        // Choosing a month replaces the filter and restarts at page 1 so the list shows only that
        // month.
        AttendanceOutDetailActivity.this.date = date;
        currentPage = 1;
        showLoading();
        queryRecords();
        return false;
      }
    });
    dialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
    // Preselects the previously chosen month, or today if none was chosen yet.
    dialog.setSelectedDate(date == null ? new Date() : date);
    return dialog;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the listener that every request in this activity uses.
    listener.cancel();
  }

  @OnClick({R.id.iv_back, R.id.iv_more})
  public void onClick(View view) {
    // Only the back and more views are routed here; back closes the screen and more opens the
    // month picker.
    switch (view.getId()) {
      case R.id.iv_back: {
        finish();
        break;
      }
      case R.id.iv_more: {
        showDateDialog();
        break;
      }
    }
  }
}
