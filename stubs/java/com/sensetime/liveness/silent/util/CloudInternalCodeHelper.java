package com.sensetime.liveness.silent.util;

import android.content.Context;

/**
 * Stand-in for the SenseTime liveness SDK's CloudInternalCodeHelper (proprietary, not served):
 * turns a cloud check's internal error code into a message. No cloud check runs here, so every
 * code gets the same message with the code in it.
 */
public final class CloudInternalCodeHelper {

    private CloudInternalCodeHelper() {
    }

    public static String getCloudInternalCodeMessage(Context context, int code) {
        return "活体检测失败(" + code + ")";
    }
}
