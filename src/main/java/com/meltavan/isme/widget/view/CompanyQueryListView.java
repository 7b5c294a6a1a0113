/*
 * Shows a vertical list of enterprise names matching a search keyword and reports which name the
 * user taps. The constructor stores the names and keyword, then setupViews inflates the layout,
 * binds rvContent and attaches a QueryEnterpriseAdapter that is given the keyword. Item taps are
 * forwarded to an optional listener, which can be set at any time after construction.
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
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.QueryEnterpriseAdapter;

import java.util.List;

public class CompanyQueryListView extends LinearLayout {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Indexed by adapter position on every tap, so its order must match the order the adapter
     * shows.
     */
    private List<String> enterpriseNames;
    private String keyword;
    private EntpriseListClickListener clickListener;

    private QueryEnterpriseAdapter adapter;

    public CompanyQueryListView(Context context, List<String> names,String keyword) {
        super(context);
        this.enterpriseNames = names;
        this.keyword = keyword;
        setupViews();
    }

    private void setupViews() {
        View rootView = inflate(getContext(), R.layout.view_company_query_list, this);
        // Binding must follow the inflate, because rv_content is looked up among the children the
        // inflate just added.
        ButterKnife.bind(this,rootView);
        adapter = new QueryEnterpriseAdapter(getContext(), enterpriseNames);
        adapter.setKeyword(keyword);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps that arrive before a listener is set are dropped without effect.
                if(clickListener != null){
                    clickListener.onEnterpriseClick(enterpriseNames.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
    }

    public void setEntpriseListClickListener(EntpriseListClickListener enterpriseClickListener) {
        this.clickListener = enterpriseClickListener;
    }

    public interface EntpriseListClickListener {

        void onEnterpriseClick(String name);

    }

}
