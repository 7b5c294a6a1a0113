/*
 * Holds one string flag that tells whether a QR code has to be requested again.
 */
package com.meltavan.hbhx.couple.entity;

public class UpdateErCodeEntity {

    /** 需要重新获取二维码的标记(为空或者null为不需要重新获取) */
    public String erCode;

}
