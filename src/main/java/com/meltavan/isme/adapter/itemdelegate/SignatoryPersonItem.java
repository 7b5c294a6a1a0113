/*
 * Renders a signer entry that is a person, matched when isSignatoryEnterprise is "1", alongside
 * SignatoryEnterpriseItem in the same list. convert rebinds the view fields to the row, fills
 * tvName and tvPhone, and maps signatoryStatus onto the status views as the enterprise row does.
 * It also highlights rows whose flagMan is "0" and forwards edit and delete taps to the adapter.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;

public class SignatoryPersonItem extends BaseItemViewDelegate<SignerInfoEntity> {

    /**
     * Taken from the row's view on each convert and read only for the background colors.
     */
    private Context context;

    @BindView(R.id.ll_person) LinearLayout llPerson;
    @BindView(R.id.ll_role_b_hint) LinearLayout llRoleBHint;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.ll_mismatch_info) LinearLayout llMismatchInfo;
    @BindView(R.id.tv_unregistered) TextView tvUnregistered;
    @BindView(R.id.iv_verified) ImageView ivVerified;

    public SignatoryPersonItem(MultiItemTypeAdapter<SignerInfoEntity> adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_signatory_person;
    }

    @Override
    public boolean isForViewType(SignerInfoEntity item, int position) {
        return "1".equals(item.isSignatoryEnterprise);
    }

    @Override
    public void convert(ViewHolder holder, SignerInfoEntity entity, int position) {
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());

        tvName.setText(entity.signatoryTrueName);
        tvPhone.setText(entity.signatoryUserName);

        /** 签署方的签署状态 */
        switch (entity.signatoryStatus) {
            // All four cases set every status view's visibility, but ivVerified's selected flag is
            // set only for "1" (false) and "2" (true); when "-1" or "4" hides it, it keeps its old
            // flag. A null status throws from the switch, and unlisted values leave the row as it
            // was.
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

        // For example, flagMan "0" shows the hint on a color_fff9f0e4 background, while "1" or
        // null hides it on color_white.
        llRoleBHint.setVisibility("0".equals(entity.flagMan) ? View.VISIBLE : View.GONE);
        llPerson.setBackgroundColor("0".equals(entity.flagMan) ?
                context.getResources().getColor(R.color.color_fff9f0e4) : context.getResources().getColor(R.color.color_white));

        // Registered on every convert, so a recycled row reports through the listener the adapter
        // holds at that moment.
        holder.setOnItemChildClickListener(R.id.ll_edit_person, adapter.getOnItemChildClickListener());
        holder.setOnItemChildClickListener(R.id.rl_delete_person, adapter.getOnItemChildClickListener());
    }
}
