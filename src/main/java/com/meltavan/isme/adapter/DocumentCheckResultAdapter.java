/*
 * Shows the entries of a document verification result as a vertical timeline. Each row marks
 * whether the document was altered, shows the entry's time and name, and passes taps on the
 * certificate block and the reason icon to the item-child click listener. The list given to the
 * constructor is kept so convert can recognise the final row.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.isme.R;

import java.util.List;

public class DocumentCheckResultAdapter extends CommonAdapter<VerifyDocumentDetailEntity> {

    private final static String DISTORTED = "1";
    private final static String NOT_DISTORTED = "0";

    private Context mContext;

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_cert_info)
    LinearLayout llCertInfo;
    @BindView(R.id.iv_reason)
    ImageView ivReason;
    @BindView(R.id.iv_time_flow)
    ImageView ivTimeFlow;

    /**
     * Holds the list passed to the constructor; convert compares against its size to find the
     * final row.
     */
    private List<VerifyDocumentDetailEntity> items;

    public DocumentCheckResultAdapter(Context context, List<VerifyDocumentDetailEntity> list) {
        super(context, R.layout.item_document_check_result, list);
        this.items = list;
    }

    @Override
    protected void convert(ViewHolder holder, VerifyDocumentDetailEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        mContext = holder.getConvertView().getContext();

        // 是否被篡改（0-未被篡改，1-已被篡改）
        if (NOT_DISTORTED.equals(item.isDistort)) {
            // Only the exact string "0" counts as not altered: the result icon is selected and the
            // reason icon is hidden, though it still takes its space. Any other value, including
            // "1" or null, goes to the else branch.
            ivResult.setSelected(true);
            ivReason.setVisibility(View.INVISIBLE);
        } else {
            ivResult.setSelected(false);
            ivReason.setVisibility(View.VISIBLE);
        }

        tvDate.setText(item.time);
        tvName.setText(item.name);

        // Hides the timeline connector on the final row. With 3 items, position 2 gives 2 + 1 ==
        // 3, so only that row hides ivTimeFlow.
        if (position + 1 == items.size()) {
            ivTimeFlow.setVisibility(View.INVISIBLE);
        } else {
            ivTimeFlow.setVisibility(View.VISIBLE);
        }

        // Both the certificate block and the reason icon report taps to the same item-child
        // listener.
        holder.setOnItemChildClickListener(R.id.ll_cert_info, getOnItemChildClickListener());
        holder.setOnItemChildClickListener(R.id.iv_reason, getOnItemChildClickListener());
    }

}
