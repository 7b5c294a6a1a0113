/*
 * Runs the identity step of resetting the certificate password. The check button obtains camera
 * permission, launches SilentLivenessActivity, crops the face from the returned screenshot, and
 * sends it to ApiManage.getRealNameResult with the current user's userUuid, fullName and
 * identityCard; the face is sent as Base64 passed through URLEncoder.encode. A passing result
 * routes to /itsme/ResetCertPasswordThreeActivity, and any failure shows a warning toast. The user
 * read in loadData is used later by verifyCertificate, one shared listener receives every result,
 * and an EventBus subscription lets an event close this screen.
 */
package com.meltavan.isme.activity;

import android.app.Activity;
import android.content.Context;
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
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ResetCertOneEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/ResetCertPasswordTwoActivity")
@RuntimePermissions
public class ResetCertPasswordTwoActivity extends BaseActivity {
    private User user;
    private Context context = this;

    /**
     * These are request codes for startActivityForResult: 0 for liveness and 2 for the screen
     * opened after a permanent camera denial. Permission requests use the dispatcher's own
     * separate code.
     */
    private static final int livenessRequestCode = 0;

    private static final int settingsRequestCode = 2;

    private Bitmap faceBitmap;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_cert_password_two;
    }


    @Override
    protected void initView() {
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * A missing image key, a missing screenshot or a missing face rectangle each ends with the
     * same warning, and no request is sent.
     */
    private void handleFaceResult(Intent data) {
        String resultKey = data.getStringExtra("result_image_key");
        if (StringUtils.isEmpty(resultKey)) {
            ItsmeToast.showWarning(context, getString(R.string.face_check_error));
        } else {
            // 获取活体检测截图
            Bitmap screenshot = SimpleImageStore.getInstance().get(resultKey);
            if (screenshot == null) {
                ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                return;
            }
            // 获取人脸区域的位置参数
            if (screenshot != null) {
                Rect face_rect = data.getParcelableExtra("result_face_rect");
                if (face_rect == null) {
                    ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                    return;
                }
                // Width and height are taken before the edges move, so the padding is a fraction
                // of the original box.
                int width = face_rect.right - face_rect.left;
                int height = face_rect.bottom - face_rect.top;
                // 用一次偏移和缩放调整人脸裁剪区域
                face_rect.left = (int) (face_rect.left * 1.0 - 0.15 * width);
                face_rect.top = (int) (face_rect.top * 1.0 - 2 * 0.15 * height);
                face_rect.right = (int) (face_rect.right * 1.0 + 0.15 * width);
                face_rect.bottom = (int) (face_rect.bottom * 1.0);
                int left, top, right, bottom;
                // Clamping keeps the crop inside the screenshot, as createBitmap requires. On a
                // 320-pixel-wide screenshot the example's right edge of 330 becomes 320, which
                // gives a 250 by 260 crop.
                left = (face_rect.left < 0) ? 0 : face_rect.left;
                top = (face_rect.top < 0) ? 0 : face_rect.top;
                right = (face_rect.right > screenshot.getWidth()) ? screenshot.getWidth()
                        : face_rect.right;
                bottom = (face_rect.bottom > screenshot.getHeight()) ? screenshot.getHeight()
                        : face_rect.bottom;
                // 裁剪
                faceBitmap = Bitmap.createBitmap(screenshot, left, top, right - left, bottom - top);
            }
            String base64=FaceCheckUtil.bitmapToBase64(faceBitmap);
            verifyCertificate(URLEncoder.encode(base64, "UTF-8"));
        }
    }

    private void verifyCertificate(String certBase64) {
        // Every listener callback calls dismissLoading, so each outcome removes this indicator.
        // The user field must already be set by loadData.
        showLoading();
        ApiManage.getInstance().getRealNameResult(user.userUuid,user.fullName,user.identityCard,certBase64, listener);
    }

    /**
     * On a true checkresult this routes to step three but leaves this activity open. On false, on
     * a server failure or on an error, it toasts a fixed failure text, the server message or the
     * exception message.
     */
    private RxResultListener<ResetCertOneEntity> listener = new RxResultListener<ResetCertOneEntity>() {
        @Override
        public void onSuccess(String s1, String s2, ResetCertOneEntity entity) {
            dismissLoading();
            if (entity.checkresult) {
                ARouter.getInstance().build("/itsme/ResetCertPasswordThreeActivity").navigation();
            } else {
                ItsmeToast.showWarning(context, "实名认证失败");
            }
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

    private void handleCloudError(Intent data) {
        // Code 0, which is also the default when the extra is absent, shows the liveness screen's
        // result_info text. Any other code is turned into text by CloudInternalCodeHelper.
        int cloudCode = data.getIntExtra("result_cloud_internal_error", 0);
        String errorMsg;
        if (cloudCode == 0) {
            errorMsg = data.getStringExtra("result_info");
        } else {
            errorMsg = CloudInternalCodeHelper.getCloudInternalCodeMessage(context, cloudCode);
        }
        ItsmeToast.showWarning(context, errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which acts only on its own request code.
        ResetCertPasswordTwoActivityPermissionsDispatcher.onRequestPermissionsResult(ResetCertPasswordTwoActivity.this, requestCode, grantResults);
    }

    @NeedsPermission("android.permission.CAMERA")
    void startLivenessActivity() {
        // 发起活体检测请求
        startActivityForResult(new Intent(context, SilentLivenessActivity.class),
                livenessRequestCode);
    }

    @OnShowRationale("android.permission.CAMERA")
    void showCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request,
                getString(R.string.liveness_need_camera_permission));
    }

    /**
     * Reached after a denial when no rationale is left to show. Passing settingsRequestCode brings
     * the return back into onActivityResult.
     */
    @OnNeverAskAgain("android.permission.CAMERA")
    void onCameraNeverAskAgain() {
        PermissionUtil.showPermissionRequest(context, settingsRequestCode,
                getString(R.string.liveness_need_camera_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case livenessRequestCode: {
                switch (resultCode) {
                    // Result code 257 only shows the canceled toast.
                    case 257:
                        ItsmeToast.showWarning(context, getString(R.string.txt_error_canceled));
                        break;
                    default: // 活体检测
                        // Other results are handled only when data is present and
                        // result_deal_error_inner is false.
                        if (data != null && !data.getBooleanExtra("result_deal_error_inner",
                                false)) {
                            handleLivenessResult(resultCode, data);
                        }
                        break;
                }
                break;
            }
            case settingsRequestCode: {
                // Returning from settings reruns the full permission check, so a grant made there
                // leads straight to liveness.
                ResetCertPasswordTwoActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(ResetCertPasswordTwoActivity.this);
                break;
            }
        }
    }

    private void handleLivenessResult(int resultCode, Intent data) {
        switch (resultCode) {
            // Only RESULT_OK carries a face. RESULT_CANCELED and every other code go to the error
            // message.
            case Activity.RESULT_OK:
                handleFaceResult(data);
                break;
            case Activity.RESULT_CANCELED:
            default:
                handleCloudError(data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initView's EventBus registration and calls cancel on the listener that every
        // verification request used.
        EventBusManager.unregister(this);
        listener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                ResetCertPasswordTwoActivityPermissionsDispatcher.startLivenessActivityWithPermissionCheck(ResetCertPasswordTwoActivity.this);
                break;
        }
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {

        switch (message.getCode()) {

            // Event code 16 finishes this screen, and other codes are ignored.
            case 16:
                finish();
                break;
        }
    }
}
