package unnamed;

import android.os.Bundle;
import android.view.View;

import com.melvizo.R;

/**
 * Controller tab (1003): links to the code matching page (1004) and the Wi-Fi password page (1015).
 */
public class ControllerSettingsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_controller_settings;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rootView.findViewById(R.id.code_matching_layout).setOnClickListener(this);
        rootView.findViewById(R.id.wifi_password_layout).setOnClickListener(this);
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
            case R.id.code_matching_layout:
                ((CommandHost) getParentFragment()).showPage(1004);
                break;
            case R.id.wifi_password_layout:
                ((CommandHost) getParentFragment()).showPage(1015);
                break;
        }
    }
}
