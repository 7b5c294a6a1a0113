/*
 * Wraps the IFAA_SECURE_LEVEL enum, which maps each security level to a fixed integer code read
 * through getValue.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public class SecureLevel {
    public enum IFAA_SECURE_LEVEL {
        SECURITY_LEVEL_TA_PER_MODULE(0x10),
        SECURITY_LEVEL_RPMB_PER_MODULE(0x20),
        SECURITY_LEVEL_RPMB_PER_DEVICE(0x40),
        SECURITY_LEVEL_SE_PER_DEVICE(0x80),
        /**
         * Codes 0x10 to 0x80 each set one distinct bit, while 0x05 sets two low bits and shares
         * none with them.
         */
        SECURITY_LEVEL_KEYSTORE_PER_DEVICE(0x05);

        private final int value;

        IFAA_SECURE_LEVEL(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
