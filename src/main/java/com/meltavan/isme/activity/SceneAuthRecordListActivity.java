/*
 * Sets up a scene authorisation record screen with a vertical RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh and load-more are both switched off, and the back icon
 * closes the screen.
 */
package com.meltavan.isme.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 场景授权记录
 */
@Route(path = "/itsme/SceneAuthRecordListActivity")
public class SceneAuthRecordListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_auth_record_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set here, in initView, so the list can lay out rows as soon as an
        // adapter is attached.
        rvContent.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        // The title is a literal here, not a string resource as the other screens use.
        tvTitle.setText("授权记录");
        // No record query exists for scene authorisation, so there is nothing to refresh or page.
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadmore(false);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
}
