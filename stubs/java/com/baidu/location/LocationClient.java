package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry; the device's
 * position is a setting here). The position comes from the system property
 * {@code baidu.location} ("latitude,longitude", optionally followed by ",N", the SDK's mock-GPS
 * probability 0-3 for the fix): while started, the client reports a GPS fix (type 61) when the
 * property holds valid coordinates and type 62 otherwise, once per scan span on the main thread.
 */
public class LocationClient {

    public static final String LOCATION_PROPERTY = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(hasFix() ? BDLocation.TypeGpsLocation
                    : BDLocation.TypeCriteriaException, hasFix() ? mockGpsProbability() : 0);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static boolean hasFix() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return false;
        }
        String[] parts = value.split(",");
        if (parts.length != 2 && parts.length != 3) {
            return false;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int mockGpsProbability() {
        String[] parts = System.getProperty(LOCATION_PROPERTY).split(",");
        try {
            return parts.length == 3 ? Integer.parseInt(parts[2].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
