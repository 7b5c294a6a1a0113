/*
 * Serializable form of one activity as it is created or edited: organiser ids, name, place and
 * status, the registration and event time windows, QR code data, the participant list, and
 * switches for which sign-in fields are requested. Times and status travel as strings, while the
 * three switches are ints.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.io.Serializable;
import java.util.List;

public class CreateActiveOneParam implements Serializable {
    public String enterprise_id;

    public String user_id;

    public String user_uuid;

    /**
     * 这里应该是姓名
     */
    public String user_name;

    public String user_type;


    public String activity_id;

    public String activity_name;

    public String activity_addr;

    public String activity_status;

    public String register_start_time;

    public String register_end_time;

    public String time_start;

    public String time_end;

    public String activity_type;

    public String activity_info;

    public String true_name;

    public String user_remark; // 用户备注信息

    public String if_warning;

    public String erCode;

    public String barcode_type;

    public String user_position;

    public String user_company;

    /**
     * Its element type, ActiveContactEntity, also implements Serializable.
     */
    public List<ActiveContactEntity> user_list;

    public int is_remark; // 备注是否必填：0-否；1-是

    public int is_post; // 是否输入职务：0-否；1-是

    public int is_company; // 是否输入公司：0-否；1-是
}
