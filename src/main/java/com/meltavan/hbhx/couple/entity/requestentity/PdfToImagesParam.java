/*
 * Asks for a PDF to be turned into images, by its content or document id.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class PdfToImagesParam {
    public String documentContext;
    /**
     * oss是传文档Id 上传的是文档base64
     */
    public String documentId;
}
