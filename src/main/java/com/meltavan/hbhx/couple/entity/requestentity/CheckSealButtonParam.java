package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * userName and agentUnifyPatchId are only needed when acting as an agent or doing agent
 * re-signing.
 */
public class CheckSealButtonParam {
    /**
     * 文档编号
     */
    public String documentId;
    /**
     * 单位id
     */
    public String enterpriseId;
    /**
     * 是否为集团成员
     * 单位：1
     * 个人：0
     */
    public String isEnterprise;
    /**
     * 用户uuid
     */
    public String userUuid;
    /**
     * userName
     * 看情况而定
     * 代理人时需要传
     */
    public String userName;

    /**
     * 代理补签时才须填写
     */
    public String agentUnifyPatchId;
}
