/*
 * Renders activity rows with a name, an address, a coloured status label, the activity time range
 * and the sign-in time range. An optional mode given at construction hides parts of every row. The
 * adapter's view fields are rebound with ButterKnife at the start of each convert call, then the
 * mode is applied, then the entity's data is filled in.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CompanyWorkActiveAdapter extends CommonAdapter<ShowActivityListEntity> {

    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.ll_work_time)
    LinearLayout llWorkTime;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * 显示状态
     */
    public static final int MODE_SHOW_STATUS = 0;
    /**
     * 隐藏状态
     */
    public static final int MODE_HIDE_STATUS = 1;
    /**
     * 隐藏签到
     */
    public static final int MODE_HIDE_SIGN = 2;

    /**
     * Stays -1 unless the three-argument constructor sets it. With -1 the mode switch in convert
     * takes its default branch and leaves every view's visibility as it was.
     */
    private int mode = -1;

    public CompanyWorkActiveAdapter(Context context, List<ShowActivityListEntity> list) {
        super(context, R.layout.item_company_work_active, list);
    }

    /**
     * 设置mode 用于控制 显示或隐藏某些信息
     *
     * @param context context
     * @param list    list
     * @param mode    控制模式
     */
    public CompanyWorkActiveAdapter(Context context, List<ShowActivityListEntity> list, int mode) {
        super(context, R.layout.item_company_work_active, list);
        // The mode is private and only set here, so it is fixed for the adapter's life and every
        // row gets the same treatment.
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, ShowActivityListEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        //隐藏或显示部分控件
        switch (mode) {
            case MODE_SHOW_STATUS:
                llSign.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case MODE_HIDE_STATUS:
                tvStatus.setVisibility(View.GONE);
                break;
            case MODE_HIDE_SIGN:
                llSign.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //防止空指针
        if (entity != null) {
            //活动名称、地址
            tvWorkName.setText(entity.activity_name);
            // The name and address are copied as given, with no formatting.
            tvAddress.setText(entity.activity_addr);

            //活动状态
            switch (entity.activity_status) {
                // Codes 1 to 4 map to not started, cancelled, in progress and ended, each with its
                // own colour. Any other code leaves the label's earlier text and colour. A null
                // activity_status makes this String switch throw NullPointerException.
                case "1":
                    tvStatus.setTextColor(context2.getResources()
                            .getColor(R.color.color_d0af7d));
                    tvStatus.setText("未开始");
                    break;
                case "2":
                    tvStatus.setTextColor(context2.getResources()
                            .getColor(R.color.color_919191));
                    tvStatus.setText("已取消");
                    break;
                case "3":
                    tvStatus.setTextColor(context2.getResources()
                            .getColor(R.color.color_80c269));
                    tvStatus.setText("活动中");
                    break;
                case "4":
                    tvStatus.setTextColor(context2.getResources()
                            .getColor(R.color.color_ff6174));
                    tvStatus.setText("已结束");
                    break;
                default:
                    break;
            }

            //活动时间、签到时间
            tvWorkTime.setText(String.format("活动时间   %s -  %s", entity.time_start, entity.time_end));
            tvSignTime.setText(String.format("签到时间   %s -  %s", entity.register_start_time, entity.register_end_time));
        }
    }

    private String identity(String param) {
        return param;
    }
}
