/*
 * Settings page for flight limits, beginner mode, return altitude and the unit choice, with rows
 * that open other pages of a parent SettingsPanelFragment. Typed values go through the commit
 * methods, which clamp them, write them back and send them, either as a msg_id 222 JSON message
 * through AitClientInterface or through DroneCommands. Drone state comes back as main-thread
 * EventBus events: LimitsEvent sets the toggles and limit fields, an FmuVersionEvent chooses the
 * visible rows, and ItemValueEvent fills the return altitude. EventBus registration starts in
 * onStart, and the InputDelegateRegistry entry is made in initData; both end in onDestroy.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.ToggleButton;
import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions"})
public class SettingsFragment extends BaseFragment implements View.OnClickListener, FragmentDelegate {

    // Set in initData. The unit cases of onClick read it, so they rely on initData having run.
    public App app;

    /* 初级飞手模式 */
    public LinearLayout beginnerModeLayout;
    // While on, it forces the flight-restriction toggle off and disables it. Each LimitsEvent also
    // resets it from the drone's report.
    public ToggleButton beginnerModeToggle;
    /* 飞行限制 */
    public LinearLayout flightRestrictionsLayout;
    public ToggleButton flightRestrictionsToggle;
    public LinearLayout maximumAltitudeLayout;
    // Holds the altitude limit. commitAltitude clamps it to 20..500 and sends it as item 1.
    public EditText maximumAltitudeEt;
    public LinearLayout maximumFlightDistanceLayout;
    // Holds the distance value, which is sent as item 2 and stored with App.setSpeedLimit.
    // commitDistance clamps it to 15..800.
    public EditText maximumFlightDistanceEt;

    public LinearLayout setReturnAltLayout;
    // setInputEnabled leaves this field as it is. commitReturnAltitude clamps it to 15..100.
    public EditText setReturnAltEt;

    /* 电池信息 */
    public LinearLayout batteryInformationLayout;
    /* 高级设置 */
    public LinearLayout advancedSettingsLayout;
    /* 关于 */
    public LinearLayout aboutLayout;

    /* 英制单位 */
    public TextView imperialTv;
    /* 公制单位 */
    public TextView metricTv;

    // Last limit values reported. They seed the change check in the LimitsEvent handler; -1 matches
    // no report, so the first one always fills the page.
    public int maximumAltitude = -1;
    public int maximumDistance = -1;

    // Switches both limit fields together, including focusability so a disabled field cannot take
    // focus. Text is white while enabled and greyed while disabled.
    public final void setInputEnabled(boolean enabled) {
        maximumFlightDistanceEt.setEnabled(enabled);
        maximumFlightDistanceEt.setFocusable(enabled);
        maximumFlightDistanceEt.setFocusableInTouchMode(enabled);
        maximumAltitudeEt.setEnabled(enabled);
        maximumAltitudeEt.setFocusable(enabled);
        maximumAltitudeEt.setFocusableInTouchMode(enabled);
        if (enabled) {
            maximumFlightDistanceEt.setTextColor(getResources().getColor(R.color.txt_white));
            maximumAltitudeEt.setTextColor(getResources().getColor(R.color.txt_white));
        } else {
            maximumFlightDistanceEt.setTextColor(getResources().getColor(R.color.txt_999999));
            maximumAltitudeEt.setTextColor(getResources().getColor(R.color.txt_999999));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public ViewPresenter createPresenter() {
        // This page uses no presenter.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        /* 初级飞手模式 */
        beginnerModeLayout = rootView.findViewById(R.id.beginner_mode_layout);
        flightRestrictionsLayout = rootView.findViewById(R.id.flight_restrictions_layout);
        maximumAltitudeLayout = rootView.findViewById(R.id.maximum_altitude_layout);
        maximumFlightDistanceLayout = rootView.findViewById(R.id.maximum_flight_distance_layout);
        setReturnAltLayout = rootView.findViewById(R.id.set_return_alt_layout);
        beginnerModeToggle = rootView.findViewById(R.id.beginner_mode_toggle_bt);
        flightRestrictionsToggle = rootView.findViewById(R.id.flight_restrictions_toggle_bt);
        maximumAltitudeEt = rootView.findViewById(R.id.maximum_altitude_et);
        maximumFlightDistanceEt = rootView.findViewById(R.id.maximum_flight_distance_et);
        setReturnAltEt = rootView.findViewById(R.id.set_return_alt_et);
        // The limit fields start disabled until the restriction toggle or a LimitsEvent with a
        // non-zero limit enables them.
        setInputEnabled(false);
        advancedSettingsLayout = rootView.findViewById(R.id.advanced_settings_layout);
        advancedSettingsLayout.setOnClickListener(this);
        aboutLayout = rootView.findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        imperialTv = rootView.findViewById(R.id.imperial_tv);
        metricTv = rootView.findViewById(R.id.metric_tv);
        imperialTv.setOnClickListener(this);
        metricTv.setOnClickListener(this);
        rootView.findViewById(R.id.compass_calibrate_layout).setOnClickListener(this);
        rootView.findViewById(R.id.level_calibrate_layout).setOnClickListener(this);
        batteryInformationLayout = rootView.findViewById(R.id.battery_information_layout);
        batteryInformationLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        app = App.getInstance();
        // Units and row visibility first come from the values App already holds, before any event
        // arrives.
        updateUnitsSelection(app.getUnits());
        updateVisibility(app.getFmuVersion());
        // Pairs with the unregister in onDestroy.
        InputDelegateRegistry.getInstance().register(this);

        // 飞行限制
        flightRestrictionsToggle.setOnToggleChanged(on -> {
            // On sends the typed altitude as limit 1 and the typed distance as limit 2. Off sends
            // 0 for both, which LimitsEvent in turn reads as limits off.
            setInputEnabled(on);
            if (on) {
                // The typed value is used without commitAltitude's 20..500 clamp. Any exception,
                // such as empty text failing to parse, falls back to 20.
                try {
                    int alt = Integer.parseInt(maximumAltitudeEt.getText().toString().trim());
                    app.setAltitudeLimit(alt);
                } catch (Exception e) {
                    app.setAltitudeLimit(20);
                }
                DroneCommands.setFlightLimit(1, App.getInstance().getAltitudeLimit());
                // The same applies to the distance, with a fallback of 15 and no 15..800 clamp.
                try {
                    int speed = Integer.parseInt(maximumFlightDistanceEt.getText().toString().trim());
                    app.setSpeedLimit(speed);
                } catch (Exception e) {
                    app.setSpeedLimit(15);
                }
                DroneCommands.setFlightLimit(2, App.getInstance().getSpeedLimit());
            } else {
                DroneCommands.setFlightLimit(2, 0);
                DroneCommands.setFlightLimit(1, 0);
            }
        });

        // 初级飞手模式
        beginnerModeToggle.setOnToggleChanged(on -> {
            // Beginner mode is sent as msg_id 222 item 0, with param 1 for on and 0 for off. Items
            // 1 and 2 of the same message carry altitude and distance in the commit methods.
            JSONObject ret = new JSONObject();
            try {
                ret.put("msg_id", 222);
                ret.put("item", 0);
                if (on) {
                    /* 开关打开了 */
                    ret.put("param", 1);
                    // Turning beginner mode on clears both limits, disables the inputs and locks
                    // the restriction toggle off. Turning it off only re-enables that toggle and
                    // sends no limits.
                    DroneCommands.setFlightLimit(2, 0);
                    DroneCommands.setFlightLimit(1, 0);
                    setInputEnabled(false);// 禁用输入框
                    flightRestrictionsToggle.setToggleOff();
                    flightRestrictionsToggle.setEnabled(false);
                } else {
                    /* 开关关闭了 */
                    ret.put("param", 0);
                    flightRestrictionsToggle.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AitClientInterface.infoSendEvent(ret.toString());
        });
    }

    // Clamps the typed distance to 15..800, writes it back, sends it as item 2 and stores it with
    // App.setSpeedLimit. Empty text becomes 0 and then 15, with the minimum toast. "900" becomes
    // 800 with the maximum toast, and "200" is sent unchanged with no toast.
    public final void commitDistance() {
        String distance = maximumFlightDistanceEt.getText().toString().trim();
        if (distance.equals("")) {
            distance = "0";
        }
        int value;
        try {
            // Non-integer text such as "1.5" also throws here and ends at the maximum 800. A
            // negative like "-3" parses and is raised to 15.
            value = Integer.valueOf(distance);
        } catch (NumberFormatException e) {
            // More digits than an int holds: above every maximum.
            value = Integer.MAX_VALUE;
        }
        if (15 > value) {
            value = 15;
            showToast(getResources().getString(R.string.input_value_minimum) + value);
        } else if (800 < value) {
            value = 800;
            showToast(getResources().getString(R.string.input_value_maximum) + value);
        }
        // The write-back shows the value actually sent, so "050" is shown as 50 and "abc" as 800.
        maximumFlightDistanceEt.setText("" + value);

        JSONObject ret = new JSONObject();
        try {
            ret.put("msg_id", 222);
            ret.put("item", 2);
            ret.put("param", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AitClientInterface.infoSendEvent(ret.toString());
        App.getInstance().setSpeedLimit(value);
    }

    // Same steps as commitDistance, but with range 20..500 and item 1, stored through
    // App.setAltitudeLimit. Empty text gives 20 with the minimum toast.
    public final void commitAltitude() {
        String height = maximumAltitudeEt.getText().toString().trim();
        if (height.equals("")) {
            height = "0";
        }
        int value;
        try {
            value = Integer.valueOf(height);
        } catch (NumberFormatException e) {
            value = Integer.MAX_VALUE;
        }
        if (20 > value){
            value = 20;
            showToast(getResources().getString(R.string.input_value_minimum) + value);
        } else if (500 < value) {
            value = 500;
            showToast(getResources().getString(R.string.input_value_maximum) + value);
        }
        maximumAltitudeEt.setText("" + value);

        JSONObject ret = new JSONObject();
        try {
            ret.put("msg_id", 222);
            ret.put("item", 1);
            ret.put("param", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AitClientInterface.infoSendEvent(ret.toString());
        App.getInstance().setAltitudeLimit(value);
    }

    // Clamps to 15..100 and sends through DroneCommands.setReturnAltitude instead of a JSON
    // message. Nothing is stored in App. For example, "120" is shown and sent as 100 with the
    // maximum toast.
    public final void commitReturnAltitude() {
        String height = setReturnAltEt.getText().toString().trim();
        if (height.equals("")) {
            height = "0";
        }
        int value;
        try {
            value = Integer.valueOf(height);
        } catch (NumberFormatException e) {
            value = Integer.MAX_VALUE;
        }
        if (15 > value){
            value = 15;
            showToast(getResources().getString(R.string.input_value_minimum) + value);
        } else if (100 < value) {
            value = 100;
            showToast(getResources().getString(R.string.input_value_maximum) + value);
        }
        setReturnAltEt.setText("" + value);
        DroneCommands.setReturnAltitude(value);
    }

    // The navigation rows only act when the parent is SettingsPanelFragment. Otherwise a click does
    // nothing.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advanced_settings_layout:
                if (getParentFragment() instanceof SettingsPanelFragment) {
                    ((SettingsPanelFragment) getParentFragment()).showPage(1011);
                }
                break;
            case R.id.about_layout:
                if (getParentFragment() instanceof SettingsPanelFragment) {
                    ((SettingsPanelFragment) getParentFragment()).showPage(1012);
                }
                break;
            case R.id.imperial_tv:
                updateUnitsSelection(UnitSystem.IMPERIAL);
                app.saveUnits(UnitSystem.IMPERIAL);
                break;
            case R.id.metric_tv:
                updateUnitsSelection(UnitSystem.METRIC);
                app.saveUnits(UnitSystem.METRIC);
                break;
            case R.id.compass_calibrate_layout:
                if (getParentFragment() instanceof SettingsPanelFragment) {
                    ((SettingsPanelFragment) getParentFragment()).showPage(1008);
                }
                break;
            case R.id.level_calibrate_layout:
                if (getParentFragment() instanceof SettingsPanelFragment) {
                    ((SettingsPanelFragment) getParentFragment()).showPage(1009);
                }
                break;
            case R.id.battery_information_layout:
                if (getParentFragment() instanceof SettingsPanelFragment) {
                    ((SettingsPanelFragment) getParentFragment()).showPage(1010);
                }
                break;
        }
    }

    @Override
    public void commitInput(View view) {
        // Uses the same id-to-commit mapping as onFocusChange. Views other than the three fields
        // are ignored.
        switch (view.getId()) {
            case R.id.maximum_flight_distance_et:
                commitDistance();
                break;
            case R.id.maximum_altitude_et:
                commitAltitude();
                break;
            case R.id.set_return_alt_et:
                commitReturnAltitude();
                break;
        }
    }

    // The disabled TextView marks the current choice. Both are enabled first so the previous
    // choice is cleared, and any other UnitSystem value leaves both enabled.
    public final void updateUnitsSelection(UnitSystem units) {
        imperialTv.setEnabled(true);
        metricTv.setEnabled(true);
        if (units.equals(UnitSystem.IMPERIAL)) {
            // 说明本次选择的是英制
            imperialTv.setEnabled(false);
        } else if (units.equals(UnitSystem.METRIC)) {
            // 说明本次选择的是公制
            metricTv.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration only happens in onStart. This class unregisters only here,
        // so events keep arriving while the page is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        InputDelegateRegistry.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment is started again, so the check keeps it from being
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LimitsEvent event) {
        // Beginner mode is applied on every event. The limits below are applied only when they
        // differ from the values kept.
        if (event.getBeginnerMode() == 0) {
            /* 初级飞手模式关闭 */
            beginnerModeToggle.setToggleOff();
            flightRestrictionsToggle.setEnabled(true);
        } else {
            /* 初级飞手模式打开 */
            beginnerModeToggle.setToggleOn();
            flightRestrictionsToggle.setEnabled(false);
        }

        // The kept values are the clamped ones. A drone that keeps reporting altitude 600 never
        // matches the kept 20, so each of its reports re-applies the fields and replaces any text
        // being typed.
        if (event.getMaxAltitude() != maximumAltitude || event.getMaxDistance() != maximumDistance) {
            /* 飞行限制关闭 */
            if (event.getMaxAltitude() == 0 && event.getMaxDistance() == 0) {
                flightRestrictionsToggle.setToggleOff();
                setInputEnabled(false);// 禁用输入框
                maximumAltitude = 0;
                maximumDistance = 0;
            } else {
                /* 飞行限制打开 */
                flightRestrictionsToggle.setToggleOn();
                setInputEnabled(true);
                /* 获取最高限制高度 */
                maximumAltitude = event.getMaxAltitude();
                // An out-of-range altitude is shown as 20, the same floor that commitAltitude
                // applies.
                if (maximumAltitude < 20 || maximumAltitude > 500) {
                    maximumAltitude = 20;
                }
                maximumAltitudeEt.setText(maximumAltitude + "");
                /* 获取最大飞行距离 */
                maximumDistance = event.getMaxDistance();
                // Out-of-range distance falls back to 30 rather than the floor of 15.
                if (maximumDistance < 15 || maximumDistance > 800) {
                    maximumDistance = 30;
                }
                maximumFlightDistanceEt.setText(maximumDistance + "");
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper wrapper) {
        // Only MELVIZO_TWO results that carry an FmuVersionEvent are used. They re-run the row
        // visibility with the new versions.
        switch (wrapper.getResult()) {
            case MELVIZO_TWO:
                if (null != wrapper.getPayload() && wrapper.getPayload() instanceof FmuVersionEvent) {
                    updateVisibility((FmuVersionEvent) wrapper.getPayload());
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving a field commits it, so a typed value is clamped and sent as soon as focus moves
        // away.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.maximum_flight_distance_et:
                    commitDistance();
                    break;
                case R.id.maximum_altitude_et:
                    commitAltitude();
                    break;
                case R.id.set_return_alt_et:
                    commitReturnAltitude();
                    break;
            }
        }
    }

    // Rows depend on three checks. Software version 2.0 or higher shows beginner mode, the two
    // limit rows and advanced settings, so 1.9 hides all five. Hardware version 2 or higher shows
    // battery information. The version string decides the return-altitude row.
    public final void updateVisibility(FmuVersionEvent event) {
        if (event.getSoftwareVersion() >= 2.0F) {
            beginnerModeLayout.setVisibility(View.VISIBLE);
            flightRestrictionsLayout.setVisibility(View.VISIBLE);
            maximumAltitudeLayout.setVisibility(View.VISIBLE);
            maximumFlightDistanceLayout.setVisibility(View.VISIBLE);
            advancedSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            beginnerModeLayout.setVisibility(View.GONE);
            flightRestrictionsLayout.setVisibility(View.GONE);
            maximumAltitudeLayout.setVisibility(View.GONE);
            maximumFlightDistanceLayout.setVisibility(View.GONE);
            advancedSettingsLayout.setVisibility(View.GONE);
        }
        if (event.getHardwareVersion() >= 2) {
            batteryInformationLayout.setVisibility(View.VISIBLE);
        } else {
            batteryInformationLayout.setVisibility(View.GONE);
        }
        // Compared part by part as numbers, so 2.10.0 is above 2.2.5. When it passes, the
        // return-altitude row is shown and the current value is requested from the drone.
        if (!UpdateManager.isNewer("2.2.5", event.getVersion())) {
            // Nothing in this class sets this row to GONE, so a later report with an older version
            // does not hide it.
            setReturnAltLayout.setVisibility(View.VISIBLE);
            DroneCommands.requestReturnAltitude();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemValueEvent event) {
        // Only command 14 is handled. Its value replaces the return-altitude text as is, without
        // the 15..100 clamp.
        switch (event.getCommand()) {
            case 14:
                setReturnAltEt.setText("" + event.getValue());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Under VideoActivity, the three input fields are attached with mode "number". Under any
        // other activity nothing is attached here.
        if(getActivity() instanceof VideoActivity){
            ((VideoActivity)getActivity()).attachKeyboard(R.id.maximum_altitude_et, "number");
            ((VideoActivity)getActivity()).attachKeyboard(R.id.maximum_flight_distance_et, "number");
            ((VideoActivity)getActivity()).attachKeyboard(R.id.set_return_alt_et, "number");
        }
    }
}
