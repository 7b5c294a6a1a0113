/*
 * Holds the affairs id, hash, user uuid and p7Data strings together.
 */
package com.meltavan.hbhx.couple.entity;

public class CreateActiveEntity {
    public String affairs_id;
    public String hash;
    public String user_uuid;
    public String p7Data;

}
