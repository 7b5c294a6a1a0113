/*
 * Decides how to start the feedback camera. It calls takePhoto directly when camera permission is
 * held, shows the activity's rationale first when the system asks for one, and otherwise requests
 * the permission under code 6. The activity forwards permission results here. A grant starts the
 * photo, and a refusal that can no longer be explained goes to the never-ask-again handler.
 */
package com.meltavan.isme.activity.common;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
    /**
     * onRequestPermissionsResult ignores any code other than this one.
     */
    private static final int REQUEST_CODE_CAMERA = 6;

    private static final String[] CAMERA_PERMISSIONS = { "android.permission.CAMERA" };

    private FeedbackActivityPermissionsDispatcher() {
    }

    static void takePhotoWithPermissionCheck(FeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.takePhoto();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                // The request object lets the rationale dialog trigger the real system prompt
                // later through proceed.
                target.showCameraRationale(new FeedbackActivityTakePhotoPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                } else {
                    // A denial that can still be explained does nothing, so the user can choose
                    // the camera option again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.onCameraNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    static final class FeedbackActivityTakePhotoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so an open rationale dialog does not keep a closed activity in memory;
         * proceed does nothing once the activity is gone.
         */
        private final WeakReference<FeedbackActivity> weakTarget;

        private FeedbackActivityTakePhotoPermissionRequest(FeedbackActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FeedbackActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
        }

        /**
         * Declining the rationale leaves nothing to undo, so no callback runs.
         */
        @Override
        public void cancel() {
        }
    }
}
