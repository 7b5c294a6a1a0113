/*
 * Identifies one activity and the user making the request.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class ActivityIdParam {
    public String activity_id;
    public String user_uuid;
}
