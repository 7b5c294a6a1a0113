package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the camera permission check for AttendanceShowActivity and delivers the grant result back
 * to it.
 */
final class AttendanceShowActivityPermissionsDispatcher {
    private static final int REQUEST_CAMERA = 1;

    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private AttendanceShowActivityPermissionsDispatcher() {
    }

    /**
     * If granted, startLivenessActivity runs at once. If the user denied before, the activity gets a
     * request it can proceed or cancel after showing its rationale. Otherwise the system is asked
     * directly.
     */
    static void startLivenessActivityWithPermissionCheck(AttendanceShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.startLivenessActivity();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showCameraRationale(new AttendanceShowActivityStartLivenessActivityPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CAMERA);
        }
    }

    /**
     * Only request code 1 is handled. A denial after which the rationale is no longer shown means
     * the user blocked further prompts, and that leads to onCameraPermissionDenied.
     */
    static void onRequestPermissionsResult(AttendanceShowActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLivenessActivity();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static final class AttendanceShowActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive.
         * proceed does nothing once the activity is gone.
         */
        private final WeakReference<AttendanceShowActivity> weakTarget;

        private AttendanceShowActivityStartLivenessActivityPermissionRequest(AttendanceShowActivity target) {
            this.weakTarget = new WeakReference<AttendanceShowActivity>(target);
        }

        @Override
        public void proceed() {
            AttendanceShowActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code, so the answer lands in the REQUEST_CAMERA case.
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
        }
    }
}
