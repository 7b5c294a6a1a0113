/*
 * Builds two confirmation dialogs about permissions. Each shows the app icon, a fixed title and
 * the caller's rationale text, and neither can be cancelled.
 */
package com.meltavan.isme.widget.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meltavan.hbhx.basics.util.system.AndSystem;
import com.meltavan.isme.R;

import permissions.dispatcher.PermissionRequest;

/**
 * 权限申请工具
 */
public class PermissionUtil {

    /**
     * Yes calls request.proceed() and no calls request.cancel(). Because the dialog cannot be
     * cancelled, back presses and outside touches cannot close it without one of these answers.
     */
    public static void showRationaleDialog(final Context context, final PermissionRequest request, String rationaleText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage(rationaleText);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.proceed();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Unlike showRationaleDialog, this uses no PermissionRequest. Yes passes permissionType to the
     * AndSystem setting start call for this context, and no just closes the dialog.
     */
    public static void showPermissionRequest(final Context context, final int permissionType, String rationaleText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage(rationaleText);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndSystem.with(context).setting().start(permissionType);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            // The empty body is enough, because pressing the button already closes the dialog.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

}
