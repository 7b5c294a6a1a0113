/*
 * A geographic point, as double longitude and latitude.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class LocationParam {
    public double longitude;
    public double latitude;
}
