/*
 * Shows one attendance plan's name, start and end time and address list, and lets the user join
 * it. The type extra picks the mode: only TYPE_NORMAL shows the content and fetches the plan,
 * while any other value shows the empty layout. Joining runs as a chain of request callbacks.
 * checkJoinListener first looks up the plan the user is already in. joinListener leaves that plan
 * when the user agrees to switch. joinSuccessListener confirms the join and then asks for fine
 * location before opening the attendance screen. The plan and user fields are filled during
 * loading and read by the join callbacks, so joining needs the plan to have loaded.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceAddressAdapter;
import com.meltavan.isme.adapter.itemdecoration.VerticalSpaceItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @filename: AttendancePlanActivity
 * @function: 考勤计划详情
 */
@Route(path = "/itsme/AttendancePlanActivity")
@RuntimePermissions
public class AttendancePlanActivity extends BaseActivity {

    /**
     * These are the values of type; the code tests only for TYPE_NORMAL, so every other value
     * behaves like TYPE_EMPTY.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EMPTY = 1;
    /**
     * Filled from the "type" extra by the ARouter inject call in initView; it reads 0
     * (TYPE_NORMAL) until then, or when the extra is absent.
     */
    @Autowired
    int type;
    /**
     * Filled from the "id" extra; it is the plan to fetch and is compared with the user's current
     * plan id when joining.
     */
    @Autowired
    String planId;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_scan_plan)
    TextView tvScanPlan;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_add_plan)
    TextView tvAddPlan;

    private Context context = this;
    private AttendanceAddressAdapter addressAdapter;
    /**
     * Set only by a successful plan load with non-null data; the join callbacks read its id and
     * name.
     */
    private AttendancePlanEntity plan;
    /**
     * Captured once in loadData; its uuid, name and phone are sent in the membership calls.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_plan;
    }

    @Override
    protected void initView() {
        // Must run before type or planId is read, since both fields keep their defaults until
        // injected.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.attendance_sign);
        if (type == TYPE_NORMAL) {
            llContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            //判断是否为企业用户,如果是，切换，并弹窗提醒
            if(UserManager.getInstance().isEnterpriseUser()){
                UserManager.getInstance().unbindEnterprise();
                // Both events go out only after unbindEnterprise returns, so the identity has
                // already changed when they are posted.
                EventBusManager.post(new EventMessage(8));
                EventBusManager.post(new EventMessage(14));
                new CommonSureDialog(context)
                        .setTitle("本操作仅支持个人用户身份，\n已为您切换到个人身份")
                        .setSureText(getString(R.string.sure))
                        .show();
            }
        } else {
            // No request is made in this mode, because loadPlan checks the same type.
            llContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        //地址列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Adds 14.0F of spacing between address rows; the decoration is added once per loadData
        // call.
        rvAddress.addItemDecoration(new VerticalSpaceItemDecoration(context, 14.0F));
        rvAddress.setLayoutManager(linearLayoutManager);
        // Starts empty so the list can render before the request returns; planListener replaces
        // the data.
        addressAdapter = new AttendanceAddressAdapter(context, new ArrayList<AddressEntity>());
        rvAddress.setAdapter(addressAdapter);
        // The retry button on the state view shown by showNetworkState after a failed load runs
        // the same fetch again.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                loadPlan();
            }
        });

        loadPlan();

    }

    private void loadPlan() {
        // Does nothing outside TYPE_NORMAL, so retry is also a no-op there.
        if (type == TYPE_NORMAL) {
            showLoading();
            ApiManage.getInstance().getAttendancePlanInfo(planId, planListener);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_scan_plan, R.id.tv_add_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_plan:
                // Users without real-name verification get a warning and never reach the confirm
                // dialog.
                if (UserManager.getInstance().checkRealNameAuth()) {
                    CommonDialog dialog = new CommonDialog(context)
                            .setTitle("确定加入该考勤计划吗？");
                    dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            // The join chain starts only after the user confirms; cancelling does
                            // nothing.
                            joinPlan();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                }
                break;
        }
    }

    /**
     * Handles the plan fetch. Loading and the state view are cleared on any success, even when t
     * is null, and then the screen keeps its empty fields.
     */
    public RxResultListener<AttendancePlanDataEntity> planListener = new RxResultListener<AttendancePlanDataEntity>() {
        @Override
        public void onSuccess(String resultCode, String resultDesc, AttendancePlanDataEntity t) {
            dismissLoading();
            hideStateView();
            if (t != null) {
                plan = t.plan;
                // positions arrives as a JSON string and is parsed into a list. The TypeToken
                // carries the element type that a plain List.class would lose. For example, a JSON
                // array of two address objects gives a two-row list.
                List<AddressEntity> addressEntities = new Gson().fromJson(plan.positions, new TypeToken<List<AddressEntity>>() {
                }.getType());
                addressAdapter.setData(addressEntities);
                tvPlanName.setText(plan.name);
                tvStartTime.setText(plan.startTime);
                tvEndTime.setText(plan.endTime);

            }
        }

        @Override
        public void onFailure(String resultCode, String resultDesc) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultDesc);
            showNetworkState();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            showNetworkState();
        }
    };

    /*###########################  加入考勤计划  ##########################*/
    private void joinPlan() {
        showLoading();
        ApiManage.getInstance().queryAttendancePlans(UserManager.getInstance().getCurrentUuid(), checkJoinListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher calls showAttendance on a grant, or onLocationNeverAskAgain when the
        // denial is final.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AttendancePlanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only with fine location granted. It opens the attendance screen and finishes this
     * one, so back does not return here.
     */
    @NeedsPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void showAttendance() {
        ARouter.getInstance().build("/itsme/AttendanceShowActivity").navigation();
        finish();
    }

    @OnNeverAskAgain(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        // Passes REQUEST_LOCATION_PERMISSION, the code onActivityResult watches for to run the
        // permission check again.
        PermissionUtil.showPermissionRequest(context, REQUEST_LOCATION_PERMISSION, getString(R.string.attendance_need_location_permission));
    }

    @OnShowRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The dialog gets the request object; proceeding asks the system again.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.attendance_need_location_permission));
    }

    /**
     * Kept apart from the dispatcher's code 2, which is used for the system's permission answers
     * and not for onActivityResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 3;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Runs on any result code. If location is now granted the attendance screen opens,
                // otherwise the rationale or system prompt appears again.
                AttendancePlanActivityPermissionsDispatcher.showAttendanceWithPermissionCheck(AttendancePlanActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every listener the screen uses for requests, including ones whose request never
        // started.
        checkJoinListener.cancel();
        joinSuccessListener.cancel();
        joinListener.cancel();
        planListener.cancel();
    }

    /**
     * Reached after the user leaves the old plan. On success it adds the user to this plan without
     * dismissing loading, so the spinner stays up until joinSuccessListener ends.
     */
    private RxResultListener<Object> joinListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String resultCode, String resultDesc, Object t) {
            ApiManage.getInstance().addAttendanceMembers(plan.id, user.userUuid, user.fullName, user.phoneNumber, joinSuccessListener);
        }

        @Override
        public void onFailure(String resultCode, String resultDesc) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultDesc);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * A success with data means the user is already in some plan. A null t only dismisses loading.
     */
    public RxResultListener<AttendancePlanDataEntity> checkJoinListener = new RxResultListener<AttendancePlanDataEntity>() {
        @Override
        public void onSuccess(String resultCode, String resultDesc, AttendancePlanDataEntity t) {
            dismissLoading();
            if (t != null) {
                //是否是本考勤计划
                if (planId.equals(t.plan.id))
                    ItsmeToast.showWarning(context, "您已加入该考勤计划，请勿重复加入");
                else {
                    CommonDialog dialog = new CommonDialog(context)
                            .setTitle(String.format("只允许加入一项考勤计划，您已加入考勤计划%s，是否确认退出并加入考勤计划%s", t.plan.name, plan.name));
                    dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            // Loading was dismissed on entry, so it is shown again for the
                            // leave-then-join requests.
                            showLoading();
                            // Removes the user from the old plan (t.plan.id), not from this one;
                            // joinListener then adds them here.
                            ApiManage.getInstance().deleteAttendanceMember(t.plan.id, user.userUuid, joinListener);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        }

        @Override
        public void onFailure(String resultCode, String resultDesc) {
            // A failure with code "5019" is taken as the go-ahead to add the user straight away,
            // and loading stays up. Any other code ends the flow with the server's message.
            if ("5019".equals(resultCode)) {
                ApiManage.getInstance().addAttendanceMembers(plan.id, user.userUuid, user.fullName, user.phoneNumber, joinSuccessListener);
            } else {
                dismissLoading();
                ItsmeToast.showWarning(context, resultDesc);
            }

        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private RxResultListener<Object> joinSuccessListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String resultCode, String resultDesc, Object t) {
            dismissLoading();
            CommonSureDialog dialog = new CommonSureDialog(context)
                    .setTitle("已成功加入该考勤计划\n您现在可以进行考勤打卡")
                    .setSureText("我知道了");
            // Not cancelable, so the only way out is the button, which always runs the location
            // check.
            dialog.setCancelable(false);
            dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSure() {
                    // The event is posted first, then the location check runs. The screen
                    // finishes once navigation happens.
                    EventBusManager.post(new EventMessage(18));
                    AttendancePlanActivityPermissionsDispatcher.showAttendanceWithPermissionCheck(AttendancePlanActivity.this);
                }
            });
            dialog.show();
        }

        @Override
        public void onFailure(String resultCode, String resultDesc) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultDesc);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
}
