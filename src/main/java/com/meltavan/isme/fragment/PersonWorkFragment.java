/*
 * Shows the current user's name and real-name status above a tab strip of three pages, each a
 * separate fragment inside a ViewPager. The header is filled by refreshUserInfo from UserManager
 * when the view is set up, and again when bus code 8 or 14 arrives on the main thread. Bus
 * registration follows the view's lifetime.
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

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseSupportFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的作业
 */
public class PersonWorkFragment extends BaseSupportFragment {

    private View rootView;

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

    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Returns a fragment with an empty argument bundle; this class reads nothing from it.
     */
    public static PersonWorkFragment newInstance() {

        Bundle args = new Bundle();

        PersonWorkFragment fragment = new PersonWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_person_work, container, false);
        ButterKnife.bind(this, rootView);
        // Pairs with the unregister call in onDestroyView, so the subscriber exists only while the
        // view does.
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // Leaves the bus before the base class tears down the view, pairing with the registration
        // in createView.
        EventBusManager.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        refreshUserInfo();
    }

    @Override
    protected void initListener() {

        // The child fragment manager keeps the pages owned by this fragment; tabs appear in the
        // order they are added.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add("我的活动", PersonCurrentActiveFragment.class)
                        .add("我的签到", PersonMineSignFragment.class)
                        .add("我的考勤", PersonMineCheckInFragment.class)
                        .create());

        vpContent.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild a page or reload its list.
        vpContent.setOffscreenPageLimit(3);
        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter.
        stlTab.setViewPager(vpContent);

        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {

            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.ll_user_info})
    public void onClick(View view) {

        switch (view.getId()) {


        }
    }

    /**
     * Runs on the main thread because refreshUserInfo changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {

        switch (eventMessage.getCode()) {
            case 8:
            case 14:
                refreshUserInfo();
                break;
        }
    }

    private void refreshUserInfo() {

        User user = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getDisplayName();

        // Falls back to the phone number when the display name is empty; user must be non-null
        // here.
        tvName.setText(StringUtils.isEmpty(displayName) ? user.phoneNumber : displayName);
        // The real-name status is shown through the selected state of tvUserAuth, so its look
        // depends on the view's selected-state drawables.
        tvUserAuth.setSelected(UserManager.getInstance().isRealNameAuthed());
    }
}
