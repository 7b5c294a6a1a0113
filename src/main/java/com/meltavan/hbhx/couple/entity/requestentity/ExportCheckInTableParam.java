package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * The check-in start and stop values pick the day to export. user_type "1" means the table's
 * creator.
 */
public class ExportCheckInTableParam {

    /**
     *
     * @param enterprise_id 集团id
     * @param user_uuid 创建这个表格的时候填的个人id
     * @param user_type 1代表是创建人本人
     * @param visit_table_id 创建的表格的id
     * @param check_in_time_start 需要有用 指定哪天
     * @param check_in_time_stop 需要有用 指定哪天
     */
    public String enterprise_id;
    public String user_uuid;
    public String user_type;
    public String visit_table_id;
    public String check_in_time_start;
    public String check_in_time_stop;

}
