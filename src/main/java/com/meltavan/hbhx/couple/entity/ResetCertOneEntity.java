/*
 * Carries a single boolean with the result of the first verification step.
 */
package com.meltavan.hbhx.couple.entity;

public class ResetCertOneEntity {

    /** 第一步验证结果 */
    public boolean checkresult;

}
