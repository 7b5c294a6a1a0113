/*
 * Displays a notice handed over in the launching intent, without any network request. initView
 * injects notice, loadData copies its title, time and content into the views, and tv_close
 * finishes the screen.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/NoticeShowActivity")
public class NoticeShowActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Autowired
    NoticeDetailEntity notice;

    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_show;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        // Touches outside the window do not finish this activity, so tv_close or the system back
        // action are the ways to leave.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void loadData() {
        // notice must have been injected in initView; a launch without the "entity" extra leaves
        // it null.
        tvTitle.setText(notice.notice_title);
        tvTime.setText(notice.create_time);
        tvContent.setText(notice.notice_content);
    }

    @OnClick(R.id.tv_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }
}
