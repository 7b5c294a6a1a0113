package com.meltavan.cloudsign.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.meltavan.isme.Phone;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cloud-sign SDK's IFAA clients against the IFAA server stand-in: the request the IFAA SDK
 * gives after the finger, verified by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IfaaSdkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    /** One simple-IFAA round trip with a matching finger: the REG or AUTH request to verify. */
    private static String fingerRequest() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        IFAABaseInfo info = new IFAABaseInfo(context);
        info.setUserID("isMeAndroid");
        info.setAuthType(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        List<IFAAResult> results = new ArrayList<>();
        IFAAManager.sAuth(info, new IFAACallback() {
            @Override
            public void onStatus(AuthStatusCode status) {
            }

            @Override
            public void onResult(IFAAResult result) {
                results.add(result);
            }
        });
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals("0", results.get(0).getCode());
        return results.get(0).getMsg();
    }

    /** IFAAUtils posts the registration the finger signed; the server takes it once. */
    @Test
    public void ifaaUtilsPostsTheRegistration() throws Exception {
        String registration = fingerRequest();
        IFAAUtils client = new IFAAUtils(RuntimeEnvironment.getApplication(), Phone.backend().url() + "/ifaa/sAuth");
        assertEquals("0000", new JSONObject(client.aliPost(Common.IFAAProcess.IFAA_SIMPLE, registration)).getString("code"));
    }

    /**
     * AuthenController posts the finger's requests as a form: the registration, then the next
     * finger's authentication, which the server checks against the registered key.
     */
    @Test
    public void authenControllerPostsRegistrationThenAuthentication() throws Exception {
        assertEquals("0000", post(fingerRequest()));
        String authentication = fingerRequest();
        assertEquals("AUTH", new JSONObject(authentication).getString("action"));
        assertEquals("0000", post(authentication));
    }

    private static String post(String request) throws Exception {
        List<String> replies = new ArrayList<>();
        AuthenController.PerformAuthRequest(RuntimeEnvironment.getApplication(), Phone.backend().url() + "/ifaa/sAuth",
                Collections.singletonMap("ifaaMsg", request), replies::add);
        for (int i = 0; i < 100 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return new JSONObject(replies.get(0)).getString("code");
    }
}
