package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Map panel of the flight screen on the AMap map, shown while calibrated coordinates are on: the
 * AMap counterpart of {@link GoogleMapFragment}. The AMap map and its location work in GCJ-02, so the
 * drone's GPS position is shifted before it is shown and the interest point is shifted back before
 * it is sent. Where the first phone fix has no AMap data, it hands over to the Google map.
 */
public class MapFragment extends BaseFragment implements LocationSource, AMapLocationListener,
        AMap.OnMarkerDragListener, MapFragmentCallback {
    public App app;
    public MapView mapView;
    public AMap aMap;
    public AMapLocationClient locationClient;
    public HttpClient httpHelper = new HttpClient();
    public OnLocationChangedListener locationListener;
    /**
     * Drone position in GCJ-02, as this map shows it.
     */
    public LatLng currentLatLng;
    public Marker centerMarker;
    /**
     * True until the first successful phone fix decides between AMap and the Google map.
     */
    public boolean firstLocation;
    public int heading;
    /**
     * Last phone fix; while null, the camera moves, the distance and the interest marker do
     * nothing.
     */
    public Location currentLocation;
    /**
     * City of the phone fix; while empty, no no-fly list is requested, drawn or sent.
     */
    public String cityName;
    public List<Polygon> polygons;
    public List<Polyline> polylines;
    public List<Marker> markers;
    public Marker interestMarker;
    public CalibrationManager mapManager;

    /**
     * Attached only by setMapClickEnabled(false); each tap then adds a route point.
     */
    public AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            addMarker(new GeoPoint(latLng.latitude, latLng.longitude), true, ((VideoActivity) getActivity()).isFlagInterest());
        }
    };

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        app = App.getInstance();
        mapManager = CalibrationManager.getInstance();
        heading = 0;
        // Reset on every view creation, so a recreated panel decides AMap or Google again on its
        // first fix.
        firstLocation = true;
        markers = new ArrayList<>();
        polylines = new ArrayList<>();
        polygons = new ArrayList<>();
        // The saved plane position is already in this map's coordinates.
        currentLatLng = new LatLng(app.getPlanePosition().getLatitude(), app.getPlanePosition().getLongitude());
        mapView = rootView.findViewById(R.id.amap_mapview);
        // AMap's MapView needs onCreate before getMap; the later lifecycle calls are forwarded
        // below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setupMap();
        // Hands this panel to CalibrationManager; onDestroy takes it back out.
        registerSelf();
    }

    @Override
    public void initData() {
    }

    public final void setupMap() {
        // This fragment supplies the phone position through activate and deactivate.
        aMap.setLocationSource(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        // Turns on the location layer, which makes AMap call activate.
        aMap.setMyLocationEnabled(true);
        // Taps add nothing until setMapClickEnabled(false) attaches the listener.
        aMap.setOnMapClickListener(null);
        aMap.setOnMarkerDragListener(this);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .position(currentLatLng)
                .zIndex(7.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_direction))
                .draggable(false));
        // Centred, so rotation turns the arrow about the drone's position.
        centerMarker.setAnchor(0.5f, 0.5f);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is built once and only restarted on later activations.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A phone fix every 2 seconds.
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes are dropped after the activity finishes, after AMap deactivated the source, and
        // when the fix failed.
        if (getActivity() == null || getActivity().isFinishing() || locationListener == null
                || location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        if (firstLocation) {
            firstLocation = false;
            cityName = null;
            // Without AMap data here the Google map takes over.
            if (!CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude())) {
                app.setCalibrateCoordinates(false);
                ((VideoActivity) getActivity()).showGoogleMapFragment();
                return;
            }
            app.setCalibrateCoordinates(true);
            // Zoom 16 on the phone, with no tilt or bearing.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), 16.0f, 0.0f, 0.0f)));
        }
        // Reached only after the AMap check, so a map that is handing over never shows the fix.
        locationListener.onLocationChanged(location);
        currentLocation = location;
        if (TextUtils.isEmpty(cityName)) {
            // Retried on every fix until a city is found; after that the no-fly list is requested
            // only once.
            cityName = getCityName(location);
            if (!TextUtils.isEmpty(cityName)) {
                NetworkUtils.request(getActivity(), httpHelper,
                        RetrofitClient.getBaseUrl() + "aircraft_lnglat.php?city=" + cityName);
            }
        }
    }

    public final String getCityName(Location location) {
        try {
            // Geocoder throws IOException when its service is unavailable; that yields null and
            // another try on the next fix.
            List<Address> addressList = new Geocoder(getActivity(), Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                // getLocality may itself be null, which also counts as no city.
                return addressList.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GpsStatusEvent event) {
        // The drone reports WGS-84 in 1e-7 degrees; this map shows GCJ-02.
        GeoPoint shifted = CoordinateTransform.wgs84ToGcj02(event.getLatitude() / 10000000.0,
                event.getLongitude() / 10000000.0);
        // The division turns 312345678 into 31.2345678 degrees before the shift.
        currentLatLng = new LatLng(shifted.getLatitude(), shifted.getLongitude());
        // Saved already shifted, so initViews reuses it without converting.
        app.savePlanePosition(currentLatLng.latitude, currentLatLng.longitude);
        // Redraws the arrow at the new position with the last known heading.
        updateMarkerRotation(heading);
        if (currentLocation != null) {
            // Straight-line metres between drone and phone, both in GCJ-02; shown rounded half-up
            // to one decimal, e.g. 1234.56 as 1234.6.
            double distance = AMapUtils.calculateLineDistance(currentLatLng,
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // Same rule as the Google map: a gap above 100 km is a bogus fix, shown as 0.
            if (distance > 100000) {
                distance = 0;
            }
            ((VideoActivity) getActivity()).setDistanceText(
                    new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlightDataEvent event) {
        // Kept so later GPS updates reapply it.
        heading = event.getHeading();
        updateMarkerRotation(heading);
    }

    public final void updateMarkerRotation(int rotation) {
        if (centerMarker != null) {
            // Both are set, so either event alone keeps the arrow current.
            centerMarker.setRotation(rotation);
            centerMarker.setPosition(currentLatLng);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PolygonEvent event) {
        // A list fetched before this map knew its city (e.g. by the map it replaced) is not its own.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        // Boxes from an earlier list are removed first.
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
        // A null list clears the map and stores an empty list for the city.
        List<String[]> data = event.getRows() != null ? event.getRows() : new ArrayList<String[]>();
        Map<String, List<String[]>> noFlyPoints = new HashMap<>();
        noFlyPoints.put(cityName, data);
        // Stored per city so a 202 request can send it back.
        app.saveNoFlyPoints(noFlyPoints);
        for (String[] row : data) {
            // Each corner is "lng,lat".
            LatLng northeast = parseLngLat(row[0]);
            LatLng southwest = parseLngLat(row[1]);
            // row[0] and row[1] are opposite corners; the box runs through (lat0,lng0),
            // (lat0,lng1), (lat1,lng1), (lat1,lng0).
            polygons.add(aMap.addPolygon(new PolygonOptions()
                    .addAll(Arrays.asList(northeast, new LatLng(northeast.latitude, southwest.longitude),
                            southwest, new LatLng(southwest.latitude, northeast.longitude)))
                    .fillColor(ColorConfig.POLYGON_FILL_COLOR)
                    .strokeColor(ColorConfig.POLYGON_STROKE_COLOR)
                    .strokeWidth(10)));
        }
    }

    public final LatLng parseLngLat(String lngLat) {
        // Splits at the last comma: "121.5,31.2" gives latitude 31.2 and longitude 121.5.
        int comma = lngLat.lastIndexOf(",");
        return new LatLng(Double.valueOf(lngLat.substring(comma + 1)), Double.valueOf(lngLat.substring(0, comma)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureEvent event) {
        // 202: the drone asks for the no-fly boxes of this city; they go out as message 203.
        if (event.getCommand() != 202) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            Map<String, List<String[]>> noFlyPoints = TextUtils.isEmpty(cityName) ? null : app.getNoFlyPoints(cityName);
            List<String[]> list = noFlyPoints != null ? noFlyPoints.get(cityName) : null;
            // With no city, no stored list or the grid hidden, an empty points array still goes
            // out.
            if (list != null && app.isGridVisible()) {
                for (String[] row : list) {
                    JSONObject point = new JSONObject();
                    // Corners go out as text, split as in parseLngLat: latitude after the last
                    // comma, longitude before it.
                    point.put("lat0", row[0].substring(row[0].lastIndexOf(",") + 1));
                    point.put("lon0", row[0].substring(0, row[0].lastIndexOf(",")));
                    point.put("lat1", row[1].substring(row[1].lastIndexOf(",") + 1));
                    point.put("lon1", row[1].substring(0, row[1].lastIndexOf(",")));
                    array.put(point);
                }
            }
            json.put("points", array);
            json.put("msg_id", 203);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AitClientInterface.infoSendEvent(json.toString());
    }

    @Override
    public void moveToSavedPosition() {
        if (currentLatLng != null) {
            // Keeps the current zoom and resets tilt and bearing to 0.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(currentLatLng, aMap.getCameraPosition().zoom, 0.0f, 0.0f)));
        }
    }

    @Override
    public void moveToMaxZoom() {
        // Centres on the phone, not the drone, at the map's maximum zoom.
        if (currentLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    aMap.getMaxZoomLevel(), 0.0f, 0.0f)));
        }
    }

    @Override
    public void moveToCurrentLocation() {
        if (currentLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    aMap.getCameraPosition().zoom, 0.0f, 0.0f)));
        }
    }

    @Override
    public void addInterestMarker() {
        // Needs a phone fix; the marker starts at the phone's position.
        if (currentLocation == null) {
            return;
        }
        // zIndex 8 keeps it above the drone arrow (7) and the route markers (4).
        interestMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                .zIndex(8.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.interest_point))
                .draggable(true));
        interestMarker.setAnchor(0.5f, 0.5f);
    }

    @Override
    public void removeInterestMarker() {
        if (interestMarker != null) {
            interestMarker.remove();
            // Cleared so putInterestPoint and addMarker see no interest point.
            interestMarker = null;
        }
    }

    @Override
    public void disableInterestMarkerDrag() {
        if (interestMarker != null) {
            interestMarker.setDraggable(false);
        }
    }

    @Override
    public void putInterestPoint(JSONObject pointJson) {
        if (interestMarker == null) {
            return;
        }
        // The drone works in WGS-84, like the route points VideoActivity shifts back.
        GeoPoint point = CoordinateTransform.gcj02ToWgs84(interestMarker.getPosition().latitude,
                interestMarker.getPosition().longitude);
        try {
            // In the message, x is latitude and y is longitude.
            pointJson.put("x", point.getLatitude());
            pointJson.put("y", point.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // Each route marker's arrow turns toward the dragged interest point.
        for (Marker m : markers) {
            // Recomputed for every route marker on each drag step.
            m.setRotation((float) CoordinateTransform.calculateAngle(
                    m.getPosition().latitude, m.getPosition().longitude,
                    marker.getPosition().latitude, marker.getPosition().longitude));
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void clearRoute() {
        // Each shape is removed from the map before its reference is dropped.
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
    public void clearMarkersIfSingle() {
        // A route of zero or one point is wiped and the plan reset; two or more are left as they
        // are.
        if (markers.size() <= 1) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            ((VideoActivity) getActivity()).resetPlan();
        }
    }

    @Override
    public void setMapClickEnabled(boolean canAdd) {
        // As on the Google map, true detaches the click listener and false attaches it.
        aMap.setOnMapClickListener(canAdd ? null : mapClickListener);
    }

    @Override
    public void updateTaskState() {
        ((VideoActivity) getActivity()).setGpsUnavailable(currentLocation == null);
    }

    @Override
    public void registerSelf() {
        mapManager.register(this);
    }

    @Override
    public void addMarker(GeoPoint latLng, boolean addToPlan, boolean needDirPanel) {
        // At most 10 route markers; the eleventh tap only shows a toast.
        if (markers.size() >= 10) {
            showToast(R.string.task_overload);
            return;
        }
        LatLng point = new LatLng(latLng.getLatitude(), latLng.getLongitude());
        // Labels start at 1 and follow the list order, so the number is the marker's position.
        View markerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker_layout, null);
        ((TextView) markerLayout.findViewById(R.id.baidu_map_marker_num)).setText("" + (markers.size() + 1));
        markerLayout.findViewById(R.id.interest_point_arrow).setVisibility(needDirPanel ? View.VISIBLE : View.GONE);
        // fromView copies the layout's look once; changing markerLayout afterwards does not change
        // the icon.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerLayout);
        Marker marker = aMap.addMarker(new MarkerOptions().position(point).icon(descriptor).zIndex(4.0f).draggable(false));
        markers.add(marker);
        if (needDirPanel && interestMarker != null) {
            // A lower anchor while the arrow is shown; the marker turns to face the interest
            // point.
            marker.setAnchor(0.5f, 0.7f);
            marker.setRotation((float) CoordinateTransform.calculateAngle(point.latitude, point.longitude,
                    interestMarker.getPosition().latitude, interestMarker.getPosition().longitude));
        } else {
            marker.setAnchor(0.5f, 0.5f);
        }
        // From the second point on, a line joins each point to the previous one.
        if (markers.size() >= 2) {
            ((VideoActivity) getActivity()).showInterestPointSwitch();
            polylines.add(aMap.addPolyline(new PolylineOptions().width(5).zIndex(4)
                    .color(getResources().getColor(R.color.color_line))
                    .addAll(Arrays.asList(markers.get(markers.size() - 2).getPosition(), point))));
        }
        if (addToPlan) {
            // Plan points keep this map's GCJ-02 coordinates; VideoActivity shifts them back.
            PlanPoint planPoint = new PlanPoint();
            planPoint.setLatitude(point.latitude);
            planPoint.setLongitude(point.longitude);
            // The name ends in the 1-based number, e.g. 3 for the third point.
            planPoint.setName(getResources().getString(R.string.task_point) + markers.size());
            // New points get height 30 and speed 30; the first has type 1 and later ones type 3.
            planPoint.setHeight(30);
            planPoint.setSpeed(30);
            planPoint.setType(markers.size() == 1 ? 1 : 3);
            ((VideoActivity) getActivity()).addPlanPoint(planPoint);
        }
        ((VideoActivity) getActivity()).planTrainListAdapterSetup();
    }

    @Override
    public void showMapTypeMenu(ImageView type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_type_select_layout, null);
        // Focusable, so a tap outside the menu or the back key dismisses it.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int[] ids = {R.id.map_type_standard_layout, R.id.map_type_statellite_layout, R.id.map_type_night_layout};
        int[] types = {AMap.MAP_TYPE_NORMAL, AMap.MAP_TYPE_SATELLITE, AMap.MAP_TYPE_NIGHT};
        for (int i = 0; i < ids.length; i++) {
            final int mapType = types[i];
            LinearLayout item = view.findViewById(ids[i]);
            // Highlights the entry for the current map type.
            item.setSelected(aMap.getMapType() == mapType);
            item.setOnClickListener(v -> {
                // Choosing the current type only closes the menu.
                if (aMap.getMapType() != mapType) {
                    aMap.setMapType(mapType);
                }
                window.dismiss();
            });
        }
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Older Android versions need a background for an outside tap to dismiss the window.
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAsDropDown(type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, while the subscription lasts until
        // onDestroy; EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView needs each lifecycle call forwarded to draw and release correctly.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is null if the view was never created.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before the map is torn down, so no callback reaches a destroyed map.
        mapManager.unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationClient != null) {
            // Stops location too; nulled so a later activate builds a new client.
            locationClient.onDestroy();
            locationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
