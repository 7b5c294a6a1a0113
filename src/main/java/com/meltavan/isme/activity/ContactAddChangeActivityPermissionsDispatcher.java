/*
 * Runs the READ_CONTACTS permission flow for ContactAddChangeActivity.
 * openContactPickerWithPermissionCheck opens the picker at once if the permission is held;
 * otherwise it shows the activity's rationale or asks the system. onRequestPermissionsResult
 * handles the system's answer for request code 5. A rationale receives a request object that can
 * ask again later without holding the activity strongly.
 */
package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactAddChangeActivityPermissionsDispatcher {

  private static final String[] PERMISSIONS_READ_CONTACTS = new String[]{"android.permission.READ_CONTACTS"};

  /**
   * Code used for every system request here; onRequestPermissionsResult ignores results carrying
   * any other code.
   */
  private static final int REQUEST_READ_CONTACTS = 5;

  private ContactAddChangeActivityPermissionsDispatcher() {
  }

  static void openContactPickerWithPermissionCheck(ContactAddChangeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_READ_CONTACTS)) {
      target.openContactPicker();
    } else {
      // A rationale is shown instead of asking, and the system is asked only when the user accepts
      // through proceed.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_READ_CONTACTS)) {
        target.showContactsRationale(new ContactAddChangeActivityGoPhoneContactPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS_READ_CONTACTS, REQUEST_READ_CONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(ContactAddChangeActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READ_CONTACTS:
        // A grant opens the picker. A denial calls onContactsNeverAskAgain only when no rationale
        // is due any longer; a plain denial that still allows a rationale does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openContactPicker();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_READ_CONTACTS)) {
            target.onContactsNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }

  static final class ContactAddChangeActivityGoPhoneContactPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale dialog does not keep the activity alive; proceed does nothing
     * once the activity is gone.
     */
    private final WeakReference<ContactAddChangeActivity> weakTarget;

    private ContactAddChangeActivityGoPhoneContactPermissionRequest(ContactAddChangeActivity target) {
      this.weakTarget = new WeakReference<ContactAddChangeActivity>(target);
    }

    @Override
    public void proceed() {
      ContactAddChangeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS_READ_CONTACTS, REQUEST_READ_CONTACTS);
    }

    @Override
    public void cancel() {
    }

  }
}
