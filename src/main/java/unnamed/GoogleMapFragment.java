/*
 * Shows a Google map with the plane marker, the phone's location, tap-placed route points, an
 * interest point and no-fly rectangles, and keeps them in step with app events. Setup runs in this
 * order: initViews, then onMapReady, setupMap, API client connect, then onConnected, which starts
 * fused location updates. Those updates feed the map's my-location layer, the distance readout and
 * a one-time city lookup. GpsStatusEvent and FlightDataEvent move and turn the plane marker;
 * PolygonEvent rows are saved per city and drawn, and CaptureEvent command 202 is answered with
 * those zones as JSON. Route markers, the lines between them and VideoActivity plan points are
 * built together in addMarker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.CoordinateConverter;
import com.example.aitclient.AitClientInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapFragment extends BaseFragment implements LocationSource, LocationListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MapFragmentCallback {
    public App app;
    public MapView mapView;
    public GoogleMap googleMap;
    public BitmapDescriptor directionIcon;
    public HttpClient httpHelper;
    public OnLocationChangedListener locationListener;
    public LatLng currentLatLng;

    /**
     * Plane marker, created in setupMap only when currentLatLng is already set at that point.
     */
    public Marker centerMarker;
    /**
     * True until the first phone fix has run the map-data check in onLocationChanged.
     */
    public boolean firstLocation;
    /**
     * Last heading from FlightDataEvent, reused by each GpsStatusEvent so that a position update
     * keeps the marker's rotation.
     */
    public int heading;
    /**
     * Phone's latest fused fix; stays null until the first one arrives, and updateTaskState
     * reports GPS as unavailable while it is null.
     */
    public Location currentLocation = null;
    public Polygon polygon;
    /**
     * Locality from the geocoder, used as the key under which no-fly rows are saved and looked up.
     */
    public String cityName;
    /**
     * Two-point buffer reused by each drawLine call.
     */
    public List<LatLng> linePoints;
    /**
     * Route overlays that clearRoute removes from the map.
     */
    public List<Polyline> polylines;
    public List<Marker> markers;
    public Marker interestMarker;

    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;

    /**
     * Receives this fragment in onMapReady and releases it in onDestroy.
     */
    public CalibrationManager mapManager;

    public GoogleMapFragment() {
        httpHelper = new HttpClient();
    }

    /**
     * Called by the map once setupMap passes this fragment to setLocationSource; onLocationChanged
     * forwards fixes to this listener so the map's my-location dot moves.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    /**
     * The MapView is sent onCreate before getMapAsync, and onMapReady runs once the map is ready.
     */
    public final void initMapView(Bundle savedInstanceState) {
        mapView = rootView.findViewById(R.id.google_mapview);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    /**
     * Each tap adds a numbered route point at the tapped coordinates to both the map and the plan.
     * The direction arrow is shown when the activity's interest flag is set.
     */
    public GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            addMarker(new GeoPoint(latLng.latitude, latLng.longitude), true, ((VideoActivity) getActivity()).isFlagInterest());
        }
    };

    /**
     * Renders a view into a standalone bitmap. Any Throwable along the way yields null.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            // Applied to every TextView in the tree before measuring.
            disableHorizontalScroll(view);
            // Drops any old cache so getDrawingCache below rebuilds it from the new layout.
            view.destroyDrawingCache();
            // UNSPECIFIED with size 0 lets the view measure to its own content size.
            int nWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int nHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(nWidth, nHeight);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap decorBmp = view.getDrawingCache();
            if (null != decorBmp) {
                // The cache bitmap is copied into an immutable ARGB_8888 bitmap, so the result
                // does not depend on the view's cache.
                bitmap = decorBmp.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable e) {

        }
        return bitmap;
    }

    /**
     * Centres on the stored plane position and keeps the current zoom. Tilt and bearing are reset
     * to 0.
     */
    @Override
    public void moveToSavedPosition() {
        if (currentLatLng != null) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(currentLatLng, googleMap.getCameraPosition().zoom, 0.0f, 0.0f)));
        }
    }

    @Override
    public void moveToMaxZoom() {
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())
                        , googleMap.getMaxZoomLevel(), 0.0f, 0.0f)));
    }

    @Override
    public void addInterestMarker() {
        // Placed at the phone's current fix above route markers (z 8 versus 4). It is the only
        // marker this class creates as draggable, so it is the one that triggers onMarkerDrag.
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                .zIndex(8.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.interest_point))
                .draggable(true);
        interestMarker = googleMap.addMarker(options);
        // Centre anchor so that the icon's middle sits on the point.
        interestMarker.setAnchor(0.5f, 0.5f);
    }

    @Override
    public void moveToCurrentLocation() {
        if (currentLocation != null) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(
                            currentLocation.getLatitude(),
                            currentLocation.getLongitude()),
                            googleMap.getCameraPosition().zoom,
                            0.0f, 0.0f)));
        }
    }

    /**
     * Removes every route line and marker from the map and empties both lists; linePoints and the
     * interest marker are left as they are.
     */
    @Override
    public void clearRoute() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
    }

    @Override
    public void setMapClickEnabled(boolean canAdd) {
        if (canAdd) {
            googleMap.setOnMapClickListener(null);
        } else {
            googleMap.setOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void updateTaskState() {
        if (currentLocation == null) {
            ((VideoActivity) getActivity()).setGpsUnavailable(true);
        } else {
            ((VideoActivity) getActivity()).setGpsUnavailable(false);
        }
    }

    /**
     * Writes the interest marker's latitude under "x" and its longitude under "y". The interest
     * marker must already exist.
     */
    @Override
    public void putInterestPoint(JSONObject pointJson) {
        try {
            pointJson.put("x", interestMarker.getPosition().latitude);
            pointJson.put("y", interestMarker.getPosition().longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableInterestMarkerDrag() {
        if (interestMarker != null) {
            interestMarker.setDraggable(false);
        }
    }

    @Override
    public void registerSelf() {
        mapManager.register(this);
    }

    /**
     * The null check means the client is built at most once per fragment, even if onMapReady runs
     * again.
     */
    public synchronized void buildApiClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    public void connectApiClient() {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * Asks for a fix every 5000 ms, accepts one as often as every 2000 ms, at high accuracy.
     * requestLocationUpdates depends on this request.
     */
    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The last known location may be null when the device has no fix yet; in that case the
        // camera stays where it is.
        Location lc = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lc != null) {
            // Zoom 16 with no tilt or bearing.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(lc.getLatitude(), lc.getLongitude()), 16.0f, 0.0f, 0.0f)));
        }
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The maps library is initialised before any MapView or BitmapDescriptorFactory use.
        MapsInitializer.initialize(getActivity().getApplicationContext());
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    /**
     * The EventBus registration made in onStart lasts until here, so events still arrive while the
     * fragment is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapManager.unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if(markers!=null){
            markers = null;
        }
        if(linePoints!=null){
            linePoints = null;
        }
        if(polylines!=null){
            polylines = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, drawPolygon does nothing until onMapReady sets googleMap again.
        googleMap = null;
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GpsStatusEvent event) {
        // Coordinates arrive as integers scaled by 10^7; for example, 312345678 becomes
        // 31.2345678.
        LatLng position = new LatLng(
                event.getLatitude() / 10000000.0,
                event.getLongitude() / 10000000.0
        );

        // 保存飞机当前的位置
        app.savePlanePosition(position.latitude, position.longitude);
        // Becomes the plane position used by moveToSavedPosition and by the marker update on the
        // next line.
        currentLatLng = position;
        updateMarkerRotation(heading);

        // The distance readout is only updated after the phone has a fix.
        if (currentLocation != null) {
            double distance = GeoUtils.distanceMeters(currentLatLng,
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // A distance above 100000 is shown as 0.
            if (distance > 100000) {
                distance = 0;
            }

            // new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds it to one
            // decimal; for example, 1234.56 becomes 1234.6.
            BigDecimal decimal = new BigDecimal(distance);
            double tagDistance = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((VideoActivity) getActivity()).setDistanceText(tagDistance);
        }
    }

    /**
     * Fused location callback. The first fix chooses whether coordinates are calibrated, and later
     * fixes keep the my-location layer and currentLocation up to date.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while the activity is finishing are dropped.
        if (getActivity().isFinishing()) {
            return;
        }
        // While locationListener is null, for example after onPause, no fix is forwarded or
        // stored, and currentLocation keeps its old value.
        if (locationListener != null && location != null) {
            //第一次进入检测当前是否有高德地图数据
            if (firstLocation) {
                cityName = null;
                firstLocation = false;
                //检测是否有高德地图数据
                boolean hasMapData = CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude());
                // The result is saved in App as the calibrate-coordinates flag. When it is true,
                // the activity is also asked to show the map fragment.
                if (hasMapData) {
                    app.setCalibrateCoordinates(true);
                    ((VideoActivity) getActivity()).showMapFragment();
                } else {
                    app.setCalibrateCoordinates(false);
                }
            }
            // Passing the fix to the map's listener moves the my-location dot.
            locationListener.onLocationChanged(location);
            currentLocation = location;
            //获取城市名
            if (TextUtils.isEmpty(cityName)) {
                // Geocoding is retried on each fix until a locality is found. After that, cityName
                // stays set and this block is skipped.
                cityName = getCityName(location);
                if (!TextUtils.isEmpty(cityName)) {
                    // This request runs only on the fix where cityName first becomes non-empty,
                    // with the city appended as a query parameter.
                    NetworkUtils.request(getActivity(), httpHelper,
                            RetrofitClient.getBaseUrl() + "aircraft_lnglat.php?city=" + cityName);
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Runs once the map is ready. setupMap has to come before connecting, because onConnected
     * calls requestLocationUpdates, which uses the locationRequest that setupMap creates.
     */
    @Override
    public void onMapReady(GoogleMap google) {
        googleMap = google;
        // Must be set before setupMap, which uses it as the plane marker icon.
        directionIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_direction);
        setupMap();
        registerSelf();
        buildApiClient();
        connectApiClient();
    }

    /**
     * Each route marker is rotated to face the dragged marker's live position, so the direction
     * arrows follow the interest point.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        for (Marker m : markers) {
            double angle = CoordinateTransform.calculateAngle(
                    m.getPosition().latitude, m.getPosition().longitude,
                    marker.getPosition().latitude, marker.getPosition().longitude);
            m.setRotation((float) angle);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Location updates stop while paused; onResume asks for them again only if the client is
        // still connected.
        removeLocationUpdates();
        // Clearing locationListener also makes onLocationChanged ignore fixes until activate is
        // called again.
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Before onMapReady, apiClient is still null; in that case onConnected starts the updates
        // instead.
        if (apiClient != null && apiClient.isConnected()) {
            requestLocationUpdates();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against registering twice when the fragment is started again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Must run before anything touches the lists or app, which is why initViews calls it first.
     */
    public final void initFields() {
        this.app = App.getInstance();
        this.mapManager = CalibrationManager.getInstance();

        heading = 0;
        firstLocation = true;

        // Empty lists, so that clearRoute and addMarker work before any route exists.
        markers = new ArrayList<Marker>();
        linePoints = new ArrayList<LatLng>();
        polylines = new ArrayList<Polyline>();
    }


    /**
     * Disables zoom buttons, compass, tilt and rotate gestures, and the my-location button, while
     * keeping the my-location layer on. Taps are ignored until setMapClickEnabled installs
     * mapClickListener.
     */
    public final void setupMap() {
        // Makes this fragment the map's location source, which leads the map to call activate.
        googleMap.setLocationSource(this);
        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        googleMap.setMyLocationEnabled(true);
        settings.setMyLocationButtonEnabled(false);
        googleMap.setOnMapClickListener(null);
        googleMap.setOnMarkerDragListener(this);
        // initViews sets currentLatLng from the saved plane position before the map loads, so the
        // plane marker appears at once.
        if (currentLatLng != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(currentLatLng)
                    .zIndex(7.0f)
                    .icon(directionIcon)
                    .draggable(false);
            centerMarker = googleMap.addMarker(options);
            centerMarker.setAnchor(0.5f, 0.5f);
        }
        createLocationRequest();
    }

    /**
     * apiClient must already be built; it is only called from onConnected and from onResume after
     * a non-null check.
     */
    public void requestLocationUpdates() {
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Safe to call before the client exists or while it is disconnected; it does nothing in those
     * cases.
     */
    public void removeLocationUpdates() {
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initFields();
        // Restores the plane position saved by an earlier GpsStatusEvent, so the marker starts
        // there.
        currentLatLng = new LatLng(app.getPlanePosition().getLatitude(), app.getPlanePosition().getLongitude());
        initMapView(savedInstanceState);
    }

    @Override
    public void initData() {
    }


    /**
     * Builds a rectangle from two opposite corners. For NE (40,117) and SW (39,116), the ring is
     * (40,117), (40,116), (39,116), (39,117). The last polygon drawn is kept in polygon.
     */
    public final void drawPolygon(LatLng northeast, LatLng southwest) {
        if (googleMap != null) {
            List<LatLng> latlnglist = new ArrayList<LatLng>();
            latlnglist.add(northeast);
            latlnglist.add(new LatLng(northeast.latitude, southwest.longitude));
            latlnglist.add(southwest);
            latlnglist.add(new LatLng(southwest.latitude, northeast.longitude));

            polygon = googleMap.addPolygon(new PolygonOptions()
                    .addAll(latlnglist)
                    .fillColor(ColorConfig.POLYGON_FILL_COLOR)
                    .strokeColor(ColorConfig.POLYGON_STROKE_COLOR)
                    .strokeWidth(10)); // in screen pixels, not map unit
        }
    }

    public final String getCityName(Location location) {
        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addressList;
        try {
            // Asks for at most one address. An IOException or an empty result returns null, and
            // onLocationChanged then tries again on the next fix.
            addressList = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                return addressList.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void updateMarkerRotation(int rotation) {
        // Drone events can arrive before onMapReady has made the plane marker.
        if (centerMarker == null) {
            return;
        }
        // Both heading and currentLatLng are applied, so GPS and flight-data events each refresh
        // the marker's full pose.
        centerMarker.setRotation(rotation);
        centerMarker.setPosition(currentLatLng);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlightDataEvent event) {
        // Kept so that the next GpsStatusEvent reapplies the same rotation.
        heading = event.getHeading();
        updateMarkerRotation(heading);
    }

    /**
     * Stores the rows under the current city, then draws one rectangle per row. Each row holds a
     * northeast and a southwest corner, each written as "longitude,latitude".
     */
    public final void saveAndDrawNoFlyZones(List<String[]> data) {
        // A null list becomes empty, so the city is still saved with no zones.
        if (data == null) {
            data = new ArrayList<String[]>();
        }
        Map<String, List<String[]>> noFlyPoints = new HashMap<String, List<String[]>>();
        noFlyPoints.put(cityName, data);
        app.saveNoFlyPoints(noFlyPoints);
        for (int i = 0; i < data.size(); i++) {
            String northeast = data.get(i)[0];
            String southwest = data.get(i)[1];
            // The text after the last comma is the latitude and the text before it is the
            // longitude; for example, "116.39,39.91" gives lat "39.91" and lnt "116.39".
            String lat = northeast.substring(northeast.lastIndexOf(",") + 1);
            String lnt = northeast.substring(0, northeast.lastIndexOf(","));

            String lat2 = southwest.substring(southwest.lastIndexOf(",") + 1);
            String lnt2 = southwest.substring(0, southwest.lastIndexOf(","));

            // parseLatLng throws NumberFormatException on text that is not a number, which stops
            // the remaining rows.
            LatLng northeastLatLng = parseLatLng(lat, lnt);
            LatLng southwestLatLng = parseLatLng(lat2, lnt2);
            drawPolygon(northeastLatLng, southwestLatLng);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_googlemap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PolygonEvent event) {
        // The previously drawn zone is taken off before the new rows are drawn.
        if (polygon != null) {
            polygon.remove();
        }
        List<String[]> data = event.getRows();
        saveAndDrawNoFlyZones(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureEvent cevent) {
        int action = cevent.getCommand();
        // Command 202 is answered with a msg_id 203 message that lists the current city's zones.
        if (action == 202) {
            List<String[]> list = new ArrayList<>();
            // Without a city name, the reply still goes out, with an empty points array.
            if (!TextUtils.isEmpty(cityName)) {
                Map<String, List<String[]>> noFlyPoints = app.getNoFlyPoints(cityName);
                if (noFlyPoints != null) {
                    list = noFlyPoints.get(cityName);
                }
            }
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                // Zones are listed only while App reports the grid as visible.
                if (list.size() != 0 && app.isGridVisible()) {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject point = new JSONObject();
                        String northeast = list.get(i)[0];
                        String southwest = list.get(i)[1];
                        String lat = northeast.substring(northeast.lastIndexOf(",") + 1);
                        String lnt = northeast.substring(0, northeast.lastIndexOf(","));

                        String lat2 = southwest.substring(southwest.lastIndexOf(",") + 1);
                        String lnt2 = southwest.substring(0, southwest.lastIndexOf(","));

                        // Coordinates are sent as the original strings, split the same way as in
                        // saveAndDrawNoFlyZones.
                        point.put("lat0", lat);
                        point.put("lon0", lnt);
                        point.put("lat1", lat2);
                        point.put("lon1", lnt2);
                        array.put(point);
                    }
                }
                json.put("points", array);
                json.put("msg_id", 203);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even if building the JSON threw part-way, so a 202 command always gets a reply.
            AitClientInterface.infoSendEvent(json.toString());
        }
    }

    /**
     * Adds one numbered route point, draws the line from the previous point, and optionally adds a
     * plan point. At most 10 points are accepted.
     */
    @Override
    public void addMarker(GeoPoint latLng, boolean addToPlan, boolean needDirPanel) {
        LatLng point = new LatLng(latLng.getLatitude(), latLng.getLongitude());
        View markerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker_layout, null);
        TextView num = markerLayout.findViewById(R.id.baidu_map_marker_num);
        ImageView imageView = markerLayout.findViewById(R.id.interest_point_arrow);
        //兴趣点才会显示标记请求
        if (needDirPanel) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The label is the count after adding; with 3 markers already, the new one reads "4".
        num.setText("" + (markers.size() + 1));
        // The inflated layout is drawn into a bitmap icon, because the map needs an image rather
        // than a view.
        BitmapDescriptor descriptor = viewToDescriptor(getActivity(), markerLayout);

        MarkerOptions options = new MarkerOptions().position(point).icon(descriptor).zIndex(4.0f).draggable(false);
        // The limit is 10 markers. An 11th tap only shows the task_overload toast, and nothing is
        // drawn or planned.
        if (markers.size() + 1 <= 10) {
            Marker marker = googleMap.addMarker(options);
            markers.add(marker);
            // This branch needs interestMarker to exist, since the new marker is rotated to face
            // it.
            if (needDirPanel) {
                // The anchor sits at 0.7 of the height instead of the centre when the arrow is
                // shown.
                marker.setAnchor(0.5f, 0.7f);
                double angle = CoordinateTransform.calculateAngle(
                        point.latitude, point.longitude, interestMarker.getPosition().latitude, interestMarker.getPosition().longitude);
                marker.setRotation((float) angle);
            } else {
                marker.setAnchor(0.5f, 0.5f);
            }
            // From the second marker on, a segment joins the previous marker to the new one.
            if (markers.size() >= 2) {
                ((VideoActivity) getActivity()).showInterestPointSwitch();
                drawLine(new LatLng(markers.get(markers.size() - 2).getPosition().latitude, markers.get(markers.size() - 2).getPosition().longitude)
                        , new LatLng(markers.get(markers.size() - 1).getPosition().latitude, markers.get(markers.size() - 1).getPosition().longitude));
            }
            if (addToPlan) {
                PlanPoint planPoint = new PlanPoint();
                planPoint.setLatitude(point.latitude);
                planPoint.setLongitude(point.longitude);
                // The name is the task_point text followed by the marker's index, starting at 1.
                planPoint.setName(getResources().getString(R.string.task_point) + markers.size());
                planPoint.setHeight(30);
                planPoint.setSpeed(30);
                // The first point gets type 1 and every later one type 3. Height and speed are
                // fixed at 30.
                if (markers.size() == 1) {
                    planPoint.setType(1);
                } else {
                    planPoint.setType(3);
                }
                planPoint.setHeight(30);
                ((VideoActivity) getActivity()).addPlanPoint(planPoint);
            }
            ((VideoActivity) getActivity()).planTrainListAdapterSetup();

        } else {
            showToast(R.string.task_overload);
        }
    }

    /**
     * Each call adds a separate two-point polyline to polylines, so a route of n markers has n-1
     * lines.
     */
    public final void drawLine(LatLng start, LatLng end) {
        if (linePoints.size() > 0) {
            linePoints.clear();
        }
        linePoints.add(start);
        linePoints.add(end);
        PolylineOptions options = new PolylineOptions().width(5)
                .zIndex(4)
                .color(getResources().getColor(R.color.color_line))
                .addAll(linePoints);
        Polyline polyline = googleMap.addPolyline(options);
        polylines.add(polyline);
    }

    /**
     * Latitude comes first here, although the source strings list longitude first.
     */
    public final LatLng parseLatLng(String slat, String slnt) {
        double lat = Double.valueOf(slat);
        double lnt = Double.valueOf(slnt);
        return new LatLng(lat, lnt);
    }

    /**
     * Acts only when there are zero or one markers. With one marker there is no polyline yet, so
     * removing the markers and resetting the plan clears the whole route. With two or more
     * markers, nothing changes.
     */
    @Override
    public void clearMarkersIfSingle() {
        if (markers.size() <= 1) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            ((VideoActivity) getActivity()).resetPlan();
        }
    }

    @Override
    public void removeInterestMarker() {
        if (interestMarker != null) {
            interestMarker.remove();
        }
    }

    /**
     * Opens a dropdown under the given icon to choose between standard and satellite maps.
     */
    @Override
    public void showMapTypeMenu(ImageView type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_type_select_layout, null);
        LinearLayout normal = view.findViewById(R.id.map_type_standard_layout);
        LinearLayout satellite = view.findViewById(R.id.map_type_statellite_layout);
        LinearLayout night = view.findViewById(R.id.map_type_night_layout);
        // The night option is always hidden on this map.
        night.setVisibility(View.GONE);
        final int currentMaptype = googleMap.getMapType();
        // The current type is marked as selected. For any other type, neither option is marked.
        switch (currentMaptype) {
            case GoogleMap.MAP_TYPE_NORMAL:
                normal.setSelected(true);
                satellite.setSelected(false);
                break;
            case GoogleMap.MAP_TYPE_SATELLITE:
                normal.setSelected(false);
                satellite.setSelected(true);
                break;
        }
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        normal.setOnClickListener(v -> {
            // Picking the type already shown only closes the popup.
            if (currentMaptype != GoogleMap.MAP_TYPE_NORMAL) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            window.dismiss();
        });
        satellite.setOnClickListener(v -> {
            if (currentMaptype != GoogleMap.MAP_TYPE_SATELLITE) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
            window.dismiss();
        });
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // A background drawable lets the outside-touchable popup close when the user taps outside
        // it.
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAsDropDown(type);
    }

    /**
     * Recurses through the whole view tree. TextViews are reached as leaves because TextView is
     * not a ViewGroup.
     */
    public final void disableHorizontalScroll(View view) {
        if (view instanceof ViewGroup) {
            final int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                disableHorizontalScroll(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView)view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Wraps the view in a FrameLayout with the drawing cache enabled, so viewToBitmap can read the
     * cache and turn it into a marker icon.
     */
    public BitmapDescriptor viewToDescriptor(Context context, View view) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(view);
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = viewToBitmap(frameLayout);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return descriptor;
    }
}
