/*
 * Fills home-page document rows for the agent list: document name, start time, laughMan, signatory
 * list and status name. It also colours the status text by status. Finished documents get one
 * colour, refused or refused-to-seal documents a second, and every other status, including null or
 * unknown ones, a third.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DocumentInfoAgentEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 首页文件显示经纪人Adapter
 */
public class DocumentInfoAgentAdapter extends CommonAdapter<DocumentInfoAgentEntity> {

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

    public DocumentInfoAgentAdapter(Context context, List<DocumentInfoAgentEntity> data) {
        super(context, R.layout.item_document_info, data);
    }

    @Override
    protected void convert(ViewHolder holder, DocumentInfoAgentEntity documentInfoEntity, int position) {
        // The context is taken from the row view so that colour resources can be resolved inside
        // convert.
        Context mContext = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());
        tvDocumentName.setText(documentInfoEntity.documentName);
        tvDate.setText(documentInfoEntity.startTime);
        tvLaughMan.setText(documentInfoEntity.laughMan);
        tvSignatoryList.setText(documentInfoEntity.signatoryList);
        // getNameByValue is given the raw status, whatever its value.
        tvType.setText(DocumentStatusEnum.getNameByValue(documentInfoEntity.status));
        // Checked in order: FINISHED first, then either refusal value, and otherwise the default
        // colour.
        if(DocumentStatusEnum.FINISHED.getValue().equals(documentInfoEntity.status)){
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_80c269));
        }else if(DocumentStatusEnum.REFUSED.getValue().equals(documentInfoEntity.status) || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(documentInfoEntity.status)){
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_919191));
        }else{
            // Every branch sets a colour, so a reused row never keeps the colour of the item it
            // showed before.
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_d0af7d));
        }
    }
}
