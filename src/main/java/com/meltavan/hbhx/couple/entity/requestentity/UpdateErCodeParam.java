/*
 * Names the activity whose erCode is updated.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class UpdateErCodeParam {
    public String activity_id;
}
