/*
 * Shows the check-in records of one visitor table, lets the user narrow them to a time range, and
 * exports the filtered records as a signed PDF. After ARouter injects the table id and name,
 * loadData builds the adapter and sends the first list request. That request's listener fills the
 * list or shows an empty or network state. The range popup holds its picks in startDate and
 * endDate and copies them into checkInStartTime and checkInStopTime only once checkTimeRange
 * accepts them; both the list request and the export read those two strings. Export is a chain:
 * one request returns a hash, CommonSignUtils signs it, a second request returns the PDF body, and
 * saveAndOpenPdf writes that body to a file and opens it.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportCheckInTableParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckListParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.LookVisitorAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

@Route(path = "/itsme/LookVisitorActivity")
public class LookVisitorActivity extends BaseActivity {

    /**
     * The activity itself, used by the anonymous listeners below for toasts, dialogs and
     * inflation.
     */
    private Context context = this;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_export)
    TextView tvExport;
    @BindView(R.id.title_top_view)
    RelativeLayout rlTitleTop;
    private LookVisitorAdapter adapter;
    /**
     * Filled from the intent extra of the same name by the ARouter inject call in initView; it is
     * the table id for every request and the detail page, and part of the PDF file name.
     */
    @Autowired
    String visitorId;
    /**
     * Injected the same way; it is used only as the export dialog's text.
     */
    @Autowired
    String visitorTableName;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    /**
     * Handles every list load, from first load, retry, reset and confirmed range alike. Each
     * success replaces the adapter's rows rather than appending, so the latest filter alone
     * decides what is shown.
     */
    private RxResultListener<CreateVisitOneParam> visitorListListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam bean) {
            dismissLoading();
            // A null body ends the loading indicator but leaves the state view and the current
            // rows as they were.
            if (bean == null) return;
            hideStateView();
            tvVisitorName.setText(bean.visit_table_name);
            adapter.setData(bean.user_list);
            // Checked after setData, so an empty result from a filtered query also shows the empty
            // state, with its own retry that reloads with the same bounds.
            if (adapter.getData().size() == 0) {
                showEmpty(getString(R.string.not_visitor_record), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        loadCheckInList();
                    }
                });
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            // The network state is shown only when nothing is listed, so rows from an earlier
            // successful load stay visible after a later failure.
            if (adapter.getData().size() == 0) showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            if (adapter.getData().size() == 0) showNetworkState();
        }
    };
    /**
     * Set in loadData; the export path reads its uuid, enterprise id and identity type, so an
     * export needs loadData to have run first.
     */
    private User user;
    /**
     * First step of the export: the server answers the export request with an entity whose hash is
     * signed locally, and whose affairs_id, p7Data and user_uuid are passed on to the signed
     * request.
     */
    private RxResultListener<CreateActiveEntity> exportListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity entity) {
            // loadingDialog and the dialogInfo built in exportCheckInTable go to the signing
            // helper together with the hash.
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                @Override
                public void onSuccess(String signedData) {
                    showLoading();
                    SignActivityInfoParam param = new SignActivityInfoParam();
                    param.affairs_id = entity.affairs_id;
                    param.p7Data = entity.p7Data;
                    param.user_uuid = entity.user_uuid;
                    // Non-enterprise users leave enterprise_id at the param's default here,
                    // whereas exportCheckInTable sends an empty string.
                    if (UserManager.getInstance().isEnterpriseUser())
                        param.enterprise_id = user.entpriseId;
                    param.user_type = user.identityType;
                    param.signedData = signedData;
                    // The reply goes to pdfListener, which carries the chain on to saving the
                    // file.
                    ApiManage.getInstance().exportCheckInTableWithSign(param, pdfListener);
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
    private DialogInfo dialogInfo;
    /**
     * Response body from the signed export, held between pdfListener and the background thread in
     * saveAndOpenPdf, which passes it to FileUtil.saveFile.
     */
    private String pdfData;
    /**
     * Last network step of the export. Success does not dismiss loading; saveAndOpenPdf does that
     * once the file is written.
     */
    private RxResultListener<String> pdfListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String bean) {
            pdfData = bean;
            saveAndOpenPdf();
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
    private PopupWindow popupWindow;
    /**
     * Filter bounds as formatted strings sent with each request; null means no bound. They are
     * set from startDate and endDate, which are used for validation, when the range is confirmed.
     */
    private String checkInStartTime;
    private String checkInStopTime;
    /**
     * Inflated once in initListener and put into each new PopupWindow, so the edit fields keep
     * their text between openings.
     */
    private View dateSelectView;
    private XEditText startTimeEdit;
    private XEditText endTimeEdit;
    /**
     * Raw picks from the wheel dialogs; they are null until chosen or after a reset, and
     * checkTimeRange refuses to apply a range while either is null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Shared by the four clickable views in the date popup; the view id chooses the action.
     */
    private View.OnClickListener dateSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_end_time:
                    showEndTimePicker();
                    break;
                case R.id.ll_start_time:
                    showStartTimePicker();
                    break;
                // Reset drops both bounds in every form and reloads the whole list at once,
                // without first showing loading.
                case R.id.tv_reset:
                    popupWindow.dismiss();
                    startTimeEdit.setText("");
                    endTimeEdit.setText("");
                    checkInStartTime = null;
                    checkInStopTime = null;
                    startDate = null;
                    endDate = null;
                    loadCheckInList();
                    break;
                case R.id.tv_sure:
                    // Confirm applies the range only when validation passes; otherwise the popup
                    // stays open with a warning.
                    checkTimeRange();
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_visitor;
    }

    @Override
    protected void initView() {
        // Fills visitorId and visitorTableName from the intent; loadCheckInList, export and the
        // detail link all read visitorId.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.look_visitor);
        hideStateView();
        // Pull to refresh and load more are off; the whole list comes from a single request, and
        // reloads come from retry or the date popup.
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableAutoLoadmore(false);
        // Inflated with a null parent because the view is later set as a PopupWindow's content,
        // not added to this layout.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateSelectView = layoutInflater.inflate(R.layout.check_in_date_select, null);
        startTimeEdit = (XEditText) dateSelectView.findViewById(R.id.et_start_time);
        endTimeEdit = (XEditText) dateSelectView.findViewById(R.id.et_end_time);
        dateSelectView.findViewById(R.id.ll_start_time).setOnClickListener(dateSelectClickListener);
        dateSelectView.findViewById(R.id.ll_end_time).setOnClickListener(dateSelectClickListener);
        dateSelectView.findViewById(R.id.tv_reset).setOnClickListener(dateSelectClickListener);
        dateSelectView.findViewById(R.id.tv_sure).setOnClickListener(dateSelectClickListener);
    }

    @Override
    protected void loadData() {
        // The current user is read once per loadData, so export uses the user that was current at
        // that time.
        user = UserManager.getInstance().getCurrentUser();
        ArrayList<VisitorContactEntity> list = new ArrayList<>();
        // The adapter starts empty and must exist before loadCheckInList, because the list
        // listener reads and writes it.
        adapter = new LookVisitorAdapter(context, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);

        // Retry from the network or error state reloads with whatever bounds are currently
        // applied.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadCheckInList();
            }
        });
        showLoading();
        loadCheckInList();
    }

    /**
     * Sends the applied bounds exactly as they are, null when unset; callers decide whether to
     * show loading first.
     */
    private void loadCheckInList() {
        VisitorCheckListParam param = new VisitorCheckListParam();
        param.visit_table_id = visitorId;
        param.check_in_time_start = checkInStartTime;
        param.check_in_time_stop = checkInStopTime;
        ApiManage.getInstance().getVisitTableDetailsWithCheckIn(param, visitorListListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three listeners are cancelled here, including those of an export still in progress.
        visitorListListener.cancel();
        exportListener.cancel();
        pdfListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_date, R.id.tv_export, R.id.ll_visitor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                showDateSelectPopup();
                break;
            case R.id.tv_export:
                exportCheckInTable();
                break;
            case R.id.ll_visitor:
                // Opens the detail page for the same visitor table, passing the id under the same
                // "visitorId" key.
                ARouter.getInstance().build("/itsme/VisitorDetailActivity").withString("visitorId", visitorId).navigation();
                break;
        }
    }

    /**
     * Starts the export chain with the same table id and applied bounds as the list, so the export
     * covers the same filter as the visible rows.
     */
    private void exportCheckInTable() {
        showLoading(false);
        ExportCheckInTableParam param = new ExportCheckInTableParam();
        param.user_uuid = user.userUuid;
        param.user_type = user.identityType;
        param.check_in_time_start = checkInStartTime;
        param.check_in_time_stop = checkInStopTime;
        param.visit_table_id = visitorId;
        if (UserManager.getInstance().isEnterpriseUser())
            param.enterprise_id = user.entpriseId;
        else param.enterprise_id = "";
        // Built before the request because exportListener passes this object to the signing helper
        // when the hash arrives.
        dialogInfo = new DialogInfo("正在导出登记表", visitorTableName);
        ApiManage.getInstance().exportCheckInTable(param, exportListener);
    }

    private void saveAndOpenPdf() {
        // Write the file off the UI thread, then open it on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name comes from the table id plus a fixed suffix; for example, id "42" gives
                // "42登记表.pdf", so every export of one table uses the same name.
                String pdfName = visitorId + "登记表.pdf";
                FileUtil.saveFile(CommonUtil.getExternalPdfDir(), pdfName, pdfData);

                // The toast and the navigation to the viewer touch the UI, so they are posted back
                // to the main thread once the write has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ItsmeToast.showWarning(context, "导出登记表成功,保存路径为：" + CommonUtil.getRelativePdfDir());
                        // The File path is rebuilt from the same directory and name that were
                        // passed to saveFile, so the viewer opens the file just written.
                        ARouter.getInstance().build("/itsme/PdfShowActivity").withSerializable("pdfFile", new File(CommonUtil.getExternalPdfDir() + File.separator + pdfName)).withString("title", getString(R.string.visitor_check_in_table)).navigation();
                    }
                });
            }
        }).start();
    }

    private void showDateSelectPopup() {
        // A new window wraps the shared dateSelectView on each opening; it is focusable so its
        // controls receive input, and touches outside it do not dismiss it.
        popupWindow = new PopupWindow(dateSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Anchored under the title bar at zero offset.
        PopupWindowUtil.showBelowView(popupWindow, rlTitleTop, 0, 0);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its warning and stops. For example,
     * a start of 10:00 with an end of 09:00 fails the third check. Equal start and end pass,
     * because after() is strict. An end 30 seconds ahead of now passes, because the limit is now
     * plus 60000 ms.
     */
    private void checkTimeRange() {
        if (startDate == null) {
            ItsmeToast.showWarning(context, "请选择起始时间");
        } else if (endDate == null) {
            ItsmeToast.showWarning(context, "请选择截止时间");
        } else if (startDate.after(endDate)) {
            ItsmeToast.showWarning(context, "起始时间不能晚于截止时间");
        } else if (endDate.after(new Date(System.currentTimeMillis() + 60000L))) {
            // one minute of tolerance past the current time
            ItsmeToast.showWarning(context, "截止时间不能晚于当前时间");
        } else {
            // Both bounds use the same pattern the pickers show in the edit fields, and are
            // written only after every check has passed.
            checkInStartTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, startDate.getTime());
            checkInStopTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, endDate.getTime());
            // The popup closes before the reload, so the loading state is shown over the list.
            popupWindow.dismiss();
            showLoading();
            loadCheckInList();
        }
    }

    private void showEndTimePicker() {
        final DateTimeWheelDialog timeWheelDialog = new DateTimeWheelDialog(context);
        timeWheelDialog.show();
        timeWheelDialog.configShowUI(2);
        timeWheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        timeWheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                // Same one minute of tolerance as in checkTimeRange, so a time picked at the
                // current minute is still accepted a few seconds later.
                if (date.after(new Date(System.currentTimeMillis() + 60000L))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                } else {
                    endDate = date;
                    // Kept as a Date for range checks; the request string is set on confirm.
                    endTimeEdit.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                    return false;
                }
            }
        });

        timeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        // Reopens at the previous pick when there is one, otherwise at the current time.
        timeWheelDialog.setSelectedDate(endDate == null ? new Date() : endDate);
    }


    /**
     * Mirrors showEndTimePicker for the start bound; only the future limit is checked here, and
     * ordering against the end is left to checkTimeRange.
     */
    private void showStartTimePicker() {
        final DateTimeWheelDialog timeWheelDialog = new DateTimeWheelDialog(context);
        timeWheelDialog.show();
        timeWheelDialog.configShowUI(2);
        timeWheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        timeWheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                if (date.after(new Date(System.currentTimeMillis() + 60000L))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                } else {
                    startDate = date;
                    // Kept as a Date for range checks; the request string is set on confirm.
                    startTimeEdit.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                    return false;
                }
            }
        });

        timeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        timeWheelDialog.setSelectedDate(startDate == null ? new Date() : startDate);
    }
}
