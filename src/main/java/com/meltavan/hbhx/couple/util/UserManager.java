/*
 * Process-wide holder of the logged-in user. The User table keeps at most one row: saveUser wipes
 * it when a different uuid arrives, and the first row loaded is cached in currentUser. The
 * identity, real-name and login checks all read that cached user. Identity changes, logouts and
 * certificate clean-up write through saveUser, which keeps the cache and the table in step.
 * Navigation and the fingerprint check use the context given to setContext.
 */
package com.meltavan.hbhx.couple.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForUser;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;

import java.util.List;

/**
 * 当前登录用户管理：用户信息保存在数据库 User 表中（只保留最后登录的一个用户），
 * 身份（个人/企业）、实名状态、登录状态跳转
 */
public class UserManager {

    /** 个人身份 */
    private static final String IDENTITY_PERSON = "1";
    /** 企业身份 */
    private static final String IDENTITY_ENTERPRISE = "0";
    /** 个人已实名 */
    private static final String REAL_NAME_AUTHED = "2";
    /** 免密关闭 */
    private static final String NO_PWD_LOGIN_OFF = "2";

    @SuppressLint("StaticFieldLeak")
    private static volatile UserManager instance;

    /**
     * Must be set through setContext before loginNoPassword or any navigateTo call, which pass it
     * on.
     */
    private Context context;

    private User currentUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private DataHelperForUser helper() {
        return DBOperation.getInstance().getUserHelper();
    }

    /**
     * 当前用户，未登录过时为 null
     */
    public synchronized User getCurrentUser() {
        // An empty table leaves the cache null, so the next call queries again.
        if (currentUser == null) {
            List<User> users = helper().loadAll2();
            currentUser = (users != null && !users.isEmpty()) ? users.get(0) : null;
        }
        return currentUser;
    }

    /**
     * 保存用户为当前用户；换了用户时先删除原来的用户
     */
    public synchronized void saveUser(User user) {
        // Example: saving uuid A over a stored A keeps A's id, so insertOrReplace overwrites that
        // row; saving B deletes A first and clears the id, so the insert gets a fresh one.
        User stored = helper().findByUuid(user.userUuid);
        if (stored == null) {
            helper().deleteAll2();
            user.id = null;
        } else {
            user.id = stored.id;
        }
        helper().insertOrReplace2(user);
        currentUser = user;
    }

    public String getCurrentUuid() {
        User user = getCurrentUser();
        return user == null ? null : user.userUuid;
    }

    public boolean isLogin() {
        User user = getCurrentUser();
        // Logged in means a token is held; logoutWithNoPwd clears it, so a user can remain stored
        // while this returns false.
        return user != null && !StringUtils.isEmpty(user.token);
    }

    /**
     * 当前是否企业身份
     */
    public boolean isEnterpriseUser() {
        User user = getCurrentUser();
        return user != null && IDENTITY_ENTERPRISE.equals(user.identityType);
    }

    /**
     * 个人是否已实名认证
     */
    public boolean isRealNameAuthed() {
        User user = getCurrentUser();
        return user != null && REAL_NAME_AUTHED.equals(user.realNameAuthStatus);
    }

    /**
     * 已实名返回 true；未实名时打开个人实名认证页并返回 false
     */
    public boolean checkRealNameAuth() {
        if (isRealNameAuthed()) {
            return true;
        }
        ARouter.getInstance().build(IActivityPath.PERSON_SURE_NAME_INFO_PATH).navigation();
        return false;
    }

    /**
     * 显示名称：企业身份为企业名称，个人身份为姓名
     */
    public String getDisplayName() {
        User user = getCurrentUser();
        if (user == null) {
            return null;
        }
        // Any identity other than "0", including null, shows fullName.
        return isEnterpriseUser() ? user.entpriseName : user.fullName;
    }

    /**
     * 切换到企业身份
     */
    public void bindEnterprise(String entpriseId, String entpriseName, String auditStatus, String dutyParagraph) {
        User user = getCurrentUser();
        // Requires a current user; a null one throws here.
        user.identityType = IDENTITY_ENTERPRISE;
        user.entpriseId = entpriseId;
        user.entpriseName = entpriseName;
        user.auditStatus = auditStatus;
        user.duty_paragraph = dutyParagraph;
        // saveUser finds the same uuid, so the row is updated in place.
        saveUser(user);
    }

    /**
     * 切换回个人身份
     */
    public void unbindEnterprise() {
        User user = getCurrentUser();
        user.identityType = IDENTITY_PERSON;
        user.entpriseId = null;
        user.entpriseName = null;
        user.auditStatus = null;
        user.duty_paragraph = null;
        saveUser(user);
    }

    /**
     * 本地已没有该身份的证书：当前是该身份时关闭免密
     */
    public void clearCertificates(String identityType) {
        User user = getCurrentUser();
        // identityType must not be null; only a matching current identity has its no-password flag
        // turned off.
        if (user != null && identityType.equals(user.identityType)) {
            user.noPwdLoginStatus = NO_PWD_LOGIN_OFF;
            saveUser(user);
        }
    }

    /**
     * 用当前页面重新设置证书SDK的证书路径（外部文件目录下 meltavanCerts）
     */
    public void resetCertPath(Context context) {
        CersManager.getInstance().initCerManager(context);
        CersManager.getInstance().initCer();
    }

    /**
     * 能否免密（指纹）登录：已开启免密、设备支持并已录入指纹、本地有个人证书
     */
    public void loginNoPassword(final NoPwdLoginListener listener) {
        final User user = getCurrentUser();
        // Without a stored user and phone number, no fingerprint check is made.
        if (user == null || StringUtils.isEmpty(user.phoneNumber)) {
            listener.onFailure("请先使用密码登录");
            return;
        }
        // The outcome arrives asynchronously through listener; the certificate lookup by userUuid
        // happens only after the fingerprint check reports enabled.
        IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
            @Override
            public void onEnabled() {
                if (CertInfoManage.getCertInfoByName(user.userUuid) == null) {
                    listener.onFailure("证书不存在或已失效");
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUnavailable(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onDisabled() {
                listener.onFailure("未开启免密登录");
            }
        });
    }

    /**
     * 退出登录：删除本地用户，回到登录页
     */
    public synchronized void logout() {
        // Deletes every stored user, so the next getCurrentUser also finds none.
        helper().deleteAll2();
        currentUser = null;
        navigateTo(IActivityPath.LOGIN_PATH);
    }

    /**
     * 退出登录但保留免密登录所需的用户信息：清除令牌，回到免密登录页
     */
    public synchronized void logoutWithNoPwd() {
        User user = getCurrentUser();
        // Requires a current user; uuid, phone and the other fields stay stored so the no-password
        // page can use them, and only the tokens go.
        user.token = null;
        user.refreshToken = null;
        saveUser(user);
        navigateTo(IActivityPath.LOGIN_NO_PWD_PATH);
    }

    /**
     * 登录失效，重新登录
     */
    public void navigateLogin() {
        navigateTo(IActivityPath.LOGIN_PATH);
    }

    private void navigateTo(String path) {
        ARouter.getInstance().build(path)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    /**
     * 免密登录检查回调
     */
    public interface NoPwdLoginListener {
        void onSuccess();

        void onFailure(String message);
    }
}
