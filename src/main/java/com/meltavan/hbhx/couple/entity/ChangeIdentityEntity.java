package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

/**
 * auditStatus and type are strings, so compare against "-1", "2" and so on, not ints.
 */
public class ChangeIdentityEntity {
    /**
     * 审核标识id
     */
    @SerializedName("audit_id")
    public String auditId;
    /**
     * 审核状态
     * <p>
     * -1: 未提交审核
     * 0：已撤回
     * 1：未审核
     * 2：审核通过
     * 3：审核不通过
     */
    @SerializedName("audit_status")
    public String auditStatus;
    /**
     * 企业名称
     */
    @SerializedName("create_name")
    public String createName;
    /**
     * 0：未入住企业；1：企业审核中 2 企业审核通过 3：企业审核不通过
     */
    public String type;
}
