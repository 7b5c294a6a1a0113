/*
 * Filter panel for a visitor list. It collects a keyword, a creation time range, a validity type
 * and range, a status and a real-name option into a VisitorSelectEntity, and passes that entity to
 * a listener on confirm. Every bound click goes through onClick, which either opens a date wheel
 * dialog or writes a string code into the entity and toggles the selected state of that option
 * group. Picked dates are kept twice: as Date fields, used for validation and for the dialog's
 * starting position, and as formatted strings in the entity, which is what the listener receives.
 * reset discards all of this, and submit checks the date order before handing the entity over.
 */
package com.meltavan.isme.widget.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.isme.R;
import com.xw.repo.XEditText;

import java.util.Date;

public class VisitorListSelectView extends LinearLayout {

    @BindView(R.id.et_key_word)
    XEditText etKeyWord;
    @BindView(R.id.et_create_end_time)
    XEditText etCreateEndTime;
    @BindView(R.id.et_create_start_time)
    XEditText etCreateStartTime;
    @BindView(R.id.et_expire_start_time)
    XEditText etExpireStartTime;
    @BindView(R.id.et_expire_end_time)
    XEditText etExpireEndTime;
    @BindView(R.id.ll_expire_date)
    LinearLayout llExpireDate;
    @BindView(R.id.tv_long_date)
    TextView tvLongDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_expire)
    TextView tvExpire;
    @BindView(R.id.tv_default_cert)
    TextView tvDefaultCert;
    @BindView(R.id.tv_person_cert)
    TextView tvPersonCert;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Accumulates the current filter. reset replaces it with a new object, so a listener that kept
     * the old reference keeps the old values.
     */
    private VisitorSelectEntity selectEntity;
    /**
     * Each of these four dates is null until its picker is confirmed. submit compares them, and
     * the matching picker opens on them.
     */
    private Date createStartDate;
    private Date createEndDate;
    private Date expireStartDate;
    private Date expireEndDate;

    private WorkSelectListener listener;

    private Context context;

    /**
     * Builds the panel in code. The View argument is not read.
     */
    public VisitorListSelectView(Context context, View view) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * XML constructor, delegates with a default style of 0.
     */
    public VisitorListSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorListSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * inflate attaches the layout to this view and returns it, so ButterKnife binds against this
     * view's own children.
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.view_visitor_list_select, this);
        ButterKnife.bind(this, view);

        selectEntity = new VisitorSelectEntity();
    }

    /**
     * The options form groups of two or three. Each option selects itself and deselects the others
     * in its group, so at most one per group is highlighted.
     */
    @OnClick({R.id.ll_create_start_time, R.id.ll_create_end_time, R.id.ll_expire_start_time, R.id.ll_expire_end_time, R.id.tv_long_date, R.id.tv_expire_date, R.id.tv_normal, R.id.tv_stop, R.id.tv_expire, R.id.tv_default_cert, R.id.tv_person_cert, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_start_time:
                showCreateStartPicker();
                break;
            case R.id.ll_create_end_time:
                showCreateEndPicker();
                break;
            case R.id.ll_expire_start_time:
                showExpireStartPicker();
                break;
            case R.id.ll_expire_end_time:
                showExpireEndPicker();
                break;
            // Choosing long-term validity clears the validity range everywhere it is stored
            // (entity strings, Date fields and text fields) and hides the range row, so a range
            // picked earlier is neither sent nor validated.
            case R.id.tv_long_date:
                selectEntity.effective_flag = "1";
                selectEntity.end_time_start = null;
                selectEntity.end_time_stop = null;
                expireStartDate = null;
                expireEndDate = null;
                etExpireStartTime.setText("");
                etExpireEndTime.setText("");
                tvLongDate.setSelected(true);
                tvExpireDate.setSelected(false);
                llExpireDate.setVisibility(GONE);
                break;
            // Only shows the range row. Any range chosen before long-term was selected is already
            // gone, so the user picks it again.
            case R.id.tv_expire_date:
                selectEntity.effective_flag = "2";
                tvLongDate.setSelected(false);
                tvExpireDate.setSelected(true);
                llExpireDate.setVisibility(VISIBLE);
                break;
            // The status options write "1", "2" and "3" for tv_normal, tv_stop and tv_expire
            // respectively.
            case R.id.tv_normal:
                selectEntity.visit_table_status = "1";
                tvNormal.setSelected(true);
                tvStop.setSelected(false);
                tvExpire.setSelected(false);
                break;
            case R.id.tv_stop:
                selectEntity.visit_table_status = "2";
                tvNormal.setSelected(false);
                tvStop.setSelected(true);
                tvExpire.setSelected(false);
                break;
            case R.id.tv_expire:
                selectEntity.visit_table_status = "3";
                tvNormal.setSelected(false);
                tvStop.setSelected(false);
                tvExpire.setSelected(true);
                break;
            // The order is reversed here: tv_default_cert writes "2" and tv_person_cert writes
            // "1".
            case R.id.tv_default_cert:
                selectEntity.real_name_flag = "2";
                tvDefaultCert.setSelected(true);
                tvPersonCert.setSelected(false);
                break;
            case R.id.tv_person_cert:
                selectEntity.real_name_flag = "1";
                tvDefaultCert.setSelected(false);
                tvPersonCert.setSelected(true);
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    /**
     * 创建开始时间时间选择器
     */
    private void showCreateStartPicker() {
        // The dialog is shown first and then configured. On OK, the chosen date is stored as a
        // Date and as a YEAR_RAIL-formatted string in create_time_start, and that string is echoed
        // into the text field. The wheel opens on the previous pick, or on the current time if
        // there was none.
        DateTimeWheelDialog alert = new DateTimeWheelDialog(context);
        alert.show();
        alert.configShowUI(2);
        alert.setCancelButton(context.getString(R.string.cancel), null);
        alert.setOkButton(context.getString(R.string.sure), (view, dat) -> {
            createStartDate = dat;
            selectEntity.create_time_start = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, dat.getTime());
            etCreateStartTime.setText(selectEntity.create_time_start);
            return false;
        });
        alert.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        alert.setSelectedDate(createStartDate != null ? createStartDate : new Date());
    }

    /**
     * 创建结束时间时间选择器
     */
    private void showCreateEndPicker() {
        // Same flow as the start picker, but it fills createEndDate, create_time_stop and
        // etCreateEndTime.
        DateTimeWheelDialog alert = new DateTimeWheelDialog(context);
        alert.show();
        alert.configShowUI(2);
        alert.setCancelButton(context.getString(R.string.cancel), null);
        alert.setOkButton(context.getString(R.string.sure), (view, dat) -> {
            createEndDate = dat;
            selectEntity.create_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, dat.getTime());
            etCreateEndTime.setText(selectEntity.create_time_stop);
            return false;
        });
        alert.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        alert.setSelectedDate(createEndDate != null ? createEndDate : new Date());
    }

    /**
     * 有效期开始时间时间选择器
     */
    private void showExpireStartPicker() {
        // Fills the validity range start, end_time_start. The tv_long_date option clears this
        // field again.
        DateTimeWheelDialog alert = new DateTimeWheelDialog(context);
        alert.show();
        alert.configShowUI(2);
        alert.setCancelButton(context.getString(R.string.cancel), null);
        alert.setOkButton(context.getString(R.string.sure), (view, dat) -> {
            expireStartDate = dat;
            selectEntity.end_time_start = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, dat.getTime());
            etExpireStartTime.setText(selectEntity.end_time_start);
            return false;
        });
        alert.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        alert.setSelectedDate(expireStartDate != null ? expireStartDate : new Date());
    }

    /**
     * 有效期结束时间时间选择器
     */
    private void showExpireEndPicker() {
        // Fills the validity range end, end_time_stop, the other field that tv_long_date clears.
        DateTimeWheelDialog alert = new DateTimeWheelDialog(context);
        alert.show();
        alert.configShowUI(2);
        alert.setCancelButton(context.getString(R.string.cancel), null);
        alert.setOkButton(context.getString(R.string.sure), (view, dat) -> {
            expireEndDate = dat;
            selectEntity.end_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, dat.getTime());
            etExpireEndTime.setText(selectEntity.end_time_stop);
            return false;
        });
        alert.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        alert.setSelectedDate(expireEndDate != null ? expireEndDate : new Date());
    }

    /**
     * 重置
     */
    public void reset() {
        // A fresh entity returns every filter field to its default value at once. No listener is
        // notified, so the list is only refreshed when tv_sure is pressed again.
        selectEntity = new VisitorSelectEntity();
        etKeyWord.setText("");

        createStartDate = null;
        createEndDate = null;
        expireStartDate = null;
        expireEndDate = null;
        etCreateStartTime.setText("");
        etCreateEndTime.setText("");
        etExpireStartTime.setText("");
        etExpireEndTime.setText("");

        llExpireDate.setVisibility(GONE);
        tvLongDate.setSelected(false);
        tvExpireDate.setSelected(false);
        tvNormal.setSelected(false);
        tvStop.setSelected(false);
        tvExpire.setSelected(false);
        tvDefaultCert.setSelected(false);
        tvPersonCert.setSelected(false);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(Activity context, View target) {
        InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 提交
     */
    private void submit() {
        // The checks run in order, and only the first failure shows a warning. The creation dates
        // may be up to 60000 ms past the current time: at 10:00:00 a pick of 10:01:00 passes, and
        // 10:02:00 is rejected.
        if (createStartDate != null && createStartDate.after(new Date(System.currentTimeMillis() + 60000))) {
            ItsmeToast.showWarning(context, "起始时间不能晚于当前时间");
        } else if (createEndDate != null && createEndDate.after(new Date(System.currentTimeMillis() + 60000))) {
            ItsmeToast.showWarning(context, "截止时间不能晚于当前时间");
        } else if (createStartDate != null && createEndDate != null && createStartDate.after(createEndDate)) {
            ItsmeToast.showWarning(context, "起始时间不能晚于截止时间");
        } else if (expireStartDate != null && expireEndDate != null && expireStartDate.after(expireEndDate)) {
            ItsmeToast.showWarning(context, "有效期起始时间不能晚于截止时间");
        } else if (listener != null) {
            selectEntity.keywords = etKeyWord.getTextTrimmed();
            listener.onWorkSelected(selectEntity);
        }
    }

    /**
     * Replaces any earlier listener. null turns submit into a no-op.
     */
    public void setWorkSelectListener(WorkSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the filled entity after the date checks in submit have passed.
     */
    public interface WorkSelectListener {
        void onWorkSelected(VisitorSelectEntity selectEntity);
    }
}
