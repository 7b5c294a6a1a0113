/*
 * Shows enterprise names with the search keyword in one color and the text after it in a dimmer
 * one. The keyword is set through setKeyword before binding and is found case-insensitively by
 * uppercasing both strings, after which the spans are placed on the original text. Any exception
 * during highlighting falls back to plain text.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 企业名称查询结果，关键词高亮显示
 */

public class QueryEnterpriseAdapter extends CommonAdapter<String> {

    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;

    private Context context;
    private String keyword;


    public QueryEnterpriseAdapter(Context context, List<String> data) {
        super(context, R.layout.item_query_enterprise, data);
    }

    @Override
    protected void convert(ViewHolder holder, String enterpriseName, int position) {
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());
        try {
            String temp = enterpriseName.toUpperCase();

            //将关键词与全文统一转为大写
            String key = keyword.toUpperCase();
            temp = temp.toUpperCase();

            //查找关键词的下标
            int keywordIndex = temp.indexOf(key);

            SpannableString sp = new SpannableString(enterpriseName);

            //关键词高亮
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cfaf7d)), keywordIndex, keywordIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //关键词后面的暗文
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_919191)), keywordIndex + keyword.length(), enterpriseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnterpriseName.setText(sp);
        } catch (Exception e) {
            // 未找到关键词或关键词为空时显示原文
            tvEnterpriseName.setText(enterpriseName);
        }

    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
