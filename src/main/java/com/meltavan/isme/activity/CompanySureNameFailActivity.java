/*
 * Shows why an enterprise's real-name check failed and lets the user start over. loadData first
 * picks a message from auditStatus, then asks the server for the audit detail. enterpriseListener
 * swaps in the platform's rejection reason when the reply carries one, and keeps the first message
 * on any failure. A tap on tv_again reopens the info form with the same auditId and companyName,
 * then closes this page.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.EnterpriseDataEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 企业实名认证失败（审核状态5或6），可重新填写认证信息
 */
@Route(path = "/itsme/CompanySureNameFailActivity")
public class CompanySureNameFailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_again)
    TextView tvAgain;

    /**
     * Stays 0 when the launch carried no auditId.
     */
    @Autowired
    int auditId;
    @Autowired
    String companyName;
    /**
     * "5" or "6", the enterprise's audit status from the identity list.
     */
    @Autowired
    String auditStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_fail;
    }

    @Override
    protected void initView() {
        // Fills the three routed fields. loadData and the tv_again tap read them, so this must run
        // before either.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    protected void loadData() {
        // Status 6 selects the company_check_money_fail text; any other value, null included,
        // selects company_check_fail.
        tvReason.setText("6".equals(auditStatus) ? getString(R.string.company_check_money_fail)
                : getString(R.string.company_check_fail));
        // The request uses the current user's uuid and the routed auditId.
        ApiManage.getInstance().getEnterpriseAuthDetail(UserManager.getInstance().getCurrentUser().userUuid, auditId, enterpriseListener);
    }

    /**
     * The platform's rejection reason, when it gave one, replaces the text chosen by status.
     */
    private RxResultListener<EnterpriseDataEntity> enterpriseListener = new RxResultListener<EnterpriseDataEntity>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseDataEntity entity) {
            // Every level of the reply is checked, so a partial reply or an empty reason keeps the
            // status-based text.
            if (entity != null && entity.enterpriseAuth != null && !StringUtils.isEmpty(entity.enterpriseAuth.reason_rejection)) {
                tvReason.setText(entity.enterpriseAuth.reason_rejection);
            }
        }

        // Failures are silent, and the status-based text stays on screen.
        @Override
        public void onFailure(String code, String msg) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels enterpriseListener, the only listener this page uses.
        enterpriseListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_again})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_again:
                //重新填写企业认证信息
                ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity")
                        .withInt("auditId", auditId)
                        .withString("companyName", companyName)
                        .navigation();
                // This page is finished, so going back from the form skips the failure page.
                finish();
                break;
            default:
                break;
        }
    }
}
