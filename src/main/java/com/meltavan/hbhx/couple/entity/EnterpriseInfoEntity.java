/*
 * Pairs an enterprise name with its tax identification number.
 */
package com.meltavan.hbhx.couple.entity;

public class EnterpriseInfoEntity {
    public String enterprise_name;//企业名称
    public String duty_paragraph;//纳税识别号
}
