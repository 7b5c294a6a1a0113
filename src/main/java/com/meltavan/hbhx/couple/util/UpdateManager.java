/*
 * Process-wide checker for app updates. Callers first register a context and listener;
 * checkVersion then sends the device model, package and installed version name to the update API.
 * The response is parsed and reported as update available, no update, or failure. Each check
 * cancels the last, so only one request is in flight. The needRecheck flag and the skipped version
 * in shared preferences carry state between the update page and later checks.
 */
package com.meltavan.hbhx.couple.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateResponseEntity;

import java.util.HashMap;

/**
 * 版本更新：向更新服务查询新版本，比当前版本新（且没被跳过）时打开更新页
 */
public class UpdateManager {

    /** 强制更新 */
    private static final String UPDATE_STYLE_FORCE = "2";
    /**
     * Preferences file and key holding the one version the user chose to skip; a later skip
     * overwrites it.
     */
    private static final String PREF_NAME = "update";
    private static final String PREF_SKIP_VERSION = "skip_version";

    /**
     * The singleton keeps whatever Context register was given for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile UpdateManager instance;

    /**
     * Set only by register; checkVersion, preferences and getVersionName dereference it, so
     * register must run first.
     */
    private Context context;
    private OnVersionCheckListener listener;
    private RxStringListener request;
    /** 打开了更新页而没有选择取消，回到主页时要重新检查 */
    private boolean needRecheck;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void register(Context context, OnVersionCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkVersion(Context context, OnVersionCheckListener listener) {
        register(context, listener);
        checkVersion();
    }

    /**
     * 查询新版本，结果交给 register 时给出的回调
     */
    public void checkVersion() {
        cancelRequest();
        // Captured now, so a register call during the request does not redirect this response.
        final OnVersionCheckListener callback = listener;
        HashMap<String, Object> map = new HashMap<>();
        map.put("phonemodel", Build.MODEL);
        map.put("platform", "android");
        map.put("appid", "android:" + context.getPackageName());
        map.put("reqversion", getVersionName());
        map.put("incremupdate", "2");
        request = new RxStringListener() {
            @Override
            public void onNext(String response) {
                CheckAppUpdateResponseEntity entity;
                try {
                    // Any runtime failure while parsing, such as malformed JSON, is reported as a
                    // failed check.
                    entity = new Gson().fromJson(response, CheckAppUpdateResponseEntity.class);
                } catch (RuntimeException e) {
                    callback.onCheckFailed("版本检测失败");
                    return;
                }
                CheckAppUpdateEntity info = entity == null ? null : entity.datas;
                // An update needs a non-empty download URL and a newer version; the skipped
                // version is not consulted here, only in shouldPromptUpdate.
                if (info != null && !StringUtils.isEmpty(info.downloadurl) && isNewer(info.distributionversion)) {
                    callback.onUpdateAvailable(info);
                } else {
                    callback.onNoUpdate();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onCheckFailed(e.getMessage());
            }
        };
        ApiManage.getInstance().checkAppUpdate(map, request);
    }

    /**
     * 取消进行中的检查
     */
    public void cancelRequest() {
        if (request != null) {
            // Nulling the field makes a second call a no-op.
            request.cancel();
            request = null;
        }
    }

    /**
     * 比当前版本新，且用户没有跳过这个版本
     */
    public boolean shouldPromptUpdate(String version) {
        // isNewer returns false for a null or empty version, so equals is never called on null.
        return isNewer(version) && !version.equals(preferences().getString(PREF_SKIP_VERSION, null));
    }

    /**
     * 用户取消更新时记下跳过的版本
     */
    public void skipVersion(String version) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // shouldPromptUpdate at once.
        preferences().edit().putString(PREF_SKIP_VERSION, version).apply();
    }

    /**
     * 用户在更新页选择了取消
     */
    public void cancelUpdate() {
        needRecheck = false;
    }

    public boolean isNeedRecheck() {
        return needRecheck;
    }

    /**
     * 打开更新页；"2" 为强制更新
     */
    public void showUpdateActivity(CheckAppUpdateEntity entity) {
        // Set before navigating; only cancelUpdate clears it.
        needRecheck = true;
        ARouter.getInstance().build(IActivityPath.UPDATE_PATH_ACTIVITY)
                .withString("downloadVersion", entity.distributionversion)
                .withString("downloadUrl", entity.downloadurl)
                .withBoolean("mustUpdate", UPDATE_STYLE_FORCE.equals(entity.updatestyle))
                .withString("updateLog", entity.readme)
                .navigation(context);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "", which isNewer treats as version 0.
            return "";
        }
    }

    /**
     * 按点分隔的数字逐段比较，如 2.2.21 比 2.2.3 新
     */
    private boolean isNewer(String version) {
        if (StringUtils.isEmpty(version)) {
            return false;
        }
        String[] remote = version.split("\\.");
        String[] local = getVersionName().split("\\.");
        // The shorter version is padded with 0. Example: remote 2.2.21 against local 2.2.3
        // compares 2=2, then 2=2, then 21>3, so true; 2.3 against 2.3.0 compares equal and gives
        // false.
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parse(remote[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // A segment that is not a plain integer, such as "3-beta", counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 版本检查回调
     */
    public interface OnVersionCheckListener {
        void onUpdateAvailable(CheckAppUpdateEntity entity);

        void onNoUpdate();

        void onCheckFailed(String message);
    }
}
