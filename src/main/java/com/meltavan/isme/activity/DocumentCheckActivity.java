/*
 * Lets the user pick one PDF on another screen and then open a check-result screen for it. The
 * pick screen is opened with type 1, and the chosen file comes back as an event with code 19
 * carrying a LocalFileEntity. selectedFile is the shared state: the event sets it and shows the
 * file name, clearPdf resets it along with the layouts, and checkDocument needs it set. The
 * event-bus subscription starts in initView and ends in onDestroy.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

/**
 *     @desc   : 文档检测页面
 *     @file   : DocumentCheckActivity
 */
@Route(path = "/itsme/DocumentCheckActivity")
public class DocumentCheckActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_select_pdf)
    RelativeLayout rlSelectPdf;
    @BindView(R.id.iv_clear_pdf)
    ImageView ivClearPdf;
    @BindView(R.id.ll_no_pdf)
    LinearLayout llNoPdf;
    @BindView(R.id.ll_have_pdf)
    LinearLayout llHavePdf;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.btn_check_document)
    TextView btnCheckDocument;

    private Context context = this;
    /**
     * Null means no file is picked; it is set only by selectPdfSuccess and cleared by clearPdf.
     */
    private LocalFileEntity selectedFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_check;
    }

    @Override
    protected void initView() {
        // Registered before any click can open the picker, so the code-19 event sent back is
        // received by selectPdfSuccess.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.document_check));
        // Starts in the empty state: pick area enabled, no name shown, clear icon hidden.
        clearPdf();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.rl_select_pdf, R.id.iv_clear_pdf, R.id.btn_check_document})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back :
                finish();
                break;
            case R.id.rl_select_pdf :
                // Type 1 is passed to the picker screen; the result arrives through the event bus,
                // not as an activity result.
                ARouter.getInstance().build("/itsme/SelectLocalFileActivity")
                        .withInt("type", 1)
                        .navigation();
                break;
            case R.id.iv_clear_pdf :
                clearPdf();
                break;
            case R.id.btn_check_document:
                checkDocument();
                break;
            default:
                break;
        }
    }

    private void checkDocument() {
        // Without a picked file only a warning is shown; otherwise the entity is handed over as a
        // Parcelable under the key "entity".
        if (selectedFile == null) {
            ItsmeToast.showWarning(context, "请先选择要查验的文档");
        } else {
            ARouter.getInstance().build("/itsme/DocumentCheckResultActivity")
                    .withParcelable("entity", selectedFile)
                    .navigation();
        }
    }

    @Subscribe
    public void selectPdfSuccess(EventMessage<LocalFileEntity> message) {
        // Events with any other code on the same bus are ignored.
        if (19 == message.getCode()) {
            selectedFile = message.getData();
            if (selectedFile != null) {
                showPdfName(selectedFile.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(context);
    }

    private void showPdfName(String name) {
        // Disabling the pick area allows one file at a time; clearPdf enables it again.
        rlSelectPdf.setEnabled(false);
        llHavePdf.setVisibility(View.VISIBLE);
        llNoPdf.setVisibility(View.GONE);
        tvPdfName.setText(name);
        ivClearPdf.setVisibility(View.VISIBLE);
    }

    private void clearPdf() {
        rlSelectPdf.setEnabled(true);
        llHavePdf.setVisibility(View.GONE);
        llNoPdf.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not shift.
        ivClearPdf.setVisibility(View.INVISIBLE);
        selectedFile = null;
    }
}
