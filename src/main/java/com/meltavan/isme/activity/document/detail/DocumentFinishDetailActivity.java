/*
 * Shows a completed signing document with its details, a sign-time flow and verification results,
 * and lets the user download it as a PDF. Loading runs as a chain: loadData reads the current user
 * and calls requestDetail. The detail success handler fills the header views and the time-flow
 * list, then requests verification, and only that response ends the loading state. A tab bar
 * switches which of the two lists is visible. Download is a separate path that saves the server
 * content to the external PDF directory on a worker thread and opens it, naming the file from the
 * document name kept from the detail response; failures on the loading chain show a network state,
 * while download failures show a toast.
 */
package com.meltavan.isme.activity.document.detail;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.meltavan.hbhx.couple.apientity.VerifyDocumentEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.DownloadDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentDetailCheckResultAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path; callers pass the document to show as the "documentId" extra.
 */
@Route(path = "/itsme/DocumentFinishDetailActivity")
public class DocumentFinishDetailActivity extends BaseActivity {
    /**
     * Filled from the launching intent by the ARouter injection in initView, and sent with the
     * detail, verify and download requests.
     */
    @Autowired
    String documentId;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_download)
    TextView tvDownload;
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
    @BindView(R.id.tl_content)
    TabLayout tlContent;
    @BindView(R.id.rv_time_flow_content)
    RecyclerView rvTimeFlowContent;
    @BindView(R.id.rv_check_result_content)
    RecyclerView rvCheckResultContent;

    private Context context = this;
    /**
     * Current user, set in loadData; its phone number, uuid and enterprise id go into the detail
     * and download requests.
     */
    private User user;

    /**
     * Set only by a successful detail response; until then a download saves nothing and just ends
     * the loading state.
     */
    private String documentName;

    private SignTimeFlowAdapter signTimeFlowAdapter;
    private DocumentDetailCheckResultAdapter checkResultAdapter;

    /**
     * 查看文件详情
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String message, CheckDetailDocumentEntity checkDetailDocumentEntity) {
            // Kept for the download handler, which builds the saved file name from it.
            documentName = checkDetailDocumentEntity.documentName;
            // 填充已完成文件信息
            fillDocumentInfo(checkDetailDocumentEntity);
            // 填充签署时间流
            fillSignTimeFlow(checkDetailDocumentEntity);

            // The loading indicator started in requestDetail is not dismissed here; it stays up
            // until the verification request answers.
            requestVerifyDocument();
        }

        @Override
        public void onError(Throwable e) {
            // Either failure stops the chain before verification is requested, so loading is
            // hidden and the network state is shown instead.
            dismissLoading();
            showNetworkState();
        }

        @Override
        public void onFailure(String errCode, String msgCode) {
            dismissLoading();
            showNetworkState();
        }
    };

    private RxResultListener<VerifyDocumentEntity> verifyDocumentListener = new RxResultListener<VerifyDocumentEntity>() {
        @Override
        public void onSuccess(String code, String message, VerifyDocumentEntity verifyDocumentEntity) {
            // Last step of the loading chain: on success, the indicator from requestDetail and the
            // state view are cleared only here.
            dismissLoading();
            hideStateView();
            // Replaces the verification tab's rows with the returned list.
            checkResultAdapter.setData(verifyDocumentEntity.list);
        }

        @Override
        public void onFailure(String errCode, String msgCode) {
            dismissLoading();
            showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            showNetworkState();
        }
    };

    private RxResultListener<DownloadDocumentEntity> downloadDocumentListener = new RxResultListener<DownloadDocumentEntity>() {
        @Override
        public void onSuccess(String code, String message, DownloadDocumentEntity downloadDocumentEntity) {
            // A null body with a success code only hides the loading indicator; nothing is saved
            // or shown.
            if (downloadDocumentEntity == null) {
                dismissLoading();
                return;
            }
            // 在子线程中解析并保存
            new Thread(() -> {
                        // Runs on the worker thread; an empty documentName means the details never
                        // loaded, so nothing is saved.
                        if (StringUtils.isEmpty(documentName)) {
                            // View work has to return to the main thread, so even this early exit
                            // goes through runOnUiThread.
                            runOnUiThread(() -> dismissLoading());
                            return;
                        }
                        // Appends the extension only when it is missing: "contract" becomes
                        // "contract.pdf", while "contract.pdf" is kept as it is.
                        final String pdfName = documentName.endsWith(".pdf") ? documentName : documentName + ".pdf";
                        final String dir = CommonUtil.getExternalPdfDir();
                        // 解析操作
                      final boolean success = FileUtil.saveFile(dir, pdfName, downloadDocumentEntity.documentContent);
                      // Result handling is posted back to the main thread; the path opened is
                      // rebuilt from the same directory and name that were passed to saveFile.
                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (success) {
                                File file = new File(dir + File.separator + pdfName);
                                PdfUtil.openPdf(context, file);
                            } else {
                                ToastUtil.show2(context, "文件下载失败，请重试");
                            }
                        }
                    });
                    }
            ).start();
        }

        @Override
        public void onError(Throwable e) {
            // Download errors show a toast with the message instead of the network state, leaving
            // the loaded details on screen.
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }

        @Override
        public void onFailure(String errCode, String msgCode) {
            dismissLoading();
            ToastUtil.show2(context, msgCode);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_finish_detail;
    }

    @Override
    protected void initView() {
        // Fills documentId from the intent extras; requestDetail and the other requests read it,
        // so this has to run before loadData.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_detail));
        tvDownload.setVisibility(View.VISIBLE);
        setupTabs();

        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(context);
        detailLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(detailLayoutManager);

        // Both adapters start empty and are filled by setData when responses arrive, so they must
        // exist before any response handler runs.
        signTimeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        rvTimeFlowContent.setAdapter(signTimeFlowAdapter);

        LinearLayoutManager checkLayoutManager = new LinearLayoutManager(context);
        checkLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCheckResultContent.setLayoutManager(checkLayoutManager);

        checkResultAdapter = new DocumentDetailCheckResultAdapter(context, new ArrayList<>());
        rvCheckResultContent.setAdapter(checkResultAdapter);
    }

    @Override
    protected void loadData() {
        // The user is read once here and reused by both the detail and the download requests.
        user = UserManager.getInstance().getCurrentUser();

        requestDetail();
    }

    /**
     * Tab 0 is the sign-time flow and tab 1 the verification details; the listener is attached
     * after both tabs are added, so the starting visibility is set by hand to match the first tab.
     */
    private void setupTabs() {
        tlContent.addTab(tlContent.newTab().setText("签署时间流"));
        tlContent.addTab(tlContent.newTab().setText("验签详情"));
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        rvCheckResultContent.setVisibility(View.GONE);

        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 exist; each one shows its list and hides the other.
                if (tab.getPosition() == 0) {
                    rvTimeFlowContent.setVisibility(View.VISIBLE);
                    rvCheckResultContent.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    rvTimeFlowContent.setVisibility(View.GONE);
                    rvCheckResultContent.setVisibility(View.VISIBLE);
                }
            }

            // Unselect and reselect need no work, since onTabSelected sets the visibility of both
            // lists.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the detail request from the current user and documentId, shows loading and sends it;
     * the chain continues in checkDetailListener.
     */
    private void requestDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.userUuid = user.userUuid;
        // Enterprise users send isEnterprise "0" with their enterprise id, and everyone else sends
        // "1" with an empty enterprise id; requestDownload uses the same mapping.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        showLoading();
        ApiManage.getInstance().checkDetailDocument(param, checkDetailListener);
    }

    /**
     * 设置文档详情
     */
    private void fillDocumentInfo(CheckDetailDocumentEntity checkDetailDocumentEntity) {
        tvPdfName.setText(checkDetailDocumentEntity.documentName);
        tvTrueName.setText(checkDetailDocumentEntity.trueName);
        tvLaunchName.setText(checkDetailDocumentEntity.launchtrueName);
        // 流程发起时间
        tvStartDate.setText(checkDetailDocumentEntity.startTime);
        // 签章有效期截至时间
        tvEndDate.setText(checkDetailDocumentEntity.signEndTime);
        // An empty remark leaves whatever text the view already holds.
        if (!StringUtils.isEmpty(checkDetailDocumentEntity.remarks)) {
            tvRemark.setText(checkDetailDocumentEntity.remarks);
        }
    }

    /**
     * 设置签署时间流
     */
    private void fillSignTimeFlow(CheckDetailDocumentEntity checkDetailDocumentEntity) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);

        // The first row is made from the document's own fields, with signDate taken from
        // startTime; the server's signatory rows follow in their given order.
        List<CheckDetailSignatoryEntity> resultList = new ArrayList<>();
        CheckDetailSignatoryEntity firstEntity = new CheckDetailSignatoryEntity();
        // Example: trueName "A" and launchtrueName "B" give "A\nB" and isEnterprise "0"; with
        // launchtrueName empty the row shows just "A" and isEnterprise "1".
        firstEntity.signatoryTrueName = StringUtils.isEmpty(checkDetailDocumentEntity.launchtrueName) ? checkDetailDocumentEntity.trueName : (checkDetailDocumentEntity.trueName + "\n" + checkDetailDocumentEntity.launchtrueName);
        firstEntity.handleByOther = firstEntity.signatoryTrueName;
        // 有发起人名称时取"0"，否则取"1"
        firstEntity.isEnterprise = StringUtils.isEmpty(checkDetailDocumentEntity.launchtrueName) ? "1" : "0";
        firstEntity.signatoryEnterpriseName = checkDetailDocumentEntity.enterpriseName;
        firstEntity.signDate = checkDetailDocumentEntity.startTime;
        resultList.add(firstEntity);

        resultList.addAll(checkDetailDocumentEntity.signatoryList);
        signTimeFlowAdapter.setData(resultList);
    }

    /**
     * 请求验证结果
     */
    private void requestVerifyDocument() {
        // Only documentId is sent; the user fields that the other two requests carry are not set.
        VerifyDocumentParam param = new VerifyDocumentParam();
        param.documentId = documentId;
        ApiManage.getInstance().verifyDocument(param, verifyDocumentListener);
    }

    /**
     * Both views reach this method through debounced click listeners set up by the view binding.
     */
    @OnClick({R.id.iv_back, R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download:
                requestDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same user and enterprise fields as requestDetail; the loading shown here is
     * cleared by downloadDocumentListener on every outcome.
     */
    private void requestDownload() {
        DownloadDocumentParam param = new DownloadDocumentParam();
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
        ApiManage.getInstance().downloadDocument(param, downloadDocumentListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three listeners are cancelled after the base teardown, including any whose request
        // is still pending.
        checkDetailListener.cancel();
        verifyDocumentListener.cancel();
        downloadDocumentListener.cancel();
    }
}
