/*
 * Holds the inputs for one DocumentUtil signing run, which reads these fields and steps through
 * sealList in order.
 */
package com.meltavan.hbhx.couple.util.document.entity;

import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;

import java.util.List;

public class DocumentSignRequest {

    /**
     * 1 selects certificate signing, 0 IFAA.
     */
    public int signType;//签名类型
    public int certType;//证书类型
    public String identityType;//身份类型：1-签名签章   0-代签
    public String pin;//pin
    public String terminalFlag;//终端标识
    public String documentId;//文档ID
    public String documentVersion;//文档版本
    public String agentUnifyPatchId;//代签批次ID
    public String signDocumentSequenceType;//签署文档顺序类型
    public List<SealPositionEntity> sealList;

}
