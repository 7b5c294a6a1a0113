/*
 * Fluent builder that writes picker settings into the object from SelectOptions.getInstance() and
 * then launches the screen for its mode. The setters only change those settings, and start reads
 * them: it checks the camera rule, maps the mode string to an activity class, and starts it for a
 * result. It uses the Fragment when one is still reachable and otherwise the Activity.
 */
package com.evvilio.filepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evvilio.filepickerlibrary.activity.SelectFileByBrowserActivity;
import com.evvilio.filepickerlibrary.activity.SelectFileByScanActivity;
import com.evvilio.filepickerlibrary.activity.SelectPictureActivity;

public final class SelectCreator {

    /**
     * Holds one of the choose_type_* strings passed by FilePicker.
     */
    private String type = "";
    private final SelectOptions options;
    private final FilePicker picker;

    public SelectCreator(FilePicker picker, String type) {
        this.options = SelectOptions.getInstance();
        this.type = type;
        this.picker = picker;
    }

    public SelectCreator setMaxCount(int maxCount) {
        // Values of 1 or less are clamped: 0 becomes 1 with single mode on, while 5 stays 5 with
        // single mode off.
        options.maxCount = maxCount;
        if (maxCount <= 1) {
            options.maxCount = 1;
            options.singleMode = true;
        } else {
            options.singleMode = false;
        }
        return this;
    }

    public SelectCreator setShowCamera(boolean isShow) {
        options.showCamera = isShow;
        return this;
    }

    public SelectCreator setRootDir(String rootDir) {
        // rootDir is a static field on SelectOptions, not a field of the options instance.
        SelectOptions.rootDir = rootDir;
        return this;
    }

    public SelectCreator setTheme(@StyleRes int theme) {
        options.themeId = theme;
        return this;
    }

    public SelectCreator setSuffixes(String... suffixes) {
        options.suffixes = suffixes;
        return this;
    }

    public SelectCreator setTitle(String title) {
        options.title = title;
        return this;
    }

    public SelectCreator setSingleMode() {
        options.singleMode = true;
        options.maxCount = 1;
        return this;
    }

    public SelectCreator setMultiMode() {
        // Only sets multiMode; singleMode and maxCount are left as they were.
        options.multiMode = true;
        return this;
    }

    public SelectCreator setShowIcon() {
        options.showIcon = true;
        return this;
    }

    public SelectCreator setIcon(Drawable icon) {
        options.icon = icon;
        return this;
    }

    public SelectCreator setCameraMode(boolean cameraOnly) {
        options.cameraMode = cameraOnly;
        return this;
    }

    public SelectCreator setRequestCode(int requestCode) {
        options.requestCode = requestCode;
        return this;
    }

    /**
     * Start to select and wait for result.
     *
     */
    public void start() {
        // The weak reference may have been cleared, in which case nothing starts.
        Activity activity = picker.getActivity();
        if (activity == null) {
            return;
        }
        // True only when maxCount > 1 and cameraMode is on; for example, maxCount 3 with
        // cameraMode shows the toast and aborts.
        if (!(options.maxCount <= 1 || !options.cameraMode)) {
            Toast.makeText(activity, "拍照模式下，只能选择一张图片", Toast.LENGTH_SHORT).show();
            return;   // 拍照模式下，只能选择一张图片
        }
        Intent intent = new Intent();

        if(type.equals("choose_type_browser")){
            intent.setClass(activity, SelectFileByBrowserActivity.class);
        }else if(type.equals("choose_type_scan")){
            intent.setClass(activity, SelectFileByScanActivity.class);
        }else if(type.equals("choose_type_media")){
            intent.setClass(activity, SelectPictureActivity.class);
        }else {
            // An unknown mode string returns silently.
            return;
        }

        Fragment fragment = picker.getFragment();
        // Starting through the fragment routes the result to the fragment's onActivityResult
        // rather than the host activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, options.requestCode);
        } else {
            activity.startActivityForResult(intent, options.requestCode);
        }
    }

}
