/*
 * Holds only the total count of unread messages as an int.
 */
package com.meltavan.hbhx.couple.entity;

public class UnReadMsgEntity {

    /** 总条数 */
    public int total;
}
