/*
 * Screen for editing a personal signatory's name and phone number. It shows the signerInfo from
 * the intent and flags a stored mismatch on entry. On confirm it validates the inputs and asks the
 * server whether that person exists as a signer. Unless the reply's status is "4", the personal
 * fields of signerInfo are updated and the object is posted with event code 25 before the screen
 * closes.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

/**
 * 描述：修改个人签约人
 */
@Route(path = "/itsme/EditPersonSignerActivity")
public class EditPersonSignerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_mismatch_error)
    TextView tvMismatchError;

    /**
     * Captured on submit; signerListener writes these copies into signerInfo rather than the
     * current field text.
     */
    private String trueName;
    private String userName;
    private Context context = this;
    private User user;

    // 签约人信息
    @Autowired
    SignerInfoEntity signerInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_person_signer;
    }

    @Override
    protected void initView() {
        // Fills signerInfo from the "signer" extra; without it, loadData skips all pre-filling.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.edit_person_signer));
    }

    @Override
    protected void loadData() {
        if (null != signerInfo) {
            etName.setText(signerInfo.signatoryTrueName);
            etPhone.setText(signerInfo.signatoryUserName);

            // A stored status of "4" shows the mismatch message as soon as the screen opens,
            // before any edit.
            if ("4".equals(signerInfo.signatoryStatus)) {
                tvMismatchError.setVisibility(View.VISIBLE);
            }

            // user is set only when signerInfo is present, and submit reads user.userUuid.
            user = UserManager.getInstance().getCurrentUser();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_name, R.id.iv_clear_phone, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_clear_name:
                clearName();
                break;
            case R.id.iv_clear_phone:
                clearPhone();
                break;
            case R.id.tv_confirm:
                submit();
                break;
        }
    }

    private void clearName() {
        etName.setText("");
    }

    private void clearPhone() {
        etPhone.setText("");
    }

    private void submit() {
        trueName = StringUtils.getText(etName);
        userName = StringUtils.getText(etPhone);
        // The name must be non-empty and the phone must pass PhoneUtil.isValidPhone. Only the
        // first failure is shown.
        if (StringUtils.isEmpty(trueName)) {
            ToastUtil.show2(context, getString(R.string.please_input_name));
        } else if (!PhoneUtil.isValidPhone(userName)) {
            ToastUtil.show2(context, getString(R.string.please_input_phone));
        } else {
            // Loading stays visible until signerListener reports success, failure or error.
            showLoading(false);
            ApiManage.getInstance().querySignerInfo(user.userUuid, trueName, userName, signerListener);
        }
    }

    /**
     * Loading is dismissed on every outcome. Only a status other than "4" updates signerInfo and
     * closes the screen.
     */
    private RxResultListener<PersonSignerEntity> signerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity data) {
            dismissLoading();

            // signerStatus 为 4 时信息不一致，显示错误提示
            if ("4".equals(data.signerStatus)) {
                // The screen stays open, so the inputs can be corrected and submitted again.
                tvMismatchError.setVisibility(View.VISIBLE);
            } else {
                // Only the personal fields are written; the company and trustee fields of
                // signerInfo are left as received.
                signerInfo.signatoryTrueName = trueName;
                signerInfo.signatoryUserName = userName;
                signerInfo.signatoryStatus = data.signerStatus;
                signerInfo.signatoryUserUuid = data.signerUserUuid;

                // Code 25 marks a personal-signer edit; the company screen posts 26 for its edits.
                EventBusManager.post(new EventMessage<SignerInfoEntity>(25, signerInfo));
                HideUtil.hideSoftKeyboard(EditPersonSignerActivity.this);
                finish();
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // signerListener is the only response listener here, so it is the only one cancelled.
        signerListener.cancel();
    }
}
