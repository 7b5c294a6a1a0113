/*
 * Identifies the document to download, plus the requesting user and enterprise.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class DownloadDocumentParam {
    public String documentId;

    public String enterpriseId;

    public String userUuid;

    public String userName;

    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
}
