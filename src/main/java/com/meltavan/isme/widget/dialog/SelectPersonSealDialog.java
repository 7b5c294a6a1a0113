/*
 * Shows a bottom-anchored, full-width dialog that lists personal seals and offers an add-seal row.
 * Tapping a seal or the add row dismisses the dialog and then calls onSealSelected or
 * onAddSealClick on the SealMenuClickListener. setEntities must come before initView, which builds
 * the adapter and sizes the list panel from the list; the listener is read only when a tap
 * happens.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectPersonSealAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

public class SelectPersonSealDialog extends BaseDialog {
    /**
     * Beyond this count, the list panel height is fixed to R.dimen.dp_224 so the panel stops
     * growing with the list; for example, 5 seals get the fixed height and 2 keep the layout
     * height.
     */
    private final static int MAX_SHOWN_ITEMS = 3;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_add_seal)
    LinearLayout llAddSeal;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private SelectPersonSealAdapter adapter;
    private List<MyPersonSealEntity> entities;

    public SelectPersonSealDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_person_seal;
    }

    @Override
    protected void initView() {
        adapter = new SelectPersonSealAdapter(getContext(), entities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        if (null != entities && entities.size() > MAX_SHOWN_ITEMS) {
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_224);
            rlContent.setLayoutParams(layoutParams);
        }
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isShowing()) {
                    dismiss();
                }
                if (null != sealMenuClickListener) {
                    sealMenuClickListener.onSealSelected(entities.get(position));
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
        // Runs on each start, so the bottom gravity, MATCH_PARENT width and WRAP_CONTENT height
        // are reapplied whenever the dialog is shown; skipped when getWindow() is null.
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reached through the binding's debounced listener on the add-seal row; dismissal comes before
     * the callback, and with no listener set the tap only closes the dialog.
     */
    @OnClick(R.id.ll_add_seal)
    public void onViewClicked() {
        if (isShowing()) {
            dismiss();
        }
        if (null != sealMenuClickListener) {
            sealMenuClickListener.onAddSealClick();
        }
    }

    public SelectPersonSealDialog setEntities(List<MyPersonSealEntity> entities) {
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
        void onSealSelected(MyPersonSealEntity entity);

        /**
         * 添加印章
         */
        void onAddSealClick();
    }
}
