/*
 * Entry point that remembers the calling Activity, and optionally a Fragment, through weak
 * references, then hands itself to a SelectCreator whose mode string picks the picker screen. When
 * the caller is a Fragment, its host Activity is captured at construction time. The getters return
 * null once the referents have been collected, which SelectCreator.start checks.
 */
package com.evvilio.filepickerlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public final class FilePicker {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private FilePicker(Activity activity) {
        this(activity, null);
    }

    private FilePicker(Fragment fragment) {
        // fragment.getActivity() is read now, so the fragment should already be attached.
        this(fragment.getActivity(), fragment);
    }

    private FilePicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public static FilePicker from(Fragment fragment) {
        return new FilePicker(fragment);
    }

    /**
     * Each mode string must match a case in SelectCreator.start, or start returns without
     * launching anything.
     */
    public SelectCreator chooseBrowser() {
        return new SelectCreator(this, "choose_type_browser");
    }

    public SelectCreator chooseScan() {
        return new SelectCreator(this, "choose_type_scan");
    }

    public SelectCreator chooseMedia() {
        return new SelectCreator(this, "choose_type_media");
    }

    public Activity getActivity() {
        return activityRef.get();//获取的是一个强引用
    }

    public Fragment getFragment() {
        // Returns null when built from an Activity, because the referent was null.
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
