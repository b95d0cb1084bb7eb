/*
 * Fragment screen that toggles the no-fly-zone grid and sends channel and rate settings. initData
 * mirrors the app's grid visibility in the toggle and writes changes back. It also fills two
 * popups whose selections update channel and speedRate, and the settings button then sends both
 * values in two JSON messages through AitClientInterface. initData must run after initViews, since
 * it uses the toggle and text views found there.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.view.ToggleButton;
import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.common.view.TextPopupWindow;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugFragment extends BaseFragment implements View.OnClickListener,
        TextPopupWindow.OnItemClickListener{

    public ToggleButton noFlyZoneToggle;
    public TextView noFlyZoneText;
    public TextPopupWindow signalChannelPopup;
    /**
     * Defaults here are replaced in initData by the preselected list entries.
     */
    public int channel = 157;
    public TextPopupWindow speedRatePopup;
    public int speedRate = 14;
    public ArrayList<String> signalChannels;
    public ArrayList<String> speedRates;
    public App app;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override
    public ViewPresenter createPresenter() {
        // No presenter is created; the fragment handles its own clicks and popup selections.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rootView.findViewById(R.id.ground_station_layout).setOnClickListener(this);
        rootView.findViewById(R.id.setting_data_bt).setOnClickListener(this);

        noFlyZoneToggle = rootView.findViewById(R.id.no_fly_zone_debug_togglebtn);
        noFlyZoneText = rootView.findViewById(R.id.no_fly_zone_debug_tv);

    }

    @Override
    public void initData() {

        app = App.getInstance();
        // 选择 不显示禁飞区
        if (app.isGridVisible()) {
            noFlyZoneToggle.setToggleOn();
            noFlyZoneText.setText("禁飞区已打开，点击关闭");
        } else {
            noFlyZoneToggle.setToggleOff();
            noFlyZoneText.setText("禁飞区已关闭，点击打开");
        }
        noFlyZoneToggle.setOnToggleChanged(state -> {
            if (state) {
                app.setGridVisible(true);
                noFlyZoneText.setText("禁飞区已打开，点击关闭");
            } else {
                app.setGridVisible(false);
                noFlyZoneText.setText("禁飞区已关闭，点击打开");
            }
        });


        // 选择信道
        signalChannelPopup = rootView.findViewById(R.id.signal_channel_pw);
        signalChannels = new ArrayList<>();
        Collections.addAll(signalChannels, getResources().getStringArray(R.array.signal_channel));
        signalChannelPopup.setData(signalChannels);
        // The third channel entry is preselected and its leading number parsed, so channel no
        // longer holds its field default.
        signalChannelPopup.setText(signalChannels.get(2));
        channel = parseChannel(signalChannelPopup.getText().toString().trim());
        signalChannelPopup.setOnItemClickListener(this);
        // 选择速率
        speedRatePopup = rootView.findViewById(R.id.speed_rate_pw);
        speedRates = new ArrayList<>();
        Collections.addAll(speedRates, getResources().getStringArray(R.array.speed_rate));
        speedRatePopup.setData(speedRates);
        // The sixteenth rate entry is shown and speedRate is set to its index, 15, because rates
        // are sent as list indexes rather than parsed values.
        speedRatePopup.setText(speedRates.get(15));
        speedRate = 15;
        speedRatePopup.setOnItemClickListener(this);

    }


    public final int parseChannel(String channelStr) {
        if (TextUtils.isEmpty(channelStr)) {
            return -1;
        }
        // Takes the number before the first "(", so "12 (abc)" gives 12. Empty text gives -1, text
        // without "(" makes substring throw, and a non-numeric prefix throws
        // NumberFormatException.
        return Integer.valueOf(channelStr.substring(0, channelStr.indexOf("(")).trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ground_station_layout:
                // Does nothing unless the parent fragment implements CommandHost, which is then
                // asked to show page 1013.
                if (getParentFragment() instanceof CommandHost)
                    ((CommandHost) getParentFragment())
                        .showPage(1013);
                break;
            case R.id.setting_data_bt:
                // Sends the same channel and rate twice, first as item 200 and then as item 201.
                sendSettingCommand(200);
                sendSettingCommand(201);
                break;
            default:
                break;
        }
    }

    public final void sendSettingCommand(int type) {
        // Builds {"msg_id":222,"item":type,"param":{"channel":..,"rate":..}}. A JSONException is
        // only printed, and the partly built message is still sent.
        JSONObject msg = new JSONObject();
        try {
            msg.put("msg_id", 222);
            msg.put("item", type);
            JSONObject param = new JSONObject();
            param.put("channel", channel);
            param.put("rate", speedRate);
            msg.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AitClientInterface.infoSendEvent(msg.toString());
    }

    @Override
    public void onPopupItemSelected(View popup, View anchor, int index, long id) {
        switch (popup.getId()) {
            case R.id.signal_channel_pw:
                // The channel is reparsed from the popup's displayed text rather than looked up by
                // index.
                channel = parseChannel(((TextPopupWindow) popup).getText().toString().trim());
                showMessage("信道 " + channel);
                break;
            case R.id.speed_rate_pw:
                // Rate is sent as the selected index, matching the default set in initData.
                speedRate = index;
                showMessage("速率 " + speedRates.get(speedRate));
                break;
        }
    }
}
