/*
 * Runs the confirm screen for a scanned-code login request. Confirm checks the user's certificate,
 * then can run a liveness face capture and a one-shot location fix, signs the request text and
 * posts the grant. Cancel posts a cancel operation, and Back just closes. The isFaceComparison and
 * isGetPosition flags, compared with "1", choose which of those steps run and which fields go into
 * the request. Control passes through callbacks: certificate check, liveness result in
 * onActivityResult, location listener, signing listener, then the shared resultListener.
 * identityPhoto, latitude, longitude and authOperation are each set by an earlier step and read by
 * a later one, so the steps must keep that order.
 */
package com.meltavan.isme.activity.scancode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.system.AndSystem;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.requestentity.LocationParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;

import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫码认证
 */
@Route(path = "/itsme/ScanCodeOAuthConfirmActivity")
@RuntimePermissions
public class ScanCodeOAuthConfirmActivity extends BaseActivity {

    private static final String VALUE_ON = "1";

    /**
     * Value of an intent flag that switches a step on; any other value, including null, leaves it
     * off.
     */
    private static final String FLAG_ON = "1";

    /**
     * Operation code sent for a grant; also stored in authOperation so the shared response handler
     * can tell a grant from a cancel.
     */
    private static final String STATE_ON = "1";

    /**
     * Operation code sent on cancel; any authOperation other than STATE_ON gets the cancel
     * message.
     */
    private static final String OPERATION_CANCEL = "-1";

    /**
     * Filled from the intent by the ARouter injection in initView; shown in the prompt text and in
     * the signing dialog.
     */
    @Autowired
    String appName;

    /**
     * When "1", a liveness face capture runs after the certificate check and its cropped photo is
     * added to the request.
     */
    @Autowired
    String isFaceComparison;

    /**
     * When "1", the location client is prepared on load, a fix is taken before signing and the
     * position is sent with the request.
     */
    @Autowired
    String isGetPosition;

    /**
     * Text handed to the signer in startSign.
     */
    @Autowired
    String originalText;

    /**
     * Identifies the scanned request to the server in both the grant and the cancel call.
     */
    @Autowired
    String uuid;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Loaded in loadData; the certificate check, signing and both submits read its fields, so no
     * click may be handled before loadData has run.
     */
    private User user;

    /**
     * Set by the location listener, or reset to 0 with latitude when the fix fails, and sent as
     * the position when isGetPosition is on.
     */
    private double longitude;

    private double latitude;

    /**
     * Operation sent by the last submit; resultListener reads it to pick the success message.
     */
    private String authOperation;

    /**
     * Holds the URL-encoded Base64 of the cropped face; it is only set after a successful liveness
     * capture.
     */
    private String identityPhoto; // 活体检测截取的人脸图片

    private Context context = this;

    /**
     * Recreated with appName on each signing attempt and handed to the signer.
     */
    private DialogInfo loginDialog;

    /**
     * Kept so onDestroy can recycle the crop.
     */
    private Bitmap faceBitmap;

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient locationClient = null;

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // initLocation sets once-only mode, so each start yields a single fix. A good fix and
            // a failed one both go on to signing; a failed fix first resets the coordinates to 0,
            // so the request still carries a position. A null fix is ignored and nothing further
            // happens.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    startSign();
                } else {
                    latitude = 0;
                    longitude = 0;
                    startSign();
                }
            }
        }
    };

    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption locationOption = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_oauth_confirm;
    }

    @Override
    protected void initView() {
        // Fills the @Autowired fields from the intent extras; initListener formats appName into
        // the prompt, so this must run before it.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        ivMore.setVisibility(View.GONE);
        tvTips.setText(getString(R.string.oauth_login_app, appName));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The permission is asked for up front, and only when position is required, so the client
        // exists before Confirm is tapped; restartLocation does nothing without it.
        if (FLAG_ON.equals(isGetPosition)) {
            ScanCodeOAuthConfirmActivityPermissionsDispatcher.initLocationWithPermissionCheck(this);
        }
    }

    /**
     * Builds and configures the client for a single high-accuracy sign-in fix with mock locations
     * refused, but does not start it; only restartLocation requests a fix.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            //不允许模拟位置
            locationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        // The dialog receives the PermissionRequest, so the user's answer either re-requests the
        // permission or cancels, and a cancel leads to onLocationPermissionDenied.
        PermissionUtil.showRationaleDialog(this, request, getString(R.string.oauth_need_location_permission));
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionDenied() {
        // Shown after a refusal or a declined rationale. It cannot be dismissed, so the user must
        // either open settings, and the return re-runs the permission check in onActivityResult,
        // or close the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage("需要定位权限，是否需要去重新设置？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndSystem.with(context).setting().start(REQUEST_APP_SETTINGS);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        // Confirm starts the chain at the certificate check, Cancel reports a cancel to the
        // server, and the back icon only closes.
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.tv_confirm:
                startCertCheck();
                break;
            case R.id.tv_cancel:
                submitCancel();
                break;
            default:
                break;
        }
    }

    private void exitPage() {
        // Posts event 22 and closes without telling the server, unlike Cancel.
        EventBusManager.post(new EventMessage<>(22));
        finish();
    }

    private void startCertCheck() {
        // Loading shown here is hidden by onCheckComplete or onCheckError; a passing check
        // continues in onCertPassed.
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        onCertPassed();
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String errorMsg) {
                        dismissLoading();
                    }
                });

    }

    private void onCertPassed() {
        // Steps run in a fixed order: face capture first, then location, then signing. With
        // neither flag set, signing starts at once.
        if (FLAG_ON.equals(isFaceComparison)) {
            // Dismissed first, so a refused camera request does not leave the spinner up.
            dismissLoading();
            ScanCodeOAuthConfirmActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
        } else if (FLAG_ON.equals(isGetPosition)) {
            restartLocation();
        } else {
            startSign();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which uses the request code to call initLocation,
        // startLiveness or the matching denial handler.
        ScanCodeOAuthConfirmActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 开启活体检测
    @NeedsPermission(Manifest.permission.CAMERA)
    void startLiveness() {
        dismissLoading();
        // The outcome returns to onActivityResult under REQUEST_LIVENESS.
        startActivityForResult(new Intent(context, SilentLivenessActivity.class), REQUEST_LIVENESS);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showCameraNeverAskAgain() {
        // Passes REQUEST_CAMERA_SETTINGS, the code onActivityResult answers with a fresh camera
        // check.
        PermissionUtil.showPermissionRequest(context, REQUEST_CAMERA_SETTINGS, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * 启动定位
     */
    private void restartLocation() {
        // Nothing happens until initLocation has created the client. Stopping first lets a
        // once-only client produce a fresh fix on every attempt.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * Request codes told apart in onActivityResult; the three values must stay distinct.
     */
    private static final int REQUEST_LIVENESS = 0x00;

    private static final int REQUEST_CAMERA_SETTINGS = 0x02;

    private static final int REQUEST_APP_SETTINGS = 0x03;

    private void handleLivenessResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK is treated as an error and reported from the extras.
        switch (resultCode) {
            case Activity.RESULT_OK:
                handleFaceImage(data);
                break;
            default:
                handleLivenessError(data);
                break;
        }
    }

    private void handleFaceImage(Intent data) {
        // The liveness screen returns a key into the shared image store, not the bitmap itself; an
        // empty key, a missing image or a missing face box all end with a warning.
        String imageStoreKey = data.getStringExtra("result_image_key");

        if (StringUtils.isEmpty(imageStoreKey)) {
            ItsmeToast.showWarning(context, getString(R.string.face_check_error));
        } else {
            SimpleImageStore imageStore = SimpleImageStore.getInstance();
            Bitmap result = imageStore.get(imageStoreKey);
            if (null != result) {
                Rect faceRect = data.getParcelableExtra("result_face_rect");
                if (faceRect == null) {
                    ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                    return;
                }
                // 在人脸框基础上向左右和上方扩展后截取头像
                int faceWidth = faceRect.right - faceRect.left;
                int faceHeight = faceRect.bottom - faceRect.top;
                faceRect.left = (int) (faceRect.left * 1.0 - faceWidth * 0.15);
                faceRect.top = (int) (faceRect.top * 1.0 - faceHeight * 0.15 * 2);
                faceRect.right = (int) (faceRect.right * 1.0 + faceWidth * 0.15);
                faceRect.bottom = (int) (faceRect.bottom * 1.0);
                // Left and top are clamped at 0, and right and bottom at the bitmap's width and
                // height, so the crop region stays inside the source.
                int left = faceRect.left < 0 ? 0 : faceRect.left;
                int top = faceRect.top < 0 ? 0 : faceRect.top;
                int width = (faceRect.right > result.getWidth() ? result.getWidth() : faceRect.right) - left;
                int height = (faceRect.bottom > result.getHeight() ? result.getHeight() : faceRect.bottom) - top;
                faceBitmap = Bitmap.createBitmap(result, left, top, width, height);
            } else {
                ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                return;
            }
            // The crop is Base64-encoded and then URL-encoded before it is stored for the request.
            identityPhoto = URLEncoder.encode(FaceCheckUtil.bitmapToBase64(faceBitmap));
            proceedAfterFace();
        }
    }

    private void proceedAfterFace() {
        // Loading comes back here because startLiveness hid it before opening the camera screen.
        showLoading(false);
        // Same tail as onCertPassed without the face step: a location fix if position is required,
        // otherwise signing at once.
        if (FLAG_ON.equals(isGetPosition)) {
            restartLocation();
        } else {
            startSign();
        }
    }

    private void handleLivenessError(Intent data) {
        // A nonzero cloud error code is turned into a message by the helper; with 0, the liveness
        // screen's own info text is shown.
        int errorCode = data.getIntExtra("result_cloud_internal_error", 0);
        String errorMsg;
        if (errorCode == 0) {
            errorMsg = data.getStringExtra("result_info");
        } else {
            errorMsg = CloudInternalCodeHelper.getCloudInternalCodeMessage(context, errorCode);
        }
        ItsmeToast.showWarning(context, errorMsg);
    }

    private void startSign() {
        // Reached directly or from the location listener, so latitude and longitude are already
        // final when signing succeeds.
        loginDialog = new DialogInfo("正在登录", appName);
        // Signs originalText with the user's certificate. On success the signature goes to
        // submitAuthorization; on failure only a warning is shown, and the user can tap Confirm
        // again.
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, originalText, 1, loadingDialog, loginDialog, new CertUtils.CerSignListener() {
            @Override
            public void onSuccess(String signText) {
                submitAuthorization(signText);
            }

            @Override
            public void onFailure(String errorMsg) {
                ItsmeToast.showWarning(context, errorMsg);
            }
        });
    }

    /**
     * 提交授权
     *
     * @param signText 签名值
     */
    private void submitAuthorization(String signText) {
        // Set before the call so resultListener reports a grant.
        authOperation = STATE_ON;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        maps.put("user_uuid", user.userUuid);
        maps.put("operation", STATE_ON);
        // The signature is URL-encoded, as the photo is.
        maps.put("sign", URLEncoder.encode(signText));
        if (FLAG_ON.equals(isGetPosition)) {
            LocationParam locationParam = new LocationParam();
            locationParam.latitude = latitude;
            locationParam.longitude = longitude;
            // Position is sent as a JSON string of LocationParam, which holds 0,0 when the fix
            // failed.
            maps.put("position", new Gson().toJson(locationParam));
        }
        if (FLAG_ON.equals(isFaceComparison)) {
            maps.put("identity_photo", identityPhoto);
        }
        showLoading(false);
        ApiManage.getInstance().confirmOauth(maps, resultListener);
    }

    /**
     * 提交取消
     */
    private void submitCancel() {
        // Sends only the request id, the user and the cancel code; no signature, position or
        // photo.
        authOperation = OPERATION_CANCEL;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        maps.put("user_uuid", user.userUuid);
        maps.put("operation", OPERATION_CANCEL);
        showLoading(false);
        ApiManage.getInstance().confirmOauth(maps, resultListener);
    }

    /**
     * Shared by grant and cancel. On success it posts event 21, shows the message chosen by
     * authOperation and closes. A failure or error only hides loading and shows the server or
     * exception message, leaving the screen open for another try.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object bean) {
            dismissLoading();
            EventBusManager.post(new EventMessage<>(21));
            if (STATE_ON.equals(authOperation)) {
                ToastUtil.show2(context, "授权成功");
            } else {
                ToastUtil.show2(context, "已取消授权");
            }
            finish();
        }

        @Override
        public void onFailure(String code, String errorMsg) {
            dismissLoading();
            ToastUtil.show2(context, errorMsg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each settings code re-runs its permission check when the user comes back, whether or not
        // the setting changed.
        switch (requestCode) {
            case REQUEST_CAMERA_SETTINGS:
                ScanCodeOAuthConfirmActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
                break;
            case REQUEST_APP_SETTINGS:
                ScanCodeOAuthConfirmActivityPermissionsDispatcher.initLocationWithPermissionCheck(this);
                break;
            case REQUEST_LIVENESS:
                switch (resultCode) {
                    // Result code 257 only shows the canceled warning.
                    case 257:
                        ItsmeToast.showWarning(context, getString(R.string.txt_error_canceled));
                        break;
                    default:
                        // Nothing happens when no data comes back or the liveness screen sets
                        // result_deal_error_inner.
                        if (null != data && !data.getBooleanExtra("result_deal_error_inner", false)) {
                            handleLivenessResult(resultCode, data);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the back icon: it posts the event and closes, and no cancel is
        // sent.
        exitPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if initLocation ran.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        // Cancels the shared listener as the screen is destroyed.
        resultListener.cancel();
        // Recycles only if a crop was made and has not already been recycled.
        if (null != faceBitmap && !faceBitmap.isRecycled()) {
            faceBitmap.recycle();
        }
    }
}
