/*
 * Shows the detail of a document reached through an agent task, split into two tabs: a signing
 * time flow and a task status. Loading starts with a document-detail request. Its success fills
 * the header and the time-flow list, then chains a task-status request. The loading indicator
 * raised before the first call is dismissed only when the second call ends or when the first
 * fails. The stored task status later feeds the reason dialog behind the warning icon.
 */
package com.meltavan.isme.activity.document.detail;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AgentCheckTaskSealInfoAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentAgentDetailActivity")
public class DocumentAgentDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_content)
    TabLayout tlContent;
    /**
     * This field and the three below are filled from the launch Intent by `ARouter.inject` in
     * `initView`.
     */
    @Autowired
    String documentId;
    @Autowired
    String agentUnifyPatchId;
    @Autowired
    String signatoryUserUuid;           //被代理人userUuid
    @Autowired
    String signatoryEnterpriseId;       //被代理人entpriseId
    @BindView(R.id.ll_time_flow)
    LinearLayout llTimeFlow;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.tv_true_name)
    TextView tvTrueName;
    @BindView(R.id.tv_launch_name)
    TextView tvLaunchName;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_task_status)
    LinearLayout llTaskStatus;
    @BindView(R.id.tv_document_status)
    TextView tvDocumentStatus;
    @BindView(R.id.ll_document_status)
    LinearLayout llDocumentStatus;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.iv_task_status_warning)
    ImageView ivTaskStatusWarning;

    @BindView(R.id.rv_time_flow_content)
    RecyclerView rvTimeFlowContent;
    @BindView(R.id.rv_task_status_content)
    RecyclerView rvTaskStatusContent;
    private SignTimeFlowAdapter timeFlowAdapter;
    private AgentCheckTaskSealInfoAdapter sealInfoAdapter;
    /**
     * Points at this activity itself and serves as the context for the adapters, layout managers
     * and toasts.
     */
    private Context context = this;
    private User user;
    /**
     * Stays null until the task-status request succeeds, so tapping the warning icon before then
     * opens no dialog.
     */
    private AgentCheckTaskStatusEntity taskStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_agent_detail;
    }

    @Override
    protected void initView() {
        // Copies the route extras into the `@Autowired` fields; `requestTaskStatus` reads them
        // later.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_detail));
        initTabs();

        //初始化时间流Recycler
        LinearLayoutManager timeFlowContentManager = new LinearLayoutManager(context);
        timeFlowContentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(timeFlowContentManager);
        // Both adapters start empty and are filled only by the network callbacks.
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        rvTimeFlowContent.setAdapter(timeFlowAdapter);

        //初始化任务状态Recycler
        LinearLayoutManager taskStatusContentManager = new LinearLayoutManager(context);
        taskStatusContentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTaskStatusContent.setLayoutManager(taskStatusContentManager);
        sealInfoAdapter = new AgentCheckTaskSealInfoAdapter(context, new ArrayList<>());
        rvTaskStatusContent.setAdapter(sealInfoAdapter);
    }

    @Override
    protected void loadData() {
        // The current user is read here and dereferenced in both request builders, so a null user
        // would throw there.
        user = UserManager.getInstance().getCurrentUser();
        loadDocumentDetail();
    }

    /**
     * Tab 0 is the time flow and tab 1 is the task status. The visibility set before the listener
     * is attached matches tab 0, which `TabLayout` selects when the first tab is added.
     */
    private void initTabs() {
        tlContent.addTab(tlContent.newTab().setText("签署时间流"));
        tlContent.addTab(tlContent.newTab().setText("任务状态"));

        llTimeFlow.setVisibility(View.VISIBLE);
        llTaskStatus.setVisibility(View.GONE);

        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    llTimeFlow.setVisibility(View.VISIBLE);
                    llTaskStatus.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    llTimeFlow.setVisibility(View.GONE);
                    llTaskStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.iv_task_status_warning})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_task_status_warning: {
                showReasonDialog();
                break;
            }
        }
    }

    /**
     * In this request `isEnterprise` is "0" for enterprise users and "1" for personal users. A
     * personal user sends an empty `enterpriseId`. `showLoading` stays up across both chained
     * requests.
     */
    private void loadDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.userUuid = user.userUuid;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        showLoading();
        ApiManage.getInstance().checkDetailDocument(param, documentListener);
    }

    /**
     * The success path does not dismiss loading, because `requestTaskStatus` continues the same
     * loading phase. Failure or error ends it and shows the network state view.
     */
    private RxResultListener<CheckDetailDocumentEntity> documentListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity entity) {
            showDocumentDetail(entity);
            showSignatoryFlow(entity);
            requestTaskStatus();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            showNetworkState();
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            showNetworkState();
        }
    };

    /**
     * The remark is set only when non-empty, so the layout's own text in `tvRemark` stays when
     * there is no remark.
     */
    private void showDocumentDetail(CheckDetailDocumentEntity entity) {
        tvPdfName.setText(entity.documentName);
        tvTrueName.setText(entity.trueName);
        tvLaunchName.setText(entity.launchtrueName);
        tvStartDate.setText(entity.startTime);
        tvEndDate.setText(entity.signEndTime);
        if (!StringUtils.isEmpty(entity.remarks)) {
            tvRemark.setText(entity.remarks);
        }
    }

    /**
     * Builds the time-flow list from a synthesized launcher row followed by the server's
     * signatories. For example, trueName "A" with launchtrueName "B" gives the name "A\nB" and
     * isEnterprise "0". An empty launchtrueName gives "A" and isEnterprise "1".
     */
    private void showSignatoryFlow(CheckDetailDocumentEntity entity) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        List data = new ArrayList<>();
        CheckDetailSignatoryEntity launchEntity = new CheckDetailSignatoryEntity();
        launchEntity.signatoryTrueName = StringUtils.isEmpty(entity.launchtrueName) ?
                entity.trueName : entity.trueName + "\n" + entity.launchtrueName;
        // The row's `handleByOther` holds the same combined name as the row's display name.
        launchEntity.handleByOther = launchEntity.signatoryTrueName;
        launchEntity.isEnterprise = StringUtils.isEmpty(entity.launchtrueName) ? "1" : "0";
        launchEntity.signatoryEnterpriseName = entity.enterpriseName;
        launchEntity.status = entity.wholeStatus;
        launchEntity.signDate = entity.startTime;
        data.add(launchEntity);
        data.addAll(entity.signatoryList);
        timeFlowAdapter.setData(data);
    }

    /**
     * Sends the same "0"/"1" enterprise flag convention as `loadDocumentDetail`, plus the agent
     * patch id and the represented signatory's ids taken from the route extras.
     */
    private void requestTaskStatus() {
        AgentCheckTaskStatusParam param = new AgentCheckTaskStatusParam();
        param.userUuid = user.userUuid;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.enterpriseId = user.entpriseId;
            param.isEnterprise = "0";
        } else {
            param.enterpriseId = "";
            param.isEnterprise = "1";
        }
        param.documentId = documentId;
        param.agentUnifyPatchId = agentUnifyPatchId;
        param.signatoryUserUuid = signatoryUserUuid;
        param.signatoryEnterpriseId = signatoryEnterpriseId;
        ApiManage.getInstance().checkAgentTaskStatus(param, taskStatusListener);
    }

    /**
     * On success, this ends the loading started in `loadDocumentDetail`. It also stores the entity
     * for `showReasonDialog` and fills the seal list from `entity.position.sealList`. Failure
     * paths also toast the server message or the exception message.
     */
    private RxResultListener<AgentCheckTaskStatusEntity> taskStatusListener = new RxResultListener<AgentCheckTaskStatusEntity>() {
        @Override
        public void onSuccess(String code, String msg, AgentCheckTaskStatusEntity entity) {
            dismissLoading();
            hideStateView();
            taskStatus = entity;
            showTaskStatus(entity);
            showDocumentStatus(entity);
            sealInfoAdapter.setData(entity.position.sealList);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            showNetworkState();
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
            showNetworkState();
        }
    };

    /**
     * Status `WAIT_OTHER_SIGN` always reveals the document-status row in color_80c269.
     * `REVOKE_SEAL` and `REFUSE_ADD_SEAL` reveal it in color_b26a08, but only when `isCanSubmit`
     * is false. Any other status leaves the row as the layout defines it.
     */
    private void showDocumentStatus(AgentCheckTaskStatusEntity entity) {
        if (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(entity.status)) {
            llDocumentStatus.setVisibility(View.VISIBLE);
            tvDocumentStatus.setText("您已签署");
            tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        }
        if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(entity.status) && !entity.isCanSubmit) {
            llDocumentStatus.setVisibility(View.VISIBLE);
            tvDocumentStatus.setText("签署中");
            tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
        }
        if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(entity.status) && !entity.isCanSubmit) {
            llDocumentStatus.setVisibility(View.VISIBLE);
            tvDocumentStatus.setText("签署中");
            tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
        }
    }

    /**
     * Each of four statuses sets its own text and color. `REFUSE_ADD_SEAL` and `REVOKE_SEAL` also
     * reveal the warning icon, whose tap opens the reason dialog. Unmatched statuses keep the
     * layout's text.
     */
    private void showTaskStatus(AgentCheckTaskStatusEntity entity) {
        if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(entity.status)) {
            tvTaskStatus.setText("盖章中");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
        }
        if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(entity.status)) {
            tvTaskStatus.setText("拒绝盖章原因");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivTaskStatusWarning.setVisibility(View.VISIBLE);
        }
        if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(entity.status)) {
            tvTaskStatus.setText("撤回用章原因");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivTaskStatusWarning.setVisibility(View.VISIBLE);
        }
        if (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(entity.status)) {
            tvTaskStatus.setText("盖章完成");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        }
    }

    /**
     * The dialog's empty-state hint depends on the status. `REVOKE_SEAL` gets the revoke hint,
     * `REFUSED` and `REFUSE_ADD_SEAL` get the refuse hint, and any other status leaves the hint as
     * an empty string.
     */
    private void showReasonDialog() {
        if (taskStatus != null) {
            String reason = taskStatus.reason;
            String emptyHint = "";

            if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(taskStatus.status)) {
                emptyHint = "没有留下撤回原因";
            } else if (DocumentStatusEnum.REFUSED.getValue().equals(taskStatus.status) ||
                    DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(taskStatus.status)) {
                emptyHint = "没有留下拒绝原因";
            }

            new DocumentRemarkDialog(this)
                    .setRemark(reason)
                    .setEmptyHint(emptyHint)
                    .show();
        }
    }

    /**
     * Both listeners are cancelled here because their callbacks touch this activity's views and
     * loading state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        documentListener.cancel();
        taskStatusListener.cancel();
    }
}
