// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CoordinateConverter.
// isAMapDataAvailable answers from a coarse outline of mainland China (with Hainan, Hong Kong and Macau)
// drawn for this stand-in: a point inside it is a place the AMap map has data for.
package com.amap.api.maps;

/**
 * Coordinate helpers of the AMap map.
 */
public class CoordinateConverter {

    /** Coarse outline of mainland China as {longitude, latitude} corners, clockwise from the north tip. */
    private static final double[][] CHINA = {
            {122.3, 53.6}, {125.6, 53.1}, {127.6, 50.2}, {130.7, 48.9}, {134.8, 48.4}, {133.1, 45.1},
            {131.8, 45.3}, {131.0, 43.0}, {130.6, 42.4}, {129.0, 42.0}, {126.0, 40.9}, {124.3, 39.8},
            {121.2, 38.6}, {122.8, 37.4}, {120.4, 35.8}, {122.1, 31.6}, {122.6, 30.0}, {120.3, 26.5},
            {119.6, 24.9}, {116.9, 23.2}, {114.4, 22.1}, {112.0, 21.6}, {110.9, 20.1}, {111.2, 19.3},
            {109.6, 18.0}, {108.5, 18.4}, {108.6, 19.6}, {109.8, 20.7}, {108.0, 21.5}, {106.7, 22.0},
            {105.3, 23.3}, {103.1, 22.5}, {101.8, 21.2}, {101.1, 21.5}, {99.2, 22.1}, {98.7, 24.0},
            {97.6, 23.9}, {97.5, 25.2}, {98.7, 27.6}, {97.3, 28.2}, {96.0, 29.4}, {93.0, 27.9},
            {91.6, 27.8}, {88.9, 27.3}, {86.0, 27.9}, {84.0, 28.6}, {81.1, 30.0}, {78.7, 31.2},
            {78.4, 32.6}, {79.5, 34.0}, {77.8, 35.5}, {75.0, 37.0}, {74.0, 38.6}, {73.5, 39.5},
            {75.5, 40.6}, {76.9, 41.0}, {80.2, 42.1}, {80.2, 44.9}, {82.6, 45.3}, {82.3, 47.0},
            {85.5, 47.1}, {87.3, 49.2}, {90.1, 47.8}, {91.0, 45.5}, {95.4, 44.3}, {96.4, 42.7},
            {100.8, 42.6}, {105.0, 41.6}, {110.4, 42.8}, {111.9, 43.7}, {111.5, 44.9}, {116.0, 45.7},
            {117.7, 46.5}, {119.9, 46.7}, {115.5, 47.9}, {117.8, 49.5}, {119.3, 50.2}, {120.5, 52.5}
    };

    /** True when the point (degrees) lies inside the area the AMap map has data for. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        boolean inside = false;
        for (int i = 0, j = CHINA.length - 1; i < CHINA.length; j = i++) {
            double xi = CHINA[i][0], yi = CHINA[i][1];
            double xj = CHINA[j][0], yj = CHINA[j][1];
            if ((yi > latitude) != (yj > latitude)
                    && longitude < (xj - xi) * (latitude - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
