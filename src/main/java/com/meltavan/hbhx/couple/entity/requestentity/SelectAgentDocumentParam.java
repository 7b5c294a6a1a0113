/*
 * Paged query for agent documents, filtered by document name, status and conditionParams, on
 * behalf of a user and enterprise.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SelectAgentDocumentParam {
    /**
     * 文档名称
     */
    public String documentName;
    public String trueName;
    public String userName;
    public String userUuid;
    public String enterpriseId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    /**
     * 状态
     */
    public String status;
    /**
     *  筛选/转换字段/传递参数
     */
    public String conditionParams;
    public int page;
    public int pageSize;

}
