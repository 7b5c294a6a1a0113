/*
 * Builds a filter panel with a name field and a year-and-month field, plus reset and confirm
 * actions. Clicking the month field or its row opens a date wheel dialog whose confirmed date is
 * written back as year-and-month text. Confirm copies both texts into the WorkSelectEntity and
 * passes it to the listener; reset clears the fields and replaces the entity. showEntity works the
 * other way, filling the fields from the current entity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.isme.R;

import java.text.ParseException;
import java.util.Date;

/**
 * Describe: 考勤代班记录筛选弹窗
 *
 */

public class AttendanceReplaceSelectView extends LinearLayout {

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_select_time)
    EditText etSelectTime;

    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    private WorkSelectEntity entity;

    /**
     * Written when a date is confirmed in the dialog; nothing here reads it.
     */
    private Date selectedDate;

    /**
     * Used for the dialog and its string lookups; the two-argument constructor reaches it through
     * the three-argument one, so every constructor sets it.
     */
    private Context context;

    private WorkSelectListener listener;

    public interface WorkSelectListener {
        void onSelect(WorkSelectEntity entity);
    }

    public void setWorkSelectListener(WorkSelectListener listener) {
        this.listener = listener;
    }

    public AttendanceReplaceSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceReplaceSelectView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AttendanceReplaceSelectView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.view_attendance_replace_detail_select, this);
        ButterKnife.bind(this, root);
        // Swallow clicks so they don't reach the views underneath
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starting with an entity here means showEntity and confirm never meet a null entity.
        entity = new WorkSelectEntity();
    }

    private DateTimeWheelDialog showDateDialog() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.configShowUI(1);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                AttendanceReplaceSelectView.this.selectedDate = selectedDate;
                etSelectTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_AND_MONTH, selectedDate.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        Date currentDate = new Date();
        // Preselects the month already in the field, parsed with the same pattern used to write
        // it; if the field is empty or the text fails to parse, the wheel starts at the current
        // date.
        if (!StringUtils.isEmpty(StringUtils.getText(etSelectTime))) {
            try {
                currentDate = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().parse(StringUtils.getText(etSelectTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setSelectedDate(currentDate);
        return dialog;
    }

    public void showEntity() {
        // Fills the fields from the entity, the reverse of what confirm does.
        etName.setText(entity.key);
        etSelectTime.setText(entity.selectTime);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Besides hiding the current keyboard, sets the window to keep the soft input hidden,
        // which outlasts this call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @OnClick({R.id.et_select_time, R.id.ll_select_time, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_time:
            // The row and the field share one action so a tap on either opens the picker.
            case R.id.et_select_time:
                showDateDialog();
                break;
            case R.id.tv_reset:
                etName.setText("");
                etSelectTime.setText("");
                // Replaces the entity rather than clearing its fields, so a listener still holding
                // the previous object keeps its values.
                entity = new WorkSelectEntity();
                break;
            case R.id.tv_sure:
                // Without a listener nothing is copied into the entity.
                if (listener != null) {
                    String selectTime = etSelectTime.getText().toString();
                    final String key = StringUtils.getText(etName);
                    entity.key = key;
                    entity.selectTime = selectTime;
                    // The same entity instance is passed on every confirm until reset replaces it,
                    // so a later confirm overwrites values the listener already received.
                    listener.onSelect(entity);
                    break;
                }
                break;
            default:
        }
    }
}
