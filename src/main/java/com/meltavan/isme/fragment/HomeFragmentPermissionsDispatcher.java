/*
 * Guards two HomeFragment actions, showAttendance and showAttendanceNotPlan, behind the
 * fine-location permission. Each WithPermissionCheck method takes one of three paths: run the
 * action at once, hand the fragment a request object to show a rationale, or request the
 * permission with its own code, 7 or 8. The fragment must forward permission results to
 * onRequestPermissionsResult, which maps the code back to its action. On grant it runs the action;
 * on denial with no rationale left to show, it calls onLocationNeverAskAgain.
 */
package com.meltavan.isme.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
    /**
     * The code picks which action runs when the result returns; another request in the fragment
     * using 7 or 8 would land in these cases.
     */
    private static final int REQUEST_GO_ATTENDANCE = 7;
    private static final String[] attendancePermissions = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final int REQUEST_GO_NOT_ATTENDANCE = 8;
    private static final String[] notAttendancePermissions = {"android.permission.ACCESS_FINE_LOCATION"};


    /**
     * Holds only static methods and is never instantiated.
     */
    private HomeFragmentPermissionsDispatcher() {
    }
    static void showAttendanceWithPermissionCheck(HomeFragment target) {
        // Already granted: the action runs directly.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), (String[]) attendancePermissions)) {
            target.showAttendance();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, (String[]) attendancePermissions)) {
            target.onLocationRationale(new HomeFragmentGoAttendancePermissionRequest(target));
        } else {
            // Requested directly; the outcome comes back through onRequestPermissionsResult with
            // code 7.
            target.requestPermissions(attendancePermissions, REQUEST_GO_ATTENDANCE);
        }
    }
    static void showAttendanceNotPlanWithPermissionCheck(HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), (String[]) notAttendancePermissions)) {
            target.showAttendanceNotPlan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, (String[]) notAttendancePermissions)) {
            target.onLocationRationale(new HomeFragmentGoNotAttendancePermissionRequest(target));
        } else {
            target.requestPermissions(notAttendancePermissions, REQUEST_GO_NOT_ATTENDANCE);
        }
    }
    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GO_ATTENDANCE:
                // Every entry in grantResults must be granted for the action to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAttendance();
                } else {
                    // A denial where the rationale is no longer offered means further requests
                    // will not be shown, so the fragment is told; a plain denial does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, attendancePermissions)) {
                        target.onLocationNeverAskAgain();
                    }
                }
                break;
            case REQUEST_GO_NOT_ATTENDANCE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAttendanceNotPlan();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, notAttendancePermissions)) {
                        target.onLocationNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    static final class HomeFragmentGoAttendancePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a destroyed fragment alive; proceed returns
         * quietly if it is gone.
         */
        private final WeakReference<HomeFragment> fragmentRef;
        private HomeFragmentGoAttendancePermissionRequest(HomeFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }
        @Override
        public void proceed() {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(HomeFragmentPermissionsDispatcher.attendancePermissions, REQUEST_GO_ATTENDANCE);
        }

        @Override
        public void cancel() {
        }
    }

    static final class HomeFragmentGoNotAttendancePermissionRequest implements PermissionRequest {
        private final WeakReference<HomeFragment> fragmentRef;
        private HomeFragmentGoNotAttendancePermissionRequest(HomeFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }
        @Override
        public void proceed() {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null) return;
            // Uses the same code as the direct request, so the result reaches the same case in
            // onRequestPermissionsResult.
            fragment.requestPermissions(HomeFragmentPermissionsDispatcher.notAttendancePermissions, REQUEST_GO_NOT_ATTENDANCE);
        }

        @Override
        public void cancel() {
        }
    }
}
