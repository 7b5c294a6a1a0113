/*
 * Screen for adding or editing one participant's name and phone number, opened through ARouter
 * with the extras type, entity, entityList, position and isVisitor. In MODE_ADD, a valid entry is
 * sent to the server with addContact. On success the screen posts an event and closes. In any
 * other mode nothing is sent: the edit or deletion is posted as an event that carries the item's
 * position, and the screen closes. The confirm button is gated by validateInput. The
 * contact-picker icon goes through the permissions dispatcher for READ_CONTACTS.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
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

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/ActiveAddAndChangeContactActivity")
@RuntimePermissions
public class ActiveAddAndChangeContactActivity extends BaseActivity {
    /**
     * type is only compared against MODE_ADD, so any other value, MODE_EDIT included, takes the
     * edit path.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;
    @Autowired
    int type;
    /**
     * When non-null, its trueName and phoneNumber pre-fill the two inputs.
     */
    @Autowired
    ActiveContactEntity entity;
    /**
     * Read only in the edit path: submitContactChange loops over it for duplicates, so it must be
     * non-null there. position marks the item being edited and becomes the id of the posted
     * entity.
     */
    @Autowired
    ArrayList<ActiveContactEntity> entityList;
    @Autowired
    int position;
    @Autowired
    boolean isVisitor;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Context context = this;
    /**
     * Loaded in loadData. saveNewContact reads user.userUuid, so adding needs a current user.
     */
    private User user;
    private static final int REQUEST_CODE_CONTACTS = 0;
    /**
     * Each outcome hides the loading shown in onClick. Success also posts event 2, hides the
     * keyboard and closes the screen. Failure and error only show a toast, so the user stays on
     * the form and can retry.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String getMessageCode, String s1, Object o) {
            dismissLoading();
            ItsmeToast.showWarning(context, s1);
            EventBusManager.post(new EventMessage<>(2));
            HideUtil.hideSoftKeyboard(ActiveAddAndChangeContactActivity.this);
            finish();
        }

        @Override
        public void onFailure(String getMessageCode, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_add_and_change_contact;
    }

    @Override
    protected void initView() {
        // Fills the @Autowired fields from the Intent. initListener and the click handling read
        // those fields, so this must happen before they run.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        // Four titles, one for each mode and visitor combination. Only the edit mode shows the
        // delete action, so showDeleteDialog can only be reached while editing.
        if (type == MODE_ADD) {
            tvTitle.setText(isVisitor ? R.string.build_user : R.string.add_people);
        } else {
            tvTitle.setText(isVisitor ? R.string.change_user : R.string.change_people);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(getString(R.string.delete));
        }

        //修改模式 赋值
        if (entity != null) {
            etName.setText(entity.trueName);
            etPhone.setText(entity.phoneNumber);
        }

    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    //提交签署列表增加人
    private void saveNewContact() {
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        ApiManage.getInstance().addContact(user.userUuid, name, phone, resultListener);
    }


    //直接提交

    private void submitContactChange() {
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        // 查重时跳过正在修改的这一项
        for (int i = 0; i < entityList.size(); i++) {
            // The item at position is skipped, so the edited row can keep its own number. Example:
            // phones [A, B, C] while editing position 1. Entering A is rejected; keeping B passes.
            if (i != position && entityList.get(i).phoneNumber.equals(phone)) {
                ItsmeToast.showWarning(context, "已存在该参与人");
                return;
            }
        }
        ContactEntity activeContactEntity = new ContactEntity();
        // id holds the list position from the extras, not a stored identifier.
        activeContactEntity.id = position;
        activeContactEntity.contact_name = name;
        activeContactEntity.contact_phone = phone;
        EventBusManager.post(new EventMessage<>(4, activeContactEntity));
        HideUtil.hideSoftKeyboard(this);
        finish();
    }

    /**
     * Name is checked first. If both inputs are bad, only the name warning shows.
     */
    private boolean validateInput() {
        String name = StringUtils.getText(etName);
        String phone = StringUtils.getText(etPhone);
        if (StringUtils.isEmpty(name)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_name));
            return false;
        } else if (!PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone));
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the listener of any pending addContact request as the screen goes away.
        resultListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.tv_sure, R.id.iv_add_contract})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (validateInput()) {
                    if (type == MODE_ADD) {//直接调接口
                        // Loading is shown only for the network path. The edit path finishes at
                        // once without a request.
                        showLoading();
                        saveNewContact();
                    } else {//直接提交
                        submitContactChange();
                    }
                }
                break;
            case R.id.tv_more:
                showDeleteDialog();
                break;
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_add_contract:
                // The dispatcher opens the picker, shows the rationale, or asks the system,
                // depending on the current permission state.
                ActiveAddAndChangeContactActivityPermissionsDispatcher.openContactPickerWithPermissionCheck(ActiveAddAndChangeContactActivity.this);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; otherwise the dispatcher never sees the system's answer and the
        // picker never opens after a grant.
        ActiveAddAndChangeContactActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission("android.permission.READ_CONTACTS")
    void openContactPicker() {
        ARouter.getInstance()
                .build("/itsme/ContactAddFromPhoneActivity")
                .navigation();
    }

    @OnShowRationale("android.permission.READ_CONTACTS")
    void showContactRationale(final PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain("android.permission.READ_CONTACTS")
    void onContactsNeverAskAgain() {
        // Uses REQUEST_CODE_CONTACTS, so that coming back lands in onActivityResult, which checks
        // the permission again.
        PermissionUtil.showPermissionRequest(context, REQUEST_CODE_CONTACTS, getString(R.string.need_read_contact_permission));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored. On return from the permission prompt, the full check runs again:
        // the picker opens if access was granted, otherwise the same flow repeats.
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                ActiveAddAndChangeContactActivityPermissionsDispatcher.openContactPickerWithPermissionCheck(ActiveAddAndChangeContactActivity.this);
                break;
        }

    }


    private void showDeleteDialog(){
        CommonDialog dialog = new CommonDialog(context)
                .setTitle("是否移除该邀请参加人员")
                .setCancelText(getString(R.string.cancel))
                .setSureText(getString(R.string.delete));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                // Only the position is set; it tells the receiver of event 5 which row to remove.
                ContactEntity activeContactEntity = new ContactEntity();
                activeContactEntity.id = position;
                EventBusManager.post(new EventMessage<>(5, activeContactEntity));
                HideUtil.hideSoftKeyboard(ActiveAddAndChangeContactActivity.this);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }



}
