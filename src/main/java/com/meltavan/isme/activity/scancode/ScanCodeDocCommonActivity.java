/*
 * Drives a screen that acts on one document reached by a scanned code: it submits it, rejects it
 * or revokes a seal, chosen by the entity's operType. On start it parses operType to label the
 * confirm button, re-verifies the code with the server, then loads the document detail and shows
 * its name and parties. A confirm click checks the certificate, fetches a string to sign, shows
 * the signing dialog and sends the signature to the endpoint that matches operType. The fields
 * verifyDetail, documentDetail and signContent are filled in that order by the listeners, and each
 * later step reads what the earlier ones stored. Back or cancel posts event 22 and closes; a
 * successful action posts event 21 and closes.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeDetailEntity;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyErCodeInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 扫码提交/拒签/撤回
 * 公共单份操作界面
 */
@Route(path = "/itsme/ScanCodeDocCommonActivity")
public class ScanCodeDocCommonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.tv_laugh_man)
    TextView tvLaughMan;
    @BindView(R.id.tv_signer_name)
    TextView tvSignerName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * ARouter.getInstance().inject in initView fills this from the Intent extra "entity";
     * initListener closes the screen when it is still null.
     */
    @Autowired(name = "entity", required = true)
    ErScanCodeEntity scanCodeEntity;
    private Context context = this;
    /**
     * Taken from UserManager in initListener; every request reads the user's uuid, phone number,
     * name or enterprise id from it.
     */
    private User user;
    /**
     * Stored by verifyListener; supplies the documentId for the detail request and the enterprise,
     * signatory position and remark fields for the final action.
     */
    private VerifyErCodeDetailEntity verifyDetail;
    /**
     * Stored by documentDetailListener; showSignDialog and the three final requests read its
     * documentName and certType, so they depend on the detail request having succeeded.
     */
    private CheckDetailDocumentEntity documentDetail;
    /**
     * 1 submits, 2 rejects, 4 revokes a seal; 0 when parsing fails, and any value outside 1, 2, 4
     * leaves the button label untouched and makes a signing success only dismiss the loading view.
     */
    private int operType;
    /**
     * The server's string to sign, kept by signContentListener so the final request can send it
     * back together with the signature over it.
     */
    private String signContent;

    /**
     * 获取Layout 布局Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_doc_common;
    }

    @Override
    protected void initView() {
        // Runs the generated Autowired class, which assigns scanCodeEntity.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        if (scanCodeEntity == null) {
            ItsmeToast.showWarning(context, "二维码信息异常");
            finish();
        } else {
            // operType is set here before any request, because every later step branches on it.
            setupOperType();
            verifyErCode();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 1.重新验证二维码
     */
    private void verifyErCode() {
        VerifyErCodeInfoParam param = new VerifyErCodeInfoParam();
        param.userUuid = user.userUuid;
        param.erUuid = scanCodeEntity.erUuid;
        // The loading view stays up across both chained requests: verifyListener's success does
        // not dismiss it, and documentDetailListener does.
        showLoading();
        ApiManage.getInstance().verifyErCodeInfo(param, verifyListener);
    }

    /**
     * 1.1验证二维码成功后,获取文档详情
     */
    private void requestDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = verifyDetail.documentId;
        param.userUuid = user.userUuid;
        // Enterprise users send isEnterprise "0" with their own entpriseId; all other users send
        // "1" and an empty enterpriseId.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        ApiManage.getInstance().checkDetailDocument(param, documentDetailListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {

        // Back and cancel both close with event 22; only confirm starts the certificate and
        // signing chain.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                closeWithEvent();
                break;
            case R.id.tv_confirm:
                confirmSign();
                break;
        }
    }

    /**
     * 2.0验证证书
     */
    private void confirmSign() {
        showLoading(false);
        // onCheckPass moves on to fetching the string to sign, which shows its own loading view;
        // the complete and error callbacks only hide the loading view, and the error callback also
        // shows the message.
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        requestSignContent();
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String message) {
                        dismissLoading();
                        ToastUtil.show2(context, message);
                    }
                });
    }

    /**
     * 2.0.1 获取待签名串
     */
    private void requestSignContent() {
        GetSignContentParam param = new GetSignContentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        // Sends operType so the request names the action being signed.
        param.operType = operType;
        showLoading();
        ApiManage.getInstance().getSignContent(param, signContentListener);
    }

    /**
     * 2.1 展示签名Dialog并对待签名串签名
     */
    private void showSignDialog(String signContent) {
        DialogInfo dialogInfo;
        // 根据不同的操作类型设置dialog 上的不同文字
        switch (operType) {
            case 1:
                dialogInfo = new DialogInfo("正在提交签署", documentDetail.documentName);
                break;
            case 2:
                dialogInfo = new DialogInfo("正在拒签", documentDetail.documentName);
                break;
            case 4:
                dialogInfo = new DialogInfo("正在撤回印章", documentDetail.documentName);
                break;
            default:
                dialogInfo = new DialogInfo(documentDetail.documentName);
                break;
        }
        // On success the signature goes to the action that matches operType.
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType,
                signContent, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signValue) {
                        // 根据不同的操作，调用不同的服务器接口
                        switch (operType) {
                            case 1:
                                submitSignature(signValue);
                                break;
                            case 2:
                                rejectDocument(signValue);
                                break;
                            case 4:
                                revokeSeal(signValue);
                                break;
                            default:
                                dismissLoading();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        // A failed signature only shows a warning and leaves the screen open.
                        ItsmeToast.showWarning(context, failureMsg);
                    }
                });
    }

    /**
     * 3.0 提交操作
     *
     * @param signature 签名值
     */
    private void submitSignature(String signature) {
        // Combines the enterprise and seal/date positions from verifyDetail, the id and certType
        // from documentDetail, the stored signContent and the fresh signature.
        AgentSubmitDocumentParam param = new AgentSubmitDocumentParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.isEnterprise = verifyDetail.isEnterprise;
        param.enterpriseId = verifyDetail.enterpriseId;
        param.documentId = documentDetail.documentId;
        param.signatoryEnterpriseId = verifyDetail.signatoryEnterpriseId;
        // SignatoryList is an inner class, so it is created through the param instance.
        AgentSubmitDocumentParam.SignatoryList signatoryList = param.new SignatoryList();
        signatoryList.sealPositionList = verifyDetail.signatoryList.sealPositionList;
        signatoryList.datePositionList = verifyDetail.signatoryList.datePositionList;
        param.signatoryList = signatoryList;
        param.signContent = signContent;
        param.signature = signature;
        param.certType = documentDetail.certType;
        // The same algorithm name is sent by all three actions.
        param.algorithm = "SHA256WithRSA";

        showLoading();
        ApiManage.getInstance().submitAgentDocument(param, submitListener);
    }

    /**
     * 3.1 拒签
     *
     * @param signature 签名值
     */
    private void rejectDocument(String signature) {
        RejectDocumentParam param = new RejectDocumentParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        // Unlike submit, reject takes documentId from verifyDetail rather than documentDetail.
        param.documentId = verifyDetail.documentId;
        param.isEnterprise = verifyDetail.isEnterprise;
        param.enterpriseId = verifyDetail.enterpriseId;
        param.remarks = verifyDetail.remarks;
        param.signContent = signContent;
        param.signature = signature;
        param.certType = documentDetail.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().rejectDocument(param, rejectListener);
    }

    /**
     * 3.2 撤回印章
     *
     * @param signature 签名值
     */
    private void revokeSeal(String signature) {
        RevokeSealParam param = new RevokeSealParam();
        param.userUuid = user.userUuid;
        // Revoke also sends agentUnifyPatchId from the verification result.
        param.agentUnifyPatchId = verifyDetail.agentUnifyPatchId;
        param.documentId = verifyDetail.documentId;
        param.isEnterprise = verifyDetail.isEnterprise;
        param.enterpriseId = verifyDetail.enterpriseId;
        param.remarks = verifyDetail.remarks;
        param.signContent = signContent;
        param.signature = signature;
        param.certType = documentDetail.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().revokeAgentSeal(param, revokeListener);
    }

    /**
     * 4.事件通知，关闭界面
     */
    private void closeWithEvent() {
        // Posts 22, not 21: leaving without acting sends a different event than a completed
        // action.
        finish();
        EventBusManager.post(new EventMessage<>(22));
    }

    /**
     * On success it stores the verification and chains straight to the detail request; failure or
     * error closes the screen, since there is nothing left to act on.
     */
    private RxResultListener<VerifyErCodeDetailEntity> verifyListener = new RxResultListener<VerifyErCodeDetailEntity>() {
        @Override
        public void onSuccess(String code, String msg, VerifyErCodeDetailEntity detailEntity) {
            verifyDetail = detailEntity;
            requestDocumentDetail();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            finish();
        }
    };

    /**
     * 文档详情
     */
    private RxResultListener<CheckDetailDocumentEntity> documentDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity detailEntity) {
            dismissLoading();
            documentDetail = detailEntity;
            tvPdfName.setText(detailEntity.documentName);
            tvLaughMan.setText(detailEntity.trueName);
            tvSignerName.setText(detailEntity.signatoryMan);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
            finish();
        }
    };

    /**
     * Keeps the string to sign for the final request and opens the signing dialog with it; failure
     * leaves the screen open so confirm can be pressed again.
     */
    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            signContent = data;
            showSignDialog(data);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };
    /**
     * 提交结果
     */
    private RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage(21));
            ItsmeToast.show(context, R.drawable.ic_toast_success, "已提交用章申请，请联系盖章员员盖章");
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 拒签结果
     */
    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage(21));
            ItsmeToast.show(context, R.drawable.ic_toast_success, "拒签成功");
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };
    /**
     * 撤回结果
     */
    private RxResultListener<String> revokeListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage(21));
            ItsmeToast.show(context, R.drawable.ic_toast_success, "撤回印章成功");
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    /**
     * 根据operType 设置按钮文字
     */
    private void setupOperType() {
        // For example "4" parses to 4 and sets the revoke label, while "3" parses but matches no
        // case, so the label stays as laid out; a null or non-numeric value throws and falls to 0.
        try {
            operType = Integer.parseInt(scanCodeEntity.operType);
            switch (operType) {
                case 1:
                    tvConfirm.setText("确认提交");
                    break;
                case 2:
                    tvConfirm.setText("拒绝签署");
                    break;
                case 4:
                    tvConfirm.setText("撤回印章");
                    break;
            }
        } catch (Exception e) {
            operType = 0;
        }
    }

}
