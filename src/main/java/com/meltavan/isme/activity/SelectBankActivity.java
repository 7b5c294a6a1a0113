/*
 * Lets the user pick a bank. It fetches the bank list through ApiManage and sorts it on a worker
 * thread by the first pinyin letter of each short name. It then shows the list in a RecyclerView
 * whose SuspensionDecoration draws letter headers from the same data. A letter side bar, a search
 * box and pull-to-refresh all act on that list, and bankList holds the unfiltered copy that search
 * filters. Tapping a row posts the trimmed short name on the event bus as message 30 and closes
 * the screen. A jump to a row below the visible area takes two steps, tracked by targetPosition
 * and needScrollToTarget.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ChineseCharacterHelper;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.superdecoration.SuspensionDecoration;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectBankAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Dp2Px;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The route path lets other screens open this activity through ARouter by path.
 */
@Route(path = "/itsme/SelectBankActivity")
public class SelectBankActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.et_name_or_phone)
    EditText etNameOrPhone;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    private Context context = this;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private SelectBankAdapter adapter;
    /**
     * Unfiltered list that the search box filters; it starts empty and is replaced when a query
     * succeeds.
     */
    private List<SelectBankEntity.BankEntity> bankList = new ArrayList<>();
    /**
     * Built over bankList in loadData. Every later adapter.setData is mirrored here with the same
     * list, so the letter headers line up with the rows.
     */
    private SuspensionDecoration decoration;
    /**
     * Pending alignment: both are set together when a jump target lies below the visible rows, and
     * consumed when scrolling next goes idle.
     */
    private int targetPosition;
    private boolean needScrollToTarget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText("开户银行选择");
        // Only pull-down refresh is used; the whole list comes in one query, so load-more is
        // switched off.
        srlContent.setEnableLoadmore(false);//是否启用上拉加载功能
    }

    @Override
    protected void loadData() {
        // The adapter starts empty; rows appear only after sortAndShowBanks hands it data.
        adapter = new SelectBankAdapter(context, new ArrayList<>());

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.addItemDecoration(decoration = new SuspensionDecoration(context, bankList));
        // Headers are 27dp high, the same offset scrollToPosition subtracts, so an aligned row
        // sits just below the pinned header.
        decoration.setTitleFontColor(getResources().getColor(R.color.color_919191))//设置title 的字体
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))//设置 条目背景颜色
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18.0f))
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        27, getResources().getDisplayMetrics()))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        14,getResources().getDisplayMetrics()));
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second half of a jump: once the long scroll stops, the target row is laid out.
                // Calling scrollToPosition again then takes its middle branch and aligns the row
                // under the header.
                if (needScrollToTarget && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    needScrollToTarget = false;
                    scrollToPosition(recyclerView, targetPosition);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        slideBar.setChooseStyle(SlideBar.STYLE.CIRCLE);
        slideBar.setChooseColor(getResources().getColor(R.color.white));
        slideBar.setChooseBacegroundColor(getResources().getColor(R.color.color_e78613));
        // Letters run Z to A to match the descending order that sortAndShowBanks produces.
        slideBar.setLetters(new String[]{"Z", "Y", "X", "W", "V", "U", "T", "S", "R", "Q",
                "P", "O", "N", "M", "L", "K",
                "J", "I", "H", "G", "F", "E", "D",
                "C", "B", "A"});

        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouch, String key) {
                List<SelectBankEntity.BankEntity> data = adapter.getData();
                // '#' jumps to the first bank whose short name starts with a character
                // isSpecialChar accepts. Any other key jumps to the first bank whose upper-cased
                // pinyin initial equals it. If nothing matches, the list does not move.
                if ("#".equals(key)) {
                    for (SelectBankEntity.BankEntity bank : data) {
                        if (!StringUtils.isEmpty(bank.bank_shortname)
                                && ChineseCharacterHelper.isSpecialChar(String.valueOf(bank.bank_shortname.charAt(0)))) {
                            int position = data.indexOf(bank);
                            scrollToPosition(rvContent, position);
                            break;
                        }
                    }
                } else {
                    for (SelectBankEntity.BankEntity bank : data) {
                        // Banks without a short name have no initial to compare, so they are
                        // skipped.
                        if (StringUtils.isEmpty(bank.bank_shortname)) {
                            continue;
                        }
                        if (PinyinUtil.getFirstPinyinLetter(bank.bank_shortname).toUpperCase().equals(key)) {
                            int position = data.indexOf(bank);
                            scrollToPosition(rvContent, position);
                            break;
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Code 30 carries the chosen bank's short name; a null name is sent as an empty
                // string, never null.
                EventMessage<String> msg = new EventMessage<>(30);
                String shortName = adapter.getData().get(position).bank_shortname;
                msg.setData(shortName == null ? "" : shortName.trim());
                EventBusManager.post(msg);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses, so they do nothing.
                return true;
            }
        });
        etNameOrPhone.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters bankList by a case-sensitive substring match on the short name. An empty
                // query keeps every bank with a name, and banks with a null name are always
                // dropped here.
                List<SelectBankEntity.BankEntity> newBanks = new ArrayList<>();
                for (SelectBankEntity.BankEntity bank : bankList) {
                    if (bank.bank_shortname != null && bank.bank_shortname.contains(s)) {
                        newBanks.add(bank);
                    }
                }
                decoration.setData(newBanks);
                adapter.setData(newBanks);
                // Any pending jump is dropped because its position referred to the previous list.
                targetPosition = 0;
                needScrollToTarget = false;
                rvContent.smoothScrollToPosition(0);
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading state again before re-querying.
                showLoading();
                queryBanks();//点击了刷新按钮
            }
        });
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the search box fires the text watcher first, so the full list reappears
                // while fresh data loads.
                etNameOrPhone.setText("");
                queryBanks();
            }
        });
        // Only the first query runs here; later ones come from retry and pull-to-refresh.
        showLoading(false);
        queryBanks();
    }

    private void queryBanks() {
        ApiManage.getInstance().queryBanks(bankListener);
    }

    /**
     * Scrolls so row n ends just below the 27dp header. With rows 5 to 12 on screen, n = 3
     * smooth-scrolls up to it. n = 8 is child index 3, so the list scrolls by that child's top
     * minus 27dp. n = 20 smooth-scrolls down and records 20 as pending for the idle handler.
     */
    private void scrollToPosition(RecyclerView recyclerView, int n) {
        // The first and last attached children give the range of rows currently laid out.
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        Log.i("smc", "smoothMoveToPosition: firstItemPosition::"+firstItemPosition+" lastItemPosition::"+lastItemPosition+"\n");
        if (n < firstItemPosition) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItemPosition) {
            int index = n - firstItemPosition;
            // If the index falls outside the attached children, nothing scrolls.
            if (index >= 0 && index < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(index).getTop() - Dp2Px.convert(context,27);
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 目标在可见区域之后，先滚动，停止后再对齐
            recyclerView.smoothScrollToPosition(n);
            targetPosition = n;
            needScrollToTarget = true;
        }
    }

    private void sortAndShowBanks(List<SelectBankEntity.BankEntity> banks) {
        // The sort works on a copy, so the list that bankList points to is never reordered while
        // the search box may be iterating it.
        List<SelectBankEntity.BankEntity> sorted = new ArrayList<>(banks);
        new Thread(() -> {
            // Empty or null names sort first. Other names are ordered by pinyin initial in
            // descending, case-insensitive order, so an initial of Z comes before B.
            // Collections.sort is stable, so banks sharing an initial keep the server's order.
            Collections.sort(sorted, new Comparator<SelectBankEntity.BankEntity>() {
                @Override
                public int compare(SelectBankEntity.BankEntity o1, SelectBankEntity.BankEntity o2) {
                    if (StringUtils.isEmpty(o1.bank_shortname)) {
                        return StringUtils.isEmpty(o2.bank_shortname) ? 0 : -1;
                    }
                    if (StringUtils.isEmpty(o2.bank_shortname)) {
                        return 1;
                    }
                    return PinyinUtil.getFirstPinyinLetter(o2.bank_shortname).compareToIgnoreCase(PinyinUtil.getFirstPinyinLetter(o1.bank_shortname));
                }
            });
            // bankList, the adapter and the decoration are only changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bankList = sorted;
                    // The adapter and the decoration share one copy, leaving bankList as the
                    // unfiltered source for search.
                    List<SelectBankEntity.BankEntity> data = new ArrayList<>(sorted);
                    decoration.setData(data);
                    adapter.setData(data);
                    dismissLoading();
                    if (adapter.getData().size() == 0) {
                        showEmpty("暂无数据");
                    }
                }
            });
        }).start();
    }

    private RxResultListener<SelectBankEntity> bankListener = new RxResultListener<SelectBankEntity>() {
        @Override
        public void onSuccess(String rspCode, String rspMessage, SelectBankEntity bankEntity) {
            // finishRefresh closes the refresh header after a 100 ms delay and marks the result as
            // a success.
            srlContent.finishRefresh(100, true);
            hideStateView();
            // bankList holds the unfiltered list the search box filters; it is replaced by the
            // sorted copy once sorting finishes.
            bankList = bankEntity.banks;
            sortAndShowBanks(bankEntity.banks);
        }

        @Override
        public void onFailure(String rspCode, String message) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, message);
            // The network error state replaces the list only when no rows are shown, so a failed
            // refresh keeps the old rows.
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Handled like onFailure, except the toast shows the exception's message.
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The listener is cancelled after teardown because its callbacks touch srlContent, the
        // adapter and the state view.
        super.onDestroy();
        /*回收*/
        bankListener.cancel();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before closing, since the search box may still hold
                // focus.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
        }
    }
}
