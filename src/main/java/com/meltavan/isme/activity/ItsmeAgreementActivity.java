/*
 * Shows a web page whose title and address arrive as route extras. initView injects those extras,
 * initListener puts the title in the bar and hides the more icon, and loadData sets up the WebView
 * and loads the address.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 协议页面：按传入的标题和地址显示网页
 */
@Route(path = "/itsme/ItsmeAgreementActivity")
public class ItsmeAgreementActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.webview)
    WebView webview;

    @Autowired
    String url;
    @Autowired
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_itsme_agreement;
    }

    @Override
    protected void initView() {
        // Must run before initListener and loadData read title and url, or both stay null.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(title);
        ivMore.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //协议内的链接仍在本页面打开
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        finish();
    }
}
