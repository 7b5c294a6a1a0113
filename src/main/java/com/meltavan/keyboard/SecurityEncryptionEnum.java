/*
 * Pairs each supported cipher with the integer code that SecurityKeyboard passes to native
 * initialisation.
 */
package com.meltavan.keyboard;

/**
 * 加密算法编码<br>
 * {@link #SM4}<br>
 * {@link #AES}<br>
 */

enum SecurityEncryptionEnum {
    SM4(0), AES(1);
    private int code;

    SecurityEncryptionEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
