/*
 * Shows the user's activity records and sign-in records in two pager tabs, and lets the user
 * filter either tab by a chosen work through a full-screen popup. initView shows the name,
 * initListener builds one popup per tab, and loadData fetches the current user and builds the
 * pager. selectedTab, updated by tab clicks and page swipes, decides which popup opens and which
 * fragment receives the chosen filter. The create button opens the create-activity flow only for
 * real-name authenticated users whose certificate check passes.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.PersonCurrentActiveFragment;
import com.meltavan.isme.fragment.PersonMineSignFragment;
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/PersonWorkActivity")
public class PersonWorkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stl_tab)
    SmartTabLayout stlTab;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private PopupWindow signWorkPopup; // 选择工作的popup
    private PopupWindow activeWorkPopup; // 选择活动的popup

    private Context context = this;
    private User user;
    private WorkSelectEntity selectedWork; // 记录上次选择的是哪个工作
    /**
     * Index 0 is the activity records page and 1 the sign-in records page, matching the page order
     * in loadData.
     */
    private int selectedTab; // 当前选择的tab标志
    /**
     * Created in loadData; the popup selection listeners read pages from it, so it must be set
     * before any work is picked.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_work;
    }

    @Override
    protected void initView() {
        // Runs before loadData, so showUserName fetches the user itself rather than reading the
        // user field.
        showUserName();
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.active_sign));
        // The popups are built here, before loadData creates pagerAdapter; their listeners reach
        // the adapter only when a work is picked.
        initActiveWorkPopup();
        initSignWorkPopup();
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Page order fixes the tab indices: activity records at 0, sign-in records at 1.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(context)
                        .add("活动记录", PersonCurrentActiveFragment.class)
                        .add("签到记录", PersonMineSignFragment.class)
                        .create());
        vpContent.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments instantiated, so getPage(0) and
        // getPage(1) in the selection listeners can return them.
        vpContent.setOffscreenPageLimit(3);
        stlTab.setViewPager(vpContent);
        // Tab clicks and page swipes both store the index in selectedTab and reveal the filter
        // button.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 初始化活动记录页的选择工作popup
     */
    private void initActiveWorkPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        // On a pick, the listener closes the popup, remembers the work, then sends it to the
        // current tab's fragment: updateFilter for tab 0 and setFilter for any other index.
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity entity) {
                activeWorkPopup.dismiss();
                selectedWork = entity;
                if (selectedTab == 0) {
                    PersonCurrentActiveFragment fragment0 = (PersonCurrentActiveFragment) pagerAdapter.getPage(0);
                    fragment0.updateFilter(entity);
                } else {
                    PersonMineSignFragment fragment1 = (PersonMineSignFragment) pagerAdapter.getPage(1);
                    fragment1.setFilter(entity);
                }
            }
        });

        // A full-screen backdrop wraps the select view; taps that reach the backdrop dismiss the
        // popup.
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(selectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeWorkPopup.dismiss();
            }
        });

        // The window is created only while the field is still null, so a repeated call keeps the
        // first window.
        if (activeWorkPopup == null) {
            activeWorkPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clipping is off so the window may extend past the screen bounds; INPUT_METHOD_NEEDED
            // with ADJUST_RESIZE lets text input in the select view raise the keyboard and resize
            // the popup.
            activeWorkPopup.setClippingEnabled(false);
            activeWorkPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            activeWorkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            activeWorkPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // The popup is focusable and ignores outside touches, so it closes on a backdrop
            // click, a work selection or the back key.
            activeWorkPopup.setFocusable(true);
            activeWorkPopup.setOutsideTouchable(false);
            // On every dismissal the select view runs showSelection and the keyboard is hidden.
            activeWorkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectView.showSelection();
                    CompanyWorkSelectView.hideKeyboard(PersonWorkActivity.this, selectView);
                }
            });
        }
    }

    /**
     * 初始化签到记录页的选择工作popup
     */
    private void initSignWorkPopup() {
        // Built the same way as initActiveWorkPopup but stored in signWorkPopup; the fragment that
        // receives the filter still depends on selectedTab, not on which popup was used.
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity entity) {
                signWorkPopup.dismiss();
                selectedWork = entity;
                if (selectedTab == 0) {
                    PersonCurrentActiveFragment fragment0 = (PersonCurrentActiveFragment) pagerAdapter.getPage(0);
                    fragment0.updateFilter(entity);
                } else {
                    PersonMineSignFragment fragment1 = (PersonMineSignFragment) pagerAdapter.getPage(1);
                    fragment1.setFilter(entity);
                }
            }
        });

        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(selectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signWorkPopup.dismiss();
            }
        });

        if (signWorkPopup == null) {
            signWorkPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            signWorkPopup.setClippingEnabled(false);
            signWorkPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            signWorkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            signWorkPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            signWorkPopup.setFocusable(true);
            signWorkPopup.setOutsideTouchable(false);
            signWorkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectView.showSelection();
                    CompanyWorkSelectView.hideKeyboard(PersonWorkActivity.this, selectView);
                }
            });
        }
    }

    private void showUserName() {
        User user = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getDisplayName();

        // Falls back to the phone number when the display name is empty.
        tvName.setText(StringUtils.isEmpty(displayName) ? user.phoneNumber : displayName);
    }

    /**
     * Tab 0 opens the activity-records popup and any other tab the sign-in popup, each anchored
     * directly below viewLine with no offset.
     */
    public void showFilterPopup() {
        // 打开popup
        if (selectedTab == 0) {
            PopupWindowUtil.showBelowView(activeWorkPopup, viewLine, 0, 0);
        } else {
            PopupWindowUtil.showBelowView(signWorkPopup, viewLine, 0, 0);
        }
    }

    @OnClick({ R.id.iv_back, R.id.ll_create_work, R.id.tv_select })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                showFilterPopup();
                break;
            case R.id.ll_create_work:
                // Unauthenticated users get a warning and no certificate check.
                if (UserManager.getInstance().checkRealNameAuth()) {
                    showLoading(false);
                    // Uses the user field set in loadData. Every callback dismisses the loading
                    // indicator, and only onCheckPass navigates, opening the create-activity
                    // screen with type 0; an error shows the returned message as a warning.
                    CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType, new CommonCertUtils.CertCheckListener() {
                        @Override
                        public void onCheckPass() {
                            dismissLoading();
                            ARouter.getInstance().build("/itsme/CompanyCreateActiveOneActivity")
                                    .withInt("type", 0)
                                    .navigation();
                        }

                        @Override
                        public void onCheckComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onCheckError(String message) {
                            dismissLoading();
                            ItsmeToast.showWarning(context, message);
                        }
                    });
                } else {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                }
                break;
        }
    }
}
