/*
 * Screen for creating or editing a visitor registration form. The ARouter extras type and
 * visitParam choose the mode, and in edit mode they prefill the fields and lock the certificate
 * and extra-info choices. Clicks toggle plain state fields (visitTableType, realNameFlag,
 * unitFlag, jobFlag, remarksFlag, effectiveFlag, endDate), and refreshViews mirrors that state
 * onto the views. Submitting writes the state into visitParam and then chains asynchronous steps:
 * a certificate check, an authorization query for enterprise users, the create or edit request,
 * signing the returned hash, and uploading the signature. The last step posts EventMessage 29 and
 * finishes. The invitee list lives only in peopleAdapter, and EventBus messages with codes 3, 4
 * and 5 change it.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.InputUtils;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyPeopleShowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.PersonCertExampleDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.xw.repo.XEditText;
import com.yinglan.keyboard.HideUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/itsme/CreateVisitorActivity")
public class CreateVisitorActivity extends BaseActivity {

    // type==0为创建  ==1为修改
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_CHANGE = 1;

    /**
     * Any value other than TYPE_CREATE is handled as an edit in the title, the button text and
     * createOrEditVisitTable.
     */
    @Autowired
    int type;
    /**
     * A null value means a new form, and loadData replaces it with an empty CreateVisitOneParam. A
     * non-null value prefills the screen and is reused and overwritten as the request body on
     * submit.
     */
    @Autowired
    CreateVisitOneParam visitParam;

    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_visitor_detail)
    XEditText etVisitorDetail;
    @BindView(R.id.et_visitor_name)
    XEditText etVisitorName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.iv_set_people)
    ImageView ivSetPeople;
    @BindView(R.id.iv_your_bz)
    ImageView ivYourBz;
    @BindView(R.id.iv_your_dw)
    ImageView ivYourDw;
    @BindView(R.id.iv_your_zw)
    ImageView ivYourZw;
    @BindView(R.id.ll_add_people)
    LinearLayout llAddPeople;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.ll_set_people)
    LinearLayout llSetPeople;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.pop_view)
    View popView;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.tv_cert_hint)
    TextView tvCertHint;
    @BindView(R.id.tv_contact_empty)
    TextView tvContactEmpty;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_default_cert)
    TextView tvDefaultCert;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_person_cert)
    TextView tvPersonCert;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context = this;
    /**
     * Holds the invitees; its data list is read on submit and changed in place by the click and
     * event handlers.
     */
    private CompanyPeopleShowAdapter peopleAdapter;
    /**
     * Replaced on each showValidPopup call; the popup click handler and the date dialog's OK
     * callback both dismiss it.
     */
    private PopupWindow popupWindow;
    private Date effectiveDate;
    private User currentUser;

    /**
     * Set just before the create or edit request and passed to the signing step as its progress
     * label.
     */
    private DialogInfo dialogInfo;
    /**
     * For all three extra-info flags, "1" means the visitor must fill that field and "2" means
     * not; new forms start with all three off.
     */
    private String unitFlag = "2";
    private String jobFlag = "2";
    private String remarksFlag = "2";
    /**
     * 1 shows the empty-contact hint and hides the invitee list; 2 shows the list and requires at
     * least one invitee on submit.
     */
    private int visitTableType = 1;
    private int realNameFlag = 2;//2默认证书 1个人证书
    /**
     * 1 means long-term (label "长期", empty end_time); 2 means the form ends on endDate.
     */
    private int effectiveFlag = 1;
    /**
     * Date-only text in the YEAR_RAIL pattern; submit appends " 23:59" to it.
     */
    private String endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_visitor;
    }

    @Override
    protected void initView() {
        // Extras must be injected before type or visitParam is read. Registering here lets the
        // contact events reach the subscriber methods, and onDestroy unregisters.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // The keyboard listener hides the create button while the soft keyboard is up and shows it
        // again when the keyboard closes.
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int i) {
                tvCreate.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {
        tvTitle.setText(type == TYPE_CREATE ? getString(R.string.create_visitor) : getString(R.string.change_visitor));
        tvCreate.setText(type == TYPE_CREATE ? R.string.create : R.string.save);

        // Each extra-info input goes through InputUtils.inputFilter and is capped at 10
        // characters.
        etUnit.setFilters(new InputFilter[]{InputUtils.inputFilter, new InputFilter.LengthFilter(10)});
        etJob.setFilters(new InputFilter[]{InputUtils.inputFilter, new InputFilter.LengthFilter(10)});
        etRemark.setFilters(new InputFilter[]{InputUtils.inputFilter, new InputFilter.LengthFilter(10)});

        refreshViews();
    }

    /**
     * Pushes the current state fields onto the selectors, so it is called after every state
     * change. Example: visitTableType 2 selects ivSetPeople, hides the empty hint and shows the
     * people row.
     */
    private void refreshViews() {
        ivSetPeople.setSelected(visitTableType != 1);
        tvContactEmpty.setVisibility(visitTableType == 1 ? View.VISIBLE : View.GONE);
        llSetPeople.setVisibility(visitTableType == 1 ? View.GONE : View.VISIBLE);
        tvDefaultCert.setSelected(realNameFlag == 2);
        tvPersonCert.setSelected(realNameFlag != 2);

        ivYourDw.setSelected("1".equals(unitFlag));
        ivYourZw.setSelected("1".equals(jobFlag));
        ivYourBz.setSelected("1".equals(remarksFlag));

        // Only the toggle icons follow the extra-info flags here; the input rows' visibility is
        // set only in loadData's edit branch.
        tvEffectiveTime.setText(effectiveFlag == 1 ? "长期" : endDate);
    }

    @Override
    protected void loadData() {
        // Read once here; submitVisitTable and the signing calls all use this same snapshot.
        currentUser = UserManager.getInstance().getCurrentUser();
        peopleAdapter = new CompanyPeopleShowAdapter(context, new ArrayList<ActiveContactEntity>());
        // No param means create mode, and all defaults stay as declared.
        if (visitParam == null) {
            visitParam = new CreateVisitOneParam();
        } else {
            etVisitorName.setText(visitParam.visit_table_name);
            // parseInt throws if effective_flag is null or not numeric, so an edit param must
            // carry a numeric string.
            effectiveFlag = Integer.parseInt(visitParam.effective_flag);
            //结束时间只取年月日
            endDate = effectiveFlag == 1 ? "" : visitParam.end_time.split(" ")[0];
            tvEffectiveTime.setText(effectiveFlag == 1 ? "长期" : endDate);

            //修改的时候不可变
            tvCertHint.setVisibility(View.INVISIBLE);
            // The certificate choice cannot change when editing; both buttons are disabled and
            // show the stored flag.
            tvDefaultCert.setEnabled(false);
            tvPersonCert.setEnabled(false);
            // real_name_flag must be non-null here because equals is called on it.
            tvDefaultCert.setSelected(visitParam.real_name_flag.equals("2"));
            tvPersonCert.setSelected(!visitParam.real_name_flag.equals("2"));
            realNameFlag = Integer.parseInt(visitParam.real_name_flag);
            visitTableType = Integer.parseInt(visitParam.visit_table_type);
            ivSetPeople.setSelected(visitTableType == 2);
            tvContactEmpty.setVisibility(visitTableType == 1 ? View.VISIBLE : View.GONE);
            llSetPeople.setVisibility(visitTableType == 1 ? View.GONE : View.VISIBLE);

            // Flags are copied as they are; any value other than "1" counts as off in both
            // refreshViews and the row visibility below.
            unitFlag = visitParam.company_flag;
            jobFlag = visitParam.job_flag;
            remarksFlag = visitParam.remarks_flag;

            tvInfoTitle.setText("附加信息");
            // In edit mode only the rows whose flag is "1" stay visible.
            llUnit.setVisibility("1".equals(unitFlag) ? View.VISIBLE : View.GONE);
            llJob.setVisibility("1".equals(jobFlag) ? View.VISIBLE : View.GONE);
            llRemark.setVisibility("1".equals(remarksFlag) ? View.VISIBLE : View.GONE);
            //不可改
            ivYourDw.setEnabled(false);
            ivYourZw.setEnabled(false);
            ivYourBz.setEnabled(false);

            if ("1".equals(unitFlag)) {
                etUnit.setText(visitParam.company_name);
            }
            if ("1".equals(jobFlag)) {
                etJob.setText(visitParam.job_name);
            }
            if ("1".equals(remarksFlag)) {
                etRemark.setText(visitParam.remarks_name);
            }
            etRemark.setEnabled(false);
            etJob.setEnabled(false);
            etUnit.setEnabled(false);

            // Re-applies the loaded state to the selectors, including the effective-time label.
            refreshViews();
            // Only name and phone are copied into adapter entries. A null assigned_user_list gives
            // an empty list, which submit then rejects for type 2.
            if (visitTableType == 2) {
                List<ActiveContactEntity> contactList = new ArrayList<>();
                if (visitParam.assigned_user_list != null) {
                    for (VisitorContactEntity visitorContact : visitParam.assigned_user_list) {
                        ActiveContactEntity activeContact = new ActiveContactEntity();
                        activeContact.trueName = visitorContact.userTrueName;
                        activeContact.phoneNumber = visitorContact.userPhoneNumber;
                        contactList.add(activeContact);
                    }
                }
                peopleAdapter.setData(contactList);
            }
            etVisitorDetail.setText(visitParam.visit_table_description);

        }
        // A tap opens the contact edit screen with type 1, the tapped entry, the whole list, its
        // index and isVisitor true.
        peopleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ActiveContactEntity entity = peopleAdapter.getData().get(position);
                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity")
                        .withInt("type", 1)
                        .withParcelable("entity", entity)
                        .withParcelableArrayList("entityList", (ArrayList<? extends Parcelable>) peopleAdapter.getData())
                        .withInt("position", position)
                        .withBoolean("isVisitor", true)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        peopleAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View childView, int childPosition) {
                // Only the delete icon acts: it removes the entry at childPosition and redraws the
                // whole list.
                switch (childView.getId()) {
                    case R.id.iv_delete:
                        peopleAdapter.getData().remove(childPosition);
                        peopleAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Invitees scroll horizontally in a single row.
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(mgr);
        rvPeople.setAdapter(peopleAdapter);

    }


    /**
     * A new full-screen popup with the "long-term" and "pick a date" options is built on each
     * call. Being focusable, it takes focus while open.
     */
    private void showValidPopup() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This local popView is separate from the bound popView field.
        View popView = mLayoutInflater.inflate(R.layout.view_pop_valid, null);
        TextView tvLongTime = (TextView) popView.findViewById(R.id.tv_time_long);
        LinearLayout llCreateTime = (LinearLayout) popView.findViewById(R.id.ll_create_time);
        tvLongTime.setOnClickListener(popClickListener);
        llCreateTime.setOnClickListener(popClickListener);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
    }


    /**
     * "Long-term" sets flag 1 and closes the popup at once. The date row opens the wheel and
     * leaves the popup open until a date is confirmed.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_time_long:
                    effectiveFlag = 1;
                    tvEffectiveTime.setText("长期");
                    popupWindow.dismiss();
                    break;
                case R.id.ll_create_time:
                    showDateTimeDialog();
                    break;
            }
        }
    };

    /**
     * The dialog is shown first and then configured. Its OK callback updates the state fields, and
     * the method also sets the initial wheel position.
     */
    private DateTimeWheelDialog showDateTimeDialog() {
        DateTimeWheelDialog dateTimeDialog = new DateTimeWheelDialog(context);
        dateTimeDialog.show();
        dateTimeDialog.configShowUI(2);
        dateTimeDialog.setCancelButton(context.getString(R.string.cancel), null);
        dateTimeDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {

            @Override
            public boolean onClick(View btn, @NonNull Date selectTime) {
                // Confirming stores the date, closes the popup, formats endDate as date-only text,
                // updates the label and switches to date-based expiry.
                effectiveDate = selectTime;
                popupWindow.dismiss();
                endDate = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, selectTime.getTime());
                tvEffectiveTime.setText(endDate);
                effectiveFlag = 2;
                return false;
            }
        });

        dateTimeDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        // The default selection is 30 days from today.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, 30);
        Date selectTime = ca.getTime();
        // If a date is already chosen and the label is not blank, the wheel starts at endDate
        // instead. If parsing fails, the 30-day default stays.
        if (effectiveFlag == 2 && !StringUtils.isEmpty(tvEffectiveTime.getText().toString().trim())) {
            try {
                selectTime = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTimeDialog.setSelectedDate(selectTime);
        return dateTimeDialog;
    }

    /**
     * Dispatches every bound click. Toggle cases flip one state field and then call refreshViews.
     */
    @OnClick({R.id.tv_create, R.id.iv_back, R.id.ll_select_time, R.id.iv_set_people, R.id.ll_add_people, R.id.iv_your_dw, R.id.iv_your_zw, R.id.iv_your_bz, R.id.iv_hint, R.id.tv_person_cert, R.id.tv_default_cert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitConfirm();
                break;
            case R.id.tv_create:
                // If any of the three extra-info inputs is empty, a toast is shown and nothing is
                // submitted; otherwise submitVisitTable runs its own checks.
                if (StringUtils.isTextEmpty(etUnit)
                        || StringUtils.isTextEmpty(etJob)
                        || StringUtils.isTextEmpty(etRemark)) {
                    ToastUtil.show2(context, "请完善附加信息");
                } else {
                    submitVisitTable();
                }
                break;
            case R.id.ll_select_time:
                // The keyboard is hidden before the popup covers the screen.
                HideUtil.hideSoftKeyboard(this);
                showValidPopup();
                break;
            case R.id.tv_default_cert:
                realNameFlag = 2;
                refreshViews();
                break;
            case R.id.tv_person_cert:
                realNameFlag = 1;
                refreshViews();
                break;
            case R.id.iv_set_people:
                // Toggles between 1 and 2; any other value becomes 1.
                visitTableType = visitTableType == 1 ? 2 : 1;
                refreshViews();
                break;
            case R.id.ll_add_people:
                // Contacts delivered as an EventMessage with code 3 are merged in by
                // setShowPeople.
                ARouter.getInstance().build("/itsme/SelectContactActivity").withBoolean("isVisitor", true).navigation();
                break;
            case R.id.iv_your_dw:
                // Each flag toggles between "1" and "2"; any value other than "1" becomes "1".
                unitFlag = "1".equals(unitFlag) ? "2" : "1";
                refreshViews();
                break;
            case R.id.iv_your_zw:
                jobFlag = "1".equals(jobFlag) ? "2" : "1";
                refreshViews();
                break;
            case R.id.iv_your_bz:
                remarksFlag = "1".equals(remarksFlag) ? "2" : "1";
                refreshViews();
                break;
            case R.id.iv_hint:
                showPersonCertExample();
                break;
        }
    }

    /**
     * Validates the form, copies the whole screen state into visitParam, and starts the
     * certificate check; the rest of the request chain runs in callbacks.
     */
    private void submitVisitTable() {
        String visitName = StringUtils.getText(etVisitorName);
        String visitDetail = StringUtils.getText(etVisitorDetail);

        if (StringUtils.isEmpty(visitName)) {
            ItsmeToast.showWarning(context, "请填写登记表名称");
            return;
        }
        // A type-2 form needs at least one invitee.
        if (visitTableType == 2 && (peopleAdapter.getData().size() == 0)) {
            ItsmeToast.showWarning(context, "请选择邀请参加人员");
            return;
        }

        // Enterprise users are sent as user_type "2" with their enterprise id; everyone else is
        // "1".
        if (UserManager.getInstance().isEnterpriseUser()) {
            visitParam.user_type = "2";
            visitParam.enterprise_id = currentUser.entpriseId;
            visitParam.user_true_name = currentUser.fullName;
        } else {
            visitParam.user_type = "1";
            visitParam.user_true_name = currentUser.fullName;
        }
        visitParam.user_phone_number = currentUser.phoneNumber;
        visitParam.user_uuid = currentUser.userUuid;
        visitParam.visit_table_name = visitName;
        visitParam.visit_table_type = String.valueOf(visitTableType);
        visitParam.visit_table_description = visitDetail;
        visitParam.effective_flag = String.valueOf(effectiveFlag);
        // For example, an endDate of D is sent as "D 23:59", and a long-term form sends an empty
        // string.
        visitParam.end_time = effectiveFlag == 1 ? "" : endDate + " 23:59";
        visitParam.real_name_flag = String.valueOf(realNameFlag);
        visitParam.company_flag = unitFlag;
        visitParam.job_flag = jobFlag;
        visitParam.remarks_flag = remarksFlag;
        visitParam.company_name = StringUtils.getText(etUnit);
        visitParam.job_name = StringUtils.getText(etJob);
        visitParam.remarks_name = StringUtils.getText(etRemark);

        // Rebuilt from the adapter on each submit, with userUuid set to "". Type 1 sends an empty
        // list rather than null.
        List<VisitorContactEntity> assignUserList = new ArrayList<>();
        if (visitTableType == 2) {
            for (ActiveContactEntity contactEntity : peopleAdapter.getData()) {
                VisitorContactEntity visitorContact = new VisitorContactEntity();
                visitorContact.userUuid = "";
                visitorContact.userTrueName = contactEntity.trueName;
                visitorContact.userPhoneNumber = contactEntity.phoneNumber;
                assignUserList.add(visitorContact);
            }
        }
        visitParam.assigned_user_list = assignUserList;

        // Every failure callback dismisses this loading indicator; on success it stays up through
        // the create or edit, signing and upload steps.
        showLoading(false);
        // On success, enterprise users must first pass the activity-authorization query; personal
        // users go straight to create or edit.
        CommonCertUtils.checkCert(currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                if (UserManager.getInstance().isEnterpriseUser()) {
                    ApiManage.getInstance().queryUserEnterpriseAuth(currentUser.userUuid, currentUser.entpriseId, authListener);
                } else {
                    createOrEditVisitTable();
                }

            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String errMsg) {
                dismissLoading();
                ItsmeToast.showWarning(context, errMsg);
            }
        });
    }

    /**
     * activity_auth true continues to create or edit; false drops the loading indicator and shows
     * a no-permission notice.
     */
    private RxResultListener<UserEnterpriseAuthEntity> authListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onSuccess(String code, String message, UserEnterpriseAuthEntity entity) {

            if (entity.activity_auth) {
                createOrEditVisitTable();
            } else {
                dismissLoading();
                new CommonSureDialog(context)
                        .setTopText(getString(R.string.warm_notice))
                        .setTitle("您无该权限\n请联系企业管理员授权活动权限")
                        .setSureText(getString(R.string.i_know))
                        .show();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * type chooses create or edit, and the progress label is built from the form name before the
     * request goes out.
     */
    private void createOrEditVisitTable() {
        if (type == TYPE_CREATE) {
            dialogInfo = new DialogInfo("正在创建", visitParam.visit_table_name);
            ApiManage.getInstance().createVisitTable(visitParam, createListener);
        } else {
            dialogInfo = new DialogInfo("正在修改", visitParam.visit_table_name);
            ApiManage.getInstance().editVisitTable(visitParam, editListener);
        }
    }

    /**
     * On success the returned entity's hash, affairs_id and user_uuid go to signing; failures drop
     * the loading indicator and toast the reason.
     */
    private RxResultListener<CreateActiveEntity> createListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String message, CreateActiveEntity entity) {
            signAfterCreate(entity);
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Signs entity.hash with the current user's certificate and shows progress through
     * loadingDialog and dialogInfo. The signature, together with affairs_id and user_uuid, is then
     * uploaded through createVisitTableSign.
     */
    private void signAfterCreate(CreateActiveEntity entity) {
        CommonSignUtils.signCert(context, currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
            @Override
            public void onSuccess(String signedData) {
                SignActivityInfoParam param = new SignActivityInfoParam();
                param.signedData = signedData;
                param.affairs_id = entity.affairs_id;
                param.user_uuid = entity.user_uuid;
                ApiManage.getInstance().createVisitTableSign(param, createSignListener);
            }

            @Override
            public void onFailure(String errMsg) {
                dismissLoading();
                ItsmeToast.showWarning(context, errMsg);
            }

        });
    }

    /**
     * Final step of creation: toast, broadcast EventMessage 29, and close the screen.
     */
    private RxResultListener<Object> createSignListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object entity) {
            dismissLoading();
            ItsmeToast.showWarning(context, "创建访客登记表成功");
            EventBusManager.post(new EventMessage<>(29));
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Same as createListener, except that success goes to signAfterEdit.
     */
    private RxResultListener<CreateActiveEntity> editListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String message, CreateActiveEntity entity) {
            signAfterEdit(entity);
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Same as signAfterCreate, except that the signature is uploaded through editVisitTableSign
     * and a signing failure is shown with ToastUtil.show2.
     */
    private void signAfterEdit(CreateActiveEntity entity) {
        CommonSignUtils.signCert(context, currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
            @Override
            public void onSuccess(String signedData) {
                SignActivityInfoParam param = new SignActivityInfoParam();
                param.signedData = signedData;
                param.affairs_id = entity.affairs_id;
                param.user_uuid = entity.user_uuid;
                ApiManage.getInstance().editVisitTableSign(param, editSignListener);
            }

            @Override
            public void onFailure(String errMsg) {
                dismissLoading();
                ToastUtil.show2(context, errMsg);
            }

        });
    }

    /**
     * Final step of editing, with the same toast, event 29 and finish as creation.
     */
    private RxResultListener<Object> editSignListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object entity) {
            dismissLoading();
            ItsmeToast.showWarning(context, "修改访客登记表成功");
            EventBusManager.post(new EventMessage<>(29));
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Confirming closes the screen without saving; cancelling keeps it open with its state intact.
     */
    private void showExitConfirm() {
        CommonDialog dialog = new CommonDialog(context)
                .setTopText(getString(R.string.warm_notice))
                .setTitle("若返回，未保存的数据不会被更改");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showPersonCertExample() {
        PersonCertExampleDialog dialog = new PersonCertExampleDialog(context);
        dialog.setCancelable(true);
        dialog.show();
        dialog.showExample();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation as the back icon instead of closing at
        // once.
        showExitConfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All five request listeners, any of which may still be waiting on a response, get cancel
        // after unregistering.
        EventBusManager.unregister(this);
        createListener.cancel();
        createSignListener.cancel();
        editListener.cancel();
        editSignListener.cancel();
        authListener.cancel();
    }

    /**
     * 合并已选择的联系人，手机号相同的以新选择的为准
     */
    private List<ActiveContactEntity> mergeContacts(List<ContactEntity> inputEntities) {
        // Keyed by phone number in a LinkedHashMap. A new contact with an existing phone replaces
        // that entry but keeps its original position. Example: existing [A 111, B 222] plus picked
        // [C 222, D 333] gives [A, C, D].
        Map<String, ActiveContactEntity> entityMap = new LinkedHashMap<>();
        for (ActiveContactEntity entity : peopleAdapter.getData()) {
            entityMap.put(entity.phoneNumber, entity);
        }
        for (ContactEntity entity : inputEntities) {
            ActiveContactEntity activeContactEntity = new ActiveContactEntity(entity.contact_name, entity.contact_phone);
            entityMap.put(entity.contact_phone, activeContactEntity);
        }
        List<ActiveContactEntity> resultEntities = new ArrayList<>();
        Set<Map.Entry<String, ActiveContactEntity>> entries = entityMap.entrySet();
        for (Map.Entry<String, ActiveContactEntity> entityEntry : entries) {
            resultEntities.add(entityEntry.getValue());
        }
        return resultEntities;
    }


    /**
     * EventBus delivers by event class, so every EventMessage reaches both subscribers, and the
     * code filters. Code 3 replaces the list with the merged result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShowPeople(EventMessage<List<ContactEntity>> contactMsg) {
        switch (contactMsg.getCode()) {
            case 3:
                List<ContactEntity> contactEntities = contactMsg.getData();
                peopleAdapter.setData(mergeContacts(contactEntities));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePeople(EventMessage<ContactEntity> contactMsg) {
        // Code 4 uses entity.id as a list index and updates that entry's name and phone in place;
        // an out-of-range id throws. Code 5 removes the entry identified by deleteEntity.id.
        switch (contactMsg.getCode()) {
            case 4:
                ContactEntity entity = contactMsg.getData();
                ActiveContactEntity activeEntity = peopleAdapter.getData().get(entity.id);
                activeEntity.trueName = entity.contact_name;
                activeEntity.phoneNumber = entity.contact_phone;
                peopleAdapter.notifyDataSetChanged();
                break;
            case 5:
                ContactEntity deleteEntity = contactMsg.getData();
                peopleAdapter.getData().remove(deleteEntity.id);
                peopleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
