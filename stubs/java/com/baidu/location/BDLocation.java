package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry). A fix carries
 * the SDK's result codes: 61 for a GPS fix, 161 network, 66 offline, 62 when no location could be
 * had; the stand-in client gives 61 or 62.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    /** No mock-location detection runs here: 0, the strategy that found nothing. */
    public int getMockGpsStrategy() {
        return 0;
    }

    /** 0: no sign of a simulated location. */
    public int getMockGpsProbability() {
        return 0;
    }
}
