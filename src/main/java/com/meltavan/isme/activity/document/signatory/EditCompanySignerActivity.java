/*
 * Screen for editing a company signatory: the user enters an enterprise name, a trustee name and a
 * trustee phone number, and the edited signerInfo is posted back through the event bus. The
 * signerInfo from the intent pre-fills the fields. After that, each change in the company field
 * queries matching enterprises and shows them in a popup list under viewPop. Saving runs two
 * requests in a chain: the enterprise name is resolved to an id, then the trustee is looked up,
 * and the loading indicator stays up across both. signerInfo is changed in place at each step and,
 * unless the trustee lookup reports status "4", is posted with event code 26 before the screen
 * closes.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.CompanyQueryListView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：修改对公签约人
 */
@Route(path = "/itsme/EditCompanySignerActivity")
public class EditCompanySignerActivity extends BaseActivity {
    private final static String SIGNER_TYPE_CODE = "1086";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_trustee_name)
    EditText etTrusteeName;
    @BindView(R.id.et_trustee_phone)
    EditText etTrusteePhone;
    @BindView(R.id.tv_mismatch_error)
    TextView tvMismatchError;

    @BindView(R.id.view_pop)
    View viewPop;
    /**
     * Replaced by a new instance on each enterprise-list response and null until the first one.
     * Uses in the response listener, the list click handler and onDestroy check it for null first.
     */
    private PopupWindow popupWindow;

    /**
     * These three are captured from the inputs when saving. The response listeners use these
     * copies, not the live field text, so edits typed while a request runs are not what gets
     * saved.
     */
    private String companyName;
    private String trusteeName;
    private String trusteePhone;
    /**
     * Activity reference used for toasts, for building the popup views and for ARouter injection.
     */
    private Context context = this;
    private User user;

    // 签约人信息
    @Autowired
    SignerInfoEntity signerInfo;

    /**
     * Sends one enterprise query per text change with the whole current text, so typing "abc"
     * sends three queries; programmatic setText calls fire it too.
     */
    private TextWatcherImpl companyNameWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ApiManage.getInstance().queryEnterpriseList(user.userUuid, s.toString(), enterpriseQueryListener);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_signer;
    }

    @Override
    protected void initView() {
        // Fills signerInfo from the "signer" extra. If that extra is absent, signerInfo stays null
        // and loadData neither pre-fills the fields nor attaches the watcher.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.edit_company_signer));
    }

    @Override
    protected void loadData() {
        // Every API call on this screen reads user.userUuid, so user is loaded here before any
        // request can start.
        user = UserManager.getInstance().getCurrentUser();

        if (null != signerInfo) {
            etCompanyName.setText(signerInfo.signatoryEnterpriseName);
            etTrusteeName.setText(signerInfo.handleByOther);
            etTrusteePhone.setText(signerInfo.handleByOtherUserName);

            // Attached only after the fields are pre-filled, so writing the stored company name
            // does not start an enterprise query.
            etCompanyName.addTextChangedListener(companyNameWatcher);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_company_name, R.id.iv_clear_trustee_name,
            R.id.iv_clear_trustee_phone, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_clear_company_name:
                clearCompanyName();
                break;
            case R.id.iv_clear_trustee_name:
                clearTrusteeName();
                break;
            case R.id.iv_clear_trustee_phone:
                clearTrusteePhone();
                break;
            case R.id.tv_confirm:
                saveChanges();
                break;
        }
    }


    // 点击保存更改企业信息, 根据企业名称先获取 enterpriseId,
    // 根据受托方经办人信息进行查询接口查询是否存在用户, 存在且法人一致，保存更改, 查询接口失败与不一致，则显示错误信息
    private void saveChanges() {
        // Checks below use these captured values, and the chained listeners later read the same
        // values from the fields.
        companyName = StringUtils.getText(etCompanyName);
        trusteeName = StringUtils.getText(etTrusteeName);
        trusteePhone = StringUtils.getText(etTrusteePhone);

        // Checks run in order and only the first failure is shown. The phone must pass
        // PhoneUtil.isValidPhone, so being non-empty is not enough.
        if (StringUtils.isEmpty(companyName)) {
            ToastUtil.show2(context, getString(R.string.please_input_company_name));
        } else if (StringUtils.isEmpty(trusteeName)) {
            ToastUtil.show2(context, getString(R.string.please_input_name));
        } else if (!PhoneUtil.isValidPhone(trusteePhone)) {
            ToastUtil.show2(context, getString(R.string.please_input_phone));
        } else {
            // The map uses the keys the server expects. Of the reply, only enterprise_id is read,
            // in enterpriseInfoListener.
            HashMap<String, Object> params = new HashMap<>();
            params.put("full_name", trusteeName);
            params.put("phone_number", trusteePhone);
            params.put("enterprise_name", companyName);
            params.put("user_uuid", user.userUuid);

            // Loading is not dismissed by the first step's success. It stays until the trustee
            // lookup finishes, or until either request fails.
            showLoading(false);
            ApiManage.getInstance().queryEnterpriseIdByName(params, enterpriseInfoListener);
        }
    }

    // 此处点击保存更改后，已经根据企业名称获取到 enterpriseId 了，调此接口直接获取是否存在此用户
    private void querySigner() {
        // Second step of saving, reached only from enterpriseInfoListener.onSuccess. It reuses the
        // trustee name and phone captured in saveChanges.
        ApiManage.getInstance().querySignerInfo(user.userUuid, trusteeName, trusteePhone, personSignerListener);
    }

    private void clearCompanyName() {
        etCompanyName.setText("");
    }

    private void clearTrusteeName() {
        etTrusteeName.setText("");
    }

    private void clearTrusteePhone() {
        etTrusteePhone.setText("");
    }

    /**
     * Handles search results by replacing any open list with a new popup. Failures and errors are
     * ignored, so whatever popup was showing stays as it was.
     */
    private RxResultListener<QueryEnterpriseListEntity> enterpriseQueryListener = new RxResultListener<QueryEnterpriseListEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseListEntity data) {
            // Dismissing first keeps only one list on screen. showEnterpriseList then replaces
            // popupWindow, after which the old popup can no longer be reached.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            List<String> enterprises = data.enterpriseList;
            showEnterpriseList(enterprises);
            // Anchored directly below viewPop with zero x and y offset.
            PopupWindowUtil.showBelowView(popupWindow, viewPop, 0, 0);
        }

        @Override
        public void onFailure(String code, String msg) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Builds the result list with the current company text as its key and wraps it in a layout. It
     * then creates a full-size, unclipped popup that does not take focus, so input stays with the
     * company field while the list shows.
     */
    private void showEnterpriseList(List<String> enterprises) {
        String key = StringUtils.getText(etCompanyName);
        CompanyQueryListView companyList = new CompanyQueryListView(context, enterprises, key);
        RelativeLayout layout = new RelativeLayout(context);
        companyList.setEntpriseListClickListener(new CompanyQueryListView.EntpriseListClickListener() {
            @Override
            public void onEnterpriseClick(String companyName) {
                // The watcher is detached while the chosen name is written in. Otherwise that
                // setText would send another query and reopen the list; it is reattached once the
                // popup is closed.
                etCompanyName.removeTextChangedListener(companyNameWatcher);
                etCompanyName.setText(companyName);
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                etCompanyName.addTextChangedListener(companyNameWatcher);
                // After a pick, focus moves on to the trustee name field.
                etTrusteeName.requestFocus();
            }
        });
        layout.addView(companyList);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout around the list fills the popup, so a tap outside the list closes it.
                popupWindow.dismiss();
            }

        });

        // A fresh popup is created for every response, sized MATCH_PARENT both ways so the
        // surrounding layout can act as the tap-to-close area.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);// 设置popwindow出现和消失动画
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        } else
            popupWindow.setContentView(layout);
    }

    /**
     * First step of saving: stores the resolved enterprise id and the company name on signerInfo,
     * then chains to querySigner. These writes stay on signerInfo even if the later trustee lookup
     * fails or reports a mismatch.
     */
    private RxResultListener<EnterpriseInfoEntity> enterpriseInfoListener = new RxResultListener<EnterpriseInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseInfoEntity data) {
            signerInfo.signatoryEnterpriseId = data.enterprise_id;
            signerInfo.handleByOtherEnterpriseId = data.enterprise_id; // 这里设置为企业id
            signerInfo.signatoryEnterpriseName = companyName;
            signerInfo.isSignatoryEnterprise = "0";

            querySigner();
        }

        @Override
        public void onFailure(String code, String msg) {
            // Either failure ends the chain here: loading is dismissed and the server message or
            // the exception message is shown as a warning.
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Last step of the chain, so loading is dismissed first on every outcome.
     */
    private RxResultListener<PersonSignerEntity> personSignerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity data) {
            dismissLoading();

            // signerStatus 为 4 时信息不一致，显示错误提示
            if ("4".equals(data.signerStatus)) {
                // The screen stays open, so the user can correct the inputs and save again, which
                // reruns both requests.
                tvMismatchError.setVisibility(View.VISIBLE);
            } else {
                // For any status other than "4", the trustee fields take the captured name and
                // phone plus the status and user uuid from the reply.
                signerInfo.handleByOther = trusteeName;
                signerInfo.handleByOtherUserName = trusteePhone;
                signerInfo.signatoryStatus = data.signerStatus;
                signerInfo.handleByOtherUserUuid = data.signerUserUuid;

                // 清空个人签约人信息
                signerInfo.signatoryTrueName = "";
                signerInfo.signatoryUserUuid = "";
                signerInfo.signatoryUserName = "";

                // Code 26 marks a company-signer edit for subscribers; the personal screen posts
                // 25 for its edits.
                EventBusManager.post(new EventMessage<SignerInfoEntity>(26, signerInfo));
                finish();
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Trustee lookup failures use a plain toast, unlike the warning toast used for the
            // enterprise step.
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the three listeners is cancelled after the base teardown.
        enterpriseQueryListener.cancel();
        enterpriseInfoListener.cancel();
        personSignerListener.cancel();
        // A list may still be open when the screen closes, so it is dismissed here if showing.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
