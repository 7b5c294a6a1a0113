/*
 * Shows the addresses of one attendance plan as a vertical list plus an exit control, and reports
 * clicks through a listener. Construction inflates the layout, binds the views, parses the plan's
 * positions JSON into AddressEntity objects, hands them to the list adapter, then wires the two
 * click handlers. The plan must be supplied in the constructor before the view is built, because
 * initView reads it once and nothing here refreshes the list later.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceItemAddressAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 考勤位置选择后的具体位置显示
 *
 */

public class AttendanceInfoView extends LinearLayout {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    @BindView(R.id.tv_exit)
    TextView tvExit;

    private AttendanceItemAddressAdapter adapter;

    private AttendancePlanEntity planEntity;

    /**
     * May stay null; each click handler checks for null before calling it.
     */
    private OnViewListener listener;

    public interface OnViewListener {
        void onRootClick();

        void onExitClick(AttendancePlanEntity planEntity);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    public AttendanceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceInfoView(final Context context) {
        super(context);
        initView();
    }

    /**
     * The plan is assigned before initView because initView parses its positions only at that
     * moment; the other constructors leave it null.
     */
    public AttendanceInfoView(final Context context, AttendancePlanEntity planEntity) {
        super(context);
        this.planEntity = planEntity;
        initView();
    }

    public AttendanceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.view_attendance_info, this);
        ButterKnife.bind(this, root);
        adapter = new AttendanceItemAddressAdapter(getContext(), new ArrayList<>());
        // 地址集合JSON转address的List
        List<AddressEntity> addressList = new Gson().fromJson(planEntity == null ? null : planEntity.positions, new TypeToken<List<AddressEntity>>() {
        }.getType());
        // With a null plan the JSON argument is null, and Gson returns null for a null string, so
        // setData receives null rather than an empty list.
        adapter.setData(addressList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(adapter);
        tvExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes back the plan given at construction, which is null for views built
                // through the XML or context-only constructors.
                if (listener != null) listener.onExitClick(planEntity);
            }
        });
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRootClick();
            }
        });
    }

}
