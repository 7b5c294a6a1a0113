/*
 * Sets up an encrypted transport session. The constructor draws a 32-byte master secret.
 * createKeyExchange wraps that secret with an RSA keystore key and sends it with the client
 * random. calSession expands the secret and the server random into an AES key and an HMAC-SHA256
 * secret, and decryptData uses that SessionKey to decrypt and check a length-prefixed payload.
 * calSession reads the same masterSecret and random fields that createKeyExchange sent, so both
 * must come from one instance.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.util.Base64;

import com.valmeza.ifaa.bean.IFAARandom;
import com.valmeza.ifaa.bean.KeyExchange;
import com.valmeza.ifaa.bean.SessionKey;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.DataUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.PRFUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.util.Arrays;

public class EtasMasterSecret {
    private static final int DEFAULT_SESSION_MAC_KEY_SIZE = 32;
    private static final int DEFAULT_SESSION_ENC_KEY_SIZE = 32;
    private static final int DEFAULT_SESSION_ENC_IV_SIZE = 16;
    /**
     * Assigned only in the constructor, so every exchange and session from one instance uses the
     * same secret.
     */
    private byte[] masterSecret;
    private IFAARandom random;

    public EtasMasterSecret() {
        this.random = new IFAARandom();
        this.masterSecret = EtasKeystore.random(DEFAULT_SESSION_ENC_KEY_SIZE);
    }

    public KeyExchange createKeyExchange() {
        KeyExchange keyExchange = new KeyExchange();
        try {
            // RSA PKCS#1 v1.5 encryption under the keystore key aliased
            // ifaa.transport.encrypt.key; the ciphertext travels Base64-encoded.
            byte[] masterKeyEnc = EtasKeystore.encrypt("ifaa.transport.encrypt.key", RSAUtils.RSAEncryptAlgorithm.PKCS1_1_5.getAlgorithm(), this.masterSecret);
            keyExchange.setRandom(this.random);
            keyExchange.setMasterSecret(Base64.encodeToString(masterKeyEnc, Base64.DEFAULT));
        } catch (Exception e) {
            AuthenticatorLOG.error("createKeyExchange failed, error:" + e.getMessage());
            AuthenticatorLOG.error(e);
        }
        return keyExchange;
    }

    /**
     * Seed is the bytes of "key expansion" followed by serverRandom, then clientRandom, and the
     * PRF stretches secret over it to size bytes. For example, two 32-byte randoms give a 13 + 32
     * + 32 = 77-byte seed, and swapping the randoms changes the whole block.
     */
    private byte[] calKeyBlock(byte[] secret, byte[] serverRandom, byte[] clientRandom, int size, HmacUtils.HmacAlgorithm hmacAlgorithm) {
        byte[] prefixData = "key expansion".getBytes();
        byte[] seed = new byte[(prefixData.length + serverRandom.length + clientRandom.length)];
        System.arraycopy(prefixData, 0, seed, 0, prefixData.length);
        System.arraycopy(serverRandom, 0, seed, 0 + prefixData.length, serverRandom.length);
        System.arraycopy(clientRandom, 0, seed, 0 + prefixData.length + serverRandom.length, clientRandom.length);
        return PRFUtils.doPRF(hmacAlgorithm, secret, seed, size);
    }

    public SessionKey calSession(KeyExchange keyExchange) {
        byte[] clientRandom = this.random.getRandom();
        byte[] serverRandom = keyExchange.getRandom().getRandom();
        // The IV is taken as sent, Base64-decoded, not derived from the key block.
        byte[] sessionIV = Base64.decode(keyExchange.getMasterIv(), Base64.NO_WRAP);
        // Requests exactly the AES key length (BLOCK_SIZE * 2) plus the HMAC-SHA256 key length;
        // the split below assumes the AES key comes first.
        byte[] keyBlock = calKeyBlock(this.masterSecret, serverRandom, clientRandom, (AESUtils.BLOCK_SIZE * 2) + HmacUtils.HmacAlgorithm.HmacSHA256.getSize(), HmacUtils.HmacAlgorithm.HmacSHA256);
        byte[] sessionKey = new byte[(AESUtils.BLOCK_SIZE * 2)];
        System.arraycopy(keyBlock, 0, sessionKey, 0, sessionKey.length);
        byte[] macSecret = new byte[HmacUtils.HmacAlgorithm.HmacSHA256.getSize()];
        System.arraycopy(keyBlock, 0 + sessionKey.length, macSecret, 0, macSecret.length);
        SessionKey result = new SessionKey();
        result.setMasterSecret(sessionKey);
        result.setMasterIv(sessionIV);
        result.setMacSecret(macSecret);
        return result;
    }

    /**
     * Plaintext layout is a 4-byte big-endian data length, the data, a 4-byte big-endian MAC
     * length, then the MAC. The data is returned only if every length fits and the HMAC-SHA256 of
     * the data matches; otherwise the result is null. Example: a 45-byte plaintext with lengths 5
     * and 32 passes the checks at offsets 4, 9, 13 and 45.
     */
    public byte[] decryptData(SessionKey sessionKey, byte[] encryptData) {
        byte[] result = null;
        try {
            byte[] decryptData = AESUtils.decrypt(sessionKey.getMasterSecret(), sessionKey.getMasterIv(), encryptData, AESUtils.AESAlgorithm.CBC.getAlgorithm());
            int curOffset = 0;
            int dataLen = decryptData.length;
            int offset = curOffset + 4;
            if (dataLen < offset) {
                AuthenticatorLOG.error("incorrect parameter length.");
            } else {
                byte[] dataLenByte = new byte[4];
                System.arraycopy(decryptData,0, dataLenByte, 0, 4);
                int realDataLen = DataUtils.bigEndianToInt(dataLenByte, 0);
                curOffset = offset + realDataLen;
                // A negative decoded length passes this check, but the allocation below then
                // throws, and the catch turns that into null.
                if (dataLen < curOffset) {
                    AuthenticatorLOG.error("incorrect parameter length.");
                } else {
                    byte[] realData = new byte[realDataLen];
                    System.arraycopy(decryptData, offset, realData, 0, realDataLen);
                    int macOffset = curOffset + 4;
                    if (dataLen < macOffset) {
                        AuthenticatorLOG.error("incorrect parameter length.");
                    } else {
                        byte[] macLenByte = new byte[4];
                        System.arraycopy(decryptData, curOffset, macLenByte, 0, 4);
                        int macLen = DataUtils.bigEndianToInt(macLenByte, 0);
                        offset = macOffset + macLen;
                        if (dataLen < offset) {
                            AuthenticatorLOG.error("incorrect parameter length.");
                        } else {
                            byte[] macData = new byte[macLen];
                            System.arraycopy(decryptData, macOffset, macData, 0, macLen);
                            byte[] mac = HmacUtils.hash(sessionKey.getMacSecret(), realData, HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm());
                            if (macLen != mac.length || !Arrays.equals(mac, macData)) {
                                AuthenticatorLOG.error("Mac value does not match.");
                            } else {
                                result = realData;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from decryption or parsing is logged and the method returns null.
            AuthenticatorLOG.error("Failure to decrypt data, error:" + e.getMessage());
            AuthenticatorLOG.error(e);
        }
        return result;
    }
}
