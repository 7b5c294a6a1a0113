/*
 * Request that starts a document signing flow: the initiator's identity and enterprise, the
 * deadline, role, order type and remarks, the document name and its stored content address, and
 * the list of signatories. Most values are strings, but certType is an int.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;

import java.util.List;

public class LaughSignDocumentParam {
    public String trueName;

    public String userName;

    public String userUuid;

    /**
     * 发起方公司
     */
    public String laughEnterpriseId;

    public String signEndTime;

    /**
     * 单位：1；个人：0
     * 代理人发起代办的时候填0
     */
    public String isEnterprise;

    public int certType;

    /**
     * 备注信息
     */
    public String remarks;

    /**
     * 顺序
     */
    public String signSequenceType;

    /**
     * 文档名称
     */
    public String documentName;

    /**
     * oss地址,最大限制10M
     */
    public String documentContext;

    public List<SignerInfoEntity> signatoryList;

    /**
     * 乱序下生效
     */
    public String isAssignPosition;

}
