/*
 * Shows a MessageFragment page and a NoticeFragment page under a tab strip, with a clear-all
 * action that exists only for the first page. loadData builds the pages, binds the strip to the
 * pager, and keeps the clear-all text visible only while page 0 is chosen, updating on both tab
 * taps and page changes. Tapping clear-all asks for confirmation, calls the server to delete the
 * user's messages, and on success empties the MessageFragment's list. onDestroy cancels
 * deleteListener.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.MessageFragment;
import com.meltavan.isme.fragment.NoticeFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 消息中心
 */
@Route(path = "/itsme/MessageCenterActivity")
public class MessageCenterActivity extends BaseActivity {
    private final Context activityContext = this;


    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.stl_tab)
    SmartTabLayout stlTab;
    @BindView(R.id.tv_more)
    TextView tvMore;

    private FragmentPagerItemAdapter pagerAdapter;

    private User user;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        // Visible at start because page 0 is shown first; the listeners set up in loadData update
        // it after that.
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(R.string.clear_all);
    }

    @Override
    protected void loadData() {
        // The delete call uses user, so showClearDialog relies on loadData having run.
        user = UserManager.getInstance().getCurrentUser();
        // Page order matters here: MessageFragment is index 0, and deleteListener casts getPage(0)
        // to that type.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(activityContext)
                        .add("\u6d88\u606f\u4e2d\u5fc3", MessageFragment.class)
                        .add("\u516c\u544a", NoticeFragment.class)
                        .create());
        vpContent.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached instead of rebuilding them when the user
        // switches.
        vpContent.setOffscreenPageLimit(2);
        stlTab.setViewPager(vpContent);

        // Tab taps and swipes both update the clear-all visibility: it is visible on position 0
        // and gone on position 1.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                tvMore.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvMore.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void showClearDialog() {
        final CommonDialog commonDialog = new CommonDialog(activityContext)
                .setTitle("\u662f\u5426\u6e05\u7a7a\u6d88\u606f")
                .setCancelText(getString(R.string.cancel))
                .setSureText(getString(R.string.delete));
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                // Loading stays on until deleteListener dismisses it in one of its three outcomes.
                showLoading();
                ApiManage.getInstance().deleteMessages(user.userUuid, deleteListener);
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }


    private RxResultListener<Object> deleteListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String apiCode, String message, Object object) {
            // Empties the first page's list locally once the server confirms the delete.
            MessageCenterActivity.this.dismissLoading();
            ((MessageFragment) pagerAdapter.getPage(0)).clearMessages();
        }

        @Override
        public void onFailure(String apiErrCode, String message) {
            MessageCenterActivity.this.dismissLoading();
            // Error code 4009 is handled like success and clears the list, while any other failure
            // shows the server message as a warning.
            if ("4009".equals(apiErrCode)) {
                ((MessageFragment) pagerAdapter.getPage(0)).clearMessages();
            } else {
                ItsmeToast.showWarning(MessageCenterActivity.this.activityContext, message);
            }

        }

        @Override
        public void onError(Throwable throwable) {
            MessageCenterActivity.this.dismissLoading();
            ItsmeToast.showWarning(MessageCenterActivity.this.activityContext, throwable.getMessage());
        }
    };

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending delete call through deleteListener.
        deleteListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onClick(View view) {
        // Back closes the screen, and the clear-all text opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                showClearDialog();
                break;
            default:
                break;
        }
    }
}
