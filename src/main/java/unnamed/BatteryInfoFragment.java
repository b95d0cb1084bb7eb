package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.melvizo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Battery information page (1010): the remaining charge and flight time the drone's battery
 * reports (message 207), shown as they arrive.
 */
public class BatteryInfoFragment extends BaseFragment {

    public TextView remainingText;
    public TextView flightTimeText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery_info;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        remainingText = rootView.findViewById(R.id.battery_remaining_tv);
        flightTimeText = rootView.findViewById(R.id.battery_flight_time_tv);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistered only in onDestroy, so reports keep updating the text while the page is
            // stopped.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemainingTimeEvent event) {
        // Shown as received with no range check, e.g. 85 gives "85%".
        remainingText.setText(event.getPercent() + "%");
        // e.g. 12 gives "12 min".
        flightTimeText.setText(event.getMinutes() + " min");
    }
}
