/*
 * Groups a hash, p7Data, a PDF string, a seal id, a document id and a PDF uuid, all as strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class GetDocumentHashEntity {

    public String hash;
    public String p7Data;
    public String pdfString;
    public String sealId;
    public String documentId;
    public String pdfUuid;
}
