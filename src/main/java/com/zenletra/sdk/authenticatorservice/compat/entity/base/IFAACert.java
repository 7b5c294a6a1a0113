/*
 * Parses a little-endian IFAA certificate blob in one pass inside the constructor. The blob holds
 * a certificate count, an encoding code that must be the IFAA code, then three length-prefixed
 * byte fields for modulus, public exponent and signature. After parsing, the constructor rebuilds
 * a certificate-chain blob from the modulus and exponent alone, and the getters return the stored
 * arrays.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.CertEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class IFAACert {
    private byte[] modulus;
    private byte[] publicExponent;
    private byte[] sign;
    private int certAlgEncode;
    private byte[] certChain;

    /**
     * A short buffer raises BufferUnderflowException and a negative length raises
     * NegativeArraySizeException, so construction fails with no partial object.
     */
    @SneakyThrows
    public IFAACert(byte[] certBuffer) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(certBuffer);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The count is only checked to be positive, and exactly one modulus, exponent and
        // signature are read whatever its value; a count of 3 still reads one set.
        int certCount = byteBuffer.getInt();
        if (certCount <= 0) {
            throw new AuthenticatorException(1001, "certCount " + certCount + " not support.");
        }
        certAlgEncode = byteBuffer.getInt();
        // The byte code 2 widens to int 2 for this comparison, so only an encode field of exactly
        // 2 passes.
        if (CertEncodeType.CERT_ENCODE_ALG_IFAA.getValue() != certAlgEncode) {
            throw new AuthenticatorException(1001, "certAlgEncode " + certAlgEncode + "not support.");
        }
        int subCertLen = byteBuffer.getInt();
        modulus = new byte[subCertLen];
        byteBuffer.get(modulus);
        subCertLen = byteBuffer.getInt();
        publicExponent = new byte[subCertLen];
        byteBuffer.get(publicExponent);

        int signLen = byteBuffer.getInt();
        sign = new byte[signLen];
        byteBuffer.get(sign);

        certChain = createCertChain();
    }

    /**
     * Writes the modulus and exponent, each with a little-endian length prefix, and drops count,
     * encode type and signature; a 256-byte modulus and 3-byte exponent give 4+256+4+3 = 267
     * bytes.
     */
    private byte[] createCertChain() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + modulus.length + 4 + publicExponent.length);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(modulus.length);
        byteBuffer.put(modulus);
        byteBuffer.putInt(publicExponent.length);
        byteBuffer.put(publicExponent);
        return byteBuffer.array();
    }

    public byte[] getN() {
        return modulus;
    }

    public byte[] getE() {
        return publicExponent;
    }

    public byte[] getSign() {
        return sign;
    }

    public int getCertAlgEncode() {
        return certAlgEncode;
    }

    public byte[] getCertChain() {
        return certChain;
    }
}
