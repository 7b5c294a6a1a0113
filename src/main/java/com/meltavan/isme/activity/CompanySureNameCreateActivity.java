/*
 * Lets the current user create an enterprise from a name, then opens the enterprise info page for
 * the new audit record. A tap on tv_next reads the name into companyName, stops if it is empty,
 * and sends it with the user's uuid. createListener then passes the returned audit id and that
 * stored name to the next page and closes this one. loadData must have set user before the first
 * tap.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateEnterpriseEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

/**
 * 创建企业：填写企业名称，创建成功后进入企业实名信息填写
 */
@Route(path = "/itsme/CompanySureNameCreateActivity")
public class CompanySureNameCreateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private Context context = this;
    private User user;
    /**
     * Holds the name as it was sent. onSuccess forwards this copy, so later edits to the input do
     * not change what the next page receives.
     */
    private String companyName;

    private RxResultListener<CreateEnterpriseEntity> createListener = new RxResultListener<CreateEnterpriseEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateEnterpriseEntity entity) {
            dismissLoading();
            // The next page receives the audit id from the reply together with the name that was
            // sent.
            ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity")
                    .withInt("auditId", entity.audit_id)
                    .withString("companyName", companyName)
                    .navigation();
            // This page is closed so that going back from the info page does not return to the
            // form.
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            // On failure the form stays open with its text, so the user can tap next again.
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
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_create;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.create_company));
    }

    @Override
    protected void loadData() {
        // createEnterprise reads user.userUuid, so this must run before tv_next is tapped.
        user = UserManager.getInstance().getCurrentUser();
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                createEnterprise();
                break;
            default:
                break;
        }
    }

    /**
     * 创建企业
     */
    private void createEnterprise() {
        companyName = StringUtils.getText(etCompanyName);
        // An empty name stops here with a warning, and no request is sent.
        if (StringUtils.isEmpty(companyName)) {
            ItsmeToast.showWarning(context, "请输入企业名称");
            return;
        }
        // The keyboard is hidden before the loading overlay appears.
        HideUtil.hideSoftKeyboard(this);
        showLoading();
        ApiManage.getInstance().createEnterprise(user.userUuid, companyName, createListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels createListener when the page goes away; it is the only request this page sends.
        createListener.cancel();
    }
}
