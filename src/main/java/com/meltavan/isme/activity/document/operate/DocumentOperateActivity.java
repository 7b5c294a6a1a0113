/*
 * Lets the current user act on one document, chosen by documentId, inside a JsBridge signing page.
 * Submitting runs a chain of callbacks: the page reports seal and date positions, the certificate
 * is checked, then IFAA authentication is tried or a certificate password is asked for, and
 * DocumentUtil signs each position. Rejecting checks the certificate, fetches content to sign,
 * signs it and sends the rejection. Revoking just sends the reason. Results from one step are kept
 * in fields (detailInfo, sealPositions, signType, pin, remarks, signContent) for later steps to
 * read. Any successful sign, reject or revoke posts event code 20 and closes the screen.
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
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentOperatorRole;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ShowSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeDocumentParam;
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
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
import com.meltavan.isme.widget.dialog.SelectEnterpriseSealDialog;
import com.meltavan.isme.widget.dialog.SelectPersonSealDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmeza.ifaa.AuthStatusCode;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 签署方文档页面：在签署页中落章、添加日期并签署，或填写理由拒签；发起人可撤回文档。
 * 加载顺序：网页加载完成 → 文档详情 → 可用印章 → pageDataInit
 */
@Route(path = "/itsme/DocumentOperateActivity")
public class DocumentOperateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.ll_add_seal)
    LinearLayout llAddSeal;
    @BindView(R.id.ll_add_date)
    LinearLayout llAddDate;
    @BindView(R.id.tv_wait_sign_count)
    TextView tvWaitSignCount;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_revoke)
    TextView tvRevoke;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    /**
     * Filled by the ARouter injection in initView and sent with the detail, page-init, sign,
     * reject and revoke requests.
     */
    @Autowired
    String documentId;

    private Context context = this;
    /**
     * Read in loadData; every request builder dereferences it, so none of them may run before
     * loadData.
     */
    private User user;
    /**
     * Null until the detail query succeeds; it drives the visible buttons, the page type and the
     * seal update mode, and openDetail checks for null before using it.
     */
    private CheckDetailDocumentEntity detailInfo;
    /**
     * Starts empty and is replaced wholesale by the seal listeners, so size checks and the seal
     * dialogs work before any seal query returns.
     */
    private List<MyPersonSealEntity> personSeals = new ArrayList<>();
    private List<MyEnterpriseSealEntity> enterpriseSeals = new ArrayList<>();
    /**
     * 初始化签署页时放入的印章：个人默认印章或第一个企业印章
     */
    private SealParam selectedSeal = new SealParam();
    /**
     * Rebuilt on each submit by handleSignPositions, with seals first (type "0") and dates after
     * (type "1"); its size is the denominator of the signing progress text.
     */
    private List<SealPositionEntity> sealPositions = new ArrayList<>();
    /**
     * Kept as a field so a passed password check, or a 207 signing error, can dismiss the password
     * dialog.
     */
    private CertEnterInputDialog certDialog;
    //签名类型，0：IFAA认证，1：证书密码
    private int signType;
    /**
     * Holds the IFAA localSign when signType is 0, or the typed certificate password when it is 1;
     * signDocument copies it into the request.
     */
    private String pin;
    private String remarks;//拒签理由
    /**
     * Kept so rejectDocument sends exactly the content that was signed, next to its signature.
     */
    private String signContent;//拒签时待签名的内容
    /**
     * pageDataInit已发送；之后刷新印章列表不再重新初始化签署页
     */
    private boolean pageInitialised;

    /**
     * The loading shown by initWebView is not dismissed on success here; the chain continues to
     * loadSeals, and the seal listener dismisses it. On failure the chain stops, so pageDataInit
     * is never sent.
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity entity) {
            detailInfo = entity;
            tvPdfName.setText(entity.documentName);
            showOperations();
            loadSeals();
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

    private RxResultListener<QueryUserSealsEntity> personSealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity entity) {
            dismissLoading();
            // Reset first, so a null response or a null user_seals list leaves an empty list
            // instead of the previous one.
            personSeals = new ArrayList<>();
            if (entity != null && entity.user_seals != null) {
                personSeals = entity.user_seals;
            }
            // The first seal is taken only if nothing is selected yet; any seal with isDefault "1"
            // overrides that. For example, with nothing selected, A("0"), B("1") and C("0") give
            // A, then B, and C is skipped, so B ends up selected. On a later refresh only a
            // default seal can change the selection.
            for (MyPersonSealEntity seal : personSeals) {
                if (selectedSeal.sealId == null || "1".equals(seal.isDefault)) {
                    selectedSeal = toSealParam(seal.sealId, seal.sealPic);
                }
            }
            // After the page is initialised, a refresh from event 13 only updates the list and the
            // selection, not the page.
            if (!pageInitialised) {
                initPageData();
            }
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

    private RxResultListener<QueryEnterpriseSealsEntity> enterpriseSealsListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity data) {
            dismissLoading();
            if (data != null && data.enterprise_seals != null) {
                enterpriseSeals = data.enterprise_seals;
                // Enterprise users get the first seal in the list; isDefault is not consulted
                // here.
                if (enterpriseSeals.size() > 0) {
                    selectedSeal = toSealParam(enterpriseSeals.get(0).esId, enterpriseSeals.get(0).sealPic);
                }
            }
            // The page is initialised even when no enterprise seal came back, in which case
            // selectedSeal keeps its earlier value, possibly with a null sealId.
            initPageData();
        }

        @Override
        public void onFailure(String code, String msg) {
            //1068：没有印章权限，仍可查看文档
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

    /**
     * Saves the content for rejectDocument and then signs it; the loading from checkCertAndReject
     * stays up, because the chain continues.
     */
    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            signContent = data;
            signRejectContent(data);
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
            // Event code 20 is also posted after revoke and after signing; here it is sent before
            // finish so that subscribers are told of the change.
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

    private RxResultListener<Object> revokeListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_operate;
    }

    @Override
    protected void initView() {
        // Must precede loadData, because loadDocumentDetail and initPageData read the injected
        // documentId.
        ARouter.getInstance().inject(context);
        //添加个人印章后刷新印章列表（事件13）
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }

    @Override
    protected void loadData() {
        // Cached once; later changes to the current user are not picked up on this screen.
        user = UserManager.getInstance().getCurrentUser();
        initWebView();
    }

    //------------------------------------webView显示和交互------------------------------
    private void initWebView() {
        // Cleared on each (re)load, including the reload after error 207, so the new page receives
        // pageDataInit again.
        pageInitialised = false;
        // Dismissed further down the chain, by a seal listener, or by whichever step fails first.
        showLoading();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // DefaultHandler answers page messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后查询文档详情
                loadDocumentDetail();
            }
        });
        //签署页请求更换印章
        webView.registerHandler("changeSeal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showSealMenu(function);
            }
        });
        // The signing page address is fixed; which document it shows is set later through the
        // documentId in pageDataInit.
        webView.loadUrl("https://sign.example/h/signh5");
    }

    /**
     * 查询文档详情
     */
    private void loadDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.userUuid = user.userUuid;
        param.documentId = documentId;
        // "0" marks the enterprise identity with its entpriseId, and "1" the personal identity
        // with an empty enterpriseId; initPageData, rejectDocument and revokeDocument repeat the
        // same encoding.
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
     * 按文档详情显示可进行的操作
     */
    private void showOperations() {
        // Revoke needs both isLaughMan and isRevoke. For example, isCanSign false, isCanReject
        // true and canRevoke false shows the operation bar with only the refuse button.
        boolean canRevoke = detailInfo.isLaughMan && detailInfo.isRevoke;
        llOperate.setVisibility(detailInfo.isCanSign || detailInfo.isCanReject || canRevoke ? View.VISIBLE : View.GONE);
        llAddSeal.setVisibility(detailInfo.isCanSign ? View.VISIBLE : View.GONE);
        //指定了签署位置时不能再添加日期
        llAddDate.setVisibility(detailInfo.isCanSign && !"0".equals(detailInfo.isAssignPosition) ? View.VISIBLE : View.GONE);
        tvSubmit.setVisibility(detailInfo.isCanSign ? View.VISIBLE : View.GONE);
        tvRefuse.setVisibility(detailInfo.isCanReject ? View.VISIBLE : View.GONE);
        tvRevoke.setVisibility(canRevoke ? View.VISIBLE : View.GONE);
    }

    /**
     * 查询可用印章：企业身份为企业印章，个人身份为个人印章
     */
    private void loadSeals() {
        // The same identity check as in the detail query decides which list and listener are used,
        // and so which seal dialog showSealMenu opens later.
        if (UserManager.getInstance().isEnterpriseUser()) {
            ApiManage.getInstance().queryEnterpriseSeals("2", user.userUuid, user.entpriseId, enterpriseSealsListener);
        } else {
            ApiManage.getInstance().queryUserSeals(user.userUuid, personSealsListener);
        }
    }

    /**
     * 初始化签署页
     */
    private void initPageData() {
        // Set before the bridge call, so a seal refresh that arrives while the page is handling
        // the call cannot send a second init.
        pageInitialised = true;
        PageDataInitParam param = new PageDataInitParam();
        param.userUuid = user.userUuid;
        param.documentId = documentId;
        param.token = user.token;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        // The role is SIGNER_PERSON for both personal and enterprise identities.
        param.role = DocumentOperatorRole.SIGNER_PERSON.getValue();
        param.page = getPageType();
        // May carry a null sealId if no seal was loaded.
        param.seal = selectedSeal;
        JsBridgeCallParam callParam = new JsBridgeCallParam<>("pageDataInit", param);
        webView.callHandler("pageDataInit", new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //指定位置签署时页面返回待签数量
                if (!StringUtils.isEmpty(data) && "0".equals(detailInfo.isAssignPosition)) {
                    llHint.setVisibility(View.VISIBLE);
                    tvWaitSignCount.setText(getString(R.string.wait_sign_count, data));
                }
            }
        });
    }

    /**
     * 可签署时：指定位置为2，自由落章为1；否则仅查看为3
     */
    private int getPageType() {
        // isCanSign false gives 3 whatever isAssignPosition holds; otherwise isAssignPosition "0"
        // gives 2 and any other value gives 1.
        if (!detailInfo.isCanSign) {
            return 3;
        }
        return "0".equals(detailInfo.isAssignPosition) ? 2 : 1;
    }

    @OnClick({R.id.iv_back, R.id.ll_detail, R.id.ll_add_seal, R.id.ll_add_date,
            R.id.tv_refuse, R.id.tv_submit, R.id.tv_revoke})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_detail:
                openDetail();
                break;
            case R.id.ll_add_seal:
                showSealMenu(null);
                break;
            case R.id.ll_add_date:
                addDate();
                break;
            case R.id.tv_refuse:
                showRefuseDialog();
                break;
            case R.id.tv_submit:
                loadSealPosition();
                break;
            case R.id.tv_revoke:
                showRevokeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 已完成的文档进入完成详情，其余进入文档详情
     */
    private void openDetail() {
        // The detail button can be tapped before the detail query returns; in that case nothing
        // happens.
        if (detailInfo == null) {
            return;
        }
        // Compares wholeStatus with the FINISHED value to choose between the two detail routes;
        // only the second route passes type 1.
        if (DocumentStatusEnum.FINISHED.getValue().equals(detailInfo.wholeStatus)) {
            ARouter.getInstance().build("/itsme/DocumentFinishDetailActivity")
                    .withString("documentId", documentId)
                    .navigation();
        } else {
            ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                    .withString("documentId", documentId)
                    .withInt("type", 1)
                    .navigation();
        }
    }

    //------------------------------------印章和日期------------------------------
    /**
     * 选择印章；function不为空时把选中的印章返回给签署页，否则在签署页中显示该印章
     */
    private void showSealMenu(final CallBackFunction function) {
        if (UserManager.getInstance().isEnterpriseUser()) {
            // Enterprise users with no seals get a warning and no dialog, while personal users see
            // the dialog even when it is empty, so they can reach the add-seal screen from it.
            if (enterpriseSeals.size() == 0) {
                ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
                return;
            }
            SelectEnterpriseSealDialog dialog = new SelectEnterpriseSealDialog(context);
            dialog.setEntities(enterpriseSeals).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
                @Override
                public void onSealClick(MyEnterpriseSealEntity entity) {
                    onSealSelected(toSealParam(entity.esId, entity.sealPic), function);
                }
            });
            dialog.show();
        } else {
            SelectPersonSealDialog dialog = new SelectPersonSealDialog(context).setEntities(personSeals);
            dialog.setSealMenuClickListener(new SelectPersonSealDialog.SealMenuClickListener() {
                @Override
                public void onSealSelected(MyPersonSealEntity entity) {
                    DocumentOperateActivity.this.onSealSelected(toSealParam(entity.sealId, entity.sealPic), function);
                }

                @Override
                public void onAddSealClick() {
                    // A newly added seal reaches this screen through eventBusMessage on code 13,
                    // which queries the personal seals again.
                    ARouter.getInstance().build("/itsme/AddSealActivity").navigation();
                }
            });
            dialog.show();
        }
    }

    private void onSealSelected(SealParam sealParam, CallBackFunction function) {
        ShowSealParam showSealParam = new ShowSealParam();
        showSealParam.seal = sealParam;
        // With a page callback, only the page's own request is answered; returning here avoids
        // also sending showSeal or oneKeyUpdateSeal.
        if (function != null) {
            function.onCallBack(new Gson().toJson(showSealParam));
            return;
        }
        //指定位置时一键替换所有签署位置的印章
        String functionName = "0".equals(detailInfo.isAssignPosition) ? "oneKeyUpdateSeal" : "showSeal";
        JsBridgeCallParam callParam = new JsBridgeCallParam<>(functionName, showSealParam);
        // The page's reply to the seal update is ignored.
        webView.callHandler(functionName, new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private SealParam toSealParam(String sealId, String sealPic) {
        SealParam sealParam = new SealParam();
        sealParam.sealId = sealId;
        sealParam.sealPic = sealPic;
        return sealParam;
    }

    private void addDate() {
        // Sent with no payload; the page decides where the date goes, and its reply is ignored.
        JsBridgeCallParam callParam = new JsBridgeCallParam<>("addDate");
        webView.callHandler("addDate", new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    //------------------------------------签署------------------------------
    /**
     * 获取页面中的落章和日期位置
     */
    private void loadSealPosition() {
        // The submit button is re-enabled after 1000 ms whatever happens next, so this only blocks
        // rapid repeat taps.
        disableSubmitTemporarily();
        JsBridgeCallParam callParam = new JsBridgeCallParam<>("getSealPosition");
        webView.callHandler("getSealPosition", new Gson().toJson(callParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    // The catch also covers handleSignPositions and its start of certificate
                    // checking; an empty reply that parses to null fails on entity.signData and
                    // lands here as the same toast.
                    GetSealPositionEntity entity = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                    }.getType());
                    handleSignPositions(entity);
                } catch (Exception e) {
                    ToastUtil.show2(context, "获取印章列表失败");
                }
            }
        });
    }

    /**
     * 印章在前（类型"0"），日期在后（类型"1"）
     */
    private void handleSignPositions(GetSealPositionEntity entity) {
        List<SealPositionEntity> signData = entity.signData;
        List<SealPositionEntity> dateData = entity.dateData;
        if (signData == null) signData = new ArrayList<>();
        if (dateData == null) dateData = new ArrayList<>();
        // Dates alone do not count; at least one placed seal is required before certificate checks
        // start.
        if (signData.size() == 0) {
            ItsmeToast.showWarning(context, "您尚未完成签署，请落章后再提交");
            return;
        }
        // A fresh list for each submit keeps earlier attempts from piling up; each position's type
        // field is set in place. For example, 2 seals and 1 date give [seal, seal, date] with
        // types "0", "0", "1".
        sealPositions = new ArrayList<>();
        for (SealPositionEntity position : signData) {
            position.type = "0";
            sealPositions.add(position);
        }
        for (SealPositionEntity position : dateData) {
            position.type = "1";
            sealPositions.add(position);
        }
        verifyCertificate();
    }

    /**
     * 校验证书
     */
    private void verifyCertificate() {
        showLoading(false);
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
     * IFAA生物认证，不可用时改为输入证书密码
     */
    private void checkIfaaAuth() {
        // Reset to 0 at each attempt, since a previous attempt may have fallen back to password
        // mode.
        signType = 0;
        CommonCertUtils.checkIfaaEnabled(context, user.userUuid, user.entpriseId, user.identityType, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onEnabled() {
                CommonCertUtils.ifaaAuthenticate(context, user.userUuid, user.entpriseId, user.identityType, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String localSign) {
                        pin = localSign;
                        signDocument();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        dismissLoading();
                        // Code "12" just ends the attempt silently, "14" and "16" go straight to
                        // password entry, and any other code warns first and then asks for the
                        // password.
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
                dismissLoading();
                showCertInput();
            }

            @Override
            public void onCodeResult(int version, String msg) {
                dismissLoading();
                // version 1 falls back to password entry; any other version only shows the message
                // and ends the attempt.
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
        // Tells signDocument that pin now holds a typed password rather than an IFAA localSign.
        signType = 1;
        certDialog = new CertEnterInputDialog(context).setDialogInfo(new DialogInfo(getString(R.string.signing_document), detailInfo.documentName));
        // Not cancelable, so only the close button or a passed password check dismisses it.
        certDialog.setCancelable(false);
        certDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onPasswordEntered(String data) {
                pin = data;
                showLoading(false);
                // loadingDialog is the one shown by the showLoading call above, so its message can
                // be changed here.
                loadingDialog.setMessage("正在验证证书密码");
                verifyCertPassword();
            }

            @Override
            public void onCloseClick() {
                certDialog.dismiss();
            }
        });
        certDialog.show();
    }

    private void verifyCertPassword() {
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
                // On a wrong password the dialog stays open, so the user can retype;
                // verifyCertPassword runs again on each entry.
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }

    /**
     * 逐个位置签署
     */
    private void signDocument() {
        // A new DocumentUtil is built for each attempt, with a request that carries the current
        // sealPositions, signType and pin.
        DocumentUtil util = new DocumentUtil(context);
        DocumentSignRequest request = new DocumentSignRequest();
        // identityType is the literal "1" here, while the certificate steps pass
        // user.identityType.
        request.identityType = "1";
        request.documentId = documentId;
        request.sealList = sealPositions;
        request.terminalFlag = "1";
        request.certType = detailInfo.certType;
        request.signType = signType;
        request.pin = pin;
        request.signDocumentSequenceType = detailInfo.signDocumentSequenceType;
        request.documentVersion = detailInfo.documentVersion;
        util.setSignRequest(request);
        util.setCallback(new DocumentUtil.Callback() {
            @Override
            public void onComplete() {
                dismissLoading();
                EventBusManager.post(new EventMessage<>(20));
                ItsmeToast.showWarning(context, "签署成功");
                finish();
            }

            @Override
            public void onProgress(int position) {
                // position counts from 0, so with 3 positions the first call shows "正在签署1/3".
                loadingDialog.setMessage(String.format("正在签署%s/%s", position + 1, sealPositions.size()));
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
                //207：文档已变化，重新加载页面
                if ("207".equals(code)) {
                    // The dialog is closed before initWebView resets pageInitialised and repeats
                    // the whole loading chain on the changed document.
                    if (certDialog != null) {
                        certDialog.dismiss();
                    }
                    initWebView();
                }
            }
        });
        util.start();
    }

    //------------------------------------拒签------------------------------
    private void showRefuseDialog() {
        final DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("拒绝原因")
                .setHint("请输入拒签原因")
                .setShowRedCircle(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String content) {
                // An empty reason keeps the dialog open; only a non-empty one moves on.
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show2(context, "拒签理由不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateActivity.this);
                dialog.dismiss();
                // Stored for rejectDocument, which is reached only after the certificate check,
                // the content fetch and the signing callbacks.
                remarks = content;
                checkCertAndReject();
            }
        });
        dialog.show();
    }

    /**
     * 拒签需用证书签名：校验证书后获取待签名内容
     */
    private void checkCertAndReject() {
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        GetSignContentParam param = new GetSignContentParam();
                        param.userName = user.phoneNumber;
                        param.trueName = user.fullName;
                        param.operType = 2;
                        ApiManage.getInstance().getSignContent(param, signContentListener);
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

    /**
     * The signature returned on success goes to rejectDocument; a failure only shows a warning.
     */
    private void signRejectContent(String content) {
        DialogInfo info = new DialogInfo("正在拒签", detailInfo.documentName);
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, content,
                1, loadingDialog, info, new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signature) {
                        rejectDocument(signature);
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        ItsmeToast.showWarning(context, errorInfo);
                    }
                });
    }

    private void rejectDocument(String signature) {
        RejectDocumentParam param = new RejectDocumentParam();
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        param.remarks = remarks;
        // The server receives both the content that was fetched and the signature over it, with
        // SHA256WithRSA named as the algorithm and certType taken from the detail.
        param.signContent = signContent;
        param.signature = signature;
        param.certType = detailInfo.certType;
        param.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().rejectDocument(param, rejectListener);
    }

    //------------------------------------撤回------------------------------
    private void showRevokeDialog() {
        final DocumentOperateDialog dialog = new DocumentOperateDialog(this)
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
                HideUtil.hideSoftKeyboard(DocumentOperateActivity.this);
                dialog.dismiss();
                // Revoking needs no certificate step, unlike rejecting: the reason goes straight
                // into the request.
                revokeDocument(content);
            }
        });
        dialog.show();
    }

    private void revokeDocument(String reason) {
        RevokeDocumentParam param = new RevokeDocumentParam();
        param.documentId = documentId;
        param.userUuid = user.userUuid;
        param.userName = user.phoneNumber;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        param.remarks = reason;
        showLoading();
        ApiManage.getInstance().revokeDocument(param, revokeListener);
    }

    /**
     * 防止重复点击
     */
    private void disableSubmitTemporarily() {
        tvSubmit.setEnabled(false);
        // The handler comes from the base class; the delayed task runs on it after 1000 ms and
        // enables submit again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Receives events only between register in initView and unregister in onDestroy; EventBus
     * needs it to be public to call it.
     */
    @Subscribe
    public void eventBusMessage(EventMessage<Object> message) {
        //添加个人印章成功
        if (message.getCode() == 13) {
            // Only personal seals are queried again; since pageInitialised is already true, this
            // updates the list and the selection without sending pageDataInit.
            ApiManage.getInstance().queryUserSeals(user.userUuid, personSealsListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request listener and unregisters from the event bus, pairing with the
        // registration in initView.
        checkDetailListener.cancel();
        personSealsListener.cancel();
        enterpriseSealsListener.cancel();
        signContentListener.cancel();
        rejectListener.cancel();
        revokeListener.cancel();
        EventBusManager.unregister(context);
    }
}
