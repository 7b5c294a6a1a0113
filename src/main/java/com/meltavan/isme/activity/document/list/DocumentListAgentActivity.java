/*
 * Shows a searchable, paged list of the current user's documents from
 * ApiManage.selectAgentDocuments, 20 per page. Pull-to-refresh, the retry button, each search edit
 * and an event bus message with code 20 set pageNum to 1 and reload, while load-more increments
 * it. listListener reads that shared pageNum to decide whether a response replaces or extends the
 * adapter list, so it must be set before each requestDocumentList call. Tapping a revoked item
 * fetches its detail and shows the revoke reason in a dialog; any other item opens the operate
 * screen via ARouter.
 */
package com.meltavan.isme.activity.document.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentInfoAgentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListAgentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectAgentDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentInfoAgentAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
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

@Route(path = "/itsme/DocumentListAgentActivity")
public class DocumentListAgentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    private Context context = this;
    private DocumentInfoAgentAdapter adapter;

    /**
     * Stays null until the first text change and is sent unchanged as conditionParams, so the
     * first load sends null.
     */
    private String searchKeyword;

    private int pageSize = 20;
    /**
     * 1-based page index shared by every request trigger and read again in listListener when the
     * response arrives, to choose replace or append.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list_agent;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; refresh() only receives events while registered.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.my_agent));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        List<DocumentInfoAgentEntity> data = new ArrayList<>();
        adapter = new DocumentInfoAgentAdapter(context, data);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DocumentInfoAgentEntity document = adapter.getData().get(position);
                // Calling equals on the enum value means a null status just falls through to the
                // operate screen.
                if (DocumentStatusEnum.REVOKED.getValue().equals(document.status)) {
                    showLoading(false);
                    loadDocumentDetail(document.documentId);
                } else {
                    ARouter.getInstance().build("/itsme/DocumentOperateAgentActivity")
                            .withParcelable("document", document)
                            .navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(adapter);

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes listListener replace the list instead of appending.
                pageNum = 1;
                requestDocumentList();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so the response sees pageNum above 1 and is
                // appended; after pages 1 and 2 the next pull asks for page 3.
                pageNum++;
                requestDocumentList();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                pageNum = 1;
                showLoading();
                requestDocumentList();
            }
        });

        etSearchKey.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change fires a new page-1 request with the full current text, so
                // typing "abc" sends three requests, for "a", "ab" and "abc".
                searchKeyword = s.toString();
                pageNum = 1;
                requestDocumentList();
            }
        });
    }

    @Override
    protected void loadData() {
        // The loading view comes up first; listListener dismisses it on success, failure and
        // error.
        showLoading();
        requestDocumentList();
    }

    private void requestDocumentList() {
        User user = UserManager.getInstance().getCurrentUser();
        SelectAgentDocumentParam params = new SelectAgentDocumentParam();
        params.userUuid = user.userUuid;
        params.userName = user.phoneNumber;
        params.trueName = user.fullName;
        // This list request always sends an empty enterpriseId with isEnterprise "1", unlike
        // loadDocumentDetail, which picks both from isEnterpriseUser().
        params.enterpriseId = "";
        params.isEnterprise = "1";
        params.conditionParams = searchKeyword;
        params.page = pageNum;
        params.pageSize = pageSize;
        ApiManage.getInstance().selectAgentDocuments(params, listListener);
    }

    private RxResultListener<DocumentListAgentEntity> listListener = new RxResultListener<DocumentListAgentEntity>() {
        @Override
        public void onSuccess(String code, String msg, DocumentListAgentEntity data) {
            // Indicators stop before the null check, so a null body still ends them but leaves the
            // list and state view as they were.
            dismissLoading();
            finishRefresh(true);
            if (null != data) {
                hideStateView();
                // Page 1 replaces the adapter data; later pages are appended to it.
                if (pageNum == 1) {
                    adapter.setData(data.list);
                } else {
                    adapter.appendData(data.list);
                }
                // Load-more stays enabled only while pages remain: with totalPages 3, page 2 gives
                // 2 < 3 and keeps it on, page 3 gives 3 < 3 and turns it off; totalPages 0 turns
                // it off at once.
                srlContent.setEnableLoadmore(pageNum < data.totalPages);

                // Checks the merged list, so the empty view shows only when no item is left, not
                // merely when a later page comes back empty.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_document));
                }
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            // Failure and error take the same path: the network state view, whose retry button
            // reloads page 1.
            showNetworkState();
            finishRefresh(false);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            showNetworkState();
            finishRefresh(false);
        }
    };

    /**
     * Ends both the refresh and the load-more indicator after 100 ms, since the callbacks do not
     * track which gesture started the request.
     */
    private void finishRefresh(boolean success) {
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard the search field may have opened before the screen closes.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    @Subscribe
    public void refresh(EventMessage<Object> messageEvent) {
        // Only code 20 reloads from page 1; any other code is ignored.
        switch (messageEvent.getCode()) {
            case 20:
                pageNum = 1;
                requestDocumentList();
                break;

            default:
                break;
        }
    }

    private void loadDocumentDetail(String documentId) {
        User user = UserManager.getInstance().getCurrentUser();
        CheckDetailDocumentParam params = new CheckDetailDocumentParam();
        params.userName = user.phoneNumber;
        params.documentId = documentId;
        params.userUuid = user.userUuid;
        // Enterprise users send their entpriseId with isEnterprise "0"; everyone else sends an
        // empty id with "1".
        if (UserManager.getInstance().isEnterpriseUser()) {
            params.enterpriseId = user.entpriseId;
            params.isEnterprise = "0";
        } else {
            params.isEnterprise = "1";
            params.enterpriseId = "";
        }
        ApiManage.getInstance().checkDetailDocument(params, detailListener);
    }

    private RxResultListener<CheckDetailDocumentEntity> detailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
            dismissLoading();
            // A null body passes a null reason; the dialog is also given the no-revoke-reason text
            // as its empty hint.
            showRevokeReason(null != data ? data.reason : null);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            // Errors toast the throwable's message, failures the server message; neither opens the
            // dialog.
            ToastUtil.show2(context, e.getMessage());
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ToastUtil.show2(context, message);
        }
    };

    private void showRevokeReason(String reason) {
        new DocumentRemarkDialog(this)
                .setRemark(reason)
                .setEmptyHint(getString(R.string.document_no_revoke_reason))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both request listeners are cancelled and the event bus registration removed as the
        // activity is destroyed.
        listListener.cancel();
        detailListener.cancel();
        EventBusManager.unregister(context);
    }
}
