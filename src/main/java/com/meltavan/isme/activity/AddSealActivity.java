/*
 * Lets the user draw a seal by hand and upload it for the current user. loadData reads the user
 * and sizes the drawing view once its container has been measured. The confirm button starts
 * submitSeal, which turns the drawing into text on a worker thread and hands it back to the UI
 * thread through the sealImage field. The UI thread then sends it with sealListener, which
 * finishes the screen on success.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basicsui.handwrite.view.PaintView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/itsme/AddSealActivity")
public class AddSealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.paintView)
    PaintView mPaintView;
    @BindView(R.id.fl_paint)
    FrameLayout flPaint;

    /**
     * Holds the activity itself, so the callbacks inside listeners and runnables can use it as the
     * Context.
     */
    private Context context = this;

    /**
     * Set in loadData and read by submitSeal, so a submit is expected only after loadData has run.
     */
    private User currentUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_seal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.add_seal));
    }

    @Override
    protected void loadData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        setupPaintView();
    }

    /**
     * The container's size is not known until its first layout pass, so initialising the paint
     * view waits for that pass.
     */
    private void setupPaintView() {
        // Size the paint view once the container has been measured
        flPaint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int viewHeight = flPaint.getMeasuredHeight();
                int viewWidth = flPaint.getMeasuredWidth();

                mPaintView.init(viewWidth, viewHeight, "");
                // Removing the listener makes init run only once; without it, every later layout
                // pass would re-initialise the paint view.
                flPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_reset, R.id.btn_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and cancel share one branch and both just close the screen.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_reset:
                mPaintView.clear();
                break;
            case R.id.btn_sure:
                submitSeal();
                break;
        }
    }

    private void submitSeal() {
        // An empty drawing stops here with a toast, and no loading indicator or worker thread is
        // started.
        if (mPaintView.isEmpty()) {
            ToastUtil.show2(context, "请签名");
            return;
        }

        showLoading(false);
        new Thread(() -> {
            try {
                // The bitmap is squared and then scaled, so the upload is always 300 by 300 pixels
                // whatever shape the drawing area had.
                Bitmap scaleBitmap = BitmapUtil.scaleToSize(
                        BitmapUtil.toSquare(mPaintView.getBitmap(false)),
                        300, 300);
                // NO_WRAP keeps the Base64 text on a single line before it is URL-encoded.
                sealImage = BitmapUtil.bitmapToBase64(scaleBitmap, Bitmap.CompressFormat.PNG, 100, Base64.NO_WRAP);
                sealImage = URLEncoder.encode(sealImage);
                scaleBitmap.recycle();
            } catch (Exception e) {
                // Any failure in the conversion leaves an empty string, which the UI-thread check
                // below turns into a warning instead of an upload.
                sealImage = "";
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // sealImage is written on the worker thread and read here only after
                    // runOnUiThread has posted this runnable.
                    if (!StringUtils.isEmpty(sealImage)) {
                        ApiManage.getInstance().createUserSeal(currentUser.userUuid, sealImage, sealListener);
                    } else {
                        dismissLoading();
                        ItsmeToast.showWarning(context, "生成印章失败，请重试");
                    }
                }
            });
        }).start();
    }

    private String sealImage;
    private RxResultListener<Object> sealListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object result) {
            dismissLoading();
            // Posts an EventMessage with code 13 before closing, so other subscribers can react to
            // the new seal.
            EventBusManager.post(new EventMessage<>(13));
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ToastUtil.show2(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        // The paint view can be null here if binding never happened, so it is checked before
        // release.
        if (mPaintView != null)
            mPaintView.release();
        sealListener.cancel();
        super.onDestroy();
    }
}
