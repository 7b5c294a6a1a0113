/*
 * Gates the liveness screen behind the camera permission. If it is granted, the screen starts at
 * once. If the system asks for a rationale, the activity's rationale dialog gets a request object.
 * Otherwise the permission is requested directly with CAMERA_REQUEST_CODE. The activity forwards
 * results to onRequestPermissionsResult, which starts the screen on a grant.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonSureNameFaceActivityPermissionsDispatcher {

  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  /**
   * Matched in onRequestPermissionsResult. Results with any other request code are ignored.
   */
  private static final int CAMERA_REQUEST_CODE = 11;

  private PersonSureNameFaceActivityPermissionsDispatcher() {
  }

  /**
   * Called from the check button and after returning from the settings screen, so each attempt
   * rechecks the current permission state.
   */
  static void startLivenessActivityWithPermissionCheck(PersonSureNameFaceActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
      target.startLivenessActivity();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new PersonSureNameFaceActivityStartLivenessActivityPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(PersonSureNameFaceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case CAMERA_REQUEST_CODE:
        // verifyPermissions decides on grantResults alone; an empty array, as after an interrupted
        // request, does not count as granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLivenessActivity();
        } else {
          // After a denial, onCameraNeverAskAgain is called only when no rationale would be shown, as
          // after "don't ask again". A plain denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Passed to the rationale dialog. It holds the activity weakly, so an open dialog does not keep
   * a destroyed activity alive.
   */
  static final class PersonSureNameFaceActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonSureNameFaceActivity> weakTarget;

    private PersonSureNameFaceActivityStartLivenessActivityPermissionRequest(PersonSureNameFaceActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      // If the activity is already gone, proceed does nothing.
      PersonSureNameFaceActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
    }

    /**
     * Declining the rationale leaves everything as it is; the user can tap the check button again.
     */
    @Override
    public void cancel() {
    }
  }
}
