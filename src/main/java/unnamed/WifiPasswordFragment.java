package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.melvizo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wi-Fi password page (1015): reads the drone's Wi-Fi password (item 50) when it opens and shows
 * the answer.
 */
public class WifiPasswordFragment extends BaseFragment {

    public TextView passwordText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_password;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        passwordText = rootView.findViewById(R.id.wifi_password_tv);
    }

    @Override
    public void initData() {
        // Asks the drone for item 50; the answer arrives as a WifiPasswordEvent.
        CameraController.sendCommand(50);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again whenever the page returns, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy lets the answer land even while the page is stopped.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiPasswordEvent event) {
        passwordText.setText(event.getPassword());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusEvent event) {
        // A failed read of item 50 comes back as FocusEvent 50.
        if (event.getCommand() == 50) {
            passwordText.setText(R.string.wifi_not);
        }
    }
}
