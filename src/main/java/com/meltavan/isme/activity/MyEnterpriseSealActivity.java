/*
 * Shows the seals of the current user's enterprise as a two-column grid. loadData attaches an
 * empty adapter, shows the loading view and requests the seals with the user's uuid and enterprise
 * id. sealListener then fills the adapter on success, or chooses between the empty and
 * network-error states on failure. Back closes the screen, and onDestroy cancels the listener.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MyCompanySealAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/itsme/MyEnterpriseSealActivity")
public class MyEnterpriseSealActivity extends BaseActivity {
    /**
     * Failure code that is shown as the "no seal" empty state rather than as a network error.
     */
    private static final String noSealErrorCode = "1068";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MyCompanySealAdapter sealAdapter;
    private User user;
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_enterprise_seal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(context.getString(R.string.company_seal));
    }

    @Override
    protected void loadData() {
        // Must be read before the request below, which uses its uuid and enterprise id.
        user = UserManager.getInstance().getCurrentUser();
        // The grid is attached with an empty list so it exists before the reply arrives.
        ArrayList seals = new ArrayList<>();
        rvContent.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration divider = new GridItemDecoration
                .Builder(context)
                .setIncludeEdge(false)
                .build();
        rvContent.addItemDecoration(divider);
        sealAdapter = new MyCompanySealAdapter();
        sealAdapter.setData(seals);
        rvContent.setAdapter(sealAdapter);

        showLoading(false);
        ApiManage.getInstance().querySealAuths(user.userUuid, user.entpriseId, sealListener);
    }

    private RxResultListener<QueryEnterpriseSealsEntity> sealListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity entity) {
            dismissLoading();
            // Replaces the grid's data with the reply's seal list.
            sealAdapter.setData(entity.enterprise_seals);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Only this code maps to the empty state; any other failure code shows the network
            // state.
            if (noSealErrorCode.equals(code)) {
                showEmpty(getString(R.string.no_seal));
            } else {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A thrown error always ends in the network state, with no message shown.
            dismissLoading();
            showNetworkState();
        }
    };

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels sealListener after the base class teardown.
        sealListener.cancel();
    }

}
