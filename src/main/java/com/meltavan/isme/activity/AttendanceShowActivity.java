/*
 * Loads the current user's attendance plan and lets the user check in once two location sources
 * agree. AMap polygon fences, built from the plan, send entry and exit broadcasts into
 * fenceStatusMap. A Baidu client polls every two seconds, decides whether positioning is usable
 * and reports a suspected mock location at most once. updateSignStatus combines both to enable the
 * sign button. Pressing it takes one AMap fix, then starts a camera-gated liveness check; the
 * cropped face is uploaded with the position, the returned text is signed with the user's
 * certificate, and the signature is submitted. Fields such as plan, signPlan, positionJson and
 * checkInTime carry data between these asynchronous callbacks, so each must be set before the step
 * that reads it.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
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
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.PositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.util.PersonSignUtils;
import com.meltavan.isme.widget.view.AttendanceInfoView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/AttendanceShowActivity")
@RuntimePermissions
public class AttendanceShowActivity extends BaseActivity {
    //接收到围栏时的广播
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    private final static String TAG2 = "AttendanceShowActivity";
    /**
     * Holds the activity itself so the anonymous listeners and dialogs below can use it as their
     * Context.
     */
    private Context context = this;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_plan_info)
    LinearLayout llPlanInfo;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_time)
    TextView tvPlanTime;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tc_nowtime)
    TextClock tcNowtime;
    /**
     * True when any entry of fenceStatusMap is true; recomputed from scratch by each
     * updateSignStatus call.
     */
    private boolean inFence = false;
    //签到方案
    private AttendancePlanEntity plan;
    /**
     * Copy of plan taken when the AMap fix for a sign attempt succeeds; its id is the plan used in
     * the final attendance submission, after the face upload and signing.
     */
    private AttendancePlanEntity signPlan;


    //高德定位参数
    public AMapLocationClient aMapLocationClient = null;

    public AMapLocationClientOption aMapLocationClientOption = null;
    /**
     * Created on the first setupGeoFences call and reused afterwards with its old fences removed;
     * paused and resumed by the lifecycle methods and the retry button.
     */
    private GeoFenceClient geoFenceClient;

    /**
     * Maps each fence's custom ID (address name, a colon, its index in the plan) to whether the
     * last broadcast put the device inside it; insertion order decides which fence name
     * updateSignStatus picks when several are true.
     */
    private LinkedHashMap<String, Boolean> fenceStatusMap = new LinkedHashMap<>();
    /**
     * geoFenceSuspended is set after a Baidu location error or a fence location failure and stops
     * onResume from resuming the fences until retry clears it; inAttendanceArea is the Baidu side
     * of the sign check; locationReceived turns true after the first usable Baidu fix.
     */
    private boolean geoFenceSuspended, inAttendanceArea, locationReceived;
    private User user;
    private PopupWindow popupWindow;
    //当前围栏名称
    private String currentFenceName;
    //百度定位参数
    public LocationClient baiduLocationClient = null;
    /**
     * Single listener instance, registered on the Baidu client by startLocation.
     */
    private MyLocationListener baiduLocationListener = new MyLocationListener();

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Runs for each Baidu fix while the client is started. A usable fix updates
         * inAttendanceArea and re-evaluates the sign button; any other location type is handled as
         * a positioning failure.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = bdLocation.getLocType();
            bdLocation.getMockGpsStrategy();
            int mockGpsProbability = bdLocation.getMockGpsProbability();
            // Only GPS, offline and network location types count as a usable fix.
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeOffLineLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                if (mockGpsProbability < 3) {
                    // Takes the previous value of locationReceived, so the first usable fix still
                    // leaves inAttendanceArea false; for example fix 1 gives false and fix 2 gives
                    // true.
                    inAttendanceArea = locationReceived;
                    // A probability level of exactly 2 still allows signing but sends a cheating
                    // record with level "0"; mockGpsWarned limits reports to one across both
                    // branches.
                    if (mockGpsProbability == 2 && !mockGpsWarned) {
                        reportCheatingLevel("0");
                        mockGpsWarned = true;
                    }
                } else {
                    // Level 3 or above blocks signing while it lasts and reports level "1", unless
                    // a report was already sent.
                    inAttendanceArea = false;
                    if (!mockGpsWarned) {
                        reportCheatingLevel("1");
                        mockGpsWarned = true;
                    }
                }
                locationReceived = true;
                updateSignStatus();
            } else {
                // Stops polling and marks the fences suspended so onResume leaves them paused; the
                // state view's retry restarts the Baidu client and resumes the fences.
                geoFenceSuspended = true;
                baiduLocationClient.stop();
                showNetworkState();
            }
        }
    }

    /**
     * Set after the first cheating report, so at most one is sent while this activity lives,
     * whichever level came first.
     */
    private boolean mockGpsWarned;

    /**
     * Handles the exit-plan request started from the plan popup; the screen closes only on
     * success.
     */
    private RxResultListener<Object> exitResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object data) {
            dismissLoading();
            ItsmeToast.showWarning(context,"退出考勤成功");
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context,message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context,e.getMessage());
        }
    };

    /**
     * Receives the result of queryAttendancePlan. A non-null result stores plan, fills the header
     * and builds the popup before it starts the fences and Baidu polling, because those steps and
     * reportCheatingLevel read plan. A null result starts nothing.
     */
    public RxResultListener<AttendancePlanDataEntity> planResultListener = new RxResultListener<AttendancePlanDataEntity>() {
        @Override
        public void onSuccess(String code, String message, AttendancePlanDataEntity attendancePlanDataEntity) {
            dismissLoading();
            hideStateView();
            if (attendancePlanDataEntity != null) {
                plan = attendancePlanDataEntity.plan;
                tvPlanName.setText(plan.name);
                tvPlanTime.setText(String.format("上班时间　%s      下班时间　%s", plan.startTime, plan.endTime));
                showPlanInfoPopup(plan);
                setupGeoFences();
                startLocation();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            // Failure and error both show the state view; while plan is still null its retry runs
            // the query again.
            dismissLoading();
            ItsmeToast.showWarning(context,message);
            showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context,e.getMessage());
            showNetworkState();
        }
    };

    /**
     * Ignores every outcome; used for the cheating report, whose result leaves the screen
     * unchanged.
     */
    private RxResultListener<Object> emptyResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object o) {

        }

        @Override
        public void onFailure(String code, String message) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * Builds the plan details view and wires its root click (dismiss) and exit action. The
     * PopupWindow itself is created only on the first call; onClick for the plan row shows it
     * below that row.
     */
    private void showPlanInfoPopup(AttendancePlanEntity plan) {
        AttendanceInfoView attendanceInfoView = new AttendanceInfoView(context, plan);
        attendanceInfoView.setOnViewListener(new AttendanceInfoView.OnViewListener() {
            @Override
            public void onRootClick() {
                popupWindow.dismiss();
            }

            @Override
            public void onExitClick(AttendancePlanEntity plan) {
                CommonDialog commonDialog = new CommonDialog(context).setTopText("温馨提示").setTitle("是否退出该计划？").setCancelText("取消").setSureText("退出");
                commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onSure() {
                        showLoading();
                        // Uses the activity's plan field, not the plan argument passed to
                        // onExitClick.
                        ApiManage.getInstance().deleteAttendanceMember(AttendanceShowActivity.this.plan.id, user.userUuid, exitResultListener);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            }
        });
        if (popupWindow == null) {
            this.popupWindow = new PopupWindow(attendanceInfoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setClippingEnabled(false);
            this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            // Clears the arrow's selected state that onClick set when the popup was opened.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivArrow.setSelected(false);
                }
            });
        }
    }

    /**
     * Requests the current user's plan; planResultListener handles the result and dismisses the
     * loading indicator.
     */
    private void queryAttendancePlan() {
        showLoading();
        ApiManage.getInstance().queryAttendancePlans(UserManager.getInstance().getCurrentUuid(), planResultListener);
    }

    //启动百度定位
    private void startLocation() {
        //初始化定位
        baiduLocationClient = new LocationClient(getApplicationContext());
        //注册定位监听
        baiduLocationClient.registerLocationListener(baiduLocationListener);
        //定位SDK配置设置
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //定位间隔：每2秒定位一次
        option.setScanSpan(2000);
        //使用GPS定位
        option.setOpenGps(true);
        //开启定位通知
        option.setLocationNotify(true);
        //坐标类型：百度经纬度坐标
        option.setCoorType("bd09ll");
        //不使用模拟GPS结果
        option.setEnableSimulateGps(false);
        // The two-second scan span makes the listener fire repeatedly, so the sign button state is
        // refreshed on every fix.
        baiduLocationClient.setLocOption(option);
        //开始定位
        baiduLocationClient.start();
    }

    /**
     * Sends one cheating record built from user, plan and device data. Needs user and plan to be
     * non-null; it is reached only from Baidu fixes, which start after the plan has loaded.
     */
    private void reportCheatingLevel(String cheatLevel) {
        HashMap params = new HashMap<>();
        params.put("userId", user.userUuid);
        params.put("userName", user.fullName);
        params.put("phoneNumber", user.phoneNumber);
        params.put("planId", plan.id);
        params.put("planName", plan.name);
        params.put("enterpriseId", plan.enterpriseId);
        params.put("cheatingLevel", cheatLevel);
        params.put("phoneName", DeviceUtil.getDeviceBrand() + ":" + DeviceUtil.getDeviceModel());
        // Reports "HarmonyOs" when DeviceUtil detects it, otherwise "Android" followed by the OS
        // release string.
        params.put("phoneOs", DeviceUtil.isHwOsEnabled() ? "HarmonyOs" : "Android" + DeviceUtil.getOsRelease());
        ApiManage.getInstance().submitCheatingRecord(params, emptyResultListener);
    }

    /**
     * Turns the plan's positions JSON into AMap polygon fences, sends their broadcasts to
     * geoFenceReceiver, and prepares the single-shot AMap client that restartLocation later
     * starts. Must run after plan is set.
     */
    private void setupGeoFences() {
        // A second call removes the fences added before instead of stacking new ones on them.
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        } else {
            //创建一个GeoFenceClient对象
            geoFenceClient = new GeoFenceClient(context);
        }
        Type type = new TypeToken<List<AddressEntity>>() {
        }.getType();
        // plan.positions is a JSON array of addresses, each with a name and a list of lat/lng
        // points forming one polygon.
        List<AddressEntity> addressEntities = new Gson().fromJson(plan.positions, type);
        for (int i = 0; i < addressEntities.size(); i++) {
            AddressEntity addressEntity = addressEntities.get(i);
            List<PositionEntity> positionEntities = addressEntity.position;
            List<DPoint> dPoints = new ArrayList<>();
            for (PositionEntity position : positionEntities) {
                DPoint dPoint = new DPoint(position.lat, position.lng);
                dPoints.add(dPoint);
            }
            // The index suffix keeps IDs unique when addresses share a name, e.g. two entries
            // named A become A:0 and A:1; updateSignStatus strips the suffix again.
            geoFenceClient.addGeoFence(dPoints, addressEntity.name + ":" + i);
            // Every fence starts as outside until a STATUS_IN broadcast arrives.
            fenceStatusMap.put(addressEntity.name + ":" + i, false);
        }
        //传入回调接口，在添加围栏成功后会调用回调接口并返回添加结果。
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
                    Log.d("test", "添加围栏成功!!");
                } else {
                    Log.d("test", "添加围栏失败!!");
                }
            }
        });

        /*
         * 设置围栏触发的行为：进入、退出、停留
         */
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);

        /*
         * 设置PendingIntent，GeoFence 通过PendingIntent 发送广播
         */
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        // Registered after createPendingIntent so the fence broadcasts reach geoFenceReceiver;
        // onDestroy unregisters it.
        registerGeoFenceReceiver();
        //初始化定位
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        aMapLocationClient.setLocationListener(aMapLocationListener);
        //初始化AMapLocationClientOption对象
        aMapLocationClientOption = new AMapLocationClientOption();

        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        // Single fix, high accuracy, mock locations disabled: each restartLocation call yields one
        // fresh position for the check-in record.
        if (null != aMapLocationClient) {
            //使用高精度模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            aMapLocationClientOption.setOnceLocation(true);
            //不允许模拟位置
            aMapLocationClientOption.setMockEnable(false);
            //设置定位参数
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
        }
    }

    /**
     * 动态注册广播
     */
    protected void registerGeoFenceReceiver() {
        // The filter also lists the connectivity action, but onReceive acts only on the fence
        // action.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AttendanceShowActivity.GEOFENCE_BROADCAST_ACTION);
        geoFenceReceiver = new MyBroadcastReceiver();
        registerReceiver(geoFenceReceiver, filter);
    }

    //定位回调监听器
    public AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        // Receives the single fix requested by restartLocation. On success it stores the position
        // JSON and the plan that the later upload and submission need, then asks for camera
        // permission and starts liveness; an AMap error only shows its text.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Closes the loading indicator opened by restartLocation, whatever the outcome.
            dismissLoading();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double lat = amapLocation.getLatitude();
                    double lng = amapLocation.getLongitude();
                    SignPlanPosition spPosition = new SignPlanPosition();
                    // currentFenceName is the last fence that updateSignStatus found the device
                    // inside; if none was found yet, the name field is left unset.
                    if (currentFenceName != null) {
                        spPosition.name = currentFenceName;
                    }
                    spPosition.latitude = String.valueOf(lat);
                    spPosition.longitude = String.valueOf(lng);
                    Gson gson = new Gson();
                    // Captured here so that the submission after the asynchronous upload and
                    // signing uses this attempt's plan.
                    signPlan = plan;
                    positionJson = gson.toJson(spPosition);
                    //启动活体检测SDK
                    AttendanceShowActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(AttendanceShowActivity.this);
                } else {
                    ItsmeToast.showWarning(context,amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Serialized SignPlanPosition from the latest successful sign fix; sent with the face image in
     * submitFaceImage.
     */
    private String positionJson;

    /**
     * 高德地图围栏广播接收方
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Translates AMap fence broadcasts into fenceStatusMap updates. Only entering and leaving
         * change state; staying is just logged, and a location failure pauses the fences until
         * retry.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // 地理围栏广播
            if (action.equals(AttendanceShowActivity.GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                // A fence broadcast without extras carries no status and is ignored.
                if (null == bundle) {
                    return;
                }
                // The fence's custom ID is the name:index key written by setupGeoFences, so it
                // addresses the matching map entry.
                GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);
                // status标识的是当前的围栏状态，不是围栏行为
                switch (bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS)) {

                    // 进入地理围栏
                    case GeoFence.STATUS_IN:
                        Log.e(TAG2, "进入围栏");
                        if (fence != null) {
                            fenceStatusMap.put(fence.getCustomId(), true);
                            updateSignStatus();
                        }
                        break;
                    // 停留在地理围栏内
                    case GeoFence.STATUS_STAYED:
                        Log.e(TAG2, "停留围栏");
                        break;

                    // 退出地理围栏
                    case GeoFence.STATUS_OUT:
                        Log.e(TAG2, "离开围栏");
                        if (fence != null) {
                            fenceStatusMap.put(fence.getCustomId(), false);
                            updateSignStatus();
                        }
                        break;

                    // 地理围栏定位失败
                    case GeoFence.STATUS_LOCFAIL:
                        // Paused and flagged suspended so onResume leaves it paused; the state
                        // view's retry clears the flag and resumes it.
                        if (geoFenceClient != null) {
                            geoFenceClient.pauseGeoFence();
                        }
                        geoFenceSuspended = true;
                        ItsmeToast.showWarning(AttendanceShowActivity.this.context,"无法获取地理位置，请稍后重试");
                        showNetworkState();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Recomputes the sign button. The first fence in fenceStatusMap order that is marked inside
     * supplies currentFenceName, and the button is enabled only when inAttendanceArea and inFence
     * are both true. With no fence inside, currentFenceName keeps its earlier value.
     */
    private void updateSignStatus() {
        inFence = false;
        for (Map.Entry<String, Boolean> entry : fenceStatusMap.entrySet()) {
            if (entry.getValue()) {
                // Keeps the text before the first colon, e.g. key Office:2 gives Office.
                currentFenceName = entry.getKey().split(":")[0];
                inFence = true;
                break;
            }
        }
        // Without a usable Baidu fix, signing stays off even inside a fence.
        if (!inAttendanceArea) {
            llSign.setSelected(false);
            llSign.setEnabled(false);
            tvRemind.setSelected(false);
            tvRemind.setText("您当前地理位置未在有效考勤区域");
        } else {
            llSign.setSelected(inFence);
            llSign.setEnabled(inFence);
            tvRemind.setSelected(inFence);
            if (inFence) {
                tvRemind.setText("已进入考勤范围");
            } else {
                tvRemind.setText("您当前地理位置未在有效考勤区域");
            }
        }
        Logger.d("smc", "定位一次");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_show;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so eventBusMessage receives events only
        // during that span.
        EventBusManager.register(this);
    }

    /**
     * Starts in the disabled, out-of-area state until location callbacks call updateSignStatus.
     */
    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.sign_attendance));
        llSign.setSelected(false);
        llSign.setEnabled(false);
        tvRemind.setSelected(false);
        tvRemind.setText("您当前地理位置未在有效考勤区域");
    }

    /**
     * Loads the current user before the plan query; the exit, cheating report, upload and
     * submission calls all read it.
     */
    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Before a plan exists, retry repeats the query; afterwards it recovers from a
                // location failure by clearing geoFenceSuspended and restarting both sources.
                if (plan == null) {
                    queryAttendancePlan();
                } else {
                    hideStateView();
                    geoFenceSuspended = false;
                    if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
                        baiduLocationClient.start();
                    }
                    if (geoFenceClient != null) {
                        geoFenceClient.resumeGeoFence();
                    }
                }
            }
        });
        queryAttendancePlan();
    }

    /**
     * Resumes the fences unless a location failure suspended them, and restarts Baidu polling if
     * it is stopped; both clients stay null until the plan has loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (geoFenceClient != null && !geoFenceSuspended) {
            geoFenceClient.resumeGeoFence();
        }
        if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
            baiduLocationClient.start();
        }
    }

    /**
     * Stops both location sources while the screen is in the background; onResume starts them
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (geoFenceClient != null) {
            geoFenceClient.pauseGeoFence();
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
    }

    /**
     * Unregisters the event bus, removes the fences, unregisters the receiver, releases both
     * location clients and cancels the request listeners before calling super.
     */
    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        if (geoFenceReceiver != null)
            unregisterReceiver(geoFenceReceiver);

        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        signResultListener.cancel();
        planResultListener.cancel();
        signOutResultListener.cancel();
        exitResultListener.cancel();

        super.onDestroy();
    }

    /**
     * Starts a sign attempt by restarting the single-shot AMap client so aMapLocationListener gets
     * a new fix; shows loading, which that listener dismisses. Does nothing while the client is
     * null, that is, before the plan has loaded.
     */
    private void restartLocation() {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.startLocation();
            showLoading();
        }
    }


    /**
     * Created by registerGeoFenceReceiver; null until the plan has loaded, which onDestroy checks
     * before unregistering.
     */
    private MyBroadcastReceiver geoFenceReceiver;
    /**
     * Forwards results to the generated dispatcher, which calls startLivenessActivity when the
     * camera permission has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AttendanceShowActivityPermissionsDispatcher.onRequestPermissionsResult(AttendanceShowActivity.this, requestCode, grantResults);
    }

    /**
     * Reached through the dispatcher once the camera permission is held; the result comes back to
     * onActivityResult under REQUEST_CODE_LIVENESS.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startLivenessActivity() {
        Intent intent = new Intent(context, SilentLivenessActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LIVENESS);
    }

    /**
     * Called by the dispatcher when an explanation should precede the camera request; hands the
     * pending PermissionRequest and the explanation text to PermissionUtil.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request,
                getString(R.string.liveness_need_camera_permission));
    }

    /**
     * Called when the camera permission was permanently denied; the request code given here leads
     * back through onActivityResult, which repeats the permission check.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionUtil.showPermissionRequest(context,
                REQUEST_CODE_CAMERA_PERMISSION,
                getString(R.string.liveness_need_camera_permission));
    }

    /**
     * REQUEST_CODE_LIVENESS and REQUEST_CODE_CAMERA_PERMISSION are told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_LIVENESS = 0;
    //活体检测取消返回码
    private static final int LIVENESS_RESULT_CANCELED = 257;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;

    /**
     * Routes the liveness result to face handling or error display, and repeats the permission
     * check when returning under the camera permission code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LIVENESS:
                switch (resultCode) {
                    // Cancellation only shows a toast and ends the attempt.
                    case LIVENESS_RESULT_CANCELED:
                        ItsmeToast.showWarning(context,getString(R.string.txt_error_canceled));
                        return;
                    default:
                        break;
                }
                // A result with no data, or flagged with result_deal_error_inner, is dropped
                // without a message.
                if (data != null && !data.getBooleanExtra("result_deal_error_inner",
                        false)) {
                    handleLivenessResult(resultCode, data);
                }
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                AttendanceShowActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * A non-zero cloud internal error code is turned into its message; code 0 falls back to the
     * SDK's result_info text.
     */
    private void handleLivenessError(Intent data) {
        int cloudInternalCode = data.getIntExtra("result_cloud_internal_error", 0);
        String message;
        if (cloudInternalCode == 0) {
            message = data.getStringExtra("result_info");
        } else {
            message = CloudInternalCodeHelper.getCloudInternalCodeMessage(context, cloudInternalCode);
        }
        ItsmeToast.showWarning(context,message);
    }

    /**
     * Fetches the captured frame by the key the liveness SDK returns, crops an enlarged area
     * around the detected face, and uploads it as URL-encoded Base64. A missing key, bitmap or
     * face rectangle stops the attempt with the same warning.
     */
    private void handleFaceImage(Intent data) {
        String key = data.getStringExtra("result_image_key");
        if (StringUtils.isEmpty(key)) {
            ItsmeToast.showWarning(context,getString(R.string.face_check_error));
            return;
        }
        Bitmap faceImage = SimpleImageStore.getInstance().get(key);
        if (faceImage == null) {
            ItsmeToast.showWarning(context,getString(R.string.face_check_error));
            return;
        }
        if (faceImage != null) {
            Rect faceRect = data.getParcelableExtra("result_face_rect");
            if (faceRect == null) {
                ItsmeToast.showWarning(context,getString(R.string.face_check_error));
                return;
            }
            // Widens the box by 15% of its width on each side and raises the top by 30% of its
            // height, leaving the bottom. Example: rect 100,100,300,400 (200 by 300) becomes
            // 70,10,330,400.
            int faceWidth = faceRect.right - faceRect.left;
            int faceHeight = faceRect.bottom - faceRect.top;
            faceRect.left = (int) ((faceRect.left * 1.0) - (faceWidth * 0.15));
            faceRect.top = (int) ((faceRect.top * 1.0) - (faceHeight * 0.15 * 2));
            faceRect.right = (int) (faceRect.right * 1.0 + faceWidth * 0.15);
            faceRect.bottom = (int) (faceRect.bottom * 1.00);

            // Clamps to the image: for a 320 by 480 frame the example above gives left 70, top 10,
            // width 320 minus 70 = 250, height 400 minus 10 = 390.
            int left = faceRect.left < 0 ? 0 : faceRect.left;
            int top = faceRect.top < 0 ? 0 : faceRect.top;
            int width = (faceRect.right > faceImage.getWidth() ? faceImage.getWidth() : faceRect.right) - left;
            int height = (faceRect.bottom > faceImage.getHeight() ? faceImage.getHeight() : faceRect.bottom) - top;
            faceBitmap = Bitmap.createBitmap(faceImage, left, top, width, height);
        }
        String base64Image = FaceCheckUtil.bitmapToBase64(faceBitmap);
        base64Image = URLEncoder.encode(base64Image, "UTF-8");
        submitFaceImage(base64Image);
    }

    /**
     * Holds the last cropped face; read right after being set in handleFaceImage.
     */
    private Bitmap faceBitmap;
    /**
     * Set from the upload response and shown in the success dialog after the attendance
     * submission.
     */
    private String checkInTime;
    /**
     * Dialog text passed to PersonSignUtils while the returned text is being signed.
     */
    private DialogInfo signDialogInfo;

    /**
     * Uploads the face with positionJson, which must come from the same attempt's location
     * callback; signResultListener continues the flow.
     */
    @SuppressLint("LongLogTag")
    private void submitFaceImage(String base64Image) {
        showLoading(false);
        signDialogInfo = new DialogInfo("正在打卡", plan.name);
        ApiManage.getInstance().uploadMemberFaces(user.userUuid, user.fullName, base64Image, positionJson, signResultListener);
    }

    /**
     * Second step of check-in. On success it keeps checkInTime and has PersonSignUtils sign the
     * server's plainText with the user's certificate, passing the loading dialog and
     * signDialogInfo. A resulting signature is submitted for signPlan with the SHA256WithRSA
     * algorithm. Failures show a dialog with the server or exception message.
     */
    private RxResultListener<AttendanceSignEntity> signResultListener = new RxResultListener<AttendanceSignEntity>() {
        @Override
        public void onSuccess(String code, String message, AttendanceSignEntity attendanceSignEntity) {
            AttendanceShowActivity.this.checkInTime = attendanceSignEntity.checkInTime;
            String plainText = attendanceSignEntity.plainText;
            PersonSignUtils.signPerson(AttendanceShowActivity.this.context, user.userUuid, plainText, 1, loadingDialog, signDialogInfo, new CertUtils.CerSignListener() {
                @Override
                public void onSuccess(String signature) {
                    showLoading();
                    // The final request goes to signOutResultListener, which shows the success
                    // dialog with the time saved above.
                    ApiManage.getInstance().submitAttendance(signPlan.id, AttendanceShowActivity.this.user.userUuid, "SHA256WithRSA", signature, signOutResultListener);
                }

                @Override
                public void onFailure(String errorMsg) {
                    // A signing failure only shows the message; no attendance is submitted.
                    ToastUtil.show2(context, errorMsg);
                }
            });
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(message).setSureText(getString(R.string.i_know));
            commonSureDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know));
            commonSureDialog.show();
        }
    };

    /**
     * Last step: shows a non-cancelable success dialog titled with checkInTime; its confirm
     * handler is empty.
     */
    private RxResultListener<Object> signOutResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object attendanceSignEntity) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTopImage(R.drawable.ic_attendance_success).setTitle("打卡成功 \n" + checkInTime).setSureText(getString(R.string.i_know));
            commonSureDialog.setCancelable(false);
            commonSureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSure() {
                }
            });
            commonSureDialog.show();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(message).setSureText(getString(R.string.i_know));
            commonSureDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know));
            commonSureDialog.show();
        }
    };

    /**
     * RESULT_OK carries a face image to crop and upload; any other code is treated as an error
     * whose message is in the extras.
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                handleFaceImage(data);
                break;
            default:
                handleLivenessError(data);
                break;
        }
    }

    /**
     * Handles the back button, the plan row, the three plan actions and the sign button; the
     * routes that need a plan are skipped while plan is null.
     */
    @OnClick({R.id.iv_back, R.id.ll_plan_info, R.id.ll_plan_replace, R.id.ll_plan_out, R.id.ll_plan_record, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_plan_info:
                ivArrow.setSelected(true);
                // Marks the arrow selected; the popup's dismiss listener clears it.
                PopupWindowUtil.showBelowView(popupWindow, llPlanInfo, 0, 0);
                break;
            case R.id.ll_plan_replace:
                ARouter.getInstance().build("/itsme/AttendanceReplaceActivity").navigation();
                break;
            case R.id.ll_plan_out:
                if (plan != null) {
                    ARouter.getInstance().build("/itsme/AttendanceOutActivity").withSerializable("plan", plan).navigation();
                }
                break;
            case R.id.ll_plan_record:
                if (plan != null) {
                    ARouter.getInstance().build("/itsme/AttendanceDetailActivity").withString("planId", plan.id).navigation();
                }
                break;
            case R.id.ll_sign:
                // Starts a sign attempt; the button is clickable only after updateSignStatus has
                // enabled it.
                restartLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the screen when an event with code 17 is posted; other codes are ignored.
     */
    @Subscribe
    public void eventBusMessage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case 17:
                finish();
                break;
            default:
                break;
        }
    }
}
