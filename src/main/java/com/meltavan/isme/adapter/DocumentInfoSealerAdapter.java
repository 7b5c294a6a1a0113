/*
 * Fills home-page document rows for the sealer list with the document name, start time, launcher's
 * real name, signatory list and status name. It colours the status text by status. Finished
 * documents get one colour, refused or refused-to-seal documents a second, and all other statuses
 * a third. It shares its row layout with the other home-page document adapters.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DocumentInfoSealerEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 首页文件显示盖章员Adapter
 */
public class DocumentInfoSealerAdapter extends CommonAdapter<DocumentInfoSealerEntity> {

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

    public DocumentInfoSealerAdapter(Context context, List<DocumentInfoSealerEntity> data) {
        super(context, R.layout.item_document_info, data);
    }

    @Override
    protected void convert(ViewHolder holder, DocumentInfoSealerEntity documentInfoEntity, int position) {
        // The row view's context is used to resolve the colour resources.
        Context mContext = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());
        tvDocumentName.setText(documentInfoEntity.documentName);
        tvDate.setText(documentInfoEntity.startTime);
        // Unlike the other document adapters, this column is filled from launchTrueName.
        tvLaughMan.setText(documentInfoEntity.launchTrueName);
        tvSignatoryList.setText(documentInfoEntity.signatoryList);
        tvType.setText(DocumentStatusEnum.getNameByValue(documentInfoEntity.status));
        // FINISHED is checked first, then REFUSED or REFUSE_ADD_SEAL; a null or unknown status
        // falls to the default colour.
        if(DocumentStatusEnum.FINISHED.getValue().equals(documentInfoEntity.status)){
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_80c269));
        }else if(DocumentStatusEnum.REFUSED.getValue().equals(documentInfoEntity.status) || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(documentInfoEntity.status)){
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_919191));
        }else{
            // Setting a colour in every branch stops reused rows from keeping a colour left by an
            // earlier item.
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_d0af7d));
        }
    }
}
