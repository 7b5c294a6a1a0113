/*
 * Screen where a sealer views a document in a JavaScript-bridged web page and then either stamps
 * it or refuses to. Loading runs as a chain: the page finishing triggers the seal-button check,
 * whose success requests the document detail, whose success sends pageDataInit to the page.
 * Submitting asks the page for seal positions, checks the certificate, authenticates by IFAA or by
 * certificate password, and hands the positions to DocumentUtil to stamp. Refusing collects a
 * reason, asks the page for positions, fetches a document hash, signs it with the certificate and
 * posts the rejection. Fields such as remarks, pin, signType, detailInfo and sealPositions carry
 * state between these asynchronous steps.
 */
package com.meltavan.isme.activity.document.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltavan.hbhx.couple.apientity.DocumentInfoSealerEntity;
import com.meltavan.hbhx.couple.apientity.GetDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckSealButtonEntity;
import com.meltavan.hbhx.couple.entity.DocumentOperatorRole;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealButtonParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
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
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmeza.ifaa.AuthStatusCode;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yinglan.keyboard.HideUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentOperateSealerActivity")
public class DocumentOperateSealerActivity extends BaseActivity {

    /**
     * Held so anonymous listeners and dialogs can use the activity as their Context.
     */
    private Context context = this;
    /**
     * Passed to loadSealPosition to choose where the page's seal-position reply goes: the
     * rejection hash request or the stamping flow.
     */
    private static final int POSITION_REJECT = 0;
    private static final int POSITION_SIGN = 1;

    /**
     * Filled from the "document" intent extra by the generated injector when initView runs;
     * loadData and every request read it.
     */
    @Autowired
    DocumentInfoSealerEntity documentInfo;
    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Kept so the password dialog can be closed after a successful PIN check, or before a reload
     * on sign error.
     */
    private CertEnterInputDialog certDialog;
    /**
     * remarks holds the refusal reason from the confirm step for rejectSeal; pin holds either the
     * IFAA local signature or the typed certificate password, whichever path ran last.
     */
    private String remarks, pin;
    /**
     * 0 when IFAA authentication is used and 1 once the password dialog is shown; sent with the
     * stamping request.
     */
    private int signType;
    private User user;
    /**
     * Set by the detail request; requestDocumentHash and signDocument read its certType,
     * signDocumentSequenceType and documentVersion, so both depend on the load chain having
     * finished.
     */
    private CheckDetailDocumentEntity detailInfo;
    /**
     * Set before initPageData runs, which lets getPageType read isCanSeal directly.
     */
    private CheckSealButtonEntity sealButtonInfo;
    /**
     * Rebuilt on each submit from the page's sign and date entries; signDocument passes it as the
     * seal list, and onProgress uses its size.
     */
    private List<SealPositionEntity> sealPositions = new ArrayList<>();

    /**
     * First link of the load chain: on success it shows or hides the operate bar by isCanSeal and
     * requests the detail with the loading dialog still open; failures end the chain and close the
     * loading dialog.
     */
    private RxResultListener<CheckSealButtonEntity> checkSealButtonListener = new RxResultListener<CheckSealButtonEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckSealButtonEntity entity) {
            sealButtonInfo = entity;
            llOperate.setVisibility(entity.isCanSeal ? View.VISIBLE : View.GONE);
            loadDocumentDetail();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }
    };
    /**
     * Second link: on success it closes the loading dialog and sends page data to the web view.
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity entity) {
            dismissLoading();
            detailInfo = entity;
            initPageData();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }
    };
    /**
     * Handles the hash fetched for a refusal. The certificate is checked first, and only if it
     * passes is the hash signed under a refusal dialog; a successful signature reopens loading and
     * posts the rejection.
     */
    private RxResultListener<GetDocumentHashEntity> documentHashListener = new RxResultListener<GetDocumentHashEntity>() {
        @Override
        public void onSuccess(String code, String msg, final GetDocumentHashEntity entity) {
            CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType, new CommonCertUtils.CertCheckListener() {
                @Override
                public void onCheckPass() {
                    // The signing dialog labels this as a refusal and shows the document name.
                    DialogInfo dialogInfo = new DialogInfo("正在拒签文档", documentInfo.documentName);
                    CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, entity.hash,
                            1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                                @Override
                                public void onSuccess(String data) {
                                    showLoading();
                                    rejectSeal(data);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtil.show2(context, msg);
                                }
                            });
                }

                @Override
                public void onCheckComplete() {
                    dismissLoading();
                }

                @Override
                public void onCheckError(String errorMsg) {
                    dismissLoading();
                    ItsmeToast.showWarning(context, errorMsg);
                }
            });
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
     * Final step of a refusal: posts event 20 and shows a dialog whose button closes the screen.
     */
    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String entity) {
            dismissLoading();
            EventBusManager.post(new EventMessage<>(20));
            showSuccessDialog("拒绝盖章成功");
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_operate_sealer;
    }

    @Override
    protected void initView() {
        // Runs the generated injector that reads documentInfo from the intent; loadData depends on
        // it.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }

    @Override
    protected void loadData() {
        // The current user supplies the ids, phone number and token for every request on this
        // screen.
        user = UserManager.getInstance().getCurrentUser();
        tvPdfName.setText(documentInfo.documentName);
        initWebView();
    }

    private void initWebView() {
        // The loading dialog stays up until the detail request succeeds or a step in the load
        // chain fails.
        showLoading();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the bridge calls pageDataInit and getSealPosition.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // BridgeWebViewClient is subclassed so the bridge keeps working while onPageFinished
        // starts the load chain; each finished load, including the reload after sign error "207",
        // runs the chain again.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后检查盖章按钮状态
                checkSealButton();
            }
        });
        // Loads the fixed signing page; its onPageFinished starts the seal-button check.
        webView.loadUrl("https://sign.example/h/signh5");
    }

    /**
     * 检查盖章按钮状态
     */
    private void checkSealButton() {
        CheckSealButtonParam param = new CheckSealButtonParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        param.documentId = documentInfo.documentId;
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;
        param.enterpriseId = user.entpriseId;
        param.isEnterprise = "0";
        ApiManage.getInstance().checkSealButton(param, checkSealButtonListener);
    }

    /**
     * 检查文档详情
     */
    private void loadDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentInfo.documentId;
        param.userUuid = user.userUuid;
        // Enterprise users send their enterprise id with "0", and others send an empty id with
        // "1"; the other requests here send "0".
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.enterpriseId = user.entpriseId;
            param.isEnterprise = "0";
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        ApiManage.getInstance().checkDetailDocument(param, checkDetailListener);
    }

    /**
     * 初始化页面
     */
    private void initPageData() {
        // Sends the sealer role and a page type to the web page through the pageDataInit handler;
        // the reply is ignored.
        PageDataInitParam param = new PageDataInitParam();
        param.userUuid = user.userUuid;
        param.documentId = documentInfo.documentId;
        param.token = user.token;
        param.isEnterprise = "0";
        param.enterpriseId = user.entpriseId;
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;
        param.role = DocumentOperatorRole.SEALER.getValue();
        // getPageType reads sealButtonInfo, which the button check has set by this point.
        param.page = getPageType();
        JsBridgeCallParam callParam = new JsBridgeCallParam<>("pageDataInit", param);
        webView.callHandler("pageDataInit", new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Submit asks the page for seal positions straight away; refuse opens the reason dialog, whose
     * confirm step also asks the page for positions.
     */
    @OnClick({R.id.iv_back, R.id.ll_detail, R.id.tv_refuse, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_detail:
                openDetailByStatus();
                break;
            case R.id.tv_refuse:
                showRefuseDialog();
                break;
            case R.id.tv_submit:
                loadSealPosition(POSITION_SIGN);
                break;
            default:
                break;
        }
    }

    /**
     * 根据状态进入不同的详情页面
     */
    private void openDetailByStatus() {
        // A status that maps to no enum value, or to one not listed below, leaves the detail row
        // doing nothing.
        DocumentStatusEnum status = DocumentStatusEnum.getDocumentStatus(documentInfo.status);
        if (status != null) {
            switch (status) {
                case REFUSED:
                case OVERDUE:
                    //已拒签与已过期进入普通文档详情页面
                    openDocumentDetail();
                    break;
                case FINISHED:
                    //已完成
                    openFinishDetail();
                    break;
                case REFUSE_ADD_SEAL:
                case WAIT_ADD_SEAL:
                case REVOKE_SEAL:
                case WAIT_OTHER_SIGN:
                    //盖章相关状态进入盖章详情页面
                    openSealerDetail();
                    break;
                default:
                    break;
            }
        }
    }

    private void openFinishDetail() {
        // Uses the intent's document id, which the detail request is made for, like
        // openSealerDetail.
        ARouter.getInstance().build("/itsme/DocumentFinishDetailActivity")
                .withString("documentId", documentInfo.documentId).navigation();
    }

    private void openSealerDetail() {
        ARouter.getInstance().build("/itsme/DocumentSealerDetailActivity")
                .withString("documentId", documentInfo.documentId)
                .withString("agentUnifyPatchId", documentInfo.agentUnifyPatchId)
                .navigation();
    }

    private void openDocumentDetail() {
        ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                .withString("documentId", documentInfo.documentId).navigation();
    }

    /**
     * 输入拒签理由
     */
    private void showRefuseDialog() {
        // The dialog stays open on empty input so the reason can be retyped.
        final DocumentOperateDialog refuseDialog = new DocumentOperateDialog(this)
                .setTitle("拒绝原因").setHint("请输入拒签盖章原因").setShowRedCircle(true);
        refuseDialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String data) {
                if (StringUtils.isEmpty(data)) {
                    ToastUtil.show2(context, "拒绝盖章理由不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateSealerActivity.this);
                refuseDialog.dismiss();
                showRejectConfirm(data);
            }
        });
        refuseDialog.show();
    }

    private void showRejectConfirm(final String data) {
        CommonDialog dialog = new CommonDialog(context).setTitle("确定拒绝盖章吗？");
        // Not cancelable, so only its buttons close it; cancel leaves remarks unchanged and
        // nothing is sent.
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                // The reason is stored only on confirm; rejectSeal reads it later.
                remarks = data;
                // Loading opened here is closed by the hash, certificate or rejection callbacks.
                showLoading(false);
                loadSealPosition(POSITION_REJECT);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 获取印章位置
     */
    private void loadSealPosition(int type) {
        // Both submit and refuse pass through here, so the submit button is disabled for a second
        // on either path.
        disableSubmitTemporarily();
        JsBridgeCallParam callParam = new JsBridgeCallParam<>("getSealPosition");
        // The page replies asynchronously with JSON holding signData and dateData lists.
        webView.callHandler("getSealPosition", new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Any exception thrown while parsing or dispatching, including a null result
                // reaching handleSignPositions, is caught and shown as a seal-list failure; errors
                // in later asynchronous steps are not caught here.
                try {
                    Type resultType = new TypeToken<GetSealPositionEntity>() {
                    }.getType();
                    GetSealPositionEntity entity = new Gson().fromJson(data, resultType);
                    switch (type) {
                        case POSITION_REJECT:
                            //拒签
                            requestDocumentHash(entity);
                            break;
                        case POSITION_SIGN:
                            //提交盖章
                            handleSignPositions(entity);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    dismissLoading();
                    ToastUtil.show2(context, "获取印章列表失败");
                }
            }
        });
    }

    /**
     * 获取文档签名的hash对象-拒绝盖章时需要
     *
     * @param entity JsBridge获取到的印章列表
     */
    private void requestDocumentHash(GetSealPositionEntity entity) {
        // A refusal still needs a seal: with no seal from the page, no hash is requested.
        if (entity == null || ListUtil.isEmpty(entity.signData)) {
            dismissLoading();
            ItsmeToast.showWarning(context, "没有印章信息");
            return;
        }
        GetDocumentHashParam param = new GetDocumentHashParam();
        param.isEnterprise = "0";
        param.enterpriseId = user.entpriseId;
        param.userUuid = user.userUuid;
        // documentId here comes from detailInfo, so the detail request must have succeeded before
        // a refusal.
        param.documentId = detailInfo.documentId;
        // Only the first seal's id comes from the page; page number, positions and the 70 by 70
        // size are fixed values.
        param.sealId = entity.signData.get(0).sealId;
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
        param.certType = detailInfo.certType;
        param.signDocumentSequenceType = detailInfo.signDocumentSequenceType;
        param.documentVersion = detailInfo.documentVersion;
        ApiManage.getInstance().getDocumentHash(param, documentHashListener);
    }

    /**
     * 拒绝盖章
     *
     * @param signHash 证书-签名hash
     */
    private void rejectSeal(String signHash) {
        RejectSealDocument param = new RejectSealDocument();
        param.userUuid = user.userUuid;
        param.documentId = documentInfo.documentId;
        param.remarks = remarks;
        param.enterpriseId = user.entpriseId;
        param.isEnterprise = "0";
        param.userName = user.phoneNumber;
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;
        // The signed hash is URL-encoded before it is put in the request.
        param.documentSignHash = URLEncoder.encode(signHash);
        ApiManage.getInstance().rejectSeal(param, rejectListener);
    }

    /**
     * 操作成功弹框
     */
    private void showSuccessDialog(String msg) {
        // Not cancelable, so the only way out is the button, which closes the screen.
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(msg)
                .setSureText(getString(R.string.i_know));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 处理印章定位信息
     */
    private void handleSignPositions(GetSealPositionEntity entityList) {
        List<SealPositionEntity> signData = entityList.signData;
        List<SealPositionEntity> dateData = entityList.dateData;
        // Missing lists are treated as empty; only an empty signData stops the submit with a
        // warning.
        if (signData == null) signData = new ArrayList<>();
        if (dateData == null) dateData = new ArrayList<>();
        if (signData.size() == 0) {
            ItsmeToast.showWarning(context, "请选择签章");
            return;
        }
        // A new list replaces the old one so repeated submits don't accumulate entries. Example: 2
        // seals and 1 date give three entries typed "0", "0", "1" in that order, which is the
        // count shown while stamping.
        sealPositions = new ArrayList<>();
        for (SealPositionEntity entity : signData) {
            entity.type = "0";
            sealPositions.add(entity);
        }
        for (SealPositionEntity entity : dateData) {
            entity.type = "1";
            sealPositions.add(entity);
        }
        verifyCertificate();
    }

    /**
     * 校验证书
     */
    private void verifyCertificate() {
        //盖章需要校验证书状态
        showLoading(false);
        // Certificate state is checked before any authentication, and a passing check leads on to
        // the IFAA step with loading still shown.
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        checkIfaaAuth();
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String errorMsg) {
                        dismissLoading();
                        ToastUtil.show2(context, errorMsg);
                    }
                });
    }

    /**
     * IFAA生物认证
     */
    private void checkIfaaAuth() {
        // Reset to the IFAA value on each submit; showCertInput switches it to 1 if the password
        // path is taken.
        signType = 0;
        CommonCertUtils.checkIfaaEnabled(context, user.userUuid, user.entpriseId, user.identityType, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onEnabled() {
                //已启用，进行认证
                CommonCertUtils.ifaaAuthenticate(context, user.userUuid, user.entpriseId, user.identityType, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String localSign) {
                        // The IFAA local signature is used as pin, and stamping starts directly
                        // with signType 0.
                        pin = localSign;
                        signDocument();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        dismissLoading();
                        // Code "12" ends silently; "14" and "16" open the password dialog without
                        // a message; any other code shows the message and then opens the dialog.
                        switch (code) {
                            case "12":
                                break;
                            case "16":
                            case "14":
                                showCertInput();
                                break;
                            default:
                                ItsmeToast.showWarning(context, msg);
                                showCertInput();
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onStatus2(AuthStatusCode code) {

                    }
                });
            }

            @Override
            public void onDisabled() {
                //未启用，改为输入证书密码
                dismissLoading();
                // With IFAA not enabled, the password dialog takes the place of biometric
                // authentication.
                showCertInput();
            }

            @Override
            public void onCodeResult(int version, String msg) {
                dismissLoading();
                // Version 1 falls back to the password dialog; any other value only shows the
                // message.
                if (version == 1) {
                    showCertInput();
                } else {
                    ItsmeToast.showWarning(context, msg);
                }
            }
        });
    }

    /**
     * 输入证书密码
     */
    private void showCertInput() {
        signType = 1;
        // A new dialog is built each time and kept in certDialog so later steps can dismiss it.
        certDialog = new CertEnterInputDialog(context).setDialogInfo(new DialogInfo(getString(R.string.signing_document), documentInfo.documentName));
        certDialog.setCancelable(false);
        certDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onPasswordEntered(String data) {
                // The typed password replaces any earlier pin before it is verified.
                pin = data;
                showLoading(false);
                loadingDialog.setMessage("正在验证证书密码");
                verifyCertPassword();
            }

            @Override
            public void onCloseClick() {
                // Closing the dialog abandons this submit; signType stays 1 until the next submit
                // resets it.
                certDialog.dismiss();
            }
        });
        certDialog.show();
    }

    /**
     * 进行证书密码认证
     */
    private void verifyCertPassword() {
        // Checks the typed PIN; on success the dialog closes and stamping runs with signType 1 and
        // the same pin, while a failure only shows the message.
        CommonCertUtils.verifyPin(user.userUuid, user.entpriseId, "1", 0, pin, user.identityType, new CertUtils.CerCallbackListener() {
            @Override
            public void onSuccess(String data) {
                if (certDialog != null) {
                    certDialog.dismiss();
                }
                signDocument();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }

    /**
     * 开始盖章
     */
    private void signDocument() {
        // DocumentUtil stamps the entries in sealPositions, reports progress per entry and ends in
        // onComplete or onError.
        DocumentUtil util = new DocumentUtil(context);
        DocumentSignRequest request = new DocumentSignRequest();
        request.identityType = "0";
        request.documentId = documentInfo.documentId;
        request.sealList = sealPositions;
        request.terminalFlag = "0";
        request.certType = detailInfo.certType;
        request.signType = signType;
        request.agentUnifyPatchId = documentInfo.agentUnifyPatchId;
        request.pin = pin;
        request.signDocumentSequenceType = detailInfo.signDocumentSequenceType;
        request.documentVersion = detailInfo.documentVersion;
        util.setSignRequest(request);
        util.setCallback(new DocumentUtil.Callback() {
            @Override
            public void onComplete() {
                dismissLoading();
                //eventBus发送一个列表刷新的消息
                EventBusManager.post(new EventMessage<>(20));
                ItsmeToast.showWarning(context, "签署成功");
                finish();
            }

            @Override
            public void onProgress(int position) {
                // position is zero-based, so with three entries the first one shows 1/3.
                loadingDialog.setMessage(String.format("正在盖章%s/%s", position + 1, sealPositions.size()));
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
                // On code "207" the password dialog is closed and the web view reloaded, which
                // reruns the load chain from checkSealButton.
                if ("207".equals(code)) {
                    //重新加载页面
                    if (certDialog != null) {
                        certDialog.dismiss();
                    }
                    initWebView();
                }
            }
        });
        util.start();
    }

    /**
     * 防止重复点击
     */
    private void disableSubmitTemporarily() {
        // A posted runnable re-enables the button after 1000 ms, whether or not the flow has
        // finished by then.
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * 待盖章且可盖章时为5，否则为3
     */
    private int getPageType() {
        if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(documentInfo.status) && sealButtonInfo.isCanSeal) {
            return 5;
        } else {
            return 3;
        }
    }

    @Override
    protected void onDestroy() {
        // The four request listeners are cancelled and the context is unregistered from the event
        // bus; the bridge, certificate and DocumentUtil callbacks are not cancelled here.
        super.onDestroy();
        checkSealButtonListener.cancel();
        checkDetailListener.cancel();
        rejectListener.cancel();
        documentHashListener.cancel();
        EventBusManager.unregister(context);
    }
}
