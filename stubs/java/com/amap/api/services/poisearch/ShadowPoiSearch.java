/*
 * Places are matched only by their distance from the bound's centre: the query's keyword and
 * category are never read, unlike the real search, and with no bound every place listed in the
 * property comes back.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stands in for the AMap search SDK's POI search (PoiSearch), answered by AMap's servers: the
 * places around are the system property {@code amap.pois} ("title|address|latitude|longitude",
 * separated by ";"). A bounded search answers, on the main thread with code 1000, the places
 * within the bound's range of its centre, nearest first, one page of the query's size.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    public static final String POIS_PROPERTY = "amap.pois";

    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String places = System.getProperty(POIS_PROPERTY, "");
        for (String place : places.isEmpty() ? new String[0] : places.split(";")) {
            String[] parts = place.split("\\|");
            LatLonPoint point = new LatLonPoint(Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
            if (bound == null || metres(bound.getCenter(), point) <= bound.getRange()) {
                // The item id is the place's position among those found so far, not a real POI id.
                found.add(new PoiItem(String.valueOf(found.size()), point, parts[0], parts[1]));
            }
        }
        if (bound != null) {
            Collections.sort(found, (a, b) -> Double.compare(metres(bound.getCenter(), a.getLatLonPoint()),
                    metres(bound.getCenter(), b.getLatLonPoint())));
        }
        int size = Math.max(query.getPageSize(), 1);
        int from = Math.min(found.size(), Math.max(query.getPageNum() - 1, 0) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        final PoiResult result = PoiResult.createPagedResult(query, bound, new ArrayList<>(), new ArrayList<>(),
                size, (found.size() + size - 1) / size, page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
