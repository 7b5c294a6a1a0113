/*
 * Wraps the CtAuth SDK for one-tap phone login. The static init method loads app credentials from
 * stored preferences, or fetches and saves them from the server when either is blank. It then
 * starts the SDK and requests a pre-login whose successful result is cached in a static field. The
 * instance methods getPhone and authPhone refuse to run before init. Otherwise they pass an
 * AuthStep to preLogin, which either uses the cached pre-login and refreshes it, or requests one
 * and starts the step only on success.
 */
package com.valmeza.mno;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.biometrics.CtAuth;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.valmeza.mno.auth.AuthFlow;
import com.valmeza.mno.auth.AuthStep;
import com.valmeza.mno.auth.CallbackHolder;
import com.valmeza.mno.bean.CtAuthResult;
import com.valmeza.mno.bean.InitRequest;
import com.valmeza.mno.bean.InitResponse;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.biz.MNOCallback;
import com.valmeza.mno.constants.MNOCommon;
import com.zenletra.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MNOManager {

    /**
     * Shared by all instances. It stays false when the server setup fails, so init can be called
     * again later.
     */
    private static boolean isInit = false;
    /**
     * Holds the last successful pre-login. It is filled asynchronously by the listener and cleared
     * each time a step uses it.
     */
    private static CtAuthResult ctAuthResult = null;

    /**
     * 获取函数的上下文
     */
    private Context context;
    /**
     * 获取中国电信一键登录的登录也窗口配置信息
     */
    private AuthPageConfig authPageConfig = null;



    /**
     * 构造函数 创建manager实例
     * @param context 上下文
     */
    public MNOManager(Context context){
        this.context = context;
    }


    /**
     * 获取私有参数
     * @return 获取authPageConfig
     */
    public AuthPageConfig getAuthPageConfig(){
        return  this.authPageConfig;
    }

    /**
     * 第一步：初始化操作
     * @param c 上下文
     **/

    public static void init(Context c){
        MyLog.debug("MNOManagerInit");
        if(isInit){
            MyLog.error( ">>已经初始化");
            return;
        }
        IfaaSharedPreferences ifaaPre = new IfaaSharedPreferences(c);
        String appId = ifaaPre.getAppId();
        String appSecret = ifaaPre.getAppSecret();
        // The server is called only when the app id or the app secret is blank; otherwise the
        // stored pair is used directly.
        if (StringUtils.isBlank(appId) || StringUtils.isBlank(appSecret)) {
            MyLog.error( ">>进行云端初始化");
            InitRequest ir = new InitRequest(c);
            MyLog.error( ">>>InitReq"+ir.toJson());
            String rspMsg = new HttpClient(Common.IFAAProcess.IFAA_MNO).post(ir.toFromBody(), HttpClient.AliPostAction.MNO_INIT);
            // 响应中含有appSecret，不记录响应内容
            MyLog.error( ">>>InitRsp received");
            InitResponse iRsp = InitResponse.fromJson(rspMsg);
            if(iRsp == null){
                // 网络错误
                MyLog.error( "初始化失败，网络错误");
                return;
            }
            // Any code other than "0000" stops init before the SDK is started, and isInit stays
            // false.
            if(!iRsp.getCode().equals("0000")){
                // 业务错误
                MyLog.error( "初始化失败"+iRsp.getMsg());
                return;
            }
            // If the data cannot be parsed, the exception is printed and init continues to start
            // the SDK with the values read earlier from preferences.
            try {
                JSONObject appData = new JSONObject(iRsp.getData());
                appId = appData.getString("appId");
                appSecret = appData.getString("appSecret");
                // 进行数据存储
                ifaaPre.saveAppData(appId,appSecret);
                MyLog.error( ">>云端初始化成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        CtAuth.getInstance().init(c, appId, appSecret,
                false);
        MyLog.error( ">>APP初始化 appid= "+appId);
        // 进行预取号操作
        preLogin();
        // This is set once the pre-login request has been sent, not when its result arrives, so
        // the cache may still be empty right after init.
        isInit = true;
    }

    /**
     * 获取认证方式
     * @return 可用的生物识别方式列表（1 指纹可用，2 人脸可用，其他为空列表）
     */
    public static List<MNOCommon.AuthTypeEnum> getAuthType(){
        // 1 is mapped to fingerprint and 2 to face; any other value gives an empty list. The list
        // never holds more than one entry.
        int type = CtAuth.getInstance().getAuthType();
        List<MNOCommon.AuthTypeEnum> l = new ArrayList<>();
        switch (type){
            case 1:
                l.add(MNOCommon.AuthTypeEnum.AUTHTYPE_FINGERPRINT);
                break;
            case 2:
                l.add(MNOCommon.AuthTypeEnum.AUTHTYPE_FACE);
                break;
            default:
                break;
        }
        return l;
    }

    /**
     * 进行一键登录（没有额外参数）
     * @param mc 回调信息
     */
    public void getPhone(MNOCallback mc){
        MyLog.debug( "进行一键登入");
        getPhone(mc,null);
    }

    /**
     * 进行一键登录（有额外参数）
     * @param mc 回调信息
     * @param apc 界面参数信息，如果为null 则用默认的
     */
    public void getPhone(MNOCallback mc, AuthPageConfig apc){
        // Before init, the callback is called at once with code "1" and nothing is started.
        if(!isInit){
            MyLog.debug("尚未初始化");
            mc.onResult(new MNOResult("1","尚未初始化"));
            return;
        }
        // When apc is null, AuthFlow builds its default page config in start.
        AuthFlow auth = new AuthFlow(this.context,mc,apc);
        preLogin(auth);
    }


    public void authPhone(MNOCallback mc){
        if(!isInit){
            MyLog.debug("尚未初始化");
            mc.onResult(new MNOResult("1","尚未初始化"));
            return;
        }
        // CallbackHolder.start does nothing, so this call only checks that a pre-login succeeds.
        // The callback is called only when the pre-login fails.
        CallbackHolder ch = new CallbackHolder(this.context,mc);
        preLogin(ch);
    }

    /**
     * 用于初始化时调用，进行提前预取号
     */
    private static void preLogin(){
        CtSetting ctSetting = new CtSetting(5000, 5000, 10000);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String result) {
                CtAuthResult loginAuthResult = CtAuthResult.fromJson(result);
                // A failed pre-login is only logged and leaves the cache as it was.
                if (loginAuthResult.getResult() == 0) {
                    ctAuthResult = loginAuthResult;
                } else {
                    MyLog.error( "提前预期号失败"+result);
                }
            }
        });
    }

    /**
     * 验证前必须判断是否已经预取号，如果已经预取号，那么用预取号的值，如果没有预取号，那么就拉起
     */
    private void preLogin(final AuthStep authStep){
        // When a cached result exists, the step starts at once. The cache is then cleared and a
        // new pre-login is requested, so a later call can find a fresh result.
        if( ctAuthResult != null){
            ctAuthResult.toJson();
            authStep.start();
            //进行预期号，保证时时都有预期号
            ctAuthResult = null;
            preLogin();
        }else{
            MyLog.debug( "preLogin init  提前预取号失败了");
            CtSetting ctSetting = new CtSetting(5000, 5000, 10000);
            CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
                @Override
                public void onResult(String result) {
                    CtAuthResult loginAuthResult = CtAuthResult.fromJson(result);
                    // Result -64 is reported as code "2" with a fixed message. Any other non-zero
                    // result is reported as code "1" with the raw SDK text, and the step is not
                    // started.
                    if (loginAuthResult.getResult() != 0) {
                        MNOResult cResult = new MNOResult("1",result);
                        MyLog.error( "预取号失败"+result);
                        if(loginAuthResult.getResult() == -64){

                            cResult = new MNOResult("2","服务端权限尚未通。如第一次使用app需要服务端注册稍等即可。");
                        }
                        authStep.getCallback().onResult(cResult);
                    }else{
                        authStep.start();
                    }
                }
            });
        }
    }

}
