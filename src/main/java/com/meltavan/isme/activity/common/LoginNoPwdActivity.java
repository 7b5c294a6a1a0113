/*
 * Runs a password-free login screen for the stored current user. On load it checks for an app
 * update, and tapping iv_check_finger starts a chain of calls: getRandom, then signing the random
 * value through PersonSignUtils, then loginWithoutPassword, then queryUserInfo. Each step is
 * started from the previous listener's onSuccess. The login response is kept in loginEntity so the
 * last step can copy its uuid and tokens onto the fetched user before saving it and leaving the
 * screen. The password and SMS links open the LoginActivity route and post a sticky event that
 * tells it which mode to show. onDestroy cancels all three listeners and the update check.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.LoginSuccessEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.RandomEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.util.PersonSignUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/LoginNoPwdActivity")
public class LoginNoPwdActivity extends BaseActivity {

    /**
     * Holds the activity itself so the anonymous listeners below can pass a Context, since `this`
     * inside them is the listener.
     */
    private Context context = this;

    /**
     * Set from the stored current user in loadData, and read by the request chain for the phone
     * number and uuid, so it must be non-null before the chain starts. After a successful
     * user-info query it is replaced by the server's user.
     */
    private User user;
    /**
     * Written by loginListener and read by userInfoListener, which needs its uuid, token, refresh
     * token and registerstatus.
     */
    private LoginSuccessEntity loginEntity;

    @BindView(R.id.tv_no_pwd_agreement)
    TextView tvNoPwdAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_no_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Builds the clickable agreement text once the views are bound.
        setAgreementText();
    }

    @Override
    protected void loadData() {
        // Loaded before any click can start the chain, because loginWithFingerprint reads
        // user.phoneNumber.
        user = UserManager.getInstance().getCurrentUser();

        checkVersion();
    }

    private void checkVersion() {
        UpdateManager.getInstance().checkVersion(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity entity) {

                // Update style "2" opens the update screen without asking UpdateManager. For any
                // other style it opens only when shouldPromptUpdate accepts the entity's
                // distributionversion.
                if ("2".equals(entity.updatestyle)) {
                    UpdateManager.getInstance().showUpdateActivity(entity);
                } else if (UpdateManager.getInstance().shouldPromptUpdate(entity.distributionversion)) {
                    UpdateManager.getInstance().showUpdateActivity(entity);
                }
            }

            // When there is no update, or the check fails, the login screen stays as it is.
            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onCheckFailed(String reason) {

            }
        });
    }

    /**
     * ButterKnife routes taps on these five ids here through the binding's listeners.
     */
    @OnClick({R.id.tv_pwd_login, R.id.tv_sms_login, R.id.tv_register, R.id.tv_login_help, R.id.iv_check_finger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pwd_login:
                goPasswordLogin();
                break;
            case R.id.tv_sms_login:
                goSmsLogin();
                break;
            case R.id.tv_register:
                ARouter.getInstance().build("/itsme/RegisterActivity").navigation();
                break;
            case R.id.tv_login_help:
                openAgreement(getString(R.string.login_help), "https://portal.example/h/protocol?type=loginHelp");
                break;
            case R.id.iv_check_finger:
                loginWithFingerprint();
                break;
            default:
                break;
        }
    }

    private void loginWithFingerprint() {
        // The loading shown here covers the random request; the listeners below dismiss it when
        // they finish or fail.
        showLoading(false);
        ApiManage.getInstance().getRandom(user.phoneNumber, randomListener);
    }

    private RxResultListener<RandomEntity> randomListener = new RxResultListener<RandomEntity>() {
        @Override
        public void onSuccess(String code, String message, RandomEntity entity) {
            // Signs the server's random value with the key for user.userUuid. The signature passed
            // to the callback is what loginWithoutPassword checks together with the phone number.
            PersonSignUtils.signPersonCallback(context, user.userUuid, entity.random, 1, loadingDialog, new CertUtils.CerCallbackListener() {
                @Override
                public void onSuccess(String signature) {
                    // Shows loading again for the login request that follows the signing step.
                    showLoading();
                    ApiManage.getInstance().loginWithoutPassword(user.phoneNumber, signature, loginListener);
                }

                @Override
                public void onFailure(String errorMsg) {
                    ItsmeToast.showWarning(context, errorMsg);
                }
            });
        }

        @Override
        public void onFailure(String code, String msg) {
            // Hides loading and shows the server's message. Code "1007" additionally sends the
            // user to password login.
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            if ("1007".equals(code)) {
                //切换到密码登录
                goPasswordLogin();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private RxResultListener<LoginSuccessEntity> loginListener = new RxResultListener<LoginSuccessEntity>() {
        @Override
        public void onSuccess(String code, String message, LoginSuccessEntity entity) {
            loginEntity = entity;
            // The new token is registered as an extra request parameter before queryUserInfo is
            // sent, so it is in place for that follow-up call.
            HttpConfigManager.getInstance().putExtraParam("access_token", loginEntity.token);

            ApiManage.getInstance().queryUserInfo(loginEntity.user_uuid, userInfoListener);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            if ("1007".equals(code)) {
                //切换到密码登录
                goPasswordLogin();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onSuccess(String code, String message, QueryUserInfoEntity entity) {
            // Loading is dismissed first, so both branches leave the screen idle.
            dismissLoading();
            if (entity.user == null) {
                ItsmeToast.showWarning(context, "用户信息为空");
                dismissLoading();
            } else {
                // The server's user object becomes the one that is saved. The fields below fill in
                // what the login response provides.
                user = entity.user;

                // 同一用户再次登录时，沿用之前的企业信息
                User previousUser = UserManager.getInstance().getCurrentUser();
                // previousUser is read before saveUser overwrites it. Enterprise, identity, audit
                // and duty fields carry over only if its uuid is non-empty and equal to the uuid
                // that just logged in.
                if (previousUser != null && !StringUtils.isEmpty(previousUser.userUuid) && previousUser.userUuid.equals(loginEntity.user_uuid)) {
                    user.entpriseId = previousUser.entpriseId;
                    user.entpriseName = previousUser.entpriseName;
                    user.identityType = previousUser.identityType;
                    user.auditStatus = previousUser.auditStatus;
                    user.duty_paragraph = previousUser.duty_paragraph;
                }
                // Falls back to identity type "1" when neither the server nor the previous user
                // supplied one.
                if (StringUtils.isEmpty(user.identityType)) {
                    user.identityType = "1";
                }

                // The uuid and both tokens from the login response override whatever the user-info
                // response carried.
                user.userUuid = loginEntity.user_uuid;
                user.token = loginEntity.token;
                user.refreshToken = loginEntity.refresh_token;

                //记录到SP备用
                SharedPreferencesUtil.getInstance().putString("pref_user_uuid", user.userUuid);
                SharedPreferencesUtil.getInstance().putString("pref_user_phone", user.phoneNumber);

                // Saved only after every field is filled in; the push binding and the certificate
                // path reset that follow work from this user.
                UserManager.getInstance().saveUser(user);
                PushManager.getInstance().bindUser(context, user);

                UserManager.getInstance().resetCertPath(context);

                // registerstatus 1 leads to SetLoginPwdActivity with type 1, and any other value
                // leads to MainActivity. Either way this screen finishes.
                boolean needSetPassword = 1 == loginEntity.registerstatus;
                if (needSetPassword) {
                    ARouter.getInstance().build("/itsme/SetLoginPwdActivity")
                            .withInt("type", 1)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/itsme/MainActivity").navigation();
                }
                finish();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }
    };

    private void goPasswordLogin() {
        ARouter.getInstance().build("/itsme/LoginActivity").navigation();
        // The event is sticky so LoginActivity still receives the value 32 even if it registers
        // after the post; goSmsLogin sends 33 the same way.
        EventBusManager.postSticky(new EventMessage<>(32));
        finish();
    }
    private void goSmsLogin() {
        ARouter.getInstance().build("/itsme/LoginActivity").navigation();
        EventBusManager.postSticky(new EventMessage<>(33));
        finish();
    }

    /**
     * Opens the agreement screen with the page url and its title passed as extras.
     */
    private void openAgreement(String title, String url) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * Each of the three spans opens its own agreement page when tapped. Each also draws its text
     * in color_d0af7d without an underline instead of the default link style.
     */
    private ClickableSpan serviceAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.service_agreement), "https://portal.example/h/protocol?type=useProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 修改字体颜色 和 是否显示下划线
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan secretAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.secret_agreement), "https://portal.example/h/protocol?type=privacyProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan certAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.cert_agreement), "https://portal.example/h/protocol?type=lceProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    /**
     * 为协议文字中的三段设置可点击链接
     */
    private void setAgreementText() {
        SpannableString ss = new SpannableString(getString(R.string.no_pwd_login_agreement));

        // The offsets are fixed character indices into no_pwd_login_agreement, with the end index
        // exclusive; for example, 11 to 17 covers the six characters at positions 11 through 16.
        // If the resource text changes, the links cover the wrong words, and an end index past the
        // text length makes setSpan throw IndexOutOfBoundsException.
        ss.setSpan(serviceAgreementSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(secretAgreementSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(certAgreementSpan, 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the tap background.
        tvNoPwdAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoPwdAgreement.setText(ss);
        tvNoPwdAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键和 Home 键都将应用退到后台
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){

            // Moves the whole task to the background instead of finishing this screen. Returning
            // true consumes the key so the default back handling does not run.
            moveTaskToBack(true);

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests so their callbacks do not touch views or call finish on a
        // destroyed activity.
        randomListener.cancel();
        loginListener.cancel();
        userInfoListener.cancel();
        UpdateManager.getInstance().cancelRequest();
    }
}
