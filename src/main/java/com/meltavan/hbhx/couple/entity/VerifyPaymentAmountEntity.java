/*
 * Carries only the id of the enterprise that pays the qualification usage fee.
 */
package com.meltavan.hbhx.couple.entity;

public class VerifyPaymentAmountEntity {

    /** 资质使用费支付企业id */
    public String enterprise_id;

}
