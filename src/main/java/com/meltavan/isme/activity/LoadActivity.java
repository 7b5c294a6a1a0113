/*
 * Startup screen that gates entry to the app. loadData marks the app as initialised and asks for
 * storage and phone-state permissions through LoadActivityPermissionsDispatcher. Only once they
 * are granted does initCer set up the signing manager and check the stored login. A stored user
 * with both a uuid and a token is checked against the server with short timeouts, and the answer
 * picks the main page, the no-password login page or the login page. Every route is opened by
 * navigateTo one second later, after which this screen finishes.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meltavan.cloudsign.CersManager;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.system.AndSystem;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.apientity.TokenExpireEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.AppApplication;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页
 */
@Route(path = "/itsme/LoadActivity")
@RuntimePermissions
public class LoadActivity extends BaseActivity {

    private Context context = this;
    /**
     * Request code for the system settings screen; onActivityResult matches on it to run the
     * permission check again.
     */
    private static final int REQUEST_CODE_SETTINGS = 1;
    /**
     * Delay in milliseconds before each navigation in navigateTo.
     */
    private static final int DELAY_MILLIS = 1000;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_load;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        //已初始化
        SharedPreferencesUtil.getInstance().putInt("pref_isinit", 1);
        AppApplication.initCount = 1;
        // Runs initCer directly, shows the rationale, or asks the system. The system's
        // answer returns through onRequestPermissionsResult.
        LoadActivityPermissionsDispatcher.initCerWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required. Without it, the dispatcher never calls initCer or
        // onPermissionDenied after the system prompt.
        LoadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void initCer() {
        //初始化签章
        CersManager.getInstance().initCerManager(context);
        CersManager.getInstance().initCer();
        // The login state is checked only after the permissions are granted and the signing
        // manager is set up.
        checkLoginStatus();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showRationaleDialog(final PermissionRequest request) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage("需要储存和获取手机状态权限才能继续使用");
        // Accepting re-issues the system request through request.proceed; declining exits the
        // whole app.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //设置权限继续
                request.proceed();
            }

        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //退出应用
                AppActivityManager.getInstance().exitApp(getApplicationContext());
            }

        });
        // The dialog is not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Reached when the system request comes back with any permission refused, or through the
     * request object's cancel.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage("需要储存和获取手机状态权限才能继续使用");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //打开权限设置页
                goToAppSettings();
            }

        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //退出应用
                AppActivityManager.getInstance().exitApp(getApplicationContext());
            }

        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Returning from settings re-runs the full check whatever the result code, so the
            // permissions are checked afresh and the same three dispatcher branches apply.
            case REQUEST_CODE_SETTINGS:
                LoadActivityPermissionsDispatcher.initCerWithPermissionCheck(this);
                break;
        }
    }

    private void goToAppSettings() {
        AndSystem.with(this).setting().start(REQUEST_CODE_SETTINGS);
    }

    private void checkLoginStatus() {
        User user = UserManager.getInstance().getCurrentUser();
        // A user object alone is not enough. Both uuid and token must be non-empty, otherwise the
        // login page opens.
        if (user != null && !StringUtils.isEmpty(user.userUuid) && !StringUtils.isEmpty(user.token)) {

            // The token check uses 3000 ms timeouts instead of the usual 60000 ms. Every
            // tokenListener callback restores the longer values.
            setShortTimeouts();
            // CheckMapFunction.enabled is off only while the token check is pending. Each
            // tokenListener callback sets it back to true before navigating.
            CheckMapFunction.enabled = false;
            ApiManage.getInstance().getTokenExpireTime(user.token, tokenListener);
        } else {
            navigateTo("/itsme/LoginActivity");
        }
    }

    private RxResultListener<TokenExpireEntity> tokenListener = new RxResultListener<TokenExpireEntity>() {
        @Override
        public void onSuccess(String code, String msg, TokenExpireEntity obj) {
            User user = UserManager.getInstance().getCurrentUser();
            CheckMapFunction.enabled = true;
            setLongTimeouts();
            // Registers the stored token as the access_token extra parameter in the HTTP config.
            HttpConfigManager.getInstance().putExtraParam("access_token", user.token);
            PushManager.getInstance().bindUser(context, user);
            UserManager.getInstance().resetCertPath(context);
            navigateTo("/itsme/MainActivity");
        }

        @Override
        public void onFailure(String errCode, String msg) {
            CheckMapFunction.enabled = true;
            // Only error code "1004" leads to the no-password login attempt; any other failure
            // code goes to the login page.
            if ("1004".equals(errCode)) {
                setLongTimeouts();
                handleNoPwdLogin();
            } else {
                setLongTimeouts();
                navigateTo("/itsme/LoginActivity");
            }
        }

        @Override
        public void onError(Throwable e) {
            CheckMapFunction.enabled = true;
            setLongTimeouts();
            navigateTo("/itsme/LoginActivity");
        }
    };


    private void handleNoPwdLogin() {
        // The no-password login result chooses the next page: success opens LoginNoPwdActivity,
        // and failure opens the login page.
        UserManager.getInstance().loginNoPassword(new UserManager.NoPwdLoginListener() {
            @Override
            public void onSuccess() {

                navigateTo("/itsme/LoginNoPwdActivity");
            }

            @Override
            public void onFailure(String errMsg) {

                navigateTo("/itsme/LoginActivity");
            }
        });
    }

    private void navigateTo(final String path) {
        // Uses the handler inherited from BaseActivity. With DELAY_MILLIS at 1000, the target
        // opens about one second after the decision, and finish removes this screen from the back
        // stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build(path).navigation();
                finish();
            }
        }, DELAY_MILLIS);
    }

    /**
     * 设置短超时时间，用于检测 token 是否过期的接口
     */
    private void setShortTimeouts() {
        HttpConfigManager.getInstance().setConnectTimeout(3000L);
        HttpConfigManager.getInstance().setReadTimeout(3000L);
        HttpConfigManager.getInstance().setWriteTimeout(3000L);
        // Both timeout setters also turn debug on.
        HttpConfigManager.getInstance().setDebug(true);
    }

    /**
     * 设置长超时时间，用于正常超时时间（1分钟）
     */
    private void setLongTimeouts() {
        HttpConfigManager.getInstance().setConnectTimeout(60000L);
        HttpConfigManager.getInstance().setReadTimeout(60000L);
        HttpConfigManager.getInstance().setWriteTimeout(60000L);
        HttpConfigManager.getInstance().setDebug(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tokenListener when the screen is destroyed, since its callbacks navigate and
        // change shared HTTP settings.
        tokenListener.cancel();
    }
}
