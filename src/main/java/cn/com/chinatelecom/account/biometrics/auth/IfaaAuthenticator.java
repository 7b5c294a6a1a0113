/*
 * Wraps the IFAA library for fingerprint and face login. querySupport probes the device and
 * getSupportStatus turns that probe into one auth type. initAuth and authenticate each build a
 * fresh IFAAManager from base info and convert its result into an AuthResult. Any auth type other
 * than FINGERPRINT is treated as face. The dialog title comes from the stored page config when it
 * has one, and otherwise from the app name.
 */
package cn.com.chinatelecom.account.biometrics.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.core.SdkUtils;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现AuthProvider，实现生物识别的核心业务逻辑。
 */
public final class IfaaAuthenticator implements AuthProvider {

    /**
     * 日志标签
     */
    private static final String tag = IfaaAuthenticator.class.getSimpleName();

    /**
     * 将IFAA认证返回结果转换为SDK统一的AuthResult对象
     * 
     * @param ifaaResult IFAA认证结果对象
     * @return 转换后的认证结果
     */
    private AuthResult toAuthResult(IFAAResult ifaaResult) {
        AuthResult authResult = new AuthResult();
        try {
            // A non-numeric or missing code makes parseInt throw, which lands in the catch and
            // sets code 80454.
            authResult.code = Integer.parseInt(ifaaResult.getCode());
            // Nonzero IFAA codes are shifted into the 80400 range: a raw 12 becomes 400 + 12 +
            // 80000 = 80412, which the login page treats as a user cancel. A code of 0 stays 0 and
            // means success.
            if (authResult.code != 0) {
                // 非零错误码需要加上偏移量
                authResult.code = 400 + authResult.code + 80000;
            }
            authResult.message = ifaaResult.getMsg();
        } catch (Exception e) {
            authResult.code = 80454; // 自定义错误码 - IFAA初始化失败
            authResult.message = "Initializes the IFAA certification error";
            ThrowableExtension.printStackTrace(e);
        }
        
        return authResult;
    }

    /**
     * 构建IFAA认证所需的基础参数
     * 
     * @param context 应用上下文
     * @param authType 认证类型（指纹或人脸）
     * @return IFAA基础信息对象
     */
    private IFAABaseInfo buildBaseInfo(Context context, IFAAAuthTypeEnum authType) {
        // 获取SDK配置的应用名称
        AuthPageConfig config = BiomAuthLauncher.getConfig();
        // A config without a dialog title falls back to the app name from SdkUtils for the IFAA
        // dialog title.
        String appName = (config == null || config.getBiomDialogTitle() == null) ?
            SdkUtils.getAppName(context) : config.getBiomDialogTitle();
        
        // 构建基础信息
        IFAABaseInfo baseInfo = new IFAABaseInfo(context);
        baseInfo.setAuthType(authType);
        // 使用默认认证界面
        baseInfo.usingDefaultAuthUI(appName, "");
        return baseInfo;
    }

    /**
     * 获取设备认证支持状态
     * 
     * @param context 应用上下文
     * @param allowFallback 是否允许降级使用其他认证方式
     * @return 支持状态码
     */
    @Override
    public int getSupportStatus(Context context, boolean allowFallback) {
        // The keys read here must match those written by querySupport; optBoolean yields false for
        // a missing key, so a failed put counts as unsupported.
        JSONObject supportInfo = querySupport(context);
        boolean faceSupported = supportInfo.optBoolean("isSupportedFace");
        boolean faceEnrolled = supportInfo.optBoolean("hasEnrolledFaceId");
        boolean cameraGranted = supportInfo.optBoolean("hasCameraPermission");
        
        // 人脸识别优先
        if (faceSupported && faceEnrolled && cameraGranted) {
            // Face wins only when the hardware supports it, a face is enrolled and the camera
            // permission is granted. For example, a device with an enrolled face but no camera
            // permission, and with an enrolled fingerprint, gets FINGERPRINT.
            return AuthTypes.FACE;
        }
        
        // 检查指纹识别
        boolean fingerprintSupported = supportInfo.optBoolean("isSupportedFingerprint");
        boolean fingerprintEnrolled = supportInfo.optBoolean("hasEnrolledFingerprints");
        if (fingerprintSupported && fingerprintEnrolled) {
            return AuthTypes.FINGERPRINT;
        }
        
        // 根据允许的降级策略返回不同状态
        if (allowFallback) {
            // With no usable biometric, allowFallback alone decides between FALLBACK and
            // UNSUPPORTED.
            return AuthTypes.FALLBACK;
        } else {
            return AuthTypes.UNSUPPORTED;
        }
    }

    /**
     * 初始化IFAA认证流程
     * 
     * @param context 应用上下文
     * @param authType 认证类型（指纹或人脸）
     * @return 认证结果
     */
    @Override
    public AuthResult initAuth(Context context, int authType) {
        IFAAAuthTypeEnum ifaaAuthType = (authType == AuthTypes.FINGERPRINT) ? 
            IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT : IFAAAuthTypeEnum.AUTHTYPE_FACE;
        IFAABaseInfo baseInfo = buildBaseInfo(context, ifaaAuthType);
        // Each call creates its own IFAAManager, and no manager or state is kept between initAuth
        // and authenticate.
        IFAAResult result = new IFAAManager(baseInfo).ifaaAuthInit();
        return toAuthResult(result);
    }

    /**
     * 查询设备支持的生物识别能力
     * 
     * @param context 应用上下文
     * @return 包含设备能力信息的JSON对象
     */
    @Override
    public JSONObject querySupport(Context context) {
        // 检查硬件支持情况
        boolean fingerprintSupport = IFAAManager.isSupportIFAA(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        boolean faceSupport = IFAAManager.isSupportIFAA(context, IFAAAuthTypeEnum.AUTHTYPE_FACE);
        
        // 检查用户是否录入了生物识别信息
        boolean fingerprintEnrolled = IFAAManager.hasEnrolled(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        boolean faceEnrolled = IFAAManager.hasEnrolled(context, IFAAAuthTypeEnum.AUTHTYPE_FACE);
        
        // 检查相机权限
        boolean cameraGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        // The five keys written here are the ones getSupportStatus reads back.
        JSONObject result = new JSONObject();
        try {
            result.put("isSupportedFingerprint", fingerprintSupport);
            result.put("isSupportedFace", faceSupport);
            result.put("hasEnrolledFingerprints", fingerprintEnrolled);
            result.put("hasEnrolledFaceId", faceEnrolled);
            result.put("hasCameraPermission", cameraGranted);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 执行生物识别认证
     * 
     * @param context 应用上下文
     * @param authType 认证类型
     * @param authCode 认证代码
     * @param callback 认证结果回调
     */
    public void authenticate(final Context context, final int authType, String authCode, final AuthCallback callback) {
        IFAAAuthTypeEnum ifaaAuthType = (authType == AuthTypes.FINGERPRINT) ? 
            IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT : IFAAAuthTypeEnum.AUTHTYPE_FACE;
        IFAABaseInfo baseInfo = buildBaseInfo(context, ifaaAuthType);
        // authCode is the IFAA auth data taken from the session. The IFAA result is passed on with
        // its code converted by toAuthResult, so 0 means success and shifted nonzero values mean
        // failure or cancel.
        new IFAAManager(baseInfo).ifaaAuth(authCode, new IFAACallback() {
            @Override
            public void onResult(IFAAResult ifaaResult) {
                AuthResult result = toAuthResult(ifaaResult);
                // callback is called without a null check, so callers must supply one.
                callback.onResult(result);
            }

            @Override
            public void onStatus(AuthStatusCode statusCode) {
                // 认证过程中的状态回调（当前未实现具体逻辑）
            }
        });
    }
}
