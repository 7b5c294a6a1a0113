/*
 * Shows a document reached by scanning a code, and lets the current user sign it, seal it or
 * refuse to seal it. Loading is a chain: loadData checks the injected entity, verifyErCodeInfo
 * fetches seal and date positions into sealPositionList, and loadDocumentDetail then fills the
 * labels and documentDetail. For a refusal, Confirm checks the certificate, then fetches a
 * document hash, signs it and submits the refusal. For any other case it tries IFAA first and
 * falls back to a certificate password dialog, after which dispatchSign picks the sealer or signer
 * request by role. The fields signType and pin are set by whichever authentication path succeeded
 * and are read when the sign request is built.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.GetDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeDateEntity;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeInfoEntity;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeSealEntity;
import com.meltavan.hbhx.couple.entity.DocumentOperatorRole;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyErCodeInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmeza.ifaa.AuthStatusCode;

import java.util.ArrayList;
import java.util.List;

@Route(path= "/itsme/ScanCodeSignDocumentActivity")
public class ScanCodeSignDocumentActivity extends BaseActivity {

    /**
     * Tags for entries in the one shared sealPositionList, so that seal positions and date
     * positions can travel in the same list.
     */
    private static final String SEAL_TYPE = "0";
    private static final String DATE_TYPE = "1";
    private Context context = this;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.tv_signer_name)
    TextView tvSignerName;
    @BindView(R.id.tv_laugh_man)
    TextView tvLaughMan;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Filled in initView by the Autowired injector from the "entity" intent extra, and left null
     * if the extra is absent.
     */
    @Autowired(name="entity",required = true)
    ErScanCodeEntity scanCodeEntity;
    //签名印章列表
    private List<SealPositionEntity> sealPositionList = new ArrayList<>();
    private CertEnterInputDialog certInputDialog;
    //签名类型，0：IFAA认证，1：证书密码
    private int signType;
    /**
     * Holds the IFAA token when signType is 0 or the typed certificate password when signType is
     * 1, and is passed on unchanged as request.pin.
     */
    private String pin;
    /**
     * Stays null until documentDetailListener succeeds; both sign methods do nothing while it is
     * null, and requestDocumentHash reads it directly.
     */
    private CheckDetailDocumentEntity documentDetail;
    private String documentName;
    /**
     * Read once in loadData, and supplies the uuid, enterprise id, phone number and identity type
     * for every request on this screen.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_sign_document;
    }

    @Override
    protected void initView() {
        // loadData reads scanCodeEntity, so it depends on this injection having already filled the
        // field.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvConfirm.setEnabled(true);
    }

    @Override
    protected void loadData() {
        //获取用户信息
        user = UserManager.getInstance().getCurrentUser();
        // A missing entity shows a warning and closes the screen before any request is sent.
        if (scanCodeEntity == null){
            ItsmeToast.showWarning(context,"二维码信息异常");
            finish();
        }else {
            // A signOrRejectType of "1" takes precedence over role when choosing the label. For
            // example, type "1" with role "2" shows the refusal label, type empty with role "2"
            // shows the sign label, and anything else shows the agree-to-seal label.
            if ("1".equals(scanCodeEntity.signOrRejectType)){
                tvConfirm.setText("拒绝盖章");
            }else if (String.valueOf(2).equals(scanCodeEntity.role)){
                tvConfirm.setText("确认签署");
            }else {
                tvConfirm.setText("同意盖章");
            }
            verifyErCodeInfo();
        }
    }

    /**
     * Sends isEnterprise as "0" with the user's enterprise id for enterprise users, and as "1"
     * with an empty id otherwise. Optional entity fields that are null or empty go out as "". The
     * loading indicator shown here is not dismissed on success; it stays up until the
     * document-detail request finishes.
     */
    private void verifyErCodeInfo() {
        VerifyErCodeInfoParam param = new VerifyErCodeInfoParam();
        param.documentId = scanCodeEntity.documentId;
        if (UserManager.getInstance().isEnterpriseUser()){
            param.isEnterprise = "0";
            param.enterpriseId =  user.entpriseId;
        }else {
            param.isEnterprise = "1";
            param.enterpriseId =  "";
        }
        param.erUuid = scanCodeEntity.erUuid;
        param.userUuid = user.userUuid;
        param.signOrRejectType = StringUtils.isEmpty(scanCodeEntity.signOrRejectType)? "" : scanCodeEntity.signOrRejectType;
        param.role = StringUtils.isEmpty(scanCodeEntity.role)? "" : scanCodeEntity.role;
        param.agentUnifyPatchId = StringUtils.isEmpty(scanCodeEntity.agentUnifyPatchId)? "" : scanCodeEntity.agentUnifyPatchId;
        showLoading();
        ApiManage.getInstance().verifyErCodeInfo(param,verifyErCodeInfoListener);
    }
    private RxResultListener<VerifyErCodeInfoEntity> verifyErCodeInfoListener = new RxResultListener<VerifyErCodeInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, VerifyErCodeInfoEntity entity) {
            // A null list from the server is treated as empty, so a response with no positions
            // yields an empty sealPositionList instead of a crash.
            List<VerifyErCodeSealEntity> sealPositionList = entity.sealPositionList;
            List<VerifyErCodeDateEntity> datePositionList = entity.datePositionList;
            if (sealPositionList == null){
                sealPositionList = new ArrayList<>();
            }
            if (datePositionList == null){
                datePositionList = new ArrayList<>();
            }
            // The list is replaced instead of appended to, so a repeated response cannot duplicate
            // entries. Seal entries are added before date entries, and this order decides both the
            // progress count while sealing and which entry requestDocumentHash reads first.
            ScanCodeSignDocumentActivity.this.sealPositionList = new ArrayList<>();
            for (VerifyErCodeSealEntity entity1 : sealPositionList) {
                SealPositionEntity positionEntity = new SealPositionEntity();
                // Seal entries carry a sealId and a handwritten signature picture; date entries
                // carry only a page and a position.
                positionEntity.type = SEAL_TYPE;
                positionEntity.pageX = entity1.sealPagePositionLeft;
                positionEntity.pageY = entity1.sealPagePositionTop;
                positionEntity.sealId = entity1.sealId;
                positionEntity.pageNum = entity1.sealPageNo;
                positionEntity.sealPic = entity1.handSignPic;
                ScanCodeSignDocumentActivity.this.sealPositionList.add(positionEntity);
            }
            for (VerifyErCodeDateEntity entity2 : datePositionList) {
                SealPositionEntity positionEntity = new SealPositionEntity();
                positionEntity.type = DATE_TYPE;
                positionEntity.pageX = entity2.datePagePositionLeft;
                positionEntity.pageY = entity2.datePagePositionTop;
                positionEntity.pageNum = entity2.datePageNo;
                ScanCodeSignDocumentActivity.this.sealPositionList.add(positionEntity);
            }
            // Chains straight into the detail request and leaves the loading indicator up for it.
            loadDocumentDetail();
        }

        @Override
        public void onFailure(String code, String msg) {
            // Any failure in the first step closes the screen, because signing needs these
            // positions.
            dismissLoading();
            ItsmeToast.showWarning(context,msg);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context,throwable.getMessage());
            finish();
        }
    };

    private void loadDocumentDetail(){
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        // The phone number is sent as userName; the enterprise flags follow the same "0" for
        // enterprise, "1" for personal rule as verifyErCodeInfo.
        param.userName = user.phoneNumber;
        param.documentId = scanCodeEntity.documentId;
        param.userUuid = user.userUuid;
        if (UserManager.getInstance().isEnterpriseUser()){
            param.isEnterprise = "0";
            param.enterpriseId =  user.entpriseId;
        }else {
            param.isEnterprise = "1";
            param.enterpriseId =  "";
        }
        ApiManage.getInstance().checkDetailDocument(param,documentDetailListener);
    }
    private RxResultListener<CheckDetailDocumentEntity> documentDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity entity) {
            // Ends the loading chain. The stored entity later supplies certType, documentVersion
            // and signDocumentSequenceType to every sign and hash request.
            dismissLoading();
           ScanCodeSignDocumentActivity.this.documentDetail = entity;
           ScanCodeSignDocumentActivity.this.documentName = entity.documentName;
           tvPdfName.setText(entity.documentName);
           tvLaughMan.setText(entity.trueName);
           tvSignerName.setText(entity.signatoryMan);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context,throwable.getMessage());
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            // A failure here closes the screen as well, since documentDetail would stay null and
            // signing would do nothing.
            dismissLoading();
            ToastUtil.show2(context,msg);
            finish();
        }
    };

    /**
     * Back and Cancel both close the screen and post event 22; Confirm starts the certificate
     * check.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                closeAndNotifyCancel();
                break;
            case R.id.tv_confirm:
                checkCertAndSign();
                break;
        }
    }
    /**
     * The certificate check runs for every action, and refusal and signing split only after it
     * passes. The check's listener clears the loading indicator on completion or error, and the
     * paths that follow show their own indicator again when they need one.
     */
    private void checkCertAndSign(){
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId,
                user.identityType, new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        // A refusal goes down the hash route; signing and sealing go through IFAA
                        // or password authentication.
                        if ("1".equals(scanCodeEntity.signOrRejectType)){
                            requestDocumentHash();
                        }else {
                            verifyIfaaAndAuth();
                        }
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String message) {
                        dismissLoading();
                        ToastUtil.show2(context,message);
                    }
                });
    }

    private void verifyIfaaAndAuth() {
        // 0 marks the pin as an IFAA token. It is set before authentication so the request built
        // later records which kind of pin it carries.
        signType = 0;
        CommonCertUtils.checkIfaaEnabled(context, user.userUuid,
                user.entpriseId, user.identityType, new IfaaUtils.IfaaCheckCodeListener() {
                    @Override
                    public void onEnabled() {
                        CommonCertUtils.ifaaAuthenticate(context, user.userUuid,
                                user.entpriseId, user.identityType, new IfaaUtils.IfaaAuthListener() {
                                    @Override
                                    public void onSuccess(String token) {
                                        // The token becomes the pin, and signing starts without
                                        // showing any dialog.
                                        pin = token;
                                        dispatchSign();
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        dismissLoading();
                                        // Code "12" ends silently, codes "14" and "16" open the
                                        // password dialog without a message, and every other code
                                        // shows the message and then opens the dialog.
                                        switch (code) {
                                            case "12":
                                                break;
                                            case "16":
                                            case "14":
                                                showCertInputDialog();
                                                break;
                                            default:
                                                ItsmeToast.showWarning(context, message);
                                                showCertInputDialog();
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onStatus2(AuthStatusCode status) {

                                    }
                                });
                    }

                    @Override
                    public void onDisabled() {
                        // When IFAA is not enabled, the flow falls back to the certificate
                        // password.
                        dismissLoading();
                        showCertInputDialog();
                    }

                    @Override
                    public void onCodeResult(int result, String message) {
                        dismissLoading();
                        // Only a result of 1 falls back to the password dialog; any other result
                        // shows the message and stops.
                        if (result == 1) {
                            showCertInputDialog();
                        } else {
                            ItsmeToast.showWarning(context, message);
                        }
                    }
                });
    }
    private void showCertInputDialog() {
        // Switches to password mode, so a later request sends signType 1 even if an IFAA attempt
        // ran earlier.
        signType = 1;
        certInputDialog = new CertEnterInputDialog(context)
                .setDialogInfo(new DialogInfo(getString(R.string.signing_document), documentName));
        // With cancel disabled, the dialog closes only through its close button or after the
        // password is verified.
        certInputDialog.setCancelable(false);
        certInputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {

            @Override
            public void onPasswordEntered(String password) {
                // The entered password is stored before verification, because verifyCertPassword
                // and the later sign request both read pin.
                pin = password;
                showLoading(false);
                loadingDialog.setMessage("正在验证证书密码");
                verifyCertPassword();
            }

            @Override
            public void onCloseClick() {
                certInputDialog.dismiss();
            }
        });
        certInputDialog.show();
    }
    /**
     * On success the dialog is dismissed and signing starts while the loading indicator stays up
     * for the sign progress. On failure only a warning is shown, so the dialog remains open for
     * another attempt.
     */
    private void verifyCertPassword() {
        CommonCertUtils.verifyPin(user.userUuid, user.entpriseId, "1", 0,
                pin, user.identityType,new CertUtils.CerCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (certInputDialog != null) {
                            certInputDialog.dismiss();
                        }
                        dispatchSign();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissLoading();
                        ItsmeToast.showWarning(context, message);
                    }
                });
    }
    private void dispatchSign(){
        // The role string is compared with the SEALER value turned into text; any other role,
        // including null, takes the signer path.
        if (String.valueOf(DocumentOperatorRole.SEALER.getValue()).equals(scanCodeEntity.role)){
            signAsSealer();
        }else {
            signAsSigner();
        }
    }
    /**
     * Builds a request with identity type "1" and terminal flag "1", taking documentId from the
     * loaded detail. If documentDetail is null, nothing is sent.
     */
    private void signAsSigner(){
        if (documentDetail != null){
            DocumentUtil util = new DocumentUtil(context);
            DocumentSignRequest request = new DocumentSignRequest();
            request.identityType = "1";
            request.documentId = documentDetail.documentId;
            // The same list holds both seal and date entries, so the sign request receives both
            // kinds of position.
            request.sealList = sealPositionList;
            request.terminalFlag = "1";
            request.certType = documentDetail.certType;
            request.signType = signType;
            request.pin = pin;
            request.documentVersion = documentDetail.documentVersion;
            request.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
            util.setSignRequest(request);
            util.setCallback(new DocumentUtil.Callback() {
                @Override
                public void onComplete() {
                    dismissLoading();
                    // Event 21 reports a finished signing. The refusal path posts the same event,
                    // and the cancel path posts 22 instead.
                    EventBusManager.post(new EventMessage<>(21));
                    ItsmeToast.showWarning(context, "签署成功");
                    finish();
                }

                @Override
                public void onProgress(int index) {
                    // The index is zero-based, so for a list of 3 entries the first call shows
                    // 1/3. The total counts date entries as well as seals.
                    loadingDialog.setMessage(String.format("正在盖章%s/%s", index + 1, sealPositionList.size()));

                }

                @Override
                public void onError(String code, String message) {
                    dismissLoading();
                    // A failed sign only shows a warning and keeps the screen open, so Confirm can
                    // be pressed again.
                    ItsmeToast.showWarning(context, message);
                }
            });
            util.start();
        }


    }

    /**
     * Differs from signAsSigner in using identity type "0", terminal flag "0", the documentId from
     * the scanned entity, and agentUnifyPatchId.
     */
    private void signAsSealer(){
        if (documentDetail != null){
            DocumentUtil util = new DocumentUtil(context);
            DocumentSignRequest request = new DocumentSignRequest();
            request.identityType = "0";
            request.documentId = scanCodeEntity.documentId;
            request.sealList = sealPositionList;
            request.terminalFlag = "0";
            request.signType = signType;
            request.agentUnifyPatchId = scanCodeEntity.agentUnifyPatchId;
            request.pin = pin;
            request.certType = documentDetail.certType;
            request.documentVersion = documentDetail.documentVersion;
            request.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
            util.setSignRequest(request);
            util.setCallback(new DocumentUtil.Callback() {
                @Override
                public void onComplete() {
                    dismissLoading();
                    EventBusManager.post(new EventMessage<>(21));
                    ItsmeToast.showWarning(context, "签署成功");
                    finish();
                }

                @Override
                public void onProgress(int index) {
                    loadingDialog.setMessage(String.format("正在盖章%s/%s", index + 1, sealPositionList.size()));

                }

                @Override
                public void onError(String code, String message) {
                    dismissLoading();
                    ItsmeToast.showWarning(context, message);
                }
            });
            util.start();
        }
    }

    private void requestDocumentHash(){
        // A refusal needs at least one position, because the request takes sealId from the first
        // entry. Seal entries are added before date entries, so that first entry is a seal
        // whenever the response contained any seal.
        if (ListUtil.isEmpty(sealPositionList)) {
            dismissLoading();
            ItsmeToast.showWarning(context, "没有印章信息");
            return;
        }
        GetDocumentHashParam param = new GetDocumentHashParam();
        param.isEnterprise = "0";
        param.enterpriseId = user.entpriseId;
        param.userUuid = user.userUuid;
        param.documentId = documentDetail.documentId;
        param.sealId = sealPositionList.get(0).sealId;
        // Page, position and size are sent as fixed values: page 1, origin 0,0 and 70 by 70.
        // getHashFlag is "1" and pdfUuid is empty, so only the hash is requested.
        param.sealPageNo = "1";
        param.sealPagePositionLeft = "0";
        param.sealPagePositionTop = "0";
        param.datePageNo = "1";
        param.datePagePositionLeft = "0";
        param.datePagePositionTop = "0";
        param.sealPageWidth = "70";
        param.sealPageHeight = "70";
        param.userName = user.phoneNumber;
        param.terminalFlag = "0";
        param.getHashFlag = "1";
        param.pdfUuid = "";
        param.certType = documentDetail.certType;
        param.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
        param.documentVersion = documentDetail.documentVersion;
        ApiManage.getInstance().getDocumentHash(param, documentHashListener);
    }
    private RxResultListener<GetDocumentHashEntity> documentHashListener = new RxResultListener<GetDocumentHashEntity>() {
        @Override
        public void onSuccess(String code, String msg, GetDocumentHashEntity entity) {
            // The certificate is checked again before the hash is signed. signCert receives the
            // loading dialog and a dialog title for the refusal, and the signed result is handed
            // on to submitRejectSeal.
            CommonCertUtils.checkCert(user.userUuid,user.entpriseId, user.identityType,
                    new CommonCertUtils.CertCheckListener() {
                        @Override
                        public void onCheckPass() {
                            DialogInfo dialogInfo = new DialogInfo("正在拒绝盖章文档",documentName);
                            CommonSignUtils.signCert(context, user.userUuid,
                                    user.entpriseId, user.identityType, entity.hash, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // The loading indicator is shown again because the
                                            // check's completion callback may already have
                                            // dismissed it.
                                            showLoading();
                                            submitRejectSeal(result);
                                        }

                                        @Override
                                        public void onFailure(String result) {
                                            // A signing failure only shows the message, and no
                                            // refusal is submitted.
                                            ToastUtil.show2(context,result);
                                        }
                                    });
                        }
                        @Override
                        public void onCheckComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onCheckError(String message) {
                            dismissLoading();
                            ItsmeToast.showWarning(context,message);
                        }
                    });

        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    /**
     * The signature is URL-encoded before it is sent as documentSignHash. The remark and agent
     * batch id come from the scanned entity, and isEnterprise is always "0" here.
     */
    private void submitRejectSeal(String base64Sign) {
        RejectSealDocument rejectSealDocument = new RejectSealDocument();
        rejectSealDocument.userUuid = user.userUuid;
        rejectSealDocument.documentId = scanCodeEntity.documentId;
        rejectSealDocument.remarks = scanCodeEntity.remarks;
        rejectSealDocument.enterpriseId = user.entpriseId;
        rejectSealDocument.isEnterprise = "0";
        rejectSealDocument.userName = user.phoneNumber;
        rejectSealDocument.agentUnifyPatchId = scanCodeEntity.agentUnifyPatchId;
        String base64URLSign = URLEncoder.encode(base64Sign);
        rejectSealDocument.documentSignHash = base64URLSign;
        ApiManage.getInstance().rejectSeal(rejectSealDocument, rejectSealListener);
    }
    private RxResultListener<String> rejectSealListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String entity) {
            dismissLoading();
            // On success it posts the same event 21 as a finished signing and closes the screen. A
            // failure only shows the message and leaves the screen open for a retry.
            EventBusManager.post(new EventMessage<>(21));
            ItsmeToast.showWarning(context, "拒绝盖章成功");
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    private void closeAndNotifyCancel() {
        // finish only schedules the close, so the cancel event below is still posted.
        finish();
        EventBusManager.post(new EventMessage<>(22));
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same close path, so that event 22 is posted on top of
        // the screen closing.
        closeAndNotifyCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the listeners of the two loading requests when the screen is destroyed.
        verifyErCodeInfoListener.cancel();
        documentDetailListener.cancel();
    }
}
