package com.meltavan.hbhx.couple.entity.jsbridgeentity;

/**
 * Sent to set up the signing page. page, role and signSequenceType are ints, so a field left unset
 * goes out as 0. seal should be filled when role is 2.
 */
public class PageDataInitParam {
    /**
     * 签署主体集团编号
     */
    public String enterpriseId;// 企业编号
    /**
     * 签署主体身份标识
     */
    public String signatoryEnterpriseId;// 签字或印章所属企业开放编码
    /**
     * 签署主体个人身份标识
     */
    public String signatoryUserUuid;// 签字或印章所属个人开放编码
    /**
     * 是否为集团成员 "0"、"1"
     */
    public String isEnterprise;// "0"：个人，"1"：企业
    /**
     * 个人编号
     */
    public String userUuid;// 个人编号
    /**
     * 用户唯一识别编号
     */
    public String token;

    /**
     * 当前文档id，可做业务拦截 必填字段
     */
    public String documentId;
    /**
     * 当前PDF的key，即oss或者minio地址，必填字段
     */
    public String documentContext;
    /**
     * 初始化页码，即进入签署界面的默认页码 非必填字段 默认1
     */
    public int page;
    /** 非必填字段，角色，当前角色1-起草，角色2-盖章，当角色2的时候，需要指名初始化印章，*/
    public int role;
    /**
     * 签署顺序 1无顺序 2线性 3下拉串行
     */
    public int signSequenceType;

    /**
     * 盖章框-非必填字段，印章初始化，角色为2的时候需要指名初始化印章
     */
    public SealParam seal;

    /**
     * 代办补签时必填
     */
    public String agentUnifyPatchId;
}
