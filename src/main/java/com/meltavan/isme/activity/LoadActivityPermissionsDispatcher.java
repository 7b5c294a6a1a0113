/*
 * Decides how LoadActivity.initCer is reached for the storage and phone-state permissions. It runs
 * at once when all three are held, goes through showRationaleDialog when the system says an
 * explanation is due, and otherwise asks the system directly. The system's answer comes back
 * through onRequestPermissionsResult, matched by request code, and ends in either initCer or
 * onPermissionDenied.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoadActivityPermissionsDispatcher {
  /**
   * Shared by both requestPermissions calls and the switch below, so the system's answer can be
   * matched to the initCer request.
   */
  private static final int REQUEST_INITCER = 9;

  private static final String[] PERMISSION_INITCER = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private LoadActivityPermissionsDispatcher() {
  }

  static void initCerWithPermissionCheck(LoadActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_INITCER)) {
      target.initCer();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITCER)) {
      target.showRationaleDialog(new LoadActivityInitCerPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITCER, REQUEST_INITCER);
    }
  }

  static void onRequestPermissionsResult(LoadActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITCER:
      // Every requested permission must be granted. A single denial goes to onPermissionDenied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initCer();
      } else {
        target.onPermissionDenied();
      }
      break;
      // Other request codes are ignored.
      default: break;
    }
  }

  /**
   * Handed to the rationale dialog and holds the activity only weakly, so a dialog that outlives
   * the activity does not keep it in memory. Once the activity is gone, proceed and cancel do
   * nothing.
   */
  static final class LoadActivityInitCerPermissionRequest implements PermissionRequest {
    private final WeakReference<LoadActivity> weakTarget;

    private LoadActivityInitCerPermissionRequest(LoadActivity target) {
      this.weakTarget = new WeakReference<LoadActivity>(target);
    }

    @Override
    public void proceed() {
      LoadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITCER, REQUEST_INITCER);
    }

    @Override
    public void cancel() {
      LoadActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
