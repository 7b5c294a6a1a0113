/*
 * Fills each row of a list of file-check results with a result icon, a name, a time, and arrow
 * icons before and after it. The result icon is selected only when the entry's flag equals "0".
 * The first row hides its leading arrow and the last row hides its trailing arrow, so the visible
 * arrows run only between rows.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 查验文件用于显示文件是否被没被篡改的检查结果adapter
 *
 */
public class DocumentDetailCheckResultAdapter extends CommonAdapter<VerifyDocumentDetailEntity> {

    /**
     * ButterKnife.bind in convert re-points these fields at each row, so they refer to the row
     * being filled and are only meaningful inside convert.
     */
    @BindView(R.id.iv_begin_flow)
    ImageView ivBeginFlow;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.iv_end_flow)
    ImageView ivEndFlow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Holds the same list reference that the constructor gives to super. Its size is read on every
     * bind to find the last row.
     */
    private List<VerifyDocumentDetailEntity> entities;

    public DocumentDetailCheckResultAdapter(Context context, List<VerifyDocumentDetailEntity> data) {
        super(context, R.layout.item_document_detail_check_result, data);
        entities = data;
    }

    /**是否被篡改*/
    private static final String NOT_DISTORT_FLAG = "0"; //否
    private static final String DISTORT_FLAG = "1";     //是

    @Override
    protected void convert(ViewHolder holder, VerifyDocumentDetailEntity verifyDocument, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // equals is called on the constant, so a null flag does not throw. Any value other than
        // "0", including "1" or null, leaves the icon unselected.
        ivResult.setSelected(NOT_DISTORT_FLAG.equals(verifyDocument.isDistort)); //未被篡改时选中控件
        tvName.setText(verifyDocument.name);
        tvDate.setText(verifyDocument.time);

        // Both branches set visibility because row views are reused and may still carry the state
        // of an earlier position.
        if(position == 0){
            ivBeginFlow.setVisibility(View.INVISIBLE); //隐藏第一根箭头
        } else {
            ivBeginFlow.setVisibility(View.VISIBLE);
        }
        // With 3 entries, position 2 gives 2 + 1 == 3 and hides the trailing arrow. A single entry
        // hides both arrows.
        if(position + 1 == entities.size()){
            ivEndFlow.setVisibility(View.INVISIBLE); //隐藏最后一根箭头
        } else {
            ivEndFlow.setVisibility(View.VISIBLE);
        }
    }
}
