package com.meltavan.hbhx.couple.entity;

/**
 * 检查证书状态
 */
public class CheckCertEntity {
    /**
     * check_result is a string, so compare it with "0", not the int 0.
     */
    public String check_result;//验证结果 (0-OK；1-过期；2-吊销)
}
