/*
 * Manages two secrets. The device private key goes into EtasKeystore under one fixed alias. The
 * hardware key is stored as raw bytes in an app-private file and read again from disk on every
 * use. The hardware key drives HMAC-SHA256 signing and, through its SHA-256 digest, AES-CBC
 * sealing. storeEncrypt writes IV||ciphertext and storeDecrypt reads that same layout back.
 * EtasContextManager.setContext must run first, because every path is built from the app's files
 * directory.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HmacUtils;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备密钥与硬件密钥. The device key is a private key in EtasKeystore. The hardware key is a
 * secret kept in the app's private files: it signs (HMAC-SHA256) and, through its SHA-256, is the
 * AES key that seals the SDK's stored files (random IV in front of the cipher text).
 */
public class DeviceManager {
    private static final String DEVICE_KEY_ALIAS = "ifaa.device.key";
    private static final String HW_KEY_FILE = "etas_device" + File.separator + "hwkey";

    /**
     * Returns false after logging when importKeyPair rejects the bytes (code 1002) or cannot write
     * the entry (1004).
     */
    public static boolean importDeviceKey(byte[] key) {
        try {
            EtasKeystore.importKeyPair(DEVICE_KEY_ALIAS, key);
            return true;
        } catch (AuthenticatorException e) {
            AuthenticatorLOG.error(e);
            return false;
        }
    }

    public static boolean isDeviceKeyExist() {
        return EtasKeystore.isKeyEntry(DEVICE_KEY_ALIAS);
    }

    /**
     * Overwrites any earlier key without checking it; an empty array is written but hwKey() later
     * rejects it with code 1005.
     */
    public static boolean importHwKey(byte[] key) {
        return FileUtils.writeFile(hwKeyPath(), key);
    }

    public static boolean isHwKeyExist() {
        return FileUtils.exists(hwKeyPath());
    }

    public static byte[] signByHwKey(byte[] data) {
        return HmacUtils.hash(hwKey(), data, HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm());
    }

    public static byte[] storeEncrypt(byte[] data) throws Exception {
        // A fresh random 16-byte IV per call, so sealing the same data twice gives different
        // output.
        byte[] iv = EtasKeystore.random(AESUtils.BLOCK_SIZE);
        Cipher cipher = Cipher.getInstance(AESUtils.AESAlgorithm.CBC.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, storeKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // Example: 20 bytes of data pad to 32 bytes of ciphertext, so the result is 16 + 32 = 48
        // bytes.
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    /**
     * The input must be at least 16 bytes or arraycopy throws; the remainder must be whole AES
     * blocks, or decryption throws.
     */
    public static byte[] storeDecrypt(byte[] data) throws Exception {
        byte[] iv = new byte[AESUtils.BLOCK_SIZE];
        System.arraycopy(data, 0, iv, 0, iv.length);
        byte[] encrypted = new byte[data.length - iv.length];
        System.arraycopy(data, iv.length, encrypted, 0, encrypted.length);
        return AESUtils.decrypt(storeKey().getEncoded(), iv, encrypted, AESUtils.AESAlgorithm.CBC.getAlgorithm());
    }

    /**
     * The 32-byte SHA-256 digest gives an AES-256 key; after a new hardware key is imported, data
     * sealed under the old one no longer decrypts.
     */
    private static SecretKeySpec storeKey() throws Exception {
        return new SecretKeySpec(HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), hwKey()), "AES");
    }

    private static byte[] hwKey() {
        byte[] key = FileUtils.readFile(hwKeyPath());
        if (key == null || key.length == 0) {
            throw new AuthenticatorException(1005, "hardware key not found");
        }
        return key;
    }

    private static String hwKeyPath() {
        // getContext() is null until setContext runs, and the call then throws
        // NullPointerException.
        return new File(EtasContextManager.getInstance().getContext().getFilesDir(), HW_KEY_FILE).getPath();
    }
}
