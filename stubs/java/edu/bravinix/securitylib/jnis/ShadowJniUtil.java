package edu.bravinix.securitylib.jnis;

import android.os.Build;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the native security library behind JniUtil (its .so cannot be had): a Robolectric
 * shadow of JniUtil's native methods that does their work in Java. Keyboard buffers are held per
 * handle (each init gives the handle a fresh buffer, which stays until every init has been freed,
 * so an earlier keyboard's free at its garbage collection leaves a newer one's input), encrypted
 * with SM4 (algorithm 0) or AES (1) under a key derived from the keyboard's key;
 * digests and HMACs use the JDK and BouncyCastle; the random key order comes from SecureRandom; the
 * device checks report a plain, unrooted device.
 */
@Implements(JniUtil.class)
public class ShadowJniUtil {
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int DEFAULT_MAX_LEN = 50;
    private static final Map<Integer, Buffer> BUFFERS = new HashMap<>();

    /** One keyboard's input, never held in the clear between calls. */
    private static final class Buffer {
        final String transformation;
        final SecretKeySpec key;
        byte[] sealed;
        int length;
        int maxLen = DEFAULT_MAX_LEN;
        /** Keyboards that initialized the handle and have not freed it yet. */
        int holders;

        Buffer(byte[] keyBytes, int algorithm) {
            if (algorithm == 1) {
                transformation = "AES/ECB/PKCS5Padding";
                key = new SecretKeySpec(Arrays.copyOf(sha256(keyBytes), 16), "AES");
            } else {
                transformation = "SM4/ECB/PKCS5Padding";
                key = new SecretKeySpec(Arrays.copyOf(sm3(keyBytes), 16), "SM4");
            }
            sealed = crypt(Cipher.ENCRYPT_MODE, new byte[0]);
        }

        byte[] open() {
            return crypt(Cipher.DECRYPT_MODE, sealed);
        }

        void seal(byte[] plain) {
            sealed = crypt(Cipher.ENCRYPT_MODE, plain);
            length = plain.length;
            Arrays.fill(plain, (byte) 0);
        }

        private byte[] crypt(int mode, byte[] data) {
            try {
                Cipher cipher = Cipher.getInstance(transformation, BC);
                cipher.init(mode, key);
                return cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Robolectric runs this empty method in place of JniUtil's own static initializer, so none of
     * that initializer's work happens under test.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded
    }

    @Implementation
    protected static int[] getRandomList(int keyNumber) {
        int[] list = new int[keyNumber];
        for (int i = 0; i < keyNumber; i++) {
            list[i] = i;
        }
        for (int i = keyNumber - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int t = list[i];
            list[i] = list[j];
            list[j] = t;
        }
        return list;
    }

    @Implementation
    protected static void skbInit(int handle, byte[] key, int algorithm) {
        synchronized (BUFFERS) {
            Buffer earlier = BUFFERS.get(handle);
            Buffer buffer = new Buffer(key, algorithm);
            buffer.holders = earlier == null ? 1 : earlier.holders + 1;
            BUFFERS.put(handle, buffer);
        }
    }

    @Implementation
    protected static int skbInput(int handle, byte value) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer == null || buffer.length >= buffer.maxLen) {
                return -1;
            }
            byte[] plain = buffer.open();
            byte[] grown = Arrays.copyOf(plain, plain.length + 1);
            grown[plain.length] = value;
            Arrays.fill(plain, (byte) 0);
            buffer.seal(grown);
            return 0;
        }
    }

    @Implementation
    protected static int skbDeleteLastChr(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer == null || buffer.length == 0) {
                return -1;
            }
            byte[] plain = buffer.open();
            byte[] shrunk = Arrays.copyOf(plain, plain.length - 1);
            Arrays.fill(plain, (byte) 0);
            buffer.seal(shrunk);
            return 0;
        }
    }

    @Implementation
    protected static int skbGetLength(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            return buffer == null ? -1 : buffer.length;
        }
    }

    @Implementation
    protected static int skbGetMaxLen(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            return buffer == null ? -1 : buffer.maxLen;
        }
    }

    @Implementation
    protected static void skbSetMaxLen(int handle, int maxLen) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer != null) {
                buffer.maxLen = maxLen;
            }
        }
    }

    @Implementation
    protected static String skbGetValue(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer == null) {
                return "";
            }
            byte[] plain = buffer.open();
            String value = new String(plain);
            Arrays.fill(plain, (byte) 0);
            return value;
        }
    }

    @Implementation
    protected static int skbClear(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer == null) {
                return -1;
            }
            buffer.seal(new byte[0]);
            return 0;
        }
    }

    @Implementation
    protected static int skbFree(int handle) {
        synchronized (BUFFERS) {
            Buffer buffer = BUFFERS.get(handle);
            if (buffer == null) {
                return -1;
            }
            if (--buffer.holders == 0) {
                BUFFERS.remove(handle);
            }
            return 0;
        }
    }

    @Implementation
    protected static byte[] sha256HashBufferDigest(byte[] src) {
        return sha256(src);
    }

    @Implementation
    protected static byte[] sha256HMACBufferDigest(byte[] src, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(src);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static byte[] sm3BufferDigest(byte[] src) {
        return sm3(src);
    }

    @Implementation
    protected static byte[] sm3HMACBufferDigest(byte[] src, byte[] key) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key));
        mac.update(src, 0, src.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    @Implementation
    protected static int isVirtualMachine() {
        return 0;
    }

    @Implementation
    protected static int isRootDevice() {
        return 0;
    }

    @Implementation
    protected static String getCurrentSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Implementation
    protected static String getCurrentAPIVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static byte[] sha256(byte[] src) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(src);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sm3(byte[] src) {
        SM3Digest digest = new SM3Digest();
        digest.update(src, 0, src.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
