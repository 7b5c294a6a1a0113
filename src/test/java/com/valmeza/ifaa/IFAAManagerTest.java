/*
 * Checks IFAAManager's biometric queries against the Robolectric fingerprint shadow. With no
 * sensor nothing is supported or enrolled. With a sensor, fingerprint is the only supported type,
 * enrolment follows the fingerprints the shadow holds, and face is never reported as enrolled.
 */
package com.valmeza.ifaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Registration starts only on a device that offers the biometric type and has one enrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class IFAAManagerTest {
    private Context context;
    private ShadowFingerprintManager fingerprints;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The shadow is kept so that each test can configure the sensor before making its queries.
        fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    @Test
    public void deviceWithoutSensorOffersNothing() {
        fingerprints.setIsHardwareDetected(false);
        assertEquals(Collections.emptyList(), IFAAManager.getSupportBIOTypes(context));
        assertFalse(IFAAManager.hasEnrolled(context));
    }

    @Test
    public void sensorWithEnrolledFingerOffersFingerprint() {
        fingerprints.setIsHardwareDetected(true);
        // A sensor without an enrolled finger still lists fingerprint as supported, while
        // hasEnrolled returns false.
        fingerprints.setHasEnrolledFingerprints(false);
        assertEquals(Collections.singletonList(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT), IFAAManager.getSupportBIOTypes(context));
        assertFalse(IFAAManager.hasEnrolled(context));

        // Adding one default fingerprint makes hasEnrolled true, both without a type and for
        // fingerprint, while face stays false.
        fingerprints.setDefaultFingerprints(1);
        assertTrue(IFAAManager.hasEnrolled(context));
        assertTrue(IFAAManager.hasEnrolled(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT));
        assertFalse(IFAAManager.hasEnrolled(context, IFAAAuthTypeEnum.AUTHTYPE_FACE));
    }
}
