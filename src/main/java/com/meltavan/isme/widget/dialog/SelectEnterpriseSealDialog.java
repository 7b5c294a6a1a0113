/*
 * Shows a bottom-anchored, full-width dialog that lists enterprise seals in a RecyclerView;
 * picking one dismisses the dialog and hands that seal to the SealMenuClickListener. The list must
 * be set with setEntities before initView runs, because initView builds the adapter and sizes the
 * panel from it. The same field is read again at click time to map the tapped position back to an
 * entity.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectEnterpriseSealAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

public class SelectEnterpriseSealDialog extends BaseDialog {
    /**
     * With more than this many seals, the content panel gets a fixed height from R.dimen.dp_330
     * instead of its layout height; for example, 4 seals trigger it and 3 do not.
     */
    private final static int MAX_SHOWN_ITEMS = 3;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private SelectEnterpriseSealAdapter adapter;
    private List<MyEnterpriseSealEntity> entities;

    public SelectEnterpriseSealDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_enterprise_seal;
    }

    @Override
    protected void initView() {
        adapter = new SelectEnterpriseSealAdapter(getContext(), entities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        if (null != entities && entities.size() > MAX_SHOWN_ITEMS) {
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_330);
            rlContent.setLayoutParams(layoutParams);
        }
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The dialog is dismissed before the listener runs, and the listener gets
                // entities.get(position), so the adapter's positions must line up with this list.
                if (isShowing()) {
                    dismiss();
                }
                if (null != sealMenuClickListener) {
                    sealMenuClickListener.onSealClick(entities.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // getWindow() can be null, so the bottom gravity and MATCH_PARENT width are applied only
        // when a window exists; this runs on each onStart, so every show reapplies them.
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public SelectEnterpriseSealDialog setEntities(List<MyEnterpriseSealEntity> entities) {
        this.entities = entities;
        return this;
    }

    private SealMenuClickListener sealMenuClickListener;

    public void setSealMenuClickListener(SealMenuClickListener sealMenuClickListener) {
        this.sealMenuClickListener = sealMenuClickListener;
    }

    public interface SealMenuClickListener {
        /**
         * 印章点击
         */
        void onSealClick(MyEnterpriseSealEntity entity);
    }
}
