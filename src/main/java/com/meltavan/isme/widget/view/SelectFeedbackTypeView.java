/*
 * Shows a vertical list of feedback tags and reports the tapped tag to a registered listener. The
 * constructor stores the tag list and builds everything at once: it inflates the layout into this
 * view, binds the RecyclerView, gives it an adapter whose item clicks look up the tag by position,
 * and finally hands the list to the adapter. The listener can be set at any time after
 * construction, and clicks made before it is set are dropped.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectFeedbackTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectFeedbackTypeView extends LinearLayout {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * The list passed to the constructor; item clicks index into it directly.
     */
    private List<TagEntity> tags;

    private SelectFeedbackTypeAdapter adapter;
    private FeedbackTypeClickListener clickListener;

    /**
     * 点击事件回调
     */
    public interface FeedbackTypeClickListener {
        void onTagSelected(TagEntity tag);
    }

    public SelectFeedbackTypeView(Context context, List<TagEntity> tags) {
        super(context);
        this.tags = tags;
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_select_feedback_type, this);
        ButterKnife.bind(this, view);

        // 初始化列表
        adapter = new SelectFeedbackTypeAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickListener != null) {
                    // Uses the clicked position to read from the tags field rather than from the
                    // adapter, so it depends on that list lining up with what the adapter
                    // displays.
                    clickListener.onTagSelected(tags.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setData(tags);

    }

    /**
     * 点击事件设置
     */
    public void setFeedbackTypeClickListener(FeedbackTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
