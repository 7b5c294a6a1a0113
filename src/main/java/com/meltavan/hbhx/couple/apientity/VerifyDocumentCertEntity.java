/*
 * Certificate details of a signature: validity times, serial number, issuer and subject.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyDocumentCertEntity {
    public String beginTime;
    public String certSerialNumber;
    public String endTime;
    public String issuer;
    public String subject;
}
