/*
 * Manages asymmetric key pairs in EtasKeystore, each stored under the hex of its key ID, so every
 * method reaches the same entry for the same ID. Pairs can be generated as EC or RSA, imported,
 * looked up, deleted and used for SHA-256 signatures. EC signatures are converted from DER by
 * ECUtils.derDecode.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.security.PublicKey;

public class UserManager {
    /**
     * An unsupported key type, or any keystore failure, is rethrown unchanged through sneakyThrow
     * without a throws clause.
     */
    public static void genKeyPair(byte[] keyId, KeyType keyType) {
        try {
            String alias = getAlias(keyId);
            if (keyType == KeyType.KEY_ECDSA256) {
                EtasKeystore.genEcKeyPair(alias);
            } else if (keyType == KeyType.KEY_RSA2048) {
                EtasKeystore.genRsaKeyPair(alias);
            } else {
                throw new AuthenticatorException("KeyType " + keyType + " not support.");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns false only on AuthenticatorException; other exceptions propagate.
     */
    public static boolean importKeyPair(byte[] keyId, byte[] privKey) {
        String alias = getAlias(keyId);
        boolean result = true;
        try {
            EtasKeystore.importKeyPair(alias, privKey);
        } catch (AuthenticatorException ex) {
            ThrowableExtension.printStackTrace(ex);
            result = false;
        }
        return result;
    }

    public static PublicKey getPubkey(byte[] keyId) {
        String alias = getAlias(keyId);
        return EtasKeystore.getPublicKey(alias);
    }
    public static void deleteKeyPair(byte[] keyId){
        String alias = getAlias(keyId);
        EtasKeystore.deleteKeyEntry(alias);
    }

    public static boolean isKeyEntry(byte[] keyId) {
        String alias = getAlias(keyId);
        boolean result = false;
        try {
            result = EtasKeystore.isKeyEntry(alias);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }
        return result;
    }

    public static String getKeyAlgorithm(byte[] keyId){
        String alias = getAlias(keyId);
        java.security.PrivateKey key = EtasKeystore.getPrivateKey(alias);
        return key.getAlgorithm();
    }
    /**
     * Chooses the scheme by substring, and EC is tested first. A name containing EC signs with
     * SHA256withECDSA and decodes the DER result. A name containing RSA uses SHA-256 with PKCS#1
     * v1.5, and any other name yields null.
     */
    public static byte[] sign(String algorithm, byte[] keyId, byte[] input) {
        String alias = getAlias(keyId);
        byte[] signMsg = null;
        if (algorithm.contains("EC")) {
            byte[] derSign = EtasKeystore.sign(alias, "SHA256withECDSA", input);
            signMsg = ECUtils.derDecode(derSign);
        } else if (algorithm.contains("RSA")) {
           signMsg = EtasKeystore.sign(alias, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), input);
        }
        return signMsg;
    }

    /**
     * Every method derives the keystore alias this way, so one key ID always maps to one entry.
     */
    private static String getAlias(byte[] keyId) {
        return HexUtils.toHexString(keyId);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred RuntimeException lets any throwable leave genKeyPair
        // without being declared.
        throw (T) thrown;
    }
}
