/*
 * Describes whom a placed signature or seal belongs to: the signatory enterprise and person and,
 * when someone signs on another's behalf, that handler's name, id and enterprise. All values are
 * strings, including the 0/1 flags and role codes, and SealPositionEntity embeds this type as
 * signer.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class SetSealPositionParam {
    /**是否为集团成员
     *单位：1
     * 个人：0/
     */
    public String isSignatoryEnterprise;

    /**
     * 签字或印章所属开放编码
     */
    public String signatoryEnterpriseId;

    /**
     * 签字或印章所属企业名称
     */
    public String signatoryEnterpriseName;

    /**
     *个人接口，否 代理记录人
     */
    public String handleByOther;

    /**
     *代理人识别号码
     */

    public String handleByOtherUserName;

    /**
     * 代理人个人标识
     */
    public String handleByOtherUserUuid;

    /**
     * 代理人集团编号
     */
    public String handleByOtherEnterpriseId;

    /**
     * 印章所属代理个人标识
     */
    public String signatoryUserUuid;

    /**
     * 印章所属代理人名称
     */
    public String signatoryTrueName;

    /**
     * 印章所属代理用户名
     */
    public String signatoryUserName;

    /**
     * "61-起草"或 "62-盖章
     */
    public String rgb;
    /**
     * 是否最后一个盖章的人，1：是  0：否
     */
    public String flagMan;

}
