package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * Page numbers and positions are strings. Left and top are page percentages, while seal width and
 * height are in rem. certType is an int, so an unset role sends 0.
 */
public class GetDocumentHashParam {

    public int certType;//角色
    public String isEnterprise;//是否为集团成员
    public String enterpriseId;//签名单位编号
    public String userUuid;//签名个人编号
    public String userName;//证书编号？协办人使用
    public String handSignPic;//手写签名图片：base64格式
    public String sealId;//盖章印章图片
    public String getHashFlag;//徽印环无需处理，固定传默认值：1 非徽印环人员，根据传值不同决定服务端是否计算PDFHash值（1：计算；
    public String terminalFlag;//使用CRL方式判断是哪个端的哈希算法类型 1为APP签名,2为服务端签名
    public String datePageNo;//日期PDF页码
    public String datePagePositionLeft;//日期位置，百分比左（同上）
    public String datePagePositionTop;//日期位置，百分比高（同上）
    public String sealPageNo;//印章PDF页码　(客户端传页码)
    public String sealPagePositionLeft;//印章位置，百分比左（同上）
    public String sealPagePositionTop;//印章位置，百分比高（同上）
    public String sealPageWidth;//印章页面宽度 获取坐标的时候必须传，单位为rem
    public String sealPageHeight;//代理签署需要传 印章页面高度 获取坐标的时候必须传，单位为rem
    public String pdfUuid;//文档唯一ID（个人签署非必填）
    public String documentId;//文档id
    public String signDocumentSequenceType; //签署顺序 1无顺序 2线性 3乱序下拉 传值为0 或者 不传，后台召接收到之后默认给1
    public String documentVersion;
}
