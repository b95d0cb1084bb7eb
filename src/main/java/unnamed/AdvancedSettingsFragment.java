package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.melvizo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Advanced settings page (1011): the state of the drone's front LED as its limits report (message
 * 201) gives it.
 */
public class AdvancedSettingsFragment extends BaseFragment {

    public TextView frontLedText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advanced_settings;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        frontLedText = rootView.findViewById(R.id.front_led_tv);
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
            // Unregistered only in onDestroy, so reports keep reaching the page while it is
            // stopped.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LimitsEvent event) {
        // 0 shows off; any other value shows on.
        frontLedText.setText(event.getFrontLed() == 0 ? R.string.state_off : R.string.state_on);
    }
}
