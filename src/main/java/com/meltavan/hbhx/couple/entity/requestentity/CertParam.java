/*
 * Certificate request with nsrsbh, a P10 string and the equipment id.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CertParam {
    public String nsrsbh;
    public String p10String;
    public String equipmentId;

}
