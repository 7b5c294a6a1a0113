/*
 * Shows the phone's address-book contacts and lets the user add each one as an app contact.
 * loadData sets up the list, the search filter and the retry button, then asks the server for the
 * user's saved contacts. When that succeeds, a background thread reads the phone book, trims the
 * numbers and marks every entry whose number matches a saved one. The marked list is then posted
 * to the adapter on the UI thread. Tapping add on an unmarked row sends addContact. On success the
 * listener marks the same object held in the list and broadcasts an event.
 */
package com.meltavan.isme.activity;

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
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.TrimNumberUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ContactAddFromPhoneAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *     @desc   : 从手机通讯录添加页面
 *     @file   : ContactAddFromPhoneActivity
 */
@Route(path = "/itsme/ContactAddFromPhoneActivity")
public class ContactAddFromPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    /**
     * Set in loadData from UserManager; its userUuid is sent with both requests, so loadData must
     * run before loadContacts or addContact.
     */
    private User user;
    private ContactAddFromPhoneAdapter adapter;
    /**
     * The row last tapped for adding; addContactListener marks this exact object, which is also
     * the instance held in contacts and in any filtered list.
     */
    private ContactEntity selectedContact;
    private Context context = this;
    /**
     * Full phone-book list, replaced by the background thread after each load; the search filters
     * it, and an empty query puts it back in the adapter.
     */
    List<ContactEntity> contacts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_add_from_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText("从手机通讯录添加");
        // Pull-to-refresh and load-more are off; the list is filled once per load, and reloading
        // goes through the state view's retry.
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadmore(false);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        adapter = new ContactAddFromPhoneAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_add :
                        // position indexes the adapter's current data, which may be a filtered
                        // search result rather than contacts; both lists share the same entity
                        // objects.
                        selectedContact = adapter.getData().get(position);
                        // Rows already marked as added send no request when tapped again.
                        if (!selectedContact.selected) {
                            addContact(selectedContact);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query keeps contacts whose name or phone contains the text as a
                // case-sensitive substring; an empty query restores the full list.
                if (!StringUtils.isEmpty(s.toString())){
                    List<ContactEntity> searchContacts = new ArrayList<>();
                    for (ContactEntity contact : contacts) {
                        // A null field is left out of the match, and a contact with both fields
                        // null is skipped; e.g. query "138" keeps a contact with a null name and
                        // phone "13800001111".
                        if (contact.contact_name == null || contact.contact_phone == null) {
                            if (contact.contact_name == null && contact.contact_phone == null) {
                                continue;
                            }
                            if (contact.contact_name == null) {
                                if (contact.contact_phone.contains(s)) {
                                    searchContacts.add(contact);
                                }
                            } else {
                                if (contact.contact_name.contains(s)) {
                                    searchContacts.add(contact);
                                }
                            }
                        } else {
                            if (contact.contact_name.contains(s)
                                    || contact.contact_phone.contains(s)) {
                                searchContacts.add(contact);
                            }
                        }
                    }
                    adapter.setData(searchContacts);
                } else {
                    adapter.setData(contacts);
                }
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry uses the same loading-then-fetch path as the first load below.
                showLoading();
                loadContacts();
            }
        });
        showLoading();
        loadContacts();
    }

    private void addContact(ContactEntity contact) {
        showLoading();
        // The loading indicator stays up until one of addContactListener's callbacks dismisses it.
        ApiManage.getInstance().addContact(user.userUuid, contact.contact_name, contact.contact_phone, addContactListener);
    }

    private RxResultListener<Object> addContactListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object data) {
            dismissLoading();
            // Marking the shared entity flips the row to added in whichever list is showing, full
            // or filtered; notifyDataSetChanged redraws it.
            selectedContact.selected = true;
            adapter.notifyDataSetChanged();
            ItsmeToast.showWarning(context, message);
            // Event code 2 tells subscribers elsewhere that a contact was added.
            EventBusManager.post(new EventMessage<>(2));
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private void loadContacts() {
        // Fetches this user's saved contacts with both extra arguments null; the reply is used
        // only to mark phone-book entries that were already added.
        ApiManage.getInstance().queryContacts(user.userUuid, null, null, fetchContactsListener);
    }

    private RxResultListener<ContactList> fetchContactsListener = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String message, ContactList contactList) {
            // With no payload, loading is dismissed and the list keeps whatever it showed before.
            if (contactList == null) {
                dismissLoading();
                return;
            }
            PhoneUtil phoneUtil = new PhoneUtil(context);
            // Reading the phone book and the nested comparison run off the main thread; loading is
            // dismissed and the adapter is updated only through runOnUiThread.
            new Thread(()->{
                // 获取所有联系人
                contacts = phoneUtil.getContacts();

                // 电话号码去空格处理
                trimPhoneNumbers(contacts);

                // 和已经添加的联系人比较，已经添加的显示已添加
                if (contactList.contacts != null) {
                    for (ContactEntity contact : contacts) {
                        for (ContactEntity contactEntity : contactList.contacts) {
                            // Local entries with a null number never match; otherwise each one is
                            // compared to every saved contact by exact string equality after
                            // trimming, stopping at the first match.
                            if (contact.contact_phone != null
                                    && contact.contact_phone.equals(contactEntity.contact_phone)) {
                                contact.selected = true;
                                break;
                            }
                        }
                    }
                }

                runOnUiThread(()->{
                    dismissLoading();
                    adapter.setData(contacts);
                });
            }).start();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
            // Besides the toast, the network state view is shown, and its retry button calls
            // loadContacts again.
            showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            showNetworkState();
        }
    };

    /**
     * 电话号码去空格处理
     */
    private void trimPhoneNumbers(List<ContactEntity> contacts) {
        for (ContactEntity contact : contacts) {
            // Numbers are overwritten in place, so the adapter later shows and compares the
            // trimmed values.
            contact.contact_phone = TrimNumberUtil.trimNumber(contact.contact_phone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are fields so that the same instances passed to ApiManage can be
        // cancelled here after the base teardown.
        addContactListener.cancel();
        fetchContactsListener.cancel();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The search field may hold focus, so the keyboard is hidden before the screen closes.
        HideUtil.hideSoftKeyboard(this);
        finish();
    }
}
