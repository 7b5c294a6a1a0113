/*
 * Presents a visitor-record filter panel whose inputs fill one VisitorSelectEntity: a keyword
 * field, a month picked in a date-wheel dialog, and two certification buttons of which only one
 * can be selected. The layout is inflated into the view itself and bound by Butter Knife, whose
 * binding routes the five clickable views to onClick. Picking a month writes a day range into the
 * entity, and the certification buttons write real_name_flag. The keyword text is copied in only
 * when confirm is pressed, just before the entity goes to the registered WorkSelectListener.
 */
package com.meltavan.isme.widget.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.evvilio.filepickerlibrary.util.DateUtils;
import com.xw.repo.XEditText;

import java.util.Date;

/**
 * file: VisitorRecordSelectView
 *
 * @description: 来访录筛选
 */
public class VisitorRecordSelectView extends LinearLayout {

    /**
     * Receives the entity on confirm; while it is null, pressing confirm does nothing at all.
     */
    private WorkSelectListener workSelectListener;
    /**
     * Last date accepted in the check-time dialog, preselected when that dialog reopens; reset
     * nulls it so the dialog falls back to the current date.
     */
    private Date startDate;
    /**
     * Plays the same role as startDate, but for the create-time dialog.
     */
    private Date endDate;
    @BindView(R.id.et_table_name)
    XEditText etTableName;
    @BindView(R.id.et_check_time)
    XEditText etCheckTime;
    @BindView(R.id.ll_check_time)
    LinearLayout llCheckTime;
    @BindView(R.id.tv_default_cert)
    TextView tvDefaultCert;
    @BindView(R.id.tv_person_cert)
    TextView tvPersonCert;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context context;

    /**
     * Accumulates the filter values. The same instance goes to the listener on every confirm and
     * is still changed by later edits until reset replaces it.
     */
    private VisitorSelectEntity selectEntity;

    /**
     * Does not chain to the other constructors, so it repeats the context assignment and the
     * initView call itself.
     */
    public VisitorRecordSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VisitorRecordSelectView(Context context, @Nullable AttributeSet attrs) {
        // Chains with defStyleAttr 0, so inflation and binding happen once, in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public VisitorRecordSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this makes the view its own layout root, and binding must follow inflation
        // because Butter Knife looks up the ids among the inflated children.
        final View view = inflate(getContext(), R.layout.view_visitor_record_select, this);
        ButterKnife.bind(this, view);
        selectEntity = new VisitorSelectEntity();

    }


    /**
     * 检查时间选择弹窗
     */
    private void showCheckTimeDialog() {
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(1);
        dateTimeWheelDialog.setCancelButton(context.getString(R.string.cancel),
                null);
        dateTimeWheelDialog.setOkButton(context.getString(R.string.sure),
                new DateTimeWheelDialog.OnClickCallBack() {
                    // A date more than 60 000 ms past the current time is rejected with a warning
                    // and leaves the entity, the field and startDate unchanged; the warning path
                    // returns true and the accepted path returns false.
                    @Override
                    public boolean onClick(View view, @NonNull Date timeStamp) {
                        // 设置的时间晚于当前时间，弹出提示
                        if (timeStamp.after(new Date(System.currentTimeMillis() + 60 * 1000))) {
                            ItsmeToast.showWarning(context, "所设置时间不能晚于当前时间");
                            return true;
                        } else {
                            startDate = timeStamp;
                            // getYear() counts from 1900 and getMonth() is zero-based, hence the
                            // +1900 and +1. The day count becomes the
                            // last day of the range.
                            int days = DateUtils.getDaysOfMonth(timeStamp.getYear() + 1900, timeStamp.getMonth() + 1);
                            // Widens the chosen month to a whole-month range: the start is the
                            // formatted month plus -01 and the stop is the same prefix plus the
                            // day count. A date in February 2024 gives the call
                            // getDaysOfMonth(2024, 2).
                            String checkTimeStr = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_AND_MONTH, timeStamp.getTime());
                            selectEntity.end_time_start = checkTimeStr + "-01";
                            selectEntity.end_time_stop = checkTimeStr + "-" + days;
                            // The field shows only the month string, not the day range stored in
                            // the entity.
                            etCheckTime.setText(checkTimeStr);
                        }
                        return false;
                    }
                });
        dateTimeWheelDialog.setDateArea(
                DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        dateTimeWheelDialog.setSelectedDate(
                startDate == null ? new Date() : startDate);

    }

    /**
     * 创建时间选择弹窗
     */
    private void showCreateTimeDialog() {
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(2);
        dateTimeWheelDialog.setCancelButton(context.getString(R.string.cancel),
                null);
        dateTimeWheelDialog.setOkButton(context.getString(R.string.sure),
                new DateTimeWheelDialog.OnClickCallBack() {
                    @Override
                    public boolean onClick(View view, @NonNull Date timeStamp) {
                        // The chosen moment, formatted with YEAR_RAIL, becomes create_time_stop
                        // and is shown in the same etCheckTime field the check-time dialog writes
                        // to.
                        endDate = timeStamp;
                        selectEntity.create_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, timeStamp.getTime());
                        etCheckTime.setText(selectEntity.create_time_stop);
                        return false;
                    }
                });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(),
                DateTimeWheelDialog.getMaxDate(), true);
        dateTimeWheelDialog.setSelectedDate(
                endDate == null ? new Date() : endDate);
    }

    /**
     * Replaces the entity rather than clearing it, so an object already handed to the listener
     * keeps its values; nulling both dates makes each dialog open on today next time.
     */
    public void reset() {
        selectEntity = new VisitorSelectEntity();
        startDate = null;
        endDate = null;
        etTableName.setText("");
        etCheckTime.setText("");
        tvDefaultCert.setSelected(false);
        tvPersonCert.setSelected(false);
    }

    /**
     * Hides the soft keyboard for the given view's window, then sets the activity window's
     * soft-input mode to always hidden, which stays in effect for that window. getSystemService
     * may return null, hence the guard.
     */
    public void hideKeyboard(Activity mActivity, View mEditText) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @OnClick({R.id.ll_check_time, R.id.tv_default_cert, R.id.tv_person_cert,
            R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_time:
                showCheckTimeDialog();
                break;
            case R.id.tv_default_cert:
                // The two certification buttons exclude each other: each writes its own
                // real_name_flag value, "2" here and "1" for the other, and deselects the other
                // button.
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
                if (workSelectListener != null) {
                    // The keyword is read, trimmed, only here, so typed text that is never
                    // confirmed never reaches the entity.
                    selectEntity.keywords = etTableName.getTextTrimmed();
                    workSelectListener.onSelect(selectEntity);
                }
                break;
        }

    }

    public void setWorkSelectListener(WorkSelectListener listener) {
        workSelectListener = listener;
    }

    public interface WorkSelectListener {
        void onSelect(VisitorSelectEntity selectEntity);
    }
}
