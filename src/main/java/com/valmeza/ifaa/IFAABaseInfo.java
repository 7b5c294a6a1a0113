/*
 * Holds the settings for one IFAA authentication request: version strings, transaction and user
 * identifiers, prompt titles, phone number, request id and strategy, plus the authenticator for
 * the chosen biometric type. The authenticator is built lazily from the stored context and the
 * package name RegHandler reports, and is rebuilt only when the type actually changes. The two
 * static flags are shared by every instance, so their instance setters change them for all
 * requests at once.
 */
package com.valmeza.ifaa;

import android.content.Context;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.auth.RegHandler;
import com.valmeza.sms.constants.Strategy;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;

public class IFAABaseInfo 
{
	private static final String IFAA_VERSION = "2.0";
	private static final String REQUEST_VERSION = "2.0.0";

    public static Boolean showPowerByIfaaTv = Boolean.TRUE; //全局变量，用于控制界面中tv的显示与隐藏
	public static boolean useFaceAuthAtReg = true;

	private String ifaaVersion = IFAA_VERSION;
	private String requestVersion = REQUEST_VERSION;
	/**
	 * 认证方式，指纹、虹膜或人脸等
	 */
	private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
	/**
	 * Null until getAuthenticator or a differing setAuthType builds it; once built it is never
	 * null, because createAuthenticator does not return null.
	 */
	private IAuthenticator authenticator = null;
	private Context context;

	private String transactionID = "simpleIFAA_android";
	/**
	 * 用户的唯一标识
	 */
	private String userID = "telecom2017092008834305";
	private String transactionPayload = "transPayload";
	private String transactionType = "simpleIFAA_android";
	private String reasonTitle = null;
	private String fallbackTitle = null;
	private boolean usingDefaultAuthUI = false;
	/**
	 * 用户手机号
	 */
	private String phoneNumber = null;
	private String requestId = null;
	private Strategy strategy = Strategy.DEFAULT;

	/**
	 * Keeps the given context as is, unlike setContext, which stores the application context; it
	 * also initialises MyLog with that context.
	 */
	public IFAABaseInfo(Context ctx)
	{
		context = ctx;
		MyLog.init(ctx);
	}

	public boolean getUsingDefaultAuthUI() {
		return this.usingDefaultAuthUI;
	}

	public void setUsingDefaultAuthUI(boolean usingDefaultAuthUI) {
		this.usingDefaultAuthUI = usingDefaultAuthUI;
	}

	public String getReasionTitle() {
		return this.reasonTitle;
	}

	private void setReasionTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	public String getFallbackTitle() {
		return this.fallbackTitle;
	}

	private void setFallbackTitle(String fallbackTitle) {
		this.fallbackTitle = fallbackTitle;
	}

	/**
	 * The only way to set the two titles, since their setters are private; it also turns the
	 * default-UI flag on, which only setUsingDefaultAuthUI(false) turns off again.
	 */
	public void usingDefaultAuthUI(String reasonTitle, String fallbackTitle) {
		setReasionTitle(reasonTitle);
		setFallbackTitle(fallbackTitle);
		setUsingDefaultAuthUI(true);
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		// Stores the application context, so later authenticators are created on it; a null
		// argument throws here.
		this.context = context.getApplicationContext();
	}

	public IFAAAuthTypeEnum getAuthType() {
		return authType;
	}

	public void setAuthType(IFAAAuthTypeEnum authType) {
		// Skips rebuilding when the type is unchanged, so on a fresh instance
		// setAuthType(AUTHTYPE_FINGERPRINT) leaves the authenticator null until getAuthenticator
		// creates it. The new authenticator is built before authType is assigned, so if creation
		// throws, the old type is kept.
		if (authType != this.authType){
			authenticator = this.createAuthenticator(authType);
			this.authType = authType;
		}
	}

	public IAuthenticator getAuthenticator() {
		// Lazy creation for the current type, which is AUTHTYPE_FINGERPRINT unless setAuthType
		// changed it.
		if(authenticator == null) {
			this.authenticator = createAuthenticator(this.authType);
		}
		return authenticator;
	}

	private IAuthenticator createAuthenticator(IFAAAuthTypeEnum authType) {
		String ifaaHandler = RegHandler.getPackageName(context);
		// authType.getValue() passes the single-bit code, for example 4 for AUTHTYPE_FACE.
		IAuthenticator authenticator = AuthenticatorManager.create(context, authType.getValue(), ifaaHandler);
		// 创建失败时返回一个什么都不做的认证器
		if (authenticator == null) {
			// Every method returns a neutral value: isSupported and hasEnrolled give false,
			// getIDList gives an empty array, the rest give 0 or null, and process, cancel and
			// startSystemEnrollManger do nothing. Callers therefore detect the failed creation
			// through isSupported rather than through a null check.
			authenticator = new IAuthenticator() {
				@Override
				public final int init(Context context) {
					return 0;
				}
	
				@Override
				public final boolean isSupported() {
					return false;
				}
	
				@Override
				public final void process(AuthenticatorMessage authenticatormessage, AuthenticatorCallback authenticatorcallback) {
				}
	
				@Override
				public final String process(AuthenticatorMessage authenticatormessage) {
					return null;
				}
	
				@Override
				public final void cancel() {
				}
	
				@Override
				public final void cancel(Context context) {
				}
	
				@Override
				public final String getDeviceId() {
					return null;
				}
	
				@Override
				public final AuthInfo getAuthInfo() {
					return null;
				}
	
				@Override
				public final int checkUserStatus(String s) {
					return 0;
				}
	
				@Override
				public final int getEnabled() {
					return 0;
				}
	
				@Override
				public final int[] getIDList() {
					return new int[0];
				}
	
				@Override
				public final boolean hasEnrolled() {
					return false;
				}
	
				@Override
				public final void startSystemEnrollManger() {
				}
			};
		}
		
		return authenticator;
	}

	
	public String getTransactionID() {
		return transactionID;
	}

	public String getUserID() {
		return userID;
	}

	public String getIfaaVersion() {
		return ifaaVersion;
	}

	public String getRequestVersion() {
		return requestVersion;
	}

	public String getTransactionPayload() {
		return transactionPayload;
	}
	
	public String getTransactionType(){
	    return this.transactionType;	
	}

	@SuppressWarnings({"SameParameterValue", "unused"})
    public Boolean getShowPowerByIfaaTv()
	{
		return showPowerByIfaaTv;
	}

	@SuppressWarnings("WeakerAccess")
	public void setShowPowerByIfaaTv(Boolean show)
	{
		showPowerByIfaaTv = show;
	}

	@SuppressWarnings("unused")
	public boolean isUseFaceAuthAtReg() {
		return useFaceAuthAtReg;
	}

	@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused"})
	public void setUseFaceAuthAtReg(boolean yn)
	{
		useFaceAuthAtReg = yn;
	}
	
	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}
	
	public void setStrategy(Strategy strategy){
		this.strategy = strategy;
	}
	
	public String getPhoneNumber(){
		return this.phoneNumber;
	}
	
	public Strategy getStrategy(){
		return this.strategy;	
	}
	
	public String getRequestId(){
		return this.requestId;	
	}
	public void setRequestId(String requestId){
		this.requestId = requestId;	
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	public void setTransactionID(String transID)
	{
		transactionID = transID;
	}

	public void setUserID(String userid)
	{
		userID = userid;
	}

	public void setTransactionPayload(String ramdomNonce)
	{
		transactionPayload = ramdomNonce;
	}

}
