/*
 * Shows the visitor-registration screen: a header with the current user's name, a tab pager
 * holding the registration-table list and the registration records, and a filter button that opens
 * a full-screen popup for the current tab. loadData builds the popups first and then the pager,
 * and enterprise users get only the list tab and no record popup. The currentTab field is updated
 * by both tab clicks and page swipes. It decides which popup showSelectPopup opens and which
 * fragment a chosen filter is sent to, and selectedEntity keeps the last choice.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.VisitorCheckListFragment;
import com.meltavan.isme.fragment.VisitorCheckRecordFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.isme.widget.view.VisitorListSelectView;
import com.meltavan.isme.widget.view.VisitorRecordSelectView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/VisitorCheckActivity")
public class VisitorCheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.stl_tab)
    SmartTabLayout stlTab;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * The activity itself serves as the Context for the popups, the pager items and the toasts.
     */
    private Context context = this;

    // 筛选
    private PopupWindow listPopup;
    /**
     * Stays null for enterprise users, because setupRecordPopup runs only in the non-enterprise
     * branch of loadData.
     */
    private PopupWindow recordPopup;
    /**
     * Assigned in loadData after both popups are built; the popup listeners read it only when a
     * filter is picked, and by then it is set.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_check;
    }

    @Override
    protected void initView() {
        // setUserName reads the current user from UserManager, so a user must already be logged in
        // when the view is initialised.
        setUserName();
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.visitor_check));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // The list popup is built before the adapter exists, which works because its listener
        // looks up pagerAdapter only when the user picks a filter.
        setupListPopup();
        // Enterprise users get a single list tab; everyone else gets the list and the records
        // tabs, plus the record popup.
        if (UserManager.getInstance().isEnterpriseUser()) {
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(context)
                            .add("登记表列表", VisitorCheckListFragment.class)
                            .create());
        } else {
            setupRecordPopup();
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(context)
                            .add("登记表列表", VisitorCheckListFragment.class)
                            .add("登记记录", VisitorCheckRecordFragment.class)
                            .create());
        }

        vpContent.setAdapter(pagerAdapter);
        // There are at most two pages, so a limit of 3 keeps each created page attached instead of
        // destroying the off-screen one, and the filter callbacks can reach it through getPage.
        vpContent.setOffscreenPageLimit(3);

        // Links the tab strip to the pager, so it shows one tab per adapter page and follows
        // swipes.
        stlTab.setViewPager(vpContent);

        // A tab click records the new index and shows the filter button again; the page-change
        // listener below does the same for swipes.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int i) {
                currentTab = i;
                tvSelect.setVisibility(View.VISIBLE);
            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentTab in step when the user swipes instead of tapping. For example,
                // swiping from the list to the records sets it to 1, so the next filter tap opens
                // recordPopup.
                currentTab = i;
                tvSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void setupListPopup() {
        VisitorListSelectView listSelectView = new VisitorListSelectView(context, viewLine);
        listSelectView.setWorkSelectListener(new VisitorListSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(VisitorSelectEntity visitorSelectEntity) {
                // The popup is closed first and then the choice is dispatched: currentTab 0 goes
                // to the list fragment's setFilter, and any other index goes to the records
                // fragment at page 1 through applyFilter.
                listPopup.dismiss();
                selectedEntity = visitorSelectEntity;
                if (currentTab == 0) {
                    ((VisitorCheckListFragment) pagerAdapter.getPage(0))
                            .setFilter(visitorSelectEntity);
                } else {
                    ((VisitorCheckRecordFragment) pagerAdapter.getPage(1))
                            .applyFilter(visitorSelectEntity);
                }
            }
        });

        // The wrapper fills the popup with the shared popup background, and a tap that reaches the
        // wrapper itself closes the popup.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(listSelectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopup.dismiss();
            }
        });

        // Only the first call creates the window. The width and height of -1 are MATCH_PARENT, so
        // the popup covers the screen from its anchor down.
        if (listPopup == null) {
            listPopup = new PopupWindow(relativeLayout, -1, -1);
            listPopup.setClippingEnabled(false);
            // These settings let the soft keyboard open over the popup and resize it, and
            // setFocusable(true) lets the select view's inputs receive focus.
            listPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            listPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            listPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            listPopup.setFocusable(true);
            // Taps outside the window do not dismiss it; it closes on a selection, a tap on the
            // wrapper, or back.
            listPopup.setOutsideTouchable(false);
            listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the keyboard on every dismissal, whatever route closed the popup.
                    listSelectView.hideKeyboard(VisitorCheckActivity.this, listSelectView);
                }
            });
        }
    }

    /**
     * Built the same way as setupListPopup but for the records tab; loadData calls it only for
     * non-enterprise users.
     */
    private void setupRecordPopup() {
        VisitorRecordSelectView recordSelectView = new VisitorRecordSelectView(context);
        recordSelectView.setWorkSelectListener(new VisitorRecordSelectView.WorkSelectListener() {
            @Override
            public void onSelect(VisitorSelectEntity visitorSelectEntity) {
                recordPopup.dismiss();
                selectedEntity = visitorSelectEntity;
                if (currentTab == 0) {
                    ((VisitorCheckListFragment) pagerAdapter.getPage(0))
                            .setFilter(visitorSelectEntity);
                } else {
                    ((VisitorCheckRecordFragment) pagerAdapter.getPage(1))
                            .applyFilter(visitorSelectEntity);
                }
            }
        });

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(recordSelectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordPopup.dismiss();
            }
        });

        if (recordPopup == null) {
            recordPopup = new PopupWindow(relativeLayout, -1, -1);
            recordPopup.setClippingEnabled(false);
            recordPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            recordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            recordPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            recordPopup.setFocusable(true);
            recordPopup.setOutsideTouchable(false);
            recordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    recordSelectView.hideKeyboard(VisitorCheckActivity.this, recordSelectView);
                }
            });
        }
    }

    private void setUserName() {
        User currentUser = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getDisplayName();
        // Falls back to the phone number when the display name is empty. For example, an empty
        // display name shows currentUser.phoneNumber in the header.
        tvName.setText(StringUtils.isEmpty(displayName) ? currentUser.phoneNumber : displayName);
    }

    public void showSelectPopup() {
        // Tab 0 anchors the list popup below viewLine. Any other tab uses recordPopup, and a
        // second tab only exists when that popup was built.
        if (currentTab == 0) {
            PopupWindowUtil.showBelowView(listPopup, viewLine, 0, 0);
        } else {
            PopupWindowUtil.showBelowView(recordPopup, viewLine, 0, 0);
        }
    }

    /**
     * Written by both popup listeners with the most recent filter chosen.
     */
    private VisitorSelectEntity selectedEntity;
    /**
     * Starts at 0 to match the pager's initial page, so the filter button opens the list popup
     * before any tab change.
     */
    private int currentTab;

    @OnClick({R.id.iv_back, R.id.ll_create_visitor,R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                showSelectPopup();
                break;
            case R.id.ll_create_visitor: //添加
                // Creating a visitor requires real-name authentication. Authenticated users are
                // routed to the create screen with type 0; others only get a warning toast.
                if (UserManager.getInstance().checkRealNameAuth()) {
                    ARouter.getInstance()
                            .build("/itsme/CreateVisitorActivity")
                            .withInt("type", 0)
                            .navigation();
                } else {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                }
                break;
        }
    }
}
