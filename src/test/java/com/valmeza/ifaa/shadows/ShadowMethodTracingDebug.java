package com.valmeza.ifaa.shadows;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * Stand-in for the device's android.os.Debug where Robolectric differs from it: on a phone,
 * stopMethodTracing without a running trace only logs a warning, while Robolectric's ShadowDebug
 * throws. The IFAA prompt screens call it first thing in onCreate.
 */
@Implements(Debug.class)
public class ShadowMethodTracingDebug extends ShadowDebug {

    @Implementation
    protected static void stopMethodTracing() {
    }
}
