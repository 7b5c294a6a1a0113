/*
 * Runs the runtime camera permission flow for MainActivity's scan button. It opens the scanner
 * when access is already held, shows a rationale when Android says one is due, and otherwise asks
 * the system using request code 10. onRequestPermissionsResult, called from the activity, ends the
 * flow: it starts the scan when access is granted, or calls the never-ask-again handler when
 * access is refused and no rationale is due.
 */
package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_CODE_CAMERA = 10;
  
  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};
  
  private MainActivityPermissionsDispatcher() {}
  
  static void startScanCodeWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.startScanCode();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new MainActivityScanCodePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }
  }
  
  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CAMERA:
      // verifyPermissions passes only when every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScanCode();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        }
      }
      break;
    }
  }
  
  static final class MainActivityScanCodePermissionRequest implements PermissionRequest {
    /**
     * The reference is weak so a rationale dialog left open does not keep the activity alive, and
     * proceed does nothing once the activity is gone.
     */
    private final WeakReference<MainActivity> weakTarget;
    
    private MainActivityScanCodePermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }
    
    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }
    
    @Override
    public void cancel() {
    }
  }
}
