/*
 * A named map location whose equality and hash use only longitude and latitude.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignPlanPosition {
    public String longitude;
    public String latitude;
    public String name;
    public String address;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignPlanPosition)) return false;

        SignPlanPosition that = (SignPlanPosition) o;

        // Null-safe comparison: two null longitudes count as equal, and name and address are never
        // compared.
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        return latitude != null ? latitude.equals(that.latitude) : that.latitude == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example, when both are null the result is 31*0+0
        // = 0.
        int result = longitude != null ? longitude.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        return result;
    }
}
