package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * visit_table_status takes only 1 to enable or 2 to disable. user_type "1" means the creator.
 */
public class StopOrRecoverVisitParam {
    /**
     *  对表格只拥有启用停用
     * @param enterprise_id 集团id
     * @param user_uuid 创建这个表格的时候填的个人id
     * @param user_type 1代表是创建人本人
     * @param visit_table_id 创建的表格的id
     * @param visit_table_status 对表格只拥有启用停用:1启用 2停用
     */
    public String enterprise_id;
    public String user_uuid;
    public String user_type;
    public String visit_table_id;
    public String visit_table_status;
}
