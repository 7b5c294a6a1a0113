/*
 * Checks an agent task's status for one document, keyed by the user, enterprise, signatory and
 * agentUnifyPatchId.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class AgentCheckTaskStatusParam {

    // 待办补签验证
    public String userUuid;
    public String enterpriseId;
    public String agentUnifyPatchId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    /**
     * 文档id
     */
    public String documentId;
    /**
     * 签署主体企业id
     */
    public String signatoryEnterpriseId;// 签字印章所有人所属企业编号
    /**
     * 签署主体个人身份标识
     */
    public String signatoryUserUuid;
}
