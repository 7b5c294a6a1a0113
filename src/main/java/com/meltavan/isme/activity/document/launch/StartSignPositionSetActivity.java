/*
 * Lets the user place signature and date boxes for signers on a PDF shown by an H5 page inside a
 * JsBridge WebView, then submits the signing request. When the page finishes loading, a background
 * thread turns the local file into a base64 data URL. uploadNextChunk then sends that URL to the
 * page in CHUNK_SIZE slices, and each bridge callback posts the next slice through the handler
 * until the last one triggers pageDataInit. The seal and date buttons send the selected signer and
 * its colour to the page. The start button asks the page for every placed position, groups them
 * per signer according to signSequenceType, and posts them to the server with the whole data URL.
 * In preview mode the signer list and bottom bar are skipped, so the screen only displays the PDF.
 */
package com.meltavan.isme.activity.document.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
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
import com.meltavan.hbhx.basics.util.HandlerUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SetSealPositionParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.UploadPdfStringParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.LaughSignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignerPositionSetAdapter;
import com.meltavan.isme.adapter.itemdecoration.HorizontalSpaceItemDecoration;
import com.meltavan.isme.base.BaseActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 指定签署位置
 */
@Route(path = "/itsme/StartSignPositionSetActivity")
public class StartSignPositionSetActivity extends BaseActivity implements HandlerUtil.Callback {

    /**
     * FLAGMAN - 角色 A
     */
    private static final String FLAG_ROLE_A = "0";

    /***FLAGMAN - 角色 B*/
    private static final String FLAG_ROLE_B = "1";

    /**
     * Handler message codes. MSG_PAGE_INIT ends the loading state and sends pageDataInit;
     * MSG_UPLOAD_CHUNK sends the next slice of the PDF string.
     */
    private static final int MSG_PAGE_INIT = 0;

    private static final int MSG_UPLOAD_CHUNK = 1;

    /**
     * 每次上传pdf的长度
     */
    private static final int CHUNK_SIZE = 1024 * 1024;

    /**
     * The activity itself, used as the Context for toasts and the adapter, and as the object
     * handed to ARouter injection and EventBus registration.
     */
    private Context context = this;

    // 路由传过来的参数
    @Autowired(name = "entity", required = true)
    LocalFileEntity localFile;

    @Autowired(name = "endDate", required = true)
    String endDate;

    /**
     * Compared with the SignSequenceEnum values to choose batch, single or per-signer handling in
     * both setup and collection. sendPageData also parses it with Integer.parseInt, so it must be
     * a numeric string.
     */
    @Autowired(name = "signSequenceType", required = true)
    String signSequenceType;

    /**
     * The routed signers. The collect methods write position lists into these same objects and
     * submit them.
     */
    @Autowired(name = "signerList", required = true)
    ArrayList<SignerInfoEntity> signerList;

    @Autowired(name = "remark", required = true)
    String remark;

    /**
     * Passed unchanged into the launch request.
     */
    @Autowired(name = "certType", required = true)
    int certType;

    /**
     * Not required. When true, the title changes, the bottom bar is hidden, loadData returns early
     * and the page is sent page 3.
     */
    @Autowired(name = "isPreviewPdf")
    boolean isPreviewPdf;

    // view
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_add_seal)
    LinearLayout llAddSeal;

    @BindView(R.id.ll_add_date)
    LinearLayout llAddDate;

    @BindView(R.id.webview)
    BridgeWebView webView;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;

    // AppContext
    private User user;

    // UiContext
    private SignerPositionSetAdapter adapter;

    // 当前选中的签署人
    private SignerInfoEntity selectedSigner;

    /**
     * Used only in single-sign mode. It replaces rvContent and shows every signer's name on one
     * horizontally scrolling line.
     */
    @BindView(R.id.tv_single_signer)
    TextView tvSingleSigner;

    // 当前选中的签署人背景颜色值
    private String signRgb;

    // pdf 数据(Base64格式字符串)
    private String pdfBase64DataUrl;

    // H5 打开pdf的状态
    private String pdfErrorState = "0";

    // 分段上传的偏移量
    private int uploadOffset = 0;

    // 分段上传是否完成
    private boolean uploadComplete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_sign_position_set;
    }

    @Override
    protected void initView() {
        // Injection must come first, because initListener runs afterwards and reads isPreviewPdf
        // and localFile. The EventBus registration is undone in onDestroy.
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        // 根据是否为预览模式设置标题和底部操作栏
        tvTitle.setText(isPreviewPdf ? getString(R.string.document_preview) : getString(R.string.start_sign));
        llBottom.setVisibility(isPreviewPdf ? View.GONE : View.VISIBLE);

        // Stored here and read later by sendPageData and submitSignDocument, which use its uuid,
        // token and name fields.
        user = UserManager.getInstance().getCurrentUser();

        // 设置pdf名称
        tvPdfName.setText(localFile.name);

        // 加载 WebView
        initWebView();

    }

    @Override
    protected void loadData() {

        // 预览模式，不用加载以下数据
        if (isPreviewPdf)
            return;

        // 初始化签署人列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.addItemDecoration(new HorizontalSpaceItemDecoration(context, 16));
        adapter = new SignerPositionSetAdapter(context, new ArrayList<SignerInfoEntity>());
        // Single selection. Every item is cleared, the tapped one is marked, and its colour comes
        // from position modulo 10; for example, position 12 uses colour index 2, so colours repeat
        // after ten signers. notifyDataSetChanged redraws the whole list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<SignerInfoEntity> dataList = adapter.getData();
                for (SignerInfoEntity item : dataList)
                    item.isSelected = false;
                selectedSigner = dataList.get(position);
                selectedSigner.isSelected = true;
                int index = position % 10;
                signRgb = SignerPositionSetAdapter.SignerBackgroundColorEnum.findColorValue(index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false means long presses are not consumed.
                return false;
            }
        });
        rvContent.setAdapter(adapter);

        // 设置当前页面签署人列表
        setupSigners();

    }

    private void setupSigners() {
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType))
            setupBatchSigners();
        else if (SignSequenceEnum.SINGLE_SIGN.getValue().equals(signSequenceType))
            setupSingleSigner();
        else
            adapter.setData(signerList);
    }

    /**
     * The placeholders carry only a display name and flagMan "0" or "1". collectBatchPositions
     * later matches placed positions to the real signers by this flagMan.
     */
    private void setupBatchSigners() {
        List<SignerInfoEntity> dataList = new ArrayList<>();

        SignerInfoEntity roleA = new SignerInfoEntity();
        roleA.signatoryTrueName = getString(R.string.role_a);
        roleA.flagMan = FLAG_ROLE_A;
        SignerInfoEntity roleB = new SignerInfoEntity();
        roleB.signatoryTrueName = getString(R.string.role_b);
        roleB.flagMan = FLAG_ROLE_B;

        dataList.add(roleA);
        dataList.add(roleB);

        adapter.setData(dataList);
    }

    private void setupSingleSigner() {
        // 设置单签签署人，支持多人
        tvSingleSigner.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvSingleSigner.setHorizontallyScrolling(true);
        tvSingleSigner.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);

        String signerInfoStr = "";
        // Enterprise signers (flag "0") show the enterprise name and the rest show the personal
        // name, each followed by two spaces. For example, signers A and B give "A  B  ".
        for (SignerInfoEntity entity : signerList) {
            String name = "0".equals(entity.isSignatoryEnterprise) ? entity.signatoryEnterpriseName : entity.signatoryTrueName;
            signerInfoStr += (name + "  ");
        }

        tvSingleSigner.setText(signerInfoStr);
        selectedSigner = new SignerInfoEntity();
        selectedSigner.signatoryTrueName = getString(R.string.sign_area);
        selectedSigner.isSignatoryEnterprise = "1";
        signRgb = SignerPositionSetAdapter.SignerBackgroundColorEnum.findColorValue(0);
    }

    @OnClick({R.id.iv_back, R.id.ll_add_seal, R.id.ll_add_date, R.id.tv_start})
    public void OnClick(View view) {
        // Each button maps to one action: back closes the screen, the two add buttons place boxes
        // through the bridge, and start collects positions and submits.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_seal:
                addSealPosition();
                break;
            case R.id.ll_add_date:
                addDatePosition();
                break;
            case R.id.tv_start:
                fetchSealPosition();
                break;
        }
    }

    private void initWebView() {
        // This loading indicator is dismissed only when MSG_PAGE_INIT arrives, which happens after
        // the last PDF slice has been acknowledged.
        showLoading();

        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the JsBridge handlers to work. Wide viewport and zoom let the
        // user scale the PDF page.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 设置监听
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Does not start reading and uploading the file if the activity is already
                // closing.
                if (isFinishing()) {
                    return;
                }
                // The chunk state is reset on every page finish, so a reload restarts the upload
                // from offset 0 instead of continuing from the old offset.
                uploadOffset = 0;
                uploadComplete = false;
                loadPdfData();
            }
        });
        // The page reports whether it could open the PDF. Any value other than "0" later blocks
        // submission in fetchSealPosition.
        webView.registerHandler("pdfError", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                pdfErrorState = data;
            }
        });

        // 最后加载 H5 页面
        webView.loadUrl("https://portal.example/h/signh5");
    }

    /**
     * 加载 pdf 数据
     */
    private void loadPdfData() {
        // 子线程中加载 pdf
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 读取本地pdf文件，并转成Base64字符串，再分块通过 JsBridge 传给 H5 页面
                pdfBase64DataUrl = "data:application/pdf;base64," + PdfUtil.fileToBase64(new File(localFile.path));
                sendMessage(MSG_UPLOAD_CHUNK, "");
            }
        }).start();
    }

    /**
     * 发送页面数据
     */
    private void sendPageData() {
        PageDataInitParam init = new PageDataInitParam();
        // The page receives the user's uuid and token.
        init.userUuid = user.userUuid;
        init.token = user.token;
        // 0：指定位置页面  3：文档预览
        init.page = isPreviewPdf ? 3 : 0;
        // Enterprise users are sent "0" with their enterprise id. Personal users are sent "1" with
        // an empty id.
        if (UserManager.getInstance().isEnterpriseUser()) {
            init.isEnterprise = "0";
            init.enterpriseId = user.entpriseId;
        } else {
            init.isEnterprise = "1";
            init.enterpriseId = "";
        }
        // Throws NumberFormatException if signSequenceType is not numeric.
        init.signSequenceType = Integer.parseInt(signSequenceType);
        // 发送当前页面初始化信息到 H5
        JsBridgeCallParam<PageDataInitParam> data = new JsBridgeCallParam<>("pageDataInit", init);
        // The page's reply is ignored; the call only initialises the page.
        webView.callHandler("pageDataInit", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
            }
        });
    }

    private void addSealPosition() {
        // Without a selected signer no box can be placed. This can happen in named-signer or batch
        // mode before the first tap.
        if (selectedSigner == null) {
            ItsmeToast.showWarning(context, "请先选择签署人");
            return;
        }
        SetSealPositionParam item = new SetSealPositionParam();
        // Only one identity is sent to the page. For an enterprise signer ("0"), the enterprise
        // and handled-by-other fields are copied and the personal fields are blanked; otherwise
        // the reverse. handleByOtherUserUuid is blank in both cases.
        if ("0".equals(selectedSigner.isSignatoryEnterprise)) {
            //企业
            item.handleByOther = selectedSigner.handleByOther;
            item.handleByOtherEnterpriseId = selectedSigner.handleByOtherEnterpriseId;
            item.handleByOtherUserName = selectedSigner.handleByOtherUserName;
            item.handleByOtherUserUuid = "";
            item.signatoryEnterpriseName = selectedSigner.signatoryEnterpriseName;
            item.signatoryEnterpriseId = selectedSigner.signatoryEnterpriseId;
            item.isSignatoryEnterprise = "0";
            item.signatoryTrueName = "";
            item.signatoryUserName = "";
            item.signatoryUserUuid = "";
        } else {
            item.handleByOther = "";
            item.handleByOtherEnterpriseId = "";
            item.handleByOtherUserName = "";
            item.handleByOtherUserUuid = "";
            item.signatoryEnterpriseName = "";
            item.signatoryEnterpriseId = "";
            item.isSignatoryEnterprise = "1";
            item.signatoryTrueName = selectedSigner.signatoryTrueName;
            item.signatoryUserName = selectedSigner.signatoryUserName;
            item.signatoryUserUuid = selectedSigner.signatoryUserUuid;
        }
        // flagMan and the colour travel with the box, so batch roles can be matched, and boxes
        // drawn, when positions are read back.
        item.flagMan = selectedSigner.flagMan;
        // 签署人签名背景颜色
        item.rgb = signRgb;
        JsBridgeCallParam<SetSealPositionParam> data = new JsBridgeCallParam<>("setSealPosition", item);
        // The reply is ignored. Placed boxes are read back only when the start button calls
        // getSealPosition.
        webView.callHandler("setSealPosition", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
            }
        });
    }

    /**
     * Builds the same signer payload as addSealPosition, but sends it through the addDate handler,
     * so the page places a date box instead of a seal.
     */
    private void addDatePosition() {
        if (selectedSigner == null) {
            ItsmeToast.showWarning(context, "请先选择签署人");
            return;
        }
        SetSealPositionParam item = new SetSealPositionParam();
        if ("0".equals(selectedSigner.isSignatoryEnterprise)) {
            //企业
            item.handleByOther = selectedSigner.handleByOther;
            item.handleByOtherEnterpriseId = selectedSigner.handleByOtherEnterpriseId;
            item.handleByOtherUserName = selectedSigner.handleByOtherUserName;
            item.handleByOtherUserUuid = "";
            item.signatoryEnterpriseName = selectedSigner.signatoryEnterpriseName;
            item.signatoryEnterpriseId = selectedSigner.signatoryEnterpriseId;
            item.isSignatoryEnterprise = "0";
            item.signatoryTrueName = "";
            item.signatoryUserName = "";
            item.signatoryUserUuid = "";
        } else {
            item.handleByOther = "";
            item.handleByOtherEnterpriseId = "";
            item.handleByOtherUserName = "";
            item.handleByOtherUserUuid = "";
            item.signatoryEnterpriseName = "";
            item.signatoryEnterpriseId = "";
            item.isSignatoryEnterprise = "1";
            item.signatoryTrueName = selectedSigner.signatoryTrueName;
            item.signatoryUserName = selectedSigner.signatoryUserName;
            item.signatoryUserUuid = selectedSigner.signatoryUserUuid;
        }
        item.flagMan = selectedSigner.flagMan;
        // 签署人签名背景颜色
        item.rgb = signRgb;
        JsBridgeCallParam<SetSealPositionParam> data = new JsBridgeCallParam<>("addDate", item);
        webView.callHandler("addDate", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
            }
        });
    }

    private void fetchSealPosition() {
        // 获取H5 签章位置信息
        JsBridgeCallParam<String> data = new JsBridgeCallParam<>("getSealPosition");
        // Positions exist only in the page, so submission starts from this bridge reply.
        webView.callHandler("getSealPosition", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
                // Checked inside the callback, so any pdfError report received before the reply is
                // taken into account.
                if (!"0".equals(pdfErrorState)) {
                    ToastUtil.show2(context, "文档已损坏无法发起签署");
                    return;
                }
                // A reply that parses to null is ignored, and the tap does nothing.
                GetSealPositionEntity entity = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                }.getType());
                if (entity == null)
                    return;

                // 获取位置
                List<SealPositionEntity> signData = entity.signData;
                List<SealPositionEntity> dateData = entity.dateData;

                // 根据签署方式，使用不同的方式收集参数
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    collectBatchPositions(signData, dateData);
                } else if (SignSequenceEnum.SINGLE_SIGN.getValue().equals(signSequenceType)) {
                    collectSinglePositions(signData, dateData);
                } else {
                    collectMultiPositions(signData, dateData);
                }

            }
        });
    }

    /**
     * 收集 批量签 位置参数
     */
    private void collectBatchPositions(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        // If either list is missing, the method returns silently and nothing is submitted.
        if (signData == null || dateData == null)
            return;

        boolean hasSetRoleA = false;
        boolean hasSetRoleB = false;
        // Once any seal is placed, both roles must have at least one. With no seals at all the
        // check is skipped, and submission goes ahead with empty lists, which submitSignDocument
        // marks as isAssignPosition "1".
        if (signData.size() != 0) {
            for (SealPositionEntity signPositionItem : signData) {
                // 判断角色 A 是否已经指定位置
                if (FLAG_ROLE_A.equals(signPositionItem.signer.flagMan)) {
                    hasSetRoleA = true;
                }
                // 判断角色 B 是否已经指定位置
                if (FLAG_ROLE_B.equals(signPositionItem.signer.flagMan)) {
                    hasSetRoleB = true;
                }
            }
            if (!hasSetRoleA) {
                ItsmeToast.showWarning(context, "请为角色A指定位置或移除角色B的指定位置");
                return;
            }
            if (!hasSetRoleB) {
                ItsmeToast.showWarning(context, "请为角色B指定位置或移除角色A的指定位置");
                return;
            }
        }

        List<SignerInfoEntity> signatoryList = new ArrayList<>();
        // Each routed signer gets the positions whose placeholder flagMan equals its own; for
        // example, a signer with flagMan "1" receives every role B seal and date. Page coordinates
        // are copied unchanged.
        for (SignerInfoEntity signer : signerList) {
            List<SealPositionParam> signSealPositionList = new ArrayList<>();
            List<DatePositionParam> signDatePositionList = new ArrayList<>();
            for (SealPositionEntity signItem : signData) {
                if (signer.flagMan.equals(signItem.signer.flagMan)) {
                    SealPositionParam signPositionParam = new SealPositionParam();
                    signPositionParam.sealPageNo = signItem.pageNum;
                    signPositionParam.sealPagePositionLeft = signItem.pageX;
                    signPositionParam.sealPagePositionTop = signItem.pageY;
                    signSealPositionList.add(signPositionParam);
                }
            }

            for (SealPositionEntity dateItem : dateData) {
                if (signer.flagMan.equals(dateItem.signer.flagMan)) {
                    DatePositionParam datePositionParam = new DatePositionParam();
                    datePositionParam.datePageNo = dateItem.pageNum;
                    datePositionParam.datePagePositionLeft = dateItem.pageX;
                    datePositionParam.datePagePositionTop = dateItem.pageY;
                    signDatePositionList.add(datePositionParam);
                }
            }
            signer.datePositionList = signDatePositionList;
            signer.sealPositionList = signSealPositionList;
            signatoryList.add(signer);
        }
        submitSignDocument(signData, signatoryList);
    }

    /**
     * 收集 单签 位置参数
     */
    private void collectSinglePositions(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        if (signData == null || dateData == null)
            return;

        List<SignerInfoEntity> signatoryList = new ArrayList<>();
        for (SignerInfoEntity signer : signerList) {
            List<SealPositionParam> signSealPositionList = new ArrayList<>();
            List<DatePositionParam> signDatePositionList = new ArrayList<>();
            for (SealPositionEntity signItem : signData) {
                SealPositionParam signPositionParam = new SealPositionParam();
                signPositionParam.sealPageNo = signItem.pageNum;
                signPositionParam.sealPagePositionLeft = signItem.pageX;
                signPositionParam.sealPagePositionTop = signItem.pageY;
                signSealPositionList.add(signPositionParam);
            }

            for (SealPositionEntity dateItem : dateData) {
                DatePositionParam datePositionParam = new DatePositionParam();
                datePositionParam.datePageNo = dateItem.pageNum;
                datePositionParam.datePagePositionLeft = dateItem.pageX;
                datePositionParam.datePagePositionTop = dateItem.pageY;
                signDatePositionList.add(datePositionParam);
            }
            signer.datePositionList = signDatePositionList;
            signer.sealPositionList = signSealPositionList;
            signatoryList.add(signer);
        }
        submitSignDocument(signData, signatoryList);
    }

    /**
     * 收集 指定签署人 位置参数
     */
    private void collectMultiPositions(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        List<SignerInfoEntity> signatoryList = new ArrayList<>();

        for (SignerInfoEntity signer : signerList) {
            List<SealPositionParam> signSealPositionList = new ArrayList<>();
            List<DatePositionParam> signDatePositionList = new ArrayList<>();

            for (SealPositionEntity signItem : signData) {

                // A personal signer ("1") matches a position by user name and uuid. An enterprise
                // signer ("0") matches by enterprise id and name plus the handled-by-other user
                // name and flag. Equality is compared on the routed signer's strings, so those
                // fields must be non-null.
                if ("1".equals(signer.isSignatoryEnterprise) &&
                        signer.isSignatoryEnterprise.equals(signItem.signer.isSignatoryEnterprise) &&
                        signer.signatoryUserName.equals(signItem.signer.signatoryUserName) &&
                        signer.signatoryUserUuid.equals(signItem.signer.signatoryUserUuid)) {
                    SealPositionParam signPositionParam = new SealPositionParam();
                    signPositionParam.sealPageNo = signItem.pageNum;
                    signPositionParam.sealPagePositionLeft = signItem.pageX;
                    signPositionParam.sealPagePositionTop = signItem.pageY;
                    signSealPositionList.add(signPositionParam);
                } else if ("0".equals(signer.isSignatoryEnterprise) &&
                        signer.isSignatoryEnterprise.equals(signItem.signer.isSignatoryEnterprise) &&
                        signer.signatoryEnterpriseId.equals(signItem.signer.signatoryEnterpriseId) &&
                        signer.signatoryEnterpriseName.equals(signItem.signer.signatoryEnterpriseName) &&
                        signer.handleByOtherUserName.equals(signItem.signer.handleByOtherUserName) &&
                        signer.handleByOther.equals(signItem.signer.handleByOther)) {
                    SealPositionParam signPositionParam = new SealPositionParam();
                    signPositionParam.sealPageNo = signItem.pageNum;
                    signPositionParam.sealPagePositionLeft = signItem.pageX;
                    signPositionParam.sealPagePositionTop = signItem.pageY;
                    signSealPositionList.add(signPositionParam);
                }
            }

            for (SealPositionEntity dateItem : dateData) {
                if ("1".equals(signer.isSignatoryEnterprise) &&
                        signer.isSignatoryEnterprise.equals(dateItem.signer.isSignatoryEnterprise) &&
                        signer.signatoryUserName.equals(dateItem.signer.signatoryUserName) &&
                        signer.signatoryUserUuid.equals(dateItem.signer.signatoryUserUuid)) {
                    DatePositionParam datePositionParam = new DatePositionParam();
                    datePositionParam.datePageNo = dateItem.pageNum;
                    datePositionParam.datePagePositionLeft = dateItem.pageX;
                    datePositionParam.datePagePositionTop = dateItem.pageY;
                    signDatePositionList.add(datePositionParam);
                } else if ("0".equals(signer.isSignatoryEnterprise) &&
                        signer.isSignatoryEnterprise.equals(dateItem.signer.isSignatoryEnterprise) &&
                        signer.signatoryEnterpriseId.equals(dateItem.signer.signatoryEnterpriseId) &&
                        signer.signatoryEnterpriseName.equals(dateItem.signer.signatoryEnterpriseName) &&
                        signer.handleByOtherUserName.equals(dateItem.signer.handleByOtherUserName) &&
                        signer.handleByOther.equals(dateItem.signer.handleByOther)) {
                    DatePositionParam datePositionParam = new DatePositionParam();
                    datePositionParam.datePageNo = dateItem.pageNum;
                    datePositionParam.datePagePositionLeft = dateItem.pageX;
                    datePositionParam.datePagePositionTop = dateItem.pageY;
                    signDatePositionList.add(datePositionParam);
                }
            }

            // Stops at the first signer with no seal, but only when at least one seal exists
            // anywhere, and shows that signer's name. Date boxes are never required. With no seals
            // at all, every signer passes with empty lists.
            if (signData.size() != 0 && signSealPositionList.size() == 0) {
                if ("0".equals(signer.isSignatoryEnterprise)) {
                    ItsmeToast.showWarning(context, signer.signatoryEnterpriseName + "未被指定签署位置，请继续指定");
                } else {
                    ItsmeToast.showWarning(context, signer.signatoryTrueName + "未被指定签署位置， 请继续指定");
                }
                return;
            }

            // The routed signer objects are modified in place. If a later signer fails the check
            // above, earlier signers keep their new lists.
            signer.datePositionList = signDatePositionList;
            signer.sealPositionList = signSealPositionList;
            signatoryList.add(signer);
        }
        submitSignDocument(signData, signatoryList);
    }

    /**
     * 发起签署接口
     * isAssignPosition：0：指定位置  1：不指定位置
     */
    private void submitSignDocument(List<SealPositionEntity> signData, List<SignerInfoEntity> signatoryList) {
        LaughSignDocumentParam item = new LaughSignDocumentParam();
        // The request carries the full base64 data URL, including its data: prefix, as the
        // document content.
        item.userUuid = user.userUuid;
        item.userName = user.phoneNumber;
        item.signSequenceType = signSequenceType;
        item.signEndTime = endDate;
        item.documentContext = pdfBase64DataUrl;
        item.documentName = localFile.name;
        item.remarks = remark;
        // Enterprise users launch under their enterprise name and id with flag "0". Personal users
        // use their full name, an empty enterprise id and flag "1".
        if (UserManager.getInstance().isEnterpriseUser()) {
            item.trueName = user.entpriseName;
            item.laughEnterpriseId = user.entpriseId;
            item.isEnterprise = "0";
        } else {
            item.isEnterprise = "1";
            item.laughEnterpriseId = "";
            item.trueName = user.fullName;
        }
        item.signatoryList = signatoryList;
        item.certType = certType;
        // "1" means no positions were assigned: there were zero seals. Any placed seal gives "0".
        // Date boxes alone do not count.
        item.isAssignPosition = signData.size() == 0 ? "1" : "0";
        // The loading indicator is dismissed by whichever signListener outcome arrives.
        showLoading(false);
        ApiManage.getInstance().laughSignDocument(item, signListener);
    }

    // 签署发起回调
    private RxResultListener<Object> signListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object response) {
            dismissLoading();
            ARouter.getInstance().build("/itsme/StartSignSuccessActivity").navigation();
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
     * Messages sent here come back to this activity's handleMessage through the
     * HandlerUtil.Callback it implements.
     */
    private HandlerUtil handlerUtil = new HandlerUtil(this);

    /**
     * 发送 Handler 消息
     *
     * @param what 消息标识
     * @param any  消息对象
     */
    private void sendMessage(int what, Object any) {
        Message message = new Message();
        message.what = what;
        message.obj = any;
        handlerUtil.sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Upload slices and page initialisation both go through this switch, so the WebView bridge
        // is only called from handleMessage and not from the worker thread.
        switch (msg.what) {
            case MSG_PAGE_INIT:
                dismissLoading();
                sendPageData();
                break;

            case MSG_UPLOAD_CHUNK:
                uploadNextChunk();
                break;
        }
    }

    /**
     * 上传下一份 pdf 数据
     */
    private void uploadNextChunk() {
        // Sends characters from uploadOffset up to CHUNK_SIZE more, and marks completion when the
        // end is reached. For example, a string of 2,500,000 characters goes as 1,048,576, then
        // 1,048,576, then 402,848 characters, and the third call sets uploadComplete. A string of
        // exactly 2,097,152 characters completes on the second slice because the test uses >=.
        UploadPdfStringParam uploadParam = new UploadPdfStringParam();
        int chunkEnd;
        if (uploadOffset + CHUNK_SIZE >= pdfBase64DataUrl.length()) {
            chunkEnd = pdfBase64DataUrl.length();
            uploadComplete = true;
        } else {
            chunkEnd = uploadOffset + CHUNK_SIZE;
        }
        uploadParam.pdfString = pdfBase64DataUrl.substring(uploadOffset, chunkEnd);
        uploadOffset = chunkEnd;

        // 将分组好的 pdf 数据分块发送到 H5 端拼接成完整数据
        JsBridgeCallParam<UploadPdfStringParam> data = new JsBridgeCallParam<>("uploadPdfString", uploadParam);
        // The next slice is requested only after the page acknowledges the previous one, so slices
        // arrive in order and the page can join them into one string.
        webView.callHandler("uploadPdfString", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
                // 数据发送完成，初始化页面数据
                if (uploadComplete)
                    sendMessage(MSG_PAGE_INIT, "");
                    // 数据未发送完成，继续发送下一块数据
                else
                    sendMessage(MSG_UPLOAD_CHUNK, "");
            }
        });
    }

    /**
     * 接受事件，关闭页面
     */
    @Subscribe
    public void finishLaunch(EventMessage<Object> event) {
        // Only event code 12 closes this screen; all other codes are ignored.
        switch (event.getCode()) {
            case 12:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels signListener and removes the EventBus registration made in initView.
        signListener.cancel();
        EventBusManager.unregister(context);
    }
}
