/*
 * Shows a PDF inside a fixed web page hosted in a jsbridge WebView. Each time the page finishes
 * loading, a background thread encodes the file as a base64 data URL. The URL is then sent to the
 * page in slices of CHUNK_SIZE characters through the "uploadPdfString" handler. Each later slice
 * waits for the page's callback, and every step passes through a HandlerUtil message, so
 * handleMessage drives the sequence. After the last slice, "pageDataInit" sends the current user's
 * uuid and token. pdfDataUrl, uploadOffset, uploadFinished and destroyed are shared between these
 * steps, and the share icon passes the file to PdfUtil.openPdf.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.HandlerUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.UploadPdfStringParam;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.io.File;

/**
 * Callers reach this screen through this route and supply the "pdfFile" and "title" extras.
 */
@Route(path = "/itsme/PdfShowActivity")
public class PdfShowActivity extends BaseActivity implements HandlerUtil.Callback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.webview)
    BridgeWebView webView;
    private Context context = this;
    /**
     * Filled by ARouter injection in initParam; loadPdfData dereferences it, so it must be
     * non-null before any page load finishes.
     */
    @Autowired
    File pdfFile;
    @Autowired
    String title;

    /**
     * Message codes that handleMessage turns into initPageData and uploadNextChunk calls.
     */
    private static final int MSG_INIT_PAGE = 0;
    private static final int MSG_UPLOAD_CHUNK = 1;

    /**
     * The slice length in characters of the data URL: 1024 * 1024 = 1,048,576.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;

    /**
     * Written by the background thread in loadPdfData and read by uploadNextChunk only after the
     * message that thread posts.
     */
    private String pdfDataUrl;
    /**
     * Both are reset when the page finishes loading; within one upload uploadOffset only moves
     * forward. uploadFinished becomes true when the last piece is cut, before the page
     * acknowledges it.
     */
    private int uploadOffset = 0;
    private boolean uploadFinished = false;
    /**
     * Set in onDestroy so that messages still queued afterwards are dropped rather than touching
     * the destroyed WebView.
     */
    private boolean destroyed = false;
    private HandlerUtil handler = new HandlerUtil(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_show;
    }

    @Override
    protected void initParam() {
        // Fills pdfFile and title from the intent; initView reads title and loadPdfData reads
        // pdfFile.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        // The extra top-bar icon is turned into a share button here; its click opens the file with
        // PdfUtil.
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_share);

        initWebView();

    }

    @Override
    protected void loadData() {

    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load resets the progress fields and restarts the upload from the
                // first slice, unless the activity is finishing.
                super.onPageFinished(view, url);

                if (!isFinishing()) {
                    uploadOffset = 0;
                    uploadFinished = false;
                    loadPdfData();
                }


            }
        });

        webView.loadUrl("https://app.example/h/signh5");

    }

    private void loadPdfData() {

        // Encoding the whole file runs off the calling thread. For a 3,145,728-byte file the
        // base64 text is 4,194,304 characters, plus the 28-character prefix.
        new Thread(new Runnable() {
            @Override
            public void run() {

                pdfDataUrl = "data:application/pdf;base64," + PdfUtil.fileToBase64(pdfFile.getAbsoluteFile());

                // Posted rather than called directly so the first slice is sent from the handler
                // instead of the worker thread.
                postMessage(MSG_UPLOAD_CHUNK, "");

            }
        }).start();

    }

    // Sends the PDF data URL to the page piece by piece; the page data is initialized after the last piece.
    private void uploadNextChunk() {
        UploadPdfStringParam carrier = new UploadPdfStringParam();
        int endPos;
        // The >= test marks the final slice. With a 4,194,332-character URL, the offsets go 0,
        // 1,048,576 and so on up to 4,194,304. The fifth slice then ends at the length and carries
        // 28 characters. A URL exactly 1,048,576 long goes in a single slice.
        if (uploadOffset + CHUNK_SIZE >= pdfDataUrl.length()) {
            endPos = pdfDataUrl.length();
            uploadFinished = true;
        } else {
            endPos = uploadOffset + CHUNK_SIZE;
        }
        carrier.pdfString = pdfDataUrl.substring(uploadOffset, endPos);
        // The next slice starts where this one ended, so the slices cover the URL without gaps or
        // overlap.
        uploadOffset = endPos;

        JsBridgeCallParam<UploadPdfStringParam> callParam =
                new JsBridgeCallParam<>("uploadPdfString", carrier);
        final String json = new Gson().toJson(callParam);
        // The next step starts only from the page's callback, which keeps one slice in flight at a
        // time; the callback data is ignored.
        webView.callHandler("uploadPdfString", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (uploadFinished) {
                    postMessage(MSG_INIT_PAGE, "");
                } else {
                    postMessage(MSG_UPLOAD_CHUNK, "");
                }

            }
        });
    }


    /**
     * handleMessage reads only what; obj is carried but unused.
     */
    private void postMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    @Override
    public void handleMessage(Message msg) {
        // Guards against messages posted by page callbacks or the worker thread after the activity
        // is destroyed.
        if (destroyed) {
            return;
        }
        switch (msg.what) {
            case MSG_UPLOAD_CHUNK:
                uploadNextChunk();
                break;
            case MSG_INIT_PAGE:
                initPageData();
                break;
        }
    }

    private void initPageData() {
        // Assumes a logged-in user; a null user throws NullPointerException on the next line.
        User user = UserManager.getInstance().getCurrentUser();
        PageDataInitParam carrier = new PageDataInitParam();
        carrier.userUuid = user.userUuid;
        carrier.token = user.token;
        carrier.page = 0;
        JsBridgeCallParam<PageDataInitParam> callParam =
                new JsBridgeCallParam<>("pageDataInit", carrier);
        final String json = new Gson().toJson(callParam);
        // The page's response to the initialization is ignored.
        webView.callHandler("pageDataInit", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Set before the WebView is destroyed so any handler message that arrives later returns
        // early.
        destroyed = true;
        webView.destroy();
        super.onDestroy();

    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                PdfUtil.openPdf(context, pdfFile);
                break;
        }
    }


}
