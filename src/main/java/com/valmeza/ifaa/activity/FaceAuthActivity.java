/*
 * Shows a face authentication dialog and mirrors the progress of a face-auth flow that runs
 * elsewhere. start2 stores the register handler, fallback handler and result callback in static
 * fields, launches the activity only for STATUS_WAITING_FOR_INPUT, and on every call broadcasts
 * the status ordinal with a per-process token. The inner receiver, registered in onCreate and
 * unregistered in onDestroy, turns each status into title text, animations and button changes. It
 * also counts failures in failCount and, on final outcomes, reports an IFAAResult and a status to
 * the stored callback and finishes. Cancel, back and fallback taps go through ifaaCancel and the
 * same callback.
 */
package com.valmeza.ifaa.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.R;
import com.valmeza.ifaa.auth.AuthHandler;
import com.valmeza.ifaa.auth.IfaaAuthProcessor;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.views.FaceAuthSuccessView;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class FaceAuthActivity extends Activity implements View.OnClickListener {

    private TextView cancelButton;
    private TextView fallbackButton;
    private LinearLayout fallbackLayout;
    private LinearLayout faceAuthLayout;
    private BroadcastReceiver statusReceiver;
    private TextView titleView;
    private String reasonTitle;// TitleView显示内容，由外部客户端传入
    private String fallbackTitle;// fallbackButton显示内容，由外部客户端传入
    /**
     * Chooses what a retry tap resumes: registerHandler when true, fallbackHandler when false. It
     * also makes a repeated timeout finish with a failure instead of offering the fallback title.
     */
    private boolean registerStatus = false;
    private FaceAuthSuccessView successView;
    private ImageView faceImage;
    /**
     * Counts the RESULT_TIMEOUT and RESULT_FAIL statuses received. At 0 the next failure offers a
     * retry, and onClick treats values up to 1 as retry and anything higher as fallback.
     */
    private int failCount = 0;
    /**
     * Set once success is shown, so the back key no longer cancels while the success animation
     * plays.
     */
    private boolean authSucceeded = false;
    /**
     * The handlers and the callback are static and assigned by start2, so start2 must run before
     * any tap or status reaches this activity; each call replaces the previous values.
     */
    private static AuthHandler fallbackHandler = null;
    private static IfaaAuthProcessor registerHandler;
    /**
     * The smaller side of successView in pixels, captured when the window gains focus; half of it
     * is passed to playSuccess.
     */
    private static int viewSize;

    /**
     * Per-process value attached to status broadcasts; the receiver ignores broadcasts without it.
     */
    private static final String STATUS_TOKEN = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Debug.stopMethodTracing();
        // Listens only for this activity's status action; the matching unregister is in onDestroy,
        // so each instance registers and removes exactly one receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmeza.etas.activity.FaceAuthActivity_status_action");
        statusReceiver = new FaceAuthStatusReceiver(this);
        registerReceiver(statusReceiver, intentFilter);

        Intent intent = getIntent();
        // These extras are put by start2. A missing registerStatus defaults to false, so retries
        // then resume fallbackHandler.
        this.reasonTitle = intent.getStringExtra("reasonTitle");
        this.fallbackTitle = intent.getStringExtra("fallbackTitle");
        this.registerStatus = intent.getBooleanExtra("registerStatus", false);

        setContentView(R.layout.activity_face_auth);
        this.titleView = ((TextView) findViewById(R.id.tv_reasion_title));
        this.titleView.setText(this.reasonTitle);

        successView = (FaceAuthSuccessView) findViewById(R.id.success_view);
        faceImage = (ImageView) findViewById(R.id.face_image);
        faceAuthLayout = (LinearLayout) findViewById(R.id.ll_face_auth);
        fallbackLayout = (LinearLayout) findViewById(R.id.ll_fallback);

        this.cancelButton = ((TextView) findViewById(R.id.tv_cancle));
        this.cancelButton.setOnClickListener(this);

        fallbackButton = (TextView) findViewById(R.id.tv_fallback);
        fallbackButton.setOnClickListener(this);
        TextView poweredByView = (TextView) findViewById(R.id.tvPoweredByIfaa);
        if(IFAABaseInfo.showPowerByIfaaTv) {
            poweredByView.setVisibility(View.VISIBLE);
        }else {
            poweredByView.setVisibility(View.GONE);
        }

        // The face animation starts at once; onClick restarts it on each retry because failure
        // branches replace it with a shake.
        startFaceAnimation();
    }

    /**
     * Called for each status change. It starts the activity only for STATUS_WAITING_FOR_INPUT;
     * every other status, for example STATUS_NO_MATCH, is only broadcast, and the receiver changes
     * the title to the retry text.
     */
    public static void start2(boolean registerStatusTemp, IfaaAuthProcessor registerHandlerTemp,
                              AuthHandler fallbackHandlerTemp, IFAABaseInfo ifaaBaseInfo, AuthStatusCode status,
                              IFAACallback ifaaCallback) {
        Context context = ifaaBaseInfo.getContext().getApplicationContext();
        fallbackHandler = fallbackHandlerTemp;
        registerHandler = registerHandlerTemp;
        callback = ifaaCallback;
        if(status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
            Intent intent = new Intent();
            intent.setClass(context, FaceAuthActivity.class);
            // Needed because the activity is started from the application context rather than from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reasonTitle", ifaaBaseInfo.getReasionTitle());
            intent.putExtra("fallbackTitle", ifaaBaseInfo.getFallbackTitle());
            intent.putExtra("registerStatus", registerStatusTemp);
            context.startActivity(intent);
        }
        // Only the ordinal travels, so sender and receiver depend on the same AuthStatusCode
        // declaration order.
        int temp = status.ordinal();
        Intent intentdata = new Intent("com.valmeza.etas.activity.FaceAuthActivity_status_action");
        intentdata.putExtra("com.valmeza.etas.activity.FaceAuthActivity_status_value", temp);
        // The package restriction keeps delivery inside this app, and the receiver drops any
        // broadcast whose token differs from this process's STATUS_TOKEN.
        intentdata.putExtra("com.valmeza.etas.activity.FaceAuthActivity_status_token", STATUS_TOKEN);
        intentdata.setPackage(context.getPackageName());
        context.sendBroadcast(intentdata);
    }

    private static IFAACallback callback=null;
    @Override
    public void onClick(View v) {
        if(v.getId() == this.cancelButton.getId()) {
            this.cancelAuth();
        }else if(v.getId()==this.fallbackButton.getId()) {
            // Worked example: the first failure sets the button to the retry text and raises
            // failCount to 1, so a tap here retries. A second failure with a fallback title shows
            // that title and raises failCount to 2, so a tap takes the else branch.
            if(failCount <= 1) {
                startFaceAnimation();
                if (registerStatus) {
                    registerHandler.resumeProcessing();
                }else {
                    fallbackHandler.resumeAuth();
                }
            }else {
                // The fallback path cancels face auth, reports result "16" followed by
                // RESULT_FALLBACK, then closes.
                IFAAManager.ifaaCancel(FaceAuthActivity.this,IFAAAuthTypeEnum.AUTHTYPE_FACE);
                MyLog.debug("\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88\u5e76\u8df3\u8f6c\u5230\u5176\u4ed6\u64cd\u4f5c");
                IFAAResult ifaaRet = new IFAAResult("16",
                        "\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88\u5e76\u8df3\u8f6c\u5230\u5176\u4ed6\u64cd\u4f5c");
                callback.onResult(ifaaRet);
                callback.onStatus(AuthStatusCode.RESULT_FALLBACK);

                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after success; in the cancel paths ifaaCancel has
        // already been called once before finish.
        IFAAManager.ifaaCancel(FaceAuthActivity.this,IFAAAuthTypeEnum.AUTHTYPE_FACE);
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Width and height are read here because they are known only after layout. For
            // example, a 300x200 view gives viewSize 200, and playSuccess later gets 100.
            viewSize = Math.min(successView.getWidth(), successView.getHeight());
        }
    }

    /**
     * Shared by the cancel button and the back key: it cancels face auth, reports result "12" and
     * RESULT_CANCELED, then finishes.
     */
    private void cancelAuth() {
        IFAAManager.ifaaCancel(FaceAuthActivity.this,IFAAAuthTypeEnum.AUTHTYPE_FACE);

        MyLog.debug("\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88");
        IFAAResult ifaaRet = new IFAAResult("12",
                "\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88");
        callback.onResult(ifaaRet);
        callback.onStatus(AuthStatusCode.RESULT_CANCELED);
        finish();
    }

    private void startFaceAnimation() {
        Animation anim = AnimationUtils.loadAnimation(FaceAuthActivity.this,R.anim.face_auth_anim);
        faceImage.startAnimation(anim);
    }

    /**
     * Inner, non-static class: besides the weak reference it reads and writes the enclosing
     * activity's failCount, authSucceeded, registerStatus, fallbackTitle and callback, and calls
     * its finish directly.
     */
    public final class FaceAuthStatusReceiver extends BroadcastReceiver {

        private WeakReference<FaceAuthActivity> activityRef = null;

        public FaceAuthStatusReceiver(FaceAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!STATUS_TOKEN.equals(intent.getStringExtra("com.valmeza.etas.activity.FaceAuthActivity_status_token"))) {
                return;
            }
            FaceAuthActivity activity = activityRef.get();
            if (activity != null) {
                // A broadcast with the token but no value defaults to RESULT_COMPLETED, which
                // reaches the last branch and changes nothing.
                int status = intent
                        .getIntExtra(
                                "com.valmeza.etas.activity.FaceAuthActivity_status_value",
                                AuthStatusCode.RESULT_COMPLETED
                                        .ordinal());
                if(status == AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {
                    activity.titleView.setText(R.string.ifaa_face_dialog_title);
                } else if (status == AuthStatusCode.STATUS_NO_MATCH
                        .ordinal()) {
                    activity.titleView.setText(R.string.ifaa_again);
                } else if(status == AuthStatusCode.RESULT_TIMEOUT.ordinal()) {
                    activity.titleView.setText(R.string.ifaa_face_authentication_timeout);
                    activity.faceImage.setVisibility(View.VISIBLE);
                    Animation anim1 = AnimationUtils.loadAnimation(activity,R.anim.shake);
                    activity.faceImage.startAnimation(anim1);
                    activity.fallbackLayout.setVisibility(View.VISIBLE);
                    activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                    // On the first timeout the button offers retry. Later timeouts finish with
                    // result "14" and RESULT_FAIL in register mode or when fallbackTitle is blank;
                    // otherwise they show fallbackTitle with the other background.
                    if(failCount <= 0) {
                        activity.fallbackButton.setText(R.string.ifaa_again);
                    } else if(registerStatus || StringUtil.isBlank(fallbackTitle)) {
                        MyLog.debug("\u9a8c\u8bc1\u5931\u8d25\uff0c\u7cfb\u7edf\u4eba\u8138\u4e0d\u5339\u914d");
                        IFAAResult ifaaRet = new IFAAResult("14",
                                "\u9a8c\u8bc1\u5931\u8d25\uff0c\u7cfb\u7edf\u4eba\u8138\u4e0d\u5339\u914d");
                        callback.onResult(ifaaRet);
                        callback.onStatus(AuthStatusCode.RESULT_FAIL);
                        finish();
                    } else {
                        activity.fallbackButton.setText(fallbackTitle);
                        activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                    }
                    // Incremented in every timeout case, including the one that has just called
                    // finish.
                    failCount = failCount + 1;
                } else if(status == AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
                    // The lock is final: result "15" and RESULT_SYSTEMBLOCK are reported, and the
                    // dialog closes without offering retry.
                    activity.titleView.setText(R.string.ifaa_face_verify_locked);
                    MyLog.debug("\u8fde\u7eed\u591a\u6b21\u6821\u9a8c\u5931\u8d25\uff0c\u4eba\u8138\u6821\u9a8c\u88ab\u6682\u65f6\u9501\u5b9a");
                    IFAAResult ifaaRet = new IFAAResult("15",
                            "\u8fde\u7eed\u591a\u6b21\u6821\u9a8c\u5931\u8d25\uff0c\u4eba\u8138\u6821\u9a8c\u88ab\u6682\u65f6\u9501\u5b9a");
                    callback.onResult(ifaaRet);
                    callback.onStatus(AuthStatusCode.RESULT_SYSTEMBLOCK);
                    finish();
                } else if(status == AuthStatusCode.RESULT_FAIL.ordinal()) {
                    activity.titleView.setText(R.string.ifaa_face_authentication_failed);
                    activity.faceImage.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(activity,R.anim.shake);
                    activity.faceImage.startAnimation(anim);
                    activity.fallbackLayout.setVisibility(View.VISIBLE);
                    activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                    if(failCount <= 0) {
                        activity.fallbackButton.setText(R.string.ifaa_again);
                    } else if(!StringUtil.isBlank(fallbackTitle)) {
                        activity.fallbackButton.setText(fallbackTitle);
                    } else if(registerStatus || StringUtil.isBlank(fallbackTitle)) {
                        MyLog.debug("\u9a8c\u8bc1\u5931\u8d25\uff0c\u7cfb\u7edf\u4eba\u8138\u4e0d\u5339\u914d");
                        IFAAResult ifaaRet = new IFAAResult("14",
                                "\u9a8c\u8bc1\u5931\u8d25\uff0c\u7cfb\u7edf\u4eba\u8138\u4e0d\u5339\u914d");
                        callback.onResult(ifaaRet);
                        callback.onStatus(AuthStatusCode.RESULT_FAIL);
                        finish();
                    } else {
                        activity.fallbackButton.setText(fallbackTitle);
                        activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                    }
                    failCount = failCount + 1;
                } else if(status == AuthStatusCode.RESULT_SUCCESS.ordinal()){
                    // Stops the face animation and disables cancel, and authSucceeded blocks the
                    // back key. This branch reports nothing to the callback; it only animates and
                    // closes.
                    activity.faceImage.clearAnimation();
                    activity.faceImage.setVisibility(View.GONE);
                    authSucceeded = true;

                    activity.cancelButton.setEnabled(false);
                    activity.titleView.setText(R.string.ifaa_face_authentication_succeeded);
                    // Depends on viewSize having been set by onWindowFocusChanged; before that it
                    // is 0.
                    activity.successView.playSuccess(viewSize/2);
                    activity.successView.setSuccessCallback(new FaceAuthSuccessView.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            activity.successView.markSuccess(Color.GREEN);
                            // 成功动画结束后延迟1秒关闭页面
                            new Thread() {

                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    activity.finish();

                                }

                            }.start();
                        }
                    });
                }
                else {
                    int value = AuthStatusCode.RESULT_COMPLETED
                            .ordinal();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bol = true;
        // keyCode 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. The back press is always consumed
        // by returning true, and it cancels unless success was reached; all other keys get the
        // default handling.
        if ((keyCode == 4) && (event.getAction() == 0)) {
            if(!authSucceeded) {
                cancelAuth();
            }
        }
        else {
            bol = super.onKeyDown(keyCode, event);
        }
        return bol;
    }
}
