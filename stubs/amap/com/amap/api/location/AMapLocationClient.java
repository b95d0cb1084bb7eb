// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient.
// The fixes come from Android's LocationManager (GPS provider, or the network provider in battery-saving
// mode). As the real client does, a fix inside the AMap data area is handed on in GCJ-02 coordinates
// (the published WGS-84 to GCJ-02 formulas), one outside it unchanged.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;

/**
 * Asks the phone for its position and hands each fix to the listener.
 */
public class AMapLocationClient {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener forwarder = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(toAMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        // Every mode but battery saving uses GPS alone here, while the real client's high-accuracy
        // mode also uses network positioning.
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestLocationUpdates(provider, option.getInterval(), 0, forwarder, Looper.getMainLooper());
        started = true;
    }

    public void stopLocation() {
        if (started) {
            locationManager.removeUpdates(forwarder);
            started = false;
        }
    }


    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation toAMapLocation(Location location) {
        // The location type is never set here, so it stays 0, unlike the real client, which sets
        // it for each fix.
        AMapLocation result = new AMapLocation(location);
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (CoordinateConverter.isAMapDataAvailable(lat, lng)) {
            double dLat = shiftLat(lng - 105.0, lat - 35.0);
            double dLng = shiftLng(lng - 105.0, lat - 35.0);
            double radLat = Math.toRadians(lat);
            double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
            result.setLatitude(lat + dLat);
            result.setLongitude(lng + dLng);
        }
        return result;
    }

    private static double shiftLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double shiftLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
