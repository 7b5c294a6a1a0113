/*
 * Carries one random string in a field named random and nothing else.
 */
package com.meltavan.hbhx.couple.apientity;

public class RandomEntity {
    public String random;  // 随机字符串
}
