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
    private int mockGpsProbability;

    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(int locType, int mockGpsProbability) {
        this.locType = locType;
        this.mockGpsProbability = mockGpsProbability;
    }

    public int getLocType() {
        return locType;
    }

    /** No mock-location detection runs here: 0, the strategy that found nothing. */
    public int getMockGpsStrategy() {
        return 0;
    }

    /** How likely the fix is simulated: 0 no sign of it, up to 3 almost certain. */
    public int getMockGpsProbability() {
        return mockGpsProbability;
    }
}
