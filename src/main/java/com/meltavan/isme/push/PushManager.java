package com.meltavan.isme.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;

/**
 * Ties this device's push channel to the logged-in user: the user's uuid is the push alias, set on
 * the device and reported to the server, which addresses its messages by alias.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    /** Sequence number JPush hands back with the alias result. */
    private static final int ALIAS_SEQUENCE = 1;

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    /**
     * A user without a uuid binds nothing.
     */
    public void bindUser(Context context, User user) {
        if (user == null || StringUtils.isEmpty(user.userUuid)) {
            return;
        }
        String alias = user.userUuid;
        JPushInterface.setAlias(context.getApplicationContext(), ALIAS_SEQUENCE, alias);
        ApiManage.getInstance().setAlias(user.userUuid, alias, aliasListener);
    }

    /**
     * Removes the alias from this device, so no more messages for the user arrive here.
     */
    public void unbindPush(Context context) {
        JPushInterface.deleteAlias(context.getApplicationContext(), ALIAS_SEQUENCE);
    }

    private final RxResultListener<Object> aliasListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            Logger.d(TAG, "alias set");
        }

        @Override
        public void onFailure(String code, String msg) {
            Logger.d(TAG, "alias not set: " + code + " " + msg);
        }

        @Override
        public void onError(Throwable e) {
            Logger.d(TAG, "alias not set: " + e.getMessage());
        }
    };
}
