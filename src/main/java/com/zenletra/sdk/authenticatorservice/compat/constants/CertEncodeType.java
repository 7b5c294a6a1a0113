/*
 * Lists the two certificate encodings as byte codes 1 and 2; IFAACert accepts only the IFAA code,
 * 2.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum CertEncodeType {
    CERT_ENCODE_ALG_X509((byte) 1),
    CERT_ENCODE_ALG_IFAA((byte) 2);

    private byte value;

    CertEncodeType(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return value;
    }
}
