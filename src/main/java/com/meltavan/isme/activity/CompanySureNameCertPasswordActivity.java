/*
 * A routed screen that only supplies its layout: its view setup, listener and data-loading hooks
 * are empty, so it shows that layout with no behaviour of its own.
 */
package com.meltavan.isme.activity;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/itsme/CompanySureNameCertPasswordActivity")
public class CompanySureNameCertPasswordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_cert_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }
}
