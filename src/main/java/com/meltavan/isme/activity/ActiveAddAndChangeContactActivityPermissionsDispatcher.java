/*
 * Routes the READ_CONTACTS request for ActiveAddAndChangeContactActivity.
 * openContactPickerWithPermissionCheck opens the picker at once when access is granted, shows the
 * activity's rationale when the platform advises one, and otherwise asks the system directly. The
 * system's answer comes back through onRequestPermissionsResult, which the activity must forward.
 * The rationale's proceed() asks again with the same request code. The request object holds the
 * activity only weakly, so a pending rationale dialog does not keep a destroyed activity alive.
 */
package com.meltavan.isme.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ActiveAddAndChangeContactActivityPermissionsDispatcher {
    /**
     * Must match in openContactPickerWithPermissionCheck, in onRequestPermissionsResult and in the request object, or
     * results will be dropped.
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    private static final String[] PERMISSION_READ_CONTACTS = {"android.permission.READ_CONTACTS"};

    private ActiveAddAndChangeContactActivityPermissionsDispatcher() {
    }

    static void openContactPickerWithPermissionCheck(ActiveAddAndChangeContactActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_CONTACTS)) {
            target.openContactPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ_CONTACTS)) {
            target.showContactRationale(new ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READ_CONTACTS, REQUEST_READ_CONTACTS);
        }
    }

    static void onRequestPermissionsResult(ActiveAddAndChangeContactActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                // If denied while a rationale would still be offered, nothing happens. If denied
                // with no rationale allowed, the user chose "never ask again" and onContactsNeverAskAgain
                // takes over.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openContactPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ_CONTACTS)) {
                    target.onContactsNeverAskAgain();
                }
                break;
            default:
                break;
        }
    }

    static final class ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest implements PermissionRequest {
        private final WeakReference<ActiveAddAndChangeContactActivity> activityRef;

        private ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest(ActiveAddAndChangeContactActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ActiveAddAndChangeContactActivity target = activityRef.get();
            // If the activity has been collected before the user confirms the rationale, nothing
            // is requested.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READ_CONTACTS, REQUEST_READ_CONTACTS);
        }

        @Override
        public void cancel() {
        }
    }
}
