/*
 * initView builds the menu list from whatever list setMenuItems has stored, and onStart opens the
 * dialog as a full-width sheet pinned to the bottom of the window. Taps go from the adapter's
 * click callback to the MenuClickListener, with the tapped item and its position.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.BottomDialogMenuAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu sheet at the bottom of the screen, one row per menu item. A tap only tells the listener;
 * the caller dismisses the dialog.
 */
public class CommonBottomDialog extends BaseDialog {

    private List<BottomDialogMenuEntity> menuItems = new ArrayList<>();
    private MenuClickListener menuClickListener;

    public CommonBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_bottom;
    }

    @Override
    protected void initView() {
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps the list held at this moment, while the click handler reads the field
        // at tap time. The two match only if setMenuItems is called before initView runs.
        BottomDialogMenuAdapter adapter = new BottomDialogMenuAdapter(getContext(), menuItems);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With no listener a tap does nothing and the sheet stays open.
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(menuItems.get(position), position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rvMenu.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // The window takes full width and content height, so the sheet's height follows the
            // number of menu rows.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores the given list itself in place of the current one, and returns this so calls can
     * chain.
     */
    public CommonBottomDialog setMenuItems(List<BottomDialogMenuEntity> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface MenuClickListener {
        void onMenuClick(BottomDialogMenuEntity menuItem, int position);
    }
}
