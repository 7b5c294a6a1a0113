package com.meltavan.hbhx.couple.entity.requestentity;

import com.meltavan.hbhx.couple.entity.VisitorContactEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so VisitorContactEntity in both lists must also be Serializable, or Java
 * serialisation of this object fails.
 */
public class CreateVisitOneParam implements Serializable {

    /**
     * enterprise_id : 1001
     * user_uuid : 1
     * user_type : 0
     * visit_table_id : 1
     * visit_table_name : 1
     * visit_table_description : 1
     * create_time : 1
     * visit_table_type : 1
     * visit_table_status : 1
     * company_name : 1
     * enterprise_name : 1
     * end_time : 1
     * user_true_name : 1
     * user_phone_number: 1
     * qrcode_info : 1
     * assigned_user_list : []
     * effective_flag : 1 // 有效性标记，1有效，2停用，3到期
     */

    public String enterprise_id;
    public String user_uuid;
    public String user_type;
    public String visit_table_id;
    public String visit_table_name;
    public String visit_table_description;
    public String create_time;
    public String visit_table_type; // 表格类型，0固定，1随机
    public String visit_table_status; // 1启用，2停用
    public String user_true_name;
    public String user_phone_number;
    public String qrcode_info;
    public String end_time; // 截至时间
    public String enterprise_name; //集团名称
    public String company_name; // 公司名称

    /**
     * user_list applies when visit_table_type is "0" (fixed); assigned_user_list applies when it
     * is "1" (random).
     */
    public List<VisitorContactEntity> user_list;  // 固定列表 时 用户信息
    public List<VisitorContactEntity> assigned_user_list; // 随机列表 时 用户信息

    public String effective_flag; // 有效性标记，1有效，2停用，3到期
    // 可配置性开关
    public String remarks_flag; // 备注信息，N：无，否则为默认备注
    public String remarks_name; // 备注内容
    /**
     * real_name_flag takes Y or N. remarks_flag, company_flag and job_flag treat N as off and any
     * other value as the default text.
     */
    public String real_name_flag; // Y-需要实名, N-不需要实名
    public String job; // 职位名称
    public String job_name; // 默认职位
    public String company_flag; // N：不需要公司，否则为默认公司
    public String job_flag; // N：不需要职位，否则为默认职位
    public String company; // 公司名称
}
