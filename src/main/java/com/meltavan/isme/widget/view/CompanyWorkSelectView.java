/*
 * A filter panel where the user types a keyword, picks a start and an end date with wheel dialogs,
 * then confirms or resets. The text of the two date fields, formatted with the YEAR_RAIL pattern,
 * is the state that matters. Each picker reads that text to preselect a date and writes the chosen
 * date back into it. On confirm, both texts are parsed to reject a start later than the end, and
 * the keyword and dates are then copied into the shared WorkSelectEntity and passed to the
 * listener. showSelection refills the fields from that entity, which lets a caller restore the
 * last confirmed values.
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

public class CompanyWorkSelectView extends LinearLayout {

    @BindView(R.id.et_active_key)
    EditText etActiveKey;
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Set by the pickers' OK callbacks; the confirm check parses the field text again instead of
     * reading these.
     */
    private Date startDate,endDate;

    /**
     * The same instance is passed to the listener on every confirm and is replaced only by reset,
     * so a listener that keeps it will see it overwritten by the next confirm.
     */
    private WorkSelectEntity selection = null;

    private Context context;

    private WorkSelectListener workSelectListener;

    public CompanyWorkSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for building the date dialogs, looking up their button strings and showing the
        // warning toast.
        this.context = context;
        initViews();
    }

    public CompanyWorkSelectView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so initViews still runs; the one-argument constructor
        // calls super directly and must repeat that setup itself.
        this(context,attrs,0);
    }

    public CompanyWorkSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.view_company_work_select, this);
        ButterKnife.bind(this,rootView);
        //防止点击穿透
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        // Starting with an entity means showSelection and confirm never dereference null.
        selection = new WorkSelectEntity();
    }

    @OnClick({R.id.ll_start_time,R.id.et_start_time,
            R.id.ll_end_time,R.id.et_end_time,
            R.id.tv_reset,R.id.tv_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_start_time:
            case R.id.et_start_time:
                showStartTimePicker();
                break;
            case R.id.ll_end_time:
            case R.id.et_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_reset:
                // Reset clears the three fields and discards the entity, but it does not notify
                // the listener or clear startDate and endDate.
                etActiveKey.setText("");
                etStartTime.setText("");
                etEndTime.setText("");
                selection = new WorkSelectEntity();
                break;
            case R.id.tv_sure:
                if(workSelectListener != null){
                    String etStartString = etStartTime.getText().toString();
                    String etEndString = etEndTime.getText().toString();
                    // The order check runs only when both dates are filled; if either is empty,
                    // confirm goes ahead with the empty text copied into the entity.
                    if(!StringUtils.isEmpty(etStartString) && !StringUtils.isEmpty(etEndString)){
                        try {
                            Date shownStart = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(etStartString);
                            Date shownEnd = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(etEndString);
                            // Equal dates pass because after is strict; a start one day past the
                            // end shows the warning and returns before the entity is touched.
                            if(shownStart.after(shownEnd)){
                                ItsmeToast.showWarning(context,"查询终止时间不得早于开始时间");
                                return;
                            }
                        } catch (ParseException e) {
                            // If parsing fails, the order check is skipped and the raw texts are
                            // still sent to the listener.
                            e.printStackTrace();
                        }
                    }
                    // The keyword is read through StringUtils.getText, while the date texts are
                    // copied exactly as shown.
                    selection.key = StringUtils.getText(etActiveKey);
                    selection.startTime = etStartTime.getText().toString();
                    selection.endTime = etEndTime.getText().toString();
                    workSelectListener.onWorkSelected(selection);
                }

                break;
        }
    }

    private DateTimeWheelDialog showStartTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        // The dialog is shown first, and its buttons, range and selected date are set afterwards.
        dialog.show();
        dialog.configShowUI(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick( View v, @NonNull Date date) {
                startDate = date;
                etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(),true);
        // Preselects the current time unless the field holds a parsable date, in which case that
        // date is used; a parse failure falls back to the current time.
        Date nowDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etStartTime))) {
            try {
                nowDate = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(StringUtils.getText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setSelectedDate(nowDate);
        return dialog;
    }

    /**
     * Mirrors the start picker but writes endDate and etEndTime; neither picker narrows its range
     * by the other date, so ordering is enforced only on confirm.
     */
    private DateTimeWheelDialog showEndTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.configShowUI(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick( View v, @NonNull Date date) {
                endDate = date;
                etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(),true);
        Date nowDate = new Date();
        if (!StringUtils.isEmpty(StringUtils.getText(etEndTime))) {
            try {
                nowDate = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(StringUtils.getText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setSelectedDate(nowDate);
        return dialog;
    }

    /**
     * Overwrites the fields with the last confirmed or reset values, discarding edits that were
     * never confirmed.
     */
    public void showSelection(){
        etActiveKey.setText(selection.key);
        etStartTime.setText(selection.startTime);
        etEndTime.setText(selection.endTime);
    }


    /**
     * Static helper that does not touch the view's state: it asks the input method to hide for the
     * window holding editText, then sets the activity window's soft input mode, which also affects
     * later focus changes in that window.
     */
    public static void hideKeyboard(Activity activity, View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //强制隐藏键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setWorkSelectListener(WorkSelectListener workSelectListener) {
        this.workSelectListener = workSelectListener;
    }

    public interface WorkSelectListener {

        void onWorkSelected(WorkSelectEntity selection);

    }
}
