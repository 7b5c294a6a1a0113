/*
 * Shows a full-screen list of certificate record types and reports a tapped entry through
 * onRecordTypeClick; tapping the left area dismisses the dialog. setRecords only stores the list,
 * and the adapter receives it once in initView, so the records must be set before the view is
 * built.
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

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CertRecordTypeAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

//证书管理-证书类型选择弹出列表
public class CertRecordTypeDialog extends BaseDialog {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    /**
     * Handed to the adapter in initView; assigning a new list afterwards does not reach the
     * existing adapter.
     */
    private List<CertRecordTypeEntity> records;
    private OnClickListener clickListener;
    private CertRecordTypeAdapter adapter;

    public interface OnClickListener {
        void onRecordTypeClick(CertRecordTypeEntity entity);
    }

    public CertRecordTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cert_record_type;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // Fills the whole window, unlike the content-sized password dialogs.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public  void setRecords(List<CertRecordTypeEntity> records){
        this.records = records;
    }

    @Override
    protected void initView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CertRecordTypeAdapter(getContext(), records);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickListener != null) {
                    // The entry is taken from the adapter's data at the tapped position; the
                    // dialog stays open, and closing it is left to the listener.
                    clickListener.onRecordTypeClick((CertRecordTypeEntity) adapter.getData().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        // The left area acts as a close control.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
