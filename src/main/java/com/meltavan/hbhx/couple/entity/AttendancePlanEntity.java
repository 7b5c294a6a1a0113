/*
 * Serializable attendance plan with string ids, name, start and end times, positions and QR code
 * data, plus a selection flag.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class AttendancePlanEntity implements Serializable {
    public String createBy;
    public String endTime;
    public String enterpriseId;
    public String id;
    public String name;
    public String positions;
    public String qrCode;
    public String qrContent;
    public String startTime;
    public String updateBy;
    /**
     * It is the only non-String field and stays false until it is set.
     */
    public boolean isSelect;
}
