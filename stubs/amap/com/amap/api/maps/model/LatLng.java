// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.LatLng.
package com.amap.api.maps.model;

/**
 * A point in degrees: latitude clamped to [-90, 90], longitude wrapped to [-180, 180).
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    /** With isCheck false the values are taken as given, without clamping or wrapping. */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (!isCheck) {
            this.latitude = latitude;
            this.longitude = longitude;
            return;
        }
        this.longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
