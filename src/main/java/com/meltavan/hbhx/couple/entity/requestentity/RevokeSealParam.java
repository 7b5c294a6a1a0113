/*
 * Revokes a seal on a document, with the user, enterprise, signature, algorithm, signed content,
 * role as an int, agent patch id and reason.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RevokeSealParam {
    public String userUuid;
    public String enterpriseId;
    public String algorithm;
    public String signature;
    public String documentId;
    public String signContent;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    public int certType;
    /**
     * 代办人专用 oss时填写
     */
    public String agentUnifyPatchId;
    /**
     * 撤回原因
     */
    public String remarks;
}
