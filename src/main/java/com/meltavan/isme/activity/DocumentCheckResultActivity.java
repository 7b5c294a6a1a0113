/*
 * Shows the result of checking a local document's signatures. After ARouter fills localFile,
 * loadData reads that file on a new thread, encodes it as Base64 and sends it to the verify
 * service. verifyListener then writes a tampered or untampered verdict and fills the list adapter
 * with one entry per signature. Tapping an entry's reason icon opens its failure message, and
 * tapping its certificate area opens a dialog that can lead on to the certificate check page.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentEntity;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentCheckResultAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.VerifyCertDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;

/**
 * 文档验签结果页面
 */
@Route(path = "/itsme/DocumentCheckResultActivity")
public class DocumentCheckResultActivity extends BaseActivity {

    /**
     * These are values of isDistort in the verify response. Only NOT_DISTORTED is ever compared,
     * so any other value, null included, is shown as tampered.
     */
    private static final String NOT_DISTORTED = "0";
    private static final String DISTORTED = "1";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Filled by inject in initView from the "entity" intent extra; its path names the file that
     * verifyDocument uploads.
     */
    @Autowired(name = "entity", required = true)
    LocalFileEntity localFile;

    private DocumentCheckResultAdapter adapter;
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_check_result;
    }

    @Override
    protected void initView() {
        // This must run before verifyDocument, which reads localFile.path.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_check_result));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        // The adapter starts empty and only receives the signature entries once verification
        // answers.
        ArrayList<VerifyDocumentDetailEntity> list = new ArrayList<>();
        adapter = new DocumentCheckResultAdapter(context, list);

        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                // Both child clicks look up the entry by position in the adapter's current data,
                // so they act on whatever list verifyListener set last.
                switch (view.getId()) {
                    case R.id.iv_reason:
                        showFailReason(adapter.getData().get(position));
                        break;
                    case R.id.ll_cert_info:
                        showCertInfo(adapter.getData().get(position));
                        break;
                }
            }

        });

        rvContent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        verifyDocument();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    void verifyDocument() {
        showLoading();

        // Reading the file and Base64 encoding run on a new thread rather than the calling one.
        // The request is started from that worker thread, and its outcome arrives through
        // verifyListener.
        new Thread(() -> {
            String filePath = localFile.path;
            File file = new File(filePath);
            String base64 = PdfUtil.fileToBase64(file);

            VerifyDocumentParam param = new VerifyDocumentParam();
            param.documentContent = base64;
            ApiManage.getInstance().verifyDocument(param, verifyListener);
        }).start();


    }

    private RxResultListener<VerifyDocumentEntity> verifyListener = new RxResultListener<VerifyDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, VerifyDocumentEntity entity) {
            dismissLoading();

            // For example, isDistort "0" gives the untampered text, while "1" or a missing value
            // gives the tampered text.
            if (NOT_DISTORTED.equals(entity.isDistort)) {
                tvCheckResult.setText("文件未被篡改");
            } else {
                tvCheckResult.setText("文件已被篡改");
            }

            adapter.setData(entity.list);

            // An empty signature list keeps the verdict text but also switches the page to the
            // no-signature empty state.
            if (entity.list.size() == 0) {
                showEmpty("文档无签章");
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // On failure the server message goes to both the result line and a warning toast, and
            // the list area shows the no-signature empty state.
            tvCheckResult.setText(msg);
            showEmpty("文档无签章");
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            // Same handling as onFailure, using the exception's message instead of a server
            // message.
            tvCheckResult.setText(e.getMessage());
            showEmpty("文档无签章");
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 证书真伪验证
     */
    private void showCertInfo(VerifyDocumentDetailEntity detailEntity) {
        // Null entries are ignored. Otherwise the dialog is prefilled with the signer's enterprise
        // flag, ID number and name. On confirm, the name the dialog hands back is sent with this
        // entry's certificate serial number to the certificate check page.
        if (detailEntity != null) {
            VerifyCertDialog verifyCertDialog = new VerifyCertDialog(context)
                    .setCertType(detailEntity.isEnterprise)
                    .setIdCard(detailEntity.idCardNo)
                    .setName(detailEntity.name);
            verifyCertDialog.setOnClickListener(new VerifyCertDialog.OnClickListener() {
                @Override
                public void onConfirm(String name, String type) {
                    ARouter.getInstance().build("/itsme/CheckCertActivity")
                            .withString("name", name)
                            .withString("certserialnumber", detailEntity.certInfo.certSerialNumber)
                            .navigation();
                }
            });
            verifyCertDialog.show();
        }
    }

    /**
     * 显示验证失败原因
     */
    private void showFailReason(VerifyDocumentDetailEntity detailEntity) {

        // Shows the entry's message as the reason in a one-button dialog; a null entry opens
        // nothing.
        if (detailEntity != null) {
            new CommonSureDialog(context)
                    .setTopText("验签失败原因")
                    .setTitle(detailEntity.message)
                    .setSureText(getString(R.string.i_know))
                    .show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels verifyListener when the page is destroyed, since its callbacks write to this
        // activity's views and adapter.
        verifyListener.cancel();
    }
}
