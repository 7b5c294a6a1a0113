/*
 * Shows digital certificates as collapsible rows: each row starts with only its title bar visible
 * and switches to the detail panel and back on tap. Details come from the certificate subject
 * parsed into key/value pairs, plus the serial number and validity range from the Cert itself.
 * Butter Knife re-points the adapter fields at the bound row's views on each call.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;

import java.util.HashMap;
import java.util.List;

/**
 * @describe "身份->数字证书" Adapter
 */

public class PersonCertAdapter extends CommonAdapter<Cert> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_effective_date)
    TextView tvIndate;
    @BindView(R.id.tv_cert_num)
    TextView tvCertNum;
    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.tv_create_company)
    TextView tvCreateCompany;
    @BindView(R.id.tv_title_cert_type)
    TextView tvTitleCertType;
    @BindView(R.id.ll_cert_title)
    LinearLayout llCertTitle;
    @BindView(R.id.ll_cert_content)
    LinearLayout llCertContent;

    public PersonCertAdapter(Context context, List<Cert> data) {
        super(context, R.layout.item_person_cert, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final ViewHolder holder, Cert cert, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Reset on every bind so that a recycled row which was expanded starts collapsed again.
        llCertTitle.setVisibility(View.VISIBLE);
        llCertContent.setVisibility(View.GONE);
        Context context = holder.getConvertView().getContext();
        HashMap<String, String> subInfo = SubjectInfoUtils.parseSubject(cert.getSubject());
        //OU 为 1 时是实名证书，否则为默认证书
        if (String.valueOf(1).equals(subInfo.get("OU"))) {
            tvCertType.setText("个人实名证书");
            tvTitleCertType.setText("个人实名证书");
        } else {
            tvCertType.setText("个人默认证书");
            tvTitleCertType.setText("个人默认证书");
        }
        // CN fills the name and T fills the ID-card field, both taken straight from the parsed
        // subject.
        tvName.setText(subInfo.get("CN"));
        tvIdCard.setText(subInfo.get("T"));
        tvCertNum.setText(cert.getSn());
        // Each time is cut at its first space, so a value like "X Y" shows as "X"; a value with no
        // space is shown whole.
        tvIndate.setText(cert.getBegintime().split(" ")[0] + "至" + cert.getEndtime().split(" ")[0]);
        tvCreateCompany.setText(context.getString(R.string.default_cert_authority));
        holder.setOnItemChildClickListener(R.id.ll_cert_title, new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Looked up through the captured holder, not the adapter fields, because by tap
                // time those fields point at whatever row was bound last.
                holder.getView(R.id.ll_cert_title).setVisibility(View.GONE);
                holder.getView(R.id.ll_cert_content).setVisibility(View.VISIBLE);
            }
        });
        holder.setOnItemChildClickListener(R.id.ll_cert_content, new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                holder.getView(R.id.ll_cert_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_cert_content).setVisibility(View.GONE);
            }
        });

    }


}
