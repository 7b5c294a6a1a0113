/*
 * One seal placement: page, top and left offset, size and hand-signature picture, all held as
 * strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyErCodeSealEntity {
    public String sealId;
    public String sealPagePositionTop;
    public String sealPagePositionLeft;
    public String sealPageNo;
    public String sealPageHeight;
    public String sealPageWidth;
    public String handSignPic;
}
