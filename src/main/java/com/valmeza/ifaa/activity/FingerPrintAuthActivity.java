/*
 * Shows a fingerprint dialog whose content follows status broadcasts. start launches the activity
 * with the reason and fallback titles only for STATUS_WAITING_FOR_INPUT, blocks 100 ms before a
 * RESULT_SYSTEMBLOCK broadcast, and for every status sends a package-scoped broadcast with the
 * status ordinal and a per-process token. The nested receiver updates the image, title and
 * fallback controls, and finishes the activity on RESULT_COMPLETED. Tapping cancel or fallback
 * cancels fingerprint auth and finishes. A fallback tap also sets a static flag that callers read
 * with isFallbackClicked and clear with resetFallback.
 */
package com.valmeza.ifaa.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.R;
import com.zenletra.sdk.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class FingerPrintAuthActivity extends Activity implements View.OnClickListener {

    private TextView cancelButton = null;
    private TextView fallbackButton = null;
    private LinearLayout fallbackLayout;
    private BroadcastReceiver statusReceiver;
    private TextView titleView;
    private String reasonTitle;// TitleView显示内容，由外部客户端传入
    private ImageView titleImage;
    private View dialogView;
    private boolean registerStatus = false;
    private TextView poweredByView;


    /**
     * Becomes true on the first finish call and stays true for this instance.
     */
    private boolean finishing = false;
    /**
     * Static, so it outlives the activity: it is set by a fallback tap and cleared only through
     * resetFallback, letting callers tell a fallback tap from a cancel after the dialog is gone.
     */
    private static boolean mFallbackClicked = false;

    /**
     * Per-process value attached to status broadcasts; the receiver ignores broadcasts without it.
     */
    private static final String STATUS_TOKEN = UUID.randomUUID().toString();

    public static boolean isFallbackClicked() {
        return mFallbackClicked;
    }

    /**
     * Sets the flag to false whatever value is passed in.
     */
    public static void resetFallback(boolean fallbackClicked) {
        mFallbackClicked = false;
    }

    public static void start(IFAABaseInfo ifaaBaseInfo, AuthStatusCode status, Boolean registerStatus) {
        Context context = ifaaBaseInfo.getContext().getApplicationContext();
        if(status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
            Intent intent = new Intent();
            intent.setClass(context, FingerPrintAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reasonTitle", ifaaBaseInfo.getReasionTitle());
            intent.putExtra("fallbackTitle", ifaaBaseInfo.getFallbackTitle());
            intent.putExtra("registerStatus", registerStatus);
            context.startActivity(intent);
        } else if(status == AuthStatusCode.RESULT_SYSTEMBLOCK) {
            try {
                // Blocks the calling thread for 100 ms before the system-block status is
                // broadcast. If interrupted, it restores the interrupt flag, logs the error and
                // still sends the broadcast.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                MyLog.error("FingerPrintAuthActivity onStatus error:" + e.getMessage());
            }
        }
        int temp = status.ordinal();
        // The ordinal and this process's token are sent package-scoped; the receiver ignores
        // broadcasts that carry any other token.
        Intent intentdata = new Intent("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
        intentdata.putExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE", temp);
        intentdata.putExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_TOKEN", STATUS_TOKEN);
        intentdata.setPackage(context.getPackageName());
        context.sendBroadcast(intentdata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Debug.stopMethodTracing();

        // The receiver is removed in onDestroy, so registration and removal stay paired for each
        // instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
        statusReceiver = new FingerPrintStatusReceiver(this);
        registerReceiver(statusReceiver, intentFilter);

        finishing = false;

        Intent intent = getIntent();
        this.reasonTitle = intent.getStringExtra("reasonTitle");
        String fallbackTitle = intent.getStringExtra("fallbackTitle");
        this.registerStatus = intent.getBooleanExtra("registerStatus", false);

        setContentView(R.layout.fingerprintauth);
        this.titleView = ((TextView) findViewById(R.id.textDialog_title));

        this.cancelButton = ((TextView) findViewById(R.id.tv_fpCancel));
        this.cancelButton.setOnClickListener(this);

        fallbackButton = (TextView) findViewById(R.id.tv_fallback);
        fallbackLayout = (LinearLayout) findViewById(R.id.lo_fallback);
        titleImage = (ImageView) findViewById(R.id.dialog_title_image);
        // A blank fallback title leaves the button disabled and without a listener. The
        // STATUS_NO_MATCH branch checks isEnabled, so the fallback row then never appears.
        if (CommonUtils.isBlank(fallbackTitle)) {
            fallbackButton.setEnabled(false);
        } else {
            fallbackButton.setEnabled(true);
            fallbackButton.setOnClickListener(this);
            fallbackButton.setText(fallbackTitle);
        }

        dialogView = findViewById(R.id.fpdialog);
        this.titleView.setText(this.reasonTitle);
        poweredByView = (TextView) findViewById(R.id.tvPoweredByIfaa);
        if(IFAABaseInfo.showPowerByIfaaTv) {
            poweredByView.setVisibility(View.VISIBLE);
        }else {
            poweredByView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IFAAManager.ifaaCancel(FingerPrintAuthActivity.this,IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        unregisterReceiver(statusReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consumes every touch that no child view handles, so taps outside the dialog's controls
        // do nothing.
        return true;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        if (!this.finishing)
            this.finishing = true;
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always closes the dialog. onDestroy then runs ifaaCancel, so losing
        // the foreground also cancels fingerprint auth.
        titleView.clearAnimation();
        finish();
    }

    /**
     * Static nested class: it reaches the activity only through the weak reference and logs when
     * that reference has been cleared.
     */
    public final static class FingerPrintStatusReceiver extends
            BroadcastReceiver {
        private WeakReference<FingerPrintAuthActivity> activityRef = null;


        public FingerPrintStatusReceiver(FingerPrintAuthActivity activity) {
            activityRef = new WeakReference<FingerPrintAuthActivity>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!STATUS_TOKEN.equals(intent.getStringExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_TOKEN"))) {
                return;
            }
            FingerPrintAuthActivity activity = activityRef.get();
            if (activity == null) {
                MyLog.error("fingerPrintAuthActivity reference object has been cleared");
            } else {
                // A broadcast with the token but no value defaults to RESULT_COMPLETED, so it
                // finishes the activity.
                int status = intent
                        .getIntExtra(
                                "com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE",
                                AuthStatusCode.RESULT_COMPLETED
                                        .ordinal());
                // Input statuses leave the dialog unchanged.
                if ((status == AuthStatusCode.STATUS_INPUTTING
                        .ordinal()) || (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal())) {

                } else if (status == AuthStatusCode.STATUS_NO_MATCH
                        .ordinal()) {
                    activity.titleImage.setBackgroundResource(R.mipmap.etas_fingerprint);
                    // The fallback row is shown on a mismatch only outside register mode, or when
                    // usingSimpleIfaa is set, and only if a fallback title enabled the button.
                    if(!activity.registerStatus || IFAAManager.usingSimpleIfaa) {
                        if(activity.fallbackButton.isEnabled()) {
                            activity.fallbackButton.setVisibility(View.VISIBLE);
                            activity.fallbackLayout.setVisibility(View.VISIBLE);
                            activity.dialogView.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                        }
                    }
                    activity.titleView
                            .setText(R.string.ifaa_again);
                    Animation anim = AnimationUtils.loadAnimation(activity,R.anim.shake);
                    activity.titleView.startAnimation(anim);
                } else if(status == AuthStatusCode.RESULT_SUCCESS.ordinal()) {
                    // Success disables cancel and restores the reason title but keeps the dialog
                    // open; it closes only when RESULT_COMPLETED arrives or the activity pauses.
                    activity.cancelButton.setEnabled(false);
                    activity.titleImage.setBackgroundResource(R.mipmap.etas_fingerprint3);
                    activity.titleView
                            .setText(activity.reasonTitle);
                }else if (
                        (status == AuthStatusCode.RESULT_TIMEOUT
                                .ordinal()) || (status == AuthStatusCode.RESULT_FAIL
                                .ordinal()) || (status == AuthStatusCode.RESULT_CANCELED
                                .ordinal())  || (status == AuthStatusCode.RESULT_SYSTEMBLOCK
                                .ordinal())){

                }else if(status == AuthStatusCode.RESULT_COMPLETED.ordinal()){
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons cancel and finish; only the fallback button sets mFallbackClicked, which is
        // how the two taps are told apart later.
        if(v.getId()==this.fallbackButton.getId()) {
            mFallbackClicked = true;
        }
        IFAAManager.ifaaCancel(FingerPrintAuthActivity.this,IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        finish();
    }
}
