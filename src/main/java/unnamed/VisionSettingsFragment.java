package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.melvizo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Vision tab (1016): whether obstacle detection is on (item 186, read when the page opens) and
 * the obstacle distance the drone last reported (message 102).
 */
public class VisionSettingsFragment extends BaseFragment {

    public TextView obstacleDetectionText;
    public TextView obstacleDistanceText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vision_settings;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        obstacleDetectionText = rootView.findViewById(R.id.obstacle_detection_tv);
        obstacleDistanceText = rootView.findViewById(R.id.obstacle_distance_tv);
    }

    @Override
    public void initData() {
        // Asks the drone for item 186; the answer comes back as an ItemValueEvent with that
        // command.
        CameraController.sendCommand(186);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the page comes back, so registering twice is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy, not onStop, keeps replies arriving while the page is hidden.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemValueEvent event) {
        if (event.getCommand() == 186) {
            // 0 means off; any other value is shown as on.
            obstacleDetectionText.setText(event.getValue() == 0 ? R.string.state_off : R.string.state_on);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObstacleEvent event) {
        // Locale.US keeps a dot as the decimal mark in every language, and one decimal is shown:
        // 3.14 becomes "3.1 m".
        obstacleDistanceText.setText(String.format(Locale.US, "%.1f m", event.getDistance()));
    }
}
