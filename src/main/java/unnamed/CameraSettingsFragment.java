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

    /**
     * The page's rows, each with the settings page it opens.
     */
    public int[][] getLinks() {
        // Pairs of row id and page number. initViews and onClick both walk this list, so a row
        // added here is both wired and routed.
        return new int[][]{{R.id.recording_settings_layout, 1006}, {R.id.photos_settings_layout, 1007}};
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int[] link : getLinks()) {
            rootView.findViewById(link[0]).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the parent fragment is a settings panel.
        if (!(getParentFragment() instanceof CommandHost)) {
            return;
        }
        for (int[] link : getLinks()) {
            if (v.getId() == link[0]) {
                ((CommandHost) getParentFragment()).showPage(link[1]);
            }
        }
    }
}
