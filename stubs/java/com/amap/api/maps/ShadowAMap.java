package com.amap.api.maps;

import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the AMap map's location layer (AMap), which runs on the map's GL thread, absent on
 * the JVM: when the layer is enabled with a location source, the source is activated, and each
 * location it hands back is passed to the my-location listener, as the map does.
 */
@Implements(AMap.class)
public class ShadowAMap {
    private LocationSource source;
    private AMap.OnMyLocationChangeListener myLocationListener;
    private boolean active;

    @Implementation
    protected void setLocationSource(LocationSource source) {
        this.source = source;
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        if (source == null || enabled == active) {
            return;
        }
        active = enabled;
        if (enabled) {
            source.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationListener != null) {
                        myLocationListener.onMyLocationChange(location);
                    }
                }
            });
        } else {
            source.deactivate();
        }
    }
}
