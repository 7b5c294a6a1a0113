/*
 * Shows a QR scanner and sends each decoded string either to a server check or to another screen.
 * A result starting with http is read as a URL: its query parameters fill scanEntity, and its type
 * parameter picks a handler. Any other result must have the form target:uuid, which sets the
 * target and scanUuid fields and picks one of nine request builders. Requests report to four
 * shared RxResultListener fields; each opens a follow-up screen on success, or shows a message and
 * restarts scanning after a delay on failure. Bus events can close the page or restart scanning,
 * and onDestroy cancels the listeners and leaves the bus.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckOAuthQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ErCodeEntity;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ErCodeParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.zxing.activity.CaptureFragment;
import com.meltavan.zxing.activity.CodeUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 二维码扫描页面
 */
@Route(path = "/itsme/ScanCodeActivity")
public class ScanCodeActivity extends BaseActivity {
    /**
     * A failure code that changes the outcome only when the target is login:
     * checkQRCodeListener.onFailure then opens the web-login screen instead of showing a warning.
     */
    private static final String UNREGISTERED_CODE = "1012";
    // 事件枚举值
    public static final String ENTERPRISE_AUTH_TYPE = "enterprise_auth";
    /**
     * This constant and the ones down to UNFREEZE_SEAL_TYPE, together with ENTERPRISE_AUTH_TYPE
     * above, are compared with the text before the colon in handleColonCode.
     */
    public static final String STOP_ENTERPRISE_AUTH_TYPE = "stop_enterprise_auth";
    public static final String TRANSFER_AUTH_TYPE = "transfer_auth";
    public static final String DELETE_ENTERPRISE_SEAL_TYPE = "delete_enterpriseseal";
    public static final String LOGIN_TYPE = "login";
    public static final String OAUTH_LOGIN_TYPE = "oauth_login";
    public static final String ADD_SEAL_AUTH_TYPE = "add_sealauth";
    public static final String FROZEN_SEAL_TYPE = "frozenseal";
    public static final String UNFREEZE_SEAL_TYPE = "unfreezeseal";
    /**
     * This constant and the ones down to VISIT_CHECK_IN_TYPE are compared with the type query
     * parameter in parseErCode. Matching is exact and case-sensitive, so visitCheckIn matches only
     * that spelling.
     */
    public static final String DOC_COMMON_TYPE = "doccommon";
    public static final String DOC_SIGN_TYPE = "docsign";
    public static final String CLOCK_IN_TYPE = "clockin";
    public static final String SIGN_IN_TYPE = "signin";
    public static final String SITE_AUTH_TYPE = "siteauth";
    public static final String VISIT_CHECK_IN_TYPE = "visitCheckIn";

    /** resume 扫码的延迟时间 */
    private static final int RESUME_SCAN_DELAY_MS = 2000;

    /**
     * Filled by ScanCodeActivity_ViewBinding, which also routes clicks on this view to onClick.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set when the activity is constructed and used for toasts, dialogs and the event bus, so
     * registration and unregistration pass the same object.
     */
    private Context context = this;
    /** 当前用户 */
    private User user;
    /** 扫码fragment */
    private CaptureFragment captureFragment;
    /** 扫码事件类型 */
    private String target;
    /** uuid */
    private String scanUuid;
    /** 扫描二维码实体 */
    private ErScanCodeEntity scanEntity;

    /**
     * Handles the site-auth lookup from handleSiteAuth. A non-null entity opens the result screen
     * and finishes this page. A null entity only hides the loading indicator and does not restart
     * scanning. Failures and errors restart scanning after the delay and show the message.
     */
    private RxResultListener<SiteAuthResultEntity> authResultListener = new RxResultListener<SiteAuthResultEntity>() {
        @Override
        public void onSuccess(String code, String message, SiteAuthResultEntity entity) {
            dismissLoading();
            if (null != entity) {
                ARouter.getInstance().build("/itsme/SceneAuthResultActivity")
                        .withParcelable("entity", entity)
                        .navigation();
                // Finishing after navigation means the result screen takes this page's place
                // rather than returning to the scanner.
                finish();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            resumeScanning();
            ToastUtil.show2(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            resumeScanning();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    /**
     * Handles verifyActivityErCode from handleSignIn, which leaves the loading indicator showing
     * until this listener hides it. Success opens the sign screen with the entity's activity_id
     * and keeps this page open. Failures show a warning and restart scanning.
     */
    private RxResultListener<ErCodeEntity> erCodeListener = new RxResultListener<ErCodeEntity>() {
        @Override
        public void onSuccess(String code, String message, ErCodeEntity entity) {
            dismissLoading();
            if (null != entity) {
                ARouter.getInstance().build("/itsme/ScanCodeActiveSignActivity")
                        .withString("activityId", entity.activity_id)
                        .navigation();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
            resumeScanning();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            resumeScanning();
        }
    };

    /**
     * Shared by the eight colon-code handlers other than oauthLogin. It reads the target and
     * scanUuid fields, which handleColonCode sets before any request that uses this listener. On
     * success, login opens the web-login screen and every other target opens the confirm screen
     * with the server code, target, uuid and entity.
     */
    private RxResultListener<CheckQRCodeEntity> checkQRCodeListener = new RxResultListener<CheckQRCodeEntity>() {
        @Override
        public void onSuccess(String code, String message, CheckQRCodeEntity entity) {
            dismissLoading();
            if (null != entity) {
                if (LOGIN_TYPE.equals(target)) {
                    ARouter.getInstance().build("/itsme/ScanCodeWebLoginActivity")
                            .withString("code", code)
                            .withString("uuid", scanUuid)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/itsme/ScanCodeConfirmActivity")
                            .withString("code", code)
                            .withString("target", target)
                            .withString("uuid", scanUuid)
                            .withParcelable("entity", entity)
                            .navigation();
                }
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            // Example: a login scan answered with code 1012 opens the web-login screen carrying
            // only code and target, without the uuid. Any other failure shows the message and
            // restarts scanning.
            if (LOGIN_TYPE.equals(target) && UNREGISTERED_CODE.equals(code)) {
                ARouter.getInstance().build("/itsme/ScanCodeWebLoginActivity")
                        .withString("code", code)
                        .withString("target", target)
                        .navigation();
            } else {
                ToastUtil.show2(context, message);
                resumeScanning();
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            resumeScanning();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Handles the check from oauthLogin. A non-null entity's app name, face-comparison and
     * position flags and yuanwen field are passed, together with scanUuid, to the oauth confirm
     * screen.
     */
    private RxResultListener<CheckOAuthQRCodeEntity> oauthCheckListener = new RxResultListener<CheckOAuthQRCodeEntity>() {
        @Override
        public void onSuccess(String code, String message, CheckOAuthQRCodeEntity entity) {
            dismissLoading();
            if (null != entity) {
                ARouter.getInstance().build("/itsme/ScanCodeOAuthConfirmActivity")
                        .withString("appName", entity.appName)
                        .withString("isFaceComparison", entity.isFaceComparison)
                        .withString("isGetPosition", entity.isGetPosition)
                        .withString("yuanwen", entity.yuanwen)
                        .withString("uuid", scanUuid)
                        .navigation();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            resumeScanning();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            resumeScanning();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy. The event method receives close and resume
        // requests only while registered.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.swipe));
    }

    @Override
    protected void loadData() {
        // Read before the scanner starts because every handler that calls the server reads
        // userUuid or entpriseId from this object.
        user = UserManager.getInstance().getCurrentUser();

        // 启动扫码界面
        startScanner();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only iv_back is bound to this method, so the default branch is not reached through the
        // binding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** 扫码处理 */
    private void startScanner(){
        // Creates a new fragment on each call; it replaces whatever is in fl_scan_code, and
        // resumeScanning restarts this instance.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan_code);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // 扫码处理
                handleScanResult(result);
            }

            @Override
            public void onAnalyzeFailed() {
                // Only a message is shown here; resumeScanning is not called after a failed
                // decode.
                ToastUtil.show2(context, context.getString(R.string.scan_not_find));
            }
        });
        // 替换扫描框
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_code, captureFragment).commit();
    }

    /** 扫码结果处理 */
    private void handleScanResult(String result) {
        Log.d("yyyfb", "result:" + result);

        if (isHttpUrl(result)) {  // 二维码
            parseErCode(result);
        } else {  // 原事件判断
            handleColonCode(result);
        }
    }

    /** 解析二维码 */
    private void parseErCode(String result) {
        try {
            // A new entity for each URL scan. A parameter missing from the query becomes an empty
            // string, never null, so the switch below never sees null.
            scanEntity = new ErScanCodeEntity();
            scanEntity.type = extractParam(result, "type");
            scanEntity.erUuid = extractParam(result, "erUuid");
            scanEntity.userUuid = extractParam(result, "userUuid");
            scanEntity.enterpriseId = extractParam(result, "enterpriseId");
            scanEntity.documentId = extractParam(result, "documentId");
            scanEntity.planId = extractParam(result, "planId");

            scanEntity.uuid = extractParam(result, "uuid");
            scanEntity.role = extractParam(result, "role");
            scanEntity.agentUnifyPatchId = extractParam(result, "agentUnifyPatchId");
            scanEntity.signOrRejectType = extractParam(result, "signOrRejectType");
            scanEntity.remarks = extractParam(result, "remarks");

            scanEntity.visitTableId = extractParam(result, "visitTableId");
            scanEntity.operType = extractParam(result, "operType");

            // An empty or unknown type falls to the default branch.
            switch (scanEntity.type) {
                case SITE_AUTH_TYPE:  // 场景认证
                    handleSiteAuth();
                    break;
                case DOC_COMMON_TYPE:  // 文档查看
                    handleDocCommon();
                    break;
                case DOC_SIGN_TYPE:  // 文档签署
                    handleDocSign();
                    break;
                case CLOCK_IN_TYPE:  // 考勤打卡
                    handleClockIn();
                    break;
                case SIGN_IN_TYPE:  // 热点签到
                    handleSignIn();
                    break;
                case VISIT_CHECK_IN_TYPE:  // 访客签到
                    handleVisitCheckIn();
                    break;
                default:
                    // 未识别到二维码
                    ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
                    resumeScanning();
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while parsing, or inside the chosen handler, lands here; the
            // raw result is shown and scanning restarts.
            ItsmeToast.showWarning(context, "解析二维码失败:" + result);
            resumeScanning();
        }
    }

    /** 原事件处理 */
    private void handleColonCode(String result) {
        // String.split drops trailing empty pieces. So login: gives one piece and is rejected,
        // login:abc gives target login and scanUuid abc, and a:b:c gives three pieces and is also
        // rejected.
        String[] split = result.split(":");
        if (split.length == 2) {
            target = split[0];
            scanUuid = split[1];
            // target and scanUuid stay set after this switch because the listeners read them when
            // the response arrives: checkQRCodeListener reads both, oauthCheckListener reads
            // scanUuid.
            switch (target) {
                case UNFREEZE_SEAL_TYPE:  // 盖章证书解冻
                    unfreezeSeal();
                    break;
                case FROZEN_SEAL_TYPE:  // 印章冻结
                    frozenSeal();
                    break;
                case ADD_SEAL_AUTH_TYPE:  // 授权添加印章
                    addSealAuth();
                    break;
                case ENTERPRISE_AUTH_TYPE:  // 企业授权
                    enterpriseAuth();
                    break;
                case STOP_ENTERPRISE_AUTH_TYPE:  // 企业授权终止
                    stopEnterpriseAuth();
                    break;
                case TRANSFER_AUTH_TYPE:  // 盖章证书转移
                    transferAuth();
                    break;
                case DELETE_ENTERPRISE_SEAL_TYPE:  // 企业印章删除
                    deleteEnterpriseSeal();
                    break;
                case LOGIN_TYPE:  // web登录
                    loginByQrCode();
                    break;
                case OAUTH_LOGIN_TYPE:  // oauth登录
                    oauthLogin();
                    break;
                default:
                    ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
                    resumeScanning();
                    break;
            }
        } else {
            ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
            resumeScanning();
        }
    }

    /** 访客签到 */
    private void handleVisitCheckIn() {
        // Enterprise users are stopped before any cert check; all other users go through checkCert
        // with the current user's ids.
        if (UserManager.getInstance().isEnterpriseUser()) {  // 企业身份不能签到
            ItsmeToast.showWarning(context, getString(R.string.error_enterprise_identity_visitor_check_in));
            resumeScanning();
        } else {
            // Each of the three callbacks below hides this loading indicator.
            showLoading(false);
            CommonCertUtils.checkCert(user.userUuid,
                    user.entpriseId,
                    user.identityType,
                    new CommonCertUtils.CertCheckListener() {
                        // Opens the visitor confirm screen with visitTableId from the scanned URL
                        // and does not restart scanning. onCheckComplete shows the cert dialog
                        // instead, which restarts scanning only through its cancel button.
                        @Override
                        public void onCheckPass() {
                            dismissLoading();
                            ARouter.getInstance().build("/itsme/ScanCodeVisitorConfirmActivity")
                                    .withString("visitTableId", scanEntity.visitTableId)
                                    .navigation();
                        }

                        @Override
                        public void onCheckComplete() {
                            dismissLoading();
                            showCertDialog();
                        }

                        @Override
                        public void onCheckError(String msg) {
                            dismissLoading();
                            ItsmeToast.showWarning(context, msg);
                            resumeScanning();
                        }
                    });
        }
    }

    /** 热点签到 */
    private void handleSignIn() {
        // Two gates run in order, enterprise identity first and then checkRealNameAuth. If either
        // fails, a warning is shown and scanning restarts without contacting the server.
        if (UserManager.getInstance().isEnterpriseUser()) {  // 企业身份不能签到
            ItsmeToast.showWarning(context, "企业身份不能签到");
            resumeScanning();
        } else if (!UserManager.getInstance().checkRealNameAuth()) {  // 是否实名认证
            ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
            resumeScanning();
        } else {
            showLoading(false);
            CommonCertUtils.checkCert(user.userUuid,
                    user.entpriseId,
                    user.identityType,
                    new CommonCertUtils.CertCheckListener() {
                        @Override
                        public void onCheckPass() {
                            // Loading is not hidden here; erCodeListener hides it when
                            // verifyActivityErCode answers.
                            ErCodeParam param = new ErCodeParam();
                            param.erUuid = scanEntity.erUuid;
                            ApiManage.getInstance().verifyActivityErCode(param, erCodeListener);
                        }

                        // Unlike the same callback in handleVisitCheckIn, this one only restarts
                        // scanning and shows no dialog.
                        @Override
                        public void onCheckComplete() {
                            dismissLoading();
                            resumeScanning();
                        }

                        @Override
                        public void onCheckError(String msg) {
                            dismissLoading();
                            ItsmeToast.showWarning(context, msg);
                            resumeScanning();
                        }
                    });
        }
    }

    /** 考勤打卡 */
    private void handleClockIn() {
        // 跳转至 AttendancePlanActivity
        ARouter.getInstance().build("/itsme/AttendancePlanActivity")
                .withInt("type", 0)
                .withString("id", scanEntity.planId)
                .navigation();
        // Clock-in removes the scanner page after navigating; the two doc handlers below navigate
        // but leave this page open.
        finish();
    }

    /** 文档签署 */
    private void handleDocSign() {
        // 跳转至 ScanCodeSignDocumentActivity
        ARouter.getInstance().build("/itsme/ScanCodeSignDocumentActivity")
                .withParcelable("entity", scanEntity)
                .navigation();
    }

    /** 文档查看 */
    private void handleDocCommon() {
        // 跳转至 ScanCodeDocCommonActivity
        ARouter.getInstance().build("/itsme/ScanCodeDocCommonActivity")
                .withParcelable("entity", scanEntity)
                .navigation();
    }

    /** 场景认证 */
    private void handleSiteAuth() {
        // Without real-name status a dialog is shown, and dismissing it restarts scanning.
        // Otherwise the request carries the user's uuid and the uuid parameter from the URL.
        if (!UserManager.getInstance().isRealNameAuthed()) {  // 检查实名认证
            showUnverifiedDialog();
        } else {
            showLoading();
            ApiManage.getInstance().getSiteAuthCertInfo(user.userUuid, scanEntity.uuid, authResultListener);
        }
    }

    /** 盖章证书解冻 */
    private void unfreezeSeal() {
        // The seven seal and enterprise handlers build the same three-entry map from scanUuid and
        // the current user. They differ only in the ApiManage call, and all report to
        // checkQRCodeListener.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().unfreezeSealCheckQrCode(map, checkQRCodeListener);
    }

    /** 印章冻结 */
    private void frozenSeal() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().frozenSealCheckQrCode(map, checkQRCodeListener);
    }

    /** 授权添加印章 */
    private void addSealAuth() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().addSealAuthCheckQrCode(map, checkQRCodeListener);
    }

    /** 企业授权 */
    private void enterpriseAuth() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().enterpriseAuthCheckQrCode(map, checkQRCodeListener);
    }

    /** 企业授权终止 */
    private void stopEnterpriseAuth() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().stopAuthCheckQrCode(map, checkQRCodeListener);
    }

    /** 盖章证书转移 */
    private void transferAuth() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().transferCheckQrCode(map, checkQRCodeListener);
    }

    /** 企业印章删除 */
    private void deleteEnterpriseSeal() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("enterprise_id", user.entpriseId);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().deleteEnterpriseSealCheckQrCode(map, checkQRCodeListener);
    }

    /** web登录 */
    private void loginByQrCode() {
        // Unlike the seal handlers, the login map has no enterprise_id entry.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().authWebLoginCheckQrCode(map, checkQRCodeListener);
    }

    /** oauth登录 */
    private void oauthLogin() {
        // Same two entries as loginByQrCode, but the result goes to oauthCheckListener.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", scanUuid);
        map.put("user_uuid", user.userUuid);

        showLoading(false);
        ApiManage.getInstance().oauthCheckQrCode(map, oauthCheckListener);
    }

    /** 显示未认证提示 */
    private void showUnverifiedDialog() {
        // Scanning is restarted from the dismiss listener rather than from onCancel. So it
        // restarts on every dismissal, and onCancel itself does nothing.
        CommonDialog dialog = new CommonDialog(context)
                .setTitle("未实名认证用户不支持该操作")
                .setCancelText("不认证")
                .setSureText("去认证");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                // The boolean result of this call is not used here.
                UserManager.getInstance().checkRealNameAuth();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScanning();
            }
        });
        dialog.show();
    }

    /** 展示没有盖章证书弹窗 */
    private void showCertDialog() {
        // setCancelable(false) below keeps the back key from closing it. Only onCancel restarts
        // scanning; onSure starts a cert application and leaves scanning stopped.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(getString(R.string.no_person_cert_and_apply));
        dialog.setCancelText(getString(R.string.no));
        dialog.setSureText(getString(R.string.yes));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                CommonCertUtils.applyCert(user.entpriseId, user.identityType);
            }

            @Override
            public void onCancel() {
                resumeScanning();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels all four request listeners and then leaves the event bus, undoing the
        // registration in initView.
        super.onDestroy();
        checkQRCodeListener.cancel();
        erCodeListener.cancel();
        authResultListener.cancel();
        oauthCheckListener.cancel();
        EventBusManager.unregister(context);
    }

    /** 延迟时间后，重新允许扫码 */
    private void resumeScanning() {
        // Each call posts its own delayed restart and calls are not merged, so two failures in a
        // row restart the fragment twice. The null check covers a call made before startScanner
        // has created the fragment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != captureFragment) {
                    captureFragment.restartScan();
                }
            }
        }, RESUME_SCAN_DELAY_MS);
    }

    /**
     * Receives EventMessage posts while registered; codes other than 21 and 22 are ignored.
     */
    @Subscribe
    public void event(EventMessage<Object> message) {
        switch (message.getCode()) {
            case 21:  // 关闭页面
                finish();
                break;
            case 22:  // 恢复扫码
                resumeScanning();
                break;
            default:
                break;
        }
    }

    /** 是否为二维码 */
    private boolean isHttpUrl(String result) {
        // Only the prefix is checked: any non-empty string that starts with http takes the URL
        // route, and everything else goes to handleColonCode.
        return !StringUtils.isEmpty(result) && (result.startsWith("http") || result.startsWith("https"));
    }

    /** 提取参数 */
    private String extractParam(String result, String key) {
        // Stays empty when no segment starts with the key followed by =. If the string has no ?,
        // indexOf returns -1 and the whole string is treated as the query.
        String value = "";

        // 获取到？号之后的内容
        String query = result.substring(result.indexOf("?") + 1);
        // 解析字符串
        String[] split = query.split("&");
        for (String param : split) {
            // Takes the first segment whose name is key. For
            // ?planId=7&type=docsign, key type gives docsign and key planId gives 7. Values are
            // not URL-decoded.
            if (param.startsWith(key + "=")) {
                value = param.substring(key.length() + 1);
                break;
            }
        }

        return value;
    }
}
