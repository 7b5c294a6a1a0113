/*
 * Carries the filters and paging for a visit-application list query as public fields. Times, flags
 * and status codes are all strings whose meaning the server decides; only the page and page-size
 * fields are ints.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitTableListParam {
    public String visit_table_status;//来访申请状态0=草稿、1=申请中、2=审核中、3=审核通过、4=审核驳回、5=签到中、6=拜访中、7=已结束、8=超时结束
    public String start_time;    //计划拜访时间
    public String end_time;      //实际结束时间
    public String enterprise_id; //申请用用户所在企业ID；网签的时候传null
    public String user_uuid;     //申请用户证件统一社会信用代码；网签的时候传用户uuid；被访人是个体用户是需要判断user_uuid
    public String user_type;     //申请用户证件类型；1=统一社会信用代码；2=证件号码；3=uuid
    public String create_time_start; //创建开始时间
    public String create_time_stop;  //创建结束时间
    public String end_time_start;    //结束开始时间
    public String end_time_stop;     //结束结束时间
    /**
     * As ints, page and page_size cannot be null; if the caller never sets them, both stay 0.
     */
    public int page;
    public int page_size;
    public String effective_flag;//查询是否有效，true有效，false无效
    public String real_name_flag;//实名校验标识，true
    public String keywords; // 关键词
}
