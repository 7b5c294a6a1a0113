/*
 * Drives the second step of creating or editing an activity: it takes the partly filled
 * CreateActiveOneParam from the Intent, lets the user pick a sign-in window bounded by the
 * activity's own start and end, choose static or dynamic QR code, toggle an invitee list, SMS
 * reminder and three display flags, then submits. Submission runs as a chain: submitActive
 * validates and fills createParam, a certificate check gates the createActivity or editActivity
 * call, the server's returned hash is signed by signAndCreate or signAndUpdate, and the signature
 * is posted before the screen finishes. The invitee list lives only in peopleAdapter and is
 * changed by item taps and by EventBus messages with codes 3, 4 and 5. loadData and submitActive
 * depend on createParam and operationType having been injected in initView.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyPeopleShowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 单位账号创建活动
 */
@Route(path = "/itsme/CompanyCreateActiveTwoActivity")
public class CompanyCreateActiveTwoActivity extends BaseActivity {

    /***创建活动传递的数据 */
    @Autowired
    CreateActiveOneParam createParam;
    /**
     * A value of 0 selects the create path in initListener and submitActive, and any other value
     * the edit path; loadData pre-fills from createParam only when the value is exactly 1.
     */
    @Autowired
    int operationType; //操作类型，0 为创造 1为修改

    /**
     * Holds the activity itself so anonymous listeners, toasts, dialogs and the adapter can reach
     * it.
     */
    private Context context = this;

    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;//放入活动联系人
    @BindView(R.id.ll_add_people)
    LinearLayout llAddPeople;//点击添加人员
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;//开始日期区域
    @BindView(R.id.et_start_time)
    EditText etStartTime;//开始日期
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;//结束日期区域
    @BindView(R.id.et_end_time)
    EditText etEndTime;//结束日期
    @BindView(R.id.tv_static_code)
    TextView tvStaticCode;//静态二维码选择按钮
    @BindView(R.id.tv_dynamic_code)
    TextView tvDynamicCode;//动态二维码选择按钮
    @BindView(R.id.iv_sms_remind)
    ImageView ivSmsRemind;//提醒签到确认短信提醒选择按钮
    @BindView(R.id.iv_your_dw)
    ImageView ivYourDw;//是否显示您的单位信息
    @BindView(R.id.iv_your_zw)
    ImageView ivYourZw;//是否显示您的职位信息
    @BindView(R.id.iv_your_bz)
    ImageView ivYourBz;//是否显示您的备注信息
    @BindView(R.id.tv_create)
    TextView tvCreate;//创建
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_set_people)
    LinearLayout llSetPeople;//添加签到人员的所有内容
    @BindView(R.id.iv_set_people)
    ImageView ivSetPeople;//选择要不要添加人员


    /**
     * Its getData() list is the one copy of the invitees, read by the RecyclerView, submitActive,
     * mergeContacts and the edit and delete handlers.
     */
    private CompanyPeopleShowAdapter peopleAdapter;
    /**
     * 1 means no invitees and hides the people section; 2 means invitees are required at submit;
     * the iv_set_people click switches between the two.
     */
    private int activityType = 1;//活动类型 默认是1 不用添加人员了
    /**
     * 1 is static and 2 is dynamic; it is sent as a string in barcode_type.
     */
    private int barcodeType = 1;//二维码类型 默认是1 是静态
    /**
     * 1 is on and 2 is off; it is sent only when activityType is 2, otherwise if_warning is always
     * "2".
     */
    private int smsRemindFlag = 1;//默认需要提示短信
    /**
     * Each display flag toggles between 0 and 1 and is sent as an int.
     */
    private int companyFlag = 0;
    private int postFlag = 0;
    private int remarkFlag = 0;
    /**
     * The chosen sign-in window, set by loadData or the pickers, and compared against now and
     * against each other in submitActive.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The activity's own start and end; the pickers reject any later sign-in start or end than
     * these.
     */
    private Date startLimit;
    private Date endLimit;

    private User currentUser;
    /**
     * Created in onCheckPass and handed to the signing call together with loadingDialog.
     */
    private DialogInfo progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_create_active_two;
    }

    @Override
    protected void initView() {
        // Must run before createParam or operationType is read.
        ARouter.getInstance().inject(this);
        // Subscribes setShowPeople and changePeople; onDestroy unregisters.
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        if (operationType == 0) {
            tvTitle.setText(R.string.create_active);
            tvCreate.setText(R.string.create);
        } else {
            tvTitle.setText(R.string.change_active);
            tvCreate.setText(R.string.save);
        }
        // Pushes the default flag values onto the toggle views.
        refreshSelectionState();
    }

    /**
     * Derives every toggle view's selected state from the flag fields, so each click handler only
     * changes a field and then calls this.
     */
    private void refreshSelectionState() {
        ivSetPeople.setSelected(activityType != 1);
        llSetPeople.setVisibility(activityType == 1 ? View.GONE : View.VISIBLE);
        ivSmsRemind.setSelected(smsRemindFlag == 1);
        ivYourDw.setSelected(companyFlag == 1);
        ivYourZw.setSelected(postFlag == 1);
        ivYourBz.setSelected(remarkFlag == 1);
        tvStaticCode.setSelected(barcodeType == 1);
        tvDynamicCode.setSelected(barcodeType != 1);
    }


    @Override
    protected void loadData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        peopleAdapter = new CompanyPeopleShowAdapter(context, new ArrayList<ActiveContactEntity>());
        // Edit mode: restores the saved registration times, flags and invitees from createParam.
        if (1 == operationType) {
            //更改活动，则对这些活动数据进行初始化
            etStartTime.setText(createParam.register_start_time);
            etEndTime.setText(createParam.register_end_time);
            try {
                // All four dates use the DATE_TO_MINUTE pattern that the pickers also write; a
                // ParseException stops the sequence, leaving the later dates unassigned.
                startDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.register_start_time);
                endDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.register_end_time);
                startLimit = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.time_start);
                endLimit = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.time_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The string fields are parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException.
            activityType = Integer.parseInt(createParam.activity_type);
            peopleAdapter.setData(createParam.user_list);
            barcodeType = Integer.parseInt(createParam.barcode_type);
            // Without invitees the reminder is reset to 1, matching what the iv_set_people toggle
            // does.
            smsRemindFlag = activityType == 1 ? 1 : Integer.parseInt(createParam.if_warning);
            companyFlag = createParam.is_company;
            postFlag = createParam.is_post;
            remarkFlag = createParam.is_remark;
            // Reapplies the view states now that the flags come from the saved activity.
            refreshSelectionState();
        } else {
            // Create mode: the sign-in window and its limits both start at the activity's own
            // times; for an activity from 09:00 to 17:00 the sign-in defaults to 09:00–17:00 and
            // an end picked at 17:30 is refused.
            etStartTime.setText(createParam.time_start);
            etEndTime.setText(createParam.time_end);
            try {
                startDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.time_start);
                endDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(createParam.time_end);
                startLimit = startDate;
                endLimit = endDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A tap opens the contact edit page with type 1, the tapped entity, the whole list and its
        // position; changePeople applies changes that arrive with that position in the entity id.
        peopleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //点击编辑修改或者删除
                ActiveContactEntity entity = peopleAdapter.getData().get(position);
                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity")
                        .withInt("type", 1)
                        .withParcelable("entity", entity)
                        .withParcelableArrayList("entityList", (ArrayList) peopleAdapter.getData())
                        .withInt("position", position)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The delete icon removes by index from the adapter's backing list and redraws the whole
        // list.
        peopleAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        peopleAdapter.getData().remove(position);
                        peopleAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Invitees scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(linearLayoutManager);
        rvPeople.setAdapter(peopleAdapter);
    }


    /**
     * 开始日期要求
     */
    private DateTimeWheelDialog showStartTimePicker() {

        final DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(4);
        dateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);
        // Any time after startLimit is rejected with a warning and true is returned; otherwise it
        // is stored in startDate, written formatted into the field, and false is returned. Since
        // after() is strict, a 09:00 pick is accepted against a 09:00 limit while 09:01 is
        // refused.
        dateTimeWheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date enterDate) {
                if (enterDate.after(startLimit)) {
                    ItsmeToast.showWarning(context, "签到开始时间不得晚于活动开始时间");
                    return true;
                } else {
                    startDate = enterDate;
                    etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, enterDate.getTime()));
                    return false;
                }
            }
        });
        // The wheel allows its full range; the limit is enforced only in the OK callback.
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        // The wheel starts at the field's text when it parses, else at the current time.
        Date enterDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etStartTime))) {
            try {
                enterDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTimeWheelDialog.setSelectedDate(enterDate);
        return dateTimeWheelDialog;
    }

    /**
     * 结束时间要求
     */
    private DateTimeWheelDialog showEndTimePicker() {
        // Mirrors showStartTimePicker against endLimit and endDate; the order of start against end
        // is checked later in submitActive.
        final DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(4);
        dateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);
        dateTimeWheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date enterDate) {
                if (enterDate.after(endLimit)) {
                    ItsmeToast.showWarning(context, "签到结束时间不得晚于活动结束时间");
                    return true;
                } else {
                    endDate = enterDate;
                    etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, enterDate.getTime()));
                    return false;
                }
            }
        });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        Date enterDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etEndTime))) {
            try {
                enterDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTimeWheelDialog.setSelectedDate(enterDate);
        return dateTimeWheelDialog;
    }

    /***
     * 点击开始创建，提交信息
     */
    private void submitActive() {
        // These texts are the formatted copies of startDate and endDate and are sent as the
        // registration times.
        String startTime = StringUtils.getText(etStartTime);
        String endTime = StringUtils.getText(etEndTime);
        //检查时间
        if (startDate.before(new Date(System.currentTimeMillis() - 60 * 1000))) {
            ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
            return;
        } else if (startDate.after(endDate)) {
            ItsmeToast.showWarning(context, getString(R.string.endtime_not_before_starttime));
            return;
        } else if (activityType == 2) {
            //判断添加人员
            if (peopleAdapter.getData().size() == 0) {
                ItsmeToast.showWarning(context, "请选择邀请参加人员");
                return;
            }
        }
        //无上述问题则整理数据
        if (UserManager.getInstance().isEnterpriseUser()) {
            createParam.user_type = "2";//单位身份
            createParam.enterprise_id = currentUser.entpriseId;
            createParam.true_name = currentUser.entpriseName;
            createParam.user_name = currentUser.phoneNumber;
        } else {
            createParam.user_type = "1"; //个人身份
            createParam.true_name = currentUser.fullName;
            createParam.user_name = currentUser.phoneNumber;
        }
        createParam.user_uuid = currentUser.userUuid;
        createParam.register_start_time = startTime;
        createParam.register_end_time = endTime;
        createParam.barcode_type = String.valueOf(barcodeType);
        createParam.activity_type = String.valueOf(activityType);
        // Cleared to null on every submit, whatever the incoming param held.
        createParam.activity_status = null;
        createParam.erCode = null;
        // Only activity type 2 sends the invitees and the chosen reminder; otherwise an empty list
        // and if_warning "2" are sent.
        if (activityType == 2) {
            createParam.user_list = peopleAdapter.getData();
            createParam.if_warning = String.valueOf(smsRemindFlag);
        } else {
            createParam.user_list = new ArrayList<>();
            createParam.if_warning = String.valueOf(2);
        }
        createParam.is_company = companyFlag;
        createParam.is_post = postFlag;
        createParam.is_remark = remarkFlag;

        // The loading state shown here is dismissed by the certificate callbacks or by the failure
        // and final success paths of the network listeners.
        showLoading(false);


        // The network request is made only from onCheckPass, which picks create or edit by
        // operationType and builds the progress dialog used later by signing.
        CommonCertUtils.checkCert(currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                if (operationType == 0) {
                    //如果是创建则显示创建活动的框
                    progressDialog = new DialogInfo("正在创建活动", createParam.activity_name);
                    ApiManage.getInstance().createActivity(createParam, createActiveListener);
                } else {
                    progressDialog = new DialogInfo("正修改活动", createParam.activity_name);
                    ApiManage.getInstance().editActivity(createParam, updateActiveListener);
                }
            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });

    }

    //创建活动后签名验证
    private void signAndCreate(CreateActiveEntity entity) {
        // Signs the hash returned by createActivity with the user's certificate; on success the
        // signature, affairs_id and user_uuid go to getSignActivityInfo, whose result reaches
        // createSignListener.
        CommonSignUtils.signCert(context, currentUser.userUuid, currentUser.entpriseId, currentUser.identityType,
                entity.hash, 0, loadingDialog, progressDialog, new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signedData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signedData;
                        param.affairs_id = entity.affairs_id;
                        param.user_uuid = entity.user_uuid;
                        ApiManage.getInstance().getSignActivityInfo(param, createSignListener);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissLoading();
                        ItsmeToast.showWarning(context, errorMsg);
                    }
                });
    }

    //修改活动签名验证
    private void signAndUpdate(CreateActiveEntity entity) {

        // Same as signAndCreate but sends to editActivitySign, handles the result in
        // updateSignListener, and reports failure through ToastUtil.show2.
        CommonSignUtils.signCert(context, currentUser.userUuid, currentUser.entpriseId, currentUser.identityType,
                entity.hash, 0, loadingDialog, progressDialog, new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String signedData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signedData;
                        param.affairs_id = entity.affairs_id;
                        param.user_uuid = entity.user_uuid;
                        ApiManage.getInstance().editActivitySign(param, updateSignListener);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissLoading();
                        ToastUtil.show2(context, errorMsg);
                    }
                });
    }

    //创建活动网络监听
    private RxResultListener<CreateActiveEntity> createActiveListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity entity) {
            signAndCreate(entity);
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
     * Last leg of creation: on success it broadcasts event code 6 and closes the screen.
     */
    private RxResultListener<Object> createSignListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            ItsmeToast.showWarning(context, "创建活动成功");
            EventBusManager.post(new EventMessage<>(6));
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

    //修改活动网络监听
    private RxResultListener<CreateActiveEntity> updateActiveListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity entity) {
            signAndUpdate(entity);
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
     * Last leg of editing: on success it broadcasts event codes 6 and 23 and closes the screen.
     */
    private RxResultListener<String> updateSignListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String data) {
            dismissLoading();
            ItsmeToast.showWarning(context, "修改活动成功");
            EventBusManager.post(new EventMessage<>(6));
            EventBusManager.post(new EventMessage<>(23));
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
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // cancel is called on all four listeners, whether or not this session used them.
        createActiveListener.cancel();
        createSignListener.cancel();
        updateActiveListener.cancel();
        updateSignListener.cancel();
    }

    /**
     * Toggle clicks change one field and call refreshSelectionState; the time fields and their
     * rows both open the pickers.
     */
    @OnClick({R.id.iv_back, R.id.ll_start_time, R.id.ll_end_time, R.id.tv_static_code, R.id.tv_dynamic_code,
            R.id.iv_sms_remind, R.id.iv_your_dw, R.id.iv_your_zw, R.id.iv_your_bz, R.id.tv_create, R.id.ll_add_people,
            R.id.iv_set_people, R.id.et_start_time, R.id.et_end_time
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.et_start_time:
            case R.id.ll_start_time:
                showStartTimePicker();
                return;
            case R.id.et_end_time:
            case R.id.ll_end_time:
                showEndTimePicker();
                return;
            case R.id.iv_set_people:
                //点击选择要不要添加人员
                activityType = activityType == 1 ? 2 : 1;
                smsRemindFlag = 1;
                refreshSelectionState();
                return;
            case R.id.ll_add_people:
                ARouter.getInstance().build("/itsme/SelectContactActivity").navigation();
                return;
            case R.id.tv_static_code:
                barcodeType = 1;
                refreshSelectionState();
                return;
            case R.id.tv_dynamic_code:
                barcodeType = 2;
                refreshSelectionState();
                return;
            case R.id.iv_sms_remind:
                // The reminder toggles between 1 and 2, while the display flags below toggle
                // between 0 and 1.
                smsRemindFlag = smsRemindFlag == 1 ? 2 : 1;
                refreshSelectionState();
                return;
            case R.id.iv_your_dw:
                companyFlag = companyFlag == 0 ? 1 : 0;
                refreshSelectionState();
                return;
            case R.id.iv_your_zw:
                postFlag = postFlag == 0 ? 1 : 0;
                refreshSelectionState();
                return;
            case R.id.iv_your_bz:
                remarkFlag = remarkFlag == 0 ? 1 : 0;
                refreshSelectionState();
                return;
            case R.id.tv_create:
                submitActive();
                return;
        }
    }

    /***
     * 合并用户选取的和存在的联系人
     */
    private List<ActiveContactEntity> mergeContacts(List<ContactEntity> contacts) {

        // Keyed by phone number, so each number appears once; LinkedHashMap keeps first-insertion
        // order even when a later put replaces the value.
        Map<String, ActiveContactEntity> listMap = new LinkedHashMap<>();
        //先获取存在的联系人
        List<ActiveContactEntity> contactEntities = peopleAdapter.getData();

        //插入选择的联系人
        for (ContactEntity o : contacts) {
            // Picked contacts go in first; a phone picked twice keeps its first position with the
            // last name.
            listMap.put(o.contact_phone, new ActiveContactEntity((o).contact_name, (o).contact_phone));
        }
        //再插入存在的联系人
        for (ActiveContactEntity o : contactEntities) {
            // Existing contacts overwrite picks with the same phone. With existing [A:111] and
            // picks [B:222, A2:111], the map becomes 222→B, 111→A, giving [B, A].
            listMap.put(o.phoneNumber, (ActiveContactEntity) o);
        }
        List<ActiveContactEntity> list = new ArrayList<>();
        for (Map.Entry<String, ActiveContactEntity> o : listMap.entrySet()) {
            list.add(o.getValue());
        }
        return list;
    }

    //信息传递
    //选择参加账号联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShowPeople(EventMessage<List<ContactEntity>> message) {
        switch (message.getCode()) {
            case 3:
                List<ContactEntity> contacts = message.getData();
                peopleAdapter.setData(mergeContacts(contacts));
                break;
        }
    }


    //修改、删除人员联系方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePeople(EventMessage<ContactEntity> message) {
        ContactEntity entity, entity1; //用于中间数据传递
        int position; //用于中间变量传递
        switch (message.getCode()) {
            case 4:
                //修改人员信息，在position位置
                entity = message.getData();
                position = entity.id;
                ActiveContactEntity changeActiveContrast = peopleAdapter.getData().get(position);
                changeActiveContrast.trueName = entity.contact_name;
                changeActiveContrast.phoneNumber = entity.contact_phone;
                peopleAdapter.notifyDataSetChanged();
                break;
            case 5:
                entity1 = message.getData();
                // Held as an int so List.remove(int) removes by index rather than by object.
                int deletePosition = entity1.id;
                peopleAdapter.getData().remove(deletePosition);
                peopleAdapter.notifyDataSetChanged();
                break;
        }
    }

}
