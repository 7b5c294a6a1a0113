/*
 * Shows the company's activities in five swipeable tabs, under a header with the current user's
 * name and real-name auth state. createView inflates and binds the layout and registers for
 * events. initView fills the header, and initListener builds the pager and ties the filter
 * button's visibility to the first tab. Tapping the add button queries the enterprise's
 * permission, then either opens the create-activity screen or shows a warning. Events with code 8
 * or 14 refresh the header, and onDestroy cancels the query listener and unregisters.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyWorkFragment extends BaseSupportFragment {

    private View rootView;

    /**
     * Built in initListener; onClick reads page 0 from it, so the filter button relies on the
     * pager being set up first.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    @BindView(R.id.tv_add_work)
    TextView tvAddWork;
    @BindView(R.id.tv_user_auth)
    TextView tvUserAuth;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.stl_tab)
    SmartTabLayout stlTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_work_select)
    TextView tvWorkSelect;
    @BindView(R.id.tv_line)
    TextView tvLine;

    /**
     * No parameters are passed; the argument bundle stays empty.
     */
    public static CompanyWorkFragment newInstance() {
        Bundle args = new Bundle();
        CompanyWorkFragment fragment = new CompanyWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is only returned and the fragment attaches it.
        rootView = inflater.inflate(R.layout.fragment_company_work, container,false);
        ButterKnife.bind(this, rootView);
        // Unregistered in onDestroy, so refreshData receives events between these two points.
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        // Fills the header from the locally held user, with no network call.
        loadUserInfo();
    }

    @Override
    protected void initListener() {
        // Tab titles are Chinese for All, Not started, Active, Ended and Cancelled. The first tab
        // uses CompanyAllWorkFragment; the other four reuse CompanyNotAllWorkFragment with an
        // activeType argument. For example, the Active tab passes "3", so the values in tab order
        // are 1, 3, 4, 2, not ascending.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add("全部", CompanyAllWorkFragment.class)
                        .add("未开始", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "1").get())
                        .add("活动中", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "3").get())
                        .add("已结束", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "4").get())
                        .add("已取消", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "2").get())
                        .create());
        vpContent.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every other tab's fragment alive instead of
        // destroying it when the user moves away.
        vpContent.setOffscreenPageLimit(5);
        stlTab.setViewPager(vpContent);
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int i) {
                // Same rule as onPageSelected: the filter button and its divider belong only to
                // the All tab at index 0.
                if (i == 0) {
                    //全部
                    tvWorkSelect.setVisibility(View.VISIBLE);
                    tvLine.setVisibility(View.VISIBLE);
                } else {
                    tvWorkSelect.setVisibility(View.GONE);
                    tvLine.setVisibility(View.GONE);
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping from index 0 to 1 hides the filter button and divider, and swiping back
                // to 0 shows them again.
                if (i == 0) {
                    //全部
                    tvWorkSelect.setVisibility(View.VISIBLE);
                    tvLine.setVisibility(View.VISIBLE);
                } else {
                    tvWorkSelect.setVisibility(View.GONE);
                    tvLine.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @OnClick({R.id.tv_add_work, R.id.ll_user_info, R.id.tv_work_select})
    public void onClick(View view) {
        // Dispatches on the id of the tapped view.
        switch (view.getId()) {
            case R.id.tv_work_select:
                ((CompanyAllWorkFragment) pagerAdapter.getPage(0)).showPopup();
                break;
            case R.id.tv_add_work:
                // The loading indicator stays up until one of the listener's three callbacks
                // dismisses it.
                showLoading();
                User user = UserManager.getInstance().getCurrentUser();
                // The result arrives in userEnterpriseAuthListener, the same field instance on
                // every tap.
                ApiManage.getInstance().queryUserEnterpriseAuth(user.userUuid, user.entpriseId, userEnterpriseAuthListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy because a query started by the add button may still be pending.
        userEnterpriseAuthListener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread because it updates views; codes 8 and 14 both reload the header, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getCode()) {
            case 8:
            case 14:
                //刷新个人信息
                loadUserInfo();
                break;
        }
    }

    /**
     * 加载个人信息
     */
    private void loadUserInfo() {
        User user = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getDisplayName();
        // A user whose display name is empty is shown by phone number instead.
        tvName.setText(StringUtils.isEmpty(displayName) ? user.phoneNumber : displayName);
        // Selected state marks whether the user has passed real-name authentication.
        tvUserAuth.setSelected(UserManager.getInstance().isRealNameAuthed());
    }

/**====================================网络请求=====================================*/
    private RxResultListener<UserEnterpriseAuthEntity> userEnterpriseAuthListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity data) {
            dismissLoading();
            // If activity_auth is set, route to the create screen with type 0. Otherwise, warn in
            // Chinese that the enterprise has no permission to create activities and the user
            // should contact an administrator.
            if (data.activity_auth) {
                ARouter.getInstance().build("/itsme/CompanyCreateActiveOneActivity").withInt("type", 0).navigation();
            } else {
                ItsmeToast.showWarning(getActivity(), "当前企业无创建活动权限，请联系管理员");
            }
        }

        @Override
        public void onFailure(String s, String msg) {
            // Each of the three outcomes dismisses the loading indicator shown in onClick, so none
            // leaves it stuck.
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
}
