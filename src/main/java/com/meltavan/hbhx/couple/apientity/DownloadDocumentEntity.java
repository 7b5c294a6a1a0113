/*
 * A downloaded document's id, name and version, with its content held as one string.
 */
package com.meltavan.hbhx.couple.apientity;

public class DownloadDocumentEntity {
    public String documentId;
    public String documentName;
    public String documentVersion;
    public String documentContent;
}
