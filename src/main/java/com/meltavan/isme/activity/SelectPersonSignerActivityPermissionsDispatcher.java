/*
 * Request code 17 and the single-permission array are shared by the first check, the result
 * handler and the deferred request. Because of this, only a result carrying code 17 reaches the
 * activity's callbacks.
 */
package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs the READ_CONTACTS check for the activity. If granted it calls goPhoneContact, otherwise it
 * shows the rationale or asks the system.
 */
final class SelectPersonSignerActivityPermissionsDispatcher {
  private static final int REQUEST_CONTACTS = 17;

  private static final String[] PERMISSION_CONTACTS = {"android.permission.READ_CONTACTS"};

  private SelectPersonSignerActivityPermissionsDispatcher() {
  }

  /**
   * There are three outcomes: already granted calls goPhoneContact, a rationale-worthy state shows
   * the rationale with a deferred request, and otherwise the system prompt opens directly.
   */
  static void goPhoneContactWithPermissionCheck(SelectPersonSignerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONTACTS)) {
      target.goPhoneContact();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONTACTS)) {
        target.showContactsRationale(new SelectPersonSignerActivityGoPhoneContactPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(SelectPersonSignerActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CONTACTS:
        // On denial, onContactsNeverAskAgain runs only when the system would no longer show a
        // rationale. An ordinary denial does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.goPhoneContact();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONTACTS)) {
            target.onContactsNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }

  static final class SelectPersonSignerActivityGoPhoneContactPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the activity, and proceed does
     * nothing once it has been collected.
     */
    private final WeakReference<SelectPersonSignerActivity> weakTarget;

    private SelectPersonSignerActivityGoPhoneContactPermissionRequest(SelectPersonSignerActivity target) {
      this.weakTarget = new WeakReference<SelectPersonSignerActivity>(target);
    }

    @Override
    public void proceed() {
      SelectPersonSignerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
    }

    /**
     * Declining the rationale takes no action.
     */
    @Override
    public void cancel() {
    }
  }
}
