/*
 * Pairs a seal id with its picture data, for page init and show-seal payloads.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class SealParam {
    /**
     *印章编号
     */
    public String sealId;

    /**
     *印章数据
     */
    public String sealPic;
}
