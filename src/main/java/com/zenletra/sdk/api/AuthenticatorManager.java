/*
 * Turns IFAA register, authenticate and deregister messages into signed TLV responses after a
 * system fingerprint check. For process with a callback, DeviceAuthenticator decodes the Base64
 * request and rejects bad, unsupported, keyless or concurrent requests. Otherwise it starts
 * FingerprintManager.authenticate under the static session signal. On a match, register creates a
 * key pair for the token and authenticate uses the existing one; both sign the encoded data TLV
 * through UserManager. Deregistration needs no fingerprint. The random device id lives in its own
 * preferences file and appears in getAuthData and in every signed response.
 */
package com.zenletra.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.util.Base64;

import com.valmeza.ifaa.IFAAManager;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasContextManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.HexUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 认证器入口. The authenticator keeps one key pair per IFAA token (UserManager/EtasKeystore) and
 * verifies the user with the system fingerprint service before it signs.
 * <p>
 * Messages are Base64 strings of IFAA TLVs (TagType):
 * <ul>
 * <li>register (type 2): TAG_REG_REQUESTT{TAG_TOKEN, TAG_CHALLENGE} gives
 * TAG_REG_RESPONSE{TAG_REG_DATA{version, auth type, device id, token, challenge, key type, public
 * key encoding, public key (X.509)}, TAG_SIGN_ALGORITHM, TAG_SIGNATURE over the encoded
 * TAG_REG_DATA};</li>
 * <li>authenticate (type 3): TAG_AUTH_REQUEST{TAG_TOKEN, TAG_CHALLENGE} gives
 * TAG_AUTH_RESPONSE{TAG_AUTH_DATA{version, auth type, device id, token, challenge},
 * TAG_SIGN_ALGORITHM, TAG_SIGNATURE over the encoded TAG_AUTH_DATA};</li>
 * <li>deregister (type 4): TAG_DEREG_REQUEST{TAG_TOKEN} deletes the token's key and gives
 * TAG_DEREG_DATA{TAG_TOKEN}.</li>
 * </ul>
 * Signatures are ECDSA P-256 with SHA-256, r||s.
 */
public class AuthenticatorManager {
    /**
     * Auth type codes: only 1 and 4 get an authenticator, and the value is written into every
     * signed data head.
     */
    private static final int AUTH_TYPE_FINGERPRINT = 1;
    private static final int AUTH_TYPE_FACE = 4;
    /**
     * Message type codes that are compared with AuthenticatorMessage.getType().
     */
    private static final int MSG_REG = 2;
    private static final int MSG_AUTH = 3;
    private static final int MSG_DEREG = 4;
    /**
     * Version written as the first child of the authenticator info and of each signed data head.
     */
    private static final int AUTH_VERSION = 2;

    /**
     * Result codes for AuthenticatorResponse; 100, 103 and 113 are also sent through onStatus
     * during a verification.
     */
    private static final int RESULT_SUCCESS = 100;
    private static final int RESULT_CANCELED = 102;
    private static final int RESULT_FAIL = 103;
    private static final int RESULT_ERROR = 104;
    private static final int RESULT_TIMEOUT = 113;
    private static final int RESULT_LOCKED = 129;
    private static final int RESULT_TEE_NULL = 405;
    private static final int RESULT_BUSY = 406;
    private static final int RESULT_NO_KEY = 407;

    /**
     * Status 1 is sent once, just before the sensor starts; status 2 is sent on every help event
     * from the system.
     */
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_INPUTTING = 2;

    /**
     * Separate preferences file, so the device id is stored apart from "ifaa_prefs".
     */
    private static final String PREFS_NAME = "zenletra_sdk";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 当前的用户验证; 同一时间只有一个, 任何认证器实例都可以取消它.
     */
    private static CancellationSignal session;

    /**
     * Hands the context to the EtasContextManager singleton. create and init both call this, and
     * each call replaces the stored context.
     */
    public static void aidlInit(Context context) {
        EtasContextManager.getInstance().setContext(context);
    }

    /**
     * 指纹和人脸认证器; 其他认证方式返回 null. Only fingerprints can be verified: the face
     * authenticator reports itself unsupported.
     */
    public static IAuthenticator create(Context context, int authType, String packageName) {
        // Any type other than 1 or 4 yields null; packageName is never read.
        if (authType != AUTH_TYPE_FINGERPRINT && authType != AUTH_TYPE_FACE) {
            return null;
        }
        aidlInit(context);
        return new DeviceAuthenticator(context.getApplicationContext(), authType);
    }

    /**
     * Builds a throwaway authenticator. The result is true only for type 1 on a device with
     * fingerprint hardware, so type 4 and unknown types give false.
     */
    public static boolean isSupportIFAA(Context context, int authType) {
        IAuthenticator authenticator = create(context, authType, null);
        return authenticator != null && authenticator.isSupported();
    }

    /**
     * 认证器信息 (TLV, Base64): 版本, 设备标识, 安全级别, 以及给出时的扩展信息.
     */
    public static String getAuthData(Context context, String extInfo) {
        // Children go in the order version, device id, security level, then the optional
        // extension. Strings become bytes in the platform charset, which is UTF-8 on Android.
        List<TLV> children = new ArrayList<>();
        children.add(uint16(TagType.TAG_AUTH_VERSION, AUTH_VERSION));
        children.add(leaf(TagType.TAG_DEVICE_ID, deviceId(context).getBytes()));
        children.add(uint16(TagType.TAG_LEVEL, SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue()));
        if (extInfo != null) {
            children.add(leaf(TagType.TAG_EXTINFO, extInfo.getBytes()));
        }
        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(node(TagType.AG_PARENT_NODE_BASE, children).encode(), Base64.NO_WRAP);
    }

    /**
     * Creates the id lazily: 16 random bytes become 32 hex characters. The id is stored with apply
     * and reused until the app's data is cleared.
     */
    private static String deviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = HexUtils.toHexString(EtasKeystore.random(16));
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * Leaf TLV that carries raw bytes.
     */
    private static TLV leaf(TagType tag, byte[] value) {
        TLV tlv = new TLV(tag.getValue());
        tlv.setValue(value);
        return tlv;
    }

    /**
     * Leaf TLV whose value is set through setValueUINT16; every caller passes a constant or the
     * auth type.
     */
    private static TLV uint16(TagType tag, int value) {
        TLV tlv = new TLV(tag.getValue());
        tlv.setValueUINT16(value);
        return tlv;
    }

    private static TLV node(TagType tag, List<TLV> children) {
        TLV tlv = new TLV(tag.getValue());
        tlv.setChildren(children);
        return tlv;
    }

    /**
     * Authenticator for one auth type. It holds the application context and, for fingerprints
     * only, the system FingerprintManager.
     */
    private static final class DeviceAuthenticator implements IAuthenticator {
        private final Context context;
        private final int authType;
        private final FingerprintManager fingerprintManager;

        DeviceAuthenticator(Context context, int authType) {
            this.context = context;
            this.authType = authType;
            // Left null for face. It can also be null when the device has no fingerprint service.
            // In both cases isSupported and hasEnrolled return false, and process stops before
            // using the sensor.
            this.fingerprintManager = authType == AUTH_TYPE_FINGERPRINT ? context.getSystemService(FingerprintManager.class) : null;
        }

        @Override
        public int init(Context context) {
            // Re-registers the given context with EtasContextManager and always returns 0.
            aidlInit(context);
            return 0;
        }

        @Override
        public boolean isSupported() {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        }

        @Override
        public boolean hasEnrolled() {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        }

        @Override
        public String getDeviceId() {
            return deviceId(context);
        }

        @Override
        public AuthInfo getAuthInfo() {
            // Returns a new, empty AuthInfo on each call.
            return new AuthInfo();
        }

        @Override
        public int checkUserStatus(String token) {
            // A null, empty or unknown token gives 0. The key is found only if the token's
            // platform-charset bytes equal the token bytes from the register request.
            if (token == null || token.isEmpty() || !UserManager.isKeyEntry(token.getBytes())) {
                return 0;
            }
            // Example: a key plus at least one enrolled fingerprint gives 2; a key with no
            // fingerprints, or a face authenticator, gives 1.
            return hasEnrolled() ? 2 : 1;
        }

        @Override
        public int getEnabled() {
            // Returns 1 only when fingerprint hardware exists and a fingerprint is enrolled,
            // otherwise 0.
            return isSupported() && hasEnrolled() ? 1 : 0;
        }

        @Override
        public int[] getIDList() {
            // Face authenticators have no fingerprint list, so they return an empty array.
            if (fingerprintManager == null) {
                return new int[0];
            }
            // IDs keep the order in which the system returns the enrolled fingerprints.
            List<Fingerprint> fingerprints = fingerprintManager.getEnrolledFingerprints();
            int[] ids = new int[fingerprints.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = fingerprints.get(i).getBiometricId();
            }
            return ids;
        }

        @Override
        public void startSystemEnrollManger() {
            // Fingerprints open the enroll screen, while face goes straight to security settings.
            Intent intent = new Intent(authType == AUTH_TYPE_FINGERPRINT ? "android.settings.FINGERPRINT_ENROLL" : Settings.ACTION_SECURITY_SETTINGS);
            // Falls back to security settings when no activity handles the enroll action.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            }
            // NEW_TASK is required because the stored context is the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public void cancel() {
            // Clears the shared session before cancelling, so a process call made right after is
            // not rejected as busy. The system then reports a canceled error, which becomes 102.
            CancellationSignal current = session;
            session = null;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public void cancel(Context context) {
            // The argument is ignored.
            cancel();
        }

        @Override
        public String process(AuthenticatorMessage message) {
            // Only deregistration is handled here; other types return null.
            if (message.getType() != MSG_DEREG) {
                return null;
            }
            // Decoding and parsing errors propagate to the caller; the callback variant reports
            // them as 405.
            byte[] token = parse(message.getData()).getValueByTag(TagType.TAG_TOKEN.getValue());
            UserManager.deleteKeyPair(token);
            List<TLV> children = new ArrayList<>();
            children.add(leaf(TagType.TAG_TOKEN, token));
            return Base64.encodeToString(node(TagType.TAG_DEREG_DATA, children).encode(), Base64.NO_WRAP);
        }

        @Override
        public void process(final AuthenticatorMessage message, final AuthenticatorCallback callback) {
            // Deregistration skips fingerprint verification and the busy check. A null or failed
            // result is reported as 405, and returned data as 100.
            if (message.getType() == MSG_DEREG) {
                String data = null;
                try {
                    data = process(message);
                } catch (Exception e) {
                    AuthenticatorLOG.error(e);
                }
                callback.onResult(new AuthenticatorResponse(data == null ? RESULT_TEE_NULL : RESULT_SUCCESS, data, null));
                return;
            }
            final byte[] token;
            final byte[] challenge;
            // Bad Base64 or TLV bytes are reported as 104 with the exception text, before any
            // other check runs.
            try {
                TLV request = parse(message.getData());
                token = request.getValueByTag(TagType.TAG_TOKEN.getValue());
                challenge = request.getValueByTag(TagType.TAG_CHALLENGE.getValue());
            } catch (Exception e) {
                callback.onResult(new AuthenticatorResponse(RESULT_ERROR, null, "MESSAGE_ERROR: " + e.getMessage()));
                return;
            }
            // A missing token or challenge, or a type other than 2 or 3, gives 104; for example,
            // type 5 with both tags present yields "MESSAGE_ERROR: type 5".
            if (token == null || challenge == null || (message.getType() != MSG_REG && message.getType() != MSG_AUTH)) {
                callback.onResult(new AuthenticatorResponse(RESULT_ERROR, null, "MESSAGE_ERROR: type " + message.getType()));
                return;
            }
            // Face authenticators always stop here because they have no FingerprintManager.
            if (!isSupported()) {
                callback.onResult(new AuthenticatorResponse(RESULT_ERROR, null, "NOT_SUPPORT_ERROR_TYPE"));
                return;
            }
            // Authentication needs the token's existing key; registration does not, because
            // register creates one.
            if (message.getType() == MSG_AUTH && !UserManager.isKeyEntry(token)) {
                callback.onResult(new AuthenticatorResponse(RESULT_NO_KEY, null, "KEY_NOT_FOUND"));
                return;
            }
            // Because session is static, only one verification can run at a time across all
            // instances; a second request gets 406.
            if (session != null) {
                callback.onResult(new AuthenticatorResponse(RESULT_BUSY, null, "SERVICE_BUSY"));
                return;
            }
            // The signal is published before the sensor starts, so cancel() from any instance can
            // stop it.
            final CancellationSignal signal = new CancellationSignal();
            session = signal;
            callback.onStatus(STATUS_WAITING);
            // No CryptoObject and flags 0: a fingerprint match by itself leads to the UserManager
            // signing in onAuthenticationSucceeded.
            fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                // Per-verification state: the count of mismatches, and whether a result has
                // already been delivered.
                private int failures = 0;
                private boolean finished = false;

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onStatus(STATUS_INPUTTING);
                }

                @Override
                public void onAuthenticationFailed() {
                    // Each mismatch is reported as status 103. With getAuthNumber() returning 3,
                    // the third mismatch ends the session, cancels the sensor and reports 103
                    // NOT_MATCH as the result.
                    failures++;
                    callback.onStatus(RESULT_FAIL);
                    // the user gets IFAAManager.getAuthNumber() tries
                    if (failures >= IFAAManager.getAuthNumber()) {
                        finish();
                        // finish() has already run, so the canceled error the system sends after
                        // this cancel is ignored.
                        signal.cancel();
                        callback.onResult(new AuthenticatorResponse(RESULT_FAIL, null, "NOT_MATCH"));
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Frees the session before the key work, so the callback can start another
                    // request.
                    finish();
                    callback.onStatus(RESULT_SUCCESS);
                    AuthenticatorResponse response;
                    try {
                        // Errors from key generation or signing become 104 with the exception
                        // message instead of a success.
                        String data = message.getType() == MSG_REG ? register(token, challenge) : authenticate(token, challenge);
                        response = new AuthenticatorResponse(RESULT_SUCCESS, data, null);
                    } catch (Exception e) {
                        AuthenticatorLOG.error(e);
                        response = new AuthenticatorResponse(RESULT_ERROR, null, e.getMessage());
                    }
                    callback.onResult(response);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Drops errors that arrive after a result, such as the cancel that follows the
                    // mismatch limit.
                    if (finished) {
                        return;
                    }
                    finish();
                    int result;
                    // Mapping: canceled or user-canceled gives 102; timeout gives 113 (also sent
                    // as a status); lockout or permanent lockout gives 129; anything else gives
                    // 104.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        result = RESULT_CANCELED;
                    } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT) {
                        callback.onStatus(RESULT_TIMEOUT);
                        result = RESULT_TIMEOUT;
                    } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        result = RESULT_LOCKED;
                    } else {
                        result = RESULT_ERROR;
                    }
                    // The system error text becomes the message, and a null text becomes "null".
                    callback.onResult(new AuthenticatorResponse(result, null, String.valueOf(errString)));
                }

                private void finish() {
                    finished = true;
                    // Clears the slot only if it still holds this signal, so a later session
                    // started after cancel() cleared it is left alone.
                    if (session == signal) {
                        session = null;
                    }
                }
            }, null);
        }

        private String register(byte[] token, byte[] challenge) {
            // Creates the token's key pair before building the data, because the public key goes
            // into that data.
            UserManager.genKeyPair(token, KeyType.KEY_ECDSA256);
            List<TLV> data = signedDataHead(token, challenge);
            data.add(uint16(TagType.TAG_KEY_TYPE, KeyType.KEY_ECDSA256.getValue()));
            data.add(uint16(TagType.TAG_PUB_ALG_ENCODE, PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_DER.getValue()));
            data.add(leaf(TagType.TAG_PUBKEY, UserManager.getPubkey(token).getEncoded()));
            return signedResponse(TagType.TAG_REG_RESPONSE, node(TagType.TAG_REG_DATA, data), token);
        }

        private String authenticate(byte[] token, byte[] challenge) {
            // Uses the same head as registration but appends no key fields.
            return signedResponse(TagType.TAG_AUTH_RESPONSE, node(TagType.TAG_AUTH_DATA, signedDataHead(token, challenge)), token);
        }

        /**
         * Shared head of the signed data. The signature covers the encoded bytes, so changing the
         * order or content here changes what is signed. The list is mutable so register can append
         * to it.
         */
        private List<TLV> signedDataHead(byte[] token, byte[] challenge) {
            List<TLV> data = new ArrayList<>();
            data.add(uint16(TagType.TAG_AUTH_VERSION, AUTH_VERSION));
            data.add(uint16(TagType.TAG_AUTH_TYPE, authType));
            data.add(leaf(TagType.TAG_DEVICE_ID, getDeviceId().getBytes()));
            data.add(leaf(TagType.TAG_TOKEN, token));
            data.add(leaf(TagType.TAG_CHALLENGE, challenge));
            return data;
        }

        private String signedResponse(TagType tag, TLV signedData, byte[] token) {
            // Signs the encoded data TLV with the token's key, using the algorithm UserManager
            // reports for that key. The same TLV is encoded again inside the response, so its
            // encoding must give the same bytes both times.
            byte[] signature = UserManager.sign(UserManager.getKeyAlgorithm(token), token, signedData.encode());
            // Response children: the signed data, then the algorithm code, then the signature.
            List<TLV> children = new ArrayList<>(Arrays.asList(signedData,
                    uint16(TagType.TAG_SIGN_ALGORITHM, SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue()),
                    leaf(TagType.TAG_SIGNATURE, signature)));
            return Base64.encodeToString(node(tag, children).encode(), Base64.NO_WRAP);
        }

        private TLV parse(String data) {
            // DEFAULT decoding accepts line breaks in the input; invalid Base64 throws
            // IllegalArgumentException.
            TLV tlv = new TLV();
            tlv.decode(Base64.decode(data, Base64.DEFAULT));
            return tlv;
        }
    }
}
