/*
 * Enumerates five public-key encodings: ECC P-256 as raw or DER, and RSA-2048 PSS as raw, DER or
 * IFAA, with integer codes 1 to 5.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum PubkeyEncodeType {
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW(1),
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_DER(2),
    KEY_ENCODE_ALG_RSA_2048_PSS_RAW(3),
    KEY_ENCODE_ALG_RSA_2048_PSS_DER(4),
    KEY_ENCODE_ALG_RSA_2048_PSS_IFAA(5);

    private int value;

    PubkeyEncodeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
