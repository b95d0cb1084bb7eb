package unnamed;

import com.melvizo.R;

/**
 * Controller tab (1003): links to the code matching page (1004) and the Wi-Fi password page (1015),
 * in the same way as the camera tab.
 */
public class ControllerSettingsFragment extends CameraSettingsFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_controller_settings;
    }

    @Override
    public int[][] getLinks() {
        // Each pair is a view id and the page number it opens, such as 1004 for code matching.
        return new int[][]{{R.id.code_matching_layout, 1004}, {R.id.wifi_password_layout, 1015}};
    }
}
