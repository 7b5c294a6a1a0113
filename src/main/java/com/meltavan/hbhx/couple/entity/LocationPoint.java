/*
 * Latitude and longitude kept as strings, with value equality so that points can be compared or
 * stored in hash-based sets and maps.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 位置实体
 */
public class LocationPoint {
    public String lat;// 纬度
    public String lnt;// 经度

    public LocationPoint(String lat, String lnt) {
        this.lat = lat;
        this.lnt = lnt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationPoint)) return false;

        LocationPoint that = (LocationPoint) o;

        // A null-safe comparison in which two null latitudes count as equal. Coordinates compare
        // as text, so "30.5" and "30.50" are different.
        if (lat != null ? !lat.equals(that.lat) : that.lat != null) return false;
        return lnt != null ? lnt.equals(that.lnt) : that.lnt == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: null fields hash as 0, and the two hashes combine with the
        // multiplier 31.
        int result = lat != null ? lat.hashCode() : 0;
        result = 31 * result + (lnt != null ? lnt.hashCode() : 0);
        return result;
    }
}
