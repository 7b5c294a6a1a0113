/*
 * Shows a work page that depends on the signed-in account: enterprise users get
 * CompanyWorkFragment and others get PersonWorkFragment, placed as a child fragment in fl_content.
 * Setup runs from initListener, which picks the page through UserManager. An event bus message
 * with code 14 runs the same setup again, so the shown page follows the current account type.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseSupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class WorkFragment extends BaseSupportFragment {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private User user;
    private CompanyWorkFragment companyFragment;
    private PersonWorkFragment personFragment;

    /**
     * Arguments start as an empty Bundle, and no key is read back in this class.
     */
    public static WorkFragment newInstance() {
        Bundle args = new Bundle();

        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work, container, false);
        ButterKnife.bind(this, rootView);
        EventBusManager.register(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        // Both children are created anew on each call, so a rerun shows a fresh instance instead
        // of reusing the old one.
        companyFragment = CompanyWorkFragment.newInstance();
        personFragment = PersonWorkFragment.newInstance();
        FragmentManager fm = getChildFragmentManager();
        if (UserManager.getInstance().isEnterpriseUser()) {
            // replace removes the child that fl_content held before, so repeated runs do not stack
            // pages.
            fm.beginTransaction().replace(R.id.fl_content, companyFragment).commit();
        } else {
            fm.beginTransaction().replace(R.id.fl_content, personFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in createView, ending the code 14 subscription.
        EventBusManager.unregister(this);
    }

    @Subscribe
    public void eventBusManage(EventMessage<Object> message) {
        switch (message.getCode()) {
            case 14:
                initListener();
                break;
        }
    }
}
