/*
 * Settings screen that shows and changes three per-user switches (no-password login, SMS and
 * push), opens the certificate-password and login-password pages, and logs the user out. Switch
 * states are first drawn from the cached User from UserManager, then refined by asynchronous
 * certificate and support checks. Every server update goes through one of four RxResultListener
 * fields, whose success handlers write the new values back into that User and save it. The
 * pushStatus, smsStatus and noPwdLoginStatus fields carry the requested value from the method that
 * starts a request to the listener that commits it, so a second request started before the first
 * returns would overwrite them. The listeners are cancelled and the EventBus subscription is
 * removed in onDestroy.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckLoginPwdStatus;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.NotifyUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */
@Route(path = "/itsme/SettingActivity")
public class SettingActivity extends BaseActivity {

    /**
     * Status strings sent to the server and stored on the user; a switch is drawn as selected only
     * when its stored value equals STATUS_ON, so null or any other string shows as off.
     */
    public static final String STATUS_ON = "1";
    public static final String STATUS_OFF = "2";

    /**
     * Request code passed to NotifyUtils.openNotificationSetting and matched again in
     * onActivityResult to finish a push-enable tap.
     */
    private static final int REQUEST_NOTIFICATION_SETTING = 1002;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.ll_not_pwd)
    LinearLayout llNotPwd;
    @BindView(R.id.iv_pwd_setting)
    ImageView ivPwdSetting;
    @BindView(R.id.iv_sms_setting)
    ImageView ivSmsSetting;
    @BindView(R.id.iv_push_setting)
    ImageView ivPushSetting;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Last result of checkPasswordSetStatus; it stays null until that call succeeds, and
     * openLoginPwdPage will not navigate while it is null.
     */
    private CheckLoginPwdStatus loginPwdStatus;

    /**
     * Held so the anonymous listeners below can pass the activity wherever a Context is needed.
     */
    private Context context = this;
    /**
     * Cached current user, assigned in loadData; every click handler and listener reads its ids
     * and statuses from here, so clicks depend on loadData having run.
     */
    private User user;

    /**
     * Requested push and SMS values, set by togglePushStatus or toggleSmsStatus and copied into
     * user by statusListener only when the server accepts them.
     */
    private String pushStatus;
    private String smsStatus;

    /**
     * Requested no-password value, 1 to enable or 2 to disable, read by updateNoPwdLoginStatus and
     * again by noPwdListener when it stores the result.
     */
    private int noPwdLoginStatus;

    /**
     * Message holder handed to CommonSignUtils.signCert while enabling no-password login; a new
     * one is built for each attempt.
     */
    private DialogInfo dialogInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Injects ARouter parameters, then subscribes to EventBus; the matching unregister is in
        // onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.setting));

        // Initial switch states; loadData sets them again from the user's stored values.
        llNotPwd.setVisibility(View.VISIBLE);
        ivSmsSetting.setSelected(false);
        ivPushSetting.setSelected(true);
    }

    @Override
    protected void loadData() {
        // The user is dereferenced right after this call, so UserManager must already hold a
        // current user when the screen loads.
        user = UserManager.getInstance().getCurrentUser();

        // The no-password switch starts off and is turned on only if the certificate has not
        // expired, checkFingerprintSupport reports enabled, and the stored noPwdLoginStatus is
        // "1".
        ivPwdSetting.setSelected(false);
        //根据本地数据判断
        ivSmsSetting.setSelected(STATUS_ON.equals(user.smsStatus));
        ivPushSetting.setSelected(STATUS_ON.equals(user.pushStatus));

        // 根据证书的有效期判断，证书有效时再查询免密开通状态
        CommonCertUtils.checkCertTime(user.userUuid, user.entpriseId, user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
            // days is the certificate's remaining validity; 0 or less keeps the switch off without
            // asking IfaaUtils about support.
            @Override
            public void onRemainingTime(long days) {
                //证书已过期
                if (days <= 0) {
                    dismissLoading();
                    ivPwdSetting.setSelected(false);
                } else {
                    IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
                        @Override
                        public void onEnabled() {
                            dismissLoading();
                            // Reads the user again from UserManager rather than the cached field
                            // and compares with the string "1"; null or "2" leaves the switch off.
                            if ("1".equals(UserManager.getInstance().getCurrentUser().noPwdLoginStatus)) {
                                ivPwdSetting.setSelected(true);
                            } else {
                                ivPwdSetting.setSelected(false);
                            }
                        }

                        @Override
                        public void onDisabled() {
                            dismissLoading();
                            ivPwdSetting.setSelected(false);
                        }

                        @Override
                        public void onUnavailable(String error) {
                            dismissLoading();
                            ivPwdSetting.setSelected(false);
                        }
                    });
                }

            }

            @Override
            public void onError(String error) {
                // On an error the switch keeps the off state set before the check.
                dismissLoading();
            }
        });

        // Started without waiting for the certificate check; its result fills loginPwdStatus and
        // the login-password label.
        queryLoginPwdStatus();
    }

    /**
     * Single click handler for every bound control; the view binding wires each id here through a
     * debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.iv_pwd_setting, R.id.iv_sms_setting, R.id.iv_push_setting,
            R.id.ll_modify_certificate_pwd, R.id.ll_reset_certificate_pwd, R.id.tv_logout,
            R.id.ll_login_pwd})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The tap does not flip the switch directly: it checks that the certificate exists,
            // that it has not expired, and the support state, then sets ivPwdSetting to the actual
            // state and lets togglePwdSetting offer the opposite change.
            case R.id.iv_pwd_setting:
                showLoading(false);
                // 判断证书是否存在
                CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                        new CommonCertUtils.CertCheckListener() {
                            @Override
                            public void onCheckPass() {
                                // 证书存在后，判断证书的有效期
                                CommonCertUtils.checkCertTime(user.userUuid, user.entpriseId,
                                        user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
                                            @Override
                                            public void onRemainingTime(long days) {
                                                if (days <= 0) {
                                                    dismissLoading();
                                                    ItsmeToast.showWarning(context, "证书已过期，无法设置免密状态");
                                                } else {
                                                    IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
                                                        @Override
                                                        public void onEnabled() {
                                                            dismissLoading();
                                                            //已开通
                                                            ivPwdSetting.setSelected(true);
                                                            // togglePwdSetting reads this selection, so a
                                                            // selected switch leads to the disable dialog.
                                                            togglePwdSetting();
                                                        }

                                                        @Override
                                                        public void onDisabled() {
                                                            dismissLoading();
                                                            //未开通
                                                            ivPwdSetting.setSelected(false);
                                                            // An unselected switch leads to the enable dialog,
                                                            // which requires a certificate signature.
                                                            togglePwdSetting();
                                                        }

                                                        @Override
                                                        public void onUnavailable(String error) {
                                                            dismissLoading();
                                                            ItsmeToast.showWarning(context, error);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {
                                                dismissLoading();
                                                ItsmeToast.showWarning(context, error);
                                            }
                                        });
                            }

                            @Override
                            public void onCheckComplete() {
                                // Only closes the loading indicator; no navigation or toast
                                // follows on this path.
                                dismissLoading();
                            }

                            @Override
                            public void onCheckError(String error) {
                                dismissLoading();
                                ItsmeToast.showWarning(context, error);
                            }
                        });

                break;
            // SMS needs no permission check; the requested value is the opposite of the switch's
            // current selection.
            case R.id.iv_sms_setting:
                toggleSmsStatus();
                break;
            case R.id.iv_push_setting:
                // Only "1" counts as on, matching the switch, so only then does the tap turn push
                // off without a permission check.
                if (STATUS_ON.equals(user.pushStatus)) {
                    // 当前状态为开启时，直接调用接口
                    togglePushStatus();
                } else {
                    // 当前状态为关闭时，判断系统权限是否为开启
                    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        // With notifications blocked at system level no request is sent; the
                        // dialog cannot be dismissed with back, sends the user to system settings,
                        // and onActivityResult completes the toggle on return.
                        CommonDialog dialog = new CommonDialog(context)
                                .setTitle("请前往【设置】更改通知权限")
                                .setSureText("好的");
                        dialog.setCancelable(false);
                        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                            @Override
                            public void onSure() {
                                // Started for a result so the return arrives in onActivityResult
                                // with REQUEST_NOTIFICATION_SETTING.
                                NotifyUtils.openNotificationSetting(SettingActivity.this, REQUEST_NOTIFICATION_SETTING);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    } else {
                        // 系统通知权限已开启，直接调用接口
                        togglePushStatus();
                    }
                }
                break;
            // Both certificate-password entries require an existing certificate but, unlike the
            // no-password switch, do not check its expiry.
            case R.id.ll_modify_certificate_pwd:
                showLoading(false);
                // 判断证书是否存在
                CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                        new CommonCertUtils.CertCheckListener() {
                            @Override
                            public void onCheckPass() {
                                dismissLoading();
                                ARouter.getInstance().build("/itsme/ChangeCertPasswordActivity").navigation();
                            }

                            @Override
                            public void onCheckComplete() {
                                dismissLoading();
                            }

                            @Override
                            public void onCheckError(String error) {
                                dismissLoading();
                                ItsmeToast.showWarning(context, error);
                            }
                        });
                break;
            case R.id.ll_reset_certificate_pwd:
                showLoading(false);
                // 判断证书是否存在
                CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                        new CommonCertUtils.CertCheckListener() {
                            @Override
                            public void onCheckPass() {
                                dismissLoading();
                                ARouter.getInstance().build("/itsme/ResetCertPasswordOneActivity").navigation();
                            }

                            @Override
                            public void onCheckComplete() {
                                dismissLoading();
                            }

                            @Override
                            public void onCheckError(String error) {
                                dismissLoading();
                                ItsmeToast.showWarning(context, error);
                            }
                        });
                break;
            // Opens the set or modify page depending on the last checkPasswordSetStatus result.
            case R.id.ll_login_pwd:
                openLoginPwdPage();
                break;
            case R.id.tv_logout:
                confirmLogout();
                break;
        }
    }

    /**
     * resultCode and data are not read; only the live permission state decides, so if the user
     * left notifications off nothing is sent and the switch stays off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_NOTIFICATION_SETTING:
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // togglePushStatus derives the new value from the switch, which is still
                    // unselected here, so it requests STATUS_ON.
                    togglePushStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换推送状态，短信状态保持不变
     * 注意：传给接口的值与当前选中状态相反
     */
    private void togglePushStatus() {
        // Example: a selected switch (push on) gives STATUS_OFF and an unselected one gives
        // STATUS_ON; the SMS value is resent unchanged from user because updateNotificationSet
        // takes both values together.
        pushStatus = ivPushSetting.isSelected() ? STATUS_OFF : STATUS_ON;
        smsStatus = user.smsStatus;
        updateSmsPushStatus(pushStatus, smsStatus);
    }

    /**
     * 切换短信状态，推送状态保持不变
     */
    private void toggleSmsStatus() {
        // Mirrors togglePushStatus: push is resent from user and only SMS flips, e.g. an
        // unselected SMS switch requests STATUS_ON.
        pushStatus = user.pushStatus;
        smsStatus = ivSmsSetting.isSelected() ? STATUS_OFF : STATUS_ON;
        updateSmsPushStatus(pushStatus, smsStatus);
    }

    /**
     * 调用接口更新状态
     */
    private void updateSmsPushStatus(String pushStatus, String smsStatus) {
        // Neither the switches nor user change here; statusListener applies both values only on
        // success, so a failed request keeps the old states.
        showLoading();
        ApiManage.getInstance().updateNotificationSet(user.userUuid, pushStatus, smsStatus, statusListener);
    }

    /**
     * 设置免密开关
     */
    private void togglePwdSetting() {
        // The current selection picks the dialog: selected asks to disable with value 2, which
        // needs only the server call; unselected asks to enable with value 1, which first needs a
        // certificate signature.
        if (ivPwdSetting.isSelected()) {
            //开通状态
            CommonDialog dialog = new CommonDialog(context).setTitle("是否关闭免密认证？");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    noPwdLoginStatus = 2;
                    updateNoPwdLoginStatus();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();

        } else {
            //未开通状态
            CommonDialog dialog = new CommonDialog(context).setTitle("是否启用免密认证？");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    dialogInfo = new DialogInfo("正在开通免密认证");
                    //调用证书进行签名
                    showLoading(false);
                    // The base activity's loadingDialog and this attempt's dialogInfo go to
                    // signCert; only after a successful signature is noPwdLoginStatus set to 1 and
                    // sent, while a failure shows the error and sends nothing.
                    CommonSignUtils.signCert(context, user.userUuid, user.entpriseId,
                            user.identityType, "1", 0, loadingDialog,
                            dialogInfo, new CertUtils.CerSignListener() {
                                @Override
                                public void onSuccess(String signature) {
                                    noPwdLoginStatus = 1;
                                    updateNoPwdLoginStatus();
                                }

                                @Override
                                public void onFailure(String error) {
                                    ToastUtil.show2(context, error);
                                }
                            });
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    /**
     * 更新免密状态
     */
    private void updateNoPwdLoginStatus() {
        // noPwdListener reads noPwdLoginStatus again when the response arrives, so the value must
        // stay unchanged until then.
        showLoading();
        ApiManage.getInstance().updateNoPwdLoginSwitch(user.userUuid, noPwdLoginStatus, noPwdListener);
    }

    /**
     * 确认退出
     */
    private void confirmLogout() {
        // Logout runs only after confirmation; cancel does nothing.
        CommonDialog dialog = new CommonDialog(context).setTitle("确定要退出登录吗？")
                .setCancelText(getString(R.string.cancel))
                .setSureText(getString(R.string.confirm));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                requestLogout();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 调用接口退出登录
     */
    private void requestLogout() {
        showLoading();
        // The refresh token is sent with the user id; logoutListener clears local state whatever
        // the server answers.
        ApiManage.getInstance().logout(user.userUuid, user.refreshToken, logoutListener);
    }

    /**
     * 根据免密登录的结果清除本地登录状态
     */
    private void clearLoginState() {
        // Local cleanup depends on loginNoPassword: success calls logoutWithNoPwd, failure calls
        // the plain logout, and both paths end in onLogoutSuccess.
        UserManager.getInstance().loginNoPassword(new UserManager.NoPwdLoginListener() {
            @Override
            public void onSuccess() {
                UserManager.getInstance().logoutWithNoPwd();
                onLogoutSuccess();
            }

            @Override
            public void onFailure(String message) {
                UserManager.getInstance().logout();
                onLogoutSuccess();
            }
        });
    }

    /**
     * Shared end of every logout path: closes loading, unbinds push through PushManager, shows a
     * toast and closes the screen.
     */
    private void onLogoutSuccess() {
        dismissLoading();

        PushManager.getInstance().unbindPush(context);
        ToastUtil.show2(context, "退出成功");
        finish();
    }

    /**
     * Looks the user up again through UserManager and sends only the phone number; the answer is
     * handled by loginPwdStatusListener.
     */
    private void queryLoginPwdStatus() {
        User user = UserManager.getInstance().getCurrentUser();
        showLoading();
        ApiManage.getInstance().checkPasswordSetStatus(user.phoneNumber, loginPwdStatusListener);
    }

    private void openLoginPwdPage() {
        // Null means the status query has not succeeded yet, since a failure leaves it unset, so
        // the tap only shows a toast.
        if (loginPwdStatus == null) {
            ToastUtil.show2(context, "查询用户密码状态失败，请稍后再试");
            return;
        }

        // setstatus 1 leads to the modify page; any other value leads to the set page with type 2.
        if (1 == loginPwdStatus.setstatus) {
            // 进入修改登录密码页面
            ARouter.getInstance().build("/itsme/ModifyLoginPwdActivity")
                    .navigation();
        } else {
            // 进入设置登录密码页面
            ARouter.getInstance().build("/itsme/SetLoginPwdActivity").withInt("type", 2)
                    .navigation();
        }
    }

    /**
     * Cancels all four request listeners and then unregisters from EventBus, undoing the
     * registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutListener.cancel();
        noPwdListener.cancel();
        statusListener.cancel();
        loginPwdStatusListener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Handles events posted through EventBusManager: code 16 turns the no-password switch off
     * without a server call or saving the user, code 31 repeats the login-password query, and
     * other codes are ignored.
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case 16:
                ivPwdSetting.setSelected(false);
                break;
            case 31:
                // 重新获取登录密码状态
                queryLoginPwdStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Commits pushStatus and smsStatus to user, saves it, and redraws both switches from the
     * committed values; on failure or error only a warning is shown, so the switches keep their
     * previous states.
     */
    private RxResultListener<Object> statusListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object t) {
            dismissLoading();
            // 更新user信息
            user.pushStatus = pushStatus;
            user.smsStatus = smsStatus;

            UserManager.getInstance().saveUser(user);
            ivSmsSetting.setSelected(STATUS_ON.equals(smsStatus));
            ivPushSetting.setSelected(STATUS_ON.equals(pushStatus));
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Stores the status for openLoginPwdPage and picks the label text; on failure or error
     * loginPwdStatus keeps its previous value, null on first load, and no message is shown.
     */
    private RxResultListener<CheckLoginPwdStatus> loginPwdStatusListener = new RxResultListener<CheckLoginPwdStatus>() {
        @Override
        public void onSuccess(String code, String msg, CheckLoginPwdStatus status) {
            dismissLoading();
            loginPwdStatus = status;
            tvLoginPwd.setText(1 == status.setstatus
                    ? getString(R.string.modify_login_pwd)
                    : getString(R.string.set_login_pwd));
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
        }
    };

    /**
     * 更新免密状态
     */
    private RxResultListener<Object> noPwdListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object t) {
            dismissLoading();
            // Stored as a string, so 1 becomes "1", the form loadData compares against; the switch
            // then follows the requested value.
            user.noPwdLoginStatus = String.valueOf(noPwdLoginStatus);
            UserManager.getInstance().saveUser(user);
            // 更新页面样式
            if (noPwdLoginStatus == 1) {
                ivPwdSetting.setSelected(true);
            } else {
                ivPwdSetting.setSelected(false);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 退出登录
     */
    private RxResultListener<Object> logoutListener = new RxResultListener<Object>() {
        // Success, failure and error all call clearLoginState, so local logout proceeds even when
        // the server call fails.
        @Override
        public void onSuccess(String code, String msg, Object t) {
            clearLoginState();
        }

        @Override
        public void onFailure(String code, String msg) {
            clearLoginState();
        }

        @Override
        public void onError(Throwable e) {
            clearLoginState();
        }
    };

}
