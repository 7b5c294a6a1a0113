package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the AMap location SDK's positioning (AMapLocationClient), whose location service
 * never answers on the JVM: the device's position is the system property {@code amap.location}
 * ("latitude,longitude"). While started, the client reports it to its listeners on the main thread
 * (once, or every interval of its option); without a valid position it reports a location failure.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = new AMapLocation("gps");
            double[] position = position();
            if (position == null) {
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                location.setErrorInfo("定位失败");
            } else {
                location.setLatitude(position[0]);
                location.setLongitude(position[1]);
            }
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, Math.max(option.getInterval(), 1000));
            }
        }
    };

    /** The device's position {latitude, longitude}, or null when the property holds none. */
    public static double[] position() {
        String value = System.getProperty(LOCATION_PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 ? new double[]{latitude, longitude} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    @Implementation
    protected void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
