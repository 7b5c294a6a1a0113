/*
 * Shows one activity's detail screen and lets its creator or a joined participant act on it.
 * Loading starts in loadData: enterprise users first fetch their activity permission into
 * canExport, and every outcome of that call then requests the detail. A successful detail response
 * is stored in activeParam and rendered by showActivityDetail. The more menu is built from
 * activeParam, isCreator and isJoin, and starts the cancel, export-table and export-sheet flows.
 * Each of these flows is a two-step server exchange, with a certificate signature of the returned
 * hash between the steps. Export results are saved as PDF files on a worker thread and opened in a
 * viewer route, while a Handler runnable re-requests the sign-in code every 60 seconds for dynamic
 * codes.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.UpdateErCodeEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityIdParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportSignersForActiveParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.UpdateErCodeParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：活动详情
 */
@Route(path = "/itsme/WorkDetailActivity")
public class WorkDetailActivity extends BaseActivity {
    //活动必须是创建人才可以编辑和取消、签到
    //活动未开始可以编辑取消
    //活动已开始可以签到

    /**
     * 编辑
     */
    public static final int MENU_EDIT_ACTIVE = 0;
    /**
     * 取消
     */
    public static final int MENU_CANCEL_ACTIVE = 1;

    /**
     * 导出签到表
     */
    public static final int MENU_EXPORT_SIGN_TABLE = 2;

    /**
     * 导出签到单
     */
    public static final int MENU_DOWNLOAD_SIGN_SHEET = 3;

    /**
     * 取消
     */
    public static final int MENU_CANCEL = 4;

    /**
     * 二维码定时更新时间
     */
    public static final int CODE_REFRESH_INTERVAL = 60 * 1000;
    /**
     * The activity itself, kept as a Context so the anonymous listeners, dialogs and toasts can
     * use it without qualifying this.
     */
    private Context context = this;
    /**
     * Current user, read in loadData. The creator check, the sign requests and both exports read
     * its uuid, enterprise id and identity type, so those paths rely on loadData having run first.
     */
    private User user;


    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;

    @BindView(R.id.tv_content_empty)
    TextView tvContentEmpty;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;

    @BindView(R.id.ll_join_list)
    LinearLayout llJoinList;
    @BindView(R.id.tv_join_count)
    TextView tvJoinCount;


    @BindView(R.id.ll_sign_list)
    LinearLayout llSignList;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;

    @BindView(R.id.tv_sign_text)
    TextView tvSignText;

    @BindView(R.id.ll_code_show)
    LinearLayout llCodeShow;

    @BindView(R.id.iv_code_show)
    ImageView ivCodeShow;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    /**
     * Filled from the intent by ARouter.inject in initParam. It is sent with the detail, code
     * refresh, cancel and export requests.
     */
    @Autowired
    String activityId;
    /**
     * When true, this flag hides the refresh icon, the attendee lists and the code, and shows the
     * user's own sign-in time. It also swaps the creator menu items for the sign-sheet download.
     */
    @Autowired
    boolean isJoin = false;


    /**
     * 创建活动返回信息
     */
    private CreateActiveOneParam activeParam;


    /**
     * Recreated each time the menu opens, and kept as a field so the menu click listener can
     * dismiss it.
     */
    private CommonBottomDialog bottomDialog;

    //活动权限
    private boolean isCreator;

    //导出签到表权限  true是ca证书导出签到表
    private boolean canExport = true;


    //二维码定时刷新
    private Handler handler = new Handler();
    /**
     * Posted only by showActivityDetail, for a dynamic code inside the registration window. Each
     * run asks the server for a new code through refreshErCode.
     */
    Runnable refreshCodeRunnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器

            refreshErCode();
            // Reschedules itself, so the code keeps refreshing every 60 s until the callbacks are
            // removed in onDestroy or when the detail is shown again.
            handler.postDelayed(this, CODE_REFRESH_INTERVAL);

        }
    };

    //已签到人员列表
    private ArrayList<ActiveContactEntity> signedList;

    //请求用户企业权限
    private RxResultListener<UserEnterpriseAuthEntity> enterpriseAuthListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        // The detail request is made only after this permission call ends, in every branch, so
        // canExport is settled before showActivityDetail reads it.
        @Override
        public void onSuccess(String code, String message, UserEnterpriseAuthEntity data) {
            // Replaces the default of true. A false value later hides the more button for
            // enterprise users.
            canExport = data.activity_auth;
            requestActivityDetail();
        }

        // On failure or error canExport keeps its default of true, so the detail still loads and
        // the menu is not narrowed by this check.
        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            requestActivityDetail();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            requestActivityDetail();
        }
    };


    //请求活动详情
    private RxResultListener<CreateActiveOneParam> activityDetailListener = new RxResultListener<CreateActiveOneParam>() {

        @Override
        public void onSuccess(String code, String message, CreateActiveOneParam data) {
            // Clears any network state view left by an earlier failure before rendering.
            hideStateView();
            dismissLoading();
            // Stored before rendering because showActivityDetail, checkIsCreator, the menu and the
            // export flows read activeParam rather than the argument.
            activeParam = data;
            showActivityDetail(data);
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            dismissLoading();
            // Shows the network state view, whose retry button (set up in loadData) asks for the
            // detail again.
            showNetworkState();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };


    private RxResultListener<UpdateErCodeEntity> updateErCodeListener = new RxResultListener<UpdateErCodeEntity>() {
        @Override
        public void onSuccess(String code, String message, UpdateErCodeEntity data) {
            // Only success replaces the code image. Failures and errors leave the previous code on
            // screen, and the timer keeps running.
            showErCode(data.erCode);
        }

        @Override
        public void onFailure(String error, String errorMsg) {

        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    //导出签到表
    private RxResultListener<CreateActiveEntity> exportTableListener = new RxResultListener<CreateActiveEntity>() {

        @Override
        public void onSuccess(String code, String message, CreateActiveEntity data) {
            // Second step of the table export: the hash from the first response is signed with the
            // user's certificate. The progress dialog uses the dialogInfo built in
            // exportSignTable.
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId,
                    user.identityType, data.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signedData) {

                            showLoading();

                            //请求服务器生成签到列表
                            SignActivityInfoParam param = new SignActivityInfoParam();
                            // The signature is sent back with the affairs id, p7Data and user uuid
                            // from the first response, which ties the two requests together.
                            param.affairs_id = data.affairs_id;
                            param.p7Data = data.p7Data;
                            param.user_uuid = data.user_uuid;
                            // For personal users enterprise_id is left unset here, while
                            // exportSignTable sends an empty string in the first step.
                            if (UserManager.getInstance().isEnterpriseUser()) {
                                param.enterprise_id = user.entpriseId;
                            }
                            param.signedData = signedData;
                            ApiManage.getInstance().exportActiveSigners2(param, exportTableResultListener);
                        }

                        @Override
                        public void onFailure(String error) {
                            // A signing failure ends the flow with a toast, and no server call
                            // follows.
                            ItsmeToast.showWarning(context, error);
                        }
                    });
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    private RxResultListener<String> exportTableResultListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String message, String data) {
            dismissLoading();
            // Both fields must be set before savePdfAndShow runs, because it reads them on its
            // worker thread to pick the file name, toast text and title.
            isSignSheet = false;
            pdfData = data;
            savePdfAndShow();
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    //取消活动
    private RxResultListener<CreateActiveEntity> cancelActiveListener = new RxResultListener<CreateActiveEntity>() {

        @Override
        public void onSuccess(String code, String message, CreateActiveEntity data) {
            // Cancellation also needs a signature. cancelActivity returns a hash, which is signed
            // before cancelSign is sent.
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId,
                    user.identityType, data.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signedData) {

                            showLoading();

                            //请求服务器取消活动
                            SignCancelParam param = new SignCancelParam();
                            param.affairs_id = data.affairs_id;
                            // Uses this screen's activityId, not a value taken from the signing
                            // response.
                            param.activity_id = activityId;
                            param.user_uuid = data.user_uuid;
                            if (UserManager.getInstance().isEnterpriseUser()) {
                                param.enterprise_id = user.entpriseId;
                            }
                            param.signedData = signedData;
                            ApiManage.getInstance().cancelSign(param, cancelActiveResultListener);
                        }

                        @Override
                        public void onFailure(String error) {
                            ItsmeToast.showWarning(context, error);
                        }
                    });
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    //取消活动结果
    private RxResultListener<Object> cancelActiveResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object data) {
            dismissLoading();
            // After a confirmed cancel the screen posts an EventBus message with code 6 and closes
            // itself.
            ItsmeToast.showWarning(context, "取消活动成功");
            //刷新页面
            EventBusManager.post(new EventMessage<>(6));
            finish();
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    //导出签到单
    private RxResultListener<CreateActiveEntity> exportSheetListener = new RxResultListener<CreateActiveEntity>() {

        @Override
        public void onSuccess(String code, String message, CreateActiveEntity data) {
            // Same sign-then-submit sequence as the table export, but producing the participant's
            // own sign sheet through exportSignTableStep2.
            CommonSignUtils.signCert(context, user.userUuid, user.entpriseId,
                    user.identityType, data.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String signedData) {

                            showLoading();

                            //请求服务器生成签到单
                            SignActivityInfoParam param = new SignActivityInfoParam();
                            param.affairs_id = data.affairs_id;
                            param.p7Data = data.p7Data;
                            param.user_uuid = data.user_uuid;
                            // The sheet request always sends an empty enterprise_id, whatever the
                            // user type.
                            param.enterprise_id = "";
                            param.signedData = signedData;
                            ApiManage.getInstance().exportSignTableStep2(param, exportSheetResultListener);
                        }

                        @Override
                        public void onFailure(String error) {
                            ItsmeToast.showWarning(context, error);
                        }
                    });
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    private RxResultListener<String> exportSheetResultListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String message, String data) {
            dismissLoading();
            // true makes savePdfAndShow name the file after joinedContact and use the sign-list
            // title.
            isSignSheet = true;
            pdfData = data;
            savePdfAndShow();
        }

        @Override
        public void onFailure(String error, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }
    };


    /**
     * Set in showActivityDetail to the current user's own entry in user_list when isJoin is true.
     * savePdfAndShow reads its trueName when naming a sign sheet.
     */
    private ActiveContactEntity joinedContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected void initParam() {
        // Injection must come first, so activityId and isJoin are set before loadData builds any
        // request. The EventBus registration is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.active_detail);
        ivMore.setImageResource(R.drawable.ic_more);
        // The more button starts hidden. showActivityDetail shows it only once it knows the user
        // may act.
        ivMore.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Read before any request, since the listeners and the menu flows dereference user.
        user = UserManager.getInstance().getCurrentUser();
        // Retry skips the enterprise permission call and asks for the detail directly, so
        // canExport keeps whatever value it already has.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                //刷新页面
                requestActivityDetail();
            }
        });
        showLoading();
        // Enterprise users need their activity permission first, and its listener then requests
        // the detail. Both branches therefore end in requestActivityDetail.
        if (UserManager.getInstance().isEnterpriseUser()) {
            ApiManage.getInstance().queryUserEnterpriseAuth(user.userUuid, user.entpriseId, enterpriseAuthListener);
        } else {
            requestActivityDetail();
        }
    }

    /**
     * Text returned by the last export request, passed unchanged as the content to
     * FileUtil.saveFile.
     */
    private String pdfData;

    /**
     * Title and activity name for the signing progress dialog. Each flow sets it just before its
     * first request, and the certificate step reads it.
     */
    private DialogInfo dialogInfo;

    private void requestActivityDetail() {
        ActivityIdParam param = new ActivityIdParam();
        param.activity_id = activityId;
        // Takes the uuid from UserManager rather than from the cached user field.
        param.user_uuid = UserManager.getInstance().getCurrentUuid();
        ApiManage.getInstance().checkActivityDetail(param, activityDetailListener);
    }


    /**
     * Selects between the two export outputs in savePdfAndShow: true for a participant's sign
     * sheet, false for the creator's sign table.
     */
    private boolean isSignSheet;


    /**
     * Renders the response and recomputes isCreator. It runs again on every refresh, so most views
     * it touches are set in both branches, and the code timer is cleared before the code decision.
     */
    private void showActivityDetail(CreateActiveOneParam param) {

        //能否取消活动或者编辑活动
        isCreator = checkIsCreator();


        // Joined users cannot refresh. Nothing shows this icon again, so it stays hidden for the
        // screen's lifetime.
        if (isJoin) {
            ivRefresh.setVisibility(View.GONE);
        }

        //是否显示更多按钮
        ivMore.setVisibility(isCreator || isJoin ? View.VISIBLE : View.GONE);

        //没有企业权限 无法进行综合操作
        if (UserManager.getInstance().isEnterpriseUser() && !canExport) {
            // Enterprise users without the permission lose the menu entirely, even as creator or
            // participant.
            ivMore.setVisibility(View.GONE);
        }

        // Status codes are matched as strings, and an unlisted value leaves ivStatus unchanged.
        // Status "2" also hides the menu, overriding the checks above.
        switch (param.activity_status) {
            case "1":
                ivStatus.setImageResource(R.drawable.ic_active_not_begin);
                break;
            case "2":
                ivStatus.setImageResource(R.drawable.ic_active_cancel);
                //已经取消
                ivMore.setVisibility(View.GONE);
                break;
            case "3":
                ivStatus.setImageResource(R.drawable.ic_active_going);
                break;
            case "4":
                ivStatus.setImageResource(R.drawable.ic_active_end);
                break;
        }
        tvName.setText(param.activity_name);
        tvActiveTime.setText(String.format("%s - %s", convertTime(param.time_start),
                convertTime(param.time_end)));

        // For joined activities the time row shows the user's own signInTime from user_list
        // instead of the registration window. If the user is not in the list, the text and
        // joinedContact stay unchanged.
        if (isJoin) {
            //加入的活动不显示报名时间
            if (param.user_list != null) for (ActiveContactEntity entity : param.user_list) {
                if (entity.userUuid.equals(user.userUuid)) {
                    joinedContact = entity;
                    tvSignTime.setText(String.format("%s", entity.signInTime));
                    break;
                }
            }
        } else {
            // Non-joined activities show the registration start and end joined by " - ".
            // convertTime returns each value unchanged.
            tvSignTime.setText(String.format("%s - %s", convertTime(param.register_start_time),
                    convertTime(param.register_end_time)));
        }

        // Empty activity info swaps the scroll view for a placeholder text.
        if (StringUtils.isEmpty(param.activity_info)) {
            tvContentEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        } else {
            tvContentEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);

            tvDetail.setText(param.activity_info);
        }


        // A missing address is replaced by a fixed placeholder string.
        tvAddress.setText(StringUtils.isEmpty(param.activity_addr) ? "未设定会议地点" : param.activity_addr);

        // Rebuilt on every render, so counts never add up across refreshes. It stays empty for
        // joined activities, which the sign-list click checks.
        signedList = new ArrayList<>();
        //加入的活动不显示参加列表和签到列表
        if (!isJoin && param.user_list != null) {
            for (ActiveContactEntity entity : param.user_list) {
                // An entry counts as signed when its signInTime is non-empty. For example, 5
                // entries with 2 sign-in times show "2人" in tvSignCount.
                if (!StringUtils.isEmpty(entity.signInTime)) {
                    signedList.add(entity);
                }
            }


            // activity_type "1" hides the participant row and relabels the signed row. Any other
            // type shows both rows, with the full user_list size as the join count.
            if ("1".equals(param.activity_type)) {
                llJoinList.setVisibility(View.GONE);
                tvSignText.setText("签到列表");
            } else {
                llJoinList.setVisibility(View.VISIBLE);
                tvJoinCount.setText(String.format("%s人", param.user_list.size()));
                tvSignText.setText("已签到人员");
            }
            llSignList.setVisibility(View.VISIBLE);
            tvSignCount.setText(String.format("%s人", signedList.size()));
        } else {
            llJoinList.setVisibility(View.GONE);
            llSignList.setVisibility(View.GONE);
        }


        // Cleared before deciding again, so a refresh that no longer qualifies stops the timer,
        // and one that does qualify never has two posts pending.
        handler.removeCallbacks(refreshCodeRunnable);
        // A code is considered only for a non-cancelled, non-joined activity that has one.
        // Otherwise the code area is hidden.
        if (!"2".equals(param.activity_status) && !isJoin && !StringUtils.isEmpty(param.erCode)) {
            try {
                // Both registration times are parsed with the TRADE_SEQ_TWO pattern. A
                // ParseException leaves the code area and tvRefresh as they were.
                Date startDate = TimeUtil.TimePattern.TRADE_SEQ_TWO.createFormat().parse(param.register_start_time);
                Date endDate = TimeUtil.TimePattern.TRADE_SEQ_TWO.createFormat().parse(param.register_end_time);
                // barcode_type "2" shows the code only strictly between registration start and
                // end. It makes the refresh hint visible and schedules the first refresh 60 s
                // later. activeParam is the same object as param at this point.
                if ("2".equals(activeParam.barcode_type) && new Date().after(startDate) && new Date().before(endDate)) {
                    tvRefresh.setVisibility(View.VISIBLE);
                    //动态二维码  活动已经开始 且时间在签到报名时间范围内  显示签到二维码 且定时刷新
                    showErCode(param.erCode);
                    //开启定时器
                    handler.removeCallbacks(refreshCodeRunnable);
                    handler.postDelayed(refreshCodeRunnable, CODE_REFRESH_INTERVAL);
                } else if ("1".equals(activeParam.barcode_type) && new Date().before(endDate)) {
                    // barcode_type "1" shows the code until registration ends, with no timer.
                    // INVISIBLE keeps the hint's layout space.
                    tvRefresh.setVisibility(View.INVISIBLE);
                    //静态二维码 签到报名时间未结束显示
                    showErCode(param.erCode);
                } else {
                    // Any other type, or a time outside those windows, hides the code.
                    llCodeShow.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            llCodeShow.setVisibility(View.GONE);
        }
    }

    /**
     * Called only by the timer. It requests a new code for the same activity, and
     * updateErCodeListener redraws it.
     */
    private void refreshErCode() {
        UpdateErCodeParam param = new UpdateErCodeParam();
        param.activity_id = activityId;
        ApiManage.getInstance().updateErCodeInfo(param, updateErCodeListener);
    }

    /**
     * 生成二维码
     *
     * @param erCode
     */
    private void showErCode(String erCode) {
        // The QR bitmap is built on a new thread and the view update is posted back to the UI
        // thread. Each call, including every timer tick, starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.createQRCode(erCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llCodeShow.setVisibility(View.VISIBLE);
                        ivCodeShow.setImageBitmap(bitmap);
                    }
                });

            }
        }).start();

    }

    /**
     * Builds the menu fresh each time from the registration start, isCreator and isJoin. A parse
     * failure drops the time-based items but keeps the sign-sheet and cancel entries.
     */
    private void showMoreMenu() {
        List<BottomDialogMenuEntity> list = new ArrayList<>();
        //活动是自己创建的 且活动未开始 才有取消编辑权限
        //未签到前可以取消
        try {

            Date startDate = TimeUtil.TimePattern.TRADE_SEQ_TWO.createFormat().parse(activeParam.register_start_time);
            // Edit and cancel are offered only to the creator before registration starts.
            if (new Date().before(startDate) && isCreator) {
                list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.change_active), MENU_EDIT_ACTIVE));
                list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.cancle_active), MENU_CANCEL_ACTIVE));
            }

            //加入的活动就不考虑
            if (!isJoin && new Date().after(startDate) && isCreator) {
                // After registration starts, the creator of a non-joined activity can export the
                // sign table instead. Since before and after are exclusive, edit/cancel and export
                // never appear together.
                list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.export_sign_table), MENU_EXPORT_SIGN_TABLE));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Participants of a joined activity can always download their own sign sheet, whatever the
        // time.
        if (isJoin) {
            list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.down_sign_table), MENU_DOWNLOAD_SIGN_SHEET));
        }

        // The grey cancel entry is always last and only closes the dialog.
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string.cancel), MENU_CANCEL));
        bottomDialog = new CommonBottomDialog(context);
        bottomDialog.setMenuItems(list).setMenuClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity entity, int position) {
                // Dismissed first for every entry, including MENU_CANCEL.
                bottomDialog.dismiss();
                switch (entity.type) {
                    // Edit opens the create-activity route with the current detail serialized as
                    // "param" and type 1.
                    case MENU_EDIT_ACTIVE:
                        //更改活动
                        ARouter.getInstance().build("/itsme/CompanyCreateActiveOneActivity")
                                .withSerializable("param", activeParam)
                                .withInt("type", 1)
                                .navigation();
                        break;
                    case MENU_CANCEL_ACTIVE:
                        //取消活动
                        showCancelDialog();
                        break;
                    case MENU_EXPORT_SIGN_TABLE:
                        //导出签到表
                        exportSignTable();
                        break;

                    case MENU_DOWNLOAD_SIGN_SHEET:
                        //导出签到单
                        exportSignSheet();
                        break;
                    case MENU_CANCEL:
                        //取消 不需要操作
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * First step of the table export: exportTableListener receives a hash to sign, and the second
     * call returns the PDF data.
     */
    private void exportSignTable() {
        showLoading(false);
        ExportSignersForActiveParam param = new ExportSignersForActiveParam();
        param.user_uuid = user.userUuid;
        param.activity_id = activityId;
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.enterprise_id = user.entpriseId;
        } else {
            // Personal users send an empty enterprise_id in this step.
            param.enterprise_id = "";
        }
        dialogInfo = new DialogInfo("正在导出签到表", activeParam.activity_name);
        ApiManage.getInstance().exportActiveSigners(param, exportTableListener);
    }

    private void showCancelDialog() {
        // Cancelling asks for confirmation first. Only onSure starts the request, and onCancel
        // does nothing.
        CommonDialog dialog = new CommonDialog(context).setTitle("确定取消活动吗？");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                //取消活动
                showLoading(false);
                ActivityCancelParam param = new ActivityCancelParam();
                param.user_uuid = user.userUuid;
                param.activity_id = activityId;
                // Requests status "2", the same value that showActivityDetail treats as cancelled.
                param.activity_status = new String[]{"2"};
                if (UserManager.getInstance().isEnterpriseUser()) {
                    param.enterprise_id = user.entpriseId;
                }
                dialogInfo = new DialogInfo("正在取消活动", activeParam.activity_name);
                ApiManage.getInstance().cancelActivity(param, cancelActiveListener);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Sheet counterpart of exportSignTable, sending no enterprise_id in its first step.
     */
    private void exportSignSheet() {
        showLoading(false);
        ExportSignersForActiveParam param = new ExportSignersForActiveParam();
        param.user_uuid = user.userUuid;
        param.activity_id = activityId;
        dialogInfo = new DialogInfo("正在导出签到单", activeParam.activity_name);
        ApiManage.getInstance().exportSignTableStep1(param, exportSheetListener);
    }

    /**
     * Writes pdfData under the external PDF directory on a worker thread. On the UI thread it then
     * toasts the relative path and opens the viewer with the saved File and a title matching
     * isSignSheet.
     */
    private void savePdfAndShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Slashes and backslashes become underscores, so names cannot add path segments.
                // For example, activity name "A/B" gives "A_B签到表.pdf".
                final String fileName = (isSignSheet ? activeParam.activity_name + "_" + joinedContact.trueName + "_签到单.pdf"
                        : activeParam.activity_name + "签到表.pdf").replaceAll("[\\\\/]", "_");
                FileUtil.saveFile(CommonUtil.getExternalPdfDir(), fileName, pdfData);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //展示pdf文件
                        dismissLoading();
                        if (isSignSheet) {
                            ItsmeToast.showWarning(context, "导出签到单成功,保存路径为：" + CommonUtil.getRelativePdfDir());
                        } else {
                            ItsmeToast.showWarning(context, "导出签到表成功,保存路径为：" + CommonUtil.getRelativePdfDir());
                        }
                        String title = isSignSheet ? getString(R.string.active_sign_list) : getString(R.string.active_sign_table);
                        // The viewer gets the same directory and fileName that were just used for
                        // saving.
                        ARouter.getInstance().build("/itsme/PdfShowActivity").withSerializable("pdfFile",
                                new File(CommonUtil.getExternalPdfDir() + File.separator + fileName)).withString("title", title).navigation();
                    }
                });
            }
        }).start();

    }

    /**
     * 企业用户-活动创建人可以取消活动  或者编辑活动
     * 个人用户-活动创建人可以取消活动  或者编辑活动
     */
    private boolean checkIsCreator() {
        // Enterprise-created activities (user_type "2") need identityType "0" plus matching user
        // and enterprise ids. Any other user_type needs identityType "1" and a matching user id.
        // It reads activeParam, so it runs only after a detail response is stored.
        boolean isCreater = false;
        if ("2".equals(activeParam.user_type)) {
            //如果是企业用户  则需要查看身份是否是企业用户 userUuid  enterpriseUuid 是否一致
            isCreater = "0".equals(user.identityType)
                    && user.userUuid.equals(activeParam.user_id)
                    && user.entpriseId.equals(activeParam.enterprise_id);
        } else {
            //如果是个人用户  仅判断用户id是否一致即可
            isCreater = "1".equals(user.identityType)
                    && user.userUuid.equals(activeParam.user_id);
        }
        return isCreater;
    }

    /**
     * 活动开始结束时间转换
     *
     * @param oldFormatTime
     * @return
     */
    private String convertTime(String oldFormatTime) {
        //原样返回
        return oldFormatTime;
    }

    @Override
    protected void onDestroy() {
        // Cancels all nine listeners and removes the code timer, so the runnable is not
        // rescheduled after the screen is gone.
        super.onDestroy();
        enterpriseAuthListener.cancel();
        activityDetailListener.cancel();
        cancelActiveListener.cancel();
        cancelActiveResultListener.cancel();
        exportSheetListener.cancel();
        exportSheetResultListener.cancel();
        exportTableListener.cancel();
        exportTableResultListener.cancel();
        updateErCodeListener.cancel();
        handler.removeCallbacks(refreshCodeRunnable);
        EventBusManager.unregister(this);
    }

    /**
     * Back, menu, refresh and the two list rows share this handler, routed by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_refresh, R.id.ll_join_list, R.id.ll_sign_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.ll_join_list:
                //参加列表
                if (activeParam.user_list != null && !activeParam.user_list.isEmpty()) {
                    // Opens only for a non-empty user_list, passing it as a parcelable list.
                    ARouter.getInstance().build("/itsme/WorkJoinListActivity")
                            .withParcelableArrayList("entityList", (ArrayList) activeParam.user_list)
                            .navigation();
                }
                break;
            case R.id.ll_sign_list:
                //签到列表
                if (signedList != null && !signedList.isEmpty()) {
                    // Opens only when at least one entry has a sign-in time. It passes canExport,
                    // the id and the full detail rather than signedList itself.
                    ARouter.getInstance().build("/itsme/WorkSignListActivity")
                            .withBoolean("canExport", canExport)
                            .withString("activityId", activityId)
                            .withSerializable("createActiveOneParam", activeParam)
                            .navigation();
                }
                break;
            case R.id.iv_refresh:
                //刷新
                showLoading();
                // Refresh reloads only the detail, not the enterprise permission.
                requestActivityDetail();
                break;
        }
    }

    @Subscribe
    public void eventBusMessage(EventMessage<Object> event) {
        // Event code 23 closes this screen, and other codes are ignored.
        switch (event.getCode()) {
            case 23:
                finish();
                break;
        }
    }
}
