/*
 * Clickable span for a privacy agreement link. A click starts a view intent for the address with
 * the agreement title as an extra, and drawing applies an optional link colour.
 */
package cn.com.chinatelecom.account.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 隐私协议链接：点击时用浏览器打开协议地址（url 为空时取 tag）
 */
public class PrivacyClickSpan extends ClickableSpan {

    private final Context context;
    private final String title;
    private final String url;
    private final int color;
    private final String tag;

    /**
     * @param title 协议名称
     * @param url   协议地址
     * @param color 链接颜色，0 为默认
     * @param tag   协议文字控件的 tag
     */
    public PrivacyClickSpan(Context context, String title, String url, int color, String tag) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.color = color;
        this.tag = tag;
    }

    @Override
    public void onClick(View widget) {
        // A null or empty url falls back to tag. If both are empty, the click does nothing instead
        // of sending an intent with no data.
        String address = TextUtils.isEmpty(url) ? tag : url;
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, so a non-zero color replaces only the
        // colour.
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
    }
}
