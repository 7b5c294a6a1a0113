/*
 * Holds one flag, isCanSeal, which defaults to false when it is not set.
 */
package com.meltavan.hbhx.couple.entity;

public class CheckSealButtonEntity {
    public boolean isCanSeal;
}
