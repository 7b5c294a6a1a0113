package com.meltavan.hbhx.couple.entity;

/**
 * 导入网证
 */
public class ImportCertEntity {
    /**
     * Both fields are marked required, but nothing in this class enforces it.
     */
    public String hcert;// 证书    必填
    public String hkey;// 证书平台返回的结果  必填
}
