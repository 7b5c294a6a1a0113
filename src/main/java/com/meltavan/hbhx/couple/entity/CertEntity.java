package com.meltavan.hbhx.couple.entity;

/**
 * 文档详情的证书实体
 */
public class CertEntity {
    /**
     * Certificate content is held as a string, not as bytes.
     */
    public String cert;//证书文件
    public String certserialnumber;//证书流水号
}
