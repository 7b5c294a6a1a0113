/*
 * Screen where the user enters the verification code for an enterprise audit's payment check. On
 * load it fetches the audit details for auditId and shows the bank account, bank and branch, and
 * stateView offers a retry if the fetch fails. Confirming checks that the details loaded and that
 * the code has at least six characters, then calls verifyPaymentAmount. On success the enterprise
 * is bound to the current user, the success screen opens with its id, auditId and name, and this
 * screen finishes.
 */
package com.meltavan.isme.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.EnterpriseDataEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.EnterpriseEntity;
import com.meltavan.hbhx.couple.entity.VerifyPaymentAmountEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 企业实名认证 - 对公打款填写校验码
 */
@Route(path = "/itsme/CompanySureNameCheckMoneyActivity")
public class CompanySureNameCheckMoneyActivity extends BaseActivity {

    @Autowired
    int auditId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_company_card)
    TextView tvCompanyCard;
    @BindView(R.id.tv_open_bank)
    TextView tvOpenBank;
    @BindView(R.id.et_code)
    EditText etCode;

    private User user;

    private Context context = this;
    /**
     * Null until enterpriseListener succeeds. verifyPaymentAmount refuses to run while it is null,
     * because verifyListener reads its name and duty_paragraph.
     */
    private EnterpriseEntity enterpriseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_check_money;
    }

    @Override
    protected void initView() {
        // Injection fills auditId, which loadData then uses for the first request.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The retry button of the failure state reloads the same details.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                loadEnterpriseInfo();
            }
        });
        loadEnterpriseInfo();
    }

    private void loadEnterpriseInfo() {
        showLoading();
        ApiManage.getInstance().getEnterpriseAuthDetail(user.userUuid, auditId, enterpriseListener);
    }

    private void verifyPaymentAmount() {
        if (enterpriseInfo == null) {
            ItsmeToast.showWarning(context, "企业信息加载失败");
        } else {
            String code = StringUtils.getText(etCode);
            if (StringUtils.isEmpty(code)) {
                ItsmeToast.showWarning(context, "请输入验证码");
            } else if (code.length() < 6) {
                ItsmeToast.showWarning(context, "请输入6位验证码");
            } else {
                showLoading();
                ApiManage.getInstance().verifyPaymentAmount(user.userUuid, String.valueOf(auditId), code, verifyListener);
            }
        }
    }

    private RxResultListener<EnterpriseDataEntity> enterpriseListener = new RxResultListener<EnterpriseDataEntity>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(String code, String msg, EnterpriseDataEntity entity) {
            dismissLoading();
            hideStateView();
            enterpriseInfo = entity.enterpriseAuth;
            tvCompanyCard.setText(enterpriseInfo.bank_account);
            // bank_name and sub_branch are joined directly, with no separator.
            tvOpenBank.setText(enterpriseInfo.bank_name + enterpriseInfo.sub_branch);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            // Shows the failure state whose retry button, set in loadData, calls
            // loadEnterpriseInfo again.
            showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            showNetworkState();
        }
    };

    private RxResultListener<VerifyPaymentAmountEntity> verifyListener = new RxResultListener<VerifyPaymentAmountEntity>() {
        @Override
        public void onSuccess(String code, String msg, VerifyPaymentAmountEntity entity) {
            ItsmeToast.showWarning(context, "企业认证成功");
            // Combines the enterprise_id returned by verification with the name and duty_paragraph
            // from the loaded details.
            UserManager.getInstance().bindEnterprise(entity.enterprise_id, enterpriseInfo.enterprise_name, "7",enterpriseInfo.duty_paragraph);
            dismissLoading();
            // "entpriseName" is the extra key as written, and the receiving screen must read that
            // exact key.
            ARouter.getInstance().build("/itsme/CompanySureNameSuccessActivity")
                    .withString("enterpriseId", entity.enterprise_id)
                    .withInt("auditId", auditId)
                    .withString("entpriseName", enterpriseInfo.enterprise_name)
                    .navigation();
            finish();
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
        verifyListener.cancel();
        enterpriseListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                verifyPaymentAmount();
                break;
            default:
                break;
        }
    }

}
