/*
 * Enumerates five signature algorithms, ECDSA or RSA with SHA-256 as raw or DER plus SHA-256
 * PKCS7, coded as shorts 0x01 to 0x05.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum SignAlgType {
    SIGN_ALG_ECDSA_SHA256_RAW((short) 0x01),
    SIGN_ALG_ECDSA_SHA256_DER((short) 0x02),
    SIGN_ALG_RSA_SHA256_RAW((short) 0x03),
    SIGN_ALG_RSA_SHA256_DER((short) 0x04),
    SIGN_ALG_SHA256_PKCS7((short) 0x05);

    private short value;

    SignAlgType(short value) {
        this.value = value;
    }

    public final short getValue() {
        return value;
    }
}
