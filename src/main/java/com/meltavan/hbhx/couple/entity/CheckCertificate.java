/*
 * A single boolean result of the certificate check, which is false unless set.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 更换电话号码的判断是否有证书
 */
public class CheckCertificate {
    public boolean checkresult;
}
