/*
 * Request body with an activity id, enterprise, user and an array of statuses.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class ActivityCancelParam {
    public String[] activity_status;
    public String activity_id;



    public String enterprise_id;

    public String user_uuid;

}
