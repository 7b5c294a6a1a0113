/*
 * Shows the waiting-for-review screen after company identity details have been submitted. It sets
 * its title from the company_sure_name string, and both the back icon and the back text close the
 * activity.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 企业实名信息已提交，等待平台审核
 */
@Route(path = "/itsme/CompanySureNameWaitCheckActivity")
public class CompanySureNameWaitCheckActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_wait_check;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back controls fall through to the same finish, so the screen offers no other
            // exit action.
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
