/*
 * Shows places within 100 metres of the place passed in as poiItem and returns the one the user
 * taps. initView injects poiItem from the Intent, and loadData sets up an empty list and starts an
 * asynchronous AMap POI search around that point. The search callback then fills the list or shows
 * a warning. Tapping a row posts EventMessage 27 with that PoiItem on the event bus and closes the
 * page.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceOutSelectAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

/**
 * 外勤打卡选择地点：列出当前选中地点附近的地点，选中后通过事件27返回
 */
@Route(path = "/itsme/AttendanceOutSelectActivity")
public class AttendanceOutSelectActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * 外勤打卡页当前选中的地点
     */
    @Autowired
    PoiItem poiItem;

    /**
     * Set to the activity itself and used wherever a Context is needed, including inside the
     * anonymous callbacks.
     */
    private Context context = this;
    private AttendanceOutSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_out_select;
    }

    @Override
    protected void initView() {
        // Must run before loadData, since searchNearbyPoi reads poiItem's coordinates.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText("选择地点");
    }

    @Override
    protected void loadData() {
        // The list starts empty and the search callback supplies the rows through setData; the
        // current poiItem is handed to the adapter as well.
        adapter = new AttendanceOutSelectAdapter(context, new ArrayList<PoiItem>(), poiItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current data, which is the list last set by the
                // search.
                EventBusManager.post(new EventMessage<>(27, adapter.getData().get(position)));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Runs after the adapter is attached, so the results have a list to go into.
        searchNearbyPoi();
    }

    /**
     * 搜索选中地点周边的地点
     */
    private void searchNearbyPoi() {
        showLoading();
        // With an empty keyword and city plus a bound, the search returns any place inside the
        // circle, but only the first page of 20.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // A null poiItem fails here with a NullPointerException.
        poiSearch.setBound(new PoiSearch.SearchBound(poiItem.getLatLonPoint(), 100));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Loading is dismissed before either outcome, so a failed search never leaves the
                // spinner showing.
                dismissLoading();
                // Only code 1000 with a non-null result fills the list; any other code, or a null
                // result, shows the warning and keeps the current rows.
                if (code == 1000 && poiResult != null) {
                    adapter.setData(poiResult.getPois());
                } else {
                    ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
}
