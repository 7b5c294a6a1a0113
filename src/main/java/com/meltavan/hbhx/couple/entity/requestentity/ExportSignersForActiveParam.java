/*
 * Selects the activity whose signers are exported, along with the enterprise and user.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class ExportSignersForActiveParam {
    public String enterprise_id;

    public String user_uuid;

    /**
     * 根据活动ID导出活动签润人员，填创建者个人id
     */
    public String activity_id;
}
