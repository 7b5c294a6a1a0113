/*
 * The fences are checked once after each add or resume, not tracked all the time as in the SDK, so
 * a change of position in between is not noticed until the next add or resume.
 */
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;
import com.amap.api.location.ShadowAMapLocationClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the AMap location SDK's geofencing (GeoFenceClient), which locates through the
 * SDK's location service (silent on the JVM): polygon fences checked against the device's position
 * (the system property {@code amap.location}, see ShadowAMapLocationClient). When fences are added
 * or resumed, each fence whose status changed is broadcast with the action given to
 * createPendingIntent (STATUS_IN or STATUS_OUT, the fence in BUNDLE_KEY_FENCE); without a position,
 * STATUS_LOCFAIL.
 */
@Implements(GeoFenceClient.class)
public class ShadowGeoFenceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private Context context;
    private String action;
    private boolean paused;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (paused || action == null || fences.isEmpty()) {
                return;
            }
            double[] position = ShadowAMapLocationClient.position();
            if (position == null) {
                send(null, GeoFence.STATUS_LOCFAIL);
                return;
            }
            for (GeoFence fence : fences) {
                int status = inside(fence.getPointList().get(0), position) ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
                if (fence.getStatus() != status) {
                    fence.setStatus(status);
                    send(fence, status);
                }
            }
        }
    };

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected PendingIntent createPendingIntent(String action) {
        this.action = action;
        return PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * This stub ignores the action. In the SDK it picks which transitions are broadcast; here
     * every entry and exit is sent.
     */
    @Implementation
    protected void setActivateAction(int activateAction) {
    }

    /**
     * The listener is dropped, so it never gets the fence-creation result that the SDK reports
     * after addGeoFence.
     */
    @Implementation
    protected void setGeoFenceListener(GeoFenceListener listener) {
    }

    @Implementation
    protected void addGeoFence(List<DPoint> points, String customId) {
        GeoFence fence = new GeoFence();
        fence.setCustomId(customId);
        fence.setType(GeoFence.TYPE_POLYGON);
        fence.setPointList(Collections.singletonList(new ArrayList<>(points)));
        fence.setStatus(GeoFence.STATUS_UNKNOWN);
        fences.add(fence);
        handler.post(check);
    }

    @Implementation
    protected void removeGeoFence() {
        fences.clear();
    }

    @Implementation
    protected void pauseGeoFence() {
        paused = true;
    }

    @Implementation
    protected void resumeGeoFence() {
        paused = false;
        handler.post(check);
    }

    @Implementation
    protected boolean isPause() {
        return paused;
    }

    private void send(GeoFence fence, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        if (fence != null) {
            bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
            bundle.putParcelable(GeoFence.BUNDLE_KEY_FENCE, fence);
        }
        context.sendBroadcast(new Intent(action).putExtras(bundle));
    }

    /** Ray casting: whether {latitude, longitude} lies inside the polygon. */
    private static boolean inside(List<DPoint> polygon, double[] position) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            DPoint a = polygon.get(i);
            DPoint b = polygon.get(j);
            if ((a.getLatitude() > position[0]) != (b.getLatitude() > position[0])
                    && position[1] < (b.getLongitude() - a.getLongitude()) * (position[0] - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                in = !in;
            }
        }
        return in;
    }
}
