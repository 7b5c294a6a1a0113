/*
 * Asks for a document's seal position info for a user or enterprise, optionally under an agent
 * patch id.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CheckSealPositionInfoParam {
    public String userUuid;
    public String enterpriseId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    /**
     * 文档id
     */
    public String documentId;
    public String agentUnifyPatchId; // 代办唯一拍单编号

}
