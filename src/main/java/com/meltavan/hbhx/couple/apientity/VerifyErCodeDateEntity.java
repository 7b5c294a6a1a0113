/*
 * Page number and top and left offsets for one date stamp, all held as strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyErCodeDateEntity {
    public String datePageNo;
    public String datePagePositionTop;
    public String datePagePositionLeft;
}
