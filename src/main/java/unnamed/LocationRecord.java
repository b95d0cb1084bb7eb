/*
 * Mutable holder for an AMapLocationServer result with a first and a last time, exposed by getters
 * and setters that do no checks; both times start at 0 and the location at null.
 */
package unnamed;

import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class LocationRecord {
    public long firstTime = 0;
    public long lastTime = 0;
    public AMapLocationServer location = null;

    public final long getFirstTime() {
        return firstTime;
    }

    public final void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public final void setLocation(AMapLocationServer location) {
        this.location = location;
    }

    public final long getLastTime() {
        return lastTime;
    }

    public final void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public final AMapLocationServer getLocation() {
        return location;
    }
}
