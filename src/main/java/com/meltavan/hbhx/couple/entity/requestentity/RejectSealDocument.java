/*
 * Rejects a seal step on a document, with the user, enterprise, an optional agent patch id, the
 * reason and the document sign hash.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RejectSealDocument {
    public String userUuid;
    public String userName;
    public String enterpriseId;
    public String documentId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    public String agentUnifyPatchId;
    /**
     * 拒签原因
     */
    public String remarks;
    /**
     * oss时填写
     */
    public String documentSignHash;
}
