/*
 * Builds and stores a password handle: a version, a 16-byte salt and a signature that
 * DeviceManager.signByHwKey produces over a little-endian blob of version, suid, salt and
 * password. The salt either comes from EtasKeystore.random or is derived from suid and password by
 * hashing and folding. The second constructor reuses an existing handle's version and salt to sign
 * a new password the same way. getEncoded and setPasswordHandle convert version, salt and
 * signature to and from bytes, and the suid stays in memory only.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class PasswordHandle {
    public static final int DEFAULT_HANDLE_VERSION = 1;
    public static final int DEFAULT_SALT_SIZE = 16;

    private int version;
    private byte[] suid;
    private byte[] salt;
    private byte[] signature;

    public PasswordHandle() {
    }

    /**
     * Rejects a null or empty suid or password with an AuthenticatorException. The salt is stored
     * in this.salt before calSignature runs, because calSignature sizes its buffer from that
     * field.
     */
    @SneakyThrows
    public PasswordHandle(byte[] suid, byte[] password, boolean randomSalt) {
        if (suid != null && suid.length > 0 && password != null && password.length > 0) {
            version = DEFAULT_HANDLE_VERSION;
            this.suid = suid;
            this.salt = calSalt(suid, password, randomSalt);
            this.signature = calSignature(version, this.suid, this.salt, password);
        } else {
            throw new AuthenticatorException("The password parameter is empty.");
        }
    }

    /**
     * Copies version and salt from otherHandle, so the signed blob has the same layout and salt as
     * otherHandle's for a given suid and password. Unlike the other constructor, it does no null
     * or empty checks, and a null otherHandle throws NullPointerException.
     */
    public PasswordHandle(byte[] suid, byte[] password, PasswordHandle otherHandle) {
        this.version = otherHandle.getVersion();
        this.suid = suid;
        this.salt = otherHandle.getSalt();
        this.signature = calSignature(this.version, this.suid, this.salt, password);
    }

    /**
     * With randomSalt the result ignores suid and pw; otherwise the same suid and pw always give
     * the same salt.
     */
    @SneakyThrows
    private byte[] calSalt(byte[] suid, byte[] pw, boolean randomSalt) {
        int len = DEFAULT_SALT_SIZE;
        byte[] salt = null;
        if (randomSalt) {
            salt = EtasKeystore.random(len);
        } else {
            try {

                ByteBuffer byteBuffer = ByteBuffer.allocate(suid.length + pw.length);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put(suid);
                byteBuffer.put(pw);
                byte[] hash = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), byteBuffer.array());
                // Fold the 32-byte digest into a 16-byte salt
                salt = new byte[len];
                // Each salt byte XORs a byte of the digest's first half with the byte 16 places
                // later, so salt[0] = hash[0] ^ hash[16] and salt[15] = hash[15] ^ hash[31].
                for (int i = 0; i < len; i++) {
                    salt[i] = (byte) (hash[i] ^ hash[i + len]);
                }
            } catch (Exception e) {
                // Any hashing failure is passed to a new AuthenticatorException and rethrown.
                e.printStackTrace();
                throw new AuthenticatorException(e);
            }
        }
        return salt;
    }

    /**
     * Each variable field is preceded by its int length, which keeps field boundaries unambiguous;
     * an 8-byte suid, 16-byte salt and 6-byte password give 4+4+8+4+16+4+6 = 46 bytes to sign.
     */
    @SneakyThrows
    private byte[] calSignature(int version, byte[] suid, byte[] salt, byte[] password) {
        byte[] signature = null;
        try {
            int bufferLen = 4 + 4 + suid.length + 4 + this.salt.length + 4 + password.length;
            ByteBuffer byteBuffer = ByteBuffer.allocate(bufferLen);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(version);
            byteBuffer.putInt(suid.length);
            byteBuffer.put(suid);
            byteBuffer.putInt(salt.length);
            byteBuffer.put(salt);
            byteBuffer.putInt(password.length);
            byteBuffer.put(password);
            signature = DeviceManager.signByHwKey(byteBuffer.array());
        } catch (Exception e) {
            // Failures here, including those from signByHwKey, are rethrown as an
            // AuthenticatorException that carries only the message text.
            e.printStackTrace();
            throw new AuthenticatorException(e.getMessage());
        }
        return signature;
    }

    /**
     * Reads version, then the length-prefixed salt and signature, and leaves suid untouched. It
     * returns false for null or empty input, a truncated buffer or a negative length, and fields
     * read before the failure stay updated.
     */
    public boolean setPasswordHandle(byte[] handle) {
        boolean ret = false;
        if (null != handle && handle.length > 0) {

            try {
                ByteBuffer byteBuffer = ByteBuffer.wrap(handle);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                version = byteBuffer.getInt();

                int saltLen = byteBuffer.getInt();
                salt = new byte[saltLen];
                byteBuffer.get(salt);
                int signLen = byteBuffer.getInt();
                signature = new byte[signLen];
                byteBuffer.get(signature);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ret;
    }

    /**
     * Writes the same layout setPasswordHandle reads; a 16-byte salt and 64-byte signature give
     * 4+4+16+4+64 = 92 bytes. Salt and signature must be non-null, so a handle from the
     * no-argument constructor throws NullPointerException here.
     */
    public byte[] getEncoded() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 4 + salt.length + 4 + signature.length);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(version);
        byteBuffer.putInt(salt.length);
        byteBuffer.put(salt);
        byteBuffer.putInt(signature.length);
        byteBuffer.put(signature);
        return byteBuffer.array();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

}
