package unnamed;

import android.os.Bundle;
import android.view.View;

import com.melvizo.R;

/**
 * Camera tab (1002): links to the recording size page (1006) and the photo size page (1007).
 */
public class CameraSettingsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_settings;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rootView.findViewById(R.id.recording_settings_layout).setOnClickListener(this);
        rootView.findViewById(R.id.photos_settings_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (!(getParentFragment() instanceof CommandHost)) {
            return;
        }
        switch (v.getId()) {
            case R.id.recording_settings_layout:
                ((CommandHost) getParentFragment()).showPage(1006);
                break;
            case R.id.photos_settings_layout:
                ((CommandHost) getParentFragment()).showPage(1007);
                break;
        }
    }
}
