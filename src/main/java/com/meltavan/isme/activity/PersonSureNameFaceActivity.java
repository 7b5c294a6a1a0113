/*
 * Runs a face-liveness check and submits the cropped face for real-name verification. Tapping
 * tv_check goes through the permission dispatcher to SilentLivenessActivity. Its result comes back
 * through onActivityResult, handleLivenessResult and handleFaceResult, then submitFace sends it.
 * submitListener either completes the check or, for code "1016", offers a phone change handled by
 * authListener, which also checks for a certificate. Both end on the success screen. submitFace
 * needs param, injected in initView, and user, loaded in loadData.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.base.ItsmeContent;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ChangePhoneEntity;
import com.meltavan.hbhx.couple.entity.RealNameAuthEntity;
import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.ResponseUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/PersonSureNameFaceActivity")
@RuntimePermissions
public class PersonSureNameFaceActivity extends BaseActivity {

    @Autowired
    PersonSureNameParam param;

    /**
     * Kept as a field so the anonymous listeners and dialogs can use the activity as their
     * Context.
     */
    private Context context = this;
    private Bitmap faceBitmap;
    private User user;
    private RealNameAuthEntity realNameAuth;

    /**
     * Tags the startActivityForResult call in startLivenessActivity so onActivityResult can
     * recognise the liveness result.
     */
    private static final int LIVENESS_REQUEST_CODE = 0;
    /**
     * Passed to the settings prompt shown after "never ask again". When that screen returns,
     * onActivityResult reruns the permission check.
     */
    private static final int PERMISSION_SETTINGS_REQUEST_CODE = 2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.title_top_view)
    RelativeLayout titleTopView;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_sure_name_face;
    }

    @Override
    protected void initView() {
        // Fills param from the intent's "param" extra; without it, param stays null.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.person_sure_name));
    }

    @Override
    protected void loadData() {
        // Cached only for userUuid in the requests. onAuthSuccess and authListener reread the
        // current user rather than use this field.
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * Turns a successful liveness result into an upload. It looks up the image key, gets the
     * bitmap and face rect, then crops, base64-encodes and URL-encodes the face. A missing key,
     * bitmap or rect each shows the same face-check warning and sends nothing.
     */
    private void handleFaceResult(Intent data) {
        String resultImageKey = data.getStringExtra("result_image_key");
        if (StringUtils.isEmpty(resultImageKey)) {
            ItsmeToast.showWarning(context, getString(R.string.face_check_error));
        } else {
            // The result carries only a key; the bitmap itself is held in SimpleImageStore.
            Bitmap bitmap = SimpleImageStore.getInstance().get(resultImageKey);
            if (bitmap != null) {
                Rect rect = data.getParcelableExtra("result_face_rect");
                if (rect == null) {
                    ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                    return;
                }
                // Widen the face rect sideways, extend it upwards and clamp it to the bitmap
                int faceW = rect.right - rect.left;
                int faceH = rect.bottom - rect.top;
                double percent = 0.15;
                rect.left = (int) (rect.left * 1d - faceW * percent);
                rect.top = (int) (rect.top * 1d - faceH * percent * 2);
                rect.right = (int) (rect.right * 1d + faceW * percent);
                rect.bottom = (int) (rect.bottom * 1d);
                int l = rect.left < 0 ? 0 : rect.left;
                int t = rect.top < 0 ? 0 : rect.top;
                int r = rect.right > bitmap.getWidth() ? bitmap.getWidth() : rect.right;
                int b = rect.bottom > bitmap.getHeight() ? bitmap.getHeight() : rect.bottom;
                faceBitmap = Bitmap.createBitmap(bitmap, l, t, r - l, b - t);
                // The crop is sent as base64 and then URL-encoded as UTF-8, the form the face
                // argument of realNameAuth receives.
                submitFace(URLEncoder.encode(FaceCheckUtil.bitmapToBase64(faceBitmap), "UTF-8"));
            } else {
                ItsmeToast.showWarning(context, getString(R.string.face_check_error));
            }
        }

    }

    private void submitFace(String face) {
        // Loading is dismissed only in submitListener's onError or onNext.
        showLoading();
        ApiManage.getInstance().realNameAuth(user.userUuid, param.fullName, param.idCard, face, submitListener);
    }

    /**
     * Handles the real-name response. Loading is dismissed first, so a response that parses to
     * null just ends silently. "0000" completes the check, "1016" offers a phone change, and any
     * other code shows the server message in a dialog.
     */
    private RxStringListener submitListener = new RxStringListener() {
        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }

        @Override
        public void onNext(String response) {
            String result = (String) response;
            dismissLoading();
            ItsmeContent<RealNameAuthEntity> content = ResponseUtil.parseResponse(result, new TypeToken<ItsmeContent<RealNameAuthEntity>>() {
            }.getType());
            if (content != null) {
                if ("0000".equals(content.code)) {
                    onAuthSuccess();
                } else if ("1016".equals(content.code)) {
                    // Saved in a field because the dialog's onSure callback later needs
                    // change_phone_token from it.
                    realNameAuth = content.data;
                    // The title shows the old_phone and new_phone values from the response.
                    // Cancelling does nothing and leaves the user on this screen.
                    CommonDialog chooseDialog = new CommonDialog(context)
                            .setTitle("您已使用手机号\n" + realNameAuth.old_phone + "注册并通过实名认证，请确认是否更换为" + realNameAuth.new_phone)
                            .setCancelText("暂不更换")
                            .setSureText("立即更换");
                    chooseDialog.show();
                    chooseDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            showLoading(false);
                            ApiManage.getInstance().changePhone(realNameAuth.change_phone_token, user.userUuid, authListener);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    new CommonSureDialog(context).setTitle(content.message).setSureText(getString(R.string.i_know)).show();
                }
                
            }
        }
    };

    /**
     * Updates a freshly read current user: auth status "2", identity type "1", and the name and ID
     * card from param. It saves the user, posts events 8 and 14, and opens the success screen with
     * haveCert false before finishing.
     */
    private void onAuthSuccess() {
        User user = UserManager.getInstance().getCurrentUser();
        user.realNameAuthStatus = "2";
        user.identityType = "1";
        user.identityCard = param.idCard;
        user.fullName = param.fullName;
        UserManager.getInstance().saveUser(user);
        EventBusManager.post(new EventMessage<>(8));
        EventBusManager.post(new EventMessage<>(14));
        ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity").withBoolean("haveCert", false).navigation();
        finish();
    }

    /**
     * Handles the phone change. The response replaces the user's uuid, tokens and auth status, and
     * the name and ID card come from param. The new uuid is also written to preferences and the
     * new token set as the access_token request parameter. The enterprise binding is cleared
     * before the certificate check.
     */
    private RxResultListener<ChangePhoneEntity> authListener = new RxResultListener<ChangePhoneEntity>() {
        @Override
        public void onFailure(String errorCode, String errorMsg) {
            dismissLoading();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }

        @Override
        public void onSuccess(String code, String msg, ChangePhoneEntity entity) {
            User user = UserManager.getInstance().getCurrentUser();
            user.userUuid = entity.user_uuid;
            user.token = entity.token;
            user.refreshToken = entity.refresh_token;
            user.fullName = param.fullName;
            user.identityCard = param.idCard;
            user.realNameAuthStatus = entity.real_name_auth_status;
            UserManager.getInstance().saveUser(user);
            SharedPreferencesUtil.getInstance().putString("pref_user_uuid", entity.user_uuid);
            HttpConfigManager.getInstance().putExtraParam("access_token",
                    user.token);
            UserManager.getInstance().unbindEnterprise();
            // The certificate lookup decides haveCert on the success screen: onExists passes true
            // and onNotFound false. onError only warns and stays here. Loading, shown in onSure,
            // is dismissed in each of the three callbacks.
            PersonCertUtils.verifyCertificate(user.userUuid, new CompanyCertUtils.CertCheckListener() {
                @Override
                public void onExists() {
                    dismissLoading();
                    EventBusManager.post(new EventMessage<>(8));
                    ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity").withBoolean("haveCert", true).navigation();
                    finish();
                }

                @Override
                public void onNotFound() {
                    dismissLoading();
                    EventBusManager.post(new EventMessage<>(8));
                    ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity").withBoolean("haveCert", false).navigation();
                    finish();
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                    ItsmeToast.showWarning(context, msg);
                }
            });
        }
    };

    /**
     * An internal error code of 0 means none was given, so the result's own "result_info" text is
     * shown. Any other code is turned into a message by CloudInternalCodeHelper.
     */
    private void handleCloudError(Intent data) {
        int cloudErrorCode = data.getIntExtra("result_cloud_internal_error", 0);
        String errorString;
        if (cloudErrorCode == 0) {
            errorString = data.getStringExtra("result_info");
        } else {
            errorString = CloudInternalCodeHelper.getCloudInternalCodeMessage(context, cloudErrorCode);
        }
        ItsmeToast.showWarning(context, errorString);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher act on the camera request code. Without it, granting the
        // permission would never start the liveness screen.
        PersonSureNameFaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher, once the camera permission is held.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void startLivenessActivity() {
        startActivityForResult(new Intent(context, SilentLivenessActivity.class), LIVENESS_REQUEST_CODE);
    }


    @OnShowRationale(android.Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionUtil.showPermissionRequest(context, PERMISSION_SETTINGS_REQUEST_CODE, getString(R.string.liveness_need_camera_permission));
    }


    /**
     * Result code 257 from the liveness screen shows the canceled message. Null data, or data
     * flagged "result_deal_error_inner", returns without any message. Every other result goes to
     * handleLivenessResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LIVENESS_REQUEST_CODE:
                switch (resultCode) {
                    case 257:
                        ItsmeToast.showWarning(context, getString(R.string.txt_error_canceled));
                        return;
                    default:
                        if (data == null || data.getBooleanExtra("result_deal_error_inner", false)) {
                            return;
                        }
                        handleLivenessResult(resultCode, data);
                }
                break;
            case PERMISSION_SETTINGS_REQUEST_CODE:
                // Returning from the permission settings screen repeats the full check, so the
                // liveness screen starts only if the permission is now granted.
                PersonSureNameFaceActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Only RESULT_OK counts as a face result; any other code is read as an error carried in the
     * intent.
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                handleFaceResult(data);
                break;
            default:
                handleCloudError(data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers both request paths, the auth submit and the phone change, since either may still
        // be pending.
        submitListener.cancel();
        authListener.cancel();
    }

    /**
     * The check button goes through the dispatcher rather than calling startLivenessActivity
     * directly, so the camera permission is checked first.
     */
    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                PersonSureNameFaceActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(this);
                break;
        }
    }
}
