/*
 * Screen where the user has an application form emailed to an address they type, then picks one
 * jpg, jpeg or png image of the filled form and uploads it for the audit given by auditId. Sending
 * the email starts a 60-second countdown, driven by posting countdownTask on handler, and
 * sendEnabled stays false while it runs. Uploading compresses and Base64-encodes the image on a
 * worker thread, then returns through handler2 to call the API. A successful upload opens the wait
 * screen and posts event code 7, which this screen also subscribes to and finishes on.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileSizeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.model.EssFile;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 企业实名认证 - 发送认证申请表邮件并上传申请表
 */
@Route(path = "/itsme/CompanySureNameCheckActivity")
public class CompanySureNameCheckActivity extends BaseActivity {

    /**
     * Passed to FilePicker and matched in onActivityResult to recognise the picker's result.
     */
    private static final int pickImageRequestCode = 11;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_send_email)
    TextView tvSendEmail;
    @BindView(R.id.ll_upload_form)
    LinearLayout llUploadForm;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_upload_again)
    TextView tvUploadAgain;
    @BindView(R.id.ll_img)
    LinearLayout llImg;

    private User user;

    /**
     * auditId, companyName and isPrevious are filled from Intent extras by the inject call in
     * initView, so they hold defaults before that call.
     */
    @Autowired
    int auditId;
    @Autowired
    String companyName;
    @Autowired
    boolean isPrevious = false;

    /**
     * Absolute path of the last accepted image; uploadLicense refuses to run while it is empty.
     */
    private String licensePath;

    private Context context = this;
    /**
     * 发送邮件的倒计时时间
     */
    public static final int countdownSeconds = 60;
    /**
     * 倒计时
     */
    private int countdown;
    /**
     * 是否可以发送邮件
     */
    private boolean sendEnabled = true;
    /**
     * 发送邮件的倒计时更新任务
     */
    private Runnable countdownTask = new Runnable() {
        // Each tick lowers countdown by one and lets updateCountdown redraw the button and decide
        // whether to schedule another tick.
        @Override
        public void run() {
            countdown--;
            updateCountdown();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_check;
    }

    @Override
    protected void initView() {
        // Injection must come before any click handler reads the extras. Registering lets
        // eventBusManage receive code 7, and onDestroy unregisters.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
        tvSendEmail.setSelected(true);
    }

    @Override
    protected void loadData() {
        // sendEmail and uploadLicense both read user.userUuid, so they depend on this lookup
        // finding a current user.
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * While disabled, the button shows the remaining seconds and the next tick is scheduled one
     * second later. Starting from 60 it reads 60S down to 1S; at 1 sendEnabled turns true, so the
     * following tick drops countdown to 0, shows the send text and schedules nothing more.
     */
    private void updateCountdown() {
        tvSendEmail.setSelected(sendEnabled);
        if (sendEnabled) {
            tvSendEmail.setText("发送邮件");
        } else {
            tvSendEmail.setText("重新发送(" + countdown + "S)");
            /*该判断放在此处，保证计时结束时恰好显示“发送邮件”*/
            if (countdown == 1)
                sendEnabled = true;
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * 单击发送邮件进行校验
     */
    private void sendEmail() {//发送邮件之前先进行校验
        // An invalid address only warns, and a tap during a countdown does nothing. Otherwise
        // pending ticks are cancelled and sendEnabled is cleared before the request, so a second
        // tap cannot send again until emailListener reports back.
        String email = StringUtils.getText(etEmail);
        if (!StringUtils.isEmail(email)) {
            ItsmeToast.showWarning(context, "请输入正确的邮箱");
        } else if (sendEnabled) {
            handler.removeCallbacks(countdownTask);
            tvSendEmail.setText("正在获取...");
            sendEnabled = false;
            ApiManage.getInstance().sendAuthFormModel(user.userUuid, String.valueOf(auditId), email, emailListener);
        }
    }


    /**
     * Limited to one file without the camera; the result arrives in onActivityResult under
     * pickImageRequestCode.
     */
    private void openFilePicker() {
        FilePicker.from(this)
                .chooseMedia()
                .setShowCamera(false)
                .setMaxCount(1)
                .setCameraMode(false)
                .setMultiMode()
                .setTheme(R.style.FilePicker_Dracula)
                .setRequestCode(pickImageRequestCode)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                llImg.setVisibility(View.VISIBLE);
                llUploadForm.setVisibility(View.GONE);
                ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                String path = list.get(0).getFile().getAbsolutePath();
                // Files above 8 MB are rejected without touching licensePath: 8.5 MB warns and
                // returns, 8.0 MB passes.
                double sizeInMB = FileSizeUtil.getSizeInUnit(path, FileSizeUtil.SizeEnum.MB);
                if (sizeInMB > 8.0) {
                    ItsmeToast.showWarning(context, "图片大小不能超过8M");
                    return;
                }
                // The extension is lower-cased, so JPG or PNG are accepted like jpg and png.
                String ext = FileUtil.getExtension(path).toLowerCase();
                if ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
                    llUploadForm.setVisibility(View.GONE);
                    llImg.setVisibility(View.VISIBLE);
                    licensePath = path;
                    Glide.with(context).load(licensePath).into(ivLicense);
                } else {
                    ItsmeToast.showWarning(context, "请选择jpg.jpeg.png格式的图片");
                }
            }
        }
    }

    /**
     * 上传认证申请表
     */
    private void uploadLicense() {
        if (StringUtils.isEmpty(licensePath)) {
            ItsmeToast.showWarning(context, "请上传企业认证申请表");
        } else {
            showLoading();
            // Compression and encoding run off the main thread, and the results go back through
            // handler2 so the API call and the loading dialog are handled on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String encoded = BitmapUtil.compressFileToBase64(licensePath, 100, 2);
                    if (encoded == null) {
                        // The picked file is no readable image.
                        handler2.post(() -> {
                            dismissLoading();
                            ItsmeToast.showWarning(context, "请上传企业认证申请表");
                        });
                        return;
                    }
                    // The Base64 text is URL-encoded as UTF-8. It is then copied into the final
                    // formData because the inner Runnable can only capture effectively final
                    // locals.
                    encoded = URLEncoder.encode(encoded, "UTF-8");
                    final String formData = encoded;
                    handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            ApiManage.getInstance().uploadAuthForm(user.userUuid, String.valueOf(auditId), formData, submitListener);
                        }
                    });
                }
            }).start();
        }
    }


    /**
     * Created during construction on the main thread, so runnables posted to it run there.
     */
    private Handler handler2 = new Handler();

    private RxResultListener<Object> emailListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object obj) {
            // sendEnabled is already false from sendEmail, so this call starts the ticking at
            // countdownSeconds.
            countdown = countdownSeconds;
            updateCountdown();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onFailure(String code, String msg) {
            // Re-enables sending at once; updateCountdown then restores the send text without
            // scheduling ticks.
            sendEnabled = true;
            updateCountdown();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            sendEnabled = true;
            updateCountdown();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object obj) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            ARouter.getInstance().build("/itsme/CompanySureNameWaitCheckActivity").navigation();
            EventBusManager.post(new EventMessage<>(7));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        emailListener.cancel();
        submitListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_send_email, R.id.ll_upload_form, R.id.tv_submit, R.id.tv_previous, R.id.tv_upload_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_upload_form:
                openFilePicker();
                break;
            case R.id.tv_previous:
                // When isPrevious is false, the info screen is opened with the same auditId and
                // companyName. In both cases this screen closes.
                if (!isPrevious) {
                    ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity")
                            .withInt("auditId", auditId)
                            .withString("companyName", companyName)
                            .navigation();
                }
                finish();
                break;
            case R.id.tv_send_email:
                // The countdown is reset only when sending is allowed, so a tap during a countdown
                // neither restarts it nor sends.
                if (sendEnabled)
                    countdown = CompanySureNameCheckActivity.countdownSeconds;
                sendEmail();
                break;
            case R.id.tv_submit:
                uploadLicense();
                break;
            case R.id.tv_upload_again:
                openFilePicker();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void eventBusManage(EventMessage<Object> busMessage) {
        switch (busMessage.getCode()) {
            // Code 7 is what submitListener posts after a successful upload, so this screen closes
            // itself then.
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

}
