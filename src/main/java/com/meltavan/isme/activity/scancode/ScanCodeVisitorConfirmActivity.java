/*
 * Lets the signed-in user check in to a visit table and sign that check-in. loadData fetches the
 * table details, and showVisitInfo fills the screen and shows the unit, job and remark inputs only
 * when the server flags them. Confirm runs a strict chain: validate the shown inputs, check the
 * certificate, submit the check-in, sign the hash it returns, then post the signed data, where
 * each step starts from the previous step's success callback. The loading dialog stays up across
 * the chain and is dismissed on failures. Fields shared between steps are user, visitInfo and
 * checkInEntity.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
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
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.VisitorCheckInEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInSignParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorHistoryParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/ScanCodeVisitorConfirmActivity")
public class ScanCodeVisitorConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.iv_sure_name)
    ImageView ivSureName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Set in loadData before any request; every later step reads the uuid, enterprise id, identity
     * type and contact fields from it.
     */
    private User user;

    // 参数
    @Autowired
    String visitTableId;

    /**
     * Holds the activity itself so the anonymous listeners can show toasts without qualifying
     * this.
     */
    private Context context = this;
    /**
     * Saved when the details load; startSigning later takes the visit table name from it for the
     * signing dialog.
     */
    private CreateVisitOneParam visitInfo;
    /**
     * This flag and the next two stay false until the details arrive. After that they control row
     * visibility, the confirm button's enabled state and the checks in onClick.
     */
    private boolean companyRequired;
    private boolean jobRequired;
    private boolean remarksRequired;
    /**
     * The check-in response supplies the hash to sign and the affairs_id that ties the signature
     * to this check-in.
     */
    private VisitorCheckInEntity checkInEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_visitor_confirm;
    }

    @Override
    protected void initView() {
        // Fills visitTableId from the launching intent. loadVisitorDetail sends it to the server.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.visitor_confirm));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The state view's retry button shows the loading dialog again and repeats the same
        // details request.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadVisitorDetail();
            }
        });
        showLoading();
        loadVisitorDetail();
    }

    private void loadVisitorDetail() {
        VisitorHistoryParam param = new VisitorHistoryParam();
        param.visit_table_id = visitTableId;
        // user must already be set, which is why loadData reads it before the first call.
        param.user_uuid = user.getUserUuid();
        ApiManage.getInstance().getVisitTableDetailsWithHistory(param, visitHistoryListener);
    }

    private void showVisitInfo(CreateVisitOneParam param) {
        tvVisitorName.setText(param.visit_table_name);
        // For user_type "2" the creator line becomes the true name, a space and the enterprise
        // name, for example "<name> <enterprise>"; any other type shows the name alone.
        if (param.user_type.equals("2")) {
            tvCreateName.setText(param.user_true_name + " " + param.enterprise_name);
        } else {
            tvCreateName.setText(param.user_true_name);
        }
        // The real-name badge shows only when real_name_flag is exactly "1". INVISIBLE keeps the
        // badge's space, so the row layout does not shift.
        ivSureName.setVisibility(String.valueOf(1).equals(param.real_name_flag) ? View.VISIBLE : View.INVISIBLE);
        tvCreateTime.setText(String.format("创建时间  %s", param.create_time));
        // When effective_flag is "1", a fixed long-term label replaces end_time in the validity
        // text.
        tvValidity.setText(String.format("有效期：%s", "1".equals(param.effective_flag) ? "长期" : param.end_time));
        tvDetail.setText(param.visit_table_description);
        // Each flag is true only for the exact string "1"; null or any other value hides the row
        // and skips its validation.
        companyRequired = "1".equals(param.company_flag);
        jobRequired = "1".equals(param.job_flag);
        remarksRequired = "1".equals(param.remarks_flag);
        // GONE removes a hidden row from the layout entirely instead of leaving a blank gap.
        llUnit.setVisibility(companyRequired ? View.VISIBLE : View.GONE);
        llJob.setVisibility(jobRequired ? View.VISIBLE : View.GONE);
        llRemark.setVisibility(remarksRequired ? View.VISIBLE : View.GONE);
        if (companyRequired) {
            tvUnit.setText(param.company_name);
            // Both the label and the hint come from the server's custom name, so the toast in
            // onClick names the same label the user sees.
            etUnit.setHint("请输入" + param.company_name + "信息");
            // Every edit re-evaluates whether confirm can be enabled.
            etUnit.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onFieldChanged();
                }
            });
            // The saved company value is prefilled only when the label equals the built-in default
            // label literal; a custom label starts empty.
            if ("单位".equals(param.company_name)) etUnit.setText(param.company);
        }
        if (jobRequired) {
            tvJob.setText(param.job_name);
            etJob.setHint("请输入" + param.job_name);
            etJob.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onFieldChanged();
                }
            });
            // The same prefill rule applies to the job field with its own default label.
            if ("职务".equals(param.job_name)) etJob.setText(param.job);
        }
        if (remarksRequired) {
            tvRemark.setText(param.remarks_name);
            etRemark.setHint("请输入" + param.remarks_name);
            etRemark.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onFieldChanged();
                }
            });
        }
    }

    /**
     * Each input counts as satisfied when it is not required or is non-empty, and confirm is
     * enabled only when all three are satisfied. For example, with company required but empty and
     * job not required, unitOk is false, so confirm is disabled. This runs only on text changes,
     * so the button keeps its layout state until the first edit.
     */
    private void onFieldChanged() {
        boolean unitOk = !companyRequired || !StringUtils.isEmpty(etUnit);
        boolean jobOk = !jobRequired || !StringUtils.isEmpty(etJob);
        boolean remarkOk = !remarksRequired || !StringUtils.isEmpty(etRemark);
        tvConfirm.setEnabled(unitOk && jobOk && remarkOk);
    }

    /**
     * Without details there is nothing to confirm, so both failure paths warn and close the screen
     * rather than leaving it blank.
     */
    private RxResultListener<CreateVisitOneParam> visitHistoryListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onFailure(String resultCode, String resultMessage) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultMessage);
            finish();
        }

        @Override
        public void onSuccess(String resultCode, String resultMessage, CreateVisitOneParam response) {
            // visitInfo is stored before the views are filled so that startSigning can rely on it
            // later.
            visitInfo = response;
            hideStateView();
            dismissLoading();
            showVisitInfo(response);
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
            finish();
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        // Back and cancel both just close the screen. Confirm checks unit, job and remark in that
        // order, and only the first missing one is reported with its label before returning.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                if (companyRequired && StringUtils.isEmpty(etUnit)) {
                    ToastUtil.show2(context, "请填写" + tvUnit.getText().toString());
                    return;
                }
                if (jobRequired && StringUtils.isEmpty(etJob)) {
                    ToastUtil.show2(context, "请填写" + tvJob.getText().toString());
                    return;
                }
                if (remarksRequired && StringUtils.isEmpty(etRemark)) {
                    ToastUtil.show2(context, "请填写" + tvRemark.getText().toString());
                    return;
                }
                verifyCertificate();
                break;
            default:
        }
    }

    /**
     * The loading dialog opened here is not dismissed on the pass path, so it stays up through
     * check-in and signing. A pass leads to submitCheckIn, while complete and error both dismiss
     * it.
     */
    private void verifyCertificate() {
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        submitCheckIn();
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String errorMessage) {
                        dismissLoading();
                        ItsmeToast.showWarning(context, errorMessage);
                    }
                }
        );
    }

    /**
     * The text of all three inputs is sent, whether or not their rows are shown.
     */
    private void submitCheckIn() {
        VisitorCheckInParam param = new VisitorCheckInParam();
        param.phone_number = user.phoneNumber;
        param.true_name = user.fullName;
        param.user_uuid = user.userUuid;
        param.visit_table_id = visitTableId;
        param.company = StringUtils.getText(etUnit);
        param.job = StringUtils.getText(etJob);
        param.remarks = StringUtils.getText(etRemark);
        ApiManage.getInstance().checkIn(param, checkInListener);
    }

    /**
     * Success does not dismiss the loading dialog, because signing continues under it.
     */
    private RxResultListener<VisitorCheckInEntity> checkInListener = new RxResultListener<VisitorCheckInEntity>() {
        @Override
        public void onFailure(String resultCode, String resultMessage) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultMessage);
        }

        @Override
        public void onSuccess(String resultCode, String resultMessage, VisitorCheckInEntity response) {
            checkInEntity = response;
            startSigning();
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    private void startSigning() {
        // A successful call with no body counts as a failure: the dialog closes and a warning is
        // shown.
        if (checkInEntity == null) {
            dismissLoading();
            ItsmeToast.showWarning(context, "获取登记表信息失败");
            return;
        }
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.confirm_now), visitInfo.visit_table_name);
        // The real-name flag and hash come from the check-in response and the identity comes from
        // user. The shared loadingDialog is passed along, and on success the signed data goes
        // straight to submitSignedData.
        CommonSignUtils.dispatchSign(context, checkInEntity.real_name_flag, user.userUuid,
                user.entpriseId, user.identityType, checkInEntity.hash, 0, loadingDialog, dialogInfo,
                new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signedData) {
                        submitSignedData(signedData);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ToastUtil.show2(context, errorMessage);
                    }
                }
        );
    }

    /**
     * affairs_id links the signature to the check-in record created in the previous step.
     */
    private void submitSignedData(String signedData) {
        VisitorCheckInSignParam param = new VisitorCheckInSignParam();
        param.user_uuid = user.userUuid;
        param.affairs_id = checkInEntity.affairs_id;
        param.signedData = signedData;
        ApiManage.getInstance().checkInSign(param, signListener);
    }

    private RxResultListener<String> signListener = new RxResultListener<String>() {
        @Override
        public void onFailure(String resultCode, String resultMessage) {
            dismissLoading();
            ItsmeToast.showWarning(context, resultMessage);
        }

        @Override
        public void onSuccess(String resultCode, String resultMessage, String response) {
            // Posts an event carrying code 21 to the event bus for other subscribers, then shows
            // the success toast and closes the screen.
            EventBusManager.post(new EventMessage<>(21));
            ItsmeToast.show(context, R.drawable.ic_toast_success, getString(R.string.visitor_check_in_success));
            finish();
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three request listeners, whichever step of the chain is still in flight.
        visitHistoryListener.cancel();
        checkInListener.cancel();
        signListener.cancel();
    }
}
