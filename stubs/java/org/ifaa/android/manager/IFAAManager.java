package org.ifaa.android.manager;

import android.content.Context;

/**
 * Stand-in for the IFAA framework service that IFAA-capable phones ship in their system image
 * (org.ifaa.android.manager). Only what the app calls: the bit mask of the biometric types the
 * device offers (1 fingerprint, 2 iris, 4 face, 8 hardware module, 16 in-screen fingerprint).
 */
public abstract class IFAAManager {

    public abstract int getSupportBIOTypes(Context context);
}
