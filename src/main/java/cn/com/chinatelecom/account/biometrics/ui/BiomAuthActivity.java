/*
 * Runs the biometric login page. onCreate reads the launcher's config, inflates its layout and
 * binds the configured views, and it starts IFAA authentication at once when a session is already
 * ready. Tapping the icon or the action text first checks privacy consent. It then uses the stored
 * session, or fetches one through ApiManager before authenticating. Each final outcome goes to
 * BiomSessionHelper.deliverResult and to ReportCache under this page's request id. A static
 * instance lets the launcher finish the page, and a broadcast receiver shows the access token when
 * the pre-auth action arrives.
 */
package cn.com.chinatelecom.account.biometrics.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.api.SessionCallback;
import cn.com.chinatelecom.account.api.report.ReportCache;
import cn.com.chinatelecom.account.api.report.ReportUtils;
import cn.com.chinatelecom.account.api.report.RequestInfo;
import cn.com.chinatelecom.account.api.report.ResultFactory;
import cn.com.chinatelecom.account.biometrics.R;
import cn.com.chinatelecom.account.biometrics.auth.AuthCallback;
import cn.com.chinatelecom.account.biometrics.auth.AuthResult;
import cn.com.chinatelecom.account.biometrics.auth.BiomAuthLauncher;
import cn.com.chinatelecom.account.biometrics.auth.BiomSessionHelper;
import cn.com.chinatelecom.account.biometrics.auth.IfaaAuthenticator;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.core.SdkManager;
import cn.com.chinatelecom.account.sdk.ui.PrivacyClickSpan;
import cn.com.chinatelecom.account.sdk.ui.PrivacyDialog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生物识别功能的主界面Activity，负责管理认证交互流程及界面展示
 */
public final class BiomAuthActivity extends Activity {

    private static final String tag = BiomAuthActivity.class.getSimpleName();

    /**
     * 当前Activity的单例实例（线程安全访问）
     */
    private static BiomAuthActivity instance = null;

    /**
     * 用户认证状态接收器，用于处理认证广播
     */
    private StatusReceiver receiver = null;

    private ImageView iconView;

    private TextView titleView;

    private TextView statusView;

    private ImageView mainIcon;

    private TextView actionView;

    private TextView helpView;

    private CheckBox agreeCheckBox;

    private TextView privacyView;

    private View customButton1;

    private View customButton2;

    private View customButton3;

    private View customButton4;

    private View customButton5;

    /**
     * 当前认证类型（指纹或人脸）
     */
    private int authType;

    /**
     * 认证界面配置参数
     */
    private AuthPageConfig config;

    /**
     * Set to a new id in onCreate; every deliverResult and report call on this page uses it.
     */
    private String requestId = "";

    private SdkManager sdkInstance = null;

    private int iconResId = 0;

    private String titleText;

    private String actionText;

    private String[] permissions = new String[] { "android.permission.CAMERA" };

    private List<String> pendingPermissions = new ArrayList();

    /**
     * Attached to the other-login-way view, it delivers the switch-login result instead of
     * authenticating.
     */
    private View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String authInfo = ResultFactory.switchLoginResult();
            BiomSessionHelper.deliverResult(BiomAuthActivity.this, authInfo, BiomAuthActivity.this.requestId);
        }
    };

    /**
     * The order of checks matters: an unticked consent box always opens the privacy dialog first,
     * and a missing checkbox skips that check. With consent given, a ready session goes straight
     * to IFAA; otherwise a session is fetched first.
     */
    private View.OnClickListener authClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BiomAuthActivity.this.agreeCheckBox != null && !BiomAuthActivity.this.agreeCheckBox.isChecked()) {
                BiomAuthActivity.this.showPrivacyDialog();
            } else if (BiomSessionHelper.isSessionReady()) {
                BiomAuthActivity.this.startIfaaAuth();
            } else {
                BiomAuthActivity.this.startRemoteAuth();
            }
        }
    };

    /**
     * The back arrow and the system back key share this cancel path.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BiomAuthActivity.this.returnCancelResult();
        }
    };

    /**
     * Listens for the pre-auth action set up in registerStatusReceiver and writes the access token
     * into the view bound from getDesensPhoneId. Without a token, the view is left unchanged.
     */
    class StatusReceiver extends BroadcastReceiver {

        private StatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiomSessionHelper.getAccessToken() != null) {
                BiomAuthActivity.this.statusView.setText(BiomSessionHelper.getAccessToken());
            }

        }
    }

    /**
     * Synchronized on the class, the same lock that onCreate and finishActivity hold when writing
     * instance.
     */
    public static synchronized BiomAuthActivity getInstance() {
        return instance;
    }

    /**
     * Each of the five slots is bound only when both an id and a listener are configured; a zero
     * id or a null listener leaves that field null.
     */
    private void bindCustomViews(Activity activity) {
        // 绑定自定义按鈕1点击事件（如果配置了）
        if (config.getCustomView1Id() != 0 && config.getCustomView1Listener() != null) {
            // findViewById results are used without a null check, so each configured id must exist
            // in the layout from config.getBiomAuthActivityLayoutId().
            this.customButton1 = activity.findViewById(config.getCustomView1Id());
            this.customButton1.setOnClickListener(config.getCustomView1Listener());
        }

        // 绑定自定义按鈕2点击事件（如果配置了）
        if (config.getCustomView2Id() != 0 && config.getCustomView2Listener() != null) {
            this.customButton2 = activity.findViewById(config.getCustomView2Id());
            this.customButton2.setOnClickListener(config.getCustomView2Listener());
        }

        // 绑定自定义按鈕3点击事件（如果配置了）
        if (config.getCustomView3Id() != 0 && config.getCustomView3Listener() != null) {
            this.customButton3 = activity.findViewById(config.getCustomView3Id());
            this.customButton3.setOnClickListener(config.getCustomView3Listener());
        }

        // 绑定自定义按鈕4点击事件（如果配置了）
        if (config.getCustomView4Id() != 0 && config.getCustomView4Listener() != null) {
            this.customButton4 = activity.findViewById(config.getCustomView4Id());
            this.customButton4.setOnClickListener(config.getCustomView4Listener());
        }

        // 绑定自定义按鈕5点击事件（如果配置了）
        if (config.getCustomView5Id() != 0 && config.getCustomView5Listener() != null) {
            this.customButton5 = activity.findViewById(config.getCustomView5Id());
            this.customButton5.setOnClickListener(config.getCustomView5Listener());
        }

    }

    /**
     * Called from updateViews during onCreate and again after permissions are granted. When a
     * pre-auth session is already ready, it shows the token and starts IFAA without waiting for a
     * tap.
     */
    private void refreshSession() {
        if (BiomSessionHelper.isSessionReady()) {
            // 如果访问令牌存在，更新UI展示
            if (BiomSessionHelper.getAccessToken() != null) {
                this.statusView.setText(BiomSessionHelper.getAccessToken());
            }

            // 启动Ifaa认证流程
            this.startIfaaAuth();
        }

    }

    /**
     * 隐藏加载中提示
     */
    private void hideLoading() {
        LoadingDialog2.dismissLoading();
    }

    /**
     * 显示加载中提示
     */
    private void showLoading() {
        // LoadingDialog2 keeps one static dialog, so showing it again replaces any earlier one.
        LoadingDialog2.show(this);
    }

    /**
     * 启动Ifaa生物识别认证流程
     */
    private void startIfaaAuth() {
        // 获取认证所需数据
        String authData = BiomSessionHelper.getAuthData();
        // Without IFAA auth data in the session, nothing happens and no result is delivered.
        if (authData != null) {
            // 创建认证器并启动认证流程
            IfaaAuthenticator authenticator = new IfaaAuthenticator();
            // IFAA runs with this page's authType and uses the session's auth data as the auth
            // code.
            authenticator.authenticate(this, this.authType, authData, new AuthCallback() {
                @Override
                public void onResult(AuthResult authResult) {
                    try {
                        // Codes come from IfaaAuthenticator.toAuthResult: 0 is success and
                        // anything else except 80412 is a failure. 80412 is a user cancel that is
                        // only logged, with no result delivered or reported, so the user can tap
                        // again.
                        if (authResult.code == 0) {
                            // 认证成功处理
                            String authInfo = BiomSessionHelper.getResultJson();
                            // The session's result JSON becomes the success payload, with the IFAA
                            // message added under ifaaMsg.
                            JSONObject resultJson = new JSONObject(authInfo);
                            resultJson.put("ifaaMsg", authResult.message);
                            // 传递认证结果
                            BiomSessionHelper.deliverResult(BiomAuthActivity.this, resultJson.toString(), BiomAuthActivity.this.requestId);
                            // 生成报告数据
                            ReportCache.entryFor(requestId).setState(ReportUtils.STATE_FINISHED);
                            // Each terminal branch makes the same three report calls in this
                            // order: mark the entry finished, record the result JSON, then
                            // schedule pending reports.
                            ReportCache.handleResult(requestId, resultJson, "");
                            ReportCache.schedulePending(requestId);
                        } else if (authResult.code == 80412) {
                            // 用户取消了认证
                            Log.i(BiomAuthActivity.tag, "Cancel the certification");
                        } else {
                            // 认证失败处理
                            BiomSessionHelper.deliverResult(BiomAuthActivity.this, ResultFactory.create(authResult.code, authResult.message), BiomAuthActivity.this.requestId);
                            // 生成报告数据
                            ReportCache.entryFor(requestId).setState(ReportUtils.STATE_FINISHED);
                            // The failure payload is built from the same code and message for the
                            // report as for the listener.
                            ReportCache.handleResult(requestId, new JSONObject(ResultFactory.create(authResult.code, authResult.message)), "");
                            ReportCache.schedulePending(requestId);
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        }
    }

    /**
     * 启动远程认证流程
     */
    private void startRemoteAuth() {
        // The loading dialog is hidden when a response arrives while the activity is not
        // finishing, and when the activity is destroyed.
        this.showLoading();
        // 调用远程认证接口
        ApiManager.getInstance().requestAuth(null, this.authType, new SessionCallback() {
            @Override
            public void onResult(String response) {
                try {
                    // A response that arrives after the page has started finishing is ignored,
                    // which leaves the loading dialog to onDestroy.
                    if (!BiomAuthActivity.this.isFinishing()) {
                        // 隐藏加载中提示
                        BiomAuthActivity.this.hideLoading();
                        // 初始化认证会话
                        BiomSessionHelper.initSession(response, null);
                        // initSession runs with no callback, so readiness is checked right after
                        // parsing. A nonzero result code sends the raw server response to the
                        // listener as the error.
                        if (BiomSessionHelper.isSessionReady()) {
                            // 会话就绪，可以启动本地认证
                            BiomAuthActivity.this.startIfaaAuth();
                        } else {
                            // 会话异常，返回错误结果
                            BiomSessionHelper.deliverResult(BiomAuthActivity.this, response, BiomAuthActivity.this.requestId);
                            // 生成报告数据
                            ReportCache.entryFor(requestId).setState(ReportUtils.STATE_FINISHED);
                            // deliverResult has already posted the result, so a non-JSON response
                            // that throws here skips only the reporting steps.
                            ReportCache.handleResult(requestId, new JSONObject(response), "");
                            ReportCache.schedulePending(requestId);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }

    /**
     * 返回用户取消认证的结果
     */
    private void returnCancelResult() {
        // ResultFactory.cancelResult supplies the payload; deliverResult posts it after 50 ms and
        // then clears the session.
        BiomSessionHelper.deliverResult(this, ResultFactory.cancelResult(), this.requestId);
    }

    /**
     * 注册认证状态接收器
     */
    private void registerStatusReceiver() {
        try {
            // 创建广播过滤器
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.com.chinatelecom.account.sdk.preAuth.Action");
            // 初始化接收器并注册
            this.receiver = new StatusReceiver();
            // receiver is kept in a field so that unregisterStatusReceiver can remove it in
            // onDestroy.
            this.registerReceiver(this.receiver, filter);
        } catch (Throwable t) {
            // A failed registration is printed and leaves the page without token updates from
            // broadcasts.
            ThrowableExtension.printStackTrace(t);
        }

    }

    /**
     * 注销认证状态接收器
     */
    private void unregisterStatusReceiver() {
        try {
            // 如果存在接收器，注销之
            if (this.receiver != null) {
                // If registration threw, receiver is already set and unregisterReceiver throws as
                // well; the catch absorbs that.
                this.unregisterReceiver(this.receiver);
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }

    }

    /**
     * 为隐私协议文本的第5到18个字符设置可点击链接
     */
    private void setupPrivacyLink() {
        try {
            CharSequence originText = this.privacyView.getText();
            int totalLength = originText.length();
            // The span covers indexes 5 to 17, ending before index 18, so shorter text gets no
            // link. For example, a 20-character text gets the link on its characters 6 through 18.
            if (totalLength >= 18) {
                // The view's tag is passed to the click span as a String; a tag of another type
                // throws, and the catch leaves the text unchanged.
                String linkTag = (String) this.privacyView.getTag();
                SpannableStringBuilder style = new SpannableStringBuilder(originText);

                // The agreement link follows the session's carrier through
                // BiomSessionHelper.getCarrierValue.
                style.setSpan(new PrivacyClickSpan(this, BiomSessionHelper.getCarrierValue(null), "", 0, linkTag), 5, 18, 33);

                // 设置链接后的文本
                this.privacyView.setText(style);
                // 设置点击链接的响应
                this.privacyView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the tap background on the link.
                this.privacyView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Needs config and authType set and setContentView done. Every id from config must exist in
     * the layout, because listeners are attached without null checks.
     */
    public void bindViews() {
        this.iconView = (ImageView) this.findViewById(config.getNavGobackId());
        this.titleView = (TextView) this.findViewById(config.getTitleTextId());
        this.statusView = (TextView) this.findViewById(config.getDesensPhoneId());
        this.mainIcon = (ImageView) this.findViewById(config.getLoginIconId());
        this.actionView = (TextView) this.findViewById(config.getLoginTextId());
        this.helpView = (TextView) this.findViewById(config.getOtherLoginWayId());
        this.agreeCheckBox = (CheckBox) this.findViewById(config.getPrivacyCheckboxId());
        this.privacyView = (TextView) this.findViewById(config.getPrivacyTextId());
        // 设置点击事件
        this.iconView.setOnClickListener(this.backClickListener);
        this.mainIcon.setOnClickListener(this.authClickListener);
        this.actionView.setOnClickListener(this.authClickListener);
        this.helpView.setOnClickListener(this.resultClickListener);
        // Any authType other than FINGERPRINT, including the default 0 from a missing intent
        // extra, selects the face title, icon and text.
        this.titleText = (authType == AuthTypes.FINGERPRINT ? config.getFingerprintTitle() : config.getFaceTitle());
        this.iconResId = (authType == AuthTypes.FINGERPRINT ? config.getFingerprintIcon() : config.getFaceIcon());
        this.actionText = (authType == AuthTypes.FINGERPRINT ? config.getFingerprintText() : config.getFaceText());
    }

    /**
     * Both branches apply the text and icon chosen in bindViews and then call refreshSession,
     * which may start authentication before setupPrivacyLink runs.
     */
    public void updateViews() {
        if (this.authType == AuthTypes.FINGERPRINT) {
            this.mainIcon.setImageResource(iconResId);
            this.actionView.setText(actionText);
            this.titleView.setText(titleText);
            refreshSession();
        } else {
            this.mainIcon.setImageResource(iconResId);
            this.actionView.setText(actionText);
            this.titleView.setText(titleText);
            refreshSession();
        }

        this.setupPrivacyLink();
    }

    /**
     * Acts on the static instance rather than this, and nulls it after finish so that a second
     * call does nothing. An instance that is already finishing is left as it is.
     */
    public void finishActivity() {
        ApiManager.log(tag, "finishActivity");
        synchronized (BiomAuthActivity.class) {
            if (instance != null && !instance.isFinishing()) {
                instance.finish();
                instance = null;
            }

        }

    }

    /**
     * 显示隐私政策协议同意弹窗
     */
    public void showPrivacyDialog() {
        // Confirming ticks the consent box and then repeats authClickListener's session choice, so
        // authentication starts without another tap.
        final PrivacyDialog dialog = new PrivacyDialog(this, R.style.CtAuthDialog);
        dialog.setOnConfirmListener(new PrivacyDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 用户同意后勾选协议并继续认证
                BiomAuthActivity.this.agreeCheckBox.setChecked(true);
                if (BiomSessionHelper.isSessionReady()) {
                    BiomAuthActivity.this.startIfaaAuth();
                } else {
                    BiomAuthActivity.this.startRemoteAuth();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        this.returnCancelResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (BiomAuthActivity.class) {
            // instance is set before any early return so that finishActivity can find this page
            // when the config or layout is missing.
            instance = this;
        }

        // 获取认证配置
        config = BiomAuthLauncher.getConfig();
        // 如果未提供配置，结束活动
        if (config == null) {
            // With no launcher config there is no layout or set of view ids, so the page closes at
            // once.
            this.finishActivity();
            return;
        }

        // 获取布局资源ID
        int layoutResId = this.config.getBiomAuthActivityLayoutId();
        // 如果未提供布局资源ID，结束活动
        if (layoutResId == 0) {
            this.finishActivity();
            return;
        }

        // authType comes from BiomAuthLauncher.launch; a missing extra reads as 0.
        authType = this.getIntent().getIntExtra("authType", 0);
        // A fresh request id for each page ties together the SDK preparation, the delivered
        // results and the report entry.
        this.requestId = RequestInfo.newRequestId();
        String refer = RequestInfo.getRefer(this);
        this.sdkInstance = SdkManager.getInstance();
        this.sdkInstance.prepare(this, false, this.requestId);
        // 设置活动内容视图
        this.setContentView(layoutResId);
        // 绑定视图元素
        this.bindViews();
        // 绑定自定义视图
        this.bindCustomViews(this);
        // 更新视图元素
        this.updateViews();
        // 注册认证状态接收器
        this.registerStatusReceiver();
        // The report entry is tagged as a BiomLogin with its referrer and network type, and the
        // same requestId keys the later result reports.
        ReportCache.entryFor(requestId).setRefer(refer).setLoginType("BiomLogin").setNetType(ReportUtils.getNetType(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销认证状态接收器
        this.unregisterStatusReceiver();
        // Hiding the loading dialog here drops LoadingDialog2's static reference to a dialog built
        // on this activity.
        this.hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the only one handled, and each denied entry (-1, PERMISSION_DENIED)
        // shows a toast naming its permission. An empty grantResults leaves allGranted true, so
        // refreshSession still runs.
        if (requestCode == 1) {
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    Toast.makeText(this, permissions[i] + "权限被拒绝了，请手动添加", Toast.LENGTH_SHORT).show();
                    allGranted = false;
                } else {
                    allGranted = allGranted && true;
                }
            }
            if (allGranted) {
                this.refreshSession();
            }
        }
    }
}
