/*
 * Pairs a user_uuid and affairs_id with the signedData for that check-in.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckInSignParam {
    public String affairs_id;
    public String signedData;
    public String user_uuid;
}
