/*
 * Cancels a signing for an activity affair, by enterprise and user.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignCancelParam {
    public String enterprise_id;

    public String user_uuid;

    public String affairs_id;

    public String signedData;

    public String activity_id;
}
