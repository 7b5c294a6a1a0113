/*
 * Opens the SDK authorization page and turns its result into an MNOResult for the caller. A
 * default page config is built the first time start runs without one. On result 0, the accessCode
 * and authCode in the data are combined with the stored app id and the ifaaMsg into AuthRequest
 * JSON, which is sent with code "0". Every other outcome sends code "1" with the raw SDK text.
 * Each result also schedules the page to close after a delay.
 */
package com.valmeza.mno.auth;

import android.content.Context;

import cn.com.chinatelecom.account.biometrics.CtAuth;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.R;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.valmeza.mno.bean.AuthRequest;
import com.valmeza.mno.bean.CtAuthResult;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.biz.MNOCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @property callback 回调类
 * @property pageConfig 调起个人授权页信息类 中国电信sdk
 * @method start 进行地调起个人授权页的流程
 */
public final class AuthFlow implements AuthStep {

    private MNOCallback callback;
    private AuthPageConfig pageConfig;
    private Context context;


    /**
     * Only the public constructor calls this, so pageConfig stays null unless it is given.
     */
    private AuthFlow(Context c, MNOCallback mc){
        this.callback = mc;
        this.context = c;
    }

    /**
     *
     * @param c 页面上下文
     * @param mc 认证回调接口
     * @param apc 页面认证配置信息
     */
    public AuthFlow(Context c, MNOCallback mc, AuthPageConfig apc){
        this(c,mc);
        this.pageConfig = apc;
    }

    @Override
    public final void start(){
        // The built config is stored in the field, so later calls to start reuse it.
        if (pageConfig == null) {
            pageConfig = new AuthPageConfig.Builder()
                    .setBiomAuthActivityLayoutId(R.layout.ct_account_biom_auth_activity)
                    .setBiomAuthActivityViewIds(R.id.ct_account_biom_nav_goback,
                            R.id.ct_account_biom_title_text,R.id.ct_account_biom_desensphone,
                            R.id.ct_account_biom_brand_view, R.id.ct_account_biom_login_icon,
                            R.id.ct_account_biom_login_text,R.id.ct_account_biom_other_login_way,
                            R.id.ct_auth_biom_privacy_checkbox,R.id.ct_auth_biom_privacy_text)
                    .setBiomDialogTitle("天翼账号")
                    .setFingerprintAuth("指纹登录",
                            R.drawable.ct_account_fingerprint_icon,"点击进行指纹登录")
                    .setFaceAuth("人脸登录",R.drawable.ct_account_face_icon,
                            "点击进行人脸登录")
                    .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog)
                    .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy,
                            R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                    .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                    .setWebviewActivityViewIds(R.id.ct_account_webview_goback,
                            R.id.ct_account_progressbar_gradient,R.id.ct_account_webview)
                    .build();
        }
        CtAuth.getInstance().openAuthActivity(this.context, pageConfig, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    // Code "1" with the raw text is the default, and only a fully parsed success
                    // replaces it.
                    MNOResult cResult = new MNOResult("1",result);
                    // 延时关闭授权页
                    new AuthFinishThread(AuthFlow.this).start();
                    CtAuthResult loginAuthResult = CtAuthResult.fromJson(result);
                    if (loginAuthResult.getResult() == 0) {
                        IfaaSharedPreferences ifaaPre = new IfaaSharedPreferences(context);
                        JSONObject jsonObject = new JSONObject(loginAuthResult.getData());
                        AuthRequest ar = new AuthRequest.Builder()
                                        .setAppId(ifaaPre.getAppId())
                                        .setAccessCode(jsonObject.getString("accessCode"))
                                        .setAuthCode(jsonObject.getString("authCode"))
                                        .setIfaaMsg(loginAuthResult.getIfaaMsg())
                                        .build();
                        cResult = new MNOResult("0",ar.toJson());
                    } else {
                        MyLog.error( "一键登入失败"+result);
                    }
                    callback.onResult(cResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(new MNOResult("1",result));
                }
            }
        });

    }

    @Override
    public final MNOCallback getCallback() {
        return this.callback;
    }
}
