/*
 * Lets the user add a personal contact by name and phone. Confirm validates both, sends addContact
 * with the current user's uuid, and on success shows the server message, posts event 11 and
 * closes. On failure the form stays open and the message is toasted; the request listener is
 * cancelled in onDestroy.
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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

/**
 * 添加个人签署人
 */
@Route(path = "/itsme/AddPersonSignerActivity")
public class AddPersonSignerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * The activity itself, used as the Context for toasts.
     */
    private Context context = this;
    private User user;
    private String signerName;
    private String signerPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person_signer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.add_person_signer));
    }

    @Override
    protected void loadData() {
        // Read here because submitPersonSigner sends user.userUuid.
        user = UserManager.getInstance().getCurrentUser();
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.btn_confirm:
                submitPersonSigner();
                break;
        }
    }

    private void submitPersonSigner() {
        // Both fields are re-read on each submit.
        signerName = StringUtils.getText(etName);
        signerPhone = StringUtils.getText(etPhone);

        // Name is checked before phone; the first failure shows a toast and no request is sent.
        if (StringUtils.isEmpty(signerName)) {
            ToastUtil.show2(context, getString(R.string.please_input_name));
        } else if (!PhoneUtil.isValidPhone(signerPhone)) {
            ToastUtil.show2(context, getString(R.string.please_input_phone));
        } else {
            // Loading stays up until one of submitListener's callbacks dismisses it.
            showLoading(false);
            ApiManage.getInstance().addContact(user.userUuid, signerName, signerPhone, submitListener);
        }
    }

    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object response) {
            dismissLoading();
            // On success the server's message is shown through the warning toast.
            ItsmeToast.showWarning(context, msg);
            // Event type 11 carries no payload; it only signals that a contact was added.
            EventBusManager.post(new EventMessage<>(11));
            // The keyboard is hidden before the screen finishes.
            HideUtil.hideSoftKeyboard(AddPersonSignerActivity.this);
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            // Failure and error both keep the screen open for another attempt.
            ToastUtil.show2(context, message);
            dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show2(context, e.getMessage());
            dismissLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled because the addContact request may still be pending when the screen closes.
        submitListener.cancel();
    }
}
