/*
 * Runs AttendancePlanActivity.showAttendance only once fine location is granted.
 * showAttendanceWithPermissionCheck calls it at once when the permission is held. Otherwise it
 * gives the activity a rationale request, or asks the system directly with code 2.
 * onRequestPermissionsResult finishes the flow when the activity forwards the system's answer, and
 * reports a final denial to onLocationNeverAskAgain.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AttendancePlanActivityPermissionsDispatcher {

  /**
   * Matches a system answer to this request; any other code is ignored in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_SHOWLOCATION = 2;

  private static final String[] PERMISSION_SHOWLOCATION = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

  private AttendancePlanActivityPermissionsDispatcher() {
  }

  static void showAttendanceWithPermissionCheck(AttendancePlanActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
      target.showAttendance();
    } else {
      // True when the user denied before without choosing not to be asked again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
        target.showLocationRationale(new AttendancePlanActivityShowAttendancePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(AttendancePlanActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showAttendance();
        } else {
          // After a denial, a false rationale flag means further prompts are blocked, so the
          // activity is told; a plain denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
            target.onLocationNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }

  static final class AttendancePlanActivityShowAttendancePermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale dialog does not keep a finished activity alive; proceed then
     * does nothing.
     */
    private final WeakReference<AttendancePlanActivity> weakTarget;

    private AttendancePlanActivityShowAttendancePermissionRequest(AttendancePlanActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AttendancePlanActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
    }

    @Override
    public void cancel() {
    }
  }
}
