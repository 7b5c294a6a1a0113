/*
 * Exposes IFAA biometric operations in two forms. Static helpers query framework support,
 * enrollment, the fingerprint set id and cancellation, and each one creates a fresh authenticator
 * or framework manager per call. The static sAuth runs a whole round trip: RegHandler builds a
 * request packet, the packet is Base64-encoded and posted over HTTP, and the reply goes back to
 * the same handler together with the callback. Instances split that round trip in two, with
 * ifaaAuthInit returning the packet and ifaaAuth handling a reply the caller fetched, on a handler
 * owned by the instance.
 */
package com.valmeza.ifaa;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.auth.RegHandler;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAFwFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

@SuppressWarnings("WeakerAccess, unused")
public class IFAAManager {
    /**
     * Handler used by sAuth. Each sAuth call replaces it. Each instance keeps its own handler.
     */
    private static RegHandler etasManager;
	/**
	 * Set to true by IFAAInit after AuthenticatorManager.aidlInit returns.
	 */
	public static boolean isInit = false;
	/**
	 * Kept within 1 to 5 by setAuthNumber.
	 */
	private static int authNumber = 3;
	/**
	 * Set to true by each call of the static sAuth.
	 */
	public static boolean usingSimpleIfaa = false;

	private IFAABaseInfo ifaaBaseInfo;
	private RegHandler regHandler;

	@SuppressWarnings({"unused", "WeakerAccess"})
	public IFAAManager(IFAABaseInfo ifaaBaseInfo){
		this.ifaaBaseInfo = ifaaBaseInfo;
        this.regHandler = new RegHandler(ifaaBaseInfo);
	}

	/**
	 * 跳转到系统中心进行注册
	 * @param context 上下文
	 * @param authType   认证方式
	 */
	@SuppressWarnings("Unused")
	public static void startSystemEnrollManger(Context context, IFAAAuthTypeEnum authType) {
		// The package name comes from the given context, while the authenticator is created on the
		// application context; if creation fails, the call does nothing.
		Context appContext = context.getApplicationContext();
		String packageName = RegHandler.getPackageName(context);
		IAuthenticator authenticator = AuthenticatorManager.create(appContext, authType.getValue(), packageName);
		if (authenticator != null) {
			authenticator.startSystemEnrollManger();
		}
	}

	public static List<IFAAAuthTypeEnum> getSupportBIOTypes(Context context) {
		List<IFAAAuthTypeEnum> ret = new ArrayList<>();
		try {
			// A null context, or a null framework manager, leaves the list empty.
			if(context == null) {
				MyLog.error("参数错误，context == null");
			} else {
				org.ifaa.android.manager.IFAAManager  ifaaManager = IFAAFwFactory.getIFAAManager(context);
				if(ifaaManager != null) {
					// biotypes is a bit mask; for example 5 (1|4) yields [AUTHTYPE_FINGERPRINT,
					// AUTHTYPE_FACE], always in enum order.
					int biotypes = ifaaManager.getSupportBIOTypes(context);

					if ((biotypes & IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue()) != 0) {
						ret.add(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
					}
					if ((biotypes & IFAAAuthTypeEnum.AUTHTYPE_IRIS.getValue()) != 0) {
						ret.add(IFAAAuthTypeEnum.AUTHTYPE_IRIS);
					}

					if ((biotypes & IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue()) != 0) {
						ret.add(IFAAAuthTypeEnum.AUTHTYPE_FACE);
					}
					if ((biotypes & IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC.getValue()) != 0) {
						ret.add(IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC);
					}
					if ((biotypes & IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT.getValue()) != 0) {
						ret.add(IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT);
					}
				}
			}
			return ret;
		}
		catch (Exception e){
			// An exception is logged and whatever was collected so far is returned, so callers get
			// a list rather than an exception.
			MyLog.error(e.getMessage());
		}
		return ret;
	}

	@SuppressWarnings({"Unused", "SameParameterValue"})
	public static void ifaaCancel(Context context, IFAAAuthTypeEnum authType) {
		Context appContext = context.getApplicationContext();
		String packageName = RegHandler.getPackageName(context);
		IAuthenticator authenticator = AuthenticatorManager.create(appContext, authType.getValue(), packageName);
		if (authenticator != null) {
			authenticator.cancel();
		}
	}

	@SuppressWarnings("Unused")
	public static boolean isSupportIFAA(Context context, IFAAAuthTypeEnum authType) {
		boolean ret = false;
		if(context == null) {
			MyLog.error("参数错误，context == null");
		}
		else {
			org.ifaa.android.manager.IFAAManager ifaaManager = IFAAFwFactory.getIFAAManager(context);
			if(ifaaManager != null) {
				int supportType = ifaaManager.getSupportBIOTypes(context);
				// Two gates apply: the framework's mask must include the type's bit, then
				// AuthenticatorManager must confirm it; otherwise the result stays false, as it
				// does for a null context.
				if ((authType.getValue() & supportType) != 0) {
					ret = AuthenticatorManager.isSupportIFAA(context, authType.getValue());
				}
			}
		}
		return ret;
	}

	@SuppressWarnings({"Unused", "SameReturnValue"})
	public static String getVersion() {
		return "[2.9.3.release] [release]";
	}

	@SuppressWarnings({"Unused"})
	public static boolean hasEnrolled(Context context) {
		String packageName = RegHandler.getPackageName(context);
		// Checks fingerprint only, whatever type the caller later uses; getLocalFpSetId relies on
		// this overload.
		IAuthenticator authenticator = AuthenticatorManager.create(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue(), packageName);
        return authenticator != null && authenticator.hasEnrolled();
	}

	@SuppressWarnings({"Unused", "SameParameterValue"})
	public static boolean hasEnrolled(Context context, IFAAAuthTypeEnum authType) {
		String packageName = RegHandler.getPackageName(context);
		IAuthenticator authenticator = AuthenticatorManager.create(context, authType.getValue(), packageName);
		return authenticator != null && authenticator.hasEnrolled();
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public static String getLocalFpSetId(Context context) {
		if(!hasEnrolled(context)) {
			MyLog.error("系统没有录入指纹！！");
			// Returned when nothing is enrolled; a failed reflective call below also yields "0",
			// so callers cannot tell the two cases apart.
			return "0";
		}

		FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
		Class<?> fingerprintInstance = fingerprintManager.getClass();
		long id = 0;
		try{
			// 通过反射读取系统指纹集合的标识
			Method getAuthenticatorId = fingerprintInstance.getDeclaredMethod("getAuthenticatorId");
			id = (Long) getAuthenticatorId.invoke(fingerprintManager);
		} catch (Exception e) {
			MyLog.error("getLocalFpSetId error: " + e.getMessage());
		}
		return String.valueOf(id);
	}

	@SuppressWarnings({"Unused"})
	public static int getAuthNumber() {
		return authNumber;
	}

	@SuppressWarnings({"Unused"})
	public static void setAuthNumber(int authNumber) {
		// Accepts 1 through 5; for example setAuthNumber(6) is logged and the previous value, 3 by
		// default, is kept.
		if(authNumber > 0 && authNumber < 6) {
			IFAAManager.authNumber = authNumber;
		}
		else {
			MyLog.error("设置认证次数必须大于0小于6");
		}
	}


	public static void IFAAInit(Context context) {
        MyLog.debug(">>>>>>>静默初始化IFAAInit");
        AuthenticatorManager.aidlInit(context);
        isInit = true;
	}
	
	@SuppressWarnings({"Unused"})
	public static void sAuth(IFAABaseInfo baseInfo, IFAACallback callback) {
        usingSimpleIfaa = true;

        // Replaced on every call, so that handleResponse below runs on the handler that built this
        // request.
        etasManager = new RegHandler(baseInfo);
        etasManager.setProcess(Common.IFAAProcess.IFAA_SIMPLE);
        IFAAResult result = etasManager.register();
        String code = result.getCode();
        String msg = result.getMsg();
        // Any code other than "0" means no packet was built, and the result goes to the callback
        // unchanged.
        if (!code.equals("0")) {
            callback.onResult(result);
        } else {
            MyLog.debug(">>>>ifaa请求报文:" + msg);
            HttpClient httpClient = new HttpClient(Common.IFAAProcess.IFAA_SIMPLE);
            // getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks
            // into longer output.
            msg = Base64.encodeToString(msg.getBytes(), Base64.DEFAULT);
            FormBody formBody = new FormBody.Builder().add("ifaaMsg", msg).build();
            String response = httpClient.post(formBody, HttpClient.AliPostAction.SIMPLE_IFAA_INIT);
            MyLog.debug(">>>>ifaa请求响应:" + response);
            // A null response is reported as code "20" without calling handleResponse.
            if (response == null) {
                callback.onResult(new IFAAResult("20", "网络请求失败"));
            }
            else { 
                etasManager.handleResponse(response, callback);
            }
        }
	}
	
	@SuppressWarnings({"Unused"})
	public static void sAuth(Context context, IFAAAuthTypeEnum authType, String reasonTitle, String fallbackTitle, IFAACallback callback) {
		IFAABaseInfo baseInfo = new IFAABaseInfo(context);
		// The titles are applied through usingDefaultAuthUI, which also switches the base info to
		// the default authentication UI.
		baseInfo.setAuthType(authType);
		baseInfo.usingDefaultAuthUI(reasonTitle, fallbackTitle);
		sAuth(baseInfo, callback);
	}

    /**
     * IFAA注册，获取请求数据包
     * @return IFAAResult
     */
    public IFAAResult ifaaAuthInit() {
        IFAAResult result;
        // Sets the IFAA_MNO_SDK process on this instance's handler.
        regHandler.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        // When the code is "0", the message carries the request packet for the caller to send to
        // the server, as sAuth does.
        result = regHandler.register();
        return result;
    }

    /**
     * IFAA注册和验证，处理返回的数据包
     * @param response 报文
     * @param callback 回调
     */
    public void ifaaAuth(String response, IFAACallback callback) {
        // Sets the process again on this instance's handler.
        regHandler.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        // response is the server's reply to the packet from ifaaAuthInit, and the outcome arrives
        // through callback.
        regHandler.handleResponse(response, callback);
    }
}
