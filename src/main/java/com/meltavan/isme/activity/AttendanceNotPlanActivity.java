/*
 * Attendance home screen for a user who has not joined a plan: it finds the device's position,
 * looks up attendance plans near it and offers them in a full-screen popup for joining. loadData
 * only reads the current user and configures a one-shot, high-accuracy AMap client. A fix is
 * requested only when refreshLocation runs, from the join row or the state view's retry. A
 * successful fix queries the first page of nearby plans, and planListListener stores the result
 * and opens the popup. Joining from the popup calls addAttendanceMembers; on success the screen
 * closes and routes to the attendance show screen. ivArrow's selected state mirrors whether the
 * plan list is open.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.AttendanceListPlanView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*********************************************************************
 *
 * 类描述：考勤 未加入计划的首页
 *
 *********************************************************************/
@Route(path = "/itsme/AttendanceNotPlanActivity")
public class AttendanceNotPlanActivity extends BaseActivity {

    /**
     * Views are assigned by the binding class's constructor and set back to null by its unbind, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_join_plan)
    LinearLayout llJoinPlan;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.ll_plan_out)
    LinearLayout llPlanOut;
    @BindView(R.id.ll_plan_replace)
    LinearLayout llPlanReplace;
    @BindView(R.id.ll_plan_record)
    LinearLayout llPlanRecord;
    @BindView(R.id.tc_nowtime)
    TextClock tcNowtime;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_plan_hint)
    TextView tvPlanHint;

    /**
     * Replaced on every showPlanPopup call; the list view's root click and a successful join both
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private AttendanceListPlanView planListView;
    /**
     * Page count from the last plan query, or 0 when nothing was found; it goes to the list view
     * along with the first page of records.
     */
    private int planPages;
    /**
     * Both coordinates stay 0.0 until the first successful fix, then feed the plan query and the
     * list view.
     */
    private double longitude;     //经度
    private double latitude;      //纬度
    /**
     * Read once in loadData; onJoinClick sends its uuid, full name and phone number.
     */
    private User currentUser;
    /**
     * Field initializers run during construction, so this holds the activity itself and is used
     * for toasts and the list view.
     */
    private Context context = this;
    /**
     * Starts empty and is replaced, not modified, by each query outcome.
     */
    private List<AttendancePlanEntity> planList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_not_plan;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.sign_attendance));

    }

    @Override
    protected void loadData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        initLocation();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                refreshLocation();
            }
        });

    }
    /**
     * Created in initLocation, then stopped and destroyed in onDestroy.
     */
    public AMapLocationClient locationClient = null;              //定位
    public AMapLocationClientOption locationOption = null;        //定位参数
    /**
     * The listener field is set by its initializer before loadData runs, so the client always
     * receives a real callback. The options ask for a single high-accuracy fix for sign-in, with
     * mock locations not enabled.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // locationClient was assigned just above, so this branch runs and the options are applied.
        if(null != locationClient){
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            locationOption.setMockEnable(false);    //mock源判断设置为false
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
    }

    /**
     * Stopping first means each call begins a new one-shot request. The loading indicator shown
     * here is dismissed on every path: by the listener's error branches or by one of the plan
     * query callbacks.
     */
    private void refreshLocation() {
        locationClient.stopLocation();
        locationClient.startLocation();
        showLoading();
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix can arrive after the screen has closed; returning here keeps the views from
            // being touched.
            if (AppActivityManager.getInstance().isActivityFinishedOrDestroyed(AttendanceNotPlanActivity.this)) {
                return;
            }
            if (null != location) {
                if (location.getErrorCode() == 0) { //可在其中解析location获取相应内容。
                    longitude = location.getLongitude();     //经度
                    latitude = location.getLatitude();      //纬度

                    // Requests page 1 with 10 records per page; the answer arrives in
                    // planListListener, which also dismisses the loading indicator.
                    ApiManage.getInstance().queryPositionAttendancePlans(longitude, latitude, 1, 10, planListListener);
                } else {
                    dismissLoading();
                    ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                    // A failed or missing fix leaves the coordinates unchanged and shows the state
                    // view, whose retry calls refreshLocation.
                    showNetworkState();
                }
            } else {
                dismissLoading();
                showNetworkState();
            }
        }
    };



    /**
     * Both outcomes select the arrow and open the popup. With total 0, the page count is set to 0
     * and a new empty list is used instead of data.records. Otherwise the pages and records come
     * from the response.
     */
    private RxResultListener<PlanListEntity> planListListener = new  RxResultListener<PlanListEntity>(){
        @Override
        public void onSuccess(String code, String msg, PlanListEntity data) {
            dismissLoading();
            hideStateView();
            ivArrow.setSelected(true);
            if (data.total == 0) {
                tvPlanHint.setText(R.string.current_address_not_plan);
                hideStateView();
                planList = new ArrayList<>();
                planPages = 0;
            } else {
                tvPlanHint.setText(R.string.current_address_have_plan);
                hideStateView();
                planPages = data.pages;
                planList = data.records;
            }
            showPlanPopup();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // A failure with code "5028" is handled exactly like an empty success: the arrow is
            // selected, the "no plan here" hint is shown, and an empty popup opens. Any other code
            // shows the state view and the server's message.
            if ("5028".equals(code)) {
                ivArrow.setSelected(true);
                tvPlanHint.setText(R.string.current_address_not_plan);
                hideStateView();
                planList = new ArrayList<>();
                planPages = 0;
                showPlanPopup();
            } else {
                showNetworkState();
                ItsmeToast.showWarning(context, msg);
            }

        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };


    /**
     * 显示列表弹窗
     */
    private void showPlanPopup() {
        // Clears isSelect on every record so no plan starts out selected in the new list view.
        Iterator<AttendancePlanEntity> iterator = planList.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelect = false;
        }
        // A new list view is built per call from the coordinates, the page count and the first
        // page of records.
        planListView = new AttendanceListPlanView(context, longitude, latitude, planPages, planList);
        planListView.setOnViewListener(new AttendanceListPlanView.OnViewListener() {
            @Override
            public void onRootClick() {
                // Dismissing here triggers the dismiss listener below, which resets the arrow and
                // hint.
                popupWindow.dismiss();
            }

            @Override
            public void onJoinClick(AttendancePlanEntity item) {
                showLoading();
                // Shows loading until joinListener reports back.
                ApiManage.getInstance().addAttendanceMembers(item.id, currentUser.userUuid, currentUser.fullName, currentUser.phoneNumber, joinListener);
            }
        });
        // The window fills the parent. Disabling clipping lets it extend past the screen edges.
        // Focusable plus outside-touchable lets back presses and outside taps close it.
        popupWindow = new PopupWindow(planListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Restores the arrow and hint to the state before the query, the same reset the join row
        // applies while the arrow is selected.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setSelected(false);
                tvPlanHint.setText(R.string.please_join_plan);
                hideStateView();
            }
        });
        PopupWindowUtil.showBelowView(popupWindow, viewLine, 0, 0);
    }

    /**
     * On failure or error only a warning appears, and the popup stays open so another plan can be
     * tried.
     */
    private RxResultListener<Object> joinListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            ItsmeToast.show(context, R.drawable.ic_toast_add_plan, "加入成功");
            // The popup is closed before finish so it is no longer attached to the activity's
            // window when that window goes away.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            finish();
            ARouter.getInstance().build("/itsme/AttendanceShowActivity").navigation();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };


    /**
     * Cancelling both listeners keeps late network replies from reaching views that are being torn
     * down. The null check covers a destroy before loadData has built the client.
     */
    @Override
    protected void onDestroy() {
        planListListener.cancel();
        joinListener.cancel();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.ll_join_plan, R.id.ll_plan_record, R.id.ll_plan_out, R.id.ll_plan_replace, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_join_plan:
                // A selected arrow means the plan list was shown, so this tap only resets the row;
                // otherwise it starts a new fix, which leads to a query and the popup.
                if (ivArrow.isSelected()) {
                    ivArrow.setSelected(false);
                    tvPlanHint.setText(R.string.please_join_plan);
                    hideStateView();
                } else {
                    refreshLocation();
                }
                break;
            case R.id.ll_plan_record:
                // Opens the detail screen with an empty planId.
                ARouter.getInstance().build("/itsme/AttendanceDetailActivity").withString("planId", "").navigation();
                break;
        }
    }
}
