package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 企业印章列表
 */
public class MyEnterpriseSealEntity {
    /**
     * 企业印章关系表ID
     */
    @SerializedName("es_id")
    public String esId;
    /**
     * 印章ID
     */
    @SerializedName("seal_id")
    public String sealId;
    /**
     * 印章名字
     */
    @SerializedName("seal_name")
    public String sealName;
    /**
     * 印章图片
     */
    @SerializedName("seal_pic")
    public String sealPic;
    /**
     * 印章起始时间
     */
    @SerializedName("start_time")
    public String startTime;
    /**
     * 是否是默认印章：0：默认  1：不是
     */
    @SerializedName("is_default")
    public String isDefault;
}
