/*
 * Shows who has signed in to one activity and, when allowed, exports the sign-in sheet as a signed
 * PDF. The list is first drawn from the createActiveOneParam passed in the intent. Each
 * pull-to-refresh reloads it from the server through loadActivityDetail and activeInfoListener.
 * Export is a chain: exportSignTable requests a hash, and signHashListener has it signed with the
 * user's certificate and submits the signature. signSubmitListener then receives the PDF content,
 * which savePdfAndOpen writes to disk and opens. The user, dialogInfo and pdfContent fields carry
 * state along this path.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityIdParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportSignersForActiveParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.WorkSignListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/WorkSignListActivity")
public class WorkSignListActivity extends BaseActivity {
    /**
     * Read from the intent; it only controls whether the export button is visible.
     */
    @Autowired
    boolean canExport;
    @Autowired
    String activityId;
    /**
     * Comes from the intent extra and is replaced by each successful refresh. showSignedContacts and
     * the export read it without a null check, so it must be present.
     */
    @Autowired
    CreateActiveOneParam createActiveOneParam;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private WorkSignListAdapter adapter;

    /**
     * Current user, set in loadData; its UUID, enterprise ID and identity type are read by the
     * export and signing steps, so those must follow loadData.
     */
    private User user;
    /**
     * Built by exportSignTable before the hash request and passed to the certificate signing call.
     */
    private DialogInfo dialogInfo;
    /**
     * Picks the PDF viewer title in savePdfAndOpen; signSubmitListener sets it to false just
     * before saving, so an export opens with the active_sign_table string.
     */
    private boolean isSignList;
    /**
     * PDF content from the submit response, held until the background save in savePdfAndOpen
     * writes it.
     */
    private String pdfContent;

    private Context context = this;

    /**
     * Handles the refresh request. On success it ends the refresh as successful and redraws from
     * the new data. On failure or error it ends the refresh as failed, shows the network state
     * view and toasts the message.
     */
    private RxResultListener<CreateActiveOneParam> activeInfoListener = new RxResultListener<CreateActiveOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveOneParam entity) {
            hideStateView();
            dismissLoading();

            srlContent.finishRefresh(true);
            // Must be assigned before showSignedContacts, which reads this field rather than the
            // parameter.
            createActiveOneParam = entity;
            showSignedContacts();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();

            srlContent.finishRefresh(false);
            showNetworkState();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();

            srlContent.finishRefresh(false);
            showNetworkState();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Second export step: receives the hash for the sign-in sheet and has it signed with the
     * current user's certificate through CommonSignUtils. The signature is submitted to
     * exportActiveSigners2 together with the affairs ID, p7Data and user UUID from the same
     * response, and the result goes to signSubmitListener. A certificate failure only shows a
     * toast.
     */
    private RxResultListener<CreateActiveEntity> signHashListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, final CreateActiveEntity entity) {
            //调用证书
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, entity.hash,
                    0, loadingDialog, dialogInfo,
                    new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signData) {
                            showLoading();
                            SignActivityInfoParam param = new SignActivityInfoParam();
                            param.affairs_id = entity.affairs_id;
                            param.p7Data = entity.p7Data;
                            param.user_uuid = entity.user_uuid;
                            //如果是集团用户
                            if (UserManager.getInstance().isEnterpriseUser()) {
                                // For non-enterprise users enterprise_id is left unset here,
                                // whereas exportSignTable sends an empty string.
                                param.enterprise_id = user.entpriseId;
                            }
                            param.signedData = signData;
                            ApiManage.getInstance().exportActiveSigners2(param, signSubmitListener);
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

    /**
     * Final export step: stores the returned PDF content and hands off to savePdfAndOpen.
     */
    private RxResultListener<String> signSubmitListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String entity) {
            dismissLoading();
            isSignList = false;
            pdfContent = entity;
            savePdfAndOpen();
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
    protected int getLayoutId() {
        return R.layout.activity_work_sign_list;
    }

    @Override
    protected void initParam() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("签到列表");
        // The export button appears only when the intent allowed it; load-more is turned off
        // below, but pull-to-refresh stays enabled.
        tvMore.setVisibility(canExport ? View.VISIBLE : View.GONE);
        tvMore.setText("导出签到表");
        hideStateView();
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableAutoLoadmore(false);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        adapter = new WorkSignListAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // Each pull-to-refresh reloads the activity detail; the first draw just below uses the
        // intent's data without a request.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadActivityDetail();
            }
        });
        showSignedContacts();
    }

    private void loadActivityDetail() {
        ActivityIdParam param = new ActivityIdParam();
        param.activity_id = activityId;
        // Uses the UUID of the current user at refresh time, not the user field cached in
        // loadData.
        param.user_uuid = UserManager.getInstance().getCurrentUuid();
        ApiManage.getInstance().checkActivityDetail(param, activeInfoListener);
    }

    // Shows only contacts who have signed in, with masked phone numbers
    private void showSignedContacts() {
        // A new list is built on each call, so entries without a sign-in time are dropped rather
        // than shown; a null user_list yields an empty list.
        List<ActiveContactEntity> targetList = new ArrayList<>();
        if (createActiveOneParam.user_list != null) {
            for (ActiveContactEntity activeContactEntity : createActiveOneParam.user_list) {
                if (!StringUtils.isEmpty(activeContactEntity.signInTime)) {
                    // Only numbers longer than ten characters are masked, e.g. 13812345678 becomes
                    // 138****5678. The entity is changed in place, and masking the same entry
                    // again leaves it unchanged because the same four positions are overwritten.
                    if (!StringUtils.isEmpty(activeContactEntity.phoneNumber) && activeContactEntity.phoneNumber.length() > 10) {
                        StringBuilder stringBuilder = new StringBuilder(activeContactEntity.phoneNumber);
                        stringBuilder.replace(3, 7, "****");
                        activeContactEntity.phoneNumber = stringBuilder.toString();
                    }
                    targetList.add(activeContactEntity);
                }
            }
        }
        adapter.setData(targetList);
    }

    /**
     * First export step, run when the export button is clicked.
     */
    private void exportSignTable() {
        showLoading(false);
        //执行提交操作
        ExportSignersForActiveParam param = new ExportSignersForActiveParam();
        param.user_uuid = user.userUuid;
        param.activity_id = createActiveOneParam.activity_id;
        //如果是集团用户
        if (UserManager.getInstance().isEnterpriseUser()) {
            // Enterprise users send their enterprise ID; everyone else sends an empty string.
            param.enterprise_id = user.entpriseId;
        } else {
            param.enterprise_id = "";
        }
        // Must be set before the request, since signHashListener passes this dialog to the signing
        // call.
        dialogInfo = new DialogInfo("正在导出签到表", createActiveOneParam.activity_name);
        ApiManage.getInstance().exportActiveSigners(param, signHashListener);
    }

    private void savePdfAndOpen() {
        // The file is written on a new thread; the toast and the navigation are posted back with
        // runOnUiThread because they touch the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same name and external PDF directory are used for the save and for the File
                // passed to the viewer, so the viewer opens the file just written.
                final String fileName = createActiveOneParam.activity_name + "签到表.pdf";
                FileUtil.saveFile(CommonUtil.getExternalPdfDir(), fileName, pdfContent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ItsmeToast.showWarning(context, "导出签到表成功,保存路径为：" + CommonUtil.getRelativePdfDir());
                        String title = isSignList ? getString(R.string.active_sign_list) : getString(R.string.active_sign_table);
                        // Opens the saved PDF in the activity routed at /itsme/PdfShowActivity,
                        // passing the file and the chosen title.
                        ARouter.getInstance().build("/itsme/PdfShowActivity")
                                .withSerializable("pdfFile", new File(CommonUtil.getExternalPdfDir() + File.separator + fileName))
                                .withString("title", title)
                                .navigation();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three request listeners are cancelled when the activity is destroyed, since each of
        // their callbacks touches this activity's views or fields.
        activeInfoListener.cancel();
        signHashListener.cancel();
        signSubmitListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onClick(View view) {
        // Both bound views route here; the view ID decides between closing the screen and starting
        // the export.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                exportSignTable();
                break;
        }
    }
}
