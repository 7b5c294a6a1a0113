/*
 * User, enterprise and true name sent when a trustee submits a document.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class TrusteeSubmitDocumentParam {

    public String userUuid;

    public String userName;

    public String enterpriseId;

    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;

    public String trueName;

}
