package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry). Only
 * the scan span changes what the stand-in client does; the other options have nothing to steer
 * here and are accepted as they are.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /** Milliseconds between fixes; below 1000 the client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setCoorType(String coorType) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
