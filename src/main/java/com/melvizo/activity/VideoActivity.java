/*
 * Runs the main flight screen: a GL surface shows the camera's RTSP video, next to a map pane
 * whose frame can swap places with the video, telemetry readouts, capture and zoom controls, and
 * an editor for multi-point route plans. User actions become JSON commands sent through
 * AitClientInterface.infoSendEvent. Replies and telemetry come back as EventBus events, and their
 * handlers update views and shared fields such as mode, flightMode, recordState, focusState and
 * functionMode. A Handler keyed by message number carries delayed work: position sends while
 * following, stream restarts, and removal of the status, focus and radar overlays. The planPoints
 * list is filled through addPlanPoint, edited from the list and popup views, and serialized into
 * one waypoint message when a plan is executed.
 */
package com.melvizo.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.common.base.BaseActivity;
import com.common.view.FlickView;
import com.common.view.VerticalSeekBar;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.example.aitclient.AitClientInterface;
import com.example.aitclient.GLFrameRenderer;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.common.view.EventLinearLayout;
import com.melvizo.common.view.MarqueeText;
import com.melvizo.receiver.UsbReceiver;
import com.melvizo.service.ConnectionStatusService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FlightScreenUtils;
import unnamed.ViewHolder;
import unnamed.FocusViewFactory;
import unnamed.ResultWrapper;
import unnamed.KeyboardHelper;
import unnamed.BatteryVoltageEvent;
import unnamed.ActivityStack;
import unnamed.LandedStateEvent;
import unnamed.CameraViewCallback;
import unnamed.DialogHelper;
import unnamed.ConfirmDialog;
import unnamed.OptionPopup;
import unnamed.HomePointEvent;
import unnamed.PlanPoint;
import unnamed.FmuEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.MapFragment;
import unnamed.FmuVersionEvent;
import unnamed.GoogleMapFragment;
import unnamed.CameraCommandEvent;
import unnamed.FocusEvent;
import unnamed.ItemValueEvent;
import unnamed.VideoPresenter;
import unnamed.GpsStatusEvent;
import unnamed.CameraType;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HeartbeatEvent;
import unnamed.EventSource;
import unnamed.CaptureEvent;
import unnamed.FocusState;
import unnamed.GpsLocationManager;
import unnamed.ObstacleEvent;
import unnamed.ModifyResultEvent;
import unnamed.GeoPoint;
import unnamed.CalibrationManager;
import unnamed.CameraController;
import unnamed.NavigationUtils;
import unnamed.IdNamePair;
import unnamed.BatteryEvent;
import unnamed.MenuCreator;
import unnamed.RemainingTimeEvent;
import unnamed.ToastUtils;
import unnamed.SwipeMenuItem;
import unnamed.UsbStateEvent;
import unnamed.VideoStreamEvent;
import unnamed.CoordinateTransform;
import unnamed.VideoStatusEvent;
import unnamed.SettingsPanelFragment;
import unnamed.VoicePlayer;
import unnamed.StoragePaths;
import unnamed.CameraConfigEvent;
import unnamed.FlightDataEvent;
import unnamed.BaseListAdapter;
import unnamed.CameraVersionEvent;

/**
 * Besides being the activity, it is the renderer's frame listener and the presenter's
 * CameraViewCallback. The click and touch interfaces route every wired button and gesture into
 * onClick and onTouch.
 */
public class VideoActivity extends BaseActivity<VideoPresenter>
        implements View.OnClickListener, View.OnTouchListener, GLFrameRenderer.RendererListener, CameraViewCallback {
    /**
     * Root layout that the normal-status, focus and radar overlays are attached to and removed
     * from at runtime.
     */
    public ConstraintLayout parentLayout;

    public LinearLayout topLayout;
    public LinearLayout rightLayout;
    public ConstraintLayout leftLayout;
    public LinearLayout focalLayout;
    public RelativeLayout heightLl;
    public LinearLayout routeFollowLayout;

    public FrameLayout videoLayout;
    public FrameLayout mapLayout;
    public RelativeLayout mapControlLayout;
    public RelativeLayout mapClickLayout;

    /**
     * Created once in initTimer and shared by the follow task. After cancelTimer nulls it,
     * startFollowTask schedules nothing until initTimer runs again.
     */
    public Timer timer = null;
    public TimerTask timerTask = null;

    /**
     * Y positions of the press and release on the video touch view. Their difference separates a
     * swipe from a tap in onTouch.
     */
    public int touchStartY;
    public int touchEndY;
    /**
     * Strings from the event_trigger array. Entry 0 is offered only for the first plan point, and
     * entries 1 onward are offered for every later point.
     */
    public String[] items;
    public ImageView interestPointSwitch;
    public GoogleMapFragment googleMapFragment;
    public MapFragment amapFragment;
    /**
     * Last mode string from a HeartbeatEvent, null before the first one. The code compares it with
     * literal strings to enter or leave function mode and to end following.
     */
    public String mode;
    public SwipeMenuListView planTrainListView;
    /**
     * Ordered waypoints, where index i is shown as task point i + 1. Names are rebuilt after a
     * delete or an interest toggle. onDestroy sets the field to null.
     */
    public List<PlanPoint> planPoints = new ArrayList<>();
    public MarqueeText marqueeTitle;
    public TextView heightText;
    public TextView distanceText;
    public TextView gpsText;
    public ImageView gpsIcon;
    public TextView batteryText;
    public ImageView myLocationButton;
    public ImageView planeButton;
    public ImageView mapTypeButton;
    public TextView modelTv;
    public ImageView takeVideoButton;
    public ImageView takePhotoButton;
    public ImageView routePlanIcon;
    public TextView verticalSpeedTv;
    public GLSurfaceView mGLSurfaceView;
    /**
     * The same renderer is handed to the stream client in initSurfaceView and also writes
     * snapshots when takeSnapshot is called.
     */
    public GLFrameRenderer mRenderer;
    public ImageView focalPlusButton;
    public ImageView focalMinusButton;
    public TextView focalText;
    public VerticalSeekBar leftSeekBar;
    public VerticalSeekBar focalSeekBar;
    public ImageView takeoffButton;
    public ImageView returnButton;
    public ImageView smartFollowIcon;
    public TextView pressTv;
    public TextView cancelText;
    public TextView executeText;
    public LinearLayout bottomDataLayout;

    /**
     * Builds the single swipe action. Since it is the only item, the list's menu click listener
     * treats index 0 as delete. The width is 60 dp, converted with dpToPx.
     */
    public MenuCreator menuCreator = menu -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        deleteItem.setWidth(dpToPx(60));
        deleteItem.setTitle(getResources().getString(R.string.delete));
        deleteItem.setTitleSize(12);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    };

    /**
     * Index of the point shown in the popup. Both watchers write into planPoints at this index, so
     * it must be valid for the list whenever the popup's fields change.
     */
    public int selectedPlanIndex = 0;
    public LinearLayout planTrainPopupLayout;
    public TextView planTrainPopupTitle;
    public EditText planTrainPopupTime;
    public EditText planTrainPopupHeight;
    /**
     * Clamps the typed time to 1..250 and stores it on the selected point. Rewriting the text
     * re-enters this watcher: typing 300 sets the text to 250, the nested call parses 250 and
     * stores it, then the outer call stores 250 too. The cursor is then moved to the end of the
     * rewritten text. An empty field stores nothing, so the point keeps its previous time.
     */
    public TextWatcher timeWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String ss = planTrainPopupTime.getText().toString().trim();
            if (!ss.equals("")) {
                int sss = Integer.valueOf(ss);
                if (sss > 250) {
                    planTrainPopupTime.setText(250 + "");
                    planTrainPopupTime.setSelection(planTrainPopupTime.getText().toString().length());
                    sss = 250;
                } else if (sss < 1) {
                    planTrainPopupTime.setText(1 + "");
                    planTrainPopupTime.setSelection(planTrainPopupTime.getText().toString().length());
                    sss = 1;
                }
                planPoints.get(selectedPlanIndex).setTime(sss);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };

    /**
     * Applies the same 1..250 clamp to height, with a toast naming the limit hit. Typing 0
     * rewrites the field to 1, shows the minimum-height toast and stores 1.
     * refreshPlanTrainPopupView fills this field with setText, so a stored height outside the
     * range is clamped and written back as soon as the point is shown.
     */
    public TextWatcher heightWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String ss = planTrainPopupHeight.getText().toString().trim();
            if (!ss.equals("")) {
                int sss = Integer.valueOf(ss);
                if (sss > 250) {
                    planTrainPopupHeight.setText(250 + "");
                    ToastUtils.show(VideoActivity.this,
                            R.string.maximum_flight_height);
                    sss = 250;
                } else if (sss < 1) {
                    planTrainPopupHeight.setText(1 + "");
                    ToastUtils.show(VideoActivity.this,
                            R.string.minimum_flight_height);
                    sss = 1;
                }
                planPoints.get(selectedPlanIndex).setHeight(sss);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };
    public RelativeLayout timeLl;
    public TextView heightRangeTv;
    public TextView heightUnitTv;
    public Spinner planTrainPopupAction;
    public BaseListAdapter<String> actionAdapter;
    public List<String> actionData;

    public RelativeLayout planExecuteLayout;
    public LinearLayout planListLayout;
    public Location location;
    /**
     * Handler keyed by message number: 1 sends the phone position while following, 3 and 7 start
     * the camera stream, 8 and 9 remove the normal-status and focus overlays, and 17 removes the
     * radar overlay. It is built during construction, so it uses that thread's looper. The follow
     * TimerTask posts to it from the timer thread, and onFrameRendered posts to it too.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Delayed messages can outlive the activity. Returning early keeps them from touching
            // the views of a finishing or destroyed activity.
            if (isDestroyed()) {
                return false;
            }
            if (isFinishing()){
                return false;
            }
            switch (msg.what) {
                // 跟随任务：发送手机位置
                case 1:
                    location = locationManager.getLocation();
                    if (location != null) {
                        // Coordinates are sent as integers in units of 1e-7 degrees, truncated by
                        // the cast: latitude 22.5431234 becomes 225431234. The full range fits an
                        // int, since 180 degrees gives 1,800,000,000, below Integer.MAX_VALUE.
                        // Altitude goes out unscaled. Nothing is sent while the location manager
                        // has no fix.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg_id", 144);
                            jsonObject.put("lat", (int)(location.getLatitude()*10000000));
                            jsonObject.put("lon", (int)(location.getLongitude()*10000000));
                            jsonObject.put("alt", location.getAltitude());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AitClientInterface.infoSendEvent(jsonObject.toString());
                    }
                    break;

                // Message 3 restarts the stream without checking the URL or camera link. Item 187
                // results queue it with a 500 ms delay.
                case 3:
                    startCamera();
                    break;

                // Unlike message 3, this path checks the URL and the camera link again at the
                // moment it fires.
                case 7:
                    if (!TextUtils.isEmpty(rtspUrl) && app.isCameraConnected()) {
                        startCamera();
                    }
                    break;

                // Sent 5000 ms after an FMU result of 9, so the normal-status overlay stays up
                // that long after the last such result.
                case 8:
                    FocusViewFactory.detachView(parentLayout, normalStatusView);
                    break;

                case 9:
                    FocusViewFactory.detachView(parentLayout, focusStatusView);
                    // Returning to DONE is what unblocks the zoom buttons and tap-to-focus, since
                    // both require DONE.
                    focusState = FocusState.DONE;
                    break;

                case 17:
                    // Message 17 removes the radar overlay when no ObstacleEvent has arrived for 2000
                    // ms.
                    removeRadarView();
                    break;
            }
            return false;
        }
    });
    /**
     * True while the settings panel is open. Obstacle reports and the battery panel's first
     * appearance are suppressed, and the back key closes settings first.
     */
    public boolean settingShow = false;
    public Dialog loadingDialog;
    /**
     * Time of the last accepted photo, video or map-swap click, shared by all three. A photo at t
     * blocks a video click until t + 1000 ms and a map click until t + 500 ms. A map swap likewise
     * blocks capture for 1000 ms.
     */
    public long lastCaptureTime;
    public EventLinearLayout eventTextLayout;
    /**
     * True while the last heartbeat mode was the function-mode literal. The execute button then
     * reads stop and asks to stop the running plan instead of uploading one.
     */
    public boolean functionMode = false;
    /**
     * Set once the user confirms planning from the route icon. Later route-icon taps then only
     * swap the layout, until cancel, stop or a function-mode exit clears it.
     */
    public boolean planStart = false;
    public ProgressBar progressBar;
    public TextView remainingTv;
    /**
     * True while video and map sit in their original layout params, false after refreshUIVisible
     * swaps them. The map-click handler reads it to choose the direction of the next swap. It does
     * not depend on which map fragment is loaded.
     */
    public boolean googleMapShowing = true;
    public TextView horizontalSpeedTv;
    public boolean isShowUI = true;
    public CalibrationManager baiduMapController;
    /**
     * Set from LandedStateEvent and starting at 1. Value 1 allows takeoff item 3 and route
     * planning. Value 2 selects takeoff item 4, allows following and shows remaining minutes.
     */
    public int flightMode = 1;
    public FlickView cameraRecordDot;
    /**
     * Set by the first RemainingTimeEvent that arrives while settings are closed, and never
     * cleared here. After that, every path that shows the UI also shows the battery panel.
     */
    public boolean isShowBatteryInfo = false;
    public ConstraintLayout batteryInfoLayout;
    public long timestamp;
    public ConnectionStatusService mService;
    public ServiceConnection conn;
    public BaseListAdapter<PlanPoint> planTrainListAdapter;
    /**
     * Whether an interest point is on. It is passed to every addPlanMarker call, and when true a
     * type 7 entry is appended to the uploaded plan.
     */
    public boolean flagInterest = false;
    public boolean flagAltitude = false;
    public Chronometer recordChronometer;
    public Group recordChronometerGroup;
    public App app;
    /**
     * Changed only through setGpsUnavailable. The follow, route and interest handlers call
     * baiduMapController.refreshGpsState right before reading it.
     */
    public boolean gpsUnavailable;
    public SettingsPanelFragment settingsFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    /**
     * Last HomePointEvent received. The heartbeat handler consumes it once after a reconnect, in
     * place of showing the not-updated hint.
     */
    public HomePointEvent homePointEvent;

    /**
     * True means camera config and state still have to be requested. The next VideoStatusEvent
     * requests them and clears it, and a failed camera result sets it again.
     */
    public boolean cameraInited = true;

    /**
     * Null until a CameraConfigEvent 181 with a known type, or changeRtspUrl, sets it. initRTSP
     * and message 7 do nothing while it is empty.
     */
    public String rtspUrl = null;
    /**
     * Set by a CameraVersionEvent of type 2 and never cleared here. While set, startCamera
     * restarts the stream through CameraController instead of initRTSP.
     */
    public boolean legacyCameraFlag = false;

    /**
     * Binds planPoints to the list. The first call after clearPlanAdapter builds a new adapter and
     * installs the delete, swipe and item-click listeners. Later calls only hand the list to the
     * existing adapter. Because clearPlanAdapter nulls the adapter, code that clears it must call
     * this again before the list shows changes. The method ends by updating the execute controls,
     * which need at least two points.
     */
    public void planTrainListAdapterSetup() {
        BaseListAdapter<PlanPoint> adapter = planTrainListAdapter;
        if (adapter == null) {
            planTrainListAdapter = new BaseListAdapter<PlanPoint>(this,
                    planPoints, R.layout.plantrain_list_item) {
                @Override
                public void convert(ViewHolder holder, PlanPoint planPoint, int position) {
                    holder.setText(R.id.plan_train_list_item_name, planPoint.getName());
                }
            };
            planTrainListView.setAdapter(planTrainListAdapter);

            planTrainListView.setMenuCreator(menuCreator);
            // A delete rebuilds everything from the list: markers are cleared, the adapter is
            // dropped, the point is removed, and the remaining points are renamed and re-marked in
            // order. Deleting the second of three points leaves points named 1 and 2, and none of
            // the new markers gets the true flag used for the first marker in the route handler.
            planTrainListView.setOnMenuItemClickListener((position, menu, index) -> {
                if (index == 0) {
                    baiduMapController.clearPlanMarkers();
                    clearPlanAdapter();
                    planPoints.remove(position);
                    for (int i = 0; i < planPoints.size(); i++) {
                        planPoints.get(i).setName(getResources().getString(R.string.task_point) + (i + 1));

                        baiduMapController.addPlanMarker(new GeoPoint(planPoints.get(i).getLatitude(),
                                planPoints.get(i).getLongitude()), false, flagInterest);
                    }
                }
            });

            //滑动布局事件监听
            planTrainListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener(){

                @Override
                public void onSwipeStart(int i){
                    if (planTrainPopupLayout != null && planTrainPopupLayout.getVisibility() == View.VISIBLE){
                        planTrainPopupLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSwipeEnd(int i){

                }

            });
            // Opens the editor popup for the tapped point. The popup views are looked up and the
            // two watchers attached only on the first tap. The previous and next buttons get new
            // listeners on every tap, replacing the old ones. They step selectedPlanIndex within
            // 0..size-1 and refresh the popup, or show a toast at either end.
            planTrainListView.setOnItemClickListener((parent, view, position, id) -> {
                selectedPlanIndex = position;
                if (planTrainPopupLayout == null) {
                    planTrainPopupLayout = (LinearLayout) findViewById(R.id.plan_train_popup_layout);
                    timeLl = (RelativeLayout) findViewById(R.id.time_ll);
                    heightLl = (RelativeLayout) findViewById(R.id.height_ll);
                    planTrainPopupTitle = (TextView) findViewById(R.id.plain_train_popup_title);
                    planTrainPopupTime = (EditText) findViewById(R.id.plain_train_popup_time);
                    planTrainPopupHeight = (EditText) findViewById(R.id.plain_train_popup_height);
                    planTrainPopupTime.addTextChangedListener(timeWatcher);
                    planTrainPopupHeight.addTextChangedListener(heightWatcher);
                    heightRangeTv = (TextView) findViewById(R.id.height_range_tv);
                    heightUnitTv = (TextView) findViewById(R.id.height_unit_tv);
                    planTrainPopupAction = (Spinner) findViewById(R.id.plain_train_popup_action);
                    actionData = new ArrayList<>();
                }
                // Range and unit labels are rewritten on every tap to match the 1..250 clamp in
                // both watchers.
                heightRangeTv.setText("(1-250m)");
                heightUnitTv.setText("m ");
                findViewById(R.id.plain_train_popup_up).setOnClickListener(v -> {
                    if (selectedPlanIndex - 1 >= 0) {
                        selectedPlanIndex--;
                        refreshPlanTrainPopupView();
                    } else {
                        ToastUtils.show(VideoActivity.this,
                                R.string.the_first_one);
                    }
                });
                findViewById(R.id.plain_train_popup_next).setOnClickListener(v -> {
                    if (selectedPlanIndex + 1 <= (planPoints.size() - 1)) {
                        selectedPlanIndex++;
                        refreshPlanTrainPopupView();
                    } else {
                        ToastUtils.show(VideoActivity.this,
                                R.string.the_last_one);
                    }
                });

                if (planTrainPopupLayout.getVisibility() == View.GONE) {
                    planTrainPopupLayout.setVisibility(View.VISIBLE);
                }

                refreshPlanTrainPopupView();
            });
        } else {
            adapter.setData(planPoints);
        }

        //是否显示执行任务和取消任务
        setPlanTrainCMD(true);
    }

    /**
     * Starts location updates and schedules a task that posts message 1 at once and then every
     * time ms, so startFollowTask(1000) sends the phone position once a second. The task only
     * posts to the handler because Timer runs it on its own thread. A task is created only when
     * none exists. Nothing is scheduled while the timer is null after cancelTimer.
     */
    public final void startFollowTask(long time) {
        locationManager.requestUpdates();
        if (timerTask == null) {
            following = true;
            smartFollowIcon.setImageResource(R.mipmap.icon_gensui_blue);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }
        if (timer != null) {
            timer.schedule(timerTask, 0, time);
        }
    }

    /**
     * Asks the media scanner to index one file so it shows up in media queries. The completion
     * callback does nothing, and any exception from the request is printed and swallowed.
     */
    public void scanFile(Context context, String filePath) {

        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the renderer after each frame through the listener set in initSurfaceView. It only
     * posts handler messages and reads the volatile photoPath, which the main thread writes.
     */
    @Override
    public void onFrameRendered() {
        // Rescheduling replaces any pending check, so only the last call within 2500 ms starts the
        // camera, and only if a URL is known and the camera is connected at that moment.
        if (handler.hasMessages(7)){
            handler.removeMessages(7);
        }
        handler.sendEmptyMessageDelayed(7, 2500);
        // A pending snapshot is written before this call, so once the renderer has cleared its
        // flag the photo exists, unless its file could not be created.
        final String savedPhoto = photoPath;
        if (savedPhoto != null && !mRenderer.snapshotPending) {
            photoPath = null;
            handler.post(() -> {
                // The existence check and toast run on the handler's thread. If the file was never
                // created, the photo is dropped without a message.
                if (new File(savedPhoto).exists()) {
                    ToastUtils.show(this, R.string.take_photos_succeed);
                    scanFile(VideoActivity.this, savedPhoto);
                }
            });
        }
    }

    /**
     * Fills the popup from the selected point. Setting the time and height text fires the
     * watchers, which write the values back clamped, so a point stored with time 0 is shown and
     * saved as 1. The first point gets a disabled spinner with one entry and a hidden time row.
     * Later points get items[1..], with spinner position equal to type minus 2, so type 3 shows
     * position 1.
     */
    public final void refreshPlanTrainPopupView() {
        planTrainPopupTitle.setText(planPoints.get(selectedPlanIndex).getName());
        planTrainPopupTime.setText(planPoints.get(selectedPlanIndex).getTime() + "");
        planTrainPopupHeight.setText(planPoints.get(selectedPlanIndex).getHeight() + "");
        if (selectedPlanIndex == 0) {
            actionData.clear();
            actionData.add(items[0]);
            actionAdapter = new BaseListAdapter<String>(this,
                    actionData, R.layout.route_spinner_item) {
                @Override
                public void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.spinner_item_name, s);
                }
            };

            planTrainPopupAction.setAdapter(actionAdapter);

            // The listener is removed before selecting 0, so selecting the first point's single
            // entry never overwrites its type.
            planTrainPopupAction.setOnItemSelectedListener(null);
            planTrainPopupAction.setSelection(0);
            planTrainPopupAction.setEnabled(false);

            timeLl.setVisibility(View.INVISIBLE);
            heightLl.setVisibility(View.VISIBLE);
        } else {
            // The multi-entry adapter is rebuilt only when the list still holds the first point's
            // single entry, or nothing. Moving between later points reuses the adapter and its
            // listener.
            if (actionData.size()<=1) {
                actionData.clear();
                for (int i = 1; i < items.length; i++) {
                    actionData.add(items[i]);
                }
                actionAdapter = new BaseListAdapter<String>(this,
                        actionData, R.layout.route_spinner_item) {
                    @Override
                    public void convert(ViewHolder holder, String s, int position) {
                        holder.setText(R.id.spinner_item_name, s);
                    }
                };
                planTrainPopupAction.setAdapter(actionAdapter);

                planTrainPopupAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position p stores type p + 2. Position 0 is type 2, which hides the
                        // height row and is uploaded with z 0. Position 1 is type 3, the only type
                        // that shows the time row and uploads its time.
                        planPoints.get(selectedPlanIndex).setType(position+2);
                        if (position != 1) {
                            timeLl.setVisibility(View.INVISIBLE);
                        } else {
                            timeLl.setVisibility(View.VISIBLE);
                        }

                        if (position == 0) {
                            heightLl.setVisibility(View.INVISIBLE);
                        } else {
                            heightLl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            // Selecting may fire onItemSelected, which writes the same type back and sets the row
            // visibility for that position.
            planTrainPopupAction.setSelection(planPoints.get(selectedPlanIndex).getType()-2);
            planTrainPopupAction.setEnabled(true);
        }
    }

    /**
     * Most recent ConfirmDialog, since each new dialog replaces the reference. The heartbeat
     * handler cancels it when function mode ends, and the USB handler dismisses it when tethering
     * is no longer needed.
     */
    public ConfirmDialog dialog;
    public OptionPopup popup;
    public boolean deviceIsConnect = false;
    public int updateConnectTips = 0;
    public boolean cameraRecording = false;
    /**
     * Focus cycle: DONE allows zoom or tap-to-focus, which set FOCUSING. A camera reply sets
     * SUCCEED or FAILED, and applyFocusState then schedules message 9, which returns to DONE. The
     * field starts null, so zoom and focus stay blocked until a camera success on the zoom model,
     * FocusEvent 183 or message 9 sets DONE.
     */
    public FocusState focusState;
    /**
     * Full-screen view that takes swipe and tap gestures. It is visible only in the original
     * layout.
     */
    public View touchView;
    /**
     * Captured in initViews before any swap. The two swap methods assign these same objects back
     * and forth between the video and map frames.
     */
    public ConstraintLayout.LayoutParams videoLayoutParams;
    public ConstraintLayout.LayoutParams mapLayoutParams;
    public UsbReceiver usbReceiver;
    public IntentFilter usbFilter;
    public GpsLocationManager locationManager;
    /**
     * Guards initRTSP so rtspStart runs once. FocusEvent command 1000 resets it.
     */
    public boolean rtspInitiated = false;

    /**
     * Resets the chronometer base to now so it counts from zero, shows the time group and starts
     * the blinking dot. stopRecordTime undoes all three.
     */
    public final void startRecordTime() {
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        recordChronometer.start();
        recordChronometerGroup.setVisibility(View.VISIBLE);
        cameraRecordDot.startFlick();
    }

    /**
     * Starts the stream at most once while rtspInitiated stays set. Repeat callers such as camera
     * config, camera version, message 7 and item 187 results do nothing until FocusEvent 1000
     * clears the flag.
     */
    public void initRTSP() {
        if (!TextUtils.isEmpty(rtspUrl) && !rtspInitiated) {
            rtspInitiated = true;
            AitClientInterface.rtspStart(rtspUrl);
        }
    }

    public final void stopRecordTime() {
        recordChronometer.stop();
        recordChronometerGroup.setVisibility(View.GONE);
        cameraRecordDot.stopFlick();
    }

    /**
     * Removes the overlay only when it has a parent, so repeated calls from message 17,
     * showSettings and out-of-range distances do nothing.
     */
    public final void removeRadarView() {
        if (parentLayout != null && radarView != null && radarView.getParent() != null) {
            parentLayout.removeView(radarView);
        }
    }

    /**
     * With isShow true and at least two points, shows the execute bar. The list and cancel text,
     * and the interest switch when flagAltitude is set, also need a known mode other than the
     * function mode. With fewer than two points, or isShow false, the list, the bar and the switch
     * are hidden.
     */
    public final void setPlanTrainCMD(boolean isShow) {
        if (isShow) {
            if (planPoints.size() >= 2) {
                planExecuteLayout.setVisibility(View.VISIBLE);
                // mode is null until the first HeartbeatEvent arrives. The comparison string is
                // the same one the HeartbeatEvent handler tests.
                if (mode != null && !mode.equals("功能模式")) {
                    if (flagAltitude) {
                        interestPointSwitch.setVisibility(View.VISIBLE);
                    }
                    planListLayout.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                }
            } else {
                planListLayout.setVisibility(View.GONE);
                planExecuteLayout.setVisibility(View.GONE);
                interestPointSwitch.setVisibility(View.INVISIBLE);
            }
        } else {
            planListLayout.setVisibility(View.GONE);
            planExecuteLayout.setVisibility(View.GONE);
            interestPointSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the frames: the map frame takes the video frame's original params, the video frame
     * takes the map's, and the video is brought to front. Side panels slide out, the top and
     * bottom bars stay, and battery info is hidden. Clears googleMapShowing, so the next map click
     * calls refreshUIInvisible.
     */
    public final void refreshUIVisible() {
        touchView.setVisibility(View.INVISIBLE);
        setPlanTrainCMD(true);
        mapLayout.setLayoutParams(videoLayoutParams);
        videoLayout.setLayoutParams(mapLayoutParams);
        videoLayout.bringToFront();
        mapTypeButton.setVisibility(View.VISIBLE);
        mapControlLayout.setVisibility(View.VISIBLE);
        hideUI();
        topLayout.setVisibility(View.VISIBLE);
        batteryInfoLayout.setVisibility(View.INVISIBLE);
        bottomDataLayout.setVisibility(View.VISIBLE);
        googleMapShowing = false;
    }

    /**
     * Clears isShowUI, which the swipe handler reads to choose between hide and show. The route
     * and follow bar disappears at once, while the side panels slide out.
     */
    public final void hideUI() {
        isShowUI = false;
        routeFollowLayout.setVisibility(View.INVISIBLE);
        FlightScreenUtils.hideWithAnimation(this, rightLayout, R.anim.right_out);
        FlightScreenUtils.hideWithAnimation(this, leftLayout, R.anim.left_out);
        // The zoom panel is animated only for the zoom camera model with the camera connected. For
        // other cameras it is never shown.
        if (app.isCameraConnected() && app.getCameraType() == CameraType.CAMERA_HI3559_VF) {
            FlightScreenUtils.hideWithAnimation(this, focalLayout, R.anim.right_out);
        }
    }

    /**
     * Mirror of hideUI. It sets isShowUI and slides the same panels back in, under the same
     * zoom-model condition for the zoom panel.
     */
    public final void showUI() {
        isShowUI = true;
        FlightScreenUtils.showWithAnimation(this, routeFollowLayout, R.anim.fade_in);
        FlightScreenUtils.showWithAnimation(this, rightLayout, R.anim.right_in);
        FlightScreenUtils.showWithAnimation(this, leftLayout, R.anim.left_in);
        if (app.isCameraConnected() && app.getCameraType() == CameraType.CAMERA_HI3559_VF) {
            FlightScreenUtils.showWithAnimation(this, focalLayout, R.anim.right_in);
        }
    }

    /**
     * Restores each frame's original params, brings the map frame to front, tells the map
     * controller it is minimized, and hides the map buttons and plan controls. Battery info
     * returns only if a RemainingTimeEvent has turned it on.
     */
    public final void refreshUIInvisible() {
        touchView.setVisibility(View.VISIBLE);
        setPlanTrainCMD(false);
        videoLayout.setLayoutParams(videoLayoutParams);
        mapLayout.setLayoutParams(mapLayoutParams);
        mapLayout.bringToFront();
        baiduMapController.onMapMinimized();
        mapTypeButton.setVisibility(View.GONE);
        mapControlLayout.setVisibility(View.GONE);
        showUI();
        if (isShowBatteryInfo) {
            batteryInfoLayout.setVisibility(View.VISIBLE);
        }
        googleMapShowing = true;
    }

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
    }

    /**
     * The presenter is built with this activity as its view. The connection and flight-mode
     * handlers below call into it.
     */
    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Binds every view field and wires the click and touch listeners. Event handlers and initData
     * use these fields without null checks, so they rely on this having run first. Capture, return
     * and both seek bars start disabled until the device reports in.
     */
    @Override
    public void initViews() {
        // Custom keyboard for the popup's two numeric fields. The back key closes it when it is
        // open.
        keyboardHelper = new KeyboardHelper(this, R.id.keyboardview);
        keyboardHelper.registerEditText(R.id.plain_train_popup_height, "number");
        keyboardHelper.registerEditText(R.id.plain_train_popup_time, "number");
        int phoneWidth =  getDisplayMetrics2(this).widthPixels;
        int phoneHeight = getDisplayMetrics2(this).heightPixels;
        app = App.getInstance();

        baiduMapController = CalibrationManager.getInstance();

        parentLayout = (ConstraintLayout) findViewById(R.id.parent_layout);
        normalStatusView = FocusViewFactory.createNoDroneView(this);
        focusStatusView = FocusViewFactory.createFocusView(this);
        mapClickLayout = (RelativeLayout) findViewById(R.id.video_map_click_layout);
        mapClickLayout.setOnClickListener(this);
        videoLayout = (FrameLayout) findViewById(R.id.video_video_layout);
        touchView = findViewById(R.id.video_touch_view);
        touchView.setOnTouchListener(this);
        mapLayout = (FrameLayout) findViewById(R.id.video_map_layout);
        myLocationButton = (ImageView) findViewById(R.id.goto_mylocation);
        myLocationButton.setOnClickListener(this);
        planeButton = (ImageView) findViewById(R.id.goto_plane);
        planeButton.setOnClickListener(this);
        mapControlLayout = (RelativeLayout) findViewById(R.id.map_control_layout);
        mapTypeButton = (ImageView) findViewById(R.id.map_type_iv);
        mapTypeButton.setOnClickListener(this);
        marqueeTitle = (MarqueeText) findViewById(R.id.video_top_tv1);
        heightText = (TextView) findViewById(R.id.video_top_tv2);
        distanceText = (TextView) findViewById(R.id.video_top_tv3);
        gpsText = (TextView) findViewById(R.id.video_top_gps_txt);
        gpsIcon = (ImageView) findViewById(R.id.video_gps_icon);
        batteryText = (TextView) findViewById(R.id.video_top_dianliang_txt);
        marqueeTitle.setText(R.string.disconnected);
        marqueeTitle.setBackgroundResource(R.drawable.gradient_red);
        topLayout = (LinearLayout) findViewById(R.id.video_top_layout);
        cameraRecordDot = (FlickView) findViewById(R.id.record_video_point_tv);
        recordChronometer = (Chronometer) findViewById(R.id.record_video_chronometer);
        recordChronometerGroup = (Group) findViewById(R.id.record_video_time_group);
        modelTv = (TextView) findViewById(R.id.video_right_model);
        lockStatusIcon = (ImageView) findViewById(R.id.right_lock_status_iv);
        takeVideoButton = (ImageView) findViewById(R.id.take_video_iv);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo_iv);
        takePhotoButton.setOnClickListener(this);
        takeVideoButton.setOnClickListener(this);

        findViewById(R.id.layout_right_setting_iv).setOnClickListener(this);
        findViewById(R.id.layout_right_back_iv).setOnClickListener(this);
        rightLayout = (LinearLayout) findViewById(R.id.video_right_layout);
        routePlanIcon = (ImageView) findViewById(R.id.route_plan_icon);
        routePlanIcon.setOnClickListener(this);
        smartFollowIcon = (ImageView) findViewById(R.id.smart_follow);
        smartFollowIcon.setOnClickListener(this);
        horizontalSpeedTv = (TextView) findViewById(R.id.video_bottom_horizontal_speed);
        verticalSpeedTv = (TextView) findViewById(R.id.video_bottom_vertical_speed);
        pressTv = (TextView) findViewById(R.id.video_bottom_plane_press);
        TextView definitionText = (TextView) findViewById(R.id.video_bottom_info);
        bottomDataLayout = (LinearLayout) findViewById(R.id.video_bottom_data_layout);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.video_bottom_layout);
        takeoffButton = (ImageView) findViewById(R.id.video_left_qifei);
        takeoffButton.setOnClickListener(this);
        returnButton = (ImageView) findViewById(R.id.video_left_fanhang);
        returnButton.setOnClickListener(this);
        returnButton.setEnabled(false);
        leftSeekBar = (VerticalSeekBar) findViewById(R.id.video_left_seekbar);
        leftSeekBar.setEnabled(false);
        focalSeekBar = (VerticalSeekBar) findViewById(R.id.video_focal_seekbar);
        focalSeekBar.setEnabled(false);
        focalText = (TextView) findViewById(R.id.focal_tv);
        focalPlusButton = (ImageView) findViewById(R.id.focal_plus_ib);
        focalPlusButton.setOnClickListener(this);
        focalMinusButton = (ImageView) findViewById(R.id.focal_minus_ib);
        focalMinusButton.setOnClickListener(this);
        leftLayout = (ConstraintLayout) findViewById(R.id.video_left_layout);
        focalLayout = (LinearLayout) findViewById(R.id.focal_layout);
        planTrainListView = (SwipeMenuListView) findViewById(R.id.plantrail_right_listview);
        executeText = (TextView) findViewById(R.id.plan_train_execute);
        executeText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.plan_train_cancle);
        cancelText.setOnClickListener(this);
        planExecuteLayout = (RelativeLayout) findViewById(R.id.plan_train_execute_layout);
        planListLayout = (LinearLayout) findViewById(R.id.plantrail_right_listview_layout);
        findViewById(R.id.plan_train_layout).setOnTouchListener(this);
        routeFollowLayout = (LinearLayout) findViewById(R.id.route_follow_layout);
        interestPointSwitch = (ImageView) findViewById(R.id.interest_point_switch);
        interestPointSwitch.setOnClickListener(this);
        // Both limits start at 0 until CameraConfigEvent 180 sets the distance limit and 181 sets
        // the height limit.
        app.setDistanceLimit(0);
        app.setHeightLimit(0);
        loadingDialog = DialogHelper.createLoadingDialog(this);
        // Source of the spinner entries, split between the first point and later points in
        // refreshPlanTrainPopupView.
        items = getResources().getStringArray(R.array.event_trigger);
        takePhotoButton.setEnabled(false);
        takeVideoButton.setEnabled(false);
        // Saved before any swap. refreshUIVisible and refreshUIInvisible reuse these exact objects
        // to swap and restore.
        videoLayoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        mapLayoutParams = (ConstraintLayout.LayoutParams) mapLayout.getLayoutParams();
        batteryInfoLayout = (ConstraintLayout) findViewById(R.id.battery_information_layout);
        progressBar = (ProgressBar) findViewById(R.id.remaining_seekbar);
        remainingTv = (TextView) findViewById(R.id.remaining_time_tv);
        eventTextLayout = (EventLinearLayout) findViewById(R.id.event_text_layout);
        eventTextLayout.setHandler(handler);
        fragmentManager = getFragmentManager();
        usbReceiver = new UsbReceiver();
        usbFilter = new IntentFilter();
        // The USB receiver is registered with this filter in onResume and unregistered in onStop.
        usbFilter.addAction("android.hardware.usb.action.USB_STATE");
    }

    /**
     * Chooses the map fragment by the coordinate calibration setting: MapFragment when calibrated,
     * GoogleMapFragment otherwise. The same setting makes plan upload convert points with
     * gcj02ToWgs84. It then sets up the GL surface and timer and binds ConnectionStatusService,
     * with mService set once bound. lastFmuEvent starts at 18, so a first FmuEvent of 0 or 1
     * counts as a change.
     */
    @Override
    public void initData() {
        initLocationManager();
        if (App.getInstance().isCalibrateCoordinates()) {
            showMapFragment();
        } else {
            showGoogleMapFragment();
        }
        initSurfaceView();

        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ConnectionStatusService.LocalBinder binder = (ConnectionStatusService.LocalBinder) service;
                mService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent bindintent = new Intent(this, ConnectionStatusService.class);
        bindService(bindintent, conn, Context.BIND_AUTO_CREATE);
        lastFmuEvent = 18;
    }

    /**
     * The location manager is a shared singleton. Follow start and stop, and release, turn its
     * updates on and off.
     */
    public final void initLocationManager() {
        locationManager = GpsLocationManager.getInstance();
        locationManager.init(getApplicationContext());
    }

    /**
     * The ES 2.0 client version must be set before setRenderer, as GLSurfaceView requires. The
     * renderer is handed to the stream client with rtspSetRenderObj, and this activity becomes its
     * listener for onFrameRendered. The shared timer is created here too.
     */
    public final void initSurfaceView() {
        mGLSurfaceView = (GLSurfaceView) findViewById(R.id.video_glsurfaceview);
        // 设置OpenGl ES的版本为2.0
        mGLSurfaceView.setEGLContextClientVersion(2);
        // 设置与当前GLSurfaceView绑定的Renderer
        mRenderer = new GLFrameRenderer(mGLSurfaceView,
                getDisplayMetrics2(this));
        mGLSurfaceView.setRenderer(mRenderer);
        AitClientInterface.rtspSetRenderObj(mRenderer);
        mRenderer.setRendererListener(this);
        initTimer();
    }

    /**
     * Creates the timer only if none exists. After cancelTimer, this is the only path that brings
     * one back.
     */
    public final void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }

    }

    /**
     * Replaces whatever fragment occupies the map frame. The MapFragment instance is reused on
     * later calls.
     */
    public void showMapFragment() {
        transaction = fragmentManager.beginTransaction();
        if (amapFragment == null) {
            amapFragment = new MapFragment();
        }
        transaction.replace(R.id.video_map_layout, amapFragment);
        transaction.commit();
    }

    /**
     * Opens settings: it hides the panels and bars, drops the radar overlay, and lets the
     * transparent view catch a press to close. The fragment is added on first use and only shown
     * afterwards, so it keeps its state between openings.
     */
    public void showSettings() {
        settingShow = true;
        hideUI();
        removeRadarView();
        topLayout.setVisibility(View.INVISIBLE);
        batteryInfoLayout.setVisibility(View.INVISIBLE);
        bottomDataLayout.setVisibility(View.INVISIBLE);
        mapLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.transparent_view).setOnTouchListener(this);
        transaction = fragmentManager.beginTransaction();
        if (settingsFragment == null) {
            settingsFragment = new SettingsPanelFragment();
            transaction.add(R.id.fragment_container, settingsFragment);
        } else {
            transaction.show(settingsFragment);
        }

        transaction.commit();
    }

    /**
     * Reverses showSettings. Battery info comes back only if it was on, and the transparent view's
     * touch listener is removed so presses go through again.
     */
    public void hideSettings() {
        settingShow = false;
        showUI();
        topLayout.setVisibility(View.VISIBLE);
        if (isShowBatteryInfo) {
            batteryInfoLayout.setVisibility(View.VISIBLE);
        }
        bottomDataLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.transparent_view).setOnTouchListener(null);
        transaction = fragmentManager.beginTransaction();
        if (settingsFragment == null) {
            settingsFragment = new SettingsPanelFragment();
            transaction.add(R.id.fragment_container, settingsFragment);
        } else {
            transaction.hide(settingsFragment);
        }
        transaction.commit();
    }

    /**
     * Same pattern as showMapFragment, with a reused GoogleMapFragment instance.
     */
    public void showGoogleMapFragment() {
        transaction = fragmentManager.beginTransaction();
        if (googleMapFragment == null) {
            googleMapFragment = new GoogleMapFragment();
        }
        transaction.replace(R.id.video_map_layout, googleMapFragment);
        transaction.commit();
    }

    /**
     * Reveals the switch only while flagAltitude is set. Otherwise it leaves the switch as it is.
     */
    public void showInterestPointSwitch() {
        if (flagAltitude) {
            interestPointSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On each press, hides the system keyboard when FlightScreenUtils decides the touch is outside
     * the focused view. The event is then dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (FlightScreenUtils.isShouldHideKeyboard(v, ev)) {
                FlightScreenUtils.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back first closes the custom number keyboard. Only a back press with the keyboard closed
     * runs the default handling.
     */
    @Override
    public void onBackPressed() {
        if (keyboardHelper.isShowing()) {
            keyboardHelper.hideKeyboard();
            return;
        }
        super.onBackPressed();
    }

    /**
     * One click handler for every button wired in initViews. msg_id 222 with an item number is the
     * common command form. ModifyResultEvent handles items 3, 4 and 5, the numbers that takeoff
     * and return send here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_mylocation:
                baiduMapController.moveToMyLocation();
                break;
            case R.id.goto_plane:
                baiduMapController.moveToPlane();
                break;
            case R.id.map_type_iv:
                baiduMapController.switchMapType(mapTypeButton);
                break;
            case R.id.layout_right_setting_iv:
                showSettings();
                break;
            case R.id.layout_right_back_iv:
                finish();
                break;
            case R.id.plan_train_execute:
                // Outside function mode, execute opens a confirmation popup. Confirming shows the
                // loading dialog and sends msg_id 44 with every point. The CaptureEvent 44 reply
                // dismisses the dialog.
                if (!functionMode) {
                    popup = new OptionPopup(this,
                            (position, isChecked) -> {
                                if (!isChecked) {
                                    return;
                                }
                                DialogHelper.showDialogSafely(loadingDialog);
                                // Two points, the first of type 2 and the second of type 3 with
                                // time 10 and height 30, become entries {type 2, time 0, z 0} and
                                // {type 3, time 10, z 30} with count 2. Each entry carries
                                // latitude as x and longitude as y.
                                JSONObject point = new JSONObject();
                                try {
                                    point.put("msg_id", 44);
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < planPoints.size(); i++) {
                                        JSONObject object = new JSONObject();
                                        object.put("type", planPoints.get(i).getType());
                                        if (planPoints.get(i).getType() != 3) {
                                            object.put("time", 0);
                                        } else {
                                            object.put("time",planPoints.get(i).getTime());
                                        }
                                        // With calibrated coordinates, each point is converted
                                        // with gcj02ToWgs84 before sending. Otherwise the stored
                                        // values go out unchanged.
                                        if (app.isCalibrateCoordinates()) {
                                            GeoPoint wgs84 = CoordinateTransform.gcj02ToWgs84(
                                                    planPoints.get(i).getLatitude(),
                                                    planPoints.get(i).getLongitude());
                                            object.put("x", wgs84.getLatitude());
                                            object.put("y", wgs84.getLongitude());
                                        } else {
                                            object.put("x", planPoints.get(i).getLatitude());
                                            object.put("y", planPoints.get(i).getLongitude());
                                        }
                                        if (planPoints.get(i).getType() ==  2) {
                                            object.put("z", 0);
                                        } else {
                                            object.put("z", planPoints.get(i).getHeight());
                                        }
                                        jsonArray.put(object);
                                    }

                                    // The interest point is appended as a type 7 entry, with its
                                    // other fields filled by the map controller. count includes
                                    // it, so two points plus an interest point give count 3.
                                    if (flagInterest) {
                                        JSONObject object = new JSONObject();
                                        object.put("type", 7);
                                        object.put("time", 0);
                                        baiduMapController.fillInterestPoint(object);
                                        object.put("z", 0);
                                        jsonArray.put(object);
                                        point.put("count", planPoints.size() + 1);
                                    } else {
                                        point.put("count", planPoints.size());
                                    }

                                    point.put("points", jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AitClientInterface.infoSendEvent(point.toString());
                                popup.dismiss();
                                VoicePlayer.getInstance(this).play(R.raw.execute_plans_zh, R.raw.execute_plans_en);
                            }, 0);
                    popup.showAtLocation((View) findViewById(R.id.plan_train_layout),
                            Gravity.CENTER, 0, 0);
                } else {
                    // In function mode, the button stops the running plan with msg_id 222 item 8
                    // param 0. A successful upload reply sends the same item with param 1. mode is
                    // non-null here, because functionMode is set only after a heartbeat has
                    // assigned it.
                    if (mode.equals("功能模式")) {
                        dialog = new ConfirmDialog(this);
                        dialog.setMessage(R.string.sure_stop_task);
                        dialog.setPositiveButton(() -> {
                            ToastUtils.show(this, R.string.stop_task);
                            baiduMapController.setPlanLocked(true);
                            functionMode = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("msg_id", 222);
                                jsonObject.put("item", 8);
                                jsonObject.put("param", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AitClientInterface.infoSendEvent(jsonObject.toString());
                            functionMode = false;
                            planStart = false;
                            executeText.setText(getResources().getString(R.string.execute));
                            cancelText.setVisibility(View.GONE);
                            planExecuteLayout.setVisibility(View.GONE);
                            baiduMapController.clearPlanMarkers();
                            clearPlanAdapter();
                            planPoints.clear();
                            baiduMapController.clearInterestPoint();
                        });
                        dialog.setNegativeButton(() -> {

                        });
                    }
                }
                break;


            case R.id.plan_train_cancle:
                // Cancelling a plan that has not started clears the points, markers and interest
                // point, locks planning again and restores the original layout. Nothing is sent to
                // the aircraft.
                final ConfirmDialog dialog1 = new ConfirmDialog(this);
                dialog1.setMessage(R.string.sure_stop_task);
                dialog1.setPositiveButton(() -> {
                    baiduMapController.clearPlanMarkers();
                    clearPlanAdapter();
                    planPoints.clear();
                    planStart = false;
                    baiduMapController.clearInterestPoint();
                    interestPointSwitch.setImageResource(R.mipmap.interest_point_switch_n);
                    baiduMapController.setPlanLocked(true);
                    flagInterest = false;
                    refreshUIInvisible();
                });

                dialog1.setNegativeButton(() -> {

                });
                dialog = dialog1;
                break;
            case R.id.take_photo_iv:
                // Sends msg_id 224. Nothing is saved here: a CaptureEvent 225 with result 2
                // triggers the local snapshot.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastCaptureTime < 1000) {
                    return;
                }
                lastCaptureTime = currentTime;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("msg_id", 224);
                    jsonObject.put("take_photo", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AitClientInterface.infoSendEvent(jsonObject.toString());

                break;
            case R.id.take_video_iv:
                long currentTime2 = System.currentTimeMillis();
                if (currentTime2 - lastCaptureTime < 1000) {
                    return;
                }
                lastCaptureTime = currentTime2;
                // recordState comes from the camera (VideoStatusEvent or FMU events). cameraRecording only
                // records what was requested, and is read when the 227 reply arrives to decide
                // whether to start or stop the local MP4.
                switch (recordState) {
                    case 0:
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("msg_id", 226);
                            jsonObject2.put("record_video", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AitClientInterface.infoSendEvent(jsonObject2.toString());
                        cameraRecording = true;
                        break;
                    case 1:
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("msg_id", 226);
                            jsonObject1.put("record_video", 0);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AitClientInterface.infoSendEvent(jsonObject1.toString());
                        cameraRecording = false;
                        break;
                }

                break;
            case R.id.video_left_qifei:
                // The left button's action depends on flightMode: 1 sends item 3, 2 sends item 4
                // with param 1, and any other value does nothing. A command goes out only when the
                // popup reports a checked confirmation, and an unchecked callback returns early.
                if (flightMode == 1) {
                    popup = new OptionPopup
                            (this,
                                    (position, isChecked) -> {
                                        if (!isChecked) {
                                            return;
                                        }
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("msg_id", 222);
                                            object.put("item", 3);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        AitClientInterface.infoSendEvent(object.toString());
                                        popup.dismiss();
                                    }, 1);
                    popup.showAtLocation((View) findViewById(R.id.video_video_layout),
                            Gravity.CENTER, 0, 0);
                } else if (flightMode == 2) {
                    popup = new OptionPopup
                            (this,
                                    (position, isChecked) -> {
                                        if (!isChecked) {
                                            return;
                                        }
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("msg_id", 222);
                                            object.put("item", 4);
                                            object.put("param", 1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        AitClientInterface.infoSendEvent(object.toString());
                                        popup.dismiss();
                                    }, 2);
                    popup.showAtLocation((View) findViewById(R.id.video_video_layout),
                            Gravity.CENTER, 0, 0);
                }

                break;
            case R.id.video_left_fanhang:

                // Return always sends item 5, whatever the flight mode. Its ModifyResultEvent
                // plays the return voice on result 2.
                popup = new OptionPopup
                        (this,
                                (position, isChecked) -> {
                                    if (!isChecked) {
                                        return;
                                    }
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("msg_id", 222);
                                        object.put("item", 5);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    AitClientInterface.infoSendEvent(object.toString());
                                    popup.dismiss();
                                }, 3);
                popup.showAtLocation((View) findViewById(R.id.video_video_layout),
                        Gravity.CENTER, 0, 0);
                break;
            case R.id.video_map_click_layout:
                // The map swap is debounced at 500 ms using the same timestamp as the capture
                // buttons.
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 - lastCaptureTime < 500) {
                    return;
                }
                lastCaptureTime = currentTime1;
                if (googleMapShowing) {
                    refreshUIVisible();
                } else {
                    refreshUIInvisible();
                }

                break;
            case R.id.smart_follow:
                // Following starts only in flightMode 2 with location services on and GPS
                // available. Other modes get a caution dialog instead. Confirming the popup sends
                // item 7 with switch 1 and a fixed height of 10, then posts the phone position
                // every 1000 ms.
                if (!following) {
                    if (2 == flightMode) {
                        baiduMapController.refreshGpsState();
                        if (FlightScreenUtils.isLocationEnabled(this) && (!gpsUnavailable)) {
                            final View view1 = LayoutInflater.from(context).inflate(R.layout.smart_follow_window, null);
                            TextView distance = (TextView) view1.findViewById(R.id.follow_window_distance);
                            int setDistanceValue = Integer.parseInt(distance.getText().toString());

                            final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            view1.findViewById(R.id.follow_window_ensure).setOnClickListener(v1 -> {
                                JSONObject jsonObject3 = new JSONObject();
                                try {
                                    jsonObject3.put("msg_id", 222);
                                    jsonObject3.put("item", 7);
                                    JSONObject object2 = new JSONObject();
                                    object2.put("switch", 1);
                                    object2.put("height", 10);
                                    jsonObject3.put("param", object2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AitClientInterface.infoSendEvent(jsonObject3.toString());
                                startFollowTask(1000);
                                popupWindow.dismiss();
                                VoicePlayer.getInstance(this).play(R.raw.start_following_zh, R.raw.start_following_en);
                            });
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setTouchable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable());
                            popupWindow.showAtLocation((View) findViewById(R.id.video_video_layout), Gravity.CENTER, 0, 0);
                        } else {
                            eventTextLayout.showResource(R.string.not_gps);
                            return;
                        }
                    } else {
                        dialog = new ConfirmDialog(this);
                        dialog.setMessage(R.string.follow_caution);
                        dialog.setPositiveButton(R.string.know, () -> {

                        });
                    }

                } else {
                    // Stopping sends item 7 with switch 0 and stops the position task. The
                    // heartbeat handler runs the same local cleanup, without sending anything,
                    // when the mode leaves the one it tests.
                    dialog = new ConfirmDialog(this);
                    dialog.setMessage(R.string.stop_follow);
                    dialog.setPositiveButton(() -> {
                        JSONObject jsonObject4 = new JSONObject();
                        try {
                            jsonObject4.put("msg_id", 222);
                            jsonObject4.put("item", 7);
                            JSONObject object1 = new JSONObject();
                            object1.put("switch", 0);
                            jsonObject4.put("param", object1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AitClientInterface.infoSendEvent(jsonObject4.toString());
                        ToastUtils.show(this, R.string.end_following);
                        VoicePlayer.getInstance(this).play(R.raw.end_following_zh, R.raw.end_following_en);
                        stopFollowTask();
                        following = false;
                        smartFollowIcon.setImageResource(R.mipmap.icon_gensui);
                    });
                    dialog.setNegativeButton(() -> {

                    });
                }
                break;
            case R.id.route_plan_icon:
                baiduMapController.refreshGpsState();
                // Planning needs all of these: the flight controller connected, flight mode 1, a
                // known mode that is not the function mode, and GPS. Otherwise only an explanation
                // dialog appears.
                if (app.isFmuConnected() && flightMode == 1 && mode != null && !mode.equals("功能模式") && (!gpsUnavailable)) {
                    if (planStart) {
                        refreshUIVisible();
                    } else {
                        dialog = new ConfirmDialog(this);
                        dialog.setMessage(R.string.start_planning);
                        // Confirming swaps to the map layout if it is not there yet, adds the
                        // aircraft position as the first marker (the only addPlanMarker call
                        // passing true) and unlocks planning.
                        dialog.setPositiveButton(() -> {
                            if (googleMapShowing) {
                                refreshUIVisible();
                                baiduMapController.onMapMaximized();
                            }
                            baiduMapController.addPlanMarker(app.getPlanePosition(),
                                    true, flagInterest);
                            baiduMapController.setPlanLocked(false);
                            planStart = true;
                        });
                        dialog.setNegativeButton(() -> {

                        });
                    }
                } else {
                    dialog = new ConfirmDialog(this);
                    dialog.setMessage(R.string.cannot_open_route);
                    dialog.setPositiveButton(R.string.know, () -> {

                    });
                }
                break;

            case R.id.interest_point_switch:
                // Toggling always removes the current interest point first, and turning it on
                // needs GPS before a new one is added. In both cases the plan markers are rebuilt
                // so each carries the new flagInterest, and names are renumbered from 1.
                baiduMapController.clearInterestPoint();
                if (flagInterest) {
                    flagInterest = false;
                    interestPointSwitch.setImageResource(R.mipmap.interest_point_switch_n);
                } else {
                    baiduMapController.refreshGpsState();
                    if (gpsUnavailable) {
                        eventTextLayout.showResource(R.string.not_gps);
                    } else {
                        flagInterest = true;
                        interestPointSwitch.setImageResource(R.mipmap.interest_point_switch_p);
                        baiduMapController.addInterestPoint();
                    }
                }
                baiduMapController.clearPlanMarkers();
                clearPlanAdapter();
                for (int i = 0; i < planPoints.size(); i++) {
                    planPoints.get(i).setName(getResources().getString(R.string.task_point) + (i + 1));
                    baiduMapController.addPlanMarker(new GeoPoint(planPoints.get(i).getLatitude(),
                            planPoints.get(i).getLongitude()), false, flagInterest);
                }
                break;
            case R.id.focal_minus_ib:
                // Zoom moves one step within the seek-bar range 0 to 7 and only while focusState
                // is DONE: at progress 7 plus is ignored, and at 3 it requests 4. Removing message
                // 9 keeps a pending one from setting DONE during the new operation. The seek bar
                // itself moves later, from ItemValueEvent 183.
                if (focusState == FocusState.DONE && focalSeekBar.getProgress() > 0) {
                    focusState = FocusState.FOCUSING;
                    handler.removeMessages(9);
                    applyFocusState(focusState);
                    CameraController.setZoom(focalSeekBar.getProgress() - 1);
                }
                break;
            case R.id.focal_plus_ib:
                if (focusState == FocusState.DONE && focalSeekBar.getProgress() < 7) {
                    focusState = FocusState.FOCUSING;
                    handler.removeMessages(9);
                    applyFocusState(focusState);
                    CameraController.setZoom(focalSeekBar.getProgress() + 1);
                }
                break;
        }
    }

    public boolean isFlagInterest() {
        return flagInterest;
    }

    /**
     * True from follow start until a stop confirmation or a heartbeat in another mode. The follow
     * click reads it to choose between start and stop.
     */
    public boolean following = false;

    /**
     * Stops location updates and cancels the position task. purge drops it from the timer queue,
     * and nulling it lets startFollowTask create a fresh one, since a cancelled TimerTask cannot
     * be scheduled again.
     */
    public final void stopFollowTask() {
        locationManager.stopUpdates();
        if (timerTask != null){
            timerTask.cancel();
            timer.purge();
            timerTask = null;
        }
    }

    /**
     * Cancels the shared timer for good. A cancelled Timer accepts no new tasks, so the field is
     * nulled.
     */
    public final void cancelTimer() {
        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Empties and drops the list adapter. The next planTrainListAdapterSetup builds a fresh one
     * and reinstalls its listeners.
     */
    public void clearPlanAdapter() {
        if (planTrainListAdapter != null) {
            planTrainListAdapter.setData(null);
        }
        planTrainListAdapter = null;
    }

    /**
     * Clears the local plan state and interest point without touching plan markers or the list
     * adapter, and without sending anything to the aircraft.
     */
    public void resetPlan() {
        planPoints.clear();
        planStart = false;
        baiduMapController.clearInterestPoint();
        baiduMapController.setPlanLocked(true);
        flagInterest = false;
        interestPointSwitch.setImageResource(R.mipmap.interest_point_switch_n);
    }

    /**
     * Removes every queued message and callback, including pending overlay removals and stream
     * restarts, so none fires after destroy.
     */
    public final void removeHandlerMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Teardown of the timer, the stream, the EventBus registration and location updates. onDestroy
     * calls it after detaching the renderer listener.
     */
    public void release() {
        cancelTimer();
        AitClientInterface.rtspStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        locationManager.stopUpdates();
        mRenderer = null;
    }

    /**
     * Cuts off any voice prompt still playing when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        VoicePlayer.getInstance(this).stop();
    }

    /**
     * The registration check keeps a return from the background from registering this subscriber
     * twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Detaches the renderer listener first so onFrameRendered stops posting, then clears the
     * handler, unbinds the service and releases. The steps share one try block: an exception in
     * any of them skips the rest, but super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            mRenderer.setRendererListener(null);
            removeHandlerMessages();
            unbindService(conn);
            release();
            planPoints = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Pairs with the registerReceiver call in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(usbReceiver);
    }

    /**
     * Routes touches by view. The transparent view closes settings on a press and consumes every
     * event. The plan layout consumes a press only when it closes the point popup. The video touch
     * view consumes everything and tells a swipe from a tap by vertical travel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.transparent_view:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideSettings();
                    }
                    return true;
                case R.id.plan_train_layout:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (planTrainPopupLayout != null && planTrainPopupLayout.getVisibility() ==
                                View.VISIBLE) {
                            planTrainPopupLayout.setVisibility(View.GONE);
                            return true;
                        }
                    }
                    break;
                case R.id.video_touch_view: {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            touchEndY = (int) event.getY();
                            // Travel over 100 px toggles the whole overlay: a press at y 300 and
                            // release at y 150 is 150 px, a swipe, while a release at y 260 is 40
                            // px, a tap. The top and bottom bars animate here in addition to the
                            // side panels that hideUI and showUI move.
                            if (Math.abs(touchEndY - touchStartY) > 100) {
                                if (isShowUI) {
                                    hideUI();
                                    FlightScreenUtils.hideWithAnimation(this, topLayout, R.anim.up_out);
                                    if (isShowBatteryInfo) {
                                        FlightScreenUtils.hideWithAnimation(this, batteryInfoLayout, R.anim.up_out);
                                    }
                                    FlightScreenUtils.hideWithAnimation(this, bottomDataLayout, R.anim.down_out);
                                } else {
                                    showUI();
                                    FlightScreenUtils.showWithAnimation(this, topLayout, R.anim.up_in);
                                    if (isShowBatteryInfo) {
                                        FlightScreenUtils.showWithAnimation(this, batteryInfoLayout, R.anim.up_in);
                                    }
                                    FlightScreenUtils.showWithAnimation(this, bottomDataLayout, R.anim.down_in);

                                }
                            } else {
                                // A short tap (vertical travel of 100 px or less) triggers focus
                                // only on the zoom camera model, with the camera connected and no
                                // operation pending.
                                if (app.isCameraConnected() && focusState == FocusState.DONE
                                    && app.getCameraType() == CameraType.CAMERA_HI3559_VF) {
                                    focusState = FocusState.FOCUSING;
                                    handler.removeMessages(9);
                                    applyFocusState(focusState);
                                    CameraController.focus();
                                }
                            }
                            break;
                    }
                    return true;
                }
            }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(usbReceiver, usbFilter);
    }

    /**
     * Runs on an EventBus background thread and touches no views. The saved version is what the
     * heartbeat handler reads for its 2.1 check.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(FmuVersionEvent fmuVersion) {
        app.saveFmuVersion(fmuVersion);
        // The version is re-posted wrapped as MELVIZO_TWO. The ResultWrapper handler skips the
        // connection status refresh for that source.
        EventBus.getDefault().post(new ResultWrapper(EventSource.MELVIZO_TWO, true, fmuVersion));
        // This runs on a background thread. flagAltitude is only ever set to true here, never
        // cleared, so once the FMU reports version 1.4 or higher the interest point switch
        // stays available for the life of the activity.
        if (fmuVersion.getSoftwareVersion() >= 1.4f) {
            flagAltitude = true;
        }
    }

    /**
     * Command 183 ends a focus cycle at once, without the one-second status display. Command 1000
     * clears rtspInitiated, so the next initRTSP call starts the stream again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusEvent focusEvent) {
        int command = focusEvent.getCommand();
        if (command == 183) {
            focusState = FocusState.DONE;
        } else if (command == 1000) {
            rtspInitiated = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes settings when they are open, else hides the number keyboard when it
            // is open. Otherwise it finishes directly.
            if (settingShow) {
                hideSettings();
            } else if (keyboardHelper.isShowing()) {
                keyboardHelper.hideKeyboard();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setGpsUnavailable(boolean gpsUnavailable) {
        this.gpsUnavailable = gpsUnavailable;
    }

    @Override
    public void setStatusText(int resId) {
        marqueeTitle.setText(resId);
    }

    /**
     * The readouts are prefixed H.S, V.S, H and D and formatted in metres by
     * FlightScreenUtils.formatDistance.
     */
    public void setHorizontalSpeed(float value) {
        horizontalSpeedTv.setText("H.S:" + FlightScreenUtils.formatDistance(value, "m") + "/s");
    }

    public void setVerticalSpeed(float value) {
        verticalSpeedTv.setText("V.S:" + FlightScreenUtils.formatDistance(value, "m") + "/s");
    }

    public void setHeightText(float value) {
        heightText.setText("H:" + FlightScreenUtils.formatDistance(value, "m"));
    }

    public void setDistanceText(float value) {
        distanceText.setText("D:" + FlightScreenUtils.formatDistance(value, "m"));
    }

    public void setDistanceText(double value) {
        distanceText.setText("D:" + FlightScreenUtils.formatDistance(value, "m"));
    }

    /**
     * Maps an empty mode to null, so callers see null both before the first heartbeat and for an
     * empty mode string.
     */
    @Override
    public String getMode() {
        if (TextUtils.isEmpty(mode)) {
            return null;
        }
        return mode;
    }

    /**
     * Registers more fields with the same custom keyboard, by id or by view.
     */
    public void attachKeyboard(int editTextId, String type) {
        keyboardHelper.registerEditText(editTextId, type);
    }

    public void attachKeyboard(EditText editText, String type) {
        keyboardHelper.registerEditText(editText, type);
    }

    /**
     * Stops the stream and starts it again on the new URL. On the non-legacy path this goes
     * through initRTSP, so the restart happens only while rtspInitiated is false. With
     * legacyCameraFlag set, it goes through CameraController.
     */
    public void changeRtspUrl(String url) {
        AitClientInterface.rtspStop();
        rtspUrl = url;
        startCamera();
    }

    /**
     * Reapplied on every focus gain, so the system bars are hidden again after a dialog or popup
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Previous FmuEvent code. Only a change of code can toggle recordState, so a repeated 0 or 1
     * is ignored.
     */
    public int lastFmuEvent;
    public int recordState;

   /**
    * Event 0 sets recordState to 1 and event 1 sets it to 0, each with its toast and button image,
    * or a fixed-text toast if the state already matched. Result 9 shows the normal-status overlay
    * for 5000 ms, and each new 9 restarts the delay. Other events show their event and result
    * text, while 0 and 1 never do.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(FmuEvent result) {
       int var = result.getEvent();
       int result2 = result.getResult();
       if (lastFmuEvent != var) {
           if (var == 0) {
               // recordState is 1 while recording and 0 otherwise. The VideoStatusEvent handler also
               // writes it, so the camera's own report can correct this local copy.
               if (recordState == 1) {
                   ToastUtils.show(this, "相机正在录像");
               } else {
                   ToastUtils.show(this, R.string.start_recording);
                   takeVideoButton.setImageResource(R.drawable.shexiang_stop_bg);
                   recordState = 1;
               }
           } else if (var == 1) {
               if (recordState == 0) {
                   ToastUtils.show(this, "相机已经结束录像");
               } else {
                   ToastUtils.show(this, R.string.end_recording);
                   takeVideoButton.setImageResource(R.drawable.shexiang_start_bg);
                   recordState = 0;
               }
           }
       }
       lastFmuEvent = var;
       if (result2 == 9) {
           FocusViewFactory.attachView(parentLayout, normalStatusView);
           if (handler.hasMessages(8)) {
               handler.removeMessages(8);
           }
           handler.sendEmptyMessageDelayed(8, 5000);
       } else {
           if (var != 0) {
               if (var != 1) {
                   eventTextLayout.showTextDefault(FlightScreenUtils.getFmuEventText(this, var) + ", " + FlightScreenUtils.getResultText(this, result2));
               }
           }
       }
   }

    /**
     * Appends only. No name, marker or list refresh happens here.
     */
    public void addPlanPoint(PlanPoint point) {
        planPoints.add(point);
    }

    /**
     * Any camera command reply counts as a focus success and starts the one-second display before
     * DONE. For 183, the current zoom is requested so that ItemValueEvent 183 can update the
     * readout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraCommandEvent cameraCommandEvent) {
        focusState = FocusState.SUCCEED;
        applyFocusState(focusState);
        int requestCode = cameraCommandEvent.getCommand();
        switch (requestCode) {
            case 183:
                CameraController.requestZoom();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoStreamEvent event){

    }

    /**
     * A zoom value of 3 shows x3 and moves the seek bar to 3, the progress that the plus and minus
     * buttons step from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemValueEvent itemValue){
        switch (itemValue.getCommand()) {
            case 183:
                int i = itemValue.getValue();
                focalText.setText("x" + i);
                focalSeekBar.setProgress(i);
                break;
        }
    }

    /**
     * Path of the MP4 started by the last successful 227 reply. It is scanned when recording
     * stops.
     */
    public String recordPath;
    /**
     * Written on the main thread and read in onFrameRendered. Non-null means a snapshot was
     * requested and not yet reported.
     */
    public volatile String photoPath;
    public View radarView;
    public RelativeLayout radarSafeRl;
    public RelativeLayout radarWarnRl;
    public RelativeLayout radarDangerRl;
    public TextView distanceTv;

    /**
     * Inflates the overlay once and reuses it. Bands are [4,6) safe, [2,4) warning and [0,2)
     * danger. The overlay is attached and the distance shown only inside [0,6), and removed
     * otherwise, including for a negative distance. 3.456 shows the warning band and 3.46 m, with
     * the decimal separator set by the default locale through String.format.
     */
    public final void updateRadar(double distance) {
        if (radarView == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            radarView = LayoutInflater.from(this).inflate(R.layout.radar_layout, null);
            radarSafeRl = (RelativeLayout) radarView.findViewById(R.id.radar_safe_layout);
            radarWarnRl = (RelativeLayout) radarView.findViewById(R.id.radar_warning_layout);
            radarDangerRl = (RelativeLayout) radarView.findViewById(R.id.radar_danger_layout);
            distanceTv = (TextView) radarView.findViewById(R.id.radar_distance_tv);
            radarView.setLayoutParams(layoutParams);
        }

        if ((distance < 6d) && (distance >= 4d)) {
            radarSafeRl.setVisibility(View.VISIBLE);
            radarWarnRl.setVisibility(View.GONE);
            radarDangerRl.setVisibility(View.GONE);
        } else if ((distance < 4d) && (distance >= 2d)) {
            radarSafeRl.setVisibility(View.GONE);
            radarWarnRl.setVisibility(View.VISIBLE);
            radarDangerRl.setVisibility(View.GONE);
        } else if ((distance < 2d) && (distance >= 0d)) {
            radarSafeRl.setVisibility(View.GONE);
            radarWarnRl.setVisibility(View.GONE);
            radarDangerRl.setVisibility(View.VISIBLE);
        }

        if ((distance < 6d) && (distance >= 0d)) {
            if (parentLayout != null) {
                if (radarView != null) {
                    if (radarView.getParent() == null) {
                        parentLayout.addView(radarView);
                    }
                }
            }
            distanceTv.setText(String.format("%.2f", distance) + " m");
        } else {
            removeRadarView();
        }
    }

    /**
     * Shown while heartbeats report connected, and hidden otherwise.
     */
    public ImageView lockStatusIcon;
    public KeyboardHelper keyboardHelper;
    /**
     * Both views are created in initViews. The normal view is attached on FMU result 9, the focus
     * view during focusing, and messages 8 and 9 detach them.
     */
    public View normalStatusView;
    public View focusStatusView;

    /**
     * Code 102 turns off the App's RTK flag and code 51 clears its tutorial-shown flag. Other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair event) {
        switch (event.getCode()) {
            case 102:
                if (app.isRtkEnabled()) {
                    app.setRtkEnabled(false);
                }
                break;
            case 51:
                if (app.isTutorialShown()) {
                    app.setTutorialShown(false);
                }
                break;
        }
    }

    @Override
    public void setTopLayoutBackground(int resourceId) {
        marqueeTitle.setBackgroundResource(resourceId);
    }

    /**
     * Below 40 percent with the device connected, the warning voice and text repeat on every
     * event. A negative percent leaves the text unchanged. Status bits are tested only for a
     * non-zero status: with status 0x1000000 the first bit is set, so no logging text appears, but
     * bit 0x80000 is clear, so the fixed text shows for 3000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BatteryEvent batteryLeft) {
        if ((batteryLeft.getPercent() < 40) && deviceIsConnect) {
            VoicePlayer.getInstance(this).play(R.raw.voltage_message_zh, R.raw.voltage_message_en);
            eventTextLayout.showResource(R.string.voltage_message);
        }

        if (batteryLeft.getPercent() >= 0) {
            batteryText.setText(batteryLeft.getPercent() + "%");
        }
        if (batteryLeft.getStatus() != 0) {
            if ((batteryLeft.getStatus() & 0x1000000) <= 0) {
                eventTextLayout.showResource(R.string.sys_status_logging);
            }

            if ((batteryLeft.getStatus() & 0x80000) <= 0){
                eventTextLayout.showTextFor("指南针受到干扰",3000);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper wrapper) {
        // Every source except MELVIZO_TWO triggers a connection status refresh first. MELVIZO_TWO is
        // the flight controller version that the FmuVersionEvent handler re-posts.
        if (wrapper.getResult() != EventSource.MELVIZO_TWO) {
            presenter.updateConnectionStatus();
        }
        switch (wrapper.getResult()) {
            // A successful flight controller result sends msg_id 220 with item 100.
            case FMU:
                if (wrapper.isSucceed()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("msg_id", 220);
                        object.put("item", 100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AitClientInterface.infoSendEvent(object.toString());
                } else {
                    // updateConnectTips == 1 marks a lost link. The HeartbeatEvent handler uses
                    // it, on the next connect, to show the home-point hint once and then reset it to
                    // 0.
                    if (updateConnectTips != 1) {
                        updateConnectTips = 1;
                    }
                }
                break;

            case CAMERA:
                if (wrapper.isSucceed()) {
                    // Only the zoom model requests the zoom and sets DONE here. Other models leave
                    // focusState as it was.
                    if (app.getCameraType() == CameraType.CAMERA_HI3559_VF) {
                        CameraController.requestZoom();
                        focusState = FocusState.DONE;
                    }
                } else {
                    // A failed camera result sets cameraInited back to true. The next VideoStatusEvent
                    // then requests camera config and state again. Capture buttons stay disabled
                    // until that VideoStatusEvent arrives.
                    cameraInited = true;
                    takePhotoButton.setEnabled(false);
                    takeVideoButton.setEnabled(false);
                    if (focalLayout.getVisibility() == View.VISIBLE) {
                        focalLayout.setVisibility(View.GONE);
                    }
                    handler.sendEmptyMessage(9);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Applied on every heartbeat. The mode text changes only when the mode changes, the connection
     * flag drives the lock icon and the reconnect hint, function mode is entered or left, and
     * following ends outside the mode tested at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HeartbeatEvent newInfo) {
        if (!newInfo.getMode().equals(mode)) {
            mode = newInfo.getMode();
            modelTv.setText(FlightScreenUtils.getModeText(mode));
        }

        deviceIsConnect = newInfo.isConnected();
        if (deviceIsConnect) {
            lockStatusIcon.setVisibility(View.VISIBLE);
            // The hint only swaps when the link has just come back (updateConnectTips == 1) and
            // the flight controller version is 2.1 or higher. If a HomePointEvent arrived while
            // disconnected, it is consumed instead of replaced with the no-update text.
            if (app.getFmuVersion().getSoftwareVersion() >= 2.1f && updateConnectTips == 1) {
                if (homePointEvent == null) {
                    eventTextLayout.hideResourceText(R.string.home_update);
                    eventTextLayout.showResource(R.string.home_not_update);
                } else {
                    homePointEvent = null;
                }
                updateConnectTips = 0;
            }
        } else {
            // A disconnected heartbeat sets the reconnect marker the same way a failed FMU result
            // does.
            if (updateConnectTips != 1) {
                updateConnectTips = 1;
            }
            lockStatusIcon.setVisibility(View.INVISIBLE);
        }

        // Entering function mode turns execute into stop and hides the list. Leaving it cancels a
        // showing dialog and clears the whole local plan and interest point.
        if (mode.equals("功能模式")) {
            functionMode = true;
            executeText.setText(getResources().getString(R.string.stop));
            planListLayout.setVisibility(View.GONE);
            baiduMapController.onFunctionMode();
            interestPointSwitch.setVisibility(View.INVISIBLE);
        } else {
            if (functionMode) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }

                functionMode = false;
                planStart = false;
                executeText.setText(getResources().getString(R.string.execute));

                cancelText.setVisibility(View.GONE);

                baiduMapController.clearPlanMarkers();
                clearPlanAdapter();
                planPoints.clear();
                baiduMapController.clearInterestPoint();
                interestPointSwitch.setImageResource(R.mipmap.interest_point_switch_n);
                flagInterest = false;
            }
        }
        // Following ends locally, without sending item 7, when the heartbeat mode differs from
        // this string.
        if (!mode.equals("跟随模式")) {
           if (following) {
               following = false;
               smartFollowIcon.setImageResource(R.mipmap.icon_gensui);
               stopFollowTask();
           }
        }

    }

    /**
     * Command 181 sets the camera type from the type field. Below 100 gives the 4K type, with the
     * type value itself as the height limit. Values 101 to 105 use the size field as the height
     * limit, and 100 sets no limit. A type above 105 changes nothing but still calls initRTSP with
     * the previous URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraConfigEvent configChanged) {
        switch (configChanged.getCommand()) {
            case 181: {
                int mCamera_type = configChanged.getType();
                int mCamera_size = configChanged.getSize();
                if (mCamera_type < 100) {
                    app.setCameraType(CameraType.CAMERA_4K);
                    app.setHeightLimit(mCamera_type);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=1000000";
                } else if (mCamera_type == 100) {
                    app.setCameraType(CameraType.CAMERA_2_POINT_7K);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                } else if (mCamera_type == 101) {
                    app.setCameraType(CameraType.CAMERA_HI3559_3D);
                    // Size 3 keeps dual channel only when it is already on, with height limit 4
                    // and its own URL. Any other case turns dual channel off.
                    if (mCamera_size == 3 && app.isDualChannel()) {
                        app.setHeightLimit(4);
                        rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=6000000";
                    } else {
                        app.setHeightLimit(mCamera_size);
                        rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                        app.setDualChannel(false);
                    }
                } else if (mCamera_type == 102) {
                    app.setCameraType(CameraType.CAMERA_HI3559_4K);
                    app.setHeightLimit(mCamera_size);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                } else if (mCamera_type == 103) {
                    app.setCameraType(CameraType.CAMERA_HI3559_VF);
                    app.setHeightLimit(mCamera_size);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                    if (rightLayout.getVisibility() == View.VISIBLE) {
                        focalLayout.setVisibility(View.VISIBLE);
                    }
                } else if (mCamera_type == 104) {
                    app.setCameraType(CameraType.CAMERA_SI_RUI);
                    app.setHeightLimit(mCamera_size);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                } else if (mCamera_type == 105) {
                    app.setCameraType(CameraType.CAMERA_480X270);
                    app.setHeightLimit(mCamera_size);
                    rtspUrl = "rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000";
                    // The 480x270 model also sets the renderer's default frame size.
                    mRenderer.setDefaultSize(480, 270);
                }

                // Starts the stream only if it has not started yet, so a later type change alone
                // does not restart it.
                initRTSP();

                break;
            }
            // The distance limit comes from the type when it is below 100 and from the size
            // otherwise: type 50 gives 50, and type 102 with size 8 gives 8.
            case 180: {
                int mCamera_type = configChanged.getType();
                int mCamera_size = configChanged.getSize();
                if (mCamera_type < 100) {
                    app.setDistanceLimit(mCamera_type);
                } else {
                    app.setDistanceLimit(mCamera_size);
                }
                break;
            }
        }
    }

    /**
     * A version that is empty or not exactly 8 characters starts the stream at once, even without
     * a camera link. An 8-character version acts only with the camera connected: type 0 goes
     * through initRTSP, type 2 selects the legacy path and restarts through CameraController, and
     * other types start nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraVersionEvent cameraVersionEvent) {
        if (TextUtils.isEmpty(cameraVersionEvent.getVersion()) || cameraVersionEvent.getVersion().length() != 8) {
            initRTSP();
        } else {
            if (app.isCameraConnected()) {
                if (cameraVersionEvent.getType() == 0) {
                    initRTSP();
                } else {
                    if (cameraVersionEvent.getType() == 2) {
                        legacyCameraFlag = true;
                        startCamera();
                    }
                }
            }
        }
    }

    /**
     * An eph above 230 adds the weak-GPS text, and the raw value is shown under the key eph for
     * 5000 ms. Icon levels: above 500 gives icon 0, above 250 icon 1, above 200 icon 2, above 100
     * icon 3 and above 0 icon 4. So 220 gives icon 2 with no weak text, and 240 gives icon 1 with
     * it. An eph of 0 or less keeps the previous icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GpsStatusEvent eph) {
        gpsText.setText(String.valueOf(eph.getSatellites()));
        if (eph.getEph()> 230) {
            eventTextLayout.showResource(R.string.gps_weak);
        }
        eventTextLayout.showTextWithKey("精度因子："+eph.getEph(), "eph", 5000);

        if (eph.getEph() > 500) {
            gpsIcon.setImageResource(R.mipmap.gps_icon_0);
        } else if (eph.getEph() > 250) {
            gpsIcon.setImageResource(R.mipmap.gps_icon_1);
        } else if (eph.getEph() > 200) {
            gpsIcon.setImageResource(R.mipmap.gps_icon_2);
        } else if (eph.getEph() > 100) {
            gpsIcon.setImageResource(R.mipmap.gps_icon_3);
        } else if (eph.getEph() > 0) {
            gpsIcon.setImageResource(R.mipmap.gps_icon_4);
        }
    }

   /**
    * Only speeds and height update from this event. The distance readout has its own setters.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlightDataEvent flightData) {
        setHorizontalSpeed(flightData.getHorizontalSpeed());
        setVerticalSpeed(flightData.getVerticalSpeed());
        setHeightText(flightData.getHeight());
    }

    /**
     * Stores the value that takeoff, follow, planning and the remaining-time text read, then
     * passes the event to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LandedStateEvent mode) {
        flightMode = mode.getMode();
        presenter.onFlightModeChanged(mode);
    }

    /**
     * Restart entry for messages 3 and 7, changeRtspUrl and camera version type 2. The legacy path
     * asks CameraController to restart RTSP. Otherwise initRTSP runs, which respects
     * rtspInitiated.
     */
    public void startCamera() {
        if (legacyCameraFlag) {
            CameraController.restartRtsp();
        } else {
            initRTSP();
        }
    }

    /**
     * The seek bar shows 250 minus the level, so level 50 gives progress 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BatteryVoltageEvent voltage) {
        pressTv.setText("V.C:" + voltage.getVoltage() / 10 + "V");
        leftSeekBar.setProgress(250 - voltage.getLevel());
    }

    /**
     * Each status report enables capture, syncs the camera clock and copies recordState from the
     * event. The time sent is milliseconds times 1000, that is microseconds. Only the first report
     * after cameraInited is set requests config and state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoStatusEvent event) {
        takePhotoButton.setEnabled(true);
        takeVideoButton.setEnabled(true);

        if (cameraInited) {
            cameraInited = false;
            CameraController.requestCameraConfig();
            CameraController.requestCameraState();
        }
        timestamp = System.currentTimeMillis();
        CameraController.syncTime(1000 * timestamp);
        recordState = event.getValue();
        if (recordState == 1) {
            takeVideoButton.setImageResource(R.drawable.shexiang_stop_bg);
        } else {
            takeVideoButton.setImageResource(R.drawable.shexiang_start_bg);
        }
    }

    /**
     * Handles commands 225, 227 and 44, while the photo, record and execute buttons send 224, 226
     * and 44. Result 2 is the success case for each, and any other result shows its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CaptureEvent captureEvent) {
        switch (captureEvent.getCommand()) {
            case 225: {
                // The shutter sound plays for every 225 result, before the result is checked.
                VoicePlayer.getInstance(this).play(R.raw.shutter_1);

                if (captureEvent.getResult() == 2) {
                    String path = StoragePaths.getImageDir();
                    // Names use yyyyMMddHHmmss in the default locale, so two snapshots in the same
                    // second get the same name.
                    String name = "skyview_"
                            + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                            .format(new Date(System.currentTimeMillis()))
                            + ".jpg";
                    // The renderer writes the file from the next frame; onFrameRendered then shows the
                    // toast and scans it.
                    if (mRenderer.takeSnapshot(path, name)) {
                        // photoPath is set only when takeSnapshot accepts the request. Otherwise
                        // no toast or scan follows.
                        photoPath = path + name;
                    }
                } else {
                    eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, captureEvent.getResult()));
                }
                break;
            }
            case 227: {
                if (captureEvent.getResult() == 2) {
                    if (cameraRecording) {
                        // The listed models also record the RTSP stream to a local MP4. HI3559_3D
                        // and HI3559_VF get only the toast, the sound and the timer.
                        switch (app.getCameraType()) {
                            case CAMERA_2_POINT_7K:
                            case CAMERA_4K:
                            case CAMERA_HI3559_4K:
                            case CAMERA_SI_RUI:
                            case CAMERA_480X270: {
                                String path = StoragePaths.getVideoDir();
                                String name = "skyview_"
                                        + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                        .format(new Date(System.currentTimeMillis()))
                                        + ".mp4";
                                recordPath = path + name;
                                AitClientInterface.rtspMP4StartRecord(path + name);
                                break;
                            }
                            default:
                                break;
                        }
                        ToastUtils.show(this, R.string.start_recording);
                        VoicePlayer.getInstance(this).play(R.raw.start_video_record);
                        startRecordTime();
                    } else {
                        switch (app.getCameraType()) {
                            case CAMERA_2_POINT_7K:
                            case CAMERA_4K:
                            case CAMERA_HI3559_4K:
                            case CAMERA_SI_RUI:
                            case CAMERA_480X270:
                                AitClientInterface.rtspMP4StopRecord();
                                // Only a recorded path is scanned. recordPath keeps the last path
                                // and is not cleared.
                                if (!TextUtils.isEmpty(recordPath)) {
                                    scanFile(this, recordPath);
                                }
                                break;
                            default:
                                break;
                        }
                        ToastUtils.show(this, R.string.end_recording);
                        VoicePlayer.getInstance(this).play(R.raw.end_video_record);
                        stopRecordTime();
                    }
                } else {
                    eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, captureEvent.getResult()));
                }
                break;
            }
            // The loading dialog from execute is dismissed whatever the result. On success the
            // plan is started with item 8 param 1, planning is locked and the cancel text hidden.
            case 44: {
                int result = captureEvent.getResult();
                DialogHelper.dismissDialogSafely(loadingDialog);
                eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, captureEvent.getResult()));
                if (result == 2) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("msg_id", 222);
                        object.put("item", 8);
                        object.put("param", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AitClientInterface.infoSendEvent(object.toString());
                    baiduMapController.setPlanLocked(true);
                    cancelText.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Result 2 is handled as success for every item. Items 3 and 5 play the takeoff or return
     * voice on success. Item 3 prefixes the sent-failed text only for results other than 0 and 1.
     * Focus items 183 and 184 set FAILED on anything but 2, and 183 also requests the zoom again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ModifyResultEvent modifyResult) {
        switch (modifyResult.getItem()) {
            case 3:
                if (modifyResult.getResult() == 2) {
                    VoicePlayer.getInstance(this).play(R.raw.take_off_zh, R.raw.take_off_en);
                } else if (modifyResult.getResult() != 0 && modifyResult.getResult() != 1) {
                    eventTextLayout.showTextDefault(getResources().getString(R.string.sent_failed) + ", "
                            + FlightScreenUtils.getResultText(this, modifyResult.getResult()));
                } else {
                    eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, modifyResult.getResult()));
                }
                break;

            case 4:
                if (modifyResult.getResult() != 2) {
                    eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, modifyResult.getResult()));
                }
                break;

            case 5:
                if (modifyResult.getResult() == 2) {
                    VoicePlayer.getInstance(this).play(R.raw.one_key_return_zh, R.raw.one_key_return_en);
                } else {
                    eventTextLayout.showTextDefault(FlightScreenUtils.getResultText(this, modifyResult.getResult()));
                }
                break;

            case 183:
                if (modifyResult.getResult() != 2) {
                    CameraController.requestZoom();
                    focusState = FocusState.FAILED;
                    applyFocusState(focusState);
                }
                break;

            case 184:
                if (modifyResult.getResult() != 2) {
                    focusState = FocusState.FAILED;
                    applyFocusState(focusState);
                }
                break;

            // Item 187, with the camera connected: result 0 restarts after 500 ms on the legacy
            // path or starts at once otherwise, result 1 always restarts after 500 ms, and result
            // 2 starts at once. The hasMessages check keeps at most one delayed restart pending.
            case 187:
                if (app.isCameraConnected()) {
                    switch (modifyResult.getResult()) {
                        case 0:
                            if (legacyCameraFlag) {
                                if (!handler.hasMessages(3)) {
                                    handler.sendEmptyMessageDelayed(3, 500);
                                }
                            } else {
                                initRTSP();
                            }
                            break;

                        case 1:
                            if (!handler.hasMessages(3)) {
                                handler.sendEmptyMessageDelayed(3, 500);
                            }
                            break;

                        case 2:
                            initRTSP();
                            break;
                    }
                }
                break;

            // Items 202 and 203 are resent through CameraController after 1500 ms for each result
            // other than 2.
            case 202:
                if (modifyResult.getResult() != 2) {
                    CameraController.resendItem(202, 1500);
                }
                break;

            case 203:
                if (modifyResult.getResult() != 2) {
                    CameraController.resendItem(203, 1500);
                }
                break;

            // Any other item shows its number and result text when the result is not 2.
            default:
                if (modifyResult.getResult() != 2) {
                    eventTextLayout.showTextDefault("SETTING_DATA_ITEM = " + modifyResult.getItem() + ", " +
                            FlightScreenUtils.getResultText(this, modifyResult.getResult()));
                }
                break;
        }
    }

    /**
     * The first report turns the battery panel on for good, unless settings are open, in which
     * case a later report does. Progress updates only for a positive percent that differs from the
     * current one. Minutes show only in flightMode 2, and --:-- otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RemainingTimeEvent remaining) {
        if (!isShowBatteryInfo && !settingShow) {
            isShowBatteryInfo = true;
            batteryInfoLayout.setVisibility(View.VISIBLE);
        }

        if (remaining.getPercent() > 0) {
            if (progressBar.getProgress() != remaining.getPercent()) {
                progressBar.setProgress(remaining.getPercent());
            }
        }
        if (2 == flightMode) {
            remainingTv.setText(remaining.getMinutes() + " min");
        } else {
            remainingTv.setText("--:--");
        }
    }

    /**
     * Acts only when this activity is on top of the app's stack. When tethering is needed, a
     * dialog offers to open tethering settings. Otherwise the dialog field is dismissed if it is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbStateEvent usbState) {
        if (ActivityStack.getInstance().currentActivity() instanceof VideoActivity) {
            if (usbState.needsTethering()) {
                dialog = new ConfirmDialog(this);
                dialog.setMessage(R.string.open_usb_tethering);
                dialog.setNegativeButton(R.string.opened, () -> {

                });
                dialog.setPositiveButton(R.string.go_to_set, () -> {
                    NavigationUtils.openUsbTethering(this);
                });
            } else {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Swaps the not-updated hint for the updated one and keeps the event for the next reconnect
     * check in the heartbeat handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HomePointEvent homePoint) {
        homePointEvent = homePoint;
        eventTextLayout.hideResourceText(R.string.home_not_update);
        eventTextLayout.showResource(R.string.home_update);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ObstacleEvent obstacle) {
        // Obstacle reports are dropped while settings are open. showSettings also removes the overlay.
        if (!settingShow) {
            updateRadar(obstacle.getDistance());
            // Each report restarts the 2000 ms removal timer, so the overlay stays while reports keep
            // coming and disappears once they stop.
            if (handler.hasMessages(17)) {
                handler.removeMessages(17);
            }
            handler.sendEmptyMessageDelayed(17, 2000);
        }
    }

    /**
     * Updates the focus view's appearance, then branches on the field rather than the argument,
     * which works because every caller sets the field to that value first. FOCUSING attaches the
     * view. Any other state schedules message 9 in 1000 ms, replacing a pending one, and that
     * message detaches the view and returns to DONE.
     */
    public final void applyFocusState(FocusState state) {
        FocusViewFactory.updateFocusState(focusStatusView, state);
        if (focusState == FocusState.FOCUSING) {
            FocusViewFactory.attachView(parentLayout, focusStatusView);
        } else {
            if (handler.hasMessages(9)) {
                handler.removeMessages(9);
            }
            handler.sendEmptyMessageDelayed(9, 1000);
        }
    }

    /**
     * Real metrics cover the whole display, including areas under the system bars, unlike the
     * resource metrics used by dpToPx. The renderer is built with these.
     */
    public DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 60 dp at density 2.0 gives 120 px. The cast truncates, so 60 dp at density 2.625 gives 157
     * rather than 157.5.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * These overrides only change the takeoff and return buttons' enabled state and icon.
     */
    @Override
    public void setTakeoffEnabled(boolean b) {
        takeoffButton.setEnabled(b);
    }

    @Override
    public void setReturnButtonEnabled(boolean b) {
        returnButton.setEnabled(b);
    }

    @Override
    public void setTakeoffButtonIcon(int i) {
        takeoffButton.setImageResource(i);
    }

}
