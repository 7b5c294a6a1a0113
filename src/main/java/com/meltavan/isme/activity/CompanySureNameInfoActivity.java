/*
 * Collects a company's real-name details, a business licence image and a chosen bank, then submits
 * them to the server. initView injects the route extras and registers for events, and initListener
 * then writes the injected company name into its field, so the order of those base-class hooks
 * matters. The bank name arrives only through an event, and the licence path only through the file
 * picker's result. On submit, a worker thread turns the licence image into URL-encoded Base64, and
 * the request is sent from the main thread. Success opens the check screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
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
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业实名信息认证
 */
@Route(path = "/itsme/CompanySureNameInfoActivity")
public class CompanySureNameInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_upload_license)
    LinearLayout llUploadLicense;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_credit_code)
    EditText etCreditCode;
    @BindView(R.id.et_law_man)
    EditText etLawMan;
    @BindView(R.id.et_public_account)
    EditText etPublicAccount;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_branch_bank)
    EditText etBranchBank;
    @BindView(R.id.et_bank_address)
    EditText etBankAddress;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_upload_again)
    TextView tvUploadAgain;
    @BindView(R.id.ll_img)
    LinearLayout llImg;

    /**
     * Holds the activity itself so the anonymous listeners and runnables below can show toasts and
     * load images without qualifying this.
     */
    private Context context = this;
    /**
     * Shared by openFilePicker and onActivityResult; a result is handled only when its request
     * code matches this value.
     */
    private static final int licenseRequestCode = 10;
    /**
     * Absolute path of the picked licence file. It stays empty until a file is chosen, and
     * submitInfo will not submit while it is empty.
     */
    private String licensePath = "";
    /**
     * Set only by the event with code 30 in eventBusManage. It stays empty until a bank is picked,
     * so submitInfo's bank check fails until then.
     */
    private String bankName = "";
    private User user;

    @Autowired
    String companyName;
    @Autowired
    int auditId;

    /**
     * Created while the activity is constructed on the main thread, so posting to it from
     * submitInfo's worker thread runs that code back on the main thread, where views and toasts
     * may be touched.
     */
    private Handler handler3 = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_info;
    }

    @Override
    protected void initView() {
        // Must run before initListener reads companyName, because injection is what fills
        // companyName and auditId from the route extras.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy, which also cancels submitListener. Without this
        // registration, eventBusManage never receives the bank choice or the close request.
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.company_sure_name);
        etCompanyName.setText(companyName);
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void loadData() {
        // Cached here and read later inside submitInfo's main-thread runnable to fill the
        // user_uuid parameter.
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * 选择营业执照回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled picks and results without data are ignored, so any earlier licence path and
        // preview stay as they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == licenseRequestCode) {
                // Swaps the upload prompt for the preview block, which also holds the button to
                // pick again.
                llImg.setVisibility(View.VISIBLE);
                llUploadLicense.setVisibility(View.GONE);
                List<EssFile> selectedList = data.getParcelableArrayListExtra("extra_result_selection");
                // Only the first selected item is used; openFilePicker caps the selection at one
                // item.
                licensePath = selectedList.get(0).getFile().getAbsolutePath();
                Glide.with(context).load(licensePath).into(ivLicense);
            }
        }
    }

    /**
     * 打开选择
     */
    private void openFilePicker() {
        // Shows media only, with the camera off, and caps the selection at one item. The result
        // returns to onActivityResult under licenseRequestCode.
        FilePicker.from(this)
                .chooseMedia()
                .setShowCamera(false)
                .setMaxCount(1)
                .setCameraMode(false)
                .setMultiMode()
                .setTheme(R.style.FilePicker_Dracula)
                .setRequestCode(licenseRequestCode)
                .start();
    }

    /**
     * 提交信息验证
     */
    private void submitInfo() {
        // All field values are read here on the main thread and captured as final locals, so the
        // worker thread below never touches the views.
        final String enterpriseName = StringUtils.getText(etCompanyName);
        final String creditCode = StringUtils.getText(etCreditCode);
        final String legalPersonName = StringUtils.getText(etLawMan);
        final String bankAccount = StringUtils.getText(etPublicAccount);
        final String subBranch = StringUtils.getText(etBranchBank);
        final String provinceCity = StringUtils.getText(etBankAddress);

        // Checks run in screen order and stop at the first missing value with a single warning.
        // For example, with a licence picked but the name field empty, only the name warning shows
        // and nothing is sent.
        if (StringUtils.isEmpty(licensePath)) {
            ItsmeToast.showWarning(context, "请上传营业执照");
            return;
        }
        if (StringUtils.isEmpty(enterpriseName)) {
            ItsmeToast.showWarning(context, "请输入企业名称");
            return;
        }
        if (StringUtils.isEmpty(creditCode)) {
            ItsmeToast.showWarning(context, "请输入统一社会信用代码");
            return;
        }
        if (StringUtils.isEmpty(legalPersonName)) {
            ItsmeToast.showWarning(context, "请输入法人姓名");
            return;
        }
        if (StringUtils.isEmpty(bankAccount)) {
            ItsmeToast.showWarning(context, "请输入对公银行账号");
            return;
        }
        if (StringUtils.isEmpty(bankName)) {
            ItsmeToast.showWarning(context, "请选择开户银行");
            return;
        }
        if (StringUtils.isEmpty(subBranch)) {
            ItsmeToast.showWarning(context, "请输入开户银行支行");
            return;
        }
        if (StringUtils.isEmpty(provinceCity)) {
            ItsmeToast.showWarning(context, "请输入开户行所在省市");
            return;
        }

        //通过验证
        showLoading();
        // Compressing and encoding the licence image runs off the main thread. The loading
        // indicator shown just before stays up until the worker's null branch or one of
        // submitListener's callbacks dismisses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Converts the picked file into a Base64 string using BitmapUtil's compression
                // settings; a null result is handled just below.
                String licenseBase64 = BitmapUtil.compressFileToBase64(licensePath, 100, 2);
                if (licenseBase64 == null) {
                    // The picked file is no readable image.
                    handler3.post(() -> {
                        dismissLoading();
                        ItsmeToast.showWarning(context, "请上传营业执照");
                    });
                    return;
                }
                // The Base64 text is URL-encoded with UTF-8 before it goes into the request map as
                // business_license.
                final String businessLicense = URLEncoder.encode(licenseBase64, "UTF-8");

                // The map is built and the request started back on the main thread, so user,
                // bankName and auditId are read at that moment.
                handler3.post(new Runnable() {

                    @Override
                    public void run() {
                        HashMap<String, Object> paramMap = new HashMap<>();
                        // The map keys are the parameter names sent to the server; duty_paragraph
                        // carries the value of the credit code field.
                        paramMap.put("user_uuid", user.userUuid);
                        paramMap.put("audit_id", auditId);
                        paramMap.put("enterprise_name", enterpriseName);
                        paramMap.put("duty_paragraph", creditCode);
                        paramMap.put("legal_person_name", legalPersonName);
                        paramMap.put("bank_account", bankAccount);
                        paramMap.put("bank_name", bankName);
                        paramMap.put("sub_branch", subBranch);
                        paramMap.put("province_city", provinceCity);
                        paramMap.put("business_license", businessLicense);
                        // The outcome arrives at submitListener, which also hides the loading
                        // indicator.
                        ApiManage.getInstance().commitEnterpriseRealNameInfo(paramMap,
                                submitListener);
                    }
                });
            }
        }).start();


    }

    @OnClick({R.id.iv_back, R.id.ll_upload_license, R.id.tv_next, R.id.ll_select_bank,
            R.id.tv_upload_again})
    public void onClick(View v) {

        // The upload area and the re-upload button both open the same picker. The bank row opens
        // the bank list screen, whose choice comes back as an event, not as an activity result.
        switch (v.getId()) {
            case R.id.iv_back:
                //隐藏键盘
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.ll_upload_license:
            case R.id.tv_upload_again:
                openFilePicker();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
            case R.id.ll_select_bank:
                ARouter.getInstance().build("/itsme/SelectBankActivity").navigation();
                break;
        }
    }

    /**
     * 提交上传信息结果
     */
    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        // On success, the server message is shown and the check screen is opened with the same
        // audit id and company name, plus isPrevious set to true. This screen is not finished
        // here.
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity")
                    .withInt("auditId", auditId)
                    .withString("companyName", companyName)
                    .withBoolean("isPrevious", true).navigation();

            //隐藏键盘
            HideUtil.hideSoftKeyboard(CompanySureNameInfoActivity.this);
        }

        @Override
        public void onFailure(String code, String msg) {
            // Failures and errors only hide the indicator and show the message, leaving the form
            // filled so it can be submitted again.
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
        submitListener.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusManage(EventMessage<Object> message) {
        // Delivered on the main thread. Code 7 closes this screen, code 30 carries the picked bank
        // name as a String, and any other code is ignored.
        switch (message.getCode()) {
            case 7:
                finish();
                break;
            case 30:
                bankName = (String) message.getData();
                tvBankName.setText(bankName);
                break;
        }
    }
}
