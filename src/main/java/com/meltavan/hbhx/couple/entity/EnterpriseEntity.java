package com.meltavan.hbhx.couple.entity;

public class EnterpriseEntity {
    /**
     * audit_id is a string here and audit_status is an int, the reverse of CreateEnterpriseEntity.
     */
    public String audit_id;
    public String enterprise_name;//申请入住的企业名称
    public int audit_status;//审核状态 1为待审核，仅有此状态需要在返回后退出页面并提示：“审核信息已提交成功，请等待平台审核！”
    public String approval_time;//审核时间
    public String reason_rejection;//驳回原因
    public String duty_paragraph;//纳税识别号
    public String create_name;//申请人姓名
    public String bank_account;//开户账号
    public String bank_name;//开户银行
    public String sub_branch;//开户支行
    public String province_city;//省市
}
