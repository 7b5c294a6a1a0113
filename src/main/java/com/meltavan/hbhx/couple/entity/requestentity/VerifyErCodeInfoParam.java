/*
 * Holds the string fields of an ErCode verification request as public fields; each starts null and
 * nothing here checks them.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VerifyErCodeInfoParam {
    public String enterpriseId;
    public String isEnterprise;
    public String signOrRejectType;
    public String erUuid;
    public String agentUnifyPatchId;
    public String userUuid;
    public String documentId;
    public String remarks;
    public String role;
}
