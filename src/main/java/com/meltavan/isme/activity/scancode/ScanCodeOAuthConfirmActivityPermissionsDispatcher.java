/*
 * Gates initLocation behind fine-location permission and startLiveness behind camera permission.
 * Each check method calls the target at once when the permission is already granted. Otherwise it
 * shows the activity's rationale dialog when the system asks for one, or else requests the
 * permission directly. The activity's onRequestPermissionsResult hands the answer here, and the
 * request code (13 for location, 14 for camera) picks the grant or denial path. Rationale dialogs
 * receive a request object that holds the activity weakly and either re-requests or reports the
 * refusal.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScanCodeOAuthConfirmActivityPermissionsDispatcher {
  /**
   * Codes passed to requestPermissions and matched again in onRequestPermissionsResult; the two
   * must differ.
   */
  private static final int REQUEST_SHOULDRESTART = 13;

  private static final String[] PERMISSION_SHOULDRESTART = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_STARTLIVENESS = 14;

  private static final String[] PERMISSION_STARTLIVENESS = new String[] {"android.permission.CAMERA"};

  private ScanCodeOAuthConfirmActivityPermissionsDispatcher() {
  }

  static void initLocationWithPermissionCheck(ScanCodeOAuthConfirmActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_SHOULDRESTART)) {
      target.initLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOULDRESTART)) {
        target.showLocationRationale(new ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOULDRESTART, REQUEST_SHOULDRESTART);
      }
    }
  }

  static void startLivenessWithPermissionCheck(ScanCodeOAuthConfirmActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_STARTLIVENESS)) {
      target.startLiveness();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESS)) {
        target.showCameraRationale(new ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESS, REQUEST_STARTLIVENESS);
      }
    }
  }

  static void onRequestPermissionsResult(ScanCodeOAuthConfirmActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOULDRESTART:
      // A refused location request always ends in the settings dialog, whose negative button
      // finishes the activity.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initLocation();
      } else {
        target.onLocationPermissionDenied();
      }
      break;
      case REQUEST_STARTLIVENESS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLiveness();
      } else {
        // A refused camera request opens the settings prompt only when the system will no longer
        // show a rationale; any other refusal does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVENESS)) {
          target.showCameraNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  static final class ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed activity alive; both
     * actions do nothing once it is gone.
     */
    private final WeakReference<ScanCodeOAuthConfirmActivity> weakTarget;

    private ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest(ScanCodeOAuthConfirmActivity target) {
      this.weakTarget = new WeakReference<ScanCodeOAuthConfirmActivity>(target);
    }

    @Override
    public void proceed() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOULDRESTART, REQUEST_SHOULDRESTART);
    }

    @Override
    public void cancel() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the location rationale is handled like a refusal.
      target.onLocationPermissionDenied();
    }
  }

  static final class ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    private final WeakReference<ScanCodeOAuthConfirmActivity> weakTarget;

    private ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest(ScanCodeOAuthConfirmActivity target) {
      this.weakTarget = new WeakReference<ScanCodeOAuthConfirmActivity>(target);
    }

    @Override
    public void proceed() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVENESS, REQUEST_STARTLIVENESS);
    }

    /**
     * Declining the camera rationale does nothing, and the user stays on the confirm screen.
     */
    @Override
    public void cancel() {
    }
  }
}
