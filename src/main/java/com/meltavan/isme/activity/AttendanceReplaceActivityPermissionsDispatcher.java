/*
 * Runs AttendanceReplaceActivity.showCamera only once camera permission is granted.
 * showCameraWithPermissionCheck calls it at once when the permission is held. Otherwise it passes
 * a rationale request to showCameraRationale, or asks the system with code 3.
 * onRequestPermissionsResult, fed by the activity, calls showCamera on a grant. It calls
 * onCameraPermissionDenied when a denial leaves no rationale to show.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AttendanceReplaceActivityPermissionsDispatcher {

  /**
   * Only answers with this code are handled; any other code falls to the default case and is
   * ignored.
   */
  private static final int REQUEST_STARTLIVENESSACTIVITY = 3;

  private static final String[] PERMISSION_STARTLIVENESSACTIVITY = new String[] {Manifest.permission.CAMERA};

  private AttendanceReplaceActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(AttendanceReplaceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLIVENESSACTIVITY)) {
      target.showCamera();
    } else {
      // True after an earlier plain denial, so the user sees the reason before being asked again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESSACTIVITY)) {
        target.showCameraRationale(new AttendanceReplaceActivityStartLivenessActivityPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESSACTIVITY, REQUEST_STARTLIVENESSACTIVITY);
      }
    }
  }

  static void onRequestPermissionsResult(AttendanceReplaceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLIVENESSACTIVITY:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // A denial that still allows a rationale is left alone; only a blocked prompt reaches
          // onCameraPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESSACTIVITY)) {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  static final class AttendanceReplaceActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    /**
     * Weak, so an unanswered rationale dialog does not keep the activity alive after it is gone.
     */
    private final WeakReference<AttendanceReplaceActivity> weakTarget;

    private AttendanceReplaceActivityStartLivenessActivityPermissionRequest(AttendanceReplaceActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AttendanceReplaceActivity target = weakTarget.get();
      // The activity may be gone by the time the user agrees, and then no request is made.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESSACTIVITY, REQUEST_STARTLIVENESSACTIVITY);
    }

    @Override
    public void cancel() {
    }
  }
}
