/*
 * Shows the result of a scanned web-login code and lets the signed-in user confirm or cancel that
 * login. Routing extras fill scanCode and sessionUuid, and showScanCodeState turns scanCode into
 * the state of the confirm, cancel and error views. A click on confirm or cancel goes through
 * sendOperation to authWebLoginConfirm, with loginResultListener as the callback. Leaving by the
 * back icon or the back key goes through exitPage, which posts event 22 before finishing, while a
 * successful server reply posts event 21.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

@Route(path = "/itsme/ScanCodeWebLoginActivity")
public class ScanCodeWebLoginActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous listener callbacks and the ARouter inject call can use the
     * activity as their Context.
     */
    private Context context = this;

    private static final String CONFIRM_OPERATION = "1";
    private static final String CANCEL_OPERATION = "-1";

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Autowired
    String scanCode;

    @Autowired
    String sessionUuid;

    private User currentUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_web_login;
    }

    @Override
    protected void initView() {
        // Fills scanCode and sessionUuid from the intent. showScanCodeState reads scanCode, so this
        // must run first. A missing extra leaves the field null.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        showScanCodeState();
    }

    @Override
    protected void loadData() {
        currentUser = UserManager.getInstance().getCurrentUser();
    }

    private void showScanCodeState() {
        // Only the exact string "0000" counts as a usable code; null or any other value disables
        // confirm, unselects cancel and shows the error text. A disabled confirm view gets no
        // clicks, so CONFIRM_OPERATION is only sent for that code.
        if ("0000".equals(scanCode)) {
            tvConfirm.setEnabled(true);
            tvCancel.setSelected(true);
            tvError.setVisibility(View.INVISIBLE);
        } else {
            tvConfirm.setEnabled(false);
            tvCancel.setSelected(false);
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                sendOperation(CONFIRM_OPERATION);
                break;
            case R.id.tv_cancel:
                sendOperation(CANCEL_OPERATION);
                break;
            case R.id.iv_back:
                exitPage();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the confirm or cancel operation for the web login; cancelling with code 1012
     * only closes the page.
     *
     * @param operation
     */
    private void sendOperation(String operation) {
        // Example: with scanCode "1012", cancel exits without a request, while with scanCode
        // "0001" cancel still sends operation "-1" to the server.
        if (CANCEL_OPERATION.equals(operation) && "1012".equals(scanCode)) {
            exitPage();
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uuid", sessionUuid);
            map.put("user_uuid", currentUser.userUuid);
            map.put("operation", operation);
            // The loading state stays shown until a callback arrives: failure and error dismiss
            // it, while success finishes the page.
            showLoading();
            ApiManage.getInstance().authWebLoginConfirm(map, loginResultListener);
        }
    }

    /**
     * Posts the leave event and closes the page.
     */
    private void exitPage() {
        EventBusManager.post(new EventMessage<>(22));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routed through exitPage so the system back key also posts event 22, just like the back
        // icon.
        exitPage();
    }

    private RxResultListener<Object> loginResultListener = new RxResultListener<Object>() {

        @Override
        public void onSuccess(String code, String msg, Object data) {
            // Posted for any successful reply, whether the operation sent was confirm or cancel.
            EventBusManager.post(new EventMessage<>(21));
            ToastUtil.show2(context, "确认成功");
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            ItsmeToast.showWarning(context, throwable.getMessage());
            dismissLoading();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; loginResultListener is the only listener this page hands to
        // the API, so this one cancel call is the only one needed.
        loginResultListener.cancel();
    }
}
