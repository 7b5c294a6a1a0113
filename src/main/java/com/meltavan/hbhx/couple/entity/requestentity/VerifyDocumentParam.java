/*
 * Sends a document id with its content for verification.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VerifyDocumentParam {
    public String documentId;
    /**
     * 文档base64
     */
    public String documentContent;
}
