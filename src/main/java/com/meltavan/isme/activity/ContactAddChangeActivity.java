/*
 * Adds a new contact, or edits or deletes an existing one, depending on the type the router puts
 * into the launch intent. initView injects type and entity, and initListener then sets the title
 * and chooses between the address-book row and the delete button. onClick routes taps on save,
 * delete and the address-book row. Add, update and delete all report to one resultListener, whose
 * success path toasts, posts an event and closes the screen. Opening the phone contact picker goes
 * through ContactAddChangeActivityPermissionsDispatcher, which calls back into the annotated
 * permission methods here.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/ContactAddChangeActivity")
@RuntimePermissions
public class ContactAddChangeActivity extends BaseActivity {

    /**
     * Values of the injected type; any value other than TYPE_ADD is treated as an edit.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_CHANGE = 1;

    /**
     * Request code handed to PermissionUtil.showPermissionRequest; a result coming back under it
     * makes onActivityResult retry the permission check.
     */
    private static final int REQUEST_PICK_CONTACT = 0;

    private Context context = this;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_add_address_list)
    LinearLayout llAddAddressList;

    /**
     * Set from the intent by the inject call in initView; 0, TYPE_ADD, when the extra is absent.
     */
    @Autowired
    int type;
    /**
     * Contact being edited; its id keys update and delete, and in change mode its fields prefill
     * the form.
     */
    @Autowired
    ContactEntity entity;

    private User user;

    /**
     * Shared by add, update and delete. On success the server's msgDesc is toasted, an
     * EventMessage with code 2 goes on the event bus, the keyboard is hidden and the screen
     * finishes; failure and error keep the screen open and show a warning.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String msg, String msgDesc, Object data) {
            dismissLoading();
            ItsmeToast.showWarning(context, msgDesc);
            EventBusManager.post(new EventMessage<>(2));
            HideUtil.hideSoftKeyboard(ContactAddChangeActivity.this);
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_add_change;
    }

    @Override
    protected void initView() {
        // Must run before initListener, which reads both injected fields.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        // Add mode offers picking from the phone's address book and hides delete; change mode does
        // the reverse and prefills the form, so entity must be set in that mode.
        if (type == TYPE_ADD) {
            tvTitle.setText(R.string.new_contact);
            llAddAddressList.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.change_contact);
            llAddAddressList.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            etName.setText(entity.contact_name);
            etPhone.setText(entity.contact_phone);
        }
    }

    @Override
    protected void loadData() {
        // Supplies the userUuid sent with every request below.
        user = UserManager.getInstance().getCurrentUser();
    }

    private void saveNewContact() {
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        // The caller has already shown the loading indicator, which resultListener closes.
        ApiManage.getInstance().addContact(user.userUuid, name, phone, resultListener);
    }

    private void saveContactChanges() {
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        // The update is keyed by the injected entity's id and sends the edited name and phone.
        ApiManage.getInstance().updateContact(user.userUuid, entity.id, name, phone, resultListener);
    }

    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(context)
                .setTitle(getString(R.string.if_delete_contact))
                .setCancelText(getString(R.string.cancel))
                .setSureText(getString(R.string.delete));
        // Only confirming sends the delete, with its own loading indicator; cancelling does
        // nothing further.
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading();
                ApiManage.getInstance().deleteContact(user.userUuid, entity.id, resultListener);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Checks the name first and then the phone, and warns only about the first problem. An empty
     * name shows the name warning even if the phone is also bad; a filled name with a phone
     * rejected by PhoneUtil.isValidPhone shows the phone warning.
     */
    private boolean validateInput() {
        boolean isValid = false;
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        if (StringUtils.isEmpty(name)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_name));
        } else if (!PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which opens the picker on a grant or calls
        // onContactsNeverAskAgain when the denial is permanent.
        ContactAddChangeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void openContactPicker() {
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void showContactsRationale(PermissionRequest permissionRequest) {
        PermissionUtil.showRationaleDialog(context, permissionRequest, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void onContactsNeverAskAgain() {
        PermissionUtil.showPermissionRequest(context, REQUEST_PICK_CONTACT, getString(R.string.need_read_contact_permission));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; coming back under REQUEST_PICK_CONTACT just repeats the
        // permission check, which opens the picker if the permission is now held.
        switch (requestCode) {
            case REQUEST_PICK_CONTACT:
                ContactAddChangeActivityPermissionsDispatcher.openContactPickerWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_delete, R.id.ll_add_address_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_save:
                // Loading is shown only after validation passes, so a rejected form leaves no
                // indicator for resultListener to close.
                if (validateInput()) {
                    showLoading();
                    if (type == TYPE_ADD) {
                        saveNewContact();
                    } else {
                        saveContactChanges();
                    }
                }
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.ll_add_address_list:
                // Routed through the dispatcher so the picker opens only once READ_CONTACTS is
                // held.
                ContactAddChangeActivityPermissionsDispatcher.openContactPickerWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

}
