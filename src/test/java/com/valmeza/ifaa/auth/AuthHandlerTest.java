/*
 * Drives AuthHandler through a whole IFAA authentication under Robolectric, with the fingerprint
 * sensor played by its shadow. setUp must run its steps in order: it enrolls a fingerprint,
 * initializes IFAAManager, stores token "token-1" and makes an ECDSA-256 key pair for that token,
 * builds the AUTH request, and finally hands the handler a challenge for the same token. The
 * callback given there only appends every status and result to two lists. Each test then makes the
 * shadow report a match or a mismatch, runs the main looper so the queued callbacks are delivered,
 * and checks what the lists recorded.
 */
package com.valmeza.ifaa.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * An IFAA authentication: the server's challenge goes to the authenticator, the user's finger
 * decides, and the handler reports the AUTH request to send or the failure code.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthHandlerTest {
    /**
     * Both lists keep callbacks in arrival order, and the tests index into them, so their
     * assertions depend on the handler's callback order.
     */
    private final List<AuthStatusCode> statuses = new ArrayList<>();
    private final List<IFAAResult> results = new ArrayList<>();
    private ShadowFingerprintManager fingerprints;
    private AuthHandler handler;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow of the system FingerprintManager lets the test decide whether
        // hardware exists, how many fingers are enrolled and whether each attempt matches.
        fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        IFAAManager.IFAAInit(context);
        IFAABaseInfo info = new IFAABaseInfo(context);
        new IfaaSharedPreferences(info).saveIfaaToken("token-1");
        // The key pair is keyed by the same token bytes that were saved above and that challenge()
        // sends back, so all three refer to one registration.
        UserManager.genKeyPair("token-1".getBytes(), KeyType.KEY_ECDSA256);
        handler = new AuthHandler(info);
        handler.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        // buildAuthRequest is called and must return code "0" before handleServerResponse, which
        // is the order the handler expects.
        assertEquals("0", handler.buildAuthRequest().getCode());
        handler.handleServerResponse(challenge("token-1"), new IFAACallback() {
            @Override
            public void onStatus(AuthStatusCode status) {
                statuses.add(status);
            }

            @Override
            public void onResult(IFAAResult result) {
                results.add(result);
            }
        });
    }

    @Test
    public void matchingFingerGivesTheSignedAuthRequest() throws Exception {
        fingerprints.authenticationSucceeds();
        // The shadow's outcome is delivered through the main looper; without idling it the
        // callback lists would still be empty when the assertions run.
        ShadowLooper.idleMainLooper();

        // The sequence must be exactly these three statuses, so any extra or reordered status
        // fails the test.
        assertEquals(Arrays.asList(AuthStatusCode.STATUS_WAITING_FOR_INPUT, AuthStatusCode.RESULT_SUCCESS,
                AuthStatusCode.RESULT_COMPLETED), statuses);
        assertEquals("0", results.get(0).getCode());
        // The result's msg is Base64 of a JSON object with action, token and ifaaMsg fields.
        JSONObject request = new JSONObject(new String(Base64.decode(results.get(0).getMsg(), Base64.DEFAULT)));
        assertEquals("AUTH", request.getString("action"));
        assertEquals("token-1", request.getString("token"));
        TLV response = new TLV();
        // ifaaMsg is encoded twice: the outer Base64 decodes to Base64 text, and that text decodes
        // to the TLV bytes of the authenticator's response.
        response.decode(Base64.decode(new String(Base64.decode(request.getString("ifaaMsg"), Base64.DEFAULT)), Base64.DEFAULT));
        assertTrue(response.getValueByTag(TagType.TAG_SIGNATURE.getValue()).length == 64);
    }

    @Test
    public void fingerThatNeverMatchesFailsWith14() {
        // Three failed attempts are queued before the looper runs, so all of them are handled in
        // one idle.
        for (int i = 0; i < 3; i++) {
            fingerprints.authenticationFails();
        }
        ShadowLooper.idleMainLooper();

        // Only the second and the fifth statuses are checked; the statuses in between are not
        // pinned by this test.
        assertEquals(AuthStatusCode.STATUS_NO_MATCH, statuses.get(1));
        assertEquals(AuthStatusCode.RESULT_FAIL, statuses.get(4));
        assertEquals("14", results.get(0).getCode());
    }

    /**
     * Builds the server response in the form handleServerResponse reads: an AUTH_REQUEST TLV with
     * token and challenge children is encoded, Base64-encoded, Base64-encoded again, and placed in
     * the msg field of a JSON object whose code is "0000".
     */
    private static String challenge(String token) {
        TLV tokenTlv = new TLV(TagType.TAG_TOKEN.getValue());
        tokenTlv.setValue(token);
        TLV challengeTlv = new TLV(TagType.TAG_CHALLENGE.getValue());
        challengeTlv.setValue("challenge");
        TLV request = new TLV(TagType.TAG_AUTH_REQUEST.getValue());
        // setChildren gets a resizable ArrayList, not the fixed-size view that Arrays.asList
        // returns.
        request.setChildren(new ArrayList<>(Arrays.asList(tokenTlv, challengeTlv)));
        String message = Base64.encodeToString(request.encode(), Base64.NO_WRAP);
        // NO_WRAP keeps line breaks out of the Base64, which lets it sit inside a JSON string
        // literal without escaping.
        return "{\"code\":\"0000\",\"msg\":\"" + Base64.encodeToString(message.getBytes(), Base64.NO_WRAP) + "\"}";
    }
}
