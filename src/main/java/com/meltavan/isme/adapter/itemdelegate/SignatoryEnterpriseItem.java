/*
 * Renders a signer entry that is an enterprise, chosen when isSignatoryEnterprise is "0".
 * SignatoryPersonItem takes "1", so the two delegates split one SignerInfoEntity list. convert
 * rebinds the view fields to the row, marks enterprise authentication and maps signatoryStatus
 * onto three status views. It then fills the names, highlights rows whose flagMan is "0", and
 * wires the edit and delete views to the adapter's child-click listener.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;

public class SignatoryEnterpriseItem extends BaseItemViewDelegate<SignerInfoEntity> {

    /**
     * Refreshed from the row's view at each convert and used only to read color resources.
     */
    private Context context;

    @BindView(R.id.ll_enterprise) LinearLayout llEnterprise;
    @BindView(R.id.ll_role_b_hint) LinearLayout llRoleBHint;
    @BindView(R.id.tv_enterprise_name) TextView tvEnterpriseName;
    @BindView(R.id.tv_agent_name) TextView tvAgentName;
    @BindView(R.id.tv_agent_phone) TextView tvAgentPhone;
    @BindView(R.id.iv_enterprise_auth) ImageView ivEnterpriseAuth;
    @BindView(R.id.ll_mismatch_info) LinearLayout llMismatchInfo;
    @BindView(R.id.tv_unregistered) TextView tvUnregistered;
    @BindView(R.id.iv_verified) ImageView ivVerified;

    public SignatoryEnterpriseItem(MultiItemTypeAdapter<SignerInfoEntity> adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_signatory_enterprise;
    }

    @Override
    public boolean isForViewType(SignerInfoEntity item, int position) {
        // A null or any other value matches neither this delegate nor the person delegate.
        return "0".equals(item.isSignatoryEnterprise);
    }

    @Override
    public void convert(ViewHolder holder, SignerInfoEntity entity, int position) {
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());

        /** 企业是否实名认证 */
        ivEnterpriseAuth.setSelected(!StringUtils.isEmpty(entity.signatoryEnterpriseId));

        /** 签署方的签署状态 */
        switch (entity.signatoryStatus) {
            // Each case sets all three status views, so a recycled row keeps none of their earlier
            // visibility; "1" and "2" differ only in ivVerified's selected flag. A null status
            // throws NullPointerException from the String switch, and any unlisted value leaves
            // the views unchanged.
            case "-1":  // [-1] 未注册
                tvUnregistered.setVisibility(View.VISIBLE);
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            case "1":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(false);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            case "2":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(true);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            case "4":   // [4] 不匹配
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.VISIBLE);
                break;
        }

        tvEnterpriseName.setText(entity.signatoryEnterpriseName);
        tvAgentPhone.setText(entity.handleByOtherUserName);
        tvAgentName.setText(entity.handleByOther);
        // The same flagMan test drives both the hint and the background: "0" shows llRoleBHint on
        // color_fff9f0e4, and anything else hides it on white.
        llRoleBHint.setVisibility("0".equals(entity.flagMan) ? View.VISIBLE : View.GONE);
        llEnterprise.setBackgroundColor("0".equals(entity.flagMan) ?
                context.getResources().getColor(R.color.color_fff9f0e4) : context.getResources().getColor(R.color.color_white));

        // Registered on every convert, so a recycled row forwards edit and delete taps to whatever
        // listener the adapter holds at bind time.
        holder.setOnItemChildClickListener(R.id.ll_edit_enterprise, adapter.getOnItemChildClickListener());
        holder.setOnItemChildClickListener(R.id.rl_delete_enterprise, adapter.getOnItemChildClickListener());
    }
}
