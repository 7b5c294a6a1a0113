/*
 * Lists identities with their creator name and an icon whose selected state marks a passed review.
 * ButterKnife rebinds the adapter's tvName and ivAuth fields to each row's view at the start of
 * convert, so they point at the row being filled.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.isme.R;

import java.util.List;

public class ChangeIdentityAdapter extends CommonAdapter<ChangeIdentityEntity> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;

    public ChangeIdentityAdapter(Context context, List<ChangeIdentityEntity> list) {
        super(context, R.layout.item_change_identity, list);
    }

    @Override
    protected void convert(ViewHolder holder, ChangeIdentityEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        context2 = holder.getConvertView().getContext();
        tvName.setText(item.createName);
        // 身份类型不同，表示认证通过的状态值也不同
        if ("1".equals(item.type)) {
            // Type "1" counts as approved only with audit status "2", and any other type needs
            // "7". For example, type "3" with status "2" leaves the icon unselected.
            ivAuth.setSelected("2".equals(item.auditStatus));
        } else {
            ivAuth.setSelected("7".equals(item.auditStatus));
        }
    }

}
