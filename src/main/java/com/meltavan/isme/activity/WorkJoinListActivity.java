/*
 * Shows a fixed, non-refreshable list of invited participants handed over through the intent.
 * initParam has ARouter fill entityList, and initView sets the title and turns off refresh and
 * load-more. loadData then masks each phone number, fills blank sign-in times with a placeholder,
 * puts a header row first and hands the list to WorkSignListAdapter.
 * WorkJoinListActivity_ViewBinding supplies the views and the back-button click.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.WorkSignListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

@Route(path = "/itsme/WorkJoinListActivity")
public class WorkJoinListActivity extends BaseActivity {
    /**
     * Filled by initParam from the "entityList" extra; loadData iterates it directly, so it must
     * be non-null by then, and the header row is inserted into this same list.
     */
    @Autowired
    ArrayList<ActiveContactEntity> entityList;
    private WorkSignListAdapter adapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_join_list;
    }

    @Override
    protected void initParam() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("邀请参加人员");
        hideStateView();
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableAutoLoadmore(false);
    }

    @Override
    protected void loadData() {
        for (ActiveContactEntity activeContactEntity : entityList) {
            // Overwrites characters 3 to 6 with four asterisks, e.g. 13812345678 becomes
            // 138****5678; a shorter value such as 12345 becomes 123**** because the end index is
            // clamped to the length, but a value under three characters would throw.
            StringBuilder stringBuilder = new StringBuilder(activeContactEntity.phoneNumber);
            stringBuilder.replace(3, 7, "****");
            activeContactEntity.phoneNumber = stringBuilder.toString();
            if (StringUtils.isEmpty(activeContactEntity.signInTime)) {
                activeContactEntity.signInTime = "未签到";
            }
        }
        // Header row shown at the top of the list
        ActiveContactEntity title = new ActiveContactEntity();
        title.trueName = "姓名";
        title.phoneNumber = "手机号";
        title.signInTime = "签到时间";
        // Added after the masking loop so the header's labels are neither masked nor given the
        // placeholder sign-in time.
        entityList.add(0, title);
        adapter = new WorkSignListAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setData(entityList);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
