/*
 * Runs the camera permission check that the liveness flow needs. If the permission is already
 * held, startLivenessWithPermissionCheck starts liveness at once; if the system wants a rationale,
 * it shows the activity's rationale; otherwise it requests the permission under
 * REQUEST_CODE_CAMERA. onRequestPermissionsResult then starts liveness when the permission is
 * granted, or calls the never-ask-again handler when the system no longer offers a rationale. The
 * rationale receives a request object that can send the same system request again.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SceneAuthShowCertActivityPermissionsDispatcher {
  /**
   * The same single-permission array is used for every check, rationale test and request.
   */
  private static final String[] CAMERA_PERMISSIONS = new String[] {
      "android.permission.CAMERA"
  };

  /**
   * onRequestPermissionsResult ignores every other request code.
   */
  private static final int REQUEST_CODE_CAMERA = 15;

  private SceneAuthShowCertActivityPermissionsDispatcher() {
  }

  static void startLivenessWithPermissionCheck(SceneAuthShowCertActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
      target.startLiveness();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showCameraRationale(new SceneAuthShowCertActivityStartLivenessPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(SceneAuthShowCertActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLiveness();
      } else {
        // Never ask again is selected, or device policy prohibits the app from having that permission.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  static final class SceneAuthShowCertActivityStartLivenessPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; proceed does nothing
     * once the activity is gone.
     */
    private final WeakReference<SceneAuthShowCertActivity> weakTarget;

    private SceneAuthShowCertActivityStartLivenessPermissionRequest(SceneAuthShowCertActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SceneAuthShowCertActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

    /**
     * Cancelling the rationale does not request the permission and calls nothing on the activity.
     */
    @Override
    public void cancel() {
    }
  }
}
