/*
 * Withdraws a document, naming the requesting user and enterprise and giving the reason in
 * remarks.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RevokeDocumentParam {
    public String documentId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    public String enterpriseId;
    public String userUuid;
    public String userName;
    /**
     * 撤回原因
     */
    public String remarks;

}
