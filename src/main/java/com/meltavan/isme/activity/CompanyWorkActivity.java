/*
 * Shows the current user's enterprise activities in five swipeable tabs, lets the user filter the
 * first tab through a full-screen popup, and checks the enterprise's permission before opening
 * activity creation. loadData builds the pager and wires tab and page listeners so the filter
 * button shows only on the first tab. initFilterPopup builds the popup; a choice made there is
 * stored in workSelectEntity and passed to the page-0 fragment. The create button reports to one
 * shared resultListener, and every outcome closes the loading indicator before it navigates or
 * warns.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.CompanyAllWorkFragment;
import com.meltavan.isme.fragment.CompanyNotAllWorkFragment;
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/CompanyWorkActivity")
public class CompanyWorkActivity extends BaseActivity {

    /**
     * The activity itself, held as a Context for toasts, popup views and the pager item builder.
     */
    private Context context = this;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.stl_tab)
    SmartTabLayout stlTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_work_record)
    LinearLayout llWorkRecord;
    @BindView(R.id.ll_create_work)
    LinearLayout llCreateWork;

    /**
     * Created once by initFilterPopup and reused for every showing; showFilterPopup and both
     * dismiss paths expect it to be set.
     */
    private PopupWindow popupWindow;

    /**
     * Current user, read in loadData; its ids go into the permission query and its phone number
     * backs the name display.
     */
    private User user;
    /**
     * Last filter chosen in the popup, the same object handed to the page-0 fragment.
     */
    private WorkSelectEntity workSelectEntity;
    /**
     * Kept as a field so the filter callback can look up the fragment at position 0.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Receives the enterprise permission lookup started by the create button; each of the three
     * callbacks first closes the loading indicator opened by the click.
     */
    private RxResultListener<UserEnterpriseAuthEntity> resultListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onSuccess(String msg, String msgDesc, UserEnterpriseAuthEntity data) {
            dismissLoading();
            // Only an enterprise with activity_auth set may create activities, and navigation then
            // opens the first creation step with type 0; otherwise a warning toast says the
            // enterprise lacks the permission and to contact an administrator.
            if (data.activity_auth) {
                ARouter.getInstance().build("/itsme/CompanyCreateActiveOneActivity").withInt("type", 0).navigation();
            } else {
                ItsmeToast.showWarning(context, "当前企业无创建活动权限，请联系管理员");
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // A failure shows the server's message; onError below shows the throwable's message
            // instead.
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_work;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.active_sign));
        // Builds the filter popup once, before any click can reach showFilterPopup(), which shows
        // popupWindow without a null check.
        initFilterPopup();
    }

    @Override
    protected void loadData() {
        // user must be loaded first, because showUserName falls back to its phone number.
        user = UserManager.getInstance().getCurrentUser();
        showUserName();
        // Five tabs: page 0 is the unfiltered list, and pages 1 to 4 share one fragment class told
        // apart by the activeType argument, passed in the order 1, 3, 4, 2.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(context)
                .add("全部", CompanyAllWorkFragment.class)
                .add("未开始", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "1").get())
                .add("活动中", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "3").get())
                .add("已结束", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "4").get())
                .add("已取消", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "2").get())
                .create());
        vpContent.setAdapter(pagerAdapter);
        // A limit of 5 is more than the four neighbours any page can have, so once created all
        // five fragments stay in memory and page 0 is not torn down while another tab is showing.
        vpContent.setOffscreenPageLimit(5);
        stlTab.setViewPager(vpContent);
        // This listener and the page change listener below apply the same rule, so the filter
        // button shows only on page 0 whether the user taps a tab or swipes; for example, reaching
        // position 2 hides it.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == 0) {
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSelect.setVisibility(View.GONE);
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSelect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFilterPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        // A choice closes the popup, remembers the entity and forwards it to page 0; the cast
        // holds because the first pager item is CompanyAllWorkFragment.
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity entity) {
                popupWindow.dismiss();
                workSelectEntity = entity;
                CompanyAllWorkFragment fragment = (CompanyAllWorkFragment) pagerAdapter.getPage(0);
                fragment.setWorkSelectEntity(entity);
            }
        });
        // Full-screen wrapper whose tinted background acts as a backdrop; a tap that reaches the
        // wrapper dismisses the popup.
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(selectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Only the first call creates the window, so the dismiss listener stays bound to the
        // selectView from that call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            // Lets a keyboard open for inputs inside the popup and resizes the content rather than
            // covering it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // Focusable, so back presses and input go to the popup; outside touches do not dismiss
            // it, which leaves dismissal to a choice or a tap on the wrapper.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // Runs on every dismissal, whether from a choice or a backdrop tap: selectView is told
            // to showSelection and any keyboard opened for it is hidden.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectView.showSelection();
                    CompanyWorkSelectView.hideKeyboard(CompanyWorkActivity.this, selectView);
                }
            });
        }
    }

    private void showUserName() {
        String userName = UserManager.getInstance().getDisplayName();
        // An empty display name falls back to the phone number; for example, a blank name shows
        // user.phoneNumber.
        tvName.setText(StringUtils.isEmpty(userName) ? user.phoneNumber : userName);
    }

    public void showFilterPopup() {
        // Anchors the popup under the work-record row with no offset.
        PopupWindowUtil.showBelowView(popupWindow, llWorkRecord, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared resultListener after the base teardown.
        resultListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.ll_create_work, R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_create_work:
                // The indicator opened here is closed in whichever resultListener callback runs.
                showLoading();
                // Both the user's uuid and enterprise id are sent, so user must already be set by
                // loadData.
                ApiManage.getInstance().queryUserEnterpriseAuth(user.userUuid, user.entpriseId, resultListener);
                break;
            case R.id.tv_select:
                showFilterPopup();
                break;
            default:
                break;
        }
    }
}
