// Stand-in for the AMap SDK internal type com.autonavi.aps.amapapi.model.AMapLocationServer; only what the project's copies use.
package com.autonavi.aps.amapapi.model;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Stand-in for the AMap location SDK internal fix that a location server returns: an
 * {@link AMapLocation} that also carries the indoor building id and the kind of its source
 * ({@link #c()}).
 */
public class AMapLocationServer extends AMapLocation {
    public String buildingId = "";
    public int sourceKind;

    public AMapLocationServer(Location location) {
        super(location);
    }

    public String getBuildingId() {
        return buildingId;
    }

    public int c() {
        return sourceKind;
    }
}
