/*
 * Shows a paged, searchable and filterable list of documents for one category given by the
 * conditionType extra, and opens the operate screen when a row is tapped. initParam injects
 * conditionType and registers with EventBus. initView reads conditionType for the title, search
 * hint and filter tags, then builds the list, listeners and popup. loadData runs the first query.
 * Every reload path (pull-to-refresh, load-more, retry, typing, confirming a filter, event code
 * 20) updates the shared page, filterType and searchKeyword state and calls requestDocumentList,
 * whose one listener replaces or appends rows. onDestroy cancels that listener and unregisters
 * from EventBus.
 */
package com.meltavan.isme.activity.document.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DocumentInfoEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.DocumentFilterEnum;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SelectDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentInfoAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.DocumentFilterView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description 文书列表页面
 */
@Route(path = "/itsme/DocumentListActivity")
public class DocumentListActivity extends BaseActivity {
    /**
     * The activity itself, used as the Context for the adapter, popup views, ARouter injection and
     * EventBus registration.
     */
    private Context context = this;

    /**
     * Rows per request, sent unchanged with every query alongside page.
     */
    private int pageSize = 20;
    /**
     * 1-based page index shared by all loaders; every fresh query resets it to 1 and only
     * load-more increments it. The response handler reads it to decide between replacing and
     * appending rows.
     */
    private int page = 1;

    private PopupWindow filterPopup;                        //筛选popup
    private DocumentInfoAdapter documentAdapter;            //文书列表适配器
    /**
     * Empty string means no filter; loadData sets it to "" and only the popup's confirm changes it
     * afterwards.
     */
    private String filterType;                              //当前选中的筛选条件
    /**
     * Null until the search box first changes; sent as conditionParams on every query.
     */
    private String searchKeyword;                           //搜索关键字

    //页面参数
    @Autowired
    String conditionType;                                    //文书类型


    @BindView(R.id.iv_back)
    ImageView ivBack;                                       //返回
    @BindView(R.id.tv_title)
    TextView tvTitle;                                       //标题
    @BindView(R.id.et_search_key)
    EditText etSearchKey;                                   //搜索框
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;                                  //筛选
    @BindView(R.id.iv_filter)
    ImageView ivFilter;                                     //筛选图标
    @BindView(R.id.rv_content)
    RecyclerView rvContent;                                 //文书列表
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;                          //下拉刷新/上拉加载更多
    /**
     * Anchor view below which the filter popup is shown.
     */
    @BindView(R.id.view_pop)
    View viewPop;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }

    /**
     * Injection must come first because initView reads conditionType for the title and the switch
     * in setupSearchHintAndFilters.
     */
    @Override
    protected void initParam() {
        //注入ARouter参数
        ARouter.getInstance().inject(context);
        //注册EventBus
        EventBusManager.register(context);
    }

    /**
     * Builds the screen once: title, hint and filter tags from conditionType, then the list, all
     * reload listeners and finally the popup that depends on the tags.
     */
    @Override
    protected void initView() {
        //设置标题
        tvTitle.setText(DocumentConditionEnum.getNameByValue(conditionType));

        // The icon's selected state mirrors whether the filter popup is open, and the popup starts
        // closed.
        ivFilter.setSelected(false);

        // Must run before initFilterPopup, because the popup's filter view is built from the
        // filterTags filled here.
        setupSearchHintAndFilters();

        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        // Starts empty; the first successful response fills it through setData.
        List<DocumentInfoEntity> documentList = new ArrayList<>();
        documentAdapter = new DocumentInfoAdapter(context, documentList);
        documentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's current data so the position matches the row that was
                // tapped.
                DocumentInfoEntity itemDoc = documentAdapter.getData().get(position);
                // Statuses "2", "4", "0" and "1" always open DocumentOperateActivity with the
                // documentId. "3" opens it only when isLaughMan is true and otherwise shows the
                // document_was_revoked warning. Any other status ignores the tap.
                switch (itemDoc.status) {
                    case "2":
                    case "4":
                    case "0":
                    case "1":
                        ARouter.getInstance()
                                .build("/itsme/DocumentOperateActivity")
                                .withString("documentId", itemDoc.documentId)
                                .navigation();
                        break;
                    case "3":
                        if (itemDoc.isLaughMan) {
                            ARouter.getInstance()
                                    .build("/itsme/DocumentOperateActivity")
                                    .withString("documentId", itemDoc.documentId)
                                    .navigation();
                        } else {
                            ItsmeToast.showWarning(context, getString(R.string.document_was_revoked));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rvContent.setAdapter(documentAdapter);

        //下拉刷新
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page so the response handler replaces the list instead of
                // appending.
                page = 1;
                requestDocumentList();
            }
        });

        //上拉加载更多
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so the handler appends. Load-more is disabled
                // once page reaches totalPages, so this stops past the last page.
                page++;
                requestDocumentList();
            }
        });

        //点击状态布局按钮
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry reloads from page 1 behind the loading overlay, the same as the first
                // load.
                page = 1;
                showLoading();
                requestDocumentList();
            }
        });

        //搜索文书
        etSearchKey.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts its own page-1 query with the current keyword and the
                // current filter.
                searchKeyword = s.toString();
                page = 1;
                requestDocumentList();
            }
        });

        //初始化筛选
        initFilterPopup();
    }

    @Override
    protected void loadData() {
        // No filter at first; the request carries an empty string rather than null.
        filterType = "";

        showLoading();
        //查询列表
        requestDocumentList();
    }

    //筛选tag
    List<DocumentFilterTagEntity> filterTags = new ArrayList<>();

    /**
     * 根据文书类型设置搜索提示和筛选条件
     */
    private void setupSearchHintAndFilters() {
        // Maps conditionType "0" to "5" to a hint and a tag set. "2", "3" and "4" hide the filter
        // entry and leave filterTags empty. Any other value changes neither the hint nor the
        // filter bar and adds no tags.
        switch (conditionType) {
            case "0":
                setupAllFilters();
                break;
            case "1":
                setupMyStartFilters();
                break;
            case "2":
                setupWaitMeSignHint();
                break;
            case "3":
                setupWaitOtherSignHint();
                break;
            case "4":
                setupHiddenFilterHint();
                break;
            case "5":
                setupLimitedFilters();
                break;
        }
    }

    //设置全部文书的搜索提示和筛选条件
    private void setupAllFilters() {
        //提示
        etSearchKey.setHint(R.string.hint_search_all_document);

        //筛选
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.WAIT_SIGN.getName(), DocumentFilterEnum.WAIT_SIGN.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.FINISHED.getName(), DocumentFilterEnum.FINISHED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    /**
     * Same five tags as setupAllFilters; only the hint string differs.
     */
    private void setupMyStartFilters() {
        //提示
        etSearchKey.setHint(R.string.hint_search_my_start_document);

        //筛选
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.WAIT_SIGN.getName(), DocumentFilterEnum.WAIT_SIGN.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.FINISHED.getName(), DocumentFilterEnum.FINISHED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    /**
     * Sets only the hint and hides the filter entry, so the popup has no tags.
     */
    private void setupWaitMeSignHint() {
        //提示
        etSearchKey.setHint(R.string.hint_search_wait_me_sign_document);


        //筛选
        llFilter.setVisibility(View.GONE);
    }

    /**
     * Sets only the hint and hides the filter entry, so the popup has no tags.
     */
    private void setupWaitOtherSignHint() {
        //提示
        etSearchKey.setHint(R.string.hint_search_wait_other_sign_document);


        //筛选
        llFilter.setVisibility(View.GONE);
    }

    /**
     * Uses the all-documents hint but hides the filter entry.
     */
    private void setupHiddenFilterHint() {
        //提示
        etSearchKey.setHint(R.string.hint_search_all_document);

        //筛选
        llFilter.setVisibility(View.GONE);
    }

    /**
     * Offers three tags only: LOSE_EFFICACY, REVOKED and REFUSED.
     */
    private void setupLimitedFilters() {
        //提示
        etSearchKey.setHint(R.string.hint_search_all_document);

        //筛选
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    /**
     * 初始化筛选popup
     */
    private void initFilterPopup() {
        // filterTags has to be filled already, since the view is built from it here.
        final DocumentFilterView filterView = new DocumentFilterView(context, filterTags);
        filterView.setOnSelectListener(new DocumentFilterView.OnSelectListener() {
            @Override
            public void onReset() {
                // Reset only clears the selection inside the view. filterType and the list keep
                // their values until the user confirms.
                filterView.resetSelection();
            }

            @Override
            public void onSure() {
                List<DocumentFilterTagEntity> selectList = filterView.getSelectList();
                // Only the first entry of the selection list supplies filterType. For example,
                // selecting REVOKED then REFUSED sends whichever tag the view returns first. An
                // empty selection clears the filter to "".
                if (selectList.size() > 0) {
                    filterType = selectList.get(0).value;
                } else {
                    filterType = "";
                }
                // A new filter changes the result set, so paging restarts at 1 before the popup
                // closes and the query runs.
                page = 1;
                filterPopup.dismiss();
                showLoading();
                requestDocumentList();
            }
        });

        // Full-screen wrapper with a tinted background; clicks that reach the wrapper itself
        // dismiss the popup.
        RelativeLayout popupLayout = new RelativeLayout(context);
        popupLayout.addView(filterView);
        popupLayout.setBackgroundColor(getResources().getColor(R.color.popup_main_background));
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });

        // The popup is created only when none exists yet.
        if (filterPopup == null) {
            filterPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clipping is disabled so the full-screen window may extend past the screen bounds.
            filterPopup.setClippingEnabled(false);
            filterPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // A non-focusable popup does not receive the back key, which is why onBackPressed
            // checks for an open popup itself.
            filterPopup.setFocusable(false);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the icon however the popup closes: confirm, wrapper tap, toggle or
                    // back.
                    ivFilter.setSelected(false);
                }
            });
        }
    }

    /**
     * 查询文书列表
     */
    private void requestDocumentList() {
        // Builds the query from the current user plus the shared page, filterType and
        // searchKeyword state; the reply goes to documentListListener.
        User user = UserManager.getInstance().getCurrentUser();

        SelectDocumentParam selectDocumentParam = new SelectDocumentParam();
        selectDocumentParam.userUuid = user.userUuid;
        // The userName field is filled with the user's phone number.
        selectDocumentParam.userName = user.phoneNumber;

        //判断当前是否企业用户
        if (UserManager.getInstance().isEnterpriseUser()) {
            // Enterprise accounts send flag "0" with the enterprise id and the enterprise name as
            // trueName.
            selectDocumentParam.isEnterprise = "0";

            selectDocumentParam.enterpriseId = user.entpriseId;
            selectDocumentParam.trueName = user.entpriseName;
        } else {
            // Personal accounts send flag "1", an empty enterprise id and the user's full name as
            // trueName.
            selectDocumentParam.isEnterprise = "1";

            selectDocumentParam.enterpriseId = "";
            selectDocumentParam.trueName = user.fullName;
        }

        selectDocumentParam.conditionType = conditionType;
        selectDocumentParam.page = page;
        selectDocumentParam.pageSize = pageSize;
        selectDocumentParam.filterType = filterType;
        // The keyword travels as conditionParams and is null until the search box changes.
        selectDocumentParam.conditionParams = searchKeyword;

        ApiManage.getInstance()
                .selectMoreDocuments(selectDocumentParam, documentListListener);
    }

    /**
     * One listener serves every request from this screen and is cancelled in onDestroy.
     */
    private RxResultListener<DocumentListEntity> documentListListener = new RxResultListener<DocumentListEntity>() {
        @Override
        public void onSuccess(String retCode, String retMsg, DocumentListEntity documentListEntity) {
            dismissLoading();
            // Both the refresh and the load-more indicators are finished as successful, because
            // the handler does not know which gesture started the request.
            finishRefresh(true);

            // A successful call with a null body leaves the list, the state view and load-more
            // unchanged.
            if (documentListEntity != null) {
                hideStateView();
                // Page 1 replaces the rows; later pages append. For example, after two load-mores
                // page is 3 and that page's rows go below the existing ones.
                if (page == 1) {
                    documentAdapter.setData(documentListEntity.list);
                } else {
                    documentAdapter.appendData(documentListEntity.list);
                }
                // Load-more stays on while pages remain: with totalPages 3, page 2 enables it and
                // page 3 disables it.
                srlContent.setEnableLoadmore(page < documentListEntity.totalPages);

                // Checked after the merge, so an empty later page keeps the existing rows; only an
                // empty list as a whole shows no_document.
                if (documentAdapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_document));
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // Failures and errors are handled the same way: close the overlay, show the network
            // state view and finish the indicators as unsuccessful.
            dismissLoading();
            showNetworkState();

            finishRefresh(false);
        }

        @Override
        public void onError(Throwable error) {
            dismissLoading();
            showNetworkState();

            finishRefresh(false);
        }
    };

    /**
     * 结束下拉刷新/加载更多
     *
     * @param isTrue
     */
    private void finishRefresh(boolean isTrue) {
        // Finishes both indicators after 100 ms with the given success flag, since the caller does
        // not track which one is active.
        srlContent.finishRefresh(100, isTrue);
        srlContent.finishLoadmore(100, isTrue);
    }

    @OnClick({R.id.iv_back, R.id.ll_filter})
    public void OnClick(View view) {
        // Back hides the soft keyboard before finishing; the filter bar toggles the popup.
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.ll_filter:
                toggleFilterPopup();
                break;
        }
    }

    /**
     * 修改popup状态及筛选图标状态
     */
    private void toggleFilterPopup() {
        // Does nothing if no popup exists yet. Otherwise it flips the popup's visibility and sets
        // the icon state to match.
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                ivFilter.setSelected(false);
                filterPopup.dismiss();
            } else {
                ivFilter.setSelected(true);
                // Shown directly below viewPop with zero offsets.
                PopupWindowUtil.showBelowView(filterPopup, viewPop, 0, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first and the activity stays; otherwise back finishes it.
        if (null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            finish();
        }
    }

    @Subscribe
    public void refresh(EventMessage<Object> eventMessage) {
        // Event code 20 reloads page 1 with the current filter and keyword and shows no loading
        // overlay; other codes are ignored.
        switch (eventMessage.getCode()) {
            case 20:
                page = 1;
                requestDocumentList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the shared listener and undoes the EventBus registration made in initParam.
        documentListListener.cancel();
        EventBusManager.unregister(context);
    }
}
