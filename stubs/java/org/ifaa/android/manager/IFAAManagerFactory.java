package org.ifaa.android.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for the IFAA framework's factory on IFAA-capable phones. The device it describes is
 * the one the Android framework reports: fingerprint when a fingerprint sensor is detected
 * (Robolectric: ShadowFingerprintManager.setIsHardwareDetected), face when the system has the
 * face feature (ShadowPackageManager.setSystemFeature).
 */
public class IFAAManagerFactory {
    private static final int BIO_FINGERPRINT = 1;
    private static final int BIO_FACE = 4;
    private static final String FEATURE_FACE = "android.hardware.biometrics.face";

    public static IFAAManager getIFAAManager(Context context) {
        return new IFAAManager() {
            @Override
            public int getSupportBIOTypes(Context ctx) {
                int types = 0;
                FingerprintManager fingerprintManager = ctx.getSystemService(FingerprintManager.class);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    types |= BIO_FINGERPRINT;
                }
                PackageManager packageManager = ctx.getPackageManager();
                if (packageManager.hasSystemFeature(FEATURE_FACE)) {
                    types |= BIO_FACE;
                }
                return types;
            }
        };
    }
}
