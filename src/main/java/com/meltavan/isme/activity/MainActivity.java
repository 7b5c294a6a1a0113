/*
 * Shows the app's main screen: a TabHost strip with two tabs kept in step with a two-page view
 * pager, plus a scan-code button that checks camera permission before routing to the scanner
 * screen. initView reads the current user and then builds the tabs and the pages. loadData uses
 * that user to start the X5 web core, may ask the user to turn notifications on, and checks for an
 * app update; onResume checks again whenever UpdateManager asks for it. A tab tap moves the pager,
 * and a page change moves the tab. An EventBus subscription, registered in initParam and released
 * in onDestroy, lets a message with code 1 close the screen.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basicsui.viewpager.NoScrollViewPager;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MainPagerAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.NotifyUtils;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The CAMERA annotations below pair with MainActivityPermissionsDispatcher, which calls those
 * methods, and ARouter can open this screen by its route path.
 */
@RuntimePermissions
@Route(path = "/itsme/MainActivity")
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {


    @BindView(R.id.fl_scan_code)
    FrameLayout flScanCode;
    @BindView(R.id.main_tabhost)
    TabHost mTabHost;
    @BindView(android.R.id.tabs)
    TabWidget mTabWidget;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager mViewPager;

    /**
     * This is the same object as this, held as a Context and used for EventBus registration,
     * dialogs and toasts.
     */
    private final Context activityContext = this;

    private Bundle bundle;
    /**
     * Maps each tab id to its TabInfo; setupTabs fills it under the keys Tab1 and Tab4.
     */
    private HashMap<String, TabInfo> tabInfos = new HashMap<String, TabInfo>();
    /**
     * 首页
     */
    public final static int TAB_HOME_TAG = 0;
    /**
     * 我的
     */
    public final static int TAB_MINE_TAG = 2;


    /**
     * Request code for the system notification settings screen that the notification dialog opens.
     */
    private static final int REQUEST_NOTIFICATION_SETTINGS = 1001;
    /**
     * Request code passed when camera access was refused for good; when a result comes back under
     * it, onActivityResult runs the camera check again.
     */
    private static final int REQUEST_SCAN_CODE = 2;
    /**
     * Runs the delayed notification dialog; onDestroy removes its pending callbacks so the dialog
     * is not posted after the activity is gone.
     */
    private Handler handler4 = new Handler();
    /**
     * List order fixes the page index: HomeFragment is page 0 and MineFragment is page 1, matching
     * the tab order in setupTabs.
     */
    private List<BaseSupportFragment> fragments;
    private MainPagerAdapter pagerAdapter;

    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initParam() {
        //注册EventBus
        EventBusManager.register(activityContext);
    }

    @Override
    protected void initView() {
        // user is read here and dereferenced in loadData, closePush and pushStatusListener, so
        // initView has to run before them, and they assume the value is non-null.
        user = UserManager.getInstance().getCurrentUser();
        setupTabs(bundle);
        initViewPager();
    }

    @Override
    protected void loadData() {
        initX5();
        // Only a user whose pushStatus is "1" gets the notification check; closePush sets it to
        // "2" once the server accepts.
        if ("1".equals(user.pushStatus)) {
            checkNotificationPermission();
        }
        checkUpdate();
    }

    /**
     * 初始化x5内核
     */
    private void initX5() {
        // X5 setup runs only while the pref_init_x5 flag reads false, which is also its value when
        // absent; this method never sets the flag.
        boolean finished = SharedPreferencesUtil.getInstance().getBoolean("pref_init_x5", false);
        // The callback only logs whether view init finished, and core init completion does
        // nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                Logger.i("app", " onViewInitFinished is " + b);
            }
        };
        if (!finished) {
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
    }

    private void checkNotificationPermission() {
        // The notification state is read now, before the delay, and this captured value decides
        // whether the dialog appears one second later.
        boolean isOpened = NotificationManagerCompat.from(activityContext).areNotificationsEnabled();
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOpened) {
                    CommonDialog commonDialog = new CommonDialog(activityContext).setTitle("\u8bf7\u524d\u5f80\u3010\u8bbe\u7f6e\u3011\u66f4\u6539\u901a\u77e5\u6743\u9650").setSureText("\u597d\u7684");
                    commonDialog.setCancelable(false);
                    // Confirming opens the system notification settings under
                    // REQUEST_NOTIFICATION_SETTINGS, and cancelling turns push off on the server
                    // through closePush.
                    commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            NotifyUtils.openNotificationSetting(MainActivity.this, REQUEST_NOTIFICATION_SETTINGS);
                        }

                        @Override
                        public void onCancel() {
                            closePush();
                        }
                    });
                    commonDialog.show();
                }
            }
        }, 1000);

    }

    /**
     * 关闭推送权限
     */
    private void closePush() {
        showLoading();
        // Sends push status "2" and keeps the user's current smsStatus; the loading indicator
        // shown here is dismissed by every branch of pushStatusListener.
        ApiManage.getInstance().updateNotificationSet(user.userUuid, "2", user.smsStatus, pushStatusListener);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The listener is registered before checkVersion starts the request, and each call,
        // including the calls made from onResume, registers a new listener.
        UpdateManager.getInstance().register(activityContext, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity infoEntity) {
                // The update screen opens when updatestyle is "2", whatever the version, or
                // otherwise when UpdateManager decides the distributed version calls for a prompt;
                // the no-update and failure cases do nothing.
                if ("2".equals(infoEntity.updatestyle) || UpdateManager.getInstance().shouldPromptUpdate(infoEntity.distributionversion)) {
                    UpdateManager.getInstance().showUpdateActivity(infoEntity);
                }
            }

            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onCheckFailed(String message) {

            }
        });
        UpdateManager.getInstance().checkVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On return from that screen the full permission check runs again, so a granted camera
            // opens the scanner and a camera still refused follows the dispatcher's other
            // branches.
            case REQUEST_SCAN_CODE:
                MainActivityPermissionsDispatcher.startScanCodeWithPermissionCheck(this);
                break;
            case REQUEST_NOTIFICATION_SETTINGS:
                boolean isOpened = NotificationManagerCompat.from(activityContext).areNotificationsEnabled();
                break;
            default:
        }
    }

    /**
     * Setup TabHost
     */
    private void setupTabs(Bundle savedInstanceState) {
        // Setup Tabhost.
        mTabHost.setup();

        TabHost.TabSpec tabSpec;
        TabInfo tabInfo;

        // Each tab's indicator view carries an int tag (0 for home, 2 for mine) that the click
        // handler below maps to a pager position.
        tabSpec = this.mTabHost.newTabSpec("Tab1").setIndicator(createTabIndicator(R.drawable.ic_tab_home_selector,
                getString(R.string.home), TAB_HOME_TAG));
        tabInfo = new TabInfo("Tab1", HomeFragment.class, savedInstanceState);
        addTabWithContent(this, this.mTabHost, tabSpec, tabInfo);
        this.tabInfos.put(tabInfo.tabId, tabInfo);


        tabSpec = this.mTabHost.newTabSpec("Tab4").setIndicator(createTabIndicator(R.drawable.ic_tab_mine_selector,
                getString(R.string.mine), TAB_MINE_TAG));
        tabInfo = new TabInfo("Tab4", MineFragment.class, savedInstanceState);
        addTabWithContent(this, this.mTabHost, tabSpec, tabInfo);
        this.tabInfos.put(tabInfo.tabId, tabInfo);

        // Each indicator gets its own click listener so a tap drives the pager directly; the
        // pager's page listener then selects the matching tab.
        int count = this.mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View view = this.mTabHost.getTabWidget().getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = -1;
                    // Maps tag to page: tag 0 gives position 0 and tag 2 gives position 1, while
                    // any other tag leaves -1 and the tap does nothing. The unboxing relies on
                    // createTabIndicator having set an Integer tag.
                    switch ((Integer) view.getTag()) {
                        case TAB_HOME_TAG:
                            position = 0;
                            break;
                        case TAB_MINE_TAG:
                            position = 1;
                            break;
                    }
                    if (position != -1) {
                        // Tapping the tab that is already shown does not move the pager.
                        if (position != mTabHost.getCurrentTab()) {
                            mViewPager.setCurrentItem(position, false);
                        }
                        try {
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip on the page the pager shows, whether the change came from a tab tap
        // or from code.
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChanged(String tabId) {
        // Works in the reverse direction: a tab change made through TabHost moves the pager to the
        // same index without animation.
        int position = mTabHost.getCurrentTab();
        mViewPager.setCurrentItem(position, false);

    }

    /**
     * TabFactory
     */
    class TabFactory implements TabHost.TabContentFactory {

        private final Context context;

        public TabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // TabHost needs content for every tab; an empty view of zero size meets that need
            // while the real page content lives in the pager.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    /**
     * Content has to be set on the spec before addTab, because TabHost rejects a spec that has no
     * way to build its content.
     */
    private static void addTabWithContent(MainActivity mainActivity, TabHost mTabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // Attach a Tab view factory to the spec
        tabSpec.setContent(mainActivity.new TabFactory(mainActivity));
        mTabHost.addTab(tabSpec);
    }

    private View createTabIndicator(int iconResId, String name, int tag) {
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.main_tab_widget, null);
        // The tag is the TAB_*_TAG constant, which the indicator click handler in setupTabs reads
        // back.
        tabIndicator.setTag(tag);
        ((ImageView) tabIndicator.findViewById(R.id.main_tabhost_widget_image)).setBackgroundResource(iconResId);
        ((TextView) tabIndicator.findViewById(R.id.main_tabhost_widget_name)).setText(name);
        return tabIndicator;
    }

    /**
     * Describes one tab for tabInfos, keyed by tabId.
     */
    class TabInfo {
        private String tabId;
        private Class<?> tabClass;
        private Bundle tabArgs;
        private Fragment fragment;

        TabInfo(String _tabId, Class<?> _tabClass, Bundle _tabArgs) {
            this.tabId = _tabId;
            this.tabClass = _tabClass;
            this.tabArgs = _tabArgs;
        }
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        fragments = new Vector<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        // Pages reach MainPagerAdapter in list order, which has to match tab positions 0 and 1.
        pagerAdapter = new MainPagerAdapter(super.getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // A limit equal to the page count (2) keeps every page attached instead of rebuilding it
        // when the user switches pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can act on its own camera request code (10); it
        // ignores other codes.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startScanCode() {
        // Runs only once camera permission is held, and is reached through the dispatcher.
        ARouter.getInstance().build("/itsme/ScanCodeActivity").navigation();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        // The dialog receives the PermissionRequest, whose proceed asks the system again.
        PermissionUtil.showRationaleDialog(activityContext, request, getString(R.string.scan_code_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Passes REQUEST_SCAN_CODE along with the message, and onActivityResult reruns the camera
        // check when a result comes back under that code.
        PermissionUtil.showPermissionRequest(activityContext, REQUEST_SCAN_CODE, getString(R.string.scan_code_need_camera_permission));
    }

    @OnClick(R.id.fl_scan_code)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fl_scan_code:
                // Every scan tap goes through the permission check rather than calling
                // startScanCode directly.
                MainActivityPermissionsDispatcher.startScanCodeWithPermissionCheck(this);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键和Home键只把应用退到后台
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Sends the whole task to the background instead of finishing, so this screen stays
            // alive.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void event(EventMessage<Object> eventMessage) {
        // Code 1 closes this screen, and every other code is ignored here.
        switch (eventMessage.getCode()) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check repeats on a resume only when UpdateManager reports that one is needed.
        recheckUpdate();
        // Posts code 15 to subscribers each time the screen resumes.
        EventBusManager.post(new EventMessage<>(15));
    }

    private void recheckUpdate() {
        if (UpdateManager.getInstance().isNeedRecheck()) {
            checkUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases everything set up earlier: the EventBus registration from initParam, the
        // pending update request, the push-status call and the one-second notification post.
        EventBusManager.unregister(activityContext);
        UpdateManager.getInstance().cancelRequest();
        pushStatusListener.cancel();
        handler4.removeCallbacksAndMessages(null);
    }


    private RxResultListener<Object> pushStatusListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String apiCode, String message, Object object) {
            MainActivity.this.dismissLoading();
            // The local user and the saved user both record push as "2" only after the server call
            // succeeds; on failure or error the value stays "1" and the message is shown as a
            // warning.
            MainActivity.this.user.pushStatus = "2";
            UserManager.getInstance().saveUser(MainActivity.this.user);
        }

        @Override
        public void onFailure(String apiErrCode, String message) {
            MainActivity.this.dismissLoading();
            ItsmeToast.showWarning(MainActivity.this.activityContext, message);

        }

        @Override
        public void onError(Throwable throwable) {
            MainActivity.this.dismissLoading();
            ItsmeToast.showWarning(MainActivity.this.activityContext, throwable.getMessage());
        }
    };


}
