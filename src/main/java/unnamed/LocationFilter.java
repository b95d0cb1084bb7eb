/*
 * Filters two streams of location results against sudden jumps. filterLocation compares each
 * AMapLocation with the last one it stored. It returns that previous fix when the new one lies
 * farther away than the speeds, accuracies and elapsed time allow. filterServerLocation keeps the
 * last accepted AMapLocationServer and applies accuracy and distance rules to each new result. It
 * then either accepts the new result or returns the kept one after fixLocationType has rewritten
 * its location type. All state lives in the fields, and reset clears most of it.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class LocationFilter {
    /**
     * 上次服务器定位结果
     */
    public AMapLocationServer lastServerLocation = null;
    /**
     * 上次服务器定位时间
     */
    public long lastServerTime = 0;
    /**
     * 开始出现低精度结果的时间
     */
    public long lastFailTime = 0;
    /**
     * 是否启用缓存
     */
    public boolean cacheEnabled = true;
    /**
     * 记录上次定位的类型
     */
    public int lastLocationType = 0;
    /**
     * 上次过滤服务器定位结果的时间
     */
    public long lastLocationTime = 0;

    /**
     * 保存上次的定位结果。
     */
    public AMapLocation lastLocation = null;
    /**
     * Time of the previous filterLocation call that passed the validity check; it is 0 until then.
     */
    public long lastLocationStamp = 0;

    /**
     * 重置上次定位结果
     */
    public final void reset() {
        // lastLocationTime, lastLocationType and cacheEnabled keep their values.
        lastServerLocation = null;
        lastServerTime = 0;
        lastFailTime = 0;
        lastLocation = null;
        lastLocationStamp = 0;
    }

    /**
     * 设置是否启用缓存
     */
    public final void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * 对定位结果进行平滑处理，过滤偏移过大的点。
     */
    public final AMapLocation filterLocation(AMapLocation newLocation) {
        // 必须存在的条件
        if (!ConfigLoader.isValid(newLocation)) {
            // Invalid input is returned as is, without touching the stored state.
            return newLocation;
        }
        // 距上次调用超过5秒时不过滤
        long tm = ConfigLoader.currentTime() - lastLocationStamp;
        // The stamp is updated before the gap test. Because it starts at 0, the first valid call
        // always passes the gap test and returns without storing its result, so lastLocation is
        // first set on a call made within 5 seconds of the previous one.
        lastLocationStamp = ConfigLoader.currentTime();

        if (tm > 5000) {
            return newLocation;
        }

        // 第一次定位
        if (null == lastLocation) {
            lastLocation = newLocation;
            return newLocation;
        } else {
            // 上次不是gps定位时不过滤
            if ((1 != (lastLocation.getLocationType())
                    && !"gps".equalsIgnoreCase(lastLocation.getProvider()))) {
                lastLocation = newLocation;
                return newLocation;
            }
            // 高度与经度与上次相同的也认为有效
            if ((lastLocation.getAltitude() == newLocation.getAltitude()
                    && lastLocation.getLongitude() == newLocation.getLongitude())) {
                lastLocation = newLocation;
                return newLocation;
            }
            // 时间差超过30秒不过滤
            long timeDiff = Math.abs((long) (newLocation.getTime() - lastLocation
                    .getTime()));
            if (30000 < timeDiff) {
                lastLocation = newLocation;
                return newLocation;
            }
            // 最大偏差
            // （两次速度之和 * 时间差）/2
            final float maxOffset = (float) ((lastLocation.getSpeed() + newLocation
                    .getSpeed()) * timeDiff)
                    / 2000.0F;

            // 速度过滤
            float maxDistance = maxOffset + (lastLocation.getAccuracy() + newLocation.getAccuracy()) * 2.0F
                    + 3000.0F;
            // Example: speeds of 10 and 20 m/s over 4000 ms give a maxOffset of 60. Accuracies of
            // 20 and 30 add 100 and the constant adds 3000, so maxDistance is 3160 metres.
            float dis = ConfigLoader.distance(newLocation, lastLocation);
            // A rejected fix is not stored, so later fixes are still compared with the last
            // accepted one.
            if (dis > maxDistance) {
                return lastLocation;
            }
        }
        lastLocation = newLocation;
        return newLocation;
    }

    /**
     * 对服务器定位结果进行平滑处理。
     */
    public final AMapLocationServer filterServerLocation(final AMapLocationServer newLocation) {
        // 距上次调用超过30秒时，忽略上次结果
        if (ConfigLoader.currentTime() - lastLocationTime > 30000) {
            // A gap of more than 30 seconds accepts the result without updating lastServerTime.
            // This includes the first call, because lastLocationTime starts at 0.
            lastServerLocation = newLocation;
            lastLocationTime = ConfigLoader.currentTime();
            return lastServerLocation;
        }

        lastLocationTime = ConfigLoader.currentTime();
        // 必须存在的条件
        if (!(ConfigLoader.isValid(lastServerLocation))) {
            lastServerTime = ConfigLoader.currentTime();
            lastServerLocation = newLocation;
            return lastServerLocation;
        }
        if (!(ConfigLoader.isValid(newLocation))) {
            lastServerTime = ConfigLoader.currentTime();
            lastServerLocation = newLocation;
            return lastServerLocation;
        }
        // 同一次定位的结果，直接返回
        if (newLocation.getTime() == lastServerLocation.getTime()) {
            // A repeat of the same fix is returned without being stored only when its accuracy is
            // under 300; otherwise the checks go on.
            if (newLocation.getAccuracy() < 300) {
                return newLocation;
            }
        }

        // gps结果、类型不同或楼宇不同时不过滤
        if (newLocation.getProvider().equals("gps")) {
            lastServerTime = ConfigLoader.currentTime();
            lastServerLocation = newLocation;
            return lastServerLocation;
        }

        if (newLocation.c() != lastServerLocation.c()) {
            lastServerTime = ConfigLoader.currentTime();
            lastServerLocation = newLocation;
            return lastServerLocation;
        }

        // A new result with an empty building id never passes this test.
        if (!newLocation.getBuildingId().equals(lastServerLocation.getBuildingId()) && !TextUtils.isEmpty(newLocation.getBuildingId())) {
            lastServerTime = ConfigLoader.currentTime();
            lastServerLocation = newLocation;
            return lastServerLocation;
        }

        // Recorded for fixLocationType, which applies it to kept results when the cache rule does
        // not hold.
        lastLocationType = newLocation.getLocationType();
        // 距离偏差
        float dis = ConfigLoader.distance(newLocation, lastServerLocation);
        float lastAccuracy = lastServerLocation.getAccuracy();
        float newAccuracy = newLocation.getAccuracy();
        // 精度偏差
        float accuracyChange = newAccuracy - lastAccuracy;

        long mills = ConfigLoader.currentTime();
        // Time since a result was last accepted, used by the final rule.
        long interval = mills - lastServerTime;

        // Poor new results keep the previous fix
        // for up to 30 seconds from the first poor one, then the new result is taken.
        if ((lastAccuracy < 101 && newAccuracy > 299) || (lastAccuracy > 299 && newAccuracy > 299)) {
            // This block applies only when the previous accuracy is under 101 or over 299.
            // Example: a previous accuracy of 150 with a new one of 400 skips it and is judged by
            // the later rules.
            if (lastFailTime == 0) {
                lastFailTime = mills;
                this.fixLocationType(lastServerLocation);
                return lastServerLocation;
            } else if ((mills - lastFailTime) > 30000) {
                lastServerTime = mills;
                lastServerLocation = newLocation;
                lastFailTime = 0;
                return lastServerLocation;
            } else {
                this.fixLocationType(lastServerLocation);
                return lastServerLocation;
            }
        }

        // A jump from poor accuracy (over 299) to good accuracy (under 100) is taken at once.
        if (newAccuracy < 100 && lastAccuracy > 299) {
            lastServerTime = mills;
            lastServerLocation = newLocation;
            lastFailTime = 0;
            return lastServerLocation;
        }

        if (newAccuracy <= 299) {
            // Any result with an accuracy of 299 or better ends a run of poor results.
            lastFailTime = 0;
        }

        // For a small move the result is accepted only if accuracy improves by more than 300 and
        // at least halves. Example: lastAccuracy 800, newAccuracy 400 gives accuracyChange -400 and
        // a ratio of 2, so it is accepted.
        if (dis < 10 && dis > 0.1 && newAccuracy > 5) {
            if (accuracyChange < -300 && lastAccuracy / newAccuracy >= 2) {
                lastServerTime = mills;
                lastServerLocation = newLocation;
            } else {
                fixLocationType(lastServerLocation);
            }
        } else {
            // Example: a previous accuracy of 150 and a new one of 500 give an accuracyChange of
            // 350, so the kept result stays unless 30 seconds have passed since the last accepted
            // one.
            if (accuracyChange < 300 || interval >= 30000) {
                lastServerTime = ConfigLoader.currentTime();
                lastServerLocation = newLocation;
            } else {
                this.fixLocationType(lastServerLocation);
            }
        }

        return lastServerLocation;
    }

    public final AMapLocationServer fixLocationType(AMapLocationServer locationServer) {
        // Changes the passed object in place and returns it; an invalid one is returned unchanged.
        if (ConfigLoader.isValid(locationServer)) {
            // 启用缓存且时间符合时，类型5、6改为4
            if (cacheEnabled && TimeUtils.isCacheable(locationServer.getTime())) {
                if (locationServer.getLocationType() == 5 || locationServer.getLocationType() == 6) {
                    locationServer.setLocationType(4);
                }
            }
            // 否则沿用记录的定位类型
            else {
                locationServer.setLocationType(lastLocationType);
            }
        }
        return locationServer;
    }

}
