/*
 * Coordinates IFAA registration and authentication by combining `IfaaAuthProcessor`, `AuthHandler`
 * and `RegistrationManager`, which are all built from one `IFAABaseInfo`. `register` checks the
 * device, then branches on the local state code from `prepareRegistration`: "6" builds an
 * authentication request, "5" builds `REG_INIT`, and "10" clears the token and builds
 * `REG_INIT_EXT`. `handleResponse` parses the server reply, imports sync data, handles
 * deregistration or saves the token, then dispatches on the action to the matching handler.
 * `setProcess` should be called first, because it passes the mode to both handlers and selects the
 * Base64 wrapping used in both directions.
 */
package com.valmeza.ifaa.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.util.StringUtils;

import java.util.List;

public class RegHandler {

    private IfaaAuthProcessor regInitHandler;
    private AuthHandler authHandler;
    private RegistrationManager syncHandler;
    private IFAABaseInfo baseInfo;
    private Common.IFAAProcess process = null;
    private IfaaSharedPreferences prefs = null;

    public RegHandler(IFAABaseInfo params) {
        baseInfo = params;
        regInitHandler = new IfaaAuthProcessor(params);
        authHandler = new AuthHandler(params);
        syncHandler = new RegistrationManager(params);
        prefs = new IfaaSharedPreferences(params);
    }

    public final void setProcess(Common.IFAAProcess process) {
        this.process = process;
        regInitHandler.setProcess(process);
        authHandler.setProcess(process);
    }

    /**
     * Every path ends at the mode-specific step below, so error codes from the checks are returned
     * in the same way as a built request.
     */
    public final IFAAResult register() {
        IFAAResult ir = new IFAAResult();
        // 检查是否支持IFAA
        List<IFAAAuthTypeEnum> ltype = IFAAManager.getSupportBIOTypes(baseInfo.getContext());
        // The label lets the camera-permission failure jump past the state checks while still
        // reaching the mode-specific step.
        check:
        if (ltype == null || ltype.size() == 0) {
            ir.init("1", "此设备不支持IFAA");
        } else {
            //判断当前注册的类型是否支持
            IFAAAuthTypeEnum ifaatype = baseInfo.getAuthType();
            if (!ltype.contains(ifaatype)) {
                ir.init("1", "此设备不支持此认证类型：" + ifaatype);
            } else {
                // 检查是否录入指纹/人脸
                if (!baseInfo.getAuthenticator().hasEnrolled()) {
                    // The message stays null for any auth type other than fingerprint or face.
                    String msg = null;
                    if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                        msg = "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面";
                    } else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                        msg = "此设备没有录入人脸，请录入人脸后继续，可引导用户跳转到人脸录入界面";
                    }
                    ir.init("4", msg);
                } else {
                    if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()) {
                        Context context = baseInfo.getContext().getApplicationContext();
                        int res = context.getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName());
                        boolean result = (res == PackageManager.PERMISSION_GRANTED);
                        if (!result) {
                            ir.init("19", "尚未获得 android.permission.CAMERA 权限");
                            break check;
                        }
                    }

                    // 检查本地token状态
                    prefs.getIfaaToken();
                    // A code other than "5", "6" or "10" is returned exactly as
                    // `prepareRegistration` produced it, including "0".
                    ir = syncHandler.prepareRegistration();
                    String code = ir.getCode();
                    if ("0".compareToIgnoreCase(code) != 0) {
                        if ("6".compareToIgnoreCase(code) == 0) {
                            // 发起认证请求
                            ir = authHandler.buildAuthRequest();
                        } else if ("5".compareToIgnoreCase(code) == 0) {
                            // 本地未注册状态-发起注册请求
                            ir = regInitHandler.checkAndBuildRequest("REG_INIT");
                        } else if ("10".compareToIgnoreCase(code) == 0) {
                            // 清除本地token后发起注册扩展请求
                            prefs.saveIfaaToken(null);
                            ir = regInitHandler.checkAndBuildRequest("REG_INIT_EXT");
                        }
                    }
                }
            }
        }
        // 根据process模式做不同处理
        if (process == Common.IFAAProcess.IFAA_MNO_SDK) {
            String ifaaPkg = ir.getMsg();
            MyLog.debug(">>>ifaaReg：" + ifaaPkg);
            if (ir.getCode().equals("0")) {
                if (ifaaPkg != null) {
                    // Base64编码后返回
                    String base64Msg = Base64.encodeToString(ifaaPkg.getBytes(), Base64.DEFAULT);
                    ir.setMsg(base64Msg);
                }
            }
        }
        return ir;
    }

    /**
     * `ifr` starts as success, and only a non-"0" final value is reported. A dispatched action
     * reports its own outcome through `cbk`. A failing `importSyncResponse` result is still
     * reported here after the dispatch has run.
     */
    public final void handleResponse(String ifaaMessage, IFAACallback cbk) {
        IFAAResult ifr = new IFAAResult("0", "执行成功");
        handle:
        {
            // MNO模式下消息经过Base64编码
            if (this.process == Common.IFAAProcess.IFAA_MNO_SDK) {
                if (isBlankString(ifaaMessage)) {
                    ifr.init("9", "ifaaMsg为空");
                    break handle;
                } else {
                    try {
                        // The catch turns a decode failure into code "9"; the decoded bytes are
                        // read with the platform default charset.
                        ifaaMessage = new String(Base64.decode(ifaaMessage, Base64.DEFAULT));
                    } catch (Exception e) {
                        ifr.init("9", "ifaaMsg解Base64失败");
                        break handle;
                    }
                }
            }

            MyLog.debug(">>>ifaaRsp：" + ifaaMessage);
            IFAAResponse ifaaResponse = IFAAResponse.fromJson(ifaaMessage);
            if (ifaaResponse == null) {
                ifr.init("9", "ifaaResponse序列化失败");
            } else {
                String action = ifaaResponse.getAction();
                if (isBlankString(action)) {
                    ifr.init("9", "action字段为空");
                } else {
                    // 提取token
                    String token = ifaaResponse.getToken();

                    // 处理同步数据
                    String sync = ifaaResponse.getSyncResponse();
                    if (!isBlankString(sync)) {
                        ifr = syncHandler.importSyncResponse(sync, token);
                    }
                    // 处理注销消息
                    String delRegMsg = ifaaResponse.getUnRegMsg();
                    // When a deregistration message is present, the reply's token is not saved.
                    if (!isBlankString(delRegMsg)) {
                        regInitHandler.deregister(delRegMsg);
                    } else {
                        if (!StringUtils.isBlank(token)) {
                            prefs.saveIfaaToken(token);
                        }
                    }

                    // The whole reply, already Base64-decoded in MNO mode, is passed on and parsed
                    // again by the chosen handler.
                    switch (action) {
                        case "REG_INIT_EXT":
                        case "REG_INIT":
                            regInitHandler.setCompleteOnResult(true);
                            regInitHandler.handleServerMessage(ifaaMessage, cbk);
                            break;
                        case "AUTH_INIT":
                            authHandler.setCompleteOnResult(true);
                            authHandler.handleServerResponse(ifaaMessage, cbk);
                            break;
                        default:
                            ifr.init("9", "未知action : " + action);
                            break;
                    }
                }
            }
        }
        if (ifr != null) {
            if (ifr.getCode().compareToIgnoreCase("0") != 0) {
                cbk.onResult(ifr);
            }
        }
    }

    /**
     * 判断字符串是否为空或空字符串（只有空格）
     */
    private static boolean isBlankString(String string) {
        if (string == null || string.length() == 0)
            return true;
        int l = string.length();
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(string.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * 获取应用包名
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
