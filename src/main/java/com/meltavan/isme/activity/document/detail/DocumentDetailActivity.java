/*
 * Shows the details of one document: its name, people, dates, remark, an overall status label and
 * a time flow list. ARouter injection fills documentId and documentType, loadData reads the
 * current user and sends one detail request, and detailListener's onSuccess keeps the returned
 * entity and fills the three screen parts from it. The status icon, shown only for revoked or
 * refused documents, opens a dialog with the stored reason. Either failure path of the request
 * shows the network state view instead of details.
 */
package com.meltavan.isme.activity.document.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentDetailActivity")
public class DocumentDetailActivity extends BaseActivity {


    /**
     * Values of documentType; TYPE_SIGN makes a document waiting for signature always read as
     * being signed, while TYPE_VIEW lets the entity's isCanSign decide.
     */
    public final static int TYPE_VIEW = 0;
    public final static int TYPE_SIGN = 1;

    @Autowired
    String documentId;
    @Autowired(name = "type")
    int documentType = TYPE_VIEW;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.tv_true_name)
    TextView tvTrueName;
    @BindView(R.id.tv_launch_name)
    TextView tvLaunchName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.rv_time_flow_content)
    RecyclerView rvTimeFlowContent;
    /**
     * The activity itself, used as the context for the layout manager, the adapter and ARouter
     * injection.
     */
    private Context context = this;
    private SignTimeFlowAdapter timeFlowAdapter;
    /**
     * Holds the entity from the last successful detail response; read later when the status icon
     * is tapped.
     */
    private CheckDetailDocumentEntity documentEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_detail;
    }

    @Override
    protected void initParam() {
        // Fills documentId and documentType from the intent. The request built in loadDocumentDetail
        // reads documentId.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.document_detail));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; showTimeFlow replaces its data once the detail arrives.
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<CheckDetailSignatoryEntity>());
        rvTimeFlowContent.setAdapter(timeFlowAdapter);

    }

    @Override
    protected void loadData() {
        // currentUser must be set before loadDocumentDetail, which reads its phone number, uuid and
        // enterprise id.
        currentUser = UserManager.getInstance().getCurrentUser();
        loadDocumentDetail();
    }


    /**
     * documentEntity is stored only on success, and showReasonDialog does nothing while it is null.
     * Both error paths show the network state instead of the details.
     */
    private RxResultListener<CheckDetailDocumentEntity> detailListener =
            new RxResultListener<CheckDetailDocumentEntity>() {

                @Override
                public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
                    dismissLoading();
                    hideStateView();
                    documentEntity = data;
                    showDocumentInfo(data);
                    showStatus(data);
                    showTimeFlow(data);
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissLoading();
                    showNetworkState();
                }

                @Override
                public void onFailure(String code, String msg) {
                    dismissLoading();
                    showNetworkState();
                }
            };


    /**
     * Builds the detail request from documentId and the current user, so currentUser must be
     * non-null when this runs.
     */
    private void loadDocumentDetail() {
        CheckDetailDocumentParam detailDocumentParam = new CheckDetailDocumentParam();
        detailDocumentParam.userName = currentUser.phoneNumber;
        detailDocumentParam.documentId = documentId;
        detailDocumentParam.userUuid = currentUser.userUuid;
        // Enterprise users send isEnterprise "0" with their enterprise id; all other users send
        // "1" and an empty id.
        if (UserManager.getInstance().isEnterpriseUser()) {
            detailDocumentParam.isEnterprise = "0";
            detailDocumentParam.enterpriseId = currentUser.entpriseId;
        } else {
            detailDocumentParam.isEnterprise = "1";
            detailDocumentParam.enterpriseId = "";
        }
        // Every listener callback calls dismissLoading, so the loading view shown here is closed
        // on success, error and failure alike.
        showLoading();
        ApiManage.getInstance().checkDetailDocument(detailDocumentParam, detailListener);
    }


    private void showDocumentInfo(CheckDetailDocumentEntity entity) {
        tvPdfName.setText(entity.documentName);
        tvTrueName.setText(entity.trueName);
        tvLaunchName.setText(entity.launchtrueName);
        tvStartDate.setText(entity.startTime);
        tvEndDate.setText(entity.signEndTime);
        // An empty remark leaves tvRemark with whatever text the layout gave it.
        if (!StringUtils.isEmpty(entity.remarks)) {
            tvRemark.setText(entity.remarks);
        }
    }

    /**
     * Compares wholeStatus against four statuses in separate checks; a status matching none leaves
     * tvStatus as the layout set it. For example, WAIT_SIGN with documentType TYPE_VIEW and
     * isCanSign false gives the "您无需签署" label in color_343434, while TYPE_SIGN gives the signing
     * label in color_80c269 whatever isCanSign is. ivStatus is made visible only for REVOKED and
     * REFUSED and is never hidden here.
     */
    private void showStatus(CheckDetailDocumentEntity entity) {
        if (DocumentStatusEnum.WAIT_SIGN.getValue().equals(entity.wholeStatus)) {
            if (documentType == TYPE_SIGN) {
                tvStatus.setText("签署中");
                tvStatus.setTextColor(getResources().getColor(R.color.color_80c269));
            } else {
                tvStatus.setText(entity.isCanSign ? "签署中" : "您无需签署");
                tvStatus.setTextColor(entity.isCanSign ? getResources().getColor(R.color.color_80c269) : getResources().getColor(R.color.color_343434));
            }
        }
        if (DocumentStatusEnum.OVERDUE.getValue().equals(entity.wholeStatus)) {
            tvStatus.setText("已过期");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));
        }
        if (DocumentStatusEnum.REVOKED.getValue().equals(entity.wholeStatus)) {
            tvStatus.setText("撤回原因");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivStatus.setVisibility(View.VISIBLE);
        }
        if (DocumentStatusEnum.REFUSED.getValue().equals(entity.wholeStatus)) {
            tvStatus.setText("拒绝原因");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the list as one synthetic launcher entry followed by entity.signatoryList in its
     * received order, so signatoryList must not be null. With trueName "A" and an empty
     * launchtrueName the name is "A" and isEnterprise is "1"; with launchtrueName "B" the name is
     * "A", a line break, then "B", and isEnterprise is "0".
     */
    private void showTimeFlow(CheckDetailDocumentEntity entity) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        List<CheckDetailSignatoryEntity> dateList = new ArrayList<>();
        CheckDetailSignatoryEntity launchEntity = new CheckDetailSignatoryEntity();
        launchEntity.signatoryTrueName = StringUtils.isEmpty(entity.launchtrueName) ? entity
                .trueName :
                entity
                        .trueName + "\n" + entity.launchtrueName;
        // handleByOther repeats the built name.
        launchEntity.handleByOther = launchEntity.signatoryTrueName;
        launchEntity.isEnterprise = StringUtils.isEmpty(entity.launchtrueName) ? "1" : "0";
        launchEntity.signatoryEnterpriseName = entity.enterpriseName;
        // The launcher row uses the document's start time as its date and the overall document
        // status as its own status.
        launchEntity.signDate = entity.startTime;
        launchEntity.status = entity.wholeStatus;
        dateList.add(launchEntity);
        dateList.addAll(entity.signatoryList);
        timeFlowAdapter.setData(dateList);
    }

    /**
     * Set in loadData and read when the detail request is built.
     */
    private User currentUser;


    /**
     * The view binding routes both ids here: iv_back closes the screen and iv_status opens the
     * reason dialog.
     */
    @OnClick({R.id.iv_back, R.id.iv_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_status:
                showReasonDialog();
                break;
        }
    }


    /**
     * Does nothing until a detail response has been stored. The hint follows wholeStatus: REVOKED
     * gets the missing revoke reason text, REFUSED or REFUSE_ADD_SEAL the missing refusal reason
     * text, and any other status an empty hint, while documentEntity.reason goes in as the remark.
     */
    private void showReasonDialog() {
        if (documentEntity != null) {
            String remark = documentEntity.reason;
            String hint = "";
            if (DocumentStatusEnum.REVOKED.getValue().equals(documentEntity.wholeStatus)) {
                hint = "没有留下撤回原因";
            } else if (DocumentStatusEnum.REFUSED.getValue().equals(documentEntity.wholeStatus) || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(documentEntity.wholeStatus)) {
                hint = "没有留下拒绝原因";
            }
            new DocumentRemarkDialog(DocumentDetailActivity.this)
                    .setRemark(remark).setEmptyHint(hint).show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detailListener serves every detail request this activity sends, so cancelling it here
        // covers the request started in loadData.
        detailListener.cancel();
    }
}
