/*
 * Plain data holder for one certificate record: six public fields, a full-argument constructor, an
 * empty constructor, and a getter and setter per field, with no validation or conversion of any
 * value.
 */
package com.meltavan.hbhx.couple.greendao.table;

public class CertInfo {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null, like every String
     * field.
     */
    public Long certId;
    public String certName;
    public String serialNumber;
    public String issuer;
    /**
     * Validity and status are free-form strings; nothing here parses, checks or normalises them.
     */
    public String validity;
    public String status;

    /**
     * Stores each argument as given, including nulls.
     */
    public CertInfo(Long certId, String certName, String serialNumber, String issuer, String validity, String status) {
        this.certId = certId;
        this.certName = certName;
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.validity = validity;
        this.status = status;
    }

    public CertInfo() {
    }

    public Long getCertId() {
        return certId;
    }

    public void setCertId(Long certId) {
        this.certId = certId;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
