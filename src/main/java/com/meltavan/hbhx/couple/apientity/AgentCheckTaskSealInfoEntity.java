/*
 * Holds one seal's name, time, status and picture, all as plain strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class AgentCheckTaskSealInfoEntity {

    public String sealName;
    public String sealTime;
    public String sealStatus;
    public String sealPic;
}
