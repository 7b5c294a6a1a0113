/*
 * Shows the current user's messages as a paged list with pull-to-refresh and load-more, deletes a
 * message after a long press and a confirmation, and opens a message on tap. Before a tap opens
 * anything, the user's identity must match the message: a message with an enterprise_id needs the
 * user bound to that enterprise, and a personal message needs no enterprise binding. A
 * SwitchIdentityDialog asks before UserManager changes the binding, and switching to an enterprise
 * first runs queryEnterpriseInfo. openMessage then marks the message read and dispatchMessage
 * routes by its additional JSON. The fields selectedMessage, pageIndex and deletePosition are set
 * before a request and read again in its listener's callback.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.MessageListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.entity.ExtraMessageEntity;
import com.meltavan.hbhx.couple.entity.MessageEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MessageCenterAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.SwitchIdentityDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 消息中心页面
 *
 */
public class MessageFragment extends BaseSupportFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false and then bound, so rvContent, srlContent
        // and stateView stay null until createView returns; anything that uses them, such as
        // initListener, depends on it having run.
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private View rootView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    @BindView(R.id.state_view)
    StateView stateView;

    /**
     * Created in initListener; its data list is what click, long-press and delete positions index
     * into.
     */
    private MessageCenterAdapter messageAdapter;
    @Override
    public void initData() {
    }

    @Override
    protected void initView() {
    }
    /**
     * 1-based page that loadMessages requests. Refresh resets it to 1, load-more raises it before
     * the call, and a failed load on a later page steps it back. For example, a failed load of
     * page 3 returns it to 2, so the next load-more asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Read for userUuid on every load, and re-read at each tap because the identity may have
     * changed since it was first taken.
     */
    private User currentUser;

    @Override
    protected void initListener() {
        // Taken before the first loadMessages below, which dereferences currentUser.userUuid.
        currentUser = UserManager.getInstance().getCurrentUser();
        // Starts empty; messageListListener replaces or appends the data.
        messageAdapter = new MessageCenterAdapter(getActivity(), new ArrayList<MessageEntity>());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Kept in a field because the dialog callbacks, enterpriseListener and openMessage
                // all run later and read it, not the position.
                selectedMessage = messageAdapter.getData().get(position);
                // Re-read so the comparison below sees a binding changed by an earlier
                // unbindEnterprise or bindEnterprise.
                currentUser = UserManager.getInstance().getCurrentUser();

                if (StringUtils.isEmpty(selectedMessage.enterprise_id)) {//判断当前消息是否为个人消息
                    if (UserManager.getInstance().isEnterpriseUser()) {//当前为企业身份
                        //提示切换身份
                        SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext())
                                .setIdentityName(currentUser.fullName);
                        dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // The binding is dropped before opening, so dispatchMessage runs
                                // as the personal identity. Cancel leaves the message unopened and
                                // unread.
                                UserManager.getInstance().unbindEnterprise();
                                openMessage();
                            }
                        });
                        dialog.show();
                    } else {
                        openMessage();
                    }
                } else {
                    if (UserManager.getInstance().isEnterpriseUser()) {//当前为企业用户
                        // The same enterprise needs no switch. Any other enterprise goes through
                        // the dialog, and the binding only changes once enterpriseListener
                        // succeeds.
                        if (currentUser.entpriseId.equals(selectedMessage.enterprise_id)) {//企业信息与当前selected的企业信息相同
                            openMessage();
                        } else {
                            //提示切换身份
                            SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext())
                                    .setIdentityName(selectedMessage.enterprise_name);
                            dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // The result arrives in enterpriseListener, which binds the
                                    // enterprise and then opens selectedMessage.
                                    showLoading();
                                    ApiManage.getInstance().queryEnterpriseInfo(currentUser.userUuid, selectedMessage.enterprise_id, enterpriseListener);
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        //当前不是企业用户,提示切换身份
                        SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext())
                                .setIdentityName(selectedMessage.enterprise_name);
                        dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // The same switch path as above, taken when the user has no
                                // enterprise binding at all.
                                showLoading();
                                ApiManage.getInstance().queryEnterpriseInfo(currentUser.userUuid, selectedMessage.enterprise_id, enterpriseListener);
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true marks the long press as handled.
                showDeleteDialog(position);
                return true;
            }
        });
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes messageListListener replace the list rather than append to it.
                pageIndex = 1;
                loadMessages();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request. The failure callbacks undo it, so a failed
                // load-more does not skip a page.
                pageIndex++;
                loadMessages();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {

            @Override
            public void onRetry() {
                // Retries the page pageIndex currently holds.
                showLoading();
                loadMessages();
            }
        });
        // The first load shows the loading state. pageIndex is still 1, so the result replaces the
        // empty list.
        showLoading();
        loadMessages();

    }

    /**
     * The message last tapped, shared by the identity dialogs, enterpriseListener and openMessage.
     */
    private MessageEntity selectedMessage;

    private void openMessage() {
        // Only an unread message (viewedType 0) is changed: it is flipped locally, the list is
        // redrawn and the server is told. No listener is passed, so the server's reply is not
        // handled here. Already-read messages go straight to dispatch.
        if (selectedMessage.viewedType == 0) {
            selectedMessage.viewedType = 1;//标记为已读
            messageAdapter.notifyDataSetChanged();
            //通知服务器该条消息已经查看过
            ApiManage.getInstance().getMessage(selectedMessage.id, null);
        }
        // Dispatch happens whether or not the message was already read.
        dispatchMessage(selectedMessage);

    }

    /**
     * 获取当前绑定的企业信息监听器
     */
    private RxResultListener<EnterpriseInfoEntity> enterpriseListener = new RxResultListener<EnterpriseInfoEntity>() {
        @Override
        public void onSuccess(String code, String message, EnterpriseInfoEntity enterpriseInfoEntity) {
            // The enterprise id comes from selectedMessage, while the name and duty_paragraph come
            // from the server's reply; the message opens only after the binding is stored.
            dismissLoading();
            UserManager.getInstance().bindEnterprise(selectedMessage.enterprise_id, enterpriseInfoEntity.enterprise_name,
                    "7", enterpriseInfoEntity.duty_paragraph);
            openMessage();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // The binding is left unchanged and the message stays unopened.
            dismissLoading();

            ItsmeToast.showWarning(getActivity(), errorMessage);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();

            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    /**
     * 处理消息
     */
    private void dispatchMessage(MessageEntity messageEntity) {
        // Any exception is swallowed, so a tap then does nothing. This covers malformed JSON, and
        // a null or empty additional, where fromJson returns null and reading startstatus throws.
        try {
            Gson gson = new Gson();
            ExtraMessageEntity extraMessageEntity = gson.fromJson(messageEntity.additional, new TypeToken<ExtraMessageEntity>() {
            }.getType());
            // Any startstatus other than 1, 2, 3 or 5 leaves the user on this screen.
            switch (extraMessageEntity.startstatus) {
                case 1://跳转到单据详情页
                    if (UserManager.getInstance().checkRealNameAuth()) {
                        ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                                .withString("documentId", extraMessageEntity.id)
                                .navigation();
                    }
                    break;
                case 2://跳转到单据操作页面
                    if (UserManager.getInstance().checkRealNameAuth()) {
                        ARouter.getInstance().build("/itsme/DocumentOperateActivity")
                                .withString("documentId", extraMessageEntity.id)
                                .navigation();
                    }
                    break;
                case 3://跳转到过期单据列表
                    if (UserManager.getInstance().checkRealNameAuth()) {
                        ARouter.getInstance().build("/itsme/DocumentListActivity")
                                .withString("conditionType", DocumentConditionEnum.LOSE_EFFICACY.getValue())
                                .navigation();
                    }
                    break;
                case 5://我的企业签名章
                    // Unlike cases 1 to 3, this route is not gated on checkRealNameAuth.
                    ARouter.getInstance().build("/itsme/MyEnterpriseSealActivity").navigation();
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog(final int position) {
        // The position is captured when the dialog opens and read again when the user confirms.
        CommonDialog alertDialog = new CommonDialog(getActivity())
                .setTitle("是否删除该消息")
                .setCancelText(getString(R.string.cancel))
                .setSureText(getString(R.string.delete));
        alertDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                MessageEntity messageEntity = messageAdapter.getData().get(position);
                // A single field, so it holds the position of the most recently confirmed delete,
                // which deleteListener removes on success.
                deletePosition = position;
                showLoading();
                ApiManage.getInstance().deleteMessage(messageEntity.id, deleteListener);

            }

            @Override
            public void onCancel() {
            }
        });
        alertDialog.show();
    }

    private int deletePosition;
    private RxResultListener<Object> deleteListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object objectBaseEnity) {
            dismissLoading();
            // The row is removed only after the server confirms. If that empties the list, the
            // empty state is shown with a retry that reloads.
            messageAdapter.getData().remove(deletePosition);
            messageAdapter.notifyDataSetChanged();
            if (messageAdapter.getData().size() == 0) {
                showEmpty(getString(R.string.not_message), getString(R.string.click_refresh),
                        new StateView.OnBtnClickListener() {

                            @Override
                            public void onRetry() {
                                showLoading();
                                loadMessages();
                            }
                        });
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), errorMessage);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();

            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };

    /**
     * 结束下拉刷新与上拉加载
     */
    private void finishRefresh(boolean isSuccess) {
        // Both are ended with a 100 ms delay, so whichever gesture started the load, refresh or
        // load-more, is closed.
        srlContent.finishRefresh(100, isSuccess);
        srlContent.finishLoadmore(100, isSuccess);
    }


    /**
     * 获取消息列表
     */


    private void loadMessages() {
        // Pages hold 10 items. messageListListener turns load-more off when a page returns fewer
        // than 10.
        ApiManage.getInstance().queryMessages(currentUser.userUuid, pageIndex, 10, messageListListener);
    }

    /**
     * Empties the adapter and shows the empty state, whose retry reloads from the current
     * pageIndex.
     */
    public void clearMessages() {
        messageAdapter.setData(new ArrayList<MessageEntity>());
        if (messageAdapter.getData().size() == 0) {
            showEmpty(getString(R.string.not_message), getString(R.string.click_refresh),
                    new StateView.OnBtnClickListener() {

                        @Override
                        public void onRetry() {
                            showLoading();
                            loadMessages();
                        }
                    });
        }
    }

    private RxResultListener<MessageListEntity> messageListListener = new RxResultListener<MessageListEntity>() {
        @Override
        public void onSuccess(String code, String message, MessageListEntity messages) {
            dismissLoading();
            finishRefresh(true);
            // Example: page 1 with 10 items replaces the list and keeps load-more on. Page 2 with
            // 4 items is appended, giving 14 rows, and turns load-more off.
            if (messages != null && messages.messages != null) {
                hideStateView();
                if (pageIndex == 1) {
                    messageAdapter.setData(messages.messages);
                } else {
                    messageAdapter.appendData(messages.messages);
                }
                //根据本页条数更新加载更多状态
                srlContent.setEnableLoadmore(messages.messages.size() < 10 ? false : true);
                // An empty first page, or an emptied list, shows the empty state instead of a
                // blank list.
                if (messageAdapter.getData().size() == 0) {
                    showEmpty(getString(R.string.not_message), getString(R.string.click_refresh),
                            new StateView.OnBtnClickListener() {
                                @Override
                                public void onRetry() {
                                    showLoading();
                                    loadMessages();
                                }
                            });
                }
            } else {
                // A null body or a null messages list shows the empty state.
                showEmpty(getString(R.string.not_message), getString(R.string.click_refresh),
                        new StateView.OnBtnClickListener() {

                            @Override
                            public void onRetry() {
                                showLoading();
                                loadMessages();
                            }
                        });
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            dismissLoading();
            finishRefresh(false);
            // Page 1 never goes below 1. A later page is stepped back so a retry asks for the same
            // page.
            if (pageIndex > 1) {
                pageIndex--;
            }
            ItsmeToast.showWarning(getActivity(), errorMessage);
            // Rows already shown stay visible with only a toast. The network state replaces the
            // list only when nothing is loaded.
            if (messageAdapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            finishRefresh(false);
            if (pageIndex > 1) {
                pageIndex--;
            }
            ItsmeToast.showWarning(getActivity(), e.getMessage());
            if (messageAdapter.getData().size() == 0) {
                showNetworkState();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each listener's callbacks use srlContent, the adapter or getActivity(), so all three are
        // cancelled when the view goes away.
        messageListListener.cancel();
        deleteListener.cancel();
        enterpriseListener.cancel();
    }
}
