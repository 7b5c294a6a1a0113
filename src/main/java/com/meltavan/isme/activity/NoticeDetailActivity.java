/*
 * Shows one notice fetched from the server by the id passed when the screen is opened. initView
 * injects noticeId, and loadData reads the current user and requests the notice. detailListener
 * either fills the type, time and message views or shows a network state view, whose retry button
 * repeats the same request.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.NoticeDetailDataEntity;
import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/NoticeDetailActivity")
public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Filled from the "noticeId" intent extra by ARouter.inject in initView; loadNoticeDetail
     * sends it as the notice to fetch.
     */
    @Autowired
    String noticeId;

    private User user;

    private Context context = this;

    /**
     * Success hides the state view and shows the notice. Failure and error both show the network
     * state and a warning toast, which leaves the retry path open.
     */
    private RxResultListener<NoticeDetailDataEntity> detailListener = new RxResultListener<NoticeDetailDataEntity>() {
        @Override
        public void onSuccess(String code, String msg, NoticeDetailDataEntity entity) {
            dismissLoading();
            hideStateView();

            // A success response is expected to carry a notice object here.
            NoticeDetailEntity notice = entity.notice;

            // notice_title goes into tvType, while tvTitle keeps the fixed heading set in
            // initListener.
            tvType.setText(notice.notice_title);
            tvTime.setText(notice.create_time);
            tvMessage.setText(notice.notice_content);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            showNetworkState();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        // loadData reads the noticeId that this injection sets.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText("公告内容");
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();

        // Retry reissues the same request with the same user and noticeId.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                showStateLoading();
                loadNoticeDetail();
            }
        });

        showStateLoading();
        loadNoticeDetail();
    }

    private void loadNoticeDetail() {
        // user and noticeId must already be set, by loadData and initView respectively.
        ApiManage.getInstance().queryNoticeDetail(user.userUuid, noticeId, detailListener);
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detailListener is the only request listener on this screen, and it is cancelled here.
        detailListener.cancel();
    }
}
