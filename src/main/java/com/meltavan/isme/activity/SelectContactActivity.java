/*
 * Shows the current user's contacts from the server in a list with floating section headers, lets
 * the user toggle entries on and off, and posts the chosen ones as event code 3 on confirm.
 * loadData sets up the list, decoration and listeners and starts the first query. Every reload
 * first snapshots the selected entries, so contactListener can mark them selected again in the
 * fresh list by phone number. The header buttons open a create-contact route or a phone-contact
 * import route, and the import route is reached only through the READ_CONTACTS dispatcher. An
 * event with code 2 starts a pull refresh, which reloads.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectPersonSignerAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/SelectContactActivity")
@RuntimePermissions
public class SelectContactActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.ll_add_phone_contact)
    LinearLayout llAddPhoneContact;

    private Context context = this;

    /**
     * Filled from the Intent by ARouter injection in initView; it picks the title and is passed on
     * to the create-contact route.
     */
    @Autowired
    boolean isVisitor;

    private SelectPersonSignerAdapter adapter;
    private SuspensionDecoration suspensionDecoration;
    /**
     * Given to the decoration at construction and replaced by each successful load; the decoration
     * and adapter show a copy of it made in showContacts.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    /**
     * Snapshot of the selected entries taken just before each query, used to restore the selection
     * after the reload.
     */
    private List<ContactEntity> selectedContacts = new ArrayList<>();
    private User user;
    /**
     * Request code passed to PermissionUtil.showPermissionRequest on never-ask-again;
     * onActivityResult matches it to check the permission again. It differs from the dispatcher's
     * code 16.
     */
    private static final int REQUEST_CODE_SETTINGS = 0x00;
    //读取联系人
    private RxResultListener<ContactList> contactListener = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String message, ContactList t) {
            // finishRefresh(100, true) ends the pull-refresh state after 100 ms as a success; it
            // is also called after the first load, which was not started by a pull.
            srlContent.finishRefresh(100, true);
            dismissLoading();
            hideStateView();
            // The server list replaces contacts, but the decoration and adapter keep the previous
            // copy until showContacts hands them a new one.
            contacts = t.contacts;

            // keep the previous selection after reloading
            for (ContactEntity selectedContact : selectedContacts) {
                // Matching uses contact_phone only and marks the first entry with that number, so
                // a selection survives only if the server still returns the same number.
                for (ContactEntity contact : contacts) {
                    if (selectedContact.contact_phone.equals(contact.contact_phone)) {
                        contact.selected = true;
                        break;
                    }
                }
            }

            // t.contacts is the same list as contacts, so it is sorted in place before a copy is
            // shown.
            showContacts(t.contacts);
            // Checked after setData, so an empty server result shows the empty-state text instead
            // of a blank list.
            if (adapter.getData().size() == 0) {
                showEmpty(getString(R.string.not_contact));
            }
        }

        @Override
        public void onFailure(String code, String message) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, message);
            // A failed reload keeps a list that is already shown and only shows a toast; the
            // network-state view appears only when nothing is shown yet.
            if (adapter.getData().size() == 0) {
                showNetworkState();
            }
        }

        @Override
        public void onError(Throwable e) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            // Unlike onFailure, an error shows the network-state view even when a list is already
            // displayed.
            showNetworkState();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(context);
        // Needed for refreshData to receive code-2 events; onDestroy unregisters.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(isVisitor ? R.string.add_user : R.string.add_people);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.new_create));
        // Only pull-to-refresh is enabled; the contacts come back from a single query with no
        // paging.
        srlContent.setEnableLoadmore(false);
    }

    @Override
    protected void loadData() {
        // The user is read once here, and its userUuid is reused by every loadContacts call.
        user = UserManager.getInstance().getCurrentUser();

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The decoration starts with the initial empty contacts list; showContacts replaces its
        // data together with the adapter's, so the section headers stay in step with the rows.
        rvContent.addItemDecoration(suspensionDecoration = new SuspensionDecoration(context, contacts));
        suspensionDecoration.setTitleFontColor(getResources().getColor(R.color.color_919191))
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18.0F))
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics()))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        // Starts empty; adapter.getData() is the list that item clicks and getSelectedContacts
        // read.
        adapter = new SelectPersonSignerAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ContactEntity entity = adapter.getData().get(position);
                // Flips the flag on the shared entity, so getSelectedContacts and the next reload
                // snapshot see it; the whole list is then redrawn.
                entity.selected = !entity.selected;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Retry from the empty or network-state view shows the loading view again and repeats the
        // query.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadContacts();
            }
        });
        // A pull refresh reloads without the loading view; contactListener's finishRefresh calls
        // end it.
        srlContent.setOnRefreshListener(refreshLayout -> loadContacts());
        showLoading();
        loadContacts();
    }

    private void loadContacts() {
        // The snapshot must be taken before the request, because onSuccess replaces the adapter
        // data. On the first call the adapter is empty, so nothing is carried over.
        selectedContacts = getSelectedContacts();
        ApiManage.getInstance().queryContacts(user.userUuid, null, null, contactListener);
    }

    private void showContacts(List<ContactEntity> contacts) {
        // Orders empty names first, then names by their first pinyin letter ignoring case, then
        // names whose first character isSpecialChar accepts. For example, a named o1 against an
        // unnamed o2 returns 1, so the unnamed one goes first. Two special-first names compare as
        // 0 and keep their server order, since Collections.sort is stable.
        Collections.sort(contacts, new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity o1, ContactEntity o2) {
                // This default is the result when o1's name is empty: 0 if both are empty,
                // otherwise -1. It also stays -1 in the branch where only o2's name starts with a
                // special character.
                int ret = StringUtils.isEmpty(o2.contact_name) ? 0 : -1;
                if (!StringUtils.isEmpty(o1.contact_name)) {
                    if (StringUtils.isEmpty(o2.contact_name)) {
                        ret = 1;
                    } else if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o1.contact_name.charAt(0)))) {
                        ret = ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0))) ? 0 : 1;
                    } else if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0)))) {
                        // o1 stays in front
                    } else {
                        // Only first letters are compared, so names that share a first letter keep
                        // their server order.
                        ret = PinyinUtil.getFirstPinyinLetter(o1.contact_name).compareToIgnoreCase(PinyinUtil.getFirstPinyinLetter(o2.contact_name));
                    }
                }
                return ret;
            }
        });
        // Decoration and adapter receive the same copy, so the headers are computed from exactly
        // the rows shown.
        List<ContactEntity> list = new ArrayList<>(contacts);
        suspensionDecoration.setData(list);
        adapter.setData(list);
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.ll_add_phone_contact, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Opens the create-contact route with type 0 and passes isVisitor on.
                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity")
                        .withInt("type", 0).withBoolean("isVisitor", isVisitor).navigation();
                break;
            case R.id.ll_add_phone_contact:
                // Goes through the dispatcher, so goPhoneContact runs only once READ_CONTACTS is
                // granted.
                SelectContactActivityPermissionsDispatcher.goPhoneContactWithPermissionCheck(this);
                break;
            case R.id.btn_confirm:
                // The posted list holds the same entity objects the adapter shows, in display
                // order, and may be empty when nothing was ticked.
                EventBusManager.post(new EventMessage<>(3, getSelectedContacts()));
                finish();
                break;
        }
    }

    /**
     * Collects entities whose selected flag is set, in display order; the result is empty when
     * nothing is selected or before the first load.
     */
    private List<ContactEntity> getSelectedContacts() {
        List<ContactEntity> selectedlist = new ArrayList<>();
        for (ContactEntity contact : adapter.getData()
                ) {
            if (contact.selected) {
                selectedlist.add(contact);
            }
        }
        return selectedlist;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, a granted request would never reach goPhoneContact.
        SelectContactActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    void goPhoneContact() {
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }

    @OnShowRationale({Manifest.permission.READ_CONTACTS})
    void showContactsRationale(final PermissionRequest request) {
        // The dialog is given the request so it can continue to the system prompt through
        // proceed().
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS})
    void onContactsNeverAskAgain() {
        // Reached after a denial the system will no longer prompt for; REQUEST_CODE_SETTINGS ties
        // the return to onActivityResult.
        PermissionUtil.showPermissionRequest(context, REQUEST_CODE_SETTINGS, getString(R.string.need_read_contact_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with this code checks the permission again whatever resultCode is, so if the
        // permission was granted meanwhile, the flow continues straight to the import route.
        switch (requestCode) {
            case REQUEST_CODE_SETTINGS:
                SelectContactActivityPermissionsDispatcher.goPhoneContactWithPermissionCheck(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactListener.cancel();
        // Pairs with the registration in initView, so the destroyed activity stops receiving
        // events.
        EventBusManager.unregister(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> event) {
        switch (event.getCode()) {
            case 2:
                srlContent.autoRefresh();
                break;
        }
    }
}
