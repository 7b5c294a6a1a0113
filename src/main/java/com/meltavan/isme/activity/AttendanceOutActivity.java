/*
 * Runs a field check-in screen: it locates the user, picks a nearby place, verifies the face and
 * submits a signed attendance record for the injected plan. Baidu location starts first and
 * screens fixes for mock GPS, reporting a cheat level at most once; a later accepted fix hands
 * over to AMap location, whose fixes feed the map layer and a 100 m place search that fills the
 * labels and enables the sign button. Signing serialises the position, checks camera permission
 * and runs liveness detection; the cropped face is uploaded, and the returned text is signed with
 * the user's certificate and submitted.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.util.PersonSignUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @description:外勤打卡
 */
@Route(path = "/itsme/AttendanceOutActivity")
@RuntimePermissions
public class AttendanceOutActivity extends BaseActivity {

    /**
     * Request code for the liveness screen; onActivityResult routes its result by this value.
     */
    private static final int REQUEST_LIVENESS = 0x00;
    /**
     * Request code for the app-settings page opened after the camera permission is permanently
     * denied; coming back with it runs the permission check again.
     */
    private static final int REQUEST_CAMERA_SETTINGS = 0x02;

    /**
     * Filled from the launching Intent by the ARouter inject call in initView; its id, name and
     * enterpriseId are read by the cheat report and the final submission, so it must be set before
     * either runs.
     */
    @Autowired
    AttendancePlanEntity plan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tc_nowtime)
    TextClock tcNowtime;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.ll_select_address)
    LinearLayout llSelectAddress;
    /**
     * Kept as a field so the anonymous listeners below can pass the activity as a Context.
     */
    private Context context = this;
    private AMap aMap;
    /**
     * Created in the location source's activate and destroyed and nulled in deactivate; the Baidu
     * listener stops and starts it.
     */
    private AMapLocationClient amapLocationClient;
    /**
     * Latest fix delivered through the map's my-location layer; submitSign falls back to it when
     * no place is selected and refuses to sign while it is null.
     */
    private AMapLocation currentLocation = null;
    private AMapLocationClientOption amapLocationOption;
    /**
     * Map-supplied callback stored by activate; AMap fixes reach the my-location layer only while
     * it is non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private MyLocationStyle myLocationStyle;


    /**
     * Place used for signing; set from the first nearby-search result or from a place picked on
     * the selection screen, and null until one of these happens.
     */
    private PoiItem selectedPoi;
    /**
     * Position serialised by submitSign before the liveness screen opens, then sent with the face
     * upload.
     */
    private String signPositionJson;


    private Bitmap faceBitmap;
    /**
     * Dialog info shown while the returned text is being signed; built in submitAttendance with
     * the place name.
     */
    private DialogInfo loadingDialog2;
    private User currentUser;
    /**
     * Check-in time taken from the face-upload response and shown later in the success dialog.
     */
    private String checkInTime;
    /*****************百度定位部分******************/
    private boolean hasLocated = false; //标志当前是否在之前已经定位了
    private boolean cheatLevelReported = false; //标志定位作弊等级是否已上报服务器
    public LocationClient baiduLocationClient = null;
    private MyLocationListener baiduLocationListener = new MyLocationListener();
    /**
     * Set on each usable Baidu fix to whether one had already arrived; true means this fix hands
     * over to AMap location.
     */
    private boolean needRelocate;
    /**
     * 作弊等级上报回调接口
     */
    private RxResultListener<Object> cheatLevelListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {

        }

        @Override
        public void onFailure(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its lifecycle forwarded; this call comes before getMap and pairs with
        // the onResume, onPause, onSaveInstanceState and onDestroy forwards below.
        mvMap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        //准备地图
        //缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        /*
         * 设置定位监听
         */
        aMap.setLocationSource(locationSource);
        // 显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型
        aMap.setMyLocationType(1);

        // 定位小蓝点的显示样式
        myLocationStyle = new MyLocationStyle();
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 设置定位的间隔,单位毫秒
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        // 显示小蓝点
        myLocationStyle.showMyLocation(true);
        // 显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        // 设置是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        // 设置定位的样式
        aMap.setMyLocationStyle(myLocationStyle);
        // Every fix shown by the my-location layer starts a nearby-place search, so the labels and
        // marker follow the user as fixes arrive.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                //获取地址
                searchNearbyPoi(location);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_out;
    }

    @Override
    protected void initView() {
        // Fills plan from the Intent extras through the generated injector; the register pairs
        // with the unregister in onDestroy so eventBusMessage receives place choices.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.out_sign));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_attendance_out_more);
        // The sign button stays disabled until a nearby-place search succeeds and enables it.
        llSign.setSelected(false);
        llSign.setEnabled(false);
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void loadData() {
        // User whose uuid, name and phone go into the cheat report, the face upload and the final
        // submission.
        currentUser = UserManager.getInstance().getCurrentUser();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // The retry button restarts Baidu location, which the listener stops after an
                // unusable fix.
                if (!baiduLocationClient.isStarted()) {
                    baiduLocationClient.start();
                }
            }
        });
        // Starts the first location stage; AMap location only begins once Baidu has accepted
        // fixes.
        startBaiduLocation();
        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlMain.getWindowVisibleDisplayFrame(r);
                // Treats the soft keyboard as shown when the part of the root view below the
                // visible frame exceeds a quarter of its height, e.g. root 2000 px with visible
                // bottom 1400 px gives 600 > 500.
                if ((rlMain.getRootView().getHeight() - r.bottom) > rlMain.getRootView()
                        .getHeight() / 4) {
                    int[] location = new int[2];

                    rlMain.getLocationInWindow(location);
                }
            }
        });
    }

    private void startBaiduLocation() {
        baiduLocationClient = new LocationClient(getApplicationContext());
        baiduLocationClient.registerLocationListener(baiduLocationListener); // 注册定位监听接口
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for a fix every 2000 ms, so the listener keeps firing until it stops the client.
        option.setScanSpan(2000);//设置定位间隔
        option.setOpenGps(true); // 打开gps
        option.setLocationNotify(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        //不允许模拟GPS
        option.setEnableSimulateGps(false);
        baiduLocationClient.setLocOption(option);
        // The loading indicator stays up until the first AMap fix reaches its listener, which
        // dismisses it.
        showLoading();
        baiduLocationClient.start();
    }

    /**
     * 上报作弊等级
     *
     * @param cheatLevel 作弊等级
     */
    private void reportCheatLevel(String cheatLevel) {
        // Builds the cheat report from the current user, the plan and device details; phoneOs is
        // "HarmonyOs" when HarmonyOS is detected, otherwise "Android" followed by the release
        // string. The result goes to a listener with empty callbacks, so nothing about it is
        // shown.
        HashMap params = new HashMap<>();
        params.put("userId", currentUser.userUuid);
        params.put("userName", currentUser.fullName);
        params.put("phoneNumber", currentUser.phoneNumber);
        params.put("planId", plan.id);
        params.put("planName", plan.name);
        params.put("enterpriseId", plan.enterpriseId);
        params.put("cheatingLevel", cheatLevel);
        params.put("phoneName", DeviceUtil.getDeviceBrand() + ":" + DeviceUtil.getDeviceModel());
        params.put("phoneOs", DeviceUtil.isHwOsEnabled() ? "HarmonyOs" : "Android" + DeviceUtil.getOsRelease());

        ApiManage.getInstance().submitCheatingRecord(params, cheatLevelListener);
    }

    /**
     * Bridges AMap location into the map: AMap calls activate when the my-location layer is
     * enabled and deactivate when it stops, and the client is created once per activation.
     */
    LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            locationChangedListener = onLocationChangedListener;
            if (amapLocationClient == null) {
                amapLocationClient = new AMapLocationClient(context);
                amapLocationOption = new AMapLocationClientOption();
                //设置定位监听
                amapLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        dismissLoading();
                        // Only fixes with error code 0 reach the map layer; a null fix or any
                        // other error code shows a warning and the network state view instead.
                        if (locationChangedListener != null && amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                hideStateView();
                                locationChangedListener.onLocationChanged(amapLocation);
                            } else {
                                ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                                showNetworkState();
                            }
                        } else {
                            ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                            showNetworkState();
                        }
                    }
                });
                //设置为高精度定位模式
                amapLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                amapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                amapLocationClient.setLocationOption(amapLocationOption);
                amapLocationOption.setOnceLocation(true);
            }
        }

        @Override
        public void deactivate() {
            locationChangedListener = null;
            // Stops and destroys the client, then nulls it so the next activate builds a fresh
            // one.
            if (amapLocationClient != null) {
                amapLocationClient.stopLocation();
                amapLocationClient.onDestroy();
            }
            amapLocationClient = null;
        }
    };

    private void searchNearbyPoi(Location lastKnownLocation) {
        // The cast relies on the my-location layer handing back the AMapLocation objects forwarded
        // by the location source.
        currentLocation = (AMapLocation) lastKnownLocation;
        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();
        // An empty keyword and type with a 100 m bound asks for any place within 100 m of the fix;
        // only the first page of 10 is fetched and its first entry is taken.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setPageSize(10);
        query.setPageNum(1);
        //构造 PoiSearch 对象，并设置监听。
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(latitude, longitude), 100));
        //调用 PoiSearch 的 searchPOIAsyn() 方法发送请求。
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult != null) {
                    // Only result code 1000 updates the labels and enables the sign button; other
                    // codes leave the screen as it was.
                    if (i == 1000) {
                        if (!poiResult.getPois().isEmpty()) {
                            selectedPoi = poiResult.getPois().get(0);
                            //显示选中的标注
                            tvCompany.setText(selectedPoi.getTitle());
                            tvAddress.setText(selectedPoi.getSnippet());
                            showSelectedMarker();
                        } else {
                            // With no nearby place the labels show the fix's address with an
                            // unknown-place suffix and the coordinates, e.g.
                            // <30.123456,120.654321>; selectedPoi is not changed here.
                            tvCompany.setText(currentLocation.getAddress() + "-未知地点");
                            tvAddress.setText(String.format("经纬度<%f,%f>", latitude, longitude));
                        }
                        llSign.setSelected(true);
                        llSign.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * Draws one marker for selectedPoi with its title and snippet and opens its info window;
     * selectedPoi must be non-null.
     */
    private void showSelectedMarker() {
        //清除其他标注
        aMap.clear(true);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude()));
        markerOptions.title(selectedPoi.getTitle()).snippet(selectedPoi.getSnippet());
        markerOptions.draggable(false);
        markerOptions.setFlat(true);
        aMap.addMarker(markerOptions).showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view and both location clients, then cancels the two request listeners
        // and removes the event subscription.
        mvMap.onDestroy();
        if (amapLocationClient != null) {
            amapLocationClient.onDestroy();
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        signListener.cancel();
        attendanceListener.cancel();
        EventBusManager.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }


    /**
     * Picks the position to sign with: the selected place's title, snippet and coordinates, else
     * the label texts and current fix; with neither it warns and stops before liveness.
     */
    private void submitSign() {
        SignPlanPosition signPosition = new SignPlanPosition();
        if (selectedPoi != null) {
            signPosition.name = selectedPoi.getTitle();
            signPosition.address = selectedPoi.getSnippet();
            LatLonPoint latLonPoint = selectedPoi.getLatLonPoint();
            signPosition.latitude = String.valueOf(latLonPoint.getLatitude());
            signPosition.longitude = String.valueOf(latLonPoint.getLongitude());
        } else {
            if (currentLocation != null) {
                signPosition.name = tvCompany.getText().toString();
                signPosition.address = tvAddress.getText().toString();
                signPosition.latitude = String.valueOf(currentLocation.getLatitude());
                signPosition.longitude = String.valueOf(currentLocation.getLongitude());
            } else {
                ItsmeToast.showWarning(context, "定位异常");
                return;
            }
        }
        // Stored before liveness starts, because the upload after face capture reads
        // signPositionJson.
        signPositionJson = new Gson().toJson(signPosition);
        //开始活体检测
        AttendanceOutActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(AttendanceOutActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to the generated dispatcher, which continues the camera check
        // started in submitSign.
        AttendanceOutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startLivenessActivity() {
        // Runs only with camera permission; its result returns to onActivityResult under
        // REQUEST_LIVENESS.
        startActivityForResult(new Intent(this, SilentLivenessActivity.class), REQUEST_LIVENESS);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(this, request, getString(R.string.liveness_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Sends the user to settings with REQUEST_CAMERA_SETTINGS; returning from there repeats
        // the permission check.
        PermissionUtil.showPermissionRequest(this, REQUEST_CAMERA_SETTINGS, getString(R.string.liveness_need_camera_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LIVENESS:
                switch (resultCode) {
                    // Result code 257 shows the cancellation warning without reading the data.
                    case 257:
                        ItsmeToast.showWarning(this, getString(R.string.txt_error_canceled));
                        break;
                    default:
                        if (data != null) {
                            // Result data is handled only when present and without the
                            // result_deal_error_inner flag; otherwise nothing more happens here.
                            if (!data.getBooleanExtra("result_deal_error_inner", false)) {
                                handleLivenessResult(resultCode, data);
                            }
                        }
                        break;
                }
                break;
            case REQUEST_CAMERA_SETTINGS:
                AttendanceOutActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(AttendanceOutActivity.this);
                break;
        }
    }

    /**
     * RESULT_OK leads to face cropping and upload; any other code shows the liveness error
     * message.
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 获取人脸检测结果
                handleFaceCheckResult(data);
                break;
            default:
                // 获取API返回的错误信息
                handleLivenessError(data);
                break;
        }
    }

    /**
     * Looks up the captured image by the key in the result, crops around the reported face
     * rectangle and uploads it; a missing key, image or rectangle shows a face-check warning and
     * stops.
     */
    private void handleFaceCheckResult(Intent data) {
        final String id = data.getStringExtra("result_image_key");
        if (StringUtils.isEmpty(id)) {
            ItsmeToast.showWarning(this, getString(R.string.face_check_error));
            return;
        } else {
            Bitmap original = SimpleImageStore.getInstance().get(id);
            if (original != null) {
                Rect faceRect = data.getParcelableExtra("result_face_rect");
                if (faceRect == null) {
                    ItsmeToast.showWarning(this, getString(R.string.face_check_error));
                    return;
                }
                // Widens the box by 15% of the face width on each side and raises the top by 30%
                // of its height, keeping the bottom; e.g. rect (100,200,300,400) becomes
                // (70,140,330,400).
                final int faceWidth = faceRect.right - faceRect.left;
                final int faceHeight = faceRect.bottom - faceRect.top;
                final double bound = 0.15;
                faceRect.left = (int) (faceRect.left * 1.0 - faceWidth * bound);
                faceRect.top = (int) (faceRect.top * 1.0 - faceHeight * bound * 2);
                faceRect.right = (int) (faceRect.right * 1.0 + faceWidth * bound);
                faceRect.bottom = (int) (faceRect.bottom * 1.0);
                // Clamps to the bitmap: a negative left or top becomes 0 and right or bottom is
                // capped at its size, e.g. width 320 turns right 330 into 320, so faceW = 320 - 70
                // = 250.
                int faceX = faceRect.left < 0 ? 0 : faceRect.left;
                int faceY = faceRect.top < 0 ? 0 : faceRect.top;
                int faceW = (faceRect.right > original.getWidth() ? original.getWidth() : faceRect.right) - faceX;
                int faceH = (faceRect.bottom > original.getHeight() ? original.getHeight() : faceRect.bottom) - faceY;
                faceBitmap = Bitmap.createBitmap(original, faceX, faceY, faceW, faceH);
            } else {
                ItsmeToast.showWarning(this, getString(R.string.face_check_error));
                return;
            }
        }
        String base64 = FaceCheckUtil.bitmapToBase64(faceBitmap);
        // The Base64 text is URL-encoded as UTF-8 before being passed to the upload.
        base64 = URLEncoder.encode(base64, "UTF-8");
        submitAttendance(base64);
    }

    /**
     * Uploads the face, position JSON and remark text for the current user; the response goes to
     * signListener, which goes on to signing.
     */
    @SuppressLint("LongLogTag")
    private void submitAttendance(String base64) {
        showLoading(false);
        String reMark = StringUtils.getText(etInfo);
        // The signing dialog names the selected place, or the place label when none is selected.
        loadingDialog2 = new DialogInfo("正在打卡", selectedPoi != null ? selectedPoi.getTitle() : tvCompany.getText().toString());
        ApiManage.getInstance().uploadOffRegionFaces(currentUser.userUuid, currentUser.fullName, base64, signPositionJson, reMark, signListener);
    }

    /**
     * Uses the converted cloud error message when result_cloud_internal_error is non-zero,
     * otherwise result_info as given.
     */
    private void handleLivenessError(Intent data) {
        String result;
        int internalErrorCode = data.getIntExtra("result_cloud_internal_error", 0);
        if (internalErrorCode == 0) {
            result = data.getStringExtra("result_info");
        } else {
            // 获取CloudInternalCodeHelper转换后的错误信息
            result = CloudInternalCodeHelper.getCloudInternalCodeMessage(this, internalErrorCode);
        }
        ItsmeToast.showWarning(this, result);
    }

    /**
     * Second step: stores the check-in time, signs the server's plainText with the user's
     * certificate and, once a signature is produced, submits it for the plan with the algorithm
     * name SHA256WithRSA; a signing failure shows a toast.
     */
    private RxResultListener<AttendanceSignEntity> signListener = new RxResultListener<AttendanceSignEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendanceSignEntity signEntity) {
            checkInTime = signEntity.checkInTime;
            String plainText = signEntity.plainText;
            PersonSignUtils.signPerson(context,
                    currentUser.userUuid, plainText, 1, loadingDialog, loadingDialog2,
                    new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signature) {
                            // A new loading indicator covers the final submission;
                            // attendanceListener dismisses it.
                            showLoading();
                            ApiManage.getInstance().submitOffRegionAttendance(plan.id, currentUser.userUuid, "SHA256WithRSA", signature, attendanceListener);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.show2(context, error);
                        }
                    });
        }

        // Upload failures and errors dismiss the loading and show the message in a dialog.
        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.i_know)).show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know)).show();
        }
    };

    /**
     * Final step: on success shows a dialog that back and outside taps cannot close, with the
     * check-in time kept from the upload response.
     */
    private RxResultListener<Object> attendanceListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            CommonSureDialog commonSureDialog = new CommonSureDialog(context)
                    .setTopImage(R.drawable.ic_attendance_success)
                    .setTitle("打卡成功 \n" + checkInTime)
                    .setSureText(getString(R.string.i_know));
            commonSureDialog.setCancelable(false);
            commonSureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSure() {

                }
            });
            commonSureDialog.show();

        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.i_know)).show();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know)).show();
        }
    };

    /**
     * Sign taps reach submitSign only after a successful place search has enabled the button.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_sign, R.id.ll_select_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(AttendanceOutActivity.this);
                finish();
                break;
            case R.id.iv_more:
                // Opens the detail screen without arguments.
                ARouter.getInstance().build("/itsme/AttendanceOutDetailActivity").navigation();
                break;
            case R.id.ll_sign:
                submitSign();
                break;
            case R.id.ll_select_address:
                // The selection screen opens only once a place exists and receives it as the
                // poiItem Parcelable.
                if (selectedPoi != null) {
                    ARouter.getInstance().build("/itsme/AttendanceOutSelectActivity")
                            .withParcelable("poiItem", selectedPoi)
                            .navigation();
                }
                break;
        }
    }


    /**
     * Receives place choices: code 27 replaces selectedPoi, refreshes both labels and redraws the
     * marker; other codes are ignored.
     */
    @Subscribe
    public void eventBusMessage(EventMessage<PoiItem> msg) {
        switch (msg.getCode()) {
            case 27:
                selectedPoi = msg.getData();
                tvCompany.setText(selectedPoi.getTitle());
                tvAddress.setText(selectedPoi.getSnippet());
                showSelectedMarker();
                break;
            default:
                break;
        }
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Screens each Baidu fix: only loc types 61, 161 and 66 count as usable; any other stops
         * Baidu and shows the network state, leaving the restart to the retry button.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            int errorCode = location.getLocType();
            int mockGpsStrategy = location.getMockGpsStrategy();
            int mockGpsProbability = location.getMockGpsProbability();
            if (errorCode == 61 || errorCode == 161 || errorCode == 66) {
                // A mock probability below 3 is accepted, and 2 sends cheat level "0" once. An
                // accepted fix after an earlier usable one stops Baidu and restarts AMap location,
                // e.g. with two accepted fixes the first only sets hasLocated and the second hands
                // over.
                if (mockGpsProbability < 3) {
                    needRelocate = hasLocated;
                    if (needRelocate) {
                        baiduLocationClient.stop();
                        amapLocationClient.stopLocation();
                        amapLocationClient.startLocation();
                    }
                    if (mockGpsProbability == 2 && !cheatLevelReported) {
                        reportCheatLevel("0");
                        cheatLevelReported = true;
                    }
                } else {
                    // A probability of 3 or more is rejected: no handover, a warning and the
                    // network state, and cheat level "1" is reported if no level has been sent
                    // yet.
                    needRelocate = false;
                    ToastUtil.show2(context, getString(R.string.not_get_address));
                    showNetworkState();
                    //应用上报可能存在模拟定位的信息
                    if (!cheatLevelReported) {
                        reportCheatLevel("1");
                        cheatLevelReported = true;
                    }
                }
                // Set for every usable type, rejected mock fixes included, so the next accepted
                // fix triggers the handover.
                hasLocated = true;
            } else {
                baiduLocationClient.stop();
                showNetworkState();
            }
        }
    }
}
