package com.meltavan.hbhx.couple.entity;

/**
 * Combines one visitor table record with one check-in record. The table flags are ints, but
 * user_type is a string, so compare it as text, for example "1".
 */
public class VisitorCheckEntity {

    /*--------- 访客表信息 ---------*/

    /** 访客表uuid */
    public String visit_table_id;

    /** 访客表名称 */
    public String visit_table_name;

    /** 访客表说明 */
    public String visit_table_description;

    /** 访客表状态 （0：禁用 1：启用） */
    public int visit_table_status;

    /** 访客表类型 （0：特定访客 1：临时访客） */
    public int visit_table_type;

    /** 有效期（0：永久有效 1：自定义） */
    public int effective_flag;

    /** 有效期结束时间 */
    public String end_time;

    /** 访客表所属企业id */
    public String enterprise_id;

    /** 1实名 0非实名 */
    public int real_name_flag;

    /** 访客表创建时间 */
    public String create_time;

    /*--------- 访客信息 ---------*/

    /** 签到用户uuid */
    public String user_uuid;

    /** 签到用户名 */
    public String user_true_name;

    /** 用户类型（0个人用户 1企业签字人 2 法人） */
    public String user_type;

    /** 签到时间 */
    public String check_in_time;

    /** 访客表名拥有者 (访客表所属企业name) */
    public String visit_table_owner;

    /** 企业名字 */
    public String enterprise_name;

}
