// Stand-in for the AMap 3D map SDK's com.amap.api.maps.offlinemap.OfflineMapManager.
package com.amap.api.maps.offlinemap;

import com.amap.api.maps.AMapException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the offline city maps asked for: downloading ones until paused, and removes a city on request.
 * There are no map tiles here to fetch, so a download stays queued.
 */
public class OfflineMapManager {
    private final Set<String> downloading = new LinkedHashSet<>();
    private final Set<String> paused = new LinkedHashSet<>();

    public void downloadByCityName(String cityName) throws AMapException {
        if (cityName == null || cityName.isEmpty()) {
            throw new AMapException("no city name");
        }
        paused.remove(cityName);
        downloading.add(cityName);
    }

    public void pause() {
        paused.addAll(downloading);
        downloading.clear();
    }

    public void remove(String cityName) {
        downloading.remove(cityName);
        paused.remove(cityName);
    }
}
