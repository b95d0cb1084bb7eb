package unnamed;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils {

    /**
     * Gets the central angle (in radians) between two geographic locations.
     *
     * @param from start location
     * @param to   end location
     * @return central angle (in radians)
     */
    public static double centralAngle(final LatLng from, final LatLng to) {
        return centralAngle(Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    /**
     * 6371009.0 is the mean Earth radius in meters. An angle of 0.001 rad gives about 6371 m.
     */
    public static double distanceMeters(final LatLng start, final LatLng end) {
        return centralAngle(start, end) * 6371009.0;
    }

    public static double centralAngle(
            final double startLatitudeRadians,
            final double startLongitudeRadians,
            final double endLatitudeRadians,
            final double endLongitudeRadians
    ) {
        // This is the haversine form. It stays accurate for very small angles, where an
        // arccos-based formula loses precision.
        return MathUtil.arcHav(
                MathUtil.havDistance(startLatitudeRadians, endLatitudeRadians,
                        startLongitudeRadians - endLongitudeRadians)
        );
    }
}
