/*
 * Holds 32 bytes from EtasKeystore.random, drawn once in the constructor. getRandom returns that
 * same array each time, not a copy.
 */
package com.valmeza.ifaa.bean;

import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;

/**
 * 密钥交换中的一方随机数 (32 字节), 创建时生成.
 */
public class IFAARandom {
    private static final int RANDOM_SIZE = 32;

    private byte[] random;

    public IFAARandom() {
        random = EtasKeystore.random(RANDOM_SIZE);
    }

    public byte[] getRandom() {
        return random;
    }
}
