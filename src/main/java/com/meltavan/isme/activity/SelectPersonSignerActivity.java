/*
 * Lists the current user's saved contacts under sticky letter headers and lets the user tick
 * several of them. On confirm it asks the server for signer info on the ticked ones, posts the
 * result as event code 10 and closes. loadData wires up the list, the decoration and the adapter,
 * then loadContacts fetches data into contactListener. Before each fetch, the ticked entries are
 * taken from the adapter, and they are re-ticked by phone number once the new list arrives. Events
 * 2 and 11 start a refresh. The phone-contacts entry is gated by READ_CONTACTS through the
 * generated dispatcher.
 */
package com.meltavan.isme.activity;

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
import com.meltavan.hbhx.couple.apientity.BatchQuerySignerInfoEntity;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.QuerySignerInfoEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignerInfoParam;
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
import com.google.gson.Gson;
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

@Route(path = "/itsme/SelectPersonSignerActivity")
@RuntimePermissions
public class SelectPersonSignerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person_signer;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_add_phone_contact)
    LinearLayout llAddPhoneContact;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * The activity itself, used as the context for toasts, the adapter, the decoration and
     * EventBus registration.
     */
    private Context context = this;
    private User user;

    /**
     * Starts out empty and is the list the decoration is built with. contactListener later
     * replaces it with the server list, while the decoration and adapter receive a sorted copy.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    /**
     * Snapshot of ticked contacts taken just before each fetch. It is used only to restore ticks
     * by phone number.
     */
    private List<ContactEntity> previouslySelected = new ArrayList<>();
    private SelectPersonSignerAdapter adapter;
    private SuspensionDecoration suspensionDecoration;
    /**
     * Contacts ticked by the user, in click order. submitSelection sends exactly these, and the
     * list is not cleared when contacts reload.
     */
    private List<ContactEntity> pickedContacts = new ArrayList<>();
    /**
     * Replaced with a new list on every confirm and filled by signerInfoListener before being
     * posted.
     */
    private List<SignerInfoEntity> signerInfos = new ArrayList<>();

    /**
     * Injected from the intent. "0" limits the choice to one signer and sets flagMan to "0". Any
     * other value, including null, allows many signers.
     */
    @Autowired
    String signRole;

    @Override
    protected void initView() {
        // Must run before signRole is read in submitSelection or signerInfoListener.
        ARouter.getInstance().inject(this);
        // Registration lets refreshData receive events, and onDestroy unregisters it.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.add_person_signer));
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.new_create));
        // With load-more off, only the pull-down gesture calls loadContacts.
        srlContent.setEnableLoadmore(false);
    }

    @Override
    protected void loadData() {
        // user.userUuid is dereferenced in every loadContacts and submitSelection call, so a
        // current user must exist here.
        user = UserManager.getInstance().getCurrentUser();

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // Assigned inline because the following setter chain and sortAndShowContacts both use the
        // field.
        rvContent.addItemDecoration(suspensionDecoration = new SuspensionDecoration(context, contacts));
        suspensionDecoration.setTitleFontColor(getResources().getColor(R.color.color_919191))
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18))
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics()))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Starts empty, so the first loadContacts finds nothing ticked to restore.
        adapter = new SelectPersonSignerAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adds the contact to pickedContacts when it becomes ticked and removes it when
                // unticked, then flips the flag. notifyDataSetChanged redraws every row.
                ContactEntity contact = adapter.getData().get(position);
                if (!contact.selected) {
                    pickedContacts.add(contact);
                } else {
                    pickedContacts.remove(contact);
                }
                contact.selected = !contact.selected;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Retry from the error view shows loading with false and fetches again.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading(false);
                loadContacts();
            }
        });
        srlContent.setOnRefreshListener(refreshLayout -> loadContacts());

        showLoading();
        loadContacts();
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.ll_add_phone_contact, R.id.btn_confirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                ARouter.getInstance().build("/itsme/AddPersonSignerActivity").navigation();
                break;
            case R.id.ll_add_phone_contact:
                // The dispatcher calls goPhoneContact directly if READ_CONTACTS is held. Otherwise
                // it shows the rationale or asks the system.
                SelectPersonSignerActivityPermissionsDispatcher.goPhoneContactWithPermissionCheck(this);
                break;
            case R.id.btn_confirm:
                submitSelection();
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        // Reset on every confirm so a retried submit does not append to an earlier result.
        signerInfos = new ArrayList<>();
        if (pickedContacts.size() == 0) {
            ItsmeToast.showWarning(context, "请先选择个人签署方");
        } else {
            // For example, with signRole "0" and two ticked contacts, the warning shows and no
            // request is sent. With signRole "1", both are sent.
            if ("0".equals(signRole) && pickedContacts.size() > 1) {
                ItsmeToast.showWarning(context, "A角色只能选择一位");
            } else {
                // Each ticked contact becomes a name and phone pair, and Gson serializes the whole
                // list as one JSON string argument.
                List<SignerInfoParam> list = new ArrayList<>();
                for (ContactEntity contact : pickedContacts) {
                    SignerInfoParam param = new SignerInfoParam();
                    param.signer_full_name = contact.contact_name;
                    param.signer_phone_number = contact.contact_phone;
                    list.add(param);
                }
                showLoading(false);
                ApiManage.getInstance().batchQuerySignerInfo(user.userUuid, new Gson().toJson(list), signerInfoListener);
            }
        }
    }

    private RxResultListener<BatchQuerySignerInfoEntity> signerInfoListener = new RxResultListener<BatchQuerySignerInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, BatchQuerySignerInfoEntity data) {
            dismissLoading();
            // On null data or an empty signer list, the dialog closes but no event is posted and
            // the screen stays open.
            if (data == null)
                return;
            List<QuerySignerInfoEntity> signers = data.signers;
            if (signers == null || signers.size() == 0)
                return;
            for (QuerySignerInfoEntity infoEntity : signers) {
                SignerInfoEntity signerInfo = new SignerInfoEntity();
                // Each string falls back to "" when the server value is empty.
                signerInfo.signatoryStatus = !StringUtils.isEmpty(infoEntity.signer_status) ? infoEntity.signer_status : "";
                signerInfo.signatoryUserName = !StringUtils.isEmpty(infoEntity.signer_phone_number) ? infoEntity.signer_phone_number : "";
                signerInfo.signatoryTrueName = !StringUtils.isEmpty(infoEntity.signer_full_name) ? infoEntity.signer_full_name : "";
                signerInfo.signatoryUserUuid = !StringUtils.isEmpty(infoEntity.signer_user_uuid) ? infoEntity.signer_user_uuid : "";
                // flagMan is "0" for role A and "1" otherwise. The enterprise flag is fixed at "1"
                // and every other-party field is blank.
                signerInfo.flagMan = "0".equals(signRole) ? "0" : "1"; // 区分是否为A角色
                signerInfo.isSignatoryEnterprise = "1";
                signerInfo.signatoryEnterpriseId = "";
                signerInfo.handleByOtherEnterpriseId = "";
                signerInfo.handleByOtherUserUuid = "";
                signerInfo.handleByOtherUserName = "";

                signerInfos.add(signerInfo);
            }

            // Subscribers to code 10 receive the complete list, and the activity then closes.
            EventBusManager.post(new EventMessage(10, signerInfos));
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private RxResultListener<ContactList> contactListener = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String msg, ContactList data) {
            // Ends the pull-down animation after 100 ms and marks it as successful.
            srlContent.finishRefresh(100, true);
            dismissLoading();
            hideStateView();
            // The loop below reads data.contacts directly, so a non-null list is expected on
            // success.
            contacts = data.contacts;
            // Re-ticks the new entries whose phone matches a previously ticked contact, stopping
            // at the first match. For example, if phone X was ticked before the refresh, the new
            // entry with phone X arrives with selected set to true.
            for (ContactEntity contact : previouslySelected) {
                for (ContactEntity displayedContact : contacts) {
                    if (contact.contact_phone.equals(displayedContact.contact_phone)) {
                        displayedContact.selected = true;
                        break;
                    }
                }
            }
            sortAndShowContacts(data.contacts);
            // The empty view appears only when the server returned no contacts.
            if (adapter.getData().size() == 0)
                showEmpty(getString(R.string.no_person_signer));
        }

        @Override
        public void onFailure(String code, String msg) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            // The network error view replaces the list only when nothing is shown, so a failed
            // refresh keeps the old contacts on screen.
            if (adapter.getData().size() == 0)
                showNetworkState();
        }

        @Override
        public void onError(Throwable throwable) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            if (adapter.getData().size() == 0)
                showNetworkState();
        }
    };

    private void loadContacts() {
        // Taken before the request because the adapter still holds the old entries with their
        // selected flags.
        previouslySelected = getSelectedContacts();
        ApiManage.getInstance().queryContacts(user.userUuid, null, null, contactListener);
    }

    private void sortAndShowContacts(List<ContactEntity> contacts) {
        // Sorts in place. Empty names come first, names starting with a special character come
        // last, and the rest are ordered by the first pinyin letter, ignoring case. For example,
        // "", "Bob", "#x" sorts in that order. Names with the same first letter compare equal and
        // keep their server order, because Collections.sort is stable.
        Collections.sort(contacts, new Comparator<ContactEntity>() {
            @Override
            public int compare(final ContactEntity o1, final ContactEntity o2) {
                if (StringUtils.isEmpty(o1.contact_name))
                    return StringUtils.isEmpty(o2.contact_name) ? 0 : -1;
                if (StringUtils.isEmpty(o2.contact_name))
                    return 1;
                if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o1.contact_name.charAt(0))))
                    return ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0))) ? 0 : 1;
                if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0))))
                    return -1;

                return PinyinUtil.getFirstPinyinLetter(o1.contact_name).compareToIgnoreCase(PinyinUtil.getFirstPinyinLetter(o2.contact_name));
            }
        });

        // One copy is shared by the decoration and the adapter, so the section headers and rows
        // index the same list.
        List<ContactEntity> sortedList = new ArrayList<>(contacts);
        suspensionDecoration.setData(sortedList);
        adapter.setData(sortedList);
    }

    private List<ContactEntity> getSelectedContacts() {
        List<ContactEntity> result = new ArrayList<>();
        // Reads the flags on the displayed entries, not pickedContacts.
        for (ContactEntity contact : adapter.getData()) {
            if (contact.selected) {
                result.add(contact);
            }
        }
        return result;
    }

    // 权限申请

    private static final int REQUEST_CODE_PICK = 0x00;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can act on its READ_CONTACTS request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SelectPersonSignerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher only once READ_CONTACTS is granted.
     */
    @NeedsPermission({"android.permission.READ_CONTACTS"})
    void goPhoneContact() {
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }

    @OnShowRationale({"android.permission.READ_CONTACTS"})
    void showContactsRationale(final PermissionRequest request) {
        // The dialog receives the request so it can proceed to the system prompt or cancel.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain({"android.permission.READ_CONTACTS"})
    void onContactsNeverAskAgain() {
        // Passes REQUEST_CODE_PICK, so returning through onActivityResult reruns the permission
        // check.
        PermissionUtil.showPermissionRequest(context, REQUEST_CODE_PICK, getString(R.string.need_read_contact_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REQUEST_CODE_PICK return rechecks the permission whatever the resultCode is. Other
        // codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_PICK:
                SelectPersonSignerActivityPermissionsDispatcher.goPhoneContactWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both pending requests before leaving the event bus.
        contactListener.cancel();
        signerInfoListener.cancel();
        EventBusManager.unregister(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {
        // Codes 2 and 11 call autoRefresh, which fires the refresh listener and reloads contacts.
        // Other codes are ignored.
        switch (eventMessage.getCode()) {
            case 2:
            case 11:
                srlContent.autoRefresh();
                break;
        }
    }
}
