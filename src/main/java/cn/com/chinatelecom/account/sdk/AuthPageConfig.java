/*
 * Carries the layouts, view ids, texts, icons, custom-view listeners and animation settings for
 * the biometric auth page, the privacy dialog and the web page. Instances come only from Builder,
 * whose setters write directly into one private config. Other code then reads that config through
 * the getters, for example through SdkConfigHolder as PrivacyDialog does. A value that is never
 * set keeps the Java default: 0 for ids, icons and animations, null for strings and listeners, and
 * false for the animation flag.
 */
package cn.com.chinatelecom.account.sdk;

import android.view.View;

/**
 * 认证页面配置：布局、控件id、文案、图标，由 Builder 创建
 */
public class AuthPageConfig {

    /**
     * Layout resource for the biometric auth page. The nine ids that follow are all written
     * together by setBiomAuthActivityViewIds.
     */
    private int biomAuthActivityLayoutId;
    private int navGobackId;
    private int titleTextId;
    private int desensPhoneId;
    private int brandViewId;
    private int loginIconId;
    private int loginTextId;
    private int otherLoginWayId;
    private int privacyCheckboxId;
    private int privacyTextId;
    /**
     * Texts and icons for the biometric dialog. Fingerprint and face each have a title, an icon
     * resource and a text, set as a group by setFingerprintAuth or setFaceAuth.
     */
    private String biomDialogTitle;
    private String fingerprintTitle;
    private int fingerprintIcon;
    private String fingerprintText;
    private String faceTitle;
    private int faceIcon;
    private String faceText;
    /**
     * Privacy dialog layout and its three view ids. PrivacyDialog inflates this layout and
     * attaches click handlers to the cancel and confirm ids.
     */
    private int privacyDialogLayoutId;
    private int privacyDialogPrivacyId;
    private int privacyDialogCancelId;
    private int privacyDialogConfirmId;
    /**
     * Web page layout, plus the ids of its back button, progress bar and web view.
     */
    private int webviewActivityLayoutId;
    private int webviewGobackId;
    private int webviewProgressbarId;
    private int webviewId;
    /**
     * Five optional caller views, each an id paired with a View.OnClickListener. Left unset, the
     * ids stay 0 and the listeners stay null.
     */
    private int customView1Id;
    private int customView2Id;
    private int customView3Id;
    private int customView4Id;
    private int customView5Id;
    private View.OnClickListener customView1Listener;
    private View.OnClickListener customView2Listener;
    private View.OnClickListener customView3Listener;
    private View.OnClickListener customView4Listener;
    private View.OnClickListener customView5Listener;
    /**
     * Animation switch plus the enter and exit animation resources. These are false and 0 until
     * assigned.
     */
    private boolean activityAnimEnabled;
    private int activityEnterAnim;
    private int activityExitAnim;

    /**
     * Private, so instances are created only through Builder.
     */
    private AuthPageConfig() {
    }

    public int getBiomAuthActivityLayoutId() {
        return biomAuthActivityLayoutId;
    }

    public int getNavGobackId() {
        return navGobackId;
    }

    public int getTitleTextId() {
        return titleTextId;
    }

    public int getDesensPhoneId() {
        return desensPhoneId;
    }

    public int getLoginIconId() {
        return loginIconId;
    }

    public int getLoginTextId() {
        return loginTextId;
    }

    public int getOtherLoginWayId() {
        return otherLoginWayId;
    }

    public int getPrivacyCheckboxId() {
        return privacyCheckboxId;
    }

    public int getPrivacyTextId() {
        return privacyTextId;
    }

    public String getFingerprintTitle() {
        return fingerprintTitle;
    }

    public String getFaceTitle() {
        return faceTitle;
    }

    public int getFingerprintIcon() {
        return fingerprintIcon;
    }

    public int getFaceIcon() {
        return faceIcon;
    }

    public String getFingerprintText() {
        return fingerprintText;
    }

    public String getFaceText() {
        return faceText;
    }

    public String getBiomDialogTitle() {
        return biomDialogTitle;
    }

    public int getPrivacyDialogLayoutId() {
        return privacyDialogLayoutId;
    }

    public int getPrivacyDialogCancelId() {
        return privacyDialogCancelId;
    }

    public int getPrivacyDialogConfirmId() {
        return privacyDialogConfirmId;
    }

    public int getCustomView1Id() {
        return customView1Id;
    }

    public int getCustomView2Id() {
        return customView2Id;
    }

    public int getCustomView3Id() {
        return customView3Id;
    }

    public int getCustomView4Id() {
        return customView4Id;
    }

    public int getCustomView5Id() {
        return customView5Id;
    }

    public View.OnClickListener getCustomView1Listener() {
        return customView1Listener;
    }

    public View.OnClickListener getCustomView2Listener() {
        return customView2Listener;
    }

    public View.OnClickListener getCustomView3Listener() {
        return customView3Listener;
    }

    public View.OnClickListener getCustomView4Listener() {
        return customView4Listener;
    }

    public View.OnClickListener getCustomView5Listener() {
        return customView5Listener;
    }

    public boolean isActivityAnimEnabled() {
        return activityAnimEnabled;
    }

    public int getActivityEnterAnim() {
        return activityEnterAnim;
    }

    public int getActivityExitAnim() {
        return activityExitAnim;
    }

    /**
     * Fluent builder: every setter returns this so calls can be chained, and a later call
     * overwrites earlier values for the same fields.
     */
    public static class Builder {

        /**
         * The single config object this builder fills. build returns this same instance, not a
         * copy, so setters called after build still change the returned config.
         */
        private final AuthPageConfig config = new AuthPageConfig();

        public Builder setBiomAuthActivityLayoutId(int layoutId) {
            config.biomAuthActivityLayoutId = layoutId;
            return this;
        }

        /**
         * Arguments map to fields by position, so two ids passed in the wrong order silently swap
         * the views they refer to. brandViewId is fourth, between desensPhoneId and loginIconId.
         */
        public Builder setBiomAuthActivityViewIds(int navGobackId, int titleTextId, int desensPhoneId, int brandViewId,
                                                  int loginIconId, int loginTextId, int otherLoginWayId,
                                                  int privacyCheckboxId, int privacyTextId) {
            config.navGobackId = navGobackId;
            config.titleTextId = titleTextId;
            config.desensPhoneId = desensPhoneId;
            config.brandViewId = brandViewId;
            config.loginIconId = loginIconId;
            config.loginTextId = loginTextId;
            config.otherLoginWayId = otherLoginWayId;
            config.privacyCheckboxId = privacyCheckboxId;
            config.privacyTextId = privacyTextId;
            return this;
        }

        public Builder setBiomDialogTitle(String title) {
            config.biomDialogTitle = title;
            return this;
        }

        /**
         * Sets all three fingerprint values at once, so a call that only wants a new title must
         * pass the icon and text again.
         */
        public Builder setFingerprintAuth(String title, int icon, String text) {
            config.fingerprintTitle = title;
            config.fingerprintIcon = icon;
            config.fingerprintText = text;
            return this;
        }

        public Builder setFaceAuth(String title, int icon, String text) {
            config.faceTitle = title;
            config.faceIcon = icon;
            config.faceText = text;
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            config.privacyDialogLayoutId = layoutId;
            return this;
        }

        /**
         * The three arguments are stored, in this order, in the privacy-link, cancel and confirm
         * id fields.
         */
        public Builder setPrivacyDialogViewIds(int privacyId, int cancelId, int confirmId) {
            config.privacyDialogPrivacyId = privacyId;
            config.privacyDialogCancelId = cancelId;
            config.privacyDialogConfirmId = confirmId;
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            config.webviewActivityLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int gobackId, int progressbarId, int webviewId) {
            config.webviewGobackId = gobackId;
            config.webviewProgressbarId = progressbarId;
            config.webviewId = webviewId;
            return this;
        }

        /**
         * Does no validation. A config built without setPrivacyDialogLayoutId keeps that id at 0.
         */
        public AuthPageConfig build() {
            return config;
        }
    }
}
