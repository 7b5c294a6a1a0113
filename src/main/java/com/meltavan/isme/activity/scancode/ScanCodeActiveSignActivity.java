/*
 * Shows an activity's details and lets the current user sign in to it with a certificate-signed
 * request. Loading the activity by its routed id fills in the name, times, address, status icon
 * and description. The same load reads three flags that decide which of the unit, job and remark
 * inputs appear. Tapping sign checks the required inputs and posts a sign-on request. It then
 * signs the hash that request returns with the user's certificate and sends the signed data back
 * in a second request; on success it posts a bus event and closes.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityIdParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignOnParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

/**
 * Callers pass the activity id as the "activityId" extra, which the inject call in initView copies
 * into the field.
 */
@Route(path = "/itsme/ScanCodeActiveSignActivity")
public class ScanCodeActiveSignActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tv_content_empty)
    TextView tvContentEmpty;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * The activity itself, kept so the anonymous listeners can show toasts, dialogs and run
     * injection.
     */
    private Context context = this;
    /**
     * Set only when the detail request succeeds; the sign-on callback reads its activity_name for
     * the signing dialog.
     */
    private CreateActiveOneParam activeInfo;
    /**
     * Stays null until ARouter.inject in initView copies the intent extra of the same name; it is
     * sent with both the detail and sign-on requests.
     */
    @Autowired
    String activityId;
    /**
     * Copied from the detail response; only the company and post flags gate validation, while the
     * remark flag only sets visibility.
     */
    private boolean isCompany;
    private boolean isPost;
    private boolean isRemark;
    /**
     * Captured in loadData; its uuid, phone, name, enterprise id and identity type feed the
     * sign-on request and the certificate signing.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_active_sign;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.active_detail));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Retry from the error state repeats the same loading sequence as the first load below.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadActivityDetail();
            }
        });
        showLoading();
        loadActivityDetail();
    }

    private void loadActivityDetail() {
        ActivityIdParam param = new ActivityIdParam();
        param.activity_id = activityId;
        param.user_uuid= UserManager.getInstance().getCurrentUuid();
        // The response lands in detailListener, which either stores and renders it or switches to
        // the retryable network-error state.
        ApiManage.getInstance().checkActivityDetail(param, detailListener);
    }

    private RxResultListener<CreateActiveOneParam> detailListener = new RxResultListener<CreateActiveOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveOneParam data) {
            hideStateView();
            dismissLoading();
            activeInfo = data;
            showActiveDetail(activeInfo);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Shows the state view whose retry button was wired in loadData.
            showNetworkState();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private void showActiveDetail(CreateActiveOneParam activeInfo) {
        tvName.setText(activeInfo.activity_name);
        // An empty address shows a fixed placeholder text instead.
        tvAddress.setText(StringUtils.isEmpty(activeInfo.activity_addr) ? "未设定会议地点" : activeInfo
                .activity_addr);
        // Status codes other than "1" to "4" match no case and leave the icon unchanged.
        switch (activeInfo.activity_status) {
            case "1":
                // 未开始
                ivStatus.setImageResource(R.drawable.ic_active_not_begin);
                break;
            case "2":
                // 已取消
                ivStatus.setImageResource(R.drawable.ic_active_cancel);
                break;
            case "3":
                // 进行中
                ivStatus.setImageResource(R.drawable.ic_active_going);
                break;
            case "4":
                // 已结束
                ivStatus.setImageResource(R.drawable.ic_active_end);
                break;
        }
        // Both ranges are joined as "start - end"; for example, time_start "09:00" and time_end
        // "11:00" show "09:00 - 11:00".
        tvActiveTime.setText(String.format("%s - %s", activeInfo.time_start, activeInfo.time_end));
        tvSignTime.setText(String.format("%s - %s", activeInfo.register_start_time, activeInfo
                .register_end_time));
        // With no description, the empty-text view replaces the scroll area; otherwise the
        // description is shown inside it.
        if (StringUtils.isEmpty(activeInfo.activity_info)) {
            tvContentEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        } else {
            tvContentEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            tvDetail.setText(activeInfo.activity_info);
        }
        // Only the value 1 enables a row; 0 or any other number hides it.
        isCompany = activeInfo.is_company == 1;
        isPost = activeInfo.is_post == 1;
        isRemark = activeInfo.is_remark == 1;
        llUnit.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        llJob.setVisibility(isPost ? View.VISIBLE : View.GONE);
        llRemark.setVisibility(isRemark ? View.VISIBLE : View.GONE);
        // Saved unit and job are prefilled only into rows that are shown; the remark always starts
        // empty.
        if (isCompany) etUnit.setText(activeInfo.user_company);
        if (isPost) etJob.setText(activeInfo.user_position);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_active_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                // Back and cancel share this path: hide the soft keyboard, then close without
                // submitting.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_active_sign:
                // Unit is checked before job, so when both are missing only the unit message
                // appears; remark is never required.
                if (isCompany && StringUtils.isTextEmpty(etUnit)) {
                    ToastUtil.show2(context, "请填写单位信息");
                } else if (isPost && StringUtils.isTextEmpty(etJob)) {
                    ToastUtil.show2(context, "请填写职务");
                } else {
                    submitSignOn();
                }
                break;
        }
    }

    private void submitSignOn() {
        // Uses the routed activityId and the user fetched in loadData rather than values from the
        // detail response.
        SignOnParam param = new SignOnParam();
        param.activity_id = activityId;
        param.user_uuid = user.userUuid;
        param.phone_number = user.phoneNumber;
        param.true_name = user.fullName;
        // Each field's text is sent whether or not its row is visible.
        param.company = StringUtils.getText(etUnit);
        param.position = StringUtils.getText(etJob);
        param.remark = StringUtils.getText(etRemark);
        showLoading(false);
        ApiManage.getInstance().signOn(param, signOnListener);
    }

    // Signs the returned hash with the user's certificate, then submits the signed data
    private RxResultListener<CreateActiveEntity> signOnListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, final CreateActiveEntity data) {
            // The dialog shown during signing carries the activity name from the stored detail.
            DialogInfo dialogInfo = new DialogInfo("正在签到", activeInfo.activity_name);
            // The hash from the first response is signed with the user's certificate, and the
            // signed result arrives in the onSuccess below.
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType,
                    data.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSignStart() {
                        }

                        @Override
                        public void onSuccess(String signData) {
                            showLoading();
                            SignActivityInfoParam param = new SignActivityInfoParam();
                            // The second request is linked to the first through the affairs_id and
                            // user_uuid in the sign-on response, and it re-reads the three fields
                            // when signing finishes.
                            param.affairs_id = data.affairs_id;
                            param.user_uuid = data.user_uuid;
                            param.signedData = signData;
                            param.company = StringUtils.getText(etUnit);
                            param.position = StringUtils.getText(etJob);
                            param.remark = StringUtils.getText(etRemark);
                            ApiManage.getInstance().signOnWithSeal(param, signActivityListener);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ItsmeToast.showWarning(context, msg);
                        }
                    });
        }

        @Override
        public void onFailure(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            dismissLoading();
        }
    };

    private RxResultListener<String> signActivityListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            // Success clears loading, posts an EventMessage with code 21 on the event bus, and
            // closes the screen.
            dismissLoading();
            ItsmeToast.showWarning(context, "签到成功");
            EventBusManager.post(new EventMessage<>(21));
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            dismissLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the same listener instances handed to ApiManage, whether or not each one's
        // request was ever started.
        detailListener.cancel();
        signOnListener.cancel();
        signActivityListener.cancel();
    }
}
