/*
 * Shows the details of the chosen personal certificate and builds a scene-authorization QR code
 * from it, either a real-name code (type 1) or a code made after a camera liveness check (type 2).
 * The certificate fields come from the current user's stored CertInfo, and the intent's certType
 * decides which handle is read. Both code types go through requestQrcode. On success the code
 * image is shown and refreshRunnable polls refreshSiteAuthQrCode once per REFRESH_INTERVAL; each
 * successful poll replaces qrcodeEntity and the image. The liveness path runs through the
 * permission dispatcher, the liveness activity and onActivityResult, which crops the face image
 * and passes it to the same request.
 */
package com.meltavan.isme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.SiteAuthQrcodeEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.PersonCertTypeEnum;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.CloudInternalCodeHelper;
import com.sensetime.liveness.silent.util.SimpleImageStore;

import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 描    述: 场景授权显示实名认证/默认账户数字证书详细信息页面
 */
@Route(path = "/itsme/SceneAuthShowCertActivity")
@RuntimePermissions
public class SceneAuthShowCertActivity extends BaseActivity {
    //活体认证请求码
    private static final int LIVENESS_REQUEST_CODE = 0;
    //用户权限设置请求码
    private static final int PERMISSION_SETTINGS_REQUEST_CODE = 2;
    //二维码刷新时间
    public static final int REFRESH_INTERVAL = 1000 * 60;
    /**
     * Injected from the "certType" extra. It picks the validity-handle certificate (1) or the
     * issuer-handle certificate (2), is shown through PersonCertTypeEnum, and is sent with each
     * create request; any other value leaves the certificate fields unfilled.
     */
    @Autowired
    int certType;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_create_company)
    TextView tvCreateCompany;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_cert_num)
    TextView tvCertNum;
    @BindView(R.id.tv_create_qrcode)
    TextView tvCreateQrcode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.tv_liveness_create_qrcode)
    TextView tvLivenessCreateQrcode;
    @BindView(R.id.ll_liveness_auth_flag)
    LinearLayout llLivenessAuthFlag;
    private Context context = this;
    private User user;
    /**
     * 0 until a generation is attempted, then 1 for real-name or 2 for liveness; it is sent to the
     * server and read by the retry button and by the liveness flag visibility.
     */
    private int qrcodeType;
    /**
     * The cropped face as URL-encoded Base64; it is set only on the liveness path.
     */
    private String faceImage;
    private Bitmap faceBitmap;
    /**
     * Null until the first successful create; pollQrcodeStatus does nothing while it is null, and
     * its uuid names the code to refresh.
     */
    private SiteAuthQrcodeEntity qrcodeEntity;
    /**
     * Created with the activity on the main thread, so the runnables it posts run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Polls, then posts itself again, so one started chain repeats every 60000 ms (one minute)
     * until removeCallbacks stops it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            pollQrcodeStatus();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_auth_show_cert;
    }

    @Override
    protected void initView() {
        // Fills certType from the intent extra before the other setup methods use it.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.scene_auth));
        tvCertType.setText(PersonCertTypeEnum.getNameByCode(certType));
        tvCreateQrcode.setSelected(false);
        tvLivenessCreateQrcode.setSelected(false);
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry repeats the last attempted type; a liveness retry starts a new liveness
                // check instead of reusing the earlier faceImage.
                if (1 == qrcodeType) {
                    createRealNameQrcode();
                } else if (2 == qrcodeType) {
                    SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermissionCheck(SceneAuthShowCertActivity.this);
                } else {
                    ToastUtil.show2(context, "请选择重试生成二维码类型");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        loadCertInfo();
    }

    /**
     * 加载并展示数字证书信息
     */
    private void loadCertInfo() {
        // The record is keyed by the user's uuid; when there is none, the fields keep whatever the
        // layout shows.
        CertInfo certInfo = CertInfoManage.getCertInfoByName(user.userUuid);
        if (certInfo != null) {
            Cert validityCert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
            Cert issuerCert = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
            switch (certType) {
                case 1:
                    // A certificate with an empty handle is treated as missing, and its fields are
                    // left unfilled.
                    if (validityCert != null && !StringUtils.isEmpty(validityCert.getHandle())) {
                        fillCertInfo(validityCert);
                    }
                    break;
                case 2:
                    if (issuerCert != null && !StringUtils.isEmpty(issuerCert.getHandle())) {
                        fillCertInfo(issuerCert);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 填充数字证书信息
     *
     * @param cert
     */
    private void fillCertInfo(Cert cert) {
        // The subject string is split into attributes: CN fills the name and T the id-card number,
        // and a missing key gives null text.
        HashMap<String, String> subjectInfoMap = SubjectInfoUtils.parseSubject(cert.getSubject());
        tvName.setText(subjectInfoMap.get("CN"));
        tvIdCard.setText(subjectInfoMap.get("T"));
        tvCreateCompany.setText(getString(R.string.default_cert_authority));
        // Keeps only the text before the first space of each time value, so "day time" becomes
        // "day", and joins the begin and end values with 至.
        tvEffectiveDate.setText(cert.getBegintime().split(" ")[0] + "至" + cert.getEndtime().split(" ")[0]);
        tvCertNum.setText(cert.getSn());
    }

    @OnClick({R.id.iv_back, R.id.ll_refresh, R.id.tv_create_qrcode, R.id.tv_liveness_create_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create_qrcode:
                //生成实名认证二维码
                createRealNameQrcode();
                break;
            case R.id.ll_refresh:
                restartRefresh();
                break;
            case R.id.tv_liveness_create_qrcode:
                //开始活体检测，成功后生成活体认证二维码
                SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * 手动刷新二维码状态
     */
    private void restartRefresh() {
        // Removing the pending run first means only this chain stays scheduled; the immediate poll
        // restarts the one-minute wait from now.
        handler.removeCallbacks(refreshRunnable);
        pollQrcodeStatus();
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
    }

    /**
     * 生成实名认证二维码
     */
    private void createRealNameQrcode() {
        // The selected states mark which button made the current code, and the two buttons are
        // never both selected.
        tvCreateQrcode.setSelected(true);
        tvLivenessCreateQrcode.setSelected(false);
        qrcodeType = 1;
        // Real-name codes carry an empty face image.
        requestQrcode("");
    }

    /**
     * 生成活体认证二维码
     */
    private void createLivenessQrcode(String faceImage) {
        tvCreateQrcode.setSelected(false);
        tvLivenessCreateQrcode.setSelected(true);
        qrcodeType = 2;
        requestQrcode(faceImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which acts only on its own camera request code.
        SceneAuthShowCertActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 请求照相权限，成功时调用
     */
    @NeedsPermission("android.permission.CAMERA")
    void startLiveness() {
        // Called only after the camera permission is held; the result returns to onActivityResult
        // under LIVENESS_REQUEST_CODE.
        Intent intent = new Intent(context, SilentLivenessActivity.class);
        startActivityForResult(intent, LIVENESS_REQUEST_CODE);
    }

    /**
     * 显示照相权限，根据页面提示，进行选择
     *
     * @param request
     */
    @OnShowRationale("android.permission.CAMERA")
    void showCameraRationale(PermissionRequest request) {
        // The request's proceed asks the system again, and its cancel does nothing.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * 照相权限被禁用，展示对话框，引导用户启用
     */
    @OnNeverAskAgain("android.permission.CAMERA")
    void onCameraNeverAskAgain() {
        // Passes PERMISSION_SETTINGS_REQUEST_CODE, which onActivityResult handles by running the
        // permission check again.
        PermissionUtil.showPermissionRequest(context, PERMISSION_SETTINGS_REQUEST_CODE, getString(R.string.liveness_need_camera_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LIVENESS_REQUEST_CODE:
                switch (resultCode) {
                    // Result code 257 is handled as a cancelled liveness check: the user gets a
                    // warning and no code is requested.
                    case 257:
                        //活体检测过程被直接取消
                        ItsmeToast.showWarning(context, getString(R.string.txt_error_canceled));
                        break;
                    default:
                        // Any other result that comes back without data is dropped without a
                        // message.
                        if (data != null) {
                            //如果处理过程发生在SDK服务内部，不在这里继续处理
                            boolean isInnerError = data.getBooleanExtra("result_deal_error_inner", false);
                            if (!isInnerError) {
                                //其他内容均需要处理
                                handleLivenessResult(resultCode, data);
                            }
                        }
                        break;
                }
                break;
            case PERMISSION_SETTINGS_REQUEST_CODE:
                //从中跳转回来之后，直接尝试开启验证
                SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * 处理活体认证返回结果
     *
     * @param resultCode
     * @param data
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        switch (resultCode) {
            // RESULT_OK goes to cropping and QR creation; every other code goes to the error
            // message path.
            case Activity.RESULT_OK:
                handleFaceImage(data);
                break;
            default:
                handleCloudError(data);
                break;
        }
    }

    /**
     * 处理返回最优人脸图片
     *
     * @param data
     */
    private void handleFaceImage(Intent data) {
        String key = data.getStringExtra("result_image_key");

        // A missing key, image or rect each shows the same warning, and no code is requested.
        if (StringUtils.isEmpty(key)) {
            ItsmeToast.showWarning(context, getString(R.string.face_check_error));
        } else {
            Bitmap bestImage = SimpleImageStore.getInstance().get(key);
            if (bestImage != null) {
                Rect rect = data.getParcelableExtra("result_face_rect");
                if (rect == null) {
                    ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                    return;
                }

                //根据返回信息裁剪最优人脸图像，并将图片转为Base64字符串
                int width = rect.right - rect.left;
                int height = rect.bottom - rect.top;
                rect.left = (int) (rect.left * 1.0 - width * 0.15);
                rect.top = (int) (rect.top * 1.0 - height * 0.15 * 2);
                rect.right = (int) (rect.right * 1.0 + width * 0.15);
                rect.bottom = (int) (rect.bottom * 1.0);

                // Clamping keeps the crop inside bestImage so that createBitmap gets bounds that
                // fit the image.
                if (rect.left < 0) rect.left = 0;
                if (rect.top < 0) rect.top = 0;
                if (rect.right > bestImage.getWidth()) rect.right = bestImage.getWidth();
                if (rect.bottom > bestImage.getHeight()) rect.bottom = bestImage.getHeight();

                faceBitmap = Bitmap.createBitmap(bestImage, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
            } else {
                ItsmeToast.showWarning(context, getString(R.string.face_check_error));
                return;
            }
            //图片转Base64字符串
            faceImage = URLEncoder.encode(FaceCheckUtil.bitmapToBase64(faceBitmap));
            createLivenessQrcode(faceImage);
        }
    }

    /**
     * 处理活体认证出错信息
     *
     * @param data
     */
    private void handleCloudError(Intent data) {
        // 0 is the default when the extra is absent; it means no internal code, so the plain
        // result_info text is shown instead.
        int cloudErrorCode = data.getIntExtra("result_cloud_internal_error", 0);
        String cloudErrorMessage = null;
        if (cloudErrorCode == 0) {
            cloudErrorMessage = data.getStringExtra("result_info");
        } else {
            cloudErrorMessage = CloudInternalCodeHelper.getCloudInternalCodeMessage(context, cloudErrorCode);
        }
        ItsmeToast.showWarning(context, cloudErrorMessage);
    }

    //生成二维码回调
    private RxResultListener<SiteAuthQrcodeEntity> createListener = new RxResultListener<SiteAuthQrcodeEntity>() {
        @Override
        public void onSuccess(String code, String message, SiteAuthQrcodeEntity qrcodeEntity) {
            dismissLoading();
            hideStateView();
            SceneAuthShowCertActivity.this.qrcodeEntity = qrcodeEntity;
            llRefresh.setVisibility(View.VISIBLE);
            // The liveness flag is shown only for liveness codes; INVISIBLE keeps its space for
            // real-name codes.
            if (2 == qrcodeType) {
                llLivenessAuthFlag.setVisibility(View.VISIBLE);
            } else {
                llLivenessAuthFlag.setVisibility(View.INVISIBLE);
            }
            showQrcodeImage(SceneAuthShowCertActivity.this.qrcodeEntity.image64str);
            // Starts the polling chain, with the first poll one minute after the code appears.
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
            // The state view's retry button then repeats the last attempted type.
            showNetworkState();
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
            showNetworkState();
        }
    };
    //刷新二维码回调
    private RxResultListener<SiteAuthQrcodeEntity> refreshListener = new RxResultListener<SiteAuthQrcodeEntity>() {
        @Override
        public void onSuccess(String code, String message, SiteAuthQrcodeEntity qrcodeEntity) {
            // Replacing the entity means later polls use the uuid that the refresh returned.
            SceneAuthShowCertActivity.this.qrcodeEntity = qrcodeEntity;
            showQrcodeImage(SceneAuthShowCertActivity.this.qrcodeEntity.image64str);
        }

        @Override
        public void onFailure(String code, String message) {
            // Refresh failures only show a toast and the state view; the chain keeps going because
            // the runnable has already posted itself again.
            ToastUtil.show2(context, message);
            showNetworkState();
        }

        @Override
        public void onError(Throwable t) {
            ToastUtil.show2(context, t.getMessage());
            showNetworkState();
        }
    };

    /**
     * 请求二维码接口
     *
     * @param faceImage
     */
    private void requestQrcode(String faceImage) {
        // Stops polling of the old code before a new one is requested.
        handler.removeCallbacks(refreshRunnable);
        showLoading(false);
        // Results go to createListener, which shows the code and starts polling.
        ApiManage.getInstance().createSiteAuthQrCode(user.userUuid, qrcodeType, certType, faceImage, createListener);
    }

    /**
     * 刷新二维码状态
     */
    private void pollQrcodeStatus() {
        // Before any successful create there is no uuid, so the poll is skipped.
        if (qrcodeEntity != null) {
            ApiManage.getInstance().refreshSiteAuthQrCode(qrcodeEntity.uuid, refreshListener);
        }
    }

    /**
     * 展示二维码图片
     *
     * @param image64str
     */
    private void showQrcodeImage(final String image64str) {
        // The Base64 image is decoded on a background thread, and only setImageBitmap runs on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.base64ToBitmap(image64str);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQrcode.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both listeners and removes the pending refresh, so no callback updates the views
        // after destroy.
        createListener.cancel();
        refreshListener.cancel();
        handler.removeCallbacks(refreshRunnable);
    }

}
