/*
 * Draws a signing timeline: each CheckDetailSignatoryEntity becomes a row with enterprise and
 * signer names, sign date, a status label coloured by status, and connector images chosen by the
 * row's place in the list. The first row, the last row and the rows between get different icon and
 * connector setups, so the adapter keeps the list it was given to compare positions against its
 * size.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.entity.SignTimeFlowStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

public class SignTimeFlowAdapter extends CommonAdapter<CheckDetailSignatoryEntity> {

  @BindView(R.id.iv_begin_flow)
  ImageView ivBeginFlow;
  @BindView(R.id.iv_flow_pic)
  ImageView ivFlowPic;
  @BindView(R.id.iv_flow_circle)
  ImageView ivFlowCircle;
  @BindView(R.id.iv_end_flow)
  ImageView ivEndFlow;
  @BindView(R.id.tv_enterprise_name)
  TextView tvEnterpriseName;
  @BindView(R.id.tv_signer_name)
  TextView tvSignerName;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_status)
  TextView tvStatus;

  /**
   * Same list passed to the superclass; only its size is read here, to recognise the last row.
   */
  private List<CheckDetailSignatoryEntity> signatories;
  private Context itemContext;

  public SignTimeFlowAdapter(Context context, List<CheckDetailSignatoryEntity> data) {
    super(context, R.layout.item_sign_time_flow, data);
    signatories = data;
  }

  @Override
  protected void convert(ViewHolder holder, CheckDetailSignatoryEntity item, int position) {
    // Context of the row's view, used just below to resolve status colours.
    itemContext = holder.getConvertView().getContext();
    ButterKnife.bind(this, holder.getConvertView());

    // An empty enterprise name or sign date hides its view instead of leaving a blank line.
    tvEnterpriseName.setVisibility(StringUtils.isEmpty(item.signatoryEnterpriseName) ? View.GONE : View.VISIBLE);
    tvEnterpriseName.setText(item.signatoryEnterpriseName);
    // When isEnterprise is "0" the handleByOther value is shown in place of the signatory's true
    // name.
    tvSignerName.setText("0".equals(item.isEnterprise) ? item.handleByOther : item.signatoryTrueName);
    tvDate.setVisibility(StringUtils.isEmpty(item.signDate) ? View.GONE : View.VISIBLE);
    tvDate.setText(item.signDate);
    // A status matching none of the four values keeps the text colour the reused row already had.
    if (SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(item.status)) {
      tvStatus.setTextColor(itemContext.getResources().getColor(R.color.color_80c269));
    } else if (SignTimeFlowStatusEnum.NOT_SIGN.getValue().equals(item.status)) {
      tvStatus.setTextColor(itemContext.getResources().getColor(R.color.color_b26a08));
    } else if (SignTimeFlowStatusEnum.REFUSE_SIGN.getValue().equals(item.status)) {
      tvStatus.setTextColor(itemContext.getResources().getColor(R.color.color_343434));
    } else if (SignTimeFlowStatusEnum.STATER_REVOKE.getValue().equals(item.status)) {
      tvStatus.setTextColor(itemContext.getResources().getColor(R.color.color_919191));
    }
    // Row 0 shows only the revoke label, and only when revoked; other rows show the status name,
    // except revoked ones, which are left blank.
    if (SignTimeFlowStatusEnum.STATER_REVOKE.getValue().equals(item.status)) {
      tvStatus.setText(position == 0 ? "已撤回" : "");
    } else {
      tvStatus.setText(position == 0 ? "" : SignTimeFlowStatusEnum.getNameByValue(item.status));
    }

    // With three signatories, row 0 takes this branch, row 1 the middle branch with its top
    // connector selected, and row 2 the last branch; a single row always lands here because
    // position 0 is checked first.
    if (position == 0) {// 开始
      ivFlowPic.setVisibility(View.VISIBLE);
      ivFlowCircle.setVisibility(View.GONE);
      ivBeginFlow.setVisibility(View.INVISIBLE);
      ivEndFlow.setSelected(true);
    } else if (position + 1 == signatories.size()) {// 最后一条
      ivFlowPic.setVisibility(View.GONE);
      ivFlowCircle.setVisibility(View.VISIBLE);
      ivFlowCircle.setSelected(SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(item.status));
      ivEndFlow.setVisibility(View.INVISIBLE);
    } else {// 中间
      ivFlowPic.setVisibility(View.GONE);
      ivFlowCircle.setVisibility(View.VISIBLE);
      ivFlowCircle.setSelected(SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(item.status));
      ivBeginFlow.setSelected(position == 1);
      ivEndFlow.setSelected(false);
      ivBeginFlow.setVisibility(View.VISIBLE);
      ivEndFlow.setVisibility(View.VISIBLE);
    }
  }
}
