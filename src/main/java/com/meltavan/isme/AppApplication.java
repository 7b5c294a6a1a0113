package com.meltavan.isme;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.util.BuildUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.ProcessUtil;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.api.HttpsHelper;
import com.meltavan.hbhx.couple.api.MyTrustManager;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.widget.ClassicsFooter;
import com.meltavan.isme.widget.ClassicsHeader;
import com.meltavan.zxing.activity.ZXingLibrary;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Process-wide setup: onCreate runs every SDK init in a fixed order, and several steps rely on
 * earlier ones having already run.
 */
public class AppApplication extends Application {


    /**
     * Assigned only in onCreate, so getInstance returns null before that.
     */
    private static AppApplication instance = null;
    public static int initCount = 0;
    /**
     * STATE_IDLE is written to "pref_isinit" on every process start by initPreferences.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;

    public static synchronized AppApplication getInstance() {
        return instance;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // These creators run when a SmartRefreshLayout is built, which is after onCreate has
            // set instance. They dereference getInstance(), so calling them earlier would throw a
            // NullPointerException.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context).setAccentColor(AppApplication.getInstance().getResources().getColor(R.color.color_d0af7d));
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setTextSizeTitle(20f).setAccentColor(AppApplication.getInstance().getResources().getColor(R.color.color_d0af7d));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: UserManager on the next line and the refresh creators both reach the
        // app through instance.
        instance = this;
        UserManager.getInstance().setContext(instance.getAppContext());
        initStartup();
        // Has to stay ahead of any code that creates a WebView in this process, because Android
        // refuses a data directory suffix once a WebView has been used.
        initWebViewDataDir();
        // Must run before initX5, which writes to SharedPreferencesUtil.
        initPreferences();
        initHttpConfig();
        initDatabase();
        initLogger();
        initRouter();
        initPush();
        initLeakCanary();
        initScanner();
        initX5();
        initAnalytics();
        initNetwork();
    }

    /**
     * The flag is reset to STATE_IDLE on each start, so a value saved by a previous run never
     * carries over.
     */
    private void initPreferences() {
        SharedPreferencesUtil.getInstance().init(this);
        SharedPreferencesUtil.getInstance().putInt("pref_isinit", AppApplication.STATE_IDLE);
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes held in secondary dex files
        // can load on pre-Lollipop devices.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    private void initStartup() {
        initReserved();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Every request gets an empty common-parameter map and 60000 ms (60 s) for each of the three
     * timeouts.
     */
    private void initHttpConfig() {
        HashMap<String, String> commonParams = new HashMap<>();
        HttpConfigManager.getInstance()
                .configure("https://api.example",
                        commonParams,
                        60000L,
                        60000L,
                        60000L,
                        new CheckMapFunction(getAppContext()));
        // TLS behaviour comes from the app's own socket factory, trust manager and hostname
        // verifier rather than the platform defaults.
        HttpConfigManager.getInstance().setSslSocketFactory(HttpsHelper.createSslSocketFactory(getAppContext()));
        HttpConfigManager.getInstance().setTrustManager(new MyTrustManager(getAppContext()));
        HttpConfigManager.getInstance().setHostnameVerifier(HttpsHelper.createHostnameVerifier());
        // The config receives a context only in debug builds.
        if (BuildUtil.isDebugBuild()) {
            HttpConfigManager.getInstance().setContext(getApplicationContext());
            initDebugExtras();
        }
    }

    private void initDebugExtras() {
    }

    private void initReserved() {
    }


    private void initDatabase() {
        DBManager.getInstance().init(getApplicationContext());
    }

    private void initLogger() {
        Logger.setDebug(BuildUtil.isDebugBuild());
    }

    private void initRouter() {
        if (BuildUtil.isDebugBuild()) {           // 调试构建下的 ARouter 配置，在初始化之前调用
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Must run before any activity calls ARouter inject or navigation.
        ARouter.init(this);
    }

    private void initPush() {
        // Push SDK logging follows the build type.
        JPushInterface.setDebugMode(BuildUtil.isDebugBuild());
        JPushInterface.init(this);
    }

    private void initLeakCanary() {

        if (!LeakCanary.isInAnalyzerProcess(this) && BuildUtil.isDebugBuild()) {
        }

    }

    private void initScanner() {
        ZXingLibrary.init(this);
    }

    /**
     * X5webKit
     */
    private void initX5() {
        // Cleared first, so readers see false until the asynchronous callback stores the real
        // result.
        SharedPreferencesUtil.getInstance().putBoolean("pref_init_x5", false);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成，记录结果
                Logger.i("app", " onViewInitFinished is " + b);
                SharedPreferencesUtil.getInstance().putBoolean("pref_init_x5", b);
            }
        };
        // Returns immediately; the result arrives later in onViewInitFinished.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    private void initAnalytics() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

    }


    /**
     * 初始化默认作用范围的网络框架
     */
    private void initNetwork() {
        // Uses the same base URL as initHttpConfig; keep the two in step.
        NetWorkRequest.getInstance().init(getAppContext(), "https://api.example");

    }

    /**
     * 初始化WebViewDataDirectorySuffix
     */
    private void initWebViewDataDir() {
        // WebView.setDataDirectorySuffix exists only from API 28. The main process, whose name
        // equals the package name, keeps the default directory; each other process gets its own
        // directory so they don't share one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtil.getProcessName(this);
            String packageName = getPackageName();
            if (!StringUtils.isEmpty(packageName) && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, never on real devices, so this
        // cleanup does not run in production.
        ARouter.getInstance().destroy();
    }

}
