package com.melvizo;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.autonavi.amap.mapcore.MapConfig;
import com.badlogic.gdx.utils.ShortArray;
import com.common.view.swipemenulistview.SwipeMenuLayout;
import com.example.aitclient.AitClientInterface;
import com.example.aitclient.DroneStandIn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.melvizo.activity.VideoActivity;
import com.melvizo.common.view.AdaptHeightListView;
import com.melvizo.common.view.BounceScrollView;
import com.melvizo.server.AccountHandlers;
import com.melvizo.server.StandInServer;
import com.melvizo.service.ConnectionStatusService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.ConnectionPool;
import okhttp3.RequestBody;
import unnamed.BaseGestureDetector;
import unnamed.EarClipTriangulator;
import unnamed.EdgeGestureDetector;
import unnamed.GoogleMapFragment;
import unnamed.HttpFetcher;
import unnamed.MapFragment;
import unnamed.MultiPointOverlay;
import unnamed.MultiPointOverlayManager;
import unnamed.NinePatchUtils;

import static com.melvizo.TestViews.find;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flight screen's map panel on the map stand-ins, driven by the drone and server stand-ins and
 * the phone's location: plane marker, map buttons, no-fly zones, route plan and the map hand-over.
 * The drone starts on the ground at 47.3977419, 8.5455938 (a city with no AMap data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.CityGeocoder.class)
public class MapTest {
    static final double PLANE_LAT = 47.3977419, PLANE_LNG = 8.5455938;
    /**
     * The phone a few tens of metres from the plane, so the shown distance is small but not zero.
     */
    static final double PHONE_LAT = 47.3980, PHONE_LNG = 8.5460;

    /** Stands in for the phone's geocoding service: names the city of a point (every Geocoder). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores maxResults and always returns one address. Points south of latitude 35 are
         * Shenzhen, all others Zurich. The AMap tests' 22.54 fixes therefore land in Shenzhen, and
         * the phone's fixes in Zurich.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality(latitude < 35 ? "Shenzhen" : "Zurich");
            return Collections.singletonList(address);
        }
    }

    private StandInServer server;
    private LocationManager locationManager;
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the activity starts, so the map panel can ask for phone
        // fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is bound before any activity is built, as in FlightTest.open().
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionStatusService.class),
                Robolectric.setupService(ConnectionStatusService.class).onBind(null));
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        DroneStandIn.reset();
        server = new StandInServer().start();
        System.setProperty("melvizo.server", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Lets work posted by the teardown finish before the server it may call goes away.
        idle(1);
        server.stop();
        System.clearProperty("melvizo.server");
    }

    /** Plane marker and heading follow drone messages 24 and 74; the distance to the phone is shown. */
    @Test
    public void planeMarkerFollowsDroneGpsAndHeading() {
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        idle(2);
        // The plane is always the first marker on this map.
        Marker plane = map.getMarkers().get(0);
        assertEquals(PLANE_LAT, plane.getPosition().latitude, 1e-7);
        assertEquals(PLANE_LNG, plane.getPosition().longitude, 1e-7);
        // 0.2 m of slack for the shown distance's rounding.
        assertEquals(metres(PHONE_LAT, PHONE_LNG, PLANE_LAT, PLANE_LNG), distanceShown(), 0.2);

        // Position as degrees × 10^7: 473990000 → 47.399, 85470000 → 8.547.
        drone("{\"msg_id\":24,\"sys_id\":1,\"lat\":473990000,\"lon\":85470000,\"satellites_visible\":14,\"eph\":80}");
        drone("{\"msg_id\":74,\"sys_id\":1,\"alt\":10,\"climb\":0,\"groundspeed\":5,\"heading\":90}");
        assertEquals(47.399, plane.getPosition().latitude, 1e-9);
        assertEquals(8.547, plane.getPosition().longitude, 1e-9);
        assertEquals(90f, plane.getRotation(), 0f);
        assertEquals(47.399, App.getInstance().getPlanePosition().getLatitude(), 1e-9);

        // more than 100 km away counts as a bad fix: shown as 0
        drone("{\"msg_id\":24,\"sys_id\":1,\"lat\":488566000,\"lon\":23522000,\"satellites_visible\":14,\"eph\":80}");
        // This fix (48.8566, 2.3522) lies hundreds of km from the phone.
        assertEquals(0.0, distanceShown(), 0.0);
    }

    /** "My location" centres the map on the phone, "go to plane" on the drone. */
    @Test
    public void mapButtonsCentreOnPhoneAndPlane() {
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        idle(2);
        activity.findViewById(R.id.goto_mylocation).performClick();
        assertEquals(PHONE_LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(PHONE_LNG, map.getCameraPosition().target.longitude, 1e-9);
        activity.findViewById(R.id.goto_plane).performClick();
        assertEquals(PLANE_LAT, map.getCameraPosition().target.latitude, 1e-7);
        assertEquals(PLANE_LNG, map.getCameraPosition().target.longitude, 1e-7);
    }

    /** The map type popup offers normal and satellite on the Google map and switches to satellite. */
    @Test
    public void mapTypePopupSwitchesToSatellite() {
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        activity.findViewById(R.id.map_type_iv).performClick();
        View menu = latestPopup().getContentView();
        assertTrue(menu.findViewById(R.id.map_type_standard_layout).isSelected());
        // The night type is not offered on the Google map.
        assertEquals(View.GONE, menu.findViewById(R.id.map_type_night_layout).getVisibility());
        menu.findViewById(R.id.map_type_statellite_layout).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertFalse(latestPopup().isShowing());
    }

    /** The city's no-fly boxes come from the server, are drawn, and go to the drone when it asks (202 -> 203). */
    @Test
    public void noFlyZonesFetchedDrawnAndSentToDrone() throws Exception {
        // Each box is two opposite corners, each written as "longitude,latitude".
        AccountHandlers.of(server).noFlyZones.put("Zurich", Arrays.asList(
                new String[]{"8.5500,47.4000", "8.5400,47.3950"}, new String[]{"8.5700,47.4100", "8.5600,47.4050"}));
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        await(() -> map.getPolygons().size() == 2);
        assertEquals("Zurich", server.requests.get(server.requests.size() - 1).param("city"));
        List<LatLng> box = map.getPolygons().get(0).getPoints();
        // Corner 0 is the first given corner ("8.5500,47.4000"), and corner 2 is the opposite one.
        assertEquals(new LatLng(47.4, 8.55), box.get(0));
        assertEquals(new LatLng(47.395, 8.54), box.get(2));

        JSONArray points = askForNoFlyZones().getJSONArray("points");
        assertEquals(2, points.length());
        // The drone gets the server's text unchanged, four decimals included.
        assertEquals("47.4000", points.getJSONObject(0).getString("lat0"));
        assertEquals("8.5400", points.getJSONObject(0).getString("lon1"));
    }

    /**
     * The drone always gets a 203 answer: empty while this city's list could not be fetched (even
     * with another city's list saved from an earlier flight) and while the grid is hidden.
     */
    @Test
    public void noFlyReplyEmptyWithoutCityListOrGrid() throws Exception {
        List<String[]> boxes = new ArrayList<>();
        boxes.add(new String[]{"8.5500,47.4000", "8.5400,47.3950"});
        // A list saved for another city, which must not be used in Zurich.
        App.getInstance().saveNoFlyPoints(Collections.singletonMap("Shenzhen", boxes));
        server.stop(); // no network in the field
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        // Gives the failing fetch time to end off the main thread before the looper runs.
        Thread.sleep(200);
        idle(1);
        assertEquals(0, map.getPolygons().size());
        assertEquals(0, askForNoFlyZones().getJSONArray("points").length());

        App.getInstance().saveNoFlyPoints(Collections.singletonMap("Zurich", boxes));
        App.getInstance().setGridVisible(false);
        // The grid setting is restored even when the assertion fails, so it does not carry into
        // the last check or later tests.
        try {
            assertEquals(0, askForNoFlyZones().getJSONArray("points").length());
        } finally {
            App.getInstance().setGridVisible(true);
        }
        // With Zurich's list saved and the grid shown, the same request answers with that one box.
        assertEquals(1, askForNoFlyZones().getJSONArray("points").length());
    }

    /**
     * Route plan: confirm, the plane is point 1, taps add points with lines up to 10 (the 11th is
     * refused), execute sends message 44 and, once the drone accepts, item 8; stop sends item 8 off.
     */
    @Test
    public void routePlanExecutedAndStopped() throws Exception {
        GoogleMap map = planning();
        // Ten taps about 55 m apart (0.0005° of latitude). The plane's point plus nine taps make
        // ten, so the tenth tap would be the eleventh point and is refused.
        for (int i = 1; i <= 10; i++) {
            map.simulateMapClick(new LatLng(PLANE_LAT + i * 0.0005, PLANE_LNG));
        }
        assertEquals(activity.getString(R.string.task_overload), ShadowToast.getTextOfLatestToast());
        // The plan's first point sits on the plane and has a marker of its own, next to the plane
        // marker.
        assertEquals(11, map.getMarkers().size()); // the plane and 10 route points
        assertEquals(9, map.getPolylines().size());
        assertEquals(10, ((ListView) activity.findViewById(R.id.plantrail_right_listview)).getAdapter().getCount());
        // Sent as the app would send it, so the drone is airborne before the plan runs.
        AitClientInterface.infoSendEvent("{\"msg_id\":222,\"item\":3}"); // the pilot takes off
        idle(2);

        activity.findViewById(R.id.plan_train_execute).performClick();
        slideToConfirm();
        JSONObject plan = lastSent(44);
        assertEquals(10, plan.getInt("count"));
        JSONArray points = plan.getJSONArray("points");
        // The first point keeps the plane's position and type 1. The last one gets type 3.
        assertEquals(1, points.getJSONObject(0).getInt("type"));
        assertEquals(PLANE_LAT, points.getJSONObject(0).getDouble("x"), 1e-7);
        assertEquals(3, points.getJSONObject(9).getInt("type"));
        assertEquals(PLANE_LAT + 9 * 0.0005, points.getJSONObject(9).getDouble("x"), 1e-9);
        // No point was edited, so 30 is the height a point gets without the editor.
        assertEquals(30, points.getJSONObject(9).getInt("z"));
        idle(1);
        // Item 8 goes out only after the drone has accepted the 44, hence the idle.
        assertEquals(1, lastSent(222, 8).getInt("param"));

        idle(2); // the drone reports the mission mode: the button now stops
        TextView button = activity.findViewById(R.id.plan_train_execute);
        assertEquals(activity.getString(R.string.stop), button.getText().toString());
        button.performClick();
        confirm(R.string.sure_stop_task);
        assertEquals(0, lastSent(222, 8).getInt("param"));
        // Stopping clears the route markers and leaves only the plane.
        assertEquals(1, map.getMarkers().size());
        assertEquals(activity.getString(R.string.execute), button.getText().toString());
    }

    /** The interest point starts at the phone, turns the route markers when dragged and goes last as type 7. */
    @Test
    public void interestPointTurnsMarkersAndGoesWithPlan() throws Exception {
        GoogleMap map = planning();
        GoogleMapFragment fragment = (GoogleMapFragment) mapPanel();
        // One tap: the plan is the plane's point plus this one.
        map.simulateMapClick(new LatLng(PLANE_LAT, PLANE_LNG + 0.001));
        View interestSwitch = activity.findViewById(R.id.interest_point_switch);
        assertEquals(View.VISIBLE, interestSwitch.getVisibility());
        interestSwitch.performClick();
        Marker interest = fragment.interestMarker;
        assertNotNull(interest);
        assertEquals(PHONE_LAT, interest.getPosition().latitude, 1e-9);
        assertEquals(4, map.getMarkers().size()); // plane, interest point, 2 route points

        // due south of the first point: its arrow turns to 180
        map.simulateMarkerDrag(interest, new LatLng(PLANE_LAT - 0.01, PLANE_LNG));
        // markers.get(0) is the first route point, which sits on the plane, with the interest
        // point now due south of it.
        assertEquals(180f, fragment.markers.get(0).getRotation(), 1e-3f);

        activity.findViewById(R.id.plan_train_execute).performClick();
        slideToConfirm();
        JSONObject plan = lastSent(44);
        // The two route points plus the interest point, which always goes last.
        assertEquals(3, plan.getInt("count"));
        JSONObject last = plan.getJSONArray("points").getJSONObject(2);
        assertEquals(7, last.getInt("type"));
        assertEquals(PLANE_LAT - 0.01, last.getDouble("x"), 1e-9);
        assertEquals(PLANE_LNG, last.getDouble("y"), 1e-9);
    }

    /**
     * On the AMap map (China) the city's no-fly boxes are drawn, the plane is shown in GCJ-02 and
     * the plan goes to the drone in WGS-84 again.
     */
    @Test
    public void routePlanOnAMapSendsWgs84() throws Exception {
        start();
        // A Shenzhen fix makes the AMap panel take over from the start.
        fix(22.5440, 114.0590);
        MapFragment fragment = (MapFragment) mapPanel();
        assertNotNull(fragment.currentLocation);
        await(() -> fragment.aMap.getPolygons().size() == 2); // the city's no-fly boxes
        DroneStandIn.setPowered(false); // keeps its telemetry from moving the plane back
        // 22.5431, 114.0579 in WGS-84, as the drone reports it.
        drone("{\"msg_id\":24,\"sys_id\":1,\"lat\":225431000,\"lon\":1140579000,\"satellites_visible\":14,\"eph\":80}");
        com.amap.api.maps.model.LatLng plane = fragment.aMap.getMarkers().get(0).getPosition();
        // The marker is shown more than 100 m from the reported point, because AMap draws in
        // GCJ-02.
        assertTrue(metres(22.5431, 114.0579, plane.latitude, plane.longitude) > 100);

        startPlanning();
        fragment.aMap.simulateMapClick(new com.amap.api.maps.model.LatLng(plane.latitude + 0.001, plane.longitude));
        activity.findViewById(R.id.plan_train_execute).performClick();
        slideToConfirm();
        JSONArray points = lastSent(44).getJSONArray("points");
        JSONObject first = points.getJSONObject(0);
        // Converted back: the first point lies within 5 m of the drone's WGS-84 position.
        assertEquals(0, metres(22.5431, 114.0579, first.getDouble("x"), first.getDouble("y")), 5);
        JSONObject second = points.getJSONObject(1);
        // The tap was 0.001° of latitude north of the shown plane, about 111 m. The same offset
        // must survive the conversion.
        assertEquals(111, metres(22.5431, 114.0579, second.getDouble("x"), second.getDouble("y")), 5);
    }

    /** Swiping a point in the list and tapping "delete" removes it; the rest are renumbered and redrawn. */
    @Test
    public void swipeDeleteRemovesPointAndRenumbers() {
        GoogleMap map = planning();
        map.simulateMapClick(new LatLng(PLANE_LAT + 0.001, PLANE_LNG));
        map.simulateMapClick(new LatLng(PLANE_LAT + 0.002, PLANE_LNG));
        // Lets the list lay out its rows, so getChildAt and the row's bounds are valid.
        idle(0);
        ListView list = activity.findViewById(R.id.plantrail_right_listview);
        // Row 0 is the plane's point, so row 1 is the first tapped point, at +0.001.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag from the right edge to the left edge within one row opens its swipe menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0, y, 0));
        assertTrue(((SwipeMenuLayout) row).isOpen());
        find(row, activity.getString(R.string.delete)).performClick();
        idle(0);

        assertEquals(2, activity.planPoints.size());
        assertEquals(PLANE_LAT + 0.002, activity.planPoints.get(1).getLatitude(), 1e-9);
        // The former third point moves up and is renamed to number 2.
        assertEquals(activity.getString(R.string.task_point) + 2, activity.planPoints.get(1).getName());
        assertEquals(3, map.getMarkers().size()); // the plane and 2 route points
        assertEquals(1, map.getPolylines().size());
        assertEquals(PLANE_LAT + 0.002, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);
    }

    /**
     * Planning enlarges the map and zooms in on the phone; shrinking it drops a plan that is only
     * the plane's point, and keeps a longer one.
     */
    @Test
    public void shrinkingMapDropsPlanWithOnlyThePlanePoint() {
        GoogleMap map = planning();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_control_layout).getVisibility());
        // Planning zooms to the map's maximum, centred on the phone.
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0f);
        assertEquals(PHONE_LAT, map.getCameraPosition().target.latitude, 1e-9);
        idle(1);
        // This tap shrinks the map back while a plan is open.
        activity.findViewById(R.id.video_map_click_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.map_control_layout).getVisibility());
        assertEquals(1, map.getMarkers().size());
        assertTrue(activity.planPoints.isEmpty());
        // Once the plan is dropped, taps on the map add nothing.
        map.simulateMapClick(new LatLng(PLANE_LAT + 0.001, PLANE_LNG));
        assertEquals(1, map.getMarkers().size());

        startPlanning();
        map.simulateMapClick(new LatLng(PLANE_LAT + 0.001, PLANE_LNG));
        idle(1);
        // With a tapped point the plan is longer than the plane's point, so it is kept: plane
        // marker, plane point, tapped point.
        activity.findViewById(R.id.video_map_click_layout).performClick();
        assertEquals(3, map.getMarkers().size());
        assertEquals(2, activity.planPoints.size());
    }

    /** The point editor clamps height and wait time to 1..250; the plan carries what was set. */
    @Test
    public void pointEditorClampsValuesAndPlanSendsThem() throws Exception {
        GoogleMap map = planning();
        map.simulateMapClick(new LatLng(PLANE_LAT + 0.001, PLANE_LNG));
        ListView list = activity.findViewById(R.id.plantrail_right_listview);
        // Row 1 is the tapped point. Row 0 is the plane's point.
        list.performItemClick(null, 1, 1);
        EditText height = activity.findViewById(R.id.plain_train_popup_height);
        EditText time = activity.findViewById(R.id.plain_train_popup_time);
        height.setText("300");
        // Values above 250 are replaced by 250 as they are typed, with a toast.
        assertEquals("250", height.getText().toString());
        assertEquals(activity.getString(R.string.maximum_flight_height), ShadowToast.getTextOfLatestToast());
        height.setText("0");
        // Values below 1 become 1.
        assertEquals("1", height.getText().toString());
        height.setText("42");
        time.setText("999");
        // The wait time has the same upper bound as the height.
        assertEquals("250", time.getText().toString());

        activity.findViewById(R.id.plan_train_execute).performClick();
        slideToConfirm();
        JSONObject second = lastSent(44).getJSONArray("points").getJSONObject(1);
        assertEquals(42, second.getInt("z"));
        assertEquals(250, second.getInt("time"));
    }

    /** Planning is refused without a phone fix and without the drone's link; allowed with both. */
    @Test
    public void routePlanRefusedWithoutGpsOrDroneLink() {
        start();
        View routeButton = activity.findViewById(R.id.route_plan_icon);
        routeButton.performClick();
        // There is no phone fix yet, so planning is refused.
        confirm(R.string.cannot_open_route);

        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        routeButton.performClick();
        assertEquals(activity.getString(R.string.start_planning), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_negative_bt).performClick();

        DroneStandIn.setPowered(false);
        // Long enough without heartbeats for the link to count as lost.
        idle(8);
        routeButton.performClick();
        confirm(R.string.cannot_open_route);
        // Nothing was started: only the plane marker is on the map.
        assertEquals(1, map.getMarkers().size());
    }

    /**
     * The first phone fix picks the map: outside China the AMap panel hands over to Google (and the
     * choice is kept); inside China the Google panel hands back to AMap, which shows GCJ-02.
     */
    @Test
    public void mapHandsOverByLocation() {
        start();
        // A fresh start opens on the AMap panel.
        assertTrue(mapPanel() instanceof MapFragment);
        fix(PHONE_LAT, PHONE_LNG);
        assertTrue(mapPanel() instanceof GoogleMapFragment);
        // Outside China no coordinate shift is applied.
        assertFalse(App.getInstance().isCalibrateCoordinates());
        controller.pause().stop().destroy();

        start();
        // The choice made by the earlier fix is kept across a restart.
        assertTrue(mapPanel() instanceof GoogleMapFragment);
        fix(22.54, 114.06);
        assertTrue(mapPanel() instanceof MapFragment);
        assertTrue(App.getInstance().isCalibrateCoordinates());
        MapFragment amap = (MapFragment) mapPanel();
        // The first fix caused the hand-over. This one reaches the new AMap panel.
        fix(22.54, 114.06);
        assertNotNull(amap.currentLocation);
        // GCJ-02 is shifted a few hundred metres from WGS-84 here
        double shift = metres(22.54, 114.06, amap.currentLocation.getLatitude(), amap.currentLocation.getLongitude());
        assertTrue(shift > 100 && shift < 1000);
    }

    // ---- the map panel's views, drawing and gestures

    /** A fixed-row list is measured before it has an adapter and while it has no rows, then fits its rows. */
    @Test
    public void adaptHeightListMeasuresWithoutRows() {
        Context context = RuntimeEnvironment.getApplication();
        AdaptHeightListView list = new AdaptHeightListView(context);
        // At most two rows are measured.
        list.visibleCount = 2;
        list.setPadding(0, 3, 0, 4);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        list.measure(unspecified, unspecified);
        // No adapter: the height is only the padding, 3 + 4 = 7.
        assertEquals(7, list.getMeasuredHeight());
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>()));
        list.measure(unspecified, unspecified);
        assertEquals(7, list.getMeasuredHeight());
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.measure(unspecified, unspecified);
        // Three rows with visibleCount 2: two row heights plus 7 of padding.
        assertEquals(2 * list.getItemHeight() + 7, list.getMeasuredHeight());
        assertTrue(list.getItemHeight() > 0);
    }

    /** A pull past the edge that a parent cancels springs the content back as a release does. */
    @Test
    public void bounceScrollSpringsBackOnCancel() {
        BounceScrollView scroll = new BounceScrollView(RuntimeEnvironment.getApplication());
        View content = new View(scroll.getContext());
        scroll.addView(content, new ViewGroup.LayoutParams(100, 100));
        // Called by hand because the view is built in code, not inflated.
        scroll.onFinishInflate();
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 200);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 90, 0));
        // A 40 px pull (50 → 90) moves the content only half as far, 20 px.
        assertEquals(20, content.getTop());
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 50, 90, 0));
        assertEquals(0, content.getTop());
        // A cancel must also clear the moved state, as a release does.
        assertFalse(scroll.moved);
    }

    /** A concave polygon given clockwise is cut into triangles that cover it once. */
    @Test
    public void triangulatesClockwiseConcavePolygon() {
        // a 4 x 4 square with a notch down to (2,2) in its top side: area 12
        double[] clockwise = {0, 4, 2, 2, 4, 4, 4, 0, 0, 0};
        ShortArray triangles = new EarClipTriangulator().triangulate(clockwise);
        // Five vertices give three triangles, so nine indices.
        assertEquals(9, triangles.size);
        double area = 0;
        for (int i = 0; i < triangles.size; i += 3) {
            // Indices name vertices, and coordinates are stored as x, y pairs, so each index is
            // doubled.
            int a = 2 * triangles.get(i), b = 2 * triangles.get(i + 1), c = 2 * triangles.get(i + 2);
            area += Math.abs((clockwise[b] - clockwise[a]) * (clockwise[c + 1] - clockwise[a + 1])
                    - (clockwise[c] - clockwise[a]) * (clockwise[b + 1] - clockwise[a + 1])) / 2;
        }
        // The triangles' summed areas equal the polygon's only if they neither overlap nor leave
        // gaps: 16 minus the 4 of the notch.
        assertEquals(12.0, area, 1e-9);
    }

    /** An overlay removed while a draw pass runs leaves the list after the pass, which draws every overlay. */
    @Test
    public void overlayRemovalWaitsForDrawingPass() throws Exception {
        // The manager and overlays get null here, so no map is needed to test the overlay list.
        MultiPointOverlayManager manager = new MultiPointOverlayManager(null);
        CountDownLatch drawing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger drawn = new AtomicInteger();
        // This overlay blocks inside draw until released, holding the draw pass open.
        manager.addToOverlays(new MultiPointOverlay(null, manager) {
            @Override
            public void draw(MapConfig mapConfig, float[] points, float[] regionBounds) {
                drawn.incrementAndGet();
                drawing.countDown();
                try {
                    // Bounded, so the test cannot hang if the release never comes.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // The overlay to remove sits between the two counting overlays.
        MultiPointOverlay removed = (MultiPointOverlay) manager.addOverlay(new MultiPointOverlayOptions());
        manager.addToOverlays(new MultiPointOverlay(null, manager) {
            @Override
            public void draw(MapConfig mapConfig, float[] points, float[] regionBounds) {
                drawn.incrementAndGet();
            }
        });
        Thread render = new Thread(() -> manager.drawOverlays(new MapConfig(), new float[0], new float[0]));
        render.start();
        assertTrue(drawing.await(5, TimeUnit.SECONDS));
        Thread remover = new Thread(() -> removed.destroy(true));
        remover.start();
        // The remover gets up to 300 ms to try its removal while the pass is still running. Still
        // waiting then is an expected outcome, not a failure.
        remover.join(300);
        release.countDown();
        render.join(5000);
        remover.join(5000);
        // Both counting overlays were drawn, so the removal did not cut the running pass short.
        assertEquals(2, drawn.get());
        assertEquals(2, manager.overlays.size());
        assertFalse(manager.overlays.contains(removed));
    }

    /** Two fingers in a view that sits right of and below the screen's corner lie inside the screen, not at its edge. */
    @Test
    public void edgeDetectorPlacesSecondFingerOnScreen() {
        EdgeGestureDetector detector = new EdgeGestureDetector(RuntimeEnvironment.getApplication()) {
            @Override
            public void onGestureStart(int action, MotionEvent event) {
            }

            @Override
            public void onGestureUpdate(int action, MotionEvent event) {
            }
        };
        // the view's top left corner is at (150, 200) on the screen; the fingers at (200, 250) and (250, 300)
        MotionEvent event = twoFingers(MotionEvent.ACTION_MOVE, 0, 200, 250, 1, 250, 300);
        event.offsetLocation(-150, -200);
        // The adjusted point adds the offset between raw and view points: 100 + 150 = 250 and 100
        // + 200 = 300.
        assertEquals(250f, EdgeGestureDetector.getAdjustedX(event, 1), 0f);
        assertEquals(300f, EdgeGestureDetector.getAdjustedY(event, 1), 0f);
        assertFalse(detector.isInEdge(event));
    }

    /** After the first finger has lifted, a new finger beside one at the screen edge waits for that one to move in. */
    @Test
    public void gestureWaitsOnEdgeFingerAfterFirstLifted() {
        List<String> calls = new ArrayList<>();
        BaseGestureDetector detector = new BaseGestureDetector(RuntimeEnvironment.getApplication(),
                new BaseGestureDetector.GestureListener() {
                    @Override
                    public boolean onGestureStart(BaseGestureDetector detector) {
                        calls.add("start");
                        return calls.size() > 1; // the first pair is declined
                    }

                    @Override
                    public boolean onGestureUpdate(BaseGestureDetector detector) {
                        return true;
                    }

                    @Override
                    public void onGestureEnd(BaseGestureDetector detector) {
                    }
                });
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger goes down at pointer index 1, encoded by the shift.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                0, 100, 100, 1, 200, 200));
        // POINTER_UP without an index shift lifts pointer index 0, the finger with id 0.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 0, 100, 100, 1, 200, 200));
        // the finger left (id 1) moves to the screen's left edge; a new finger (id 0 again) goes down
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 0, 100, 100, 1, 2, 200));
        // The new pair is not started while one finger sits at the screen edge.
        assertEquals(Arrays.asList("start"), calls);
        assertTrue(detector.outOfBounds);
        // The edge finger moves inside, so the waiting pair starts now.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 100, 100, 1, 150, 200));
        assertEquals(Arrays.asList("start", "start"), calls);
        assertTrue(detector.inProgress);
    }

    /** A touch event of two fingers with these ids at these view points (raw points the same). */
    private static MotionEvent twoFingers(int action, int id0, float x0, float y0, int id1, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[0].id = id0;
        properties[1].id = id1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[0].pressure = 1;
        coords[1].x = x1;
        coords[1].y = y1;
        coords[1].pressure = 1;
        long t = SystemClock.uptimeMillis();
        // Two pointers, no meta or button state, precision 1, device, edge flags, source and flags
        // all 0. The raw points equal the view points.
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The map SDK's nine-patch loader takes the padding from the bottom marker row and the right
     * marker column: 10x10 content, bottom marker over columns 2..9 (to the edge), right over rows 1..7.
     */
    @Test
    public void ninePatchPaddingComesFromTheMarkers() throws Exception {
        // A 10 × 10 picture inside a one-pixel marker border. The top and left markers are the
        // stretch areas.
        Bitmap source = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        for (int i = 4; i <= 7; i++) {
            source.setPixel(i, 0, Color.BLACK);
            source.setPixel(0, i, Color.BLACK);
        }
        // The bottom marker covers content columns 2..9: left padding 2, right 0.
        for (int i = 3; i <= 10; i++) {
            source.setPixel(i, 11, Color.BLACK);
        }
        // The right marker covers content rows 1..7: top padding 1, bottom 10 − 1 − 7 = 2.
        for (int i = 2; i <= 8; i++) {
            source.setPixel(11, i, Color.BLACK);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = NinePatchUtils.decodeNinePatchBitmap(new ByteArrayInputStream(png.toByteArray()));
        // The marker border is cut off: 12 − 2 = 10.
        assertEquals(10, bitmap.getWidth());
        Rect padding = new Rect();
        NinePatchUtils.readPadding(bitmap.getNinePatchChunk(), padding);
        assertEquals(new Rect(2, 1, 0, 2), padding);
    }

    /** The SDK's fetcher hands its connection back to the pool after each call, answered or refused. */
    @Test
    public void httpFetcherReleasesItsConnection() {
        server.files.put("files/tiles.bin", new byte[100]);
        HttpFetcher fetcher = new HttpFetcher(server.getBaseUrl() + "files/tiles.bin");
        ConnectionPool pool = fetcher.client.connectionPool();
        assertEquals(100, fetcher.fetchContentLength());
        // Connections in use are total minus idle. Any left over means the fetcher kept one.
        assertEquals("after the length", 0, pool.connectionCount() - pool.idleConnectionCount());
        fetcher.url = server.getBaseUrl() + "no/such/file";
        // A post to a missing path gives null, and the connection must still go back to the pool.
        assertNull(fetcher.fetchString(RequestBody.create(null, "x")));
        assertEquals("after a refused post", 0, pool.connectionCount() - pool.idleConnectionCount());
        assertNull(fetcher.openStream());
        assertEquals("after a refused stream", 0, pool.connectionCount() - pool.idleConnectionCount());
    }

    // ---- helpers

    private void start() {
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        activity = controller.get();
        idle(3); // the drone links up, reports its mode and firmware
    }

    /** The Google map at the phone, the drone linked, and a plan started: the plane is point 1. */
    private GoogleMap planning() {
        start();
        GoogleMap map = googleMapAt(PHONE_LAT, PHONE_LNG).googleMap;
        idle(2);
        startPlanning();
        return map;
    }

    /** The Google map panel after phone fixes at the point (the first one hands over from AMap). */
    private GoogleMapFragment googleMapAt(double lat, double lng) {
        fix(lat, lng);
        // The first fix hands over from AMap. The second reaches the Google panel.
        fix(lat, lng);
        GoogleMapFragment fragment = (GoogleMapFragment) mapPanel();
        assertNotNull(fragment.currentLocation);
        return fragment;
    }

    private Fragment mapPanel() {
        return activity.getFragmentManager().findFragmentById(R.id.video_map_layout);
    }

    private void fix(double lat, double lng) {
        idle(3); // the location requests take at most one fix every 2 s
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Also stamped on the elapsed-realtime clock, so the fix carries current times on both
        // clocks.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle(0);
    }

    private static void idle(int seconds) {
        // idleFor moves the clock, and idle() then runs what is due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for work on other threads (HTTP, background events) that ends on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 tries of 50 ms, about 5 s, before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A message from the drone, as its library hands it on. */
    private static void drone(String json) {
        AitClientInterface.aitClientInfoCallback(json);
        idle(0);
    }

    /** The last message the app sent to the drone with this msg_id. */
    private static JSONObject lastSent(int msgId) throws Exception {
        return lastSent(msgId, -1);
    }

    /** The last message the app sent to the drone with this msg_id and (unless -1) item. */
    private static JSONObject lastSent(int msgId, int item) throws Exception {
        List<String> received = DroneStandIn.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            JSONObject json = new JSONObject(received.get(i));
            // optInt gives 0 for a message without an item, so item -1 matches any message with
            // this id.
            if (json.getInt("msg_id") == msgId && (item < 0 || json.optInt("item") == item)) {
                return json;
            }
        }
        throw new AssertionError("no message " + msgId + "/" + item + " in " + received);
    }

    /** The drone asks for the no-fly boxes (202); returns the app's one answer (203). */
    private static JSONObject askForNoFlyZones() throws Exception {
        int before = DroneStandIn.received().size();
        // One request must produce exactly one 203, counted among the messages that came after it.
        drone("{\"msg_id\":202,\"sys_id\":2}");
        List<String> answers = new ArrayList<>();
        for (String json : DroneStandIn.received().subList(before, DroneStandIn.received().size())) {
            if (new JSONObject(json).getInt("msg_id") == 203) {
                answers.add(json);
            }
        }
        // A second answer would mean the reply was sent twice.
        assertEquals(1, answers.size());
        return new JSONObject(answers.get(0));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    private double distanceShown() {
        String text = ((TextView) activity.findViewById(R.id.video_top_tv3)).getText().toString();
        assertTrue(text, text.startsWith("D:") && text.endsWith("m"));
        return Double.parseDouble(text.substring(2, text.length() - 1));
    }

    private void startPlanning() {
        activity.findViewById(R.id.route_plan_icon).performClick();
        confirm(R.string.start_planning);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_confirm_message_tv)).getText().toString();
    }

    /** Checks the confirm dialog on screen says this and taps its confirm button. */
    private static void confirm(int message) {
        assertEquals(RuntimeEnvironment.getApplication().getString(message), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        idle(0);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags the slider of the confirm popup to its end, as a finger would. */
    private static void slideToConfirm() {
        // Lets the popup lay out first, so the slider has a width to drag across.
        idle(0);
        SeekBar slider = latestPopup().getContentView().findViewById(R.id.option_slider);
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real drag from x = 1 to the slider's full width, unlike FlightTest's direct listener
        // call.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        idle(0);
    }
}
