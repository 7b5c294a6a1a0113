/*
 * Shows one document's details to a sealer: it loads the document by id, fills the header fields
 * and a signing time flow, then asks for the seal-position info and shows the caller's seal task
 * under a second tab. The requests are chained: the detail request's success callback starts the
 * seal-position request. The loading indicator shown before the first call is dismissed only when
 * the second finishes or when either one fails. The current user, read in loadData, supplies the
 * account fields of every request. documentName, kept from the detail reply, names the file that
 * the download button saves and opens as a PDF, and the three response listeners are fields so
 * onDestroy can cancel them.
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
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.DownloadDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckSealPositionInfoEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealPositionInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.DownloadDocumentParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CheckSealInfoAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 文档详情界面
 */
@Route(path = "/itsme/DocumentSealerDetailActivity")
public class DocumentSealerDetailActivity extends BaseActivity {
    // 待盖章
    private static final int STATUS_TO_SEAL = 0;
    // 已盖章
    private static final int STATUS_SEALED = 1;
    // 已拒绝
    private static final int STATUS_REJECTED = 2;
    // 已撤回
    private static final int STATUS_REVOKED = 3;

    /**
     * Filled from the launching intent's "documentId" extra by the router injection in initView;
     * null if the extra is absent.
     */
    @Autowired
    String documentId;
    /**
     * Filled from the "agentUnifyPatchId" extra the same way and sent only with the seal-position
     * request.
     */
    @Autowired
    String agentUnifyPatchId;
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
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.tl_content)
    TabLayout tlContent;
    @BindView(R.id.ll_task_status)
    LinearLayout llTaskStatus;
    @BindView(R.id.rv_time_flow_content)
    RecyclerView rvTimeFlowContent;
    @BindView(R.id.rv_seal_info)
    RecyclerView rvSealInfo;

    /**
     * Holds this activity so the anonymous listeners and worker-thread runnables can pass it to
     * adapters, toasts and the PDF opener.
     */
    private Context context = this;
    private SignTimeFlowAdapter timeFlowAdapter;
    private CheckSealInfoAdapter sealInfoAdapter;
    /**
     * Set from the detail reply and null until that request succeeds; while it is empty a download
     * only dismisses the loading indicator.
     */
    private String documentName;
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_sealer_detail;
    }

    @Override
    protected void initView() {
        // Copies the intent extras into documentId and agentUnifyPatchId, which must be set before
        // loadDocumentDetail and requestSealPosition read them.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        // Builds the view state rather than listeners: the title, both tabs, and an empty vertical
        // list with its adapter for each RecyclerView, so later setData calls only replace their
        // contents.
        tvTitle.setText(getString(R.string.document_detail));
        initTabs();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(layoutManager);
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        rvTimeFlowContent.setAdapter(timeFlowAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvSealInfo.setLayoutManager(layoutManager1);
        sealInfoAdapter = new CheckSealInfoAdapter(context, new ArrayList<>());
        rvSealInfo.setAdapter(sealInfoAdapter);
    }

    @Override
    protected void loadData() {
        // user must be set before loadDocumentDetail, because that method reads phoneNumber, userUuid
        // and entpriseId from it. A null user would throw there.
        user = UserManager.getInstance().getCurrentUser();
        loadDocumentDetail();
    }

    private void initTabs() {
        tlContent.addTab(tlContent.newTab().setText("签署时间流"));
        tlContent.addTab(tlContent.newTab().setText("任务状态"));

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab never reaches it; the visibility that matches tab 0 is therefore set here by
        // hand.
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        llTaskStatus.setVisibility(View.GONE);

        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the time-flow list and position 1 the task-status panel; only
                // these two tabs exist.
                if (tab.getPosition() == 0) {// 切换签署时间流
                    rvTimeFlowContent.setVisibility(View.VISIBLE);
                    llTaskStatus.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {// 切换任务状态
                    rvTimeFlowContent.setVisibility(View.GONE);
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

    private void loadDocumentDetail() {
        CheckDetailDocumentParam checkDetailDocumentParam = new CheckDetailDocumentParam();
        checkDetailDocumentParam.userName = user.phoneNumber;
        checkDetailDocumentParam.documentId = documentId;
        checkDetailDocumentParam.userUuid = user.userUuid;
        // Enterprise accounts send isEnterprise "0" with their enterprise id, and personal
        // accounts send "1" with an empty id; downloadDocument builds its parameters by the same
        // rule.
        if (UserManager.getInstance().isEnterpriseUser()) {// 企业
            checkDetailDocumentParam.isEnterprise = "0";
            checkDetailDocumentParam.enterpriseId = user.entpriseId;
        } else {
            checkDetailDocumentParam.isEnterprise = "1";
            checkDetailDocumentParam.enterpriseId = "";
        }
        // Dismissed only by sealPositionListener or by a failure in either listener, so one
        // indicator covers both chained requests.
        showLoading();
        ApiManage.getInstance().checkDetailDocument(checkDetailDocumentParam, documentDetailListener);
    }

    private RxResultListener<CheckDetailDocumentEntity> documentDetailListener = new
            RxResultListener<CheckDetailDocumentEntity>() {
                @Override
                public void onSuccess(String code, String msg, CheckDetailDocumentEntity entity) {
                    // Kept for downloadDocument, which builds the saved file name from it.
                    documentName = entity.documentName;
                    fillDocumentInfo(entity);
                    showSignatoryTimeFlow(entity);
                    // Starts only after the detail reply is shown; the loading indicator stays up
                    // until this second request answers.
                    requestSealPosition();
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissLoading();
                    // Both failure paths end the chain here, so no seal-position request is made.
                    showNetworkState();
                }

                @Override
                public void onFailure(String code, String msg) {
                    dismissLoading();
                    showNetworkState();
                }

            };

    /**
     * 填充文档的基本信息
     */
    private void fillDocumentInfo(CheckDetailDocumentEntity entity) {
        tvPdfName.setText(entity.documentName);
        tvTrueName.setText(entity.trueName);
        tvLaunchName.setText(entity.launchtrueName);
        tvStartDate.setText(entity.startTime);
        tvEndDate.setText(entity.signEndTime);
        // An empty remark leaves whatever text the view already holds.
        if (!StringUtils.isEmpty(entity.remarks)) {
            tvRemark.setText(entity.remarks);
        }
    }

    /**
     * 显示各个签署人的签署情况
     */
    private void showSignatoryTimeFlow(CheckDetailDocumentEntity entity) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        // The adapter's list always starts with one entry built from the document itself, followed
        // by the reply's signatory entries in their received order; signatoryList must not be
        // null, since ArrayList.addAll throws on null.
        List<CheckDetailSignatoryEntity> entityList = new ArrayList<>();
        // 首条记录由文档本身的信息组成
        CheckDetailSignatoryEntity mySignatory = new CheckDetailSignatoryEntity();
        // With trueName "A" and launchtrueName "B" the name becomes "A\nB" and isEnterprise "0";
        // with an empty launchtrueName it is just "A" and isEnterprise "1".
        mySignatory.signatoryTrueName = StringUtils.isEmpty(entity.launchtrueName) ? entity.trueName :
                entity.trueName + "\n" + entity.launchtrueName;
        mySignatory.handleByOther = mySignatory.signatoryTrueName;
        mySignatory.isEnterprise = StringUtils.isEmpty(entity.launchtrueName) ? "1" : "0";
        mySignatory.signatoryEnterpriseName = entity.enterpriseName;
        // The first entry takes the document's overall status and its start time as the sign date.
        mySignatory.status = entity.wholeStatus;
        mySignatory.signDate = entity.startTime;
        entityList.add(mySignatory);

        // 其他签署人签署情况
        entityList.addAll(entity.signatoryList);

        timeFlowAdapter.setData(entityList);
    }

    private void requestSealPosition() {
        CheckSealPositionInfoParam sealPositionInfoParam = new CheckSealPositionInfoParam();
        // Unlike the detail and download requests, this one always sends isEnterprise "0" and the
        // user's enterprise id, whatever the account type.
        sealPositionInfoParam.isEnterprise = "0";
        sealPositionInfoParam.enterpriseId = user.entpriseId;
        sealPositionInfoParam.userUuid = user.userUuid;
        sealPositionInfoParam.documentId = documentId;
        sealPositionInfoParam.agentUnifyPatchId = agentUnifyPatchId;
        ApiManage.getInstance().checkSealPositionInfo(sealPositionInfoParam, sealPositionListener);
    }

    private RxResultListener<CheckSealPositionInfoEntity> sealPositionListener = new
            RxResultListener<CheckSealPositionInfoEntity>() {
                @Override
                public void onSuccess(String code, String msg, CheckSealPositionInfoEntity entity) {
                    // Success here ends the chained load, so the loading indicator and any state
                    // view are cleared before the task panel is filled.
                    dismissLoading();
                    hideStateView();
                    showSealStatus(entity);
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
     * 根据sealStatus说明不同的盖章情况
     */
    private void showSealStatus(CheckSealPositionInfoEntity sealPositionInfoResultObj) {
        // sealStatus values 0 to 3 select one of four panels; any other value matches no case and
        // leaves the task-status panel as the layout defines it.
        switch (sealPositionInfoResultObj.sealStatus) {
            case STATUS_TO_SEAL:// 待盖章
                showPendingSeal(sealPositionInfoResultObj);
                break;
            case STATUS_SEALED:// 已盖章
                showSealed(sealPositionInfoResultObj);
                break;
            case STATUS_REJECTED:// 已拒绝
                showRejected(sealPositionInfoResultObj);
                break;
            case STATUS_REVOKED:// 已撤回
                showRevoked(sealPositionInfoResultObj);
                break;

        }
    }

    /**
     * 待盖章的显示情况
     */
    private void showPendingSeal(CheckSealPositionInfoEntity sealPositionInfoResultObj) {
        // The pending and sealed states differ only in heading text and colour; both hide the
        // reason and list the seal entries from the reply.
        tvTaskStatus.setText("您需要盖的章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.GONE);
        rvSealInfo.setVisibility(View.VISIBLE);
        sealInfoAdapter.setData(sealPositionInfoResultObj.List);
    }

    /**
     * 已盖章的显示情况
     */
    private void showSealed(CheckSealPositionInfoEntity sealPositionInfoResultObj) {
        tvTaskStatus.setText("您已盖的章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        tvReason.setVisibility(View.GONE);
        rvSealInfo.setVisibility(View.VISIBLE);
        sealInfoAdapter.setData(sealPositionInfoResultObj.List);
    }

    /**
     * 已拒绝的显示情况
     */
    private void showRejected(CheckSealPositionInfoEntity sealPositionInfoResultObj) {
        // The rejected and revoked states hide the seal list and show the reply's remarks as the
        // reason instead.
        tvTaskStatus.setText("已拒绝盖章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.VISIBLE);
        tvReason.setText(sealPositionInfoResultObj.remarks);
        rvSealInfo.setVisibility(View.GONE);
    }

    /**
     * 已撤回的显示情况
     */
    private void showRevoked(CheckSealPositionInfoEntity sealPositionInfoResultObj) {
        tvTaskStatus.setText("已撤回印章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.VISIBLE);
        tvReason.setText(sealPositionInfoResultObj.remarks);
        rvSealInfo.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download://下载文件
                downloadDocument();
                break;
        }
    }

    private void downloadDocument() {
        DownloadDocumentParam downloadDocumentParam = new DownloadDocumentParam();
        // Uses the same user fields and enterprise-flag rule as loadDocumentDetail; the file
        // content comes back in the reply.
        downloadDocumentParam.userName = user.phoneNumber;
        downloadDocumentParam.documentId = documentId;
        downloadDocumentParam.userUuid = user.userUuid;
        if (UserManager.getInstance().isEnterpriseUser()) {// 企业
            downloadDocumentParam.isEnterprise = "0";
            downloadDocumentParam.enterpriseId = user.entpriseId;
        } else {
            downloadDocumentParam.isEnterprise = "1";
            downloadDocumentParam.enterpriseId = "";
        }
        showLoading();
        ApiManage.getInstance().downloadDocument(downloadDocumentParam, downloadListener);
    }

    private RxResultListener<DownloadDocumentEntity> downloadListener = new RxResultListener<DownloadDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, DownloadDocumentEntity entity) {
            // A null reply only clears the loading indicator and shows no message.
            if (entity == null) {
                dismissLoading();
            } else {
                // The file is saved on a new thread, and every branch returns to the UI thread
                // through runOnUiThread to dismiss the loading indicator and then open the file or
                // show an error toast.
                new Thread(() -> {
                    if (StringUtils.isEmpty(documentName)) {
                        runOnUiThread(() -> dismissLoading());
                    } else {
                        // A name such as "contract" becomes "contract.pdf" and one already ending
                        // in ".pdf" is kept; the check is case-sensitive, so "a.PDF" becomes
                        // "a.PDF.pdf".
                        String fileName = documentName.endsWith(".pdf") ? documentName : documentName + ".pdf";
                        final String dir = CommonUtil.getExternalPdfDir();
                        // Both the raw name and the final file name must resolve inside the PDF
                        // directory before saveFile runs; && short-circuits, so a failed check
                        // skips the write and leads to the failure toast.
                        final boolean success = isInsideDir(dir, documentName) && isInsideDir(dir, fileName)
                                && FileUtil.saveFile(dir, fileName, entity.documentContent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                if (success) {
                                    // Rebuilt from the same dir and fileName that were passed to
                                    // saveFile.
                                    File file = new File(dir + File.separator + fileName);
                                    PdfUtil.openPdf(context, file);
                                } else {
                                    ToastUtil.show2(context, "文件下载失败，请重试");
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            // Transport errors show the exception message, while server failures in onFailure show
            // the returned msg.
            ToastUtil.show2(context, throwable.getMessage());
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

    };

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are followed, then requires
     * the target to lie strictly below the base. With dir "/sdcard/pdf", "a.pdf" gives
     * "/sdcard/pdf/a.pdf" and passes, while "../a.pdf" gives "/sdcard/a.pdf" and fails. The
     * appended separator also rejects a sibling such as "/sdcard/pdf2", and an empty name resolves
     * to the base itself and fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sealPositionListener.cancel();
        downloadListener.cancel();
        documentDetailListener.cancel();
    }

}
