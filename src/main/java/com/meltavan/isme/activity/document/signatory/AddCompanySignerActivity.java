/*
 * Collects a company name and a trustee's name and phone, resolves them through two chained server
 * calls, and hands the result back as a SignerInfoEntity. Typing in the company field runs a fuzzy
 * enterprise search on every change and shows the matches in a popup below viewPop; picking a
 * match fills the field without searching again. Confirm validates the three inputs, looks up the
 * enterprise id by name, then looks up the trustee, and both callbacks read the values saved at
 * submit time. Unless the trustee lookup returns status "4", the filled signerInfo is posted as
 * event 9 and the screen closes.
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

@Route(path = "/itsme/AddCompanySignerActivity")
public class AddCompanySignerActivity extends BaseActivity {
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
     * The activity itself, kept as the Context for toasts, the popup and its list view.
     */
    private Context context = this;
    private User user;
    private PopupWindow popupWindow;
    /**
     * companyName, trusteeName and trusteePhone are snapshots taken in submitCompanySigner. The
     * enterprise and signer callbacks read these, not the live EditTexts, so edits made while a
     * request runs do not change what is saved.
     */
    private String companyName;
    private String trusteeName;
    private String trusteePhone;

    /**
     * Created empty in loadData and filled in two stages, enterprise fields in
     * enterpriseInfoListener and trustee fields in signerListener, before it is posted.
     */
    private SignerInfoEntity signerInfo;

    /**
     * Filled from the intent extra "signRole" by the ARouter injection in initView; it only
     * affects flagMan.
     */
    @Autowired
    String signRole;

    private static final String companySignerCode = "1086";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_company_signer;
    }

    @Override
    protected void initView() {
        // Fills signRole from the launching intent's "signRole" extra.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.add_company_signer));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The watcher is attached only after user is set, because each text change sends
        // user.userUuid with the query.
        etCompanyName.addTextChangedListener(companyNameWatcher);
        signerInfo = new SignerInfoEntity();
    }

    /**
     * Each text change, including deleting down to an empty field, sends its own fuzzy search.
     * Typing "abc" therefore sends three queries, and each response rebuilds the popup.
     */
    private TextWatcherImpl companyNameWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //模糊查询企业信息
            ApiManage.getInstance().queryEnterpriseList(user.userUuid, s.toString(), enterpriseListListener);
        }
    };

    private RxResultListener<QueryEnterpriseListEntity> enterpriseListListener = new RxResultListener<QueryEnterpriseListEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseListEntity response) {
            // Any popup from an earlier response is closed before a new one replaces it, so only
            // one list is on screen.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            List<String> enterpriseList = response.enterpriseList;
            showCompanyQueryPopup(enterpriseList);
            // Must follow showCompanyQueryPopup, which assigns the new popupWindow that is shown
            // here.
            PopupWindowUtil.showBelowView(popupWindow, viewPop, 0, 0);
        }

        // Failed or erroring searches are dropped silently; the previous popup, if any, stays as
        // it was.
        @Override
        public void onFailure(String code, String message) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before the screen finishes.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_confirm:
                submitCompanySigner();
                break;
        }
    }

    /**
     * 提交绑定的经办人
     */
    private void submitCompanySigner() {
        // Inputs are re-read on every submit, overwriting the snapshots that the callbacks use.
        companyName = StringUtils.getText(etCompanyName);
        trusteeName = StringUtils.getText(etTrusteeName);
        trusteePhone = StringUtils.getText(etTrusteePhone);

        // Checks run in the order company name, trustee name, phone. The first failure shows its
        // toast and nothing is sent.
        if (StringUtils.isEmpty(companyName)) {
            ToastUtil.show2(context, getString(R.string.please_input_company_name));
        } else if (StringUtils.isEmpty(trusteeName)) {
            ToastUtil.show2(context, getString(R.string.please_input_name));
        } else if (!PhoneUtil.isValidPhone(trusteePhone)) {
            ToastUtil.show2(context, getString(R.string.please_input_phone));
        } else {
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("enterprise_name", companyName);
            parms.put("user_uuid", UserManager.getInstance().getCurrentUser().userUuid);
            // The loading indicator stays up across both requests. enterpriseInfoListener
            // dismisses it only on failure, and signerListener dismisses it when the chain ends.
            showLoading(false);
            ApiManage.getInstance().queryEnterpriseIdByName(parms, enterpriseInfoListener);
        }
    }

    /**
     * 绑定经办人
     */
    private void bindTrustee() {
        // Second step of the chain, called only from a successful enterprise lookup; it uses the
        // trustee snapshots taken at submit.
        ApiManage.getInstance().querySignerInfo(user.userUuid, trusteeName, trusteePhone, signerListener);
    }

    /**
     * 展示模糊查询的下拉列表
     */
    private void showCompanyQueryPopup(List<String> enterpriseList) {
        // The current field text is passed to the list view together with the matches.
        String companyName = StringUtils.getText(etCompanyName);
        CompanyQueryListView listView = new CompanyQueryListView(context, enterpriseList, companyName);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        listView.setEntpriseListClickListener(new CompanyQueryListView.EntpriseListClickListener() {
            @Override
            public void onEnterpriseClick(String name) {
                // The watcher is removed while the chosen name is written, because setText would
                // otherwise fire onTextChanged and start a new search and popup for the selected
                // name. It is re-attached afterwards so later typing still searches.
                etCompanyName.removeTextChangedListener(companyNameWatcher);
                etCompanyName.setText(name);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                etCompanyName.addTextChangedListener(companyNameWatcher);
                // Moves focus on to the trustee name field.
                etTrusteeName.requestFocus();
            }
        });
        relativeLayout.addView(listView);
        // The container fills the screen, so a tap outside the list lands here and closes the
        // popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A new full-screen popup is built for every search response.
        popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        // Not focusable, so the company EditText keeps focus and the keyboard while the list is
        // shown.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        } else {
            popupWindow.setContentView(relativeLayout);
        }
    }

    private RxResultListener<PersonSignerEntity> signerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity response) {
            dismissLoading();
            // Status "4" is treated as a mismatch: the error text is shown and the screen stays
            // open for correction.
            if ("4".equals(response.signerStatus)) {
                tvMismatchError.setVisibility(View.VISIBLE);
            } else {
                // The trustee is stored in the handleByOther fields: the typed name and phone,
                // plus the status and user uuid from the response.
                signerInfo.handleByOther = trusteeName;
                signerInfo.handleByOtherUserName = trusteePhone;
                signerInfo.signatoryStatus = response.signerStatus;
                signerInfo.handleByOtherUserUuid = response.signerUserUuid;
                //清空个人信息
                signerInfo.signatoryTrueName = "";
                signerInfo.signatoryUserUuid = "";
                signerInfo.signatoryUserName = "";

                // Event type 9 carries signerInfo to subscribers; the screen then closes.
                EventBusManager.post(new EventMessage<>(9, signerInfo));
                finish();
            }
        }

        // Failure or error ends the chain: loading is dismissed and the message is toasted,
        // leaving the form open for another try.
        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ToastUtil.show2(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    private RxResultListener<EnterpriseInfoEntity> enterpriseInfoListener = new RxResultListener<EnterpriseInfoEntity>() {

        @Override
        public void onSuccess(String code, String message, EnterpriseInfoEntity response) {
            // The one enterprise id fills both the signatory's and the trustee's enterprise
            // fields. The name is the text typed at submit, not a value from the response.
            signerInfo.signatoryEnterpriseId = response.enterprise_id;
            signerInfo.handleByOtherEnterpriseId = response.enterprise_id;
            signerInfo.signatoryEnterpriseName = companyName;
            signerInfo.isSignatoryEnterprise = "0";
            // Example: signRole "0" gives flagMan "0", while signRole "1" or null gives "1".
            signerInfo.flagMan = "0".equals(signRole) ? "0" : "1";
            // Loading stays shown here; signerListener dismisses it.
            bindTrustee();
        }

        @Override
        public void onFailure(String code, String message) {
            // The chain stops here without reaching bindTrustee; loading is dismissed and a
            // warning is shown.
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three listeners are cancelled because any of their requests may still be pending
        // when the screen closes.
        enterpriseListListener.cancel();
        enterpriseInfoListener.cancel();
        signerListener.cancel();
        // A showing popup is dismissed so its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
