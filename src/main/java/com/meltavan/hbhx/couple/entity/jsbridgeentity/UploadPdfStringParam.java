/*
 * Carries a whole PDF as one string under pdfString.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class UploadPdfStringParam {
    public String pdfString;
}
