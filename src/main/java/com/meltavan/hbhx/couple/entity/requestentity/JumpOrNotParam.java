/*
 * Sends the document and user identity for the JumpOrNot check.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class JumpOrNotParam {
    public String documentId;

    public String enterpriseId;

    public String userUuid;

    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;

}
