/*
 * Runs a proxy attendance check-in in which the logged-in user clocks in on behalf of another
 * person. Loading the user's attendance plan starts two location sources. The plan's polygons
 * become AMap geofences whose broadcasts update fenceStates, and a Baidu client reports a fix
 * every two seconds together with a mock-location probability. updateSignState combines the two
 * and unlocks the sign button only for a valid fix inside a fence. Tapping the button checks the
 * entered name and phone and queries the signer's status. Only status "2" leads on, through a
 * one-shot AMap fix, a camera-gated liveness check, a face upload with the position, a certificate
 * signature over the server's plaintext, and the final attendance submission.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.PositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.util.PersonSignUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Describe:代打卡
 */
@Route(path = "/itsme/AttendanceReplaceActivity")
@RuntimePermissions
public class AttendanceReplaceActivity extends BaseActivity {
    /**
     * Request code for the liveness activity; onActivityResult sends results with this code
     * through the result-code checks and on to handleLivenessResult.
     */
    private static final int REQUEST_CODE_LIVENESS = 0;
    /**
     * Request code used when the user is sent to the system settings screen; on return the camera
     * permission check runs again, so the liveness flow continues if permission was granted there.
     */
    private static final int REQUEST_CODE_CAMERA_SETTINGS = 2;

    private static final String LOG_TAG = "AttendanceReplace";
    //地理围栏 定位广播动作
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    /**
     * Captured at construction so the anonymous listeners and the receiver can use the activity
     * for toasts and dialogs.
     */
    private Context activityContext = this;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tc_nowtime)
    TextClock tcNowtime;
    @BindView(R.id.ll_plan_info)
    LinearLayout llPlanInfo;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_time)
    TextView tvPlanTime;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    // 是否位于围栏区域
    private boolean insideFence = false;
    /**
     * Name part of the first fence key marked inside, set by updateSignState and sent as the
     * position name; it keeps its last value, since updateSignState only overwrites it when some
     * fence is inside.
     */
    private String fenceName;
    /**
     * JSON of the SignPlanPosition built in the one-shot AMap callback; it is sent with the face
     * image in submitFaceImage.
     */
    private String positionJson;
    /**
     * Read from the input fields when the sign button is tapped, then reused by both the signer
     * status query and the face upload.
     */
    private String checkerName, checkerPhone;
    /**
     * Face crop cut from the liveness image in handleFaceImage, then Base64 encoded for upload.
     */
    private Bitmap faceBitmap;
    /**
     * Check-in time returned with the face upload response, shown later in the success dialog.
     */
    private String checkInTime;
    /**
     * Created and configured in setupGeoFences for a single SignIn fix; it is only started through
     * restartAMapLocation.
     */
    public AMapLocationClient aMapLocationClient = null;
    public AMapLocationClientOption aMapLocationOption = null;
    //地理围栏客户端
    private GeoFenceClient geoFenceClient;

    //广播接收者
    private MyBroadcastReceiver geoFenceReceiver;
    //记录已添加的围栏及当前是否位于其中
    private LinkedHashMap<String, Boolean> fenceStates = new LinkedHashMap<>();
    //当前用户
    private User currentUser;
    //考勤计划
    private AttendancePlanEntity attendancePlan, signPlan;
    /**
     * Created in startBaiduLocation after each successful plan load; the retry handler restarts it
     * only when it is not already running.
     */
    public LocationClient baiduLocationClient = null;
    private MyLocationListener baiduLocationListener = new MyLocationListener();
    //打卡状态弹框信息
    private DialogInfo signingDialogInfo;
    /**
     * locationValid gates the sign button; locationFailed blocks fence resumption in onResume
     * until retry clears it; cheatingReported limits the cheat report to one per activity
     * instance; locationReceived marks that an accepted fix has already arrived.
     */
    private boolean locationValid, locationFailed, cheatingReported, locationReceived = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_replace;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.replace_sign));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_attendance_out_more);

        // 默认显示为未在考勤区域
        llSign.setSelected(false);
        // The button stays disabled until updateSignState sees a valid location inside a fence.
        llSign.setEnabled(false);
        tvRemind.setSelected(false);
        tvRemind.setText("您当前地理位置未在有效考勤区域");
    }

    @Override
    protected void loadData() {
        // Fetched once; its uuid, name and phone are used by every request below and by the
        // self-check in onClick.
        currentUser = UserManager.getInstance().getCurrentUser();
        // Retry on the state view has two meanings. No plan means the plan query failed, so it is
        // repeated. Otherwise the failure came from location, so the flag is cleared and both
        // location sources are resumed.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                if (attendancePlan == null) {
                    // 重新加载考勤计划信息
                    loadPlan();
                } else {
                    // 重新开始定位及围栏监控
                    hideStateView();
                    locationFailed = false;
                    // The Baidu client is stopped after a failed fix, so it has to be started
                    // again here.
                    if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
                        baiduLocationClient.start();
                    }
                    if (geoFenceClient != null) {
                        geoFenceClient.resumeGeoFence();
                    }
                }
            }
        });

        // 初始化基本信息
        loadPlan();
    }

    private void loadPlan() {
        // Loading is dismissed by planListener in every outcome.
        showLoading();
        ApiManage.getInstance().queryAttendancePlans(UserManager.getInstance().getCurrentUuid(), planListener);
    }

    /**
     * 百度定位接口，返回当前的定位信息
     * 判断当前是否处于模拟环境
     */
    private void startBaiduLocation() {
        // Built from the application context. The fixes it delivers go to baiduLocationListener.
        baiduLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        baiduLocationClient.registerLocationListener(baiduLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        // A fix every 2000 ms; each one runs onReceiveLocation and re-evaluates the sign button.
        option.setScanSpan(2000);//单位毫秒

        option.setOpenGps(true);//使用gps


        option.setLocationNotify(true);

        // The listener never reads these coordinates; it uses only the location type and the mock
        // probability.
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

        // 不允许模拟定位
        option.setEnableSimulateGps(false);

        baiduLocationClient.setLocOption(option);

        baiduLocationClient.start();//启动SDK定位

    }

    /**
     * Turns each Baidu fix into a validity decision. A larger mock probability means stronger
     * interference.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            int code = bdLocation.getLocType();
            bdLocation.getMockGpsStrategy();
            // 打桩定位的干扰程度等级，数字越大，干扰越严重
            int idMock = bdLocation.getMockGpsProbability();
            // Only GPS, network and offline fixes count. Any other type stops the client, sets
            // locationFailed and shows the network state view, from which retry restarts it.
            if (code == BDLocation.TypeGpsLocation || code == BDLocation.TypeNetWorkLocation || code == BDLocation.TypeOffLineLocation) {
                // 根据干扰程度判断位置是否合法，并上报一次作弊等级
                if (idMock < 3) {
                    // Probabilities below 3 are accepted, but locationValid copies
                    // locationReceived. So the first accepted fix still leaves it false, and the
                    // button can unlock from the second one onward. A probability of 2 is accepted
                    // but reported once as "0". A probability of 3 or more invalidates the
                    // location and is reported once as "1". The flag is shared, so only the first
                    // report of either kind is ever sent.
                    locationValid = locationReceived;
                    if (idMock == 2 && !cheatingReported) {
                        reportCheating("0");
                        cheatingReported = true;
                    }
                } else {
                    locationValid = false;
                    if (!cheatingReported) {
                        reportCheating("1");
                        cheatingReported = true;
                    }
                }
                // Set after the validity check so that the next accepted fix sees that a previous
                // one arrived.
                locationReceived = true;
                updateSignState();
            } else {
                locationFailed = true;
                baiduLocationClient.stop();
                showNetworkState();
            }
        }
    }

    /**
     * Sends one cheat report built from the current user and the loaded plan. The plan is always
     * non-null here, because Baidu location only starts after the plan loads. phoneOs is
     * "HarmonyOs" or "Android" followed by the OS release.
     */
    private void reportCheating(String flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", currentUser.userUuid);
        params.put("userName", currentUser.fullName);
        params.put("phoneNumber", currentUser.phoneNumber);
        params.put("planId", attendancePlan.id);
        params.put("planName", attendancePlan.name);
        params.put("enterpriseId", attendancePlan.enterpriseId);
        params.put("cheatingLevel", flag);
        params.put("phoneName", DeviceUtil.getDeviceBrand() + ":" + DeviceUtil.getDeviceModel());
        params.put("phoneOs", DeviceUtil.isHwOsEnabled() ? "HarmonyOs" : "Android" + DeviceUtil.getOsRelease());
        ApiManage.getInstance().submitCheatingRecord(params, cheatReportListener);
    }

    /**
     * The cheat report is fire-and-forget; every callback is empty.
     */
    private RxResultListener<Object> cheatReportListener = new RxResultListener<Object>() {

        @Override
        public void onSuccess(String code, String msg, Object entity) {
        }

        @Override
        public void onFailure(String code, String message) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    //查询考勤计划结果监听
    public RxResultListener<AttendancePlanDataEntity> planListener = new RxResultListener<AttendancePlanDataEntity>() {
        // A non-null response stores the plan, shows its name and hours, and starts fences, then
        // Baidu location, in that order. A null entity starts nothing and leaves the default
        // disabled state.
        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity entity) {
            dismissLoading();
            hideStateView();
            if (entity != null) {
                attendancePlan = entity.plan;
                tvPlanName.setText(attendancePlan.name);
                tvPlanTime.setText(String.format("上班时间　%s      下班时间　%s", attendancePlan.startTime, attendancePlan.endTime));
                // 启动围栏监控
                setupGeoFences();
                // 启动百度即时定位
                startBaiduLocation();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(activityContext, message);
            showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(activityContext, e.getMessage());
            showNetworkState();
        }
    };

    /**
     * A reused client has its previous fences removed first. The plan's positions string is parsed
     * as a JSON list of AddressEntity. Each entry is one polygon, built from its lat/lng points.
     */
    private void setupGeoFences() {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        } else {
            geoFenceClient = new GeoFenceClient(activityContext);
        }
        Gson gson = new Gson();
        List<AddressEntity> addressEntities = gson.fromJson(attendancePlan.positions,
                new TypeToken<List<AddressEntity>>() {
                }.getType());
        // 创建围栏数据
        for (int i = 0; i < addressEntities.size(); i++) {
            AddressEntity item = addressEntities.get(i);
            List<DPoint> list = new ArrayList<>();
            for (PositionEntity p : item.position) {
                list.add(new DPoint(p.lat, p.lng));
            }
            // The same key is the fence's custom id, which lets the broadcast's getCustomId find
            // its entry in fenceStates.
            geoFenceClient.addGeoFence(list, item.name + ":" + i);
            fenceStates.put(item.name + ":" + i, false);
        }

        //设置围栏创建结果监听
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
                // The creation result is only logged; a failed creation does not change the UI.
                if (i == GeoFence.ADDGEOFENCE_SUCCESS) {
                    Log.d("test", "添加围栏成功!!");
                } else {
                    Log.d("test", "添加围栏失败!!");
                }
            }
        });
        // 设置地理围栏触发的行为为进入、退出、停留
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN
                | GeoFenceClient.GEOFENCE_OUT
                | GeoFenceClient.GEOFENCE_STAYED);
        // 围栏触发时发送广播
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        // Broadcasts sent through the pending intent above reach MyBroadcastReceiver registered
        // here.
        registerGeoFenceReceiver();

        // Set up but not started here. It runs only when restartAMapLocation is called after the
        // signer check.
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        aMapLocationClient.setLocationListener(aMapLocationListener);
        //初始化AMapLocationClientOption对象
        aMapLocationOption = new AMapLocationClientOption();
        aMapLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != aMapLocationClient) {
            aMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果
            aMapLocationOption.setOnceLocation(true);
            aMapLocationOption.setMockEnable(false);
            aMapLocationClient.setLocationOption(aMapLocationOption);
        }
    }

    /**
     * The filter also accepts connectivity changes, but onReceive only acts on the geofence
     * action.
     */
    protected void registerGeoFenceReceiver() {
        // 注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        geoFenceReceiver = new MyBroadcastReceiver();
        registerReceiver(geoFenceReceiver, filter);
    }

    /**
     * Receives the one-shot fix requested after a positive signer check, and dismisses the loading
     * that querySignerStatus opened. A successful fix records the position and the plan and then
     * opens the camera permission check. A non-zero error code only shows its message.
     */
    public AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            dismissLoading();
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    SignPlanPosition currentPosition = new SignPlanPosition();
                    // fenceName is null until some fence has been entered; the position name is
                    // then left unset.
                    if (fenceName != null) {
                        currentPosition.name = fenceName;
                    }
                    currentPosition.latitude = String.valueOf(latitude);
                    currentPosition.longitude = String.valueOf(longitude);

                    Gson gson = new Gson();
                    // Snapshot of the plan whose id the final attendance submission uses.
                    signPlan = attendancePlan;
                    positionJson = gson.toJson(currentPosition);
                    // Generated dispatcher: it calls showCamera if the camera permission is
                    // granted, otherwise it runs the rationale or the never-ask-again handler.
                    AttendanceReplaceActivityPermissionsDispatcher.showCameraWithPermissionCheck(AttendanceReplaceActivity.this);
                } else {
                    // 定位失败时显示错误信息
                    ItsmeToast.showWarning(activityContext, location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Scans fenceStates in insertion order and takes the first fence marked inside. Its name is
     * the key's part before the first colon, so "Office:1" yields "Office".
     */
    private void updateSignState() {
        insideFence = false;
        for (Map.Entry<String, Boolean> item : fenceStates.entrySet()) {
            if (item.getValue()) {
                fenceName = item.getKey().split(":")[0];
                insideFence = true;
                break;
            }
        }
        // The button is enabled and the "inside" message shown only when locationValid and
        // insideFence are both true; every other combination shows the out-of-area message.
        if (!locationValid) {
            // 显示为未在考勤区域
            llSign.setSelected(false);
            llSign.setEnabled(false);
            tvRemind.setSelected(false);
            tvRemind.setText("您当前地理位置未在有效考勤区域");
        } else {
            llSign.setSelected(insideFence);
            llSign.setEnabled(insideFence);
            tvRemind.setSelected(insideFence);
            if (insideFence) {
                tvRemind.setText("已进入考勤范围");
            } else {
                tvRemind.setText("您当前地理位置未在有效考勤区域");
            }
        }
        Logger.d("smc", "代打卡定位一次");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a fence or location failure, fences stay paused until retry clears locationFailed.
        if (geoFenceClient != null && !locationFailed) {
            geoFenceClient.resumeGeoFence();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (geoFenceClient != null) {
            geoFenceClient.pauseGeoFence();
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁地理围栏
        if (geoFenceClient != null) {
            // Teardown releases fences, the receiver and both location clients, then cancels the
            // plan, sign and punch listeners before the superclass call.
            geoFenceClient.removeGeoFence();
        }

        // 销毁广播接收者
        if (geoFenceReceiver != null) {
            unregisterReceiver(geoFenceReceiver);
        }
        //高德定位销毁
        if (null != aMapLocationClient) {
            aMapLocationClient.onDestroy();
        }
        //百度的定位销毁
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        signListener.cancel();
        planListener.cancel();
        punchListener.cancel();
        super.onDestroy();
    }

    /**
     * Reads the fence and the event code from the broadcast extras, updates that fence's entry and
     * re-evaluates the button.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                GeoFence fence = bundle.getParcelable("fence");
                int status = bundle.getInt("event");
                switch (status) {
                    case GeoFence.STATUS_IN:
                        Log.e(LOG_TAG, "进入围栏");
                        if (fence != null) {
                            // getCustomId returns the "name:index" key set in setupGeoFences.
                            fenceStates.put(fence.getCustomId(), true);
                            updateSignState();
                        }
                        break;
                    case GeoFence.STATUS_OUT:
                        Log.e(LOG_TAG, "离开围栏");
                        if (fence != null) {
                            fenceStates.put(fence.getCustomId(), false);
                            updateSignState();
                        }
                        break;
                    case GeoFence.STATUS_STAYED:
                        // Staying inside a fence is only logged; state is unchanged.
                        Log.e(LOG_TAG, "停留围栏");
                        break;
                    // Event value 4 pauses the fences, flags a location failure, warns the user
                    // and shows the network state view; retry resumes them.
                    case 4:
                        if (geoFenceClient != null) {
                            geoFenceClient.pauseGeoFence();
                        }
                        locationFailed = true;
                        ItsmeToast.showWarning(activityContext, "无法获取地理位置，请稍后重试");
                        showNetworkState();
                    default:
                        break;
                }
            }
        }
    }

    // 重新发起一次高德定位
    private void restartAMapLocation() {
        // Stop then start forces a fresh one-shot fix. The client exists only after
        // setupGeoFences, which runs once the plan has loaded, before the button can be enabled.
        aMapLocationClient.stopLocation();
        aMapLocationClient.startLocation();
    }

    /**
     * Opens the liveness screen; its result returns under REQUEST_CODE_LIVENESS.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {
        // 跳转到人脸识别SDK的人脸识别页面
        startActivityForResult(new Intent(activityContext, SilentLivenessActivity.class), REQUEST_CODE_LIVENESS);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
        /*
          显示弹窗询问用户是否同意相机权限
         */ void showCameraRationale(PermissionRequest request) {
        // Shows why the camera is needed and lets the user proceed with or cancel the request.
        PermissionUtil.showRationaleDialog(activityContext, request,
                getString(R.string.liveness_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
        /*
          如果用户拒绝了相机权限 就显示弹窗提示用户去设置里打开
         */ void onCameraPermissionDenied() {
        // Asks the user to enable the camera in settings; returning from there comes back under
        // REQUEST_CODE_CAMERA_SETTINGS.
        PermissionUtil.showPermissionRequest(activityContext, REQUEST_CODE_CAMERA_SETTINGS,
                getString(R.string.liveness_need_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so the dispatcher can call showCamera or a denial handler.
        AttendanceReplaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LIVENESS:
                switch (resultCode) {
                    // Result code 257 is shown as a cancellation; any other code continues.
                    case 257:
                        ItsmeToast.showWarning(activityContext, getString(R.string.txt_error_canceled));
                        break;
                    default:
                        // No data, or the inner-error flag set, ends the flow without a message.
                        if (data == null || data.getBooleanExtra("result_deal_error_inner", false)) {
                            break;
                        }
                        handleLivenessResult(resultCode, data);
                        break;
                }
                break;

            case REQUEST_CODE_CAMERA_SETTINGS:
                AttendanceReplaceActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    private void handleLivenessResult(int resultCode, Intent data) {
        // RESULT_OK goes on to crop and upload the face; every other code is shown as an error.
        switch (resultCode) {
            // 动作检测成功
            case Activity.RESULT_OK:
                // 得到图片key，可由 SimpleImageStore 中获取该图片
                handleFaceImage(data);
                break;
            default:
                handleLivenessError(data);
                break;
        }
    }

    private void handleLivenessError(Intent data) {
        // With no cloud internal code (0) the SDK's result_info text is shown; otherwise the
        // helper turns the code into a message.
        int internalErrorCode = data.getIntExtra("result_cloud_internal_error", 0);
        String errorMessage;
        if (internalErrorCode == 0) {
            errorMessage = data.getStringExtra("result_info");
        } else {
            errorMessage = CloudInternalCodeHelper.getCloudInternalCodeMessage(activityContext, internalErrorCode);
        }
        ItsmeToast.showWarning(activityContext, errorMessage);
    }

    private void handleFaceImage(Intent data) {
        // The image itself is held in SimpleImageStore under the returned key; a missing key,
        // image or face rectangle each stop the flow with the same warning.
        String imageKey = data.getStringExtra("result_image_key");
        if (StringUtils.isEmpty(imageKey)) {
            ItsmeToast.showWarning(activityContext, getString(R.string.face_check_error));
        } else {
            Bitmap receipt = SimpleImageStore.getInstance().get(imageKey);
            if (receipt != null) {
                Rect rec = (Rect) data.getParcelableExtra("result_face_rect");
                if (rec == null) {
                    ItsmeToast.showWarning(activityContext, getString(R.string.face_check_error));
                    return;
                }
                // Widens the face box by 15% of its width on each side and 30% of its height on
                // top, leaves the bottom unchanged, then clamps it to the image. Take the box
                // (100,200)-(300,460): w=200, h=260, so the new left is 70, top 122, right 330,
                // bottom 460. With a 320-px-wide image, right clamps to 320, giving a 250x338
                // crop.
                int w = rec.right - rec.left;
                int h = rec.bottom - rec.top;
                double tW = 0.15;
                rec.left = (int) (rec.left * 1.0 - w * tW);
                rec.top = (int) (rec.top * 1.0 - h * tW * 2.0);
                rec.right = (int) (tW * w + rec.right * 1.0);
                rec.bottom = (int) (rec.bottom * 1.0);

                int left = rec.left < 0 ? 0 : rec.left;
                int top = rec.top < 0 ? 0 : rec.top;
                int right = rec.right > receipt.getWidth() ? receipt.getWidth() : rec.right;
                int bottom = rec.bottom > receipt.getHeight() ? receipt.getHeight() : rec.bottom;

                faceBitmap = Bitmap.createBitmap(receipt, left, top, right - left, bottom - top);
            } else {
                ItsmeToast.showWarning(activityContext, getString(R.string.face_check_error));
                return;
            }
            // The Base64 image is URL-encoded as UTF-8 before being passed to the upload.
            String base64 = URLEncoder.encode(FaceCheckUtil.bitmapToBase64(faceBitmap), "UTF-8");
            submitFaceImage(base64);
        }
    }

    @SuppressLint("LongLogTag")
    private void submitFaceImage(String base64) {
        showLoading(false);
        // Dialog text for the signing step; it is handed to PersonSignUtils in signListener.
        signingDialogInfo = new DialogInfo("正在打卡", attendancePlan.name);
        // Uploads the face together with the proxy's name and phone and the position JSON;
        // signListener handles the response.
        ApiManage.getInstance().uploadAssistanceFaces(currentUser.userUuid, checkerName, checkerPhone, base64,
                positionJson, signListener);
    }

    //=======================================================================================================================
    private RxResultListener<AttendanceSignEntity> signListener = new RxResultListener<AttendanceSignEntity>() {

        @Override
        public void onSuccess(String code, String msg, AttendanceSignEntity entity) {
            // The response carries the check-in time and a plaintext that is signed with the
            // current user's certificate, sharing the loading dialog. A signature triggers the
            // final submission with signPlan's id, and a signing failure only shows a toast.
            checkInTime = entity.checkInTime;
            String plainText = entity.plainText;
            PersonSignUtils.signPerson(activityContext, currentUser.userUuid, plainText, 1, loadingDialog,
                    signingDialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signature) {
                            showLoading();
                            ApiManage.getInstance().submitAssistanceAttendance(signPlan.id, currentUser.userUuid,
                                    "SHA256WithRSA", signature, punchListener);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.show2(activityContext, error);
                        }
                    });
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            new CommonSureDialog(activityContext)
                    .setTitle(message)
                    .setSureText(getString(R.string.i_know))
                    .show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            new CommonSureDialog(activityContext)
                    .setTitle(e.getMessage())
                    .setSureText(getString(R.string.i_know))
                    .show();
        }


    };

    private RxResultListener<Object> punchListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object object) {
            // The success dialog shows the stored check-in time, cannot be cancelled, and its
            // confirm handler does nothing.
            dismissLoading();
            final CommonSureDialog successDialog = new CommonSureDialog(activityContext)
                    .setTopImage(R.drawable.ic_attendance_success)
                    .setTitle("打卡成功 \n" + checkInTime)
                    .setSureText(getString(R.string.i_know));
            successDialog.setCancelable(false);
            successDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSure() {
                }
            });
            successDialog.show();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            new CommonSureDialog(activityContext)
                    .setTitle(message)
                    .setSureText(getString(R.string.i_know))
                    .show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            new CommonSureDialog(activityContext)
                    .setTitle(e.getMessage())
                    .setSureText(getString(R.string.i_know))
                    .show();
        }

    };
    //=======================================================================================================================

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Opens the proxy check-in detail screen by its route path.
                ARouter.getInstance().build("/itsme/AttendanceReplaceDetailActivity").navigation();
                break;
            // The button is tappable only while updateSignState has it enabled. Checks run in
            // order: empty name, invalid phone, then the current user's own phone, which is sent
            // back to the personal check-in page.
            case R.id.ll_sign:
                checkerName = StringUtils.getText(etName);
                checkerPhone = StringUtils.getText(etPhone);
                if (StringUtils.isEmpty(checkerName)) {
                    ItsmeToast.showWarning(activityContext, "请输入打卡人姓名");
                } else if (!PhoneUtil.isValidPhone(checkerPhone)) {
                    ItsmeToast.showWarning(activityContext, "请输入正确的手机号码");
                } else if (currentUser.phoneNumber.equals(checkerPhone)) {
                    ItsmeToast.showWarning(activityContext, "请返回考勤页面进行本人打卡");
                } else {
                    querySignerStatus();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Loading stays open when the status is "2", until the AMap callback dismisses it.
     */
    private void querySignerStatus() {
        showLoading();
        ApiManage.getInstance().querySignerInfo(currentUser.userUuid, checkerName, checkerPhone, signerStatusListener);
    }

    private RxResultListener<PersonSignerEntity> signerStatusListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity entity) {
            String message = "";
            boolean isSigned = false;
            // Only "2" (registered and verified) moves on to relocation and face capture; "-1",
            // "1" and "4" show their messages, and any other value shows an empty warning.
            switch (entity.signerStatus) {
                case "-1":
                    message = "代打卡用户未注册";
                    break;
                case "1":
                    message = "代打卡用户已注册未认证";
                    break;
                case "2":
                    message = "代打卡用户已注册已认证";
                    isSigned = true;
                    break;
                case "4":
                    message = "代打卡用户信息不匹配";
                    break;
            }

            if (isSigned) {
                // 重新定位，定位成功后进行人脸识别
                restartAMapLocation();
            } else {
                dismissLoading();
                ItsmeToast.showWarning(activityContext, message);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ToastUtil.show2(activityContext, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(activityContext, e.getMessage());
        }
    };
}
