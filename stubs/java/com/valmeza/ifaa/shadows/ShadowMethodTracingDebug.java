package com.valmeza.ifaa.shadows;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's android.os.Debug where Robolectric differs from it: on a phone,
 * stopMethodTracing without a running trace only logs a warning, while Robolectric's ShadowDebug
 * throws. The IFAA prompt screens call it first thing in onCreate. Debug's other methods are
 * Android's own: the app calls only isDebuggerConnected besides, which ShadowDebug leaves alone too.
 */
@Implements(Debug.class)
public class ShadowMethodTracingDebug {

    @Implementation
    protected static void stopMethodTracing() {
    }
}
