/*
 * A single-choice tag filter shown as a three-column grid with reset and confirm buttons. Tapping
 * a tag clears isSelected on every other tag and toggles the tapped one, so a second tap on the
 * same tag deselects it. The selection is stored on the DocumentFilterTagEntity objects passed in,
 * which the view changes in place. getSelectList reads them back and resetSelection clears them.
 * The buttons only notify the listener.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentFilterAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DocumentFilterView extends LinearLayout {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Same list reference the caller passed in, so the caller's tag objects carry the selection
     * state.
     */
    private List<DocumentFilterTagEntity> tags;
    private DocumentFilterAdapter adapter;
    private Context context;
    private OnSelectListener selectListener;

    public DocumentFilterView(Context context,List<DocumentFilterTagEntity> tags) {
        super(context);
        this.context = context;
        this.tags = tags;
        initViews();
    }

    private void initViews(){
        View rootView = inflate(getContext(), R.layout.view_document_filter, this);
        ButterKnife.bind(this,rootView);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        rvContent.setLayoutManager(layoutManager);
        // The dividers are transparent, so they serve only as gaps between grid cells.
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setDividerWidthRes(R.dimen.dp_18)
                .setDividerHeightRes(R.dimen.dp_16)
                .setColorRes(R.color.transparent)
                .setIncludeEdge(false)
                .build();
        rvContent.addItemDecoration(itemDecoration);
        adapter = new DocumentFilterAdapter();
        rvContent.setAdapter(adapter);
        // The data is set after the adapter is attached, and setData is called again by
        // resetSelection to refresh the grid.
        adapter.setData(tags);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: tags A, B, C with B selected; tapping C clears B and turns C on, and
                // tapping C again turns it off, leaving nothing selected.
                for(int i=0;i<tags.size();i++){
                    if(position != i){
                        tags.get(i).isSelected = false;
                    }
                }
                tags.get(position).isSelected = !tags.get(position).isSelected;
                // A full refresh is used because up to two items change state on one tap.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.tv_reset,R.id.tv_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_reset:
                // Reset only notifies the listener; the tags stay selected unless resetSelection
                // is called.
                if(selectListener != null){
                    selectListener.onReset();
                }
                break;
            case R.id.tv_sure:
                if(selectListener != null){
                    selectListener.onSure();
                }
                break;
        }
    }

    /**
     * Builds a new list of the selected tags in their original order; after any tap it holds at
     * most one tag, and it is empty when nothing is selected.
     */
    public List<DocumentFilterTagEntity> getSelectList(){
        List<DocumentFilterTagEntity> selections = new ArrayList<>();
        for (DocumentFilterTagEntity tag: tags){
            if(tag.isSelected){
                selections.add(tag);
            }
        }
        return selections;
    }

    public void resetSelection(){
        for (DocumentFilterTagEntity tag: tags){
            tag.isSelected = false;
        }
        // Passes the same list again so the grid redraws with every tag cleared.
        adapter.setData(tags);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {

        void onSure();

        void onReset();

    }
}
