/*
 * Identifies a document, plus the requesting user and enterprise, for a detail lookup.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CheckDetailDocumentParam {
    public String documentId;

    public String enterpriseId;

    public String userUuid;

    public String userName;

    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
}
