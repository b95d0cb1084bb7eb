/*
 * Drives a settings panel where five tab labels switch one child container between lazily created
 * child fragments, with deeper sub-pages opened through showPage from the CommandHost interface.
 * Each fragment is added on its first visit and afterwards only hidden or shown, so it keeps its
 * state across switches. Per-tab page fields remember the last page opened under each tab and are
 * what a tab click reopens, while backPage names the page the back arrow returns to. Between
 * onStart and onDestroy the fragment listens on EventBus so a successful CAMERA result re-applies
 * the camera tab's visibility.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import org.greenrobot.eventbus.ThreadMode;

public class SettingsPanelFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CommandHost {

    public FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction at the start of each showPage, since a committed
     * FragmentTransaction cannot be committed again.
     */
    public FragmentTransaction transaction;
    public TextView generalSettingTv,cameraSettingTv,controlSettingTv,debugModeTv,visionSettingsTv;
    public TextView titleTv;
    public ImageView closeIv,backIv;

    /**
     * Each page fragment stays null until its page is first shown; showPage and hideAllFragments
     * rely on that null to choose between add, show and hide.
     */
    public SettingsFragment generalFragment;
    public RecordingSettingsFragment recordingFragment;
    public MediaSizeFragment photosFragment;
    public CameraSettingsFragment cameraFragment;
    public ControllerSettingsFragment controllerFragment;
    public CompassCalibrateFragment compassFragment;
    public CalibrateFragment levelFragment;
    public BatteryInfoFragment batteryFragment;
    public AdvancedSettingsFragment advancedFragment;
    public AboutFragment aboutFragment;
    public MacModifyFragment codeMatchingFragment;
    public GroundStationFragment groundStationFragment;
    public DebugFragment debugFragment;
    public WifiPasswordFragment wifiFragment;
    public VisionSettingsFragment visionFragment;

    public FrameLayout touchLayout;
    /**
     * Target of the back arrow when no backClickListener is set. Only sub-page cases write it, so
     * after moving from a sub-page to a tab root it keeps the old value while the arrow is hidden;
     * for example, page 1006 sets it to 1002.
     */
    public int backPage = 1001;

    // last page shown under each tab
    public int generalPage = 1001;
    public int controlPage = 1003;
    public int cameraPage = 1002;
    /**
     * The debug tab starts on 1014, which is also the page that ground-station page 1013 returns
     * to.
     */
    public int debugPage = 1014;
    public int visionPage = 1016;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The child fragment manager keeps every page inside this fragment's own container rather
        // than the activity's.
        fragmentManager = getChildFragmentManager();
        generalSettingTv = rootView.findViewById(R.id.general_setting);
        generalSettingTv.setOnClickListener(this);
        cameraSettingTv = rootView.findViewById(R.id.camera_setting);
        cameraSettingTv.setOnClickListener(this);
        controlSettingTv = rootView.findViewById(R.id.control_setting);
        controlSettingTv.setOnClickListener(this);
        debugModeTv = rootView.findViewById(R.id.debug_mode);
        debugModeTv.setOnClickListener(this);
        visionSettingsTv = rootView.findViewById(R.id.vision_settings);
        visionSettingsTv.setOnClickListener(this);

        titleTv = rootView.findViewById(R.id.setting_title);

        closeIv = rootView.findViewById(R.id.setting_item_close_iv);
        closeIv.setOnClickListener(this);
        backIv = rootView.findViewById(R.id.setting_item_back_iv);
        backIv.setOnClickListener(this);

        touchLayout = rootView.findViewById(R.id.touch_layout);
        // Taking focus here draws it away from whichever child view held it; returning false
        // leaves the touch unconsumed so normal dispatch continues.
        touchLayout.setOnTouchListener((v,event)->{
            touchLayout.setFocusable(true);
            touchLayout.setFocusableInTouchMode(true);
            touchLayout.requestFocus();
            return false;
        });

        // The camera tab is hidden for CAMERA_2_POINT_7K and shown for every other type;
        // onEventMainThread repeats this check after a successful CAMERA result, so the tab
        // follows a later type change.
        switch (App.getInstance().getCameraType()) {
            case CAMERA_2_POINT_7K:    //2.7k
                cameraSettingTv.setVisibility(View.GONE);
                break;
            default:
                cameraSettingTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        // The root's listener is this fragment's onTouch, which consumes every touch that reaches
        // the root.
        rootView.setOnTouchListener(this);
        // Opening the general tab's root also creates the first transaction and sets up the tab
        // labels and title.
        showPage(1001);

        // The debug tab is made visible only here, and only when getResolution returns 8; nothing
        // in this class hides it again.
        if (App.getInstance().getResolution() == 8) {
            showDebugItem();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's layout space while it is hidden.
     */
    public void setBackVisible(boolean visible) {
        if(visible) {
            backIv.setVisibility(View.VISIBLE);
        }else {
            backIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every call starts from a clean slate: all created fragments are hidden and all tab labels
     * re-enabled, then the matching case shows its fragment (adding it on first visit), disables
     * its own tab's label, sets the title and updates the page memory. An unmatched number reaches
     * default and still commits, leaving the container empty, every tab enabled and the title
     * unchanged.
     */
    @Override
    public void showPage(int page) {
        transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        resetTabs();
        switch (page) {
            case 1001:
                if (generalFragment == null) {
                    generalFragment = new SettingsFragment();
                    transaction.add(R.id.setting_fragment, generalFragment);
                } else {
                    transaction.show(generalFragment);
                }
                // Tab roots reset their tab's memory to themselves, so after returning to the root
                // from a sub-page, a tab click opens the root again.
                generalPage = 1001;
                setBackVisible(false);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.general_settings);
                break;
            case 1002:
                if (cameraFragment == null) {
                    cameraFragment = new CameraSettingsFragment();
                    transaction.add(R.id.setting_fragment, cameraFragment);
                } else {
                    transaction.show(cameraFragment);
                }
                cameraPage = 1002;
                setBackVisible(false);
                cameraSettingTv.setEnabled(false);
                titleTv.setText(R.string.camera_settings);
                break;
            case 1003:
                if (controllerFragment == null) {
                    controllerFragment = new ControllerSettingsFragment();
                    transaction.add(R.id.setting_fragment, controllerFragment);
                } else {
                    transaction.show(controllerFragment);
                }
                controlPage = 1003;
                setBackVisible(false);
                controlSettingTv.setEnabled(false);
                titleTv.setText(R.string.controller_setting);
                break;
            case 1006:
                if(recordingFragment == null) {
                    recordingFragment = new RecordingSettingsFragment();
                    transaction.add(R.id.setting_fragment,recordingFragment);
                }else {
                    transaction.show(recordingFragment);
                }
                // Sub-pages record both where back leads and their own number in the owning tab's
                // memory: after this case backPage is 1002 and cameraPage is 1006, so a later
                // camera tab click reopens recording settings and the back arrow returns to the
                // camera root.
                backPage = 1002;
                cameraPage = 1006;
                setBackVisible(true);
                cameraSettingTv.setEnabled(false);
                titleTv.setText(R.string.recording_settings);
                break;
            case 1007:
                if(photosFragment == null) {
                    photosFragment = new MediaSizeFragment();
                    transaction.add(R.id.setting_fragment,photosFragment);
                }else {
                    transaction.show(photosFragment);
                }
                backPage = 1002;
                cameraPage = 1007;
                setBackVisible(true);
                cameraSettingTv.setEnabled(false);
                titleTv.setText(R.string.photos_settings);
                break;
            case 1008:
                // The shared CalibrationManager type is set on every visit, before the fragment is
                // shown: 0 here and 1 for page 1009, so it follows whichever calibration page was
                // opened last.
                CalibrationManager.getInstance().setCalibrationType(0);
                if(compassFragment == null) {
                    compassFragment = new CompassCalibrateFragment();
                    transaction.add(R.id.setting_fragment,compassFragment);
                }else {
                    transaction.show(compassFragment);
                }
                backPage = 1001;
                generalPage = 1008;
                setBackVisible(true);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.compass_calibrate);
                break;
            case 1009:
                CalibrationManager.getInstance().setCalibrationType(1);
                if(levelFragment == null) {
                    levelFragment = new CalibrateFragment();
                    transaction.add(R.id.setting_fragment,levelFragment);
                }else {
                    transaction.show(levelFragment);
                }
                backPage = 1001;
                generalPage = 1009;
                setBackVisible(true);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.level_calibrate);
                break;
            case 1010:
                if(batteryFragment == null) {
                    batteryFragment = new BatteryInfoFragment();
                    transaction.add(R.id.setting_fragment,batteryFragment);
                }else {
                    transaction.show(batteryFragment);
                }
                backPage = 1001;
                generalPage = 1010;
                setBackVisible(true);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.battery_information);
                break;
            case 1011:
                if(advancedFragment == null) {
                    advancedFragment = new AdvancedSettingsFragment();
                    transaction.add(R.id.setting_fragment,advancedFragment);
                }else {
                    transaction.show(advancedFragment);
                }
                backPage = 1001;
                generalPage = 1011;
                setBackVisible(true);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.advanced_settings);
                break;
            case 1012:
                if(aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                    transaction.add(R.id.setting_fragment,aboutFragment);
                }else {
                    transaction.show(aboutFragment);
                }
                backPage = 1001;
                generalPage = 1012;
                setBackVisible(true);
                generalSettingTv.setEnabled(false);
                titleTv.setText(R.string.about);
                break;
            // Page 1004 sits under the controller tab, so it disables that tab's label and backs
            // out to 1003.
            case 1004:
                if(codeMatchingFragment == null) {
                    codeMatchingFragment = new MacModifyFragment();
                    transaction.add(R.id.setting_fragment,codeMatchingFragment);
                }else {
                    transaction.show(codeMatchingFragment);
                }
                backPage = 1003;
                controlPage = 1004;
                setBackVisible(true);
                controlSettingTv.setEnabled(false);
                titleTv.setText(R.string.code_matching);
                break;
            case 1013:
                if(groundStationFragment == null) {
                    groundStationFragment = new GroundStationFragment();
                    transaction.add(R.id.setting_fragment,groundStationFragment);
                }else {
                    transaction.show(groundStationFragment);
                }
                // Ground station belongs to the debug tab and backs out to the debug root 1014.
                backPage = 1014;
                debugPage = 1013;
                setBackVisible(true);
                debugModeTv.setEnabled(false);
                titleTv.setText(R.string.ground_station);
                break;
            case 1014:
                if(debugFragment == null) {
                    debugFragment = new DebugFragment();
                    transaction.add(R.id.setting_fragment,debugFragment);
                }else {
                    transaction.show(debugFragment);
                }
                debugPage = 1014;
                // As a tab root this hides the back arrow but leaves backPage as it was.
                setBackVisible(false);
                debugModeTv.setEnabled(false);
                titleTv.setText(R.string.debug_mode);
                break;
            case 1015:
                if(wifiFragment == null) {
                    wifiFragment = new WifiPasswordFragment();
                    transaction.add(R.id.setting_fragment,wifiFragment);
                }else {
                    transaction.show(wifiFragment);
                }
                // Like 1004, page 1015 is a controller sub-page that returns to 1003.
                backPage = 1003;
                controlPage = 1015;
                setBackVisible(true);
                controlSettingTv.setEnabled(false);
                titleTv.setText(R.string.wifi_password);
                break;
            case 1016:
                if(visionFragment == null) {
                    visionFragment = new VisionSettingsFragment();
                    transaction.add(R.id.setting_fragment,visionFragment);
                }else {
                    transaction.show(visionFragment);
                }
                visionPage = 1016;
                setBackVisible(false);
                visionSettingsTv.setEnabled(false);
                titleTv.setText(R.string.vision_settings);
                break;
            default:
                break;
        }
        // commit schedules the hides, adds and shows as one change rather than applying them
        // immediately.
        transaction.commit();
    }

    /**
     * Re-enables every tab label; showPage then disables only the label of the tab that owns the
     * new page.
     */
    public final void resetTabs(){
        generalSettingTv.setEnabled(true);
        cameraSettingTv.setEnabled(true);
        controlSettingTv.setEnabled(true);
        debugModeTv.setEnabled(true);
        visionSettingsTv.setEnabled(true);
    }

    /**
     * Only makes the debug tab visible; calling it again has no further effect.
     */
    public void showDebugItem() {
        debugModeTv.setVisibility(View.VISIBLE);
    }

    /**
     * The null checks are needed because page fragments are created lazily. A new page fragment
     * must be listed here too, or it stays shown alongside whichever page is opened next.
     */
    public final void hideAllFragments(FragmentTransaction transaction){
        if(generalFragment != null) {
            transaction.hide(generalFragment);
        }
        if(cameraFragment != null) {
            transaction.hide(cameraFragment);
        }
        if(controllerFragment != null) {
            transaction.hide(controllerFragment);
        }
        if(groundStationFragment != null) {
            transaction.hide(groundStationFragment);
        }
        if(codeMatchingFragment != null) {
            transaction.hide(codeMatchingFragment);
        }
        if(recordingFragment != null) {
            transaction.hide(recordingFragment);
        }
        if(photosFragment != null) {
            transaction.hide(photosFragment);
        }
        if(compassFragment != null) {
            transaction.hide(compassFragment);
        }
        if(levelFragment != null) {
            transaction.hide(levelFragment);
        }
        if(batteryFragment != null) {
            transaction.hide(batteryFragment);
        }
        if(advancedFragment != null) {
            transaction.hide(advancedFragment);
        }
        if(aboutFragment != null) {
            transaction.hide(aboutFragment);
        }
        if(debugFragment != null) {
            transaction.hide(debugFragment);
        }
        if(wifiFragment != null) {
            transaction.hide(wifiFragment);
        }
        if(visionFragment != null) {
            transaction.hide(visionFragment);
        }

    }

    @Override
    public void onClick(View v) {
        // Tab labels open the page remembered for their tab, not necessarily its root; for
        // example, after page 1008 the general tab reopens compass calibration.
        switch (v.getId()){
            //page switch
            case R.id.general_setting:
                showPage(generalPage);
                break;
            case R.id.camera_setting:
                showPage(cameraPage);
                break;
            case R.id.control_setting:
                showPage(controlPage);
                break;
            case R.id.debug_mode:
                showPage(debugPage);
                break;
            case R.id.vision_settings:
                showPage(visionPage);
                break;
            //back and close
            case R.id.setting_item_back_iv:
                // A listener set through setOnBackClickListener replaces the default back step
                // entirely; setting it to null restores showPage(backPage).
                if(backClickListener == null) {
                    showPage(backPage);
                }else {
                    backClickListener.onBackClick();
                }
                break;
            case R.id.setting_item_close_iv:
                // Closing acts only when the host activity is a VideoActivity; in any other host
                // the click does nothing.
                if(getActivity() instanceof VideoActivity) {
                    ((VideoActivity)getActivity()).hideSettings();
                }
                break;
        }
    }

    /**
     * Reports the current back target to CommandHost callers; while a tab root is shown it still
     * holds the target of the last sub-page visited.
     */
    @Override
    public int getBackPage() {
        return backPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check lets onStart
        // run again on every restart.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper result) {
        // Only CAMERA results are handled, and only successful ones; a failure leaves the camera
        // tab as it was.
        switch (result.getResult()) {
            case CAMERA:
                if(result.isSucceed()) {
                    switch (App.getInstance().getCameraType()) {
                        case CAMERA_2_POINT_7K:    //2.7k
                            cameraSettingTv.setVisibility(View.GONE);
                            break;
                        default:
                            cameraSettingTv.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    // consumes touches on the root so they do not reach views underneath
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Optional back handler; while null, the back arrow goes to backPage.
     */
    public OnBackClickListener backClickListener;

    /**
     * Locks (false) or unlocks (true) every tab while a calibration runs; the next showPage
     * unlocks them too, through resetTabs.
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        generalSettingTv.setEnabled(enabled);
        cameraSettingTv.setEnabled(enabled);
        controlSettingTv.setEnabled(enabled);
        debugModeTv.setEnabled(enabled);
        visionSettingsTv.setEnabled(enabled);
    }
}
