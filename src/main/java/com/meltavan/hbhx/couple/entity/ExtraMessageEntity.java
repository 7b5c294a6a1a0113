package com.meltavan.hbhx.couple.entity;

/**
 * 业务协同部分的详情接口分为：收件箱、草稿
 * 访客需要收件箱的实体（动态映射问题）
 */
public class ExtraMessageEntity {

    /**
     * additional 和id是对应的 暂时如果存在了 id 那么additional应该是数组但是位数不确定
     */
    public String id;
    /**
     * This is an int, so an unset instance reads 0, which is the first-use value.
     */
    public int startstatus;//是否首次启用当前功能(0：首次登录  1：不是首次登录)
    //广播（ 公告 ） 也用到了
}
