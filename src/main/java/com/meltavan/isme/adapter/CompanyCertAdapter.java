/*
 * Shows one row per certificate. The holder's name and ID number come from the certificate's
 * subject string, followed by the expiry date, the serial number and a fixed issuing authority
 * taken from string resources.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;

import java.util.HashMap;
import java.util.List;

public class CompanyCertAdapter extends CommonAdapter<Cert> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_indate)
    TextView tvIndate;
    @BindView(R.id.tv_cert_num)
    TextView tvCertNum;
    @BindView(R.id.tv_create_company)
    TextView tvCreateCompany;

    public CompanyCertAdapter(Context context, List<Cert> list) {
        super(context, R.layout.item_company_cert, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, Cert item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        Context mContext = holder.getConvertView().getContext();

        // The CN entry fills the name and the T entry fills the ID. A key missing from the parsed
        // map gives null, so that view shows no text.
        HashMap<String, String> map = SubjectInfoUtils.parseSubject(item.getSubject());
        tvName.setText(map.get("CN"));
        tvIdCard.setText(map.get("T"));
        // Only the text before the first space is kept, so an end time with a date part and a
        // clock part shows just the date. With no space, the whole string is kept.
        tvIndate.setText("有效期 " + item.getEndtime().split(" ")[0]);
        tvCertNum.setText(item.getSn());
        tvCreateCompany.setText(mContext.getString(R.string.default_cert_authority));
    }

}
