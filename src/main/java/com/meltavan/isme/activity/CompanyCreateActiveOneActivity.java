/*
 * First step of a form that creates or edits an activity. It reads the name, address, start and
 * end times and details, checks them, and passes a filled CreateActiveOneParam plus the mode on to
 * the second-step route. ARouter injection sets activeType and activeParam from the Intent. In
 * change mode loadData converts the stored times into the minute pattern and prefills the inputs
 * and the startTime/endTime Dates. Both wheel pickers write a text field and its Date, and submit
 * checks both; event bus code 6 closes the screen.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/CompanyCreateActiveOneActivity")
public class CompanyCreateActiveOneActivity extends BaseActivity {
    /**
     * Set from the "type" extra and stays 0 (MODE_CREATE) when that extra is absent; it picks the
     * title, the prefill path and the mode sent to the next step.
     */
    @Autowired
    int activeType;
    public final static int MODE_CREATE = 0;//创建模式
    public final static int MODE_CHANGE = 1;//修改模式

    /**
     * Set from the "param" extra; in MODE_CHANGE loadData reads it directly, so change mode needs
     * it non-null, while in create mode submit builds one if it is null.
     */
    @Autowired
    CreateActiveOneParam activeParam;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_active_name)
    EditText etActiveName;
    @BindView(R.id.et_active_address)
    EditText etActiveAddress;
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_active_detail)
    EditText etActiveDetail;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * The start and end times as Dates, set by loadData or by the pickers; submit checks "not
     * before now" and ordering against these, not against the text.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Used for dialogs and toasts, including inside the picker callbacks, where this would mean
     * the callback.
     */
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_create_active_one;
    }

    @Override
    protected void initView() {
        // Fills activeType and activeParam from the launching Intent's extras; the event bus
        // registration pairs with the unregister in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        // Any value other than MODE_CREATE, an unknown one too, shows the change title.
        tvTitle.setText(activeType == MODE_CREATE ? R.string.create_active : R.string.change_active);
    }

    @Override
    protected void loadData() {
        // The four time strings are overwritten in place, so the register times also go to the
        // next step in the minute pattern.
        if (MODE_CHANGE == activeType) {
            activeParam.time_start = formatTime(activeParam.time_start);
            activeParam.time_end = formatTime(activeParam.time_end);
            activeParam.register_start_time = formatTime(activeParam.register_start_time);
            activeParam.register_end_time = formatTime(activeParam.register_end_time);

            etActiveName.setText(activeParam.activity_name);
            etActiveAddress.setText(activeParam.activity_addr);
            etStartTime.setText(activeParam.time_start);
            etEndTime.setText(activeParam.time_end);
            etActiveDetail.setText(activeParam.activity_info);
            try {
                // If either parse fails, that Date stays null and submit rejects the form until a
                // new time is picked.
                startTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_start);
                endTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The dialog is shown before it is set up, and onClick ignores the returned dialog.
     */
    private DateTimeWheelDialog showStartTimePicker() {
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.configShowUI(4);
        wheelDialog.setCancelButton(getString(R.string.cancel), null);
        wheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date selectedDate) {
                // One minute of grace: at 10:00:30 the cutoff is 09:59:30, so 09:59 is rejected
                // with a warning and true, while 10:00 is accepted, stored in startTime and the
                // field, and returns false.
                if (selectedDate.before(new Date(System.currentTimeMillis() - 1000 * 60))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                } else {
                    startTime = selectedDate;
                    etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, selectedDate.getTime()));
                    return false;
                }

            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);

        //获取当前选择的时间
        Date preSelectedDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etStartTime))) {
            try {
                preSelectedDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelDialog.setSelectedDate(preSelectedDate);
        return wheelDialog;
    }


    /**
     * Same flow as showStartTimePicker, but it reads and writes the end time field and endTime.
     */
    private DateTimeWheelDialog showEndTimePicker() {
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.configShowUI(4);
        wheelDialog.setCancelButton(getString(R.string.cancel), null);
        wheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date selectedDate) {
                if (selectedDate.before(new Date(System.currentTimeMillis() - 1000 * 60))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                } else {
                    // Only endTime changes here; whether it falls after the start is checked only
                    // in submit.
                    endTime = selectedDate;
                    etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, selectedDate.getTime()));
                    return false;
                }

            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);

        //获取当前选择的时间
        Date preSelectedDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etEndTime))) {
            try {
                preSelectedDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelDialog.setSelectedDate(preSelectedDate);
        return wheelDialog;
    }


    @OnClick({R.id.iv_back, R.id.ll_start_time, R.id.ll_end_time, R.id.et_start_time, R.id.et_end_time,
            R.id.tv_next})
    public void onClick(View view) {
        // A start or end row and its text field both open the same picker.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_start_time:
            case R.id.ll_start_time:
                showStartTimePicker();
                break;
            case R.id.ll_end_time:
            case R.id.et_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_next:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in order and only the first failure shows a warning; address and details may
     * be empty.
     */
    private void submit() {
        String name = StringUtils.getText(etActiveName);
        String address = StringUtils.getText(etActiveAddress);
        String startTime = StringUtils.getText(etStartTime);
        String endTime = StringUtils.getText(etEndTime);
        String detailTime = StringUtils.getText(etActiveDetail);
        if (StringUtils.isEmpty(name)) {
            ItsmeToast.showWarning(context,"请输入活动名称");
        } else if (StringUtils.isEmpty(startTime)) {
            ItsmeToast.showWarning(context, "请选择开始时间");
        } else if (StringUtils.isEmpty(endTime)) {
            ItsmeToast.showWarning(context, "请选结束时间");
        } else if (null == this.startTime || this.startTime.before(new Date(System.currentTimeMillis() - 1000 * 60))) {//判断活动时间 是否大于当前时间
            ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
        } else if (null == this.startTime || null == this.endTime || this.startTime.after(this.endTime)) {
            ItsmeToast.showWarning(context, getString(R.string.endtime_not_before_starttime));
        } else {
            // In change mode the injected object is reused, so fields not set from this form, such
            // as the register times, carry through.
            if (this.activeParam == null) {
                activeParam = new CreateActiveOneParam();
            }
            activeParam.activity_name = name;
            activeParam.activity_addr = address;
            activeParam.time_start = startTime;
            activeParam.time_end = endTime;
            activeParam.activity_info = detailTime;
            // The same mode goes forward so the second step knows whether it is creating or
            // changing.
            ARouter.getInstance().build("/itsme/CompanyCreateActiveTwoActivity").withSerializable("param", activeParam).withInt("type", activeType).navigation();
        }
    }

    /**
     * Turns a TRADE_SEQ_TWO string into the DATE_TO_MINUTE pattern that the pickers and parsing
     * here expect.
     */
    private String formatTime(String timeStr) {
        return TimeUtil.convertPattern(timeStr, TimeUtil.TimePattern.TRADE_SEQ_TWO, TimeUtil.TimePattern.DATE_TO_MINUTE);
    }


    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        // Code 6 closes this screen; every other code is ignored.
        switch (message.getCode()) {
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus delivering messages to an activity that has been destroyed.
        EventBusManager.unregister(this);
    }
}
