/*
 * Runs goPhoneContact on the activity only once READ_CONTACTS is granted, and asks the user first
 * when needed. goPhoneContactWithPermissionCheck starts the flow. The activity must forward
 * onRequestPermissionsResult here. For request code 16, that result either continues to
 * goPhoneContact or, after a denial the system will no longer prompt for, calls
 * onContactsNeverAskAgain.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectContactActivityPermissionsDispatcher {

  /**
   * Must differ from other request codes of this activity, because onRequestPermissionsResult ignores any
   * other code.
   */
  private static final int REQUEST_READ_CONTACTS = 16;

  /**
   * Shared by the grant check, the rationale test and both request paths, so they all ask about
   * the same permission.
   */
  private static final String[] CONTACT_PERMISSIONS = new String[] {Manifest.permission.READ_CONTACTS};

  private SelectContactActivityPermissionsDispatcher() {
  }

  /**
   * If already granted, goPhoneContact runs at once. If a rationale is due, its dialog re-requests
   * through proceed(). Otherwise the system request is sent directly.
   */
  static void goPhoneContactWithPermissionCheck(SelectContactActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CONTACT_PERMISSIONS)) {
      target.goPhoneContact();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACT_PERMISSIONS)) {
        target.showContactsRationale(new SelectContactActivityGoPhoneContactPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CONTACT_PERMISSIONS, REQUEST_READ_CONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(SelectContactActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READ_CONTACTS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.goPhoneContact();
        } else {
          // A denial with no rationale due is treated as never-ask-again; an ordinary denial does
          // nothing more.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACT_PERMISSIONS)) {
            target.onContactsNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to the rationale dialog. It holds the activity weakly, so a dialog that outlives the
   * activity cannot keep it alive, and proceed does nothing once the activity is gone.
   */
  static final class SelectContactActivityGoPhoneContactPermissionRequest implements PermissionRequest {
    private final WeakReference<SelectContactActivity> weakTarget;

    private SelectContactActivityGoPhoneContactPermissionRequest(SelectContactActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SelectContactActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CONTACT_PERMISSIONS, REQUEST_READ_CONTACTS);
    }

    /**
     * Declining the rationale does nothing, so the permission stays ungranted and goPhoneContact
     * does not run.
     */
    @Override
    public void cancel() {
    }
  }
}
