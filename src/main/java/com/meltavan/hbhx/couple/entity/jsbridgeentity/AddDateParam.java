package com.meltavan.hbhx.couple.entity.jsbridgeentity;

/**
 * Signer identity sent with a date stamp. Every field is a String, so flags such as isEnterprise
 * travel as "1" or "0" text.
 */
public class AddDateParam {


    /**
     * 签署主体信息
     */
    public String signatoryEnterpriseName;// 签字或印章所属企业名称

    /**
     * 签字或印章所属企业识别号
     */
    public String signatoryEnterpriseId;// 签署主体企业id

    /**
     * 个人名称
     */
    public String signatoryTrueName;// 个人名称

    /**
     * 个人身份标识
     */
    public String signatoryUserUuid;// 个人身份标识

    /**
     * 唯一标识
     */
    public String signatoryUserName;// 用户名，唯一识别号码

    /**
     * 是否为集团成员
     */
    public String isEnterprise;// 单位：1；个人：0

    /**
     * "61-起草"或 "62-盖章
     */
    public String rgb;// 角色


}
