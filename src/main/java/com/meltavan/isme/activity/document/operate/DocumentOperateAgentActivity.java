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
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentInfoAgentEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ShowSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
import com.meltavan.isme.widget.dialog.SelectEnterpriseSealDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentOperateAgentActivity")
public class DocumentOperateAgentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_revoke_seal)
    TextView tvRevokeSeal;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.ll_add_seal)
    LinearLayout llAddSeal;
    @BindView(R.id.ll_add_date)
    LinearLayout llAddDate;
    @BindView(R.id.tv_wait_sign_count)
    TextView tvWaitSignCount;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;

    @Autowired
    DocumentInfoAgentEntity documentInfo;

    private Context context = this;
    private List<MyEnterpriseSealEntity> enterpriseSeals = new ArrayList<>();
    private MyEnterpriseSealEntity selectedSeal = new MyEnterpriseSealEntity();//默认为第一个印章
    private SelectEnterpriseSealDialog sealDialog;

    private CheckDetailDocumentEntity checkDetail = new CheckDetailDocumentEntity();//文档详情
    private AgentCheckTaskStatusEntity taskStatus;//代理任务状态
    private String signContent;//待提交的签名串
    private String remarks;//拒签或撤回理由
    private int operType;//1：签署,2：拒签,4：撤回
    private List<SealPositionEntity> signPositions;//签署位置
    private List<SealPositionEntity> datePositions;//签署的标记时间
    private User user;

    private RxResultListener<AgentCheckTaskStatusEntity> taskStatusListener = new RxResultListener<AgentCheckTaskStatusEntity>() {
        @Override
        public void onSuccess(String code, String msg, AgentCheckTaskStatusEntity data) {
            taskStatus = data;
            if (DocumentStatusEnum.FINISHED.getValue().equals(taskStatus.status)
                    || DocumentStatusEnum.OVERDUE.getValue().equals(taskStatus.status)
                    || DocumentStatusEnum.REFUSED.getValue().equals(taskStatus.status)
                    || DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(taskStatus.status)) {
                llOperate.setVisibility(View.GONE);
            }
            if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(taskStatus.status) ||
                    DocumentStatusEnum.REVOKE_SEAL.getValue().equals(taskStatus.status)) {
                llOperate.setVisibility(data.isCanSubmit ? View.VISIBLE : View.GONE);
                tvSubmit.setText("重新提交");
            }
            if (DocumentStatusEnum.AGENT_NOT_BEGIN.getValue().equals(taskStatus.status)) {
                llOperate.setVisibility(View.VISIBLE);
            }
            if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(taskStatus.status)) {
                llOperate.setVisibility(View.VISIBLE);
                llAddSeal.setVisibility(View.INVISIBLE);
                llAddDate.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvRevokeSeal.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
            }
            loadCheckDetail();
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

    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
            checkDetail = data;
            if ("0".equals(data.isAssignPosition)) {
                llAddDate.setVisibility(View.INVISIBLE);
            }

            //正在签署的文档特殊处理之显示可编辑组件
            if (documentInfo.isCanSubmit &&
                    "0".equals(documentInfo.isAssignPosition)) {
                llAddSeal.setVisibility(View.VISIBLE);
                llAddDate.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvRevokeSeal.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
            }
            queryEnterpriseSeals();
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

    private RxResultListener<QueryEnterpriseSealsEntity> sealsListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity data) {
            dismissLoading();
            if (data != null && data.enterprise_seals != null) {
                enterpriseSeals = data.enterprise_seals;
                if (enterpriseSeals.size() > 0) {
                    selectedSeal = enterpriseSeals.get(0);
                }
            }
            initPageData();
        }

        @Override
        public void onFailure(String code, String msg) {
            if ("1068".equals(code)) {
                dismissLoading();
                initPageData();
            } else {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            signContent = data;
            signDocument(data);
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

    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage<>(20));
            ItsmeToast.show(context, R.drawable.ic_toast_success, getString(R.string.refuse_sign_success));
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

    private RxResultListener<String> revokeListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage<>(20));
            ItsmeToast.show(context, R.drawable.ic_toast_success, getString(R.string.revoke_success));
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

    private RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            EventBusManager.post(new EventMessage<>(20));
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_operate_agent;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }

    @Override
    protected void loadData() {
        tvPdfName.setText(documentInfo.documentName);//文件名
        user = UserManager.getInstance().getCurrentUser();
        initWebView();
    }

    //------------------------------------webView显示和交互------------------------------
    private void initWebView() {
        showLoading();
        WebSettings webViewSetting = webView.getSettings();//设置webview的一些功能
        webViewSetting.setJavaScriptEnabled(true);//启动JavaScript支持
        webViewSetting.setSupportZoom(true);//支持双击缩放
        webViewSetting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webViewSetting.setBuiltInZoomControls(true);//support zoom
        webViewSetting.setDisplayZoomControls(false);//不显示缩放比例
        webView.setDefaultHandler(new DefaultHandler());//设置默认的网页交互类
        webView.setWebChromeClient(new WebChromeClient());//设置浏览器
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkTaskStatus();
            }
        });

        //注册选择印章
        webView.registerHandler("changeSeal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showSealMenuForShow(enterpriseSeals, function);
            }
        });

        webView.loadUrl("https://sign.example/h/signh5");
    }

    private void checkTaskStatus() {
        AgentCheckTaskStatusParam param = new AgentCheckTaskStatusParam();
        param.userUuid = user.userUuid;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.enterpriseId = user.entpriseId;
            param.isEnterprise = "0";
        } else {
            param.enterpriseId = "";
            param.isEnterprise = "1";
        }
        param.documentId = documentInfo.documentId;
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;//统一签署批次号
        param.signatoryUserUuid = documentInfo.handleByOtherUserUuid;
        param.signatoryEnterpriseId = documentInfo.signatoryEnterpriseId;
        ApiManage.getInstance().checkAgentTaskStatus(param, taskStatusListener);
    }

    private void loadCheckDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.userUuid = user.userUuid;
        param.documentId = documentInfo.documentId;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.enterpriseId = user.entpriseId;
            param.isEnterprise = "0";
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        ApiManage.getInstance().checkDetailDocument(param, checkDetailListener);
    }

    //查询我的印章
    private void queryEnterpriseSeals() {
        ApiManage.getInstance().queryEnterpriseSeals("2", user.userUuid, documentInfo.signatoryEnterpriseId, sealsListener);

    }

    private void initPageData() {
        PageDataInitParam param = new PageDataInitParam();
        param.userUuid = user.userUuid;
        param.documentId = documentInfo.documentId;
        param.token = user.token;
        param.isEnterprise = "1";
        param.enterpriseId = "";
        param.page = getPageType();
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;
        param.role = documentInfo.role;
        param.signatoryUserUuid = documentInfo.handleByOtherUserUuid;
        param.signatoryEnterpriseId = documentInfo.signatoryEnterpriseId;
        SealParam sealParam = new SealParam();
        sealParam.sealId = selectedSeal.esId;
        sealParam.sealPic = selectedSeal.sealPic;
        param.seal = sealParam;

        JsBridgeCallParam bridgeCall = new JsBridgeCallParam<>("pageDataInit", param);
        webView.callHandler("pageDataInit", new Gson().toJson(bridgeCall), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!StringUtils.isEmpty(data) && "0".equals(checkDetail.isAssignPosition)) {
                    llHint.setVisibility(View.VISIBLE);
                    tvWaitSignCount.setText(getString(R.string.wait_sign_count, data));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_refuse, R.id.tv_revoke_seal, R.id.tv_submit,
            R.id.ll_detail, R.id.ll_add_seal, R.id.ll_add_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refuse:
                onRefuseClick();
                break;
            case R.id.tv_revoke_seal:
                onRevokeSealClick();
                break;
            case R.id.tv_submit:
                onSubmitClick();
                break;
            case R.id.ll_add_seal:
                onAddSealClick();
                break;
            case R.id.ll_add_date:
                onAddDateClick();
                break;
            case R.id.ll_detail:
                onDetailClick();
                break;
        }
    }


    private void onRefuseClick() {
        if (!taskStatus.isCanReject) {
            ItsmeToast.showWarning(context, "文档已提交，无法拒签");
            return;
        }
        this.operType = 2;
        checkCertAndSign();
    }

    private void onRevokeSealClick() {
        this.operType = 4;
        checkCertAndSign();
    }

    private void checkCertAndSign() {
        showLoading(false);

        CommonCertUtils.checkCert(user.userUuid,
                user.entpriseId,
                user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        switch (operType) {
                            case 1:
                                requestSignContent();
                                break;
                            case 2:
                                dismissLoading();
                                showRejectDialog();
                                break;
                            case 4:
                                dismissLoading();
                                showRevokeDialog();
                                break;
                        }
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String errorInfo) {
                        dismissLoading();
                        ToastUtil.show2(context, errorInfo);
                    }
                });
    }

    private void showRejectDialog() {
        DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("拒绝原因")
                .setHint("请输入拒签原因")
                .setShowRedCircle(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String content) {
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show2(context, "拒签理由不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateAgentActivity.this);
                dialog.dismiss();
                remarks = content;
                showLoading();
                requestSignContent();
            }
        });
        dialog.show();
    }

    private void showRevokeDialog() {
        DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("撤回原因")
                .setHint("请输入撤回原因")
                .setShowRedCircle(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String content) {
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show2(context, "撤回原因不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateAgentActivity.this);
                dialog.dismiss();
                remarks = content;
                showLoading();
                requestSignContent();
            }
        });
        dialog.show();
    }

    private void requestSignContent() {
        GetSignContentParam param = new GetSignContentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.operType = operType;
        ApiManage.getInstance().getSignContent(param, signContentListener);
    }

    //签名
    private void signDocument(String signContent) {
        DialogInfo info;
        switch (operType) {
            case 1:
                info = new DialogInfo("正在提交签署", checkDetail.documentName);
                break;
            case 2:
                info = new DialogInfo("正在拒签", checkDetail.documentName);
                break;
            case 4:
                info = new DialogInfo("正在撤回印章", checkDetail.documentName);
                break;
            default:
                info = new DialogInfo(checkDetail.documentName);
                break;

        }
        CommonSignUtils.signCert(context,
                user.userUuid,
                user.entpriseId,
                user.identityType,
                signContent,
                1,
                loadingDialog,
                info,
                new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signData) {
                        switch (operType) {
                            case 1:
                                submitDocument(signData);
                                break;
                            case 2:
                                rejectDocument(signData);
                                break;
                            case 4:
                                revokeSeal(signData);
                                break;
                            default:
                                dismissLoading();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        ItsmeToast.showWarning(context, errorInfo);
                    }
                });

    }

    //协办签署拒签
    private void rejectDocument(String signContent) {
        RejectDocumentParam param = new RejectDocumentParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        param.documentId = documentInfo.documentId;
        param.isEnterprise = "0";
        param.enterpriseId = documentInfo.signatoryEnterpriseId;
        param.remarks = remarks;
        param.signContent = this.signContent;
        param.signature = signContent;
        param.certType = checkDetail.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().rejectDocument(param, rejectListener);
    }

    //撤回印章
    private void revokeSeal(String signContent) {
        RevokeSealParam param = new RevokeSealParam();
        param.userUuid = user.userUuid;
        param.agentUnifyPatchId = documentInfo.agentUnifyPatchId;//文档统一申请号
        param.documentId = documentInfo.documentId;
        param.isEnterprise = "0";
        param.enterpriseId = documentInfo.signatoryEnterpriseId;
        param.remarks = remarks;
        param.signContent = this.signContent;
        param.signature = signContent;
        param.certType = checkDetail.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().revokeAgentSeal(param, revokeListener);
    }

    //文档信息
    private void onDetailClick() {
        if (taskStatus == null) {
            return;
        }
        DocumentStatusEnum doEnum = DocumentStatusEnum.getDocumentStatus(taskStatus.status);
        if (doEnum != null) {
            switch (doEnum) {
                case REFUSED:
                case AGENT_NOT_BEGIN:
                case OVERDUE:
                    navigateDocumentDetail();
                    break;
                case FINISHED:
                    navigateFinishDetail();
                    break;
                case REFUSE_ADD_SEAL:
                case WAIT_ADD_SEAL:
                case REVOKE_SEAL:
                case WAIT_OTHER_SIGN:
                    navigateAgentDetail();
                    break;
            }
        }
    }

    private void navigateFinishDetail() {
        ARouter.getInstance().build("/itsme/DocumentFinishDetailActivity")
                .withString("documentId", checkDetail.documentId)
                .navigation();
    }

    private void navigateAgentDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentAgentDetailActivity")
                .withString("documentId", documentInfo.documentId)
                .withString("agentUnifyPatchId", documentInfo.agentUnifyPatchId)
                .withString("signatoryUserUuid", documentInfo.handleByOtherUserUuid)
                .withString("signatoryEnterpriseId", documentInfo.signatoryEnterpriseId)
                .navigation();
    }

    private void navigateDocumentDetail() {
        ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                .withString("documentId", checkDetail.documentId)
                .withInt("type", 1)
                .navigation();
    }

    //显示印章菜单
    private void onAddSealClick() {
        showSealMenu(enterpriseSeals);
    }

    private void showSealMenu(List<MyEnterpriseSealEntity> enterpriseSeals) {
        if (enterpriseSeals.size() == 0) {
            ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
        } else {
            sealDialog = new SelectEnterpriseSealDialog(context);
            sealDialog.setEntities(enterpriseSeals).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
                @Override
                public void onSealClick(MyEnterpriseSealEntity entity) {
                    showSeal(entity.esId, entity.sealPic);
                }
            });
            sealDialog.show();
        }
    }

    private void showSealMenuForShow(List<MyEnterpriseSealEntity> enterpriseSeals, final CallBackFunction callBackFunction) {
        if (enterpriseSeals.size() == 0) {
            ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
        } else {
            sealDialog = new SelectEnterpriseSealDialog(context);
            sealDialog.setEntities(enterpriseSeals).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
                @Override
                public void onSealClick(MyEnterpriseSealEntity entity) {
                    SealParam sealParam = new SealParam();
                    sealParam.sealPic = entity.sealPic;
                    sealParam.sealId = entity.esId;

                    ShowSealParam showSealParam = new ShowSealParam();
                    showSealParam.seal = sealParam;

                    callBackFunction.onCallBack(new Gson().toJson(showSealParam));
                }
            });
            sealDialog.show();
        }
    }

    private void showSeal(String eseId, String sealUrl) {
        SealParam sealParam = new SealParam();
        sealParam.sealId = eseId;
        sealParam.sealPic = sealUrl;

        ShowSealParam showSeal = new ShowSealParam();
        showSeal.seal = sealParam;
        String functionName;
        if ("0".equals(checkDetail.isAssignPosition)) {
            functionName = "oneKeyUpdateSeal";
        } else {
            functionName = "showSeal";
        }
        JsBridgeCallParam bridgeCall = new JsBridgeCallParam<>(functionName, showSeal);
        webView.callHandler(functionName, new Gson().toJson(bridgeCall), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private void onAddDateClick() {
        JsBridgeCallParam bridgeCall = new JsBridgeCallParam<>("addDate");
        webView.callHandler("addDate", new Gson().toJson(bridgeCall), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void onSubmitClick() {
        disableSubmitTemporarily();
        JsBridgeCallParam bridgeCall = new JsBridgeCallParam<>("getSealPosition");
        webView.callHandler("getSealPosition", new Gson().toJson(bridgeCall), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

                GetSealPositionEntity param = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                }.getType());
                if (param != null) {
                    signPositions = param.signData;
                    datePositions = param.dateData;
                    if (signPositions == null) {
                        signPositions = new ArrayList<>();
                    }
                    if (datePositions == null) {
                        datePositions = new ArrayList<>();
                    }
                    if (signPositions.size() == 0) {
                        ItsmeToast.showWarning(context, "您尚未完成签署，请落章后再提交");
                    } else {
                        operType = 1;
                        checkCertAndSign();
                    }

                }


            }
        });

    }

    //提交签署
    private void submitDocument(String signature) {
        AgentSubmitDocumentParam param = new AgentSubmitDocumentParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.isEnterprise = "0";
        param.enterpriseId = documentInfo.signatoryEnterpriseId;
        param.documentId = documentInfo.documentId;
        param.signatoryEnterpriseId = documentInfo.signatoryEnterpriseId;
        List<SealPositionParam> sealPositions = new ArrayList<>();
        for (SealPositionEntity position : signPositions) {
            SealPositionParam positionParam = new SealPositionParam();
            positionParam.sealPicId = position.sealId;
            positionParam.sealPageNo = position.pageNum;
            positionParam.sealPagePositionLeft = position.pageX;
            positionParam.sealPagePositionTop = position.pageY;
            sealPositions.add(positionParam);
        }
        List<DatePositionParam> datePositionParams = new ArrayList<>();
        for (SealPositionEntity position : datePositions) {
            DatePositionParam positionParam = new DatePositionParam();
            positionParam.datePageNo = position.pageNum;
            positionParam.datePagePositionLeft = position.pageX;
            positionParam.datePagePositionTop = position.pageY;
            datePositionParams.add(positionParam);
        }
        AgentSubmitDocumentParam.SignatoryList signatoryList = param.new SignatoryList();
        signatoryList.sealPositionList = sealPositions;
        signatoryList.datePositionList = datePositionParams;
        param.signatoryList = signatoryList;
        param.signContent = this.signContent;
        param.signature = signature;
        param.certType = checkDetail.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().submitAgentDocument(param, submitListener);
    }

    //暂时禁用提交按钮，防止重复点击
    private void disableSubmitTemporarily() {
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }

    private int getPageType() {
        if (DocumentStatusEnum.FINISHED.getValue().equals(taskStatus.status) ||
                DocumentStatusEnum.REFUSED.getValue().equals(taskStatus.status) ||
                DocumentStatusEnum.OVERDUE.getValue().equals(taskStatus.status) ||
                DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(taskStatus.status)) {
            return 3;
        } else if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(taskStatus.status)) {
            return 4;
        } else {
            if (!taskStatus.isCanSubmit) {
                return 4;
            } else {
                if ("0".equals(checkDetail.isAssignPosition)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskStatusListener.cancel();
        checkDetailListener.cancel();
        sealsListener.cancel();
        signContentListener.cancel();
        rejectListener.cancel();
        revokeListener.cancel();
        submitListener.cancel();

    }

}
