/*
 * Lets the signed-in user check whether a hand-entered phone number or ID card number matches
 * another person's certificate. That certificate is identified by the name and serial number
 * passed in through the router. Loading selects the phone tab and fetches an image captcha. The
 * captcha response's guid is kept with the picture so a submission can pair the typed code with
 * that image. submitCheck validates the selected tab's field and the captcha, then posts a map to
 * the certificate-check API. Each check response dismisses the loading indicator and, except for a
 * successful reply with no body, fetches a new captcha.
 */
package com.meltavan.isme.activity;

import android.content.Context;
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
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckCodeImageEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckCertEntity;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 核验他人证书
 */
@Route(path = "/itsme/CheckCertActivity")
public class CheckCertActivity extends BaseActivity {
    //业务参数
    @Autowired
    String name;
    /**
     * Both fields are filled by ARouter injection in initView. name is also shown on screen, and
     * both are sent in the check request.
     */
    @Autowired
    String certSerialNumber;

    /**
     * 核验返回结果
     */
    private static final String RESULT_MATCH = "1";

    //视图展示
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_select_phone)
    TextView tvSelectPhone;
    @BindView(R.id.iv_select_phone)
    ImageView ivSelectPhone;
    @BindView(R.id.tv_select_idcard)
    TextView tvSelectIdcard;
    @BindView(R.id.iv_select_idcard)
    ImageView ivSelectIdcard;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_idcard)
    LinearLayout llIdcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_cord)
    EditText etCord;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    /**
     * This is the activity itself, used as the Context for toasts and for ARouter injection.
     */
    private Context context = this;
    /**
     * These hold a fresh snapshot of the three inputs, taken by submitCheck on each tap of the
     * check button.
     */
    private String phone, idCard, verifyCode;
    private User user;
    /**
     * The captcha response is stored before it is drawn, because submitCheck needs its guid. On
     * failure or error the previous entity stays in place, which is null before the first success.
     */
    private RxResultListener<CheckCodeImageEntity> codeListener = new RxResultListener<CheckCodeImageEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckCodeImageEntity entity) {
            checkCodeEntity = entity;
            ivCode.setImageBitmap(BitmapUtil.base64ToBitmap(entity.image64str));
        }

        @Override
        public void onFailure(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
    /**
     * Null until the first captcha image arrives. submitCheck will not send a request while it is
     * null.
     */
    private CheckCodeImageEntity checkCodeEntity;
    private RxResultListener<CheckCertEntity> checkListener = new RxResultListener<CheckCertEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckCertEntity entity) {
            dismissLoading();
            if (entity != null) {
                // check_result is compared as text. "1" shows the match message; any other value,
                // including null, shows the mismatch message.
                if (RESULT_MATCH.equals(entity.check_result)) {
                    ItsmeToast.showWarning(context, getString(R.string.cert_info_match));
                } else {
                    ItsmeToast.showWarning(context, getString(R.string.cert_info_mismatch));
                }
                // After each answered check, the typed code is cleared and a new image and guid
                // are fetched for the next check.
                etCord.setText("");
                refreshVerifyCode();
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            refreshVerifyCode();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            refreshVerifyCode();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_cert;
    }

    @Override
    protected void initView() {
        // This must run before initListener, which displays name. Without it the name label is set
        // to null and shows empty.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.check_cert);
        tvName.setText(name);
    }

    @Override
    protected void loadData() {
        // The current user's uuid is read later, when submitCheck builds the request map.
        user = UserManager.getInstance().getCurrentUser();
        // The phone tab is the default mode.
        selectPhoneTab();
        refreshVerifyCode();
    }

    /**
     * 刷新验证码图片
     */
    private void refreshVerifyCode() {
        ApiManage.getInstance().requestVerifyCodeImage(codeListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_select_phone, R.id.tv_select_idcard, R.id.iv_code, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_select_phone:
                selectPhoneTab();
                break;
            case R.id.tv_select_idcard:
                selectIdcardTab();
                break;
            case R.id.iv_code:
                refreshVerifyCode();
                break;
            case R.id.tv_check:
                submitCheck();
                break;
        }
    }

    /**
     * 选中手机
     */
    private void selectPhoneTab() {
        // The selected state of tvSelectPhone and tvSelectIdcard is the mode flag that submitCheck
        // reads. The two tab methods set these flags as opposites, so after either one runs
        // exactly one tab is selected.
        tvSelectPhone.setSelected(true);
        ivSelectPhone.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.VISIBLE);
        tvSelectIdcard.setSelected(false);
        ivSelectIdcard.setVisibility(View.GONE);
        llIdcard.setVisibility(View.GONE);
    }

    /**
     * 选中身份证
     */
    private void selectIdcardTab() {
        tvSelectIdcard.setSelected(true);
        ivSelectIdcard.setVisibility(View.VISIBLE);
        llIdcard.setVisibility(View.VISIBLE);
        tvSelectPhone.setSelected(false);
        ivSelectPhone.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
    }

    /**
     * 提交核验
     */
    private void submitCheck() {
        phone = StringUtils.getText(etPhone);
        idCard = StringUtils.getText(etIdcard);
        verifyCode = StringUtils.getText(etCord);

        // Only the selected tab's field is validated. For example, on the phone tab an invalid ID
        // number still passes. The captcha checks apply to both tabs.
        if (tvSelectPhone.isSelected() && !PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, "请输入正确的手机号");
        } else if (tvSelectIdcard.isSelected() && !StringUtils.isIdCard(idCard)) {
            ItsmeToast.showWarning(context, "请输入正确的身份证号");
        } else if (StringUtils.isEmpty(verifyCode)) {
            ItsmeToast.showWarning(context, "验证码不能为空");
        } else if (checkCodeEntity == null) {
            ItsmeToast.showWarning(context, "验证码图片未加载，请重试");
            refreshVerifyCode();
        } else {
            // Both the phone and ID card values are sent whichever tab is active. The guid pairs
            // verifycode with the image it answers.
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_uuid", user.userUuid);
            map.put("full_name", name);
            map.put("certserialnumber", certSerialNumber);
            map.put("phone_number", phone);
            map.put("identity_card", idCard);
            map.put("verifycode", verifyCode);
            map.put("guid", checkCodeEntity.guid);
            // Loading is shown only here, and every checkListener callback dismisses it.
            showLoading();
            ApiManage.getInstance().checkOtherUserCert(map, checkListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are cancelled because their callbacks update this activity's views and
        // show toasts through it.
        codeListener.cancel();
        checkListener.cancel();
    }
}
