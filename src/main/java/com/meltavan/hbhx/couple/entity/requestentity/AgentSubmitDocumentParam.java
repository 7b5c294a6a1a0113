/*
 * Submits a signed document on a signatory's behalf: the signer's identity, the signature with its
 * algorithm and content, and a nested SignatoryList of the date and seal positions placed in the
 * PDF.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.util.List;

public class AgentSubmitDocumentParam {

    /**
     * rgb 角色 61-起草 62-盖章
     */
    public int certType;

    public String userUuid;

    public String userName;

    public String enterpriseId;

    public String trueName;

    public String algorithm;

    public String signature;

    public String signContent;

    public String documentId;


    /**
     * 否，协助人使用oss地址 个人、单位填写
     * 签字或印章所属企业开放编码
     */
    public String signatoryEnterpriseId;

    /**
     * 是否为集团成员
     * 单位：1
     * 个人：0
     */
    public String isEnterprise;

    public SignatoryList signatoryList;

    /**
     * As a non-static inner class, each instance needs an enclosing AgentSubmitDocumentParam to be
     * created.
     */
    public class SignatoryList {
        public List<DatePositionParam> datePositionList; //日期坐标Bean
        public List<SealPositionParam> sealPositionList;  //印章坐标信息

    }


}
