/*
 * Paged document query for a user, filtered by filterType and the condition fields; page and
 * pageSize are ints, so unset values are sent as 0.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SelectDocumentParam {

    public String userName;
    public String userUuid;
    public String enterpriseId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    /**
     * 发起、待签、归档等 筛选字段
     */
    public String filterType;
    /**
     *  筛选/转换字段/传递参数
     */
    public String conditionParams;
    public String conditionType;
    public int page;
    public int pageSize;
    public String trueName;
}
