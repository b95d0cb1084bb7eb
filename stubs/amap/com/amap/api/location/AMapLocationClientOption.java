// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption.
package com.amap.api.location;

/**
 * How an {@link AMapLocationClient} locates: the mode and the interval between fixes.
 */
public class AMapLocationClientOption {

    /** Which sources the client may use. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
