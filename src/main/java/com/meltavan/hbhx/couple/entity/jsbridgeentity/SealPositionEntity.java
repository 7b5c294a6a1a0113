package com.meltavan.hbhx.couple.entity.jsbridgeentity;

/**
 * Page number and coordinates are strings, so callers must parse them before doing any arithmetic.
 */
public class SealPositionEntity {
    public String sealId;
    public String type; // 数据类型 0-签名,1-印章
    public String pageNum; // page number
    public String pageX; // 横坐标
    public String pageY; // 纵坐标
    public String sealPic;
    public SetSealPositionParam signer; // 签章者基础信息
}
