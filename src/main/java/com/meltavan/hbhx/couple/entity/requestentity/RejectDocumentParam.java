/*
 * Rejects a document as a signer, carrying the user, enterprise, role, the signature with its
 * algorithm and signed content, and the reason in remarks.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RejectDocumentParam {

    public String userUuid;

    public String userName;

    public String enterpriseId;

    public String algorithm;

    public String signature;

    public String documentId;

    public int certType;

    public String signContent;

    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;

    /**
     * 拒签原因
     */
    public String remarks;
}
