package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * pdfUuid is optional. roundCount and currentCount are strings that place the signer within the
 * current round.
 */
public class SignDocumentParam {

    public String userUuid; // 签名个人编号

    public String enterpriseId; // 签名单位编号

    public String pdfUuid; //当前文档id，当多流程处理时（非必填）

    public String isEnterprise; //是否为集团成员，单位：1；个人：0

    public String documentId; // 文档id

    public String p7Data; // 签名数据

    public String documentSignHash; // 加密hash

    public String documentVersion; // 文档版本

    public String roundCount; // 当前轮次id

    public String currentCount; // 当前轮次中轮到第N个人(第几位签署人)

    public String sealId; // 签章图片id

    public String pdfString; //当前页面pdf转base64代码
}
