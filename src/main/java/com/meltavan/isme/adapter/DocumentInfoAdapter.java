/*
 * Fills each home-page document row with the document name, start time, laughMan, signatory list
 * and a status label. A document that is not waiting to sign shows its status name, looked up by
 * value. A waiting document shows "waiting for me" or "waiting for others" depending on isCanSign.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DocumentInfoEntity;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 首页文件显示Adapter
 */
public class DocumentInfoAdapter extends CommonAdapter<DocumentInfoEntity> {

    @BindView(R.id.tv_document_name)
    TextView tvDocumentName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_laugh_man)
    TextView tvLaughMan;
    @BindView(R.id.tv_signatory_list)
    TextView tvSignatoryList;

    public DocumentInfoAdapter(Context context, List<DocumentInfoEntity> data) {
        super(context, R.layout.item_document_info, data);
    }

    @Override
    protected void convert(ViewHolder holder, DocumentInfoEntity documentInfoEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvDocumentName.setText(documentInfoEntity.documentName);
        tvDate.setText(documentInfoEntity.startTime);
        tvLaughMan.setText(documentInfoEntity.laughMan);
        tvSignatoryList.setText(documentInfoEntity.signatoryList);
        // The enum value is compared first, so a null status takes this branch and is passed to
        // getNameByValue.
        if(!DocumentStatusEnum.WAIT_SIGN.getValue().equals(documentInfoEntity.status)) { //如果不是待签署的文件
            tvType.setText(DocumentStatusEnum.getNameByValue(documentInfoEntity.status));
        } else {
            // Example: when the status equals WAIT_SIGN's value and isCanSign is true, the row
            // shows WAIT_ME_SIGN's name.
            tvType.setText(documentInfoEntity.isCanSign ? DocumentConditionEnum.WAIT_ME_SIGN.getName() : DocumentConditionEnum.WAIT_OTHER_SIGN.getName());
        }
    }
}
