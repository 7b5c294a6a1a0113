/*
 * The result of a document signing request, with the signed PDF and its identifiers.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class SignDocumentEntity {
    public String pdfUuid;   // pdf检索id
    public String pdfString; // 签章后的pdf字符串
    public String documentId;
    /**
     * boolean is a Java keyword and cannot be a field name, so the annotation maps that key to
     * result.
     */
    @SerializedName("boolean")
    public boolean result;
}
