/*
 * Shows one visitor registration table and lets the user edit it, stop it or restore it. On load,
 * loadVisitorDetail requests the table by visitorId, and visitDetailListener stores the reply in
 * visitInfo before bindVisitor fills the views. Unless record is set, bindVisitor also reveals the
 * action buttons. The right button starts a chain after confirmation: checkCertAndStopOrRecover
 * checks the certificate and sends the status change, createActiveListener hands the returned
 * entity to signActivity, and stopRecoverListener flips the local status and posts event 29. The
 * activity subscribes to code 29 itself and reloads the table, so the screen refreshes after its
 * own change and after any other post of that code.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.StopOrRecoverVisitParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorIdParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/VisitorDetailActivity")
public class VisitorDetailActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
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
    @BindView(R.id.iv_visitor_invalid)
    ImageView ivVisitorInvalid;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    private DialogInfo dialogInfo;
    /**
     * Kept as a field so the anonymous listeners below can pass the activity to toasts, dialogs
     * and signing.
     */
    private Context context = this;
    /**
     * Set in loadData; the certificate check and signing read userUuid, entpriseId and
     * identityType from it, so both need loadData to have run first.
     */
    private User user;
    @Autowired
    String visitorId;
    /**
     * Defaults to false, so the action buttons can appear when the caller does not pass the extra.
     */
    @Autowired
    boolean record = false;
    /**
     * Stays null until the first successful detail reply; the click handlers and
     * stopRecoverListener dereference it.
     */
    private CreateVisitOneParam visitInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_detail;
    }

    @Override
    protected void initView() {
        // Registered before the first load so event 29 triggers a reload; onDestroy unregisters
        // it.
        EventBusManager.register(this);
        // Fills visitorId and record from the intent extras; loadVisitorDetail sends visitorId in the
        // request.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.visitor_detail);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The retry button belongs to the network state that the failure callbacks show, and it
        // repeats the same request.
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
        // The reply goes to visitDetailListener, which rebinds the whole screen each time, so
        // repeated loads are harmless.
        VisitorIdParam param = new VisitorIdParam();
        param.visit_table_id = visitorId;
        ApiManage.getInstance().getVisitTableDetails(param, visitDetailListener);
    }

    /**
     * Fills the views from one table reply. user_type must be non-null because equals is called on
     * it, while the other flags use "1".equals, so a null flag counts as off.
     */
    private void bindVisitor(CreateVisitOneParam param) {
        tvVisitorName.setText(param.visit_table_name);
        // For user_type "2" the enterprise name follows the person, e.g. user_true_name "Li" and
        // enterprise_name "Acme" show "Li Acme".
        if (param.user_type.equals("2")) {
            tvCreateName.setText(param.user_true_name + " " + param.enterprise_name);
        } else {
            tvCreateName.setText(param.user_true_name);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the name's layout does not shift.
        ivSureName.setVisibility("1".equals(param.real_name_flag) ? View.VISIBLE : View.INVISIBLE);
        tvCreateTime.setText(String.format("创建时间  %s", param.create_time));
        // effective_flag "1" shows a fixed long-term label in place of end_time.
        tvValidity.setText(String.format("有效期：%s", "1".equals(param.effective_flag) ? "长期" : param.end_time));
        tvDetail.setText(param.visit_table_description);

        // Buttons are only ever made visible here, never hidden. Status "1" offers stop and status
        // "2" offers restore, following the 1 valid / 2 stopped comment below. Status "3" shows
        // the invalid marker, and any other status changes nothing.
        if (!record) {
            switch (param.visit_table_status) {
                case "1":
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("停用");
                    break;
                case "2":
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("恢复");
                    break;
                case "3":
                    ivVisitorInvalid.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // All four rows are hidden first so a reload whose flags turned off leaves no stale rows.
        // The title reappears if any one flag is "1", e.g. company_flag "0" and job_flag "1" shows
        // the title and the job only.
        tvInfoTitle.setVisibility(View.GONE);
        tvCompany.setVisibility(View.GONE);
        tvJob.setVisibility(View.GONE);
        tvRemark.setVisibility(View.GONE);

        if ("1".equals(param.company_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(param.company_name);
        }
        if ("1".equals(param.job_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvJob.setVisibility(View.VISIBLE);
            tvJob.setText(param.job_name);
        }
        if ("1".equals(param.remarks_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(param.remarks_name);
        }
    }

    /**
     * 监听
     */
    private RxResultListener<CreateVisitOneParam> visitDetailListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam param) {
            // visitInfo is replaced before binding so later clicks act on the latest reply.
            hideStateView();
            dismissLoading();
            visitInfo = param;
            bindVisitor(param);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Switches to the network state whose retry button reloads the detail.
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

    /**
     * Receives the reply to the stop/restore request. On success it leaves the loading indicator
     * up, because signing follows with the returned hash; only the failure paths dismiss it.
     */
    private RxResultListener<CreateActiveEntity> createActiveListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity entity) {
            signActivity(entity);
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

    /**
     * 1检测证书
     */
    private void checkCertAndStopOrRecover() {
        // The loading indicator stays up through the certificate check; onCheckComplete and
        // onCheckError dismiss it.
        showLoading(false);

        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                //2. 创建事件
                dialogInfo = new DialogInfo("1".equals(visitInfo.visit_table_status) ? "正在停用" : "正在恢复", visitInfo.visit_table_name);

                StopOrRecoverVisitParam param = new StopOrRecoverVisitParam();
                param.visit_table_id = visitorId;
                param.user_uuid = user.userUuid;
                // Enterprise users send type "2" with their enterprise_id; everyone else sends
                // type "1" without one.
                if (UserManager.getInstance().isEnterpriseUser()) {
                    param.user_type = "2";
                    param.enterprise_id = user.entpriseId;
                } else {
                    param.user_type = "1";
                }
                //状态 1有效 2停用
                param.visit_table_status = "1".equals(visitInfo.visit_table_status) ? "2" : "1";
                ApiManage.getInstance().stopOrRecoverVisitTable(param, createActiveListener);
            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String message) {
                dismissLoading();
                ItsmeToast.showWarning(context, message);
            }
        });
    }

    /**
     * 2签章
     */
    private void signActivity(CreateActiveEntity entity) {
        // Signs entity.hash for the current user and shares the activity's loading dialog and
        // dialogInfo with the signing flow.
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
            @Override
            public void onSuccess(String signedData) {
                // The signature is then submitted with the entity's affairs_id and user_uuid, and
                // its result goes to stopRecoverListener.
                showLoading();
                SignActivityInfoParam param = new SignActivityInfoParam();
                param.signedData = signedData;
                param.affairs_id = entity.affairs_id;
                param.user_uuid = entity.user_uuid;
                ApiManage.getInstance().stopOrRecoverVisitTableSign(param, stopRecoverListener);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show2(context, message);
            }
        });
    }

    private RxResultListener<Object> stopRecoverListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            // On success the status is flipped locally and the button relabelled, so a second tap
            // requests the reverse change without waiting for the reload.
            dismissLoading();
            if ("1".equals(visitInfo.visit_table_status)) {
                ItsmeToast.showWarning(context, "停用登记表成功");
                visitInfo.visit_table_status = "2";
                tvRight.setText("恢复");
            } else {
                ItsmeToast.showWarning(context, "恢复登记表成功");
                visitInfo.visit_table_status = "1";
                tvRight.setText("停用");
            }
            // Code 29 is also received by evenBusMessage in this activity, which reloads the
            // detail from the server.
            EventBusManager.post(new EventMessage<>(29));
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling all three listeners stops late replies from touching this activity after it
        // is destroyed.
        visitDetailListener.cancel();
        createActiveListener.cancel();
        stopRecoverListener.cancel();

        EventBusManager.unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_left:
                // Copies user_list into assigned_user_list on the shared visitInfo object, then
                // opens the create screen in mode 1 with the table as "param".
                visitInfo.assigned_user_list = visitInfo.user_list;
                ARouter.getInstance().build("/itsme/CreateVisitorActivity").withInt("type", 1).withSerializable("param", visitInfo).navigation();

                break;
            case R.id.tv_right:
                // The question asked depends on the current status; only onSure continues to the
                // certificate check, and cancel does nothing.
                CommonDialog dialog = new CommonDialog(context)
                        .setTopText("温馨提示")
                        .setTitle("1".equals(visitInfo.visit_table_status) ? "是否确认停用登记表？" : "是否确认恢复登记表？")
                        .setCancelText("取消")
                        .setSureText("确定");
                dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onSure() {
                        checkCertAndStopOrRecover();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 修改成功后的返回
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        // Only code 29 is handled, and any other code is ignored.
        switch (message.getCode()) {
            case 29:
                loadVisitorDetail();
                break;
        }
    }
}
