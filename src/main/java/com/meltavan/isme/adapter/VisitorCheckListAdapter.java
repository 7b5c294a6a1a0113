/*
 * Lists visitor registration tables: each VisitorCheckEntity row shows its title, a real-name
 * badge, a status button, the owner's name, creation time and validity period. The status code
 * alone decides the button's text, selected state and enabled state, and the button's clicks go to
 * the shared child-click listener.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.isme.R;

import java.util.List;

public class VisitorCheckListAdapter extends CommonAdapter<VisitorCheckEntity> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_real_name)
    ImageView ivRealName;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    public VisitorCheckListAdapter(Context context, List<VisitorCheckEntity> datas) {
        super(context, R.layout.item_visitor_check_list, datas);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(ViewHolder holder, VisitorCheckEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvTitle.setText(item.visit_table_name);
        // Any flag other than 1 hides the badge but keeps its space.
        ivRealName.setVisibility(item.real_name_flag == 1 ? View.VISIBLE : View.INVISIBLE);

        String text = "";
        boolean selected = false;

        // A status outside 1 to 3 leaves the text empty and the button unselected and disabled.
        switch (item.visit_table_status) {
            case 1:// 1：登记，2：已停用，3：已过期
                selected = true;
                text = "登记";
                break;

            case 2:
                text = "已停用";
                break;

            case 3:
                text = "已过期";
                break;
        }

        tvCheck.setText(text);
        tvCheck.setSelected(selected);
        holder.setOnItemChildClickListener(R.id.tv_check, onItemChildClickListener);
        // Enabled state follows the same status check as selection, so only status 1 rows get an
        // enabled button.
        tvCheck.setEnabled(selected);

        // user_type "2" shows the true name and enterprise name joined by one space; any other
        // type shows the name alone.
        if("2".equals(item.user_type)) {
            tvName.setText(item.user_true_name + " " + item.enterprise_name);
        } else {
            tvName.setText(item.user_true_name);
        }

        tvCreateTime.setText("创建时间 " + item.create_time);

        // effective_flag 1 shows the long-term label in place of end_time.
        tvEndTime.setText("有效期：" + (item.effective_flag == 1 ? "长期" : item.end_time));
    }
}
