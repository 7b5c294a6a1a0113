/*
 * Serializable location fix that holds longitude, latitude, altitude and accuracy as doubles.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class PositionEntity implements Serializable {
    public double lng;
    public double lat;
    public double altitude;
    public double accuracy;
}
