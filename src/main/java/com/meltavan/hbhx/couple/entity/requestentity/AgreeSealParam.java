package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * Confirms a seal. roundCount and currentCount are strings that place the signer within the
 * current round.
 */
public class AgreeSealParam {

    public String enterpriseId; // 签名单位编号

    public String userUuid; // 签名个人编号

    public String isEnterprise; // 单位：1；个人：0

    public String agentUnifyPatchId; // 代办唯一拍单编号

    public String documentId; // 文档id

    public String documentVersion; // 文档版本号

    public String documentSignHash; // 加密hash

    public String p7Data; // 签名数据

    public String pdfUuid; // 当前文档id，当多流程处理时（非必填）

    public String sealPicId; // 印章图片id

    public String roundCount; // 当前轮次id

    public String currentCount; // 当前轮次中轮到第N个人(第几位签署人)

}
