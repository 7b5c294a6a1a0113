/*
 * Shows one visitor registration table's details and its QR code, loaded by the id passed in
 * through the route. loadData shows a loading state and requests the details. On success the
 * fields are bound and the base64 QR payload is decoded on a worker thread into qrBitmap, which
 * the export menu later saves to the gallery. On failure a network state appears whose retry
 * button repeats the request, and onDestroy cancels the shared requestListener.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorIdParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 访客二维码页面
 */
@Route(path = "/itsme/VisitorDJActivity")
public class VisitorDJActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.iv_sure_name)
    ImageView ivSureName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.ll_code_show)
    LinearLayout llCodeShow;
    @BindView(R.id.iv_code_show)
    ImageView ivCodeShow;
    @BindView(R.id.tv_export_rwm)
    TextView tvExportRwm;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private Context context = this;

    @Autowired
    String visitorId;
    private Bitmap qrBitmap;
    private CommonBottomDialog bottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_dj;
    }

    @Override
    protected void initView() {
        // Fills visitorId from the intent. The request in loadVisitorDetail sends whatever this left,
        // possibly null.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.visitor_code);
    }

    @Override
    protected void loadData() {
        // Retrying from the network-error state shows the loading state again and repeats the same
        // request with the same visitorId.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadVisitorDetail();
            }
        });
        showLoading();
        loadVisitorDetail();
    }

    private void loadVisitorDetail() {
        VisitorIdParam param = new VisitorIdParam();
        // The id injected from the route is sent as visit_table_id; requestListener receives the
        // result.
        param.visit_table_id = visitorId;
        ApiManage.getInstance().getVisitTableDetails(param, requestListener);
    }

    private void bindVisitorInfo(CreateVisitOneParam visitOneParam) {
        tvVisitorName.setText(visitOneParam.visit_table_name);
        // For user_type "2" the enterprise name follows the creator's real name with a space
        // between them, so "A" and "B" display as "A B"; any other type shows only the name.
        if (visitOneParam.user_type.equals("2")) {
            tvCreateName.setText(visitOneParam.user_true_name + " " + visitOneParam.enterprise_name);
        } else {
            tvCreateName.setText(visitOneParam.user_true_name);
        }
        // Uses INVISIBLE rather than GONE, so the badge keeps its space and the layout does not
        // shift when the flag is not "1".
        ivSureName.setVisibility(("1".equals(visitOneParam.real_name_flag) ? View.VISIBLE : View.INVISIBLE));
        tvCreateTime.setText(String.format("创建时间  %s", visitOneParam.create_time));
        // An effective_flag of "1" shows the long-term label; any other value shows end_time after
        // the validity prefix.
        tvValidity.setText(String.format("有效期：%s", "1".equals(visitOneParam.effective_flag) ? "长期" : visitOneParam.end_time));
        tvDetail.setText(visitOneParam.visit_table_description);
    }

    private void loadQrCode(final String qrcode_info) {
        // Decoding runs on a new thread, and the result is posted back with runOnUiThread because
        // views may only be changed on the main thread. llCodeShow becomes visible only after the
        // bitmap is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // qrBitmap is kept in a field because saveQrCode writes this same bitmap when the
                // user exports it.
                qrBitmap = BitmapUtil.base64ToBitmap(qrcode_info);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llCodeShow.setVisibility(View.VISIBLE);
                        ivCodeShow.setImageBitmap(qrBitmap);
                    }
                });
            }
        }).start();
    }

    private void saveQrCode() {
        //保存本地
        String fileName = "访客扫码" + System.currentTimeMillis() + ".jpg";
        // A millisecond timestamp in the file name keeps successive exports distinct, and the file
        // goes into the external image directory from CommonUtil.
        String absolutePath =
                CommonUtil.getExternalImageDir() + File.separator + fileName;
        BitmapUtil.saveImageToGallery(context, fileName, absolutePath, qrBitmap);
        // The toast reports where the image went, using the relative directory rather than the
        // absolute path.
        ItsmeToast.showWarning(context
                , getString(R.string.has_save_to, CommonUtil.getRelativeImageDir()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the listener keeps a late response from binding into the views of a destroyed
        // activity.
        requestListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_export_rwm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_export_rwm:  // 导出二维码
                showMenuDialog();
                break;
        }
    }

    /**
     * These are final int compile-time constants, so they can serve as case labels in the menu
     * switch and also tag the two menu entries.
     */
    private final int saveType = 1;
    private final int cancelType = 2;

    private void showMenuDialog() {
        List<BottomDialogMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333)
                , getString(R.string.save_img), saveType));
        menuEntities.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333)
                , getString(R.string.cancel), cancelType));
        // A new dialog is built on each export tap, and the field holds the latest one so the menu
        // listener can dismiss it.
        bottomDialog = new CommonBottomDialog(context);
        bottomDialog.setMenuItems(menuEntities).setMenuClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity menuEntity, int position) {
                bottomDialog.dismiss();
                switch (menuEntity.type) {
                    // Both entries close the dialog; only the save entry also writes qrBitmap to
                    // the gallery.
                    case saveType:
                        saveQrCode();
                        bottomDialog.dismiss();
                        break;
                    case cancelType:
                        bottomDialog.dismiss();
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * One listener serves the first load and every retry, and onDestroy cancels it.
     */
    private RxResultListener<CreateVisitOneParam> requestListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam data) {
            // Success clears any earlier error state before binding the data, then starts decoding
            // the QR payload.
            hideStateView();
            dismissLoading();
            bindVisitorInfo(data);
            loadQrCode(data.qrcode_info);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Failure leaves the network state up with its retry button and shows the server's
            // message in a toast.
            showNetworkState();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            // Handled like a failure, except the toast text comes from the throwable's message.
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
}
