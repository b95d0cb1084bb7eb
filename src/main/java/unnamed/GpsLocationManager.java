/*
 * Keeps the most recent GPS fix for the app through one shared instance. init must run first,
 * because it stores the context and creates the LocationManager that requestUpdates uses.
 * requestUpdates registers this object for GPS updates, onLocationChanged stores each fix, and
 * getLocation returns the stored fix until stopUpdates unregisters.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GpsLocationManager implements LocationListener {
    public static final GpsLocationManager INSTANCE = new GpsLocationManager();

    public static synchronized GpsLocationManager getInstance() {
        return INSTANCE;
    }

    public static String TAG = "GpsManager";

    public Context context;
    public LocationManager locationManager;
    public Criteria criteria;

    public Location lastLocation;


    public void init(Context context) {
        // Only the first non-null context is kept, and later calls do nothing, so the criteria and
        // LocationManager are set up once.
        if (this.context == null) {
            this.context = context;
            setupCriteria();
        }
    }

    public final void setupCriteria() {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setSpeedRequired(false);
    }


    public void requestUpdates() {
        // A minimum time of 0 and a distance of 0 ask for every fix the provider gives. Calling
        // this before init fails because locationManager is still null.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                0, 0, this);
    }

    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // The field holds null until the first fix arrives, so getLocation callers must handle
        // null.
        lastLocation = location;
    }

    public Location getLocation() {
        return lastLocation;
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
}
