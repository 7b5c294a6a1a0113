/*
 * Maps the two key types to integer codes 1 and 2, read through getValue.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum KeyType {
    KEY_RSA2048(1), KEY_ECDSA256(2);

    private int value;

    KeyType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
