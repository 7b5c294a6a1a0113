/*
 * One signature's verification detail, pairing the signer's identity, time and message with
 * certificate info; flags such as isDistort are strings, not booleans.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyDocumentDetailEntity {
    public String idCardNo;
    public VerifyDocumentCertEntity certInfo;
    public String time;
    public String isDistort;
    public String ownMan;
    public String isEnterprise;
    public String message;
    public String name;
}
