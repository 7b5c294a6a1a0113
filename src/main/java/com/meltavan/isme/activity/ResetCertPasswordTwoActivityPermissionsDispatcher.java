/*
 * Gates ResetCertPasswordTwoActivity.startLivenessActivity behind the camera permission, using
 * PermissionsDispatcher's helpers. The activity calls startLivenessActivityWithPermissionCheck,
 * which does one of three things: it starts liveness at once, it shows a rationale that carries a
 * request object, or it asks the system. The system's answer comes back through the activity's
 * onRequestPermissionsResult into this class's onRequestPermissionsResult.
 */
package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ResetCertPasswordTwoActivityPermissionsDispatcher {
    /**
     * Request code 12 marks this permission request, so onRequestPermissionsResult ignores results
     * for any other code.
     */
    private static final int REQUEST_STARTLIVENESSACTIVITY = 12;

    private static final String[] PERMISSION_STARTLIVENESSACTIVITY = new String[] {"android.permission.CAMERA"};

    private ResetCertPasswordTwoActivityPermissionsDispatcher() {
    }

    static void startLivenessActivityWithPermissionCheck(ResetCertPasswordTwoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLIVENESSACTIVITY)) {
            target.startLivenessActivity();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESSACTIVITY)) {
                target.showCameraRationale(new ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESSACTIVITY, REQUEST_STARTLIVENESSACTIVITY);
            }
        }
    }

    static void onRequestPermissionsResult(ResetCertPasswordTwoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLIVENESSACTIVITY:
                // After a denial, onCameraNeverAskAgain runs only when no rationale would be shown
                // any more. A plain denial that could still be explained does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLivenessActivity();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESSACTIVITY)) {
                        target.onCameraNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    static final class ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets a pending rationale dialog hold this request without keeping the
         * activity alive. proceed does nothing once the activity is gone, and cancel is empty, so
         * declining the rationale leaves liveness unstarted.
         */
        private final WeakReference<ResetCertPasswordTwoActivity> weakTarget;

        private ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest(ResetCertPasswordTwoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ResetCertPasswordTwoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESSACTIVITY, REQUEST_STARTLIVENESSACTIVITY);
        }

        @Override
        public void cancel() {
        }
    }
}
