package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 我的个人印章
 */
public class MyPersonSealEntity {
    /**
     * 人员印章关系表ID
     */
    @SerializedName("us_id")
    public String usId;
    /**
     * 印章ID
     */
    @SerializedName("seal_id")
    public String sealId;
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
    /*********************  该处自定义字段  *******************/
    /**
     * 是否是加号（展示一个+号垫底的图片）
     */
    public boolean isAdd;
}
