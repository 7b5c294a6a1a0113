/*
 * Lists the biometric authentication types, each carrying a single-bit code so that several types
 * can be combined in one integer mask and tested with bitwise AND.
 */
package com.valmeza.ifaa;

/**
 * IFAA的认证方式
 */
public enum IFAAAuthTypeEnum
{   AUTHTYPE_FINGERPRINT(1),                //指纹
    AUTHTYPE_IRIS(2),                       //虹膜
    AUTHTYPE_FACE(4),                       //人脸
    AUTHTYPE_HARDWARE_IC(8),                //硬件模块
    AUTHTYPE_IN_SCREEN_FINGERPRINT(16);     //屏下指纹
    
    private final int value;
    
    IFAAAuthTypeEnum(int value)
    {
        this.value = value;
    }
    
    public final int getValue()
    {
        return this.value;
    }
}
