/*
 * Lists the recording sizes for the connected camera, marks the row equal to the app's stored
 * height limit, and acts when a row is tapped. initData builds three size lists and chooses one by
 * camera type. A tap records the row in currentSize and, for most rows, asks the camera for a
 * size. The camera's reply comes back on the main thread as a ModifyResultEvent, which stores
 * currentSize in the app and refreshes the list. The fragment stays registered with EventBus from
 * onStart until onDestroy.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class RecordingSettingsFragment extends BaseFragment {

    public ListView mediaSizeList;
    public App app;
    public SizeAdapter adapter;
    public List<String> videoSizes;
    public List<String> stereo3dSizes;
    public List<String> vfSizes;
    /**
     * The row the user last chose; it can run ahead of the stored height limit until the camera
     * confirms.
     */
    public int currentSize;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (App.getInstance().isCameraConnected()) { //有链接才允许点击
                // A 2.7K camera only gets a notice with result value 1, and its size is not
                // changed.
                switch (app.getCameraType()) {
                    case CAMERA_2_POINT_7K:
                        FlightScreenUtils.showResult(getActivity(), 1);
                        break;
                    default:
                        if (currentSize != position) {
                            // Moving between rows 3 and 4 sends nothing to the camera. It switches
                            // the video activity's stream to the higher or lower bitrate, stores
                            // the row as the height limit, and turns dual channel on for row 4 and
                            // off for row 3.
                            if (currentSize == 3 && position == 4) {
                                ((VideoActivity) getActivity()).changeRtspUrl("rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=6000000");
                                app.setHeightLimit(position);
                                refreshList();
                                app.setDualChannel(true);
                            } else if (currentSize == 4 && position == 3) {
                                ((VideoActivity) getActivity()).changeRtspUrl("rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000");
                                app.setHeightLimit(position);
                                refreshList();
                                app.setDualChannel(false);
                            } else if (position == 4) {
                                CameraController.setVideoSize(3);
                            } else {
                                CameraController.setVideoSize(position);
                            }
                            // Set before the camera answers; the ModifyResultEvent handler later
                            // stores it as the height limit.
                            currentSize = position;
                        }
                        break;
                }
            }
        }
    };

    /**
     * Binds one size string per row. The selected icon follows App's height limit, not
     * currentSize, so a pending choice is not marked until it is stored and the list is refreshed.
     */
    public class SizeAdapter extends BaseListAdapter<String> {

        /**
         * Overwritten on every convert call, so these only hold the views of the last bound row.
         */
        public TextView sizeText;
        public ImageView selectedIcon;
        public List<String> sizes;

        public SizeAdapter(Context context, List<String> datas, int layoutRes) {
            super(context, datas, layoutRes);
            sizes = datas;
        }

        @Override
        public void convert(ViewHolder holder, String data, int position) {
            sizeText = (TextView) holder.withId(R.id.media_size_tv);
            selectedIcon = (ImageView) holder.withId(R.id.media_size_selected_iv);
            String size = sizes.get(position);
            sizeText.setText(size);
            if (App.getInstance().getHeightLimit() == position) {
                selectedIcon.setSelected(true);
            } else {
                selectedIcon.setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_size;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mediaSizeList = rootView.findViewById(R.id.media_size_list);
    }

    @Override
    public void initData() {
        app = App.getInstance();
        CalibrationManager.getInstance().refreshGpsState();
        // app must be set first, because initSizeLists reads the camera type. initViews must
        // already have set mediaSizeList.
        initSizeLists();
        // Starts the selection from the stored limit, so tapping the already-marked row does
        // nothing.
        currentSize = app.getHeightLimit();
    }

    /**
     * All three lists are built up front so the CAMERA result handler can swap the adapter's data
     * without reading resources again.
     */
    public final void initSizeLists() {
        String[] videoSizeArray = getResources().getStringArray(R.array.video_size_list);
        videoSizes = new ArrayList<>();
        Collections.addAll(videoSizes, videoSizeArray);
        String[] stereo3dSizeArray = getResources().getStringArray(R.array.hi3559_3d_video_size_list);
        stereo3dSizes = new ArrayList<>();
        Collections.addAll(stereo3dSizes, stereo3dSizeArray);
        String[] vfSizeArray = getResources().getStringArray(R.array.hi3559_vf_video_size_list);
        vfSizes = new ArrayList<>();
        Collections.addAll(vfSizes, vfSizeArray);
        switch (app.getCameraType()) {
            case CAMERA_HI3559_3D:
                adapter = new SizeAdapter(getActivity(), stereo3dSizes, R.layout.media_size_item);
                break;
            case CAMERA_HI3559_VF:
                adapter = new SizeAdapter(getActivity(), vfSizes, R.layout.media_size_item);
                break;
            default:
                adapter = new SizeAdapter(getActivity(), videoSizes, R.layout.media_size_item);
                break;
        }
        mediaSizeList.setAdapter(adapter);
        mediaSizeList.setOnItemClickListener(itemClickListener);
    }

    public final void refreshList() {
        ((SettingsPanelFragment) getParentFragment()).showPage(1002);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered checks here and in onStart stop a repeated onStart from registering
        // twice, which EventBus rejects.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper wrapper) {
        switch (wrapper.getResult()) {
            case CAMERA:
                // Only a successful CAMERA result changes anything: the list for the current
                // camera type is shown, and currentSize is synced again with the stored limit.
                if (wrapper.isSucceed()) {
                    switch (app.getCameraType()) {
                        case CAMERA_HI3559_3D:
                            adapter.setData(stereo3dSizes);
                            break;
                        case CAMERA_HI3559_VF:
                            adapter.setData(vfSizes);
                            break;
                        default:
                            adapter.setData(videoSizes);
                            break;
                    }
                    currentSize = app.getHeightLimit();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyResultEvent event) {
        // Only replies for item 181 are handled. Each one shows its result, and only result 2
        // applies the pending choice.
        if (event.getItem() == 181) {
            FlightScreenUtils.showResult(getActivity(), event.getResult());
            if (event.getResult() == 2) {
                // If the stored limit was row 4, the stream first drops to the lower bitrate; if
                // the new choice is also 4, the next step switches it straight back. Example: a
                // stored 4 with currentSize 2 ends on the lower bitrate with dual channel off.
                if (app.getHeightLimit() == 4) {
                    ((VideoActivity) getActivity()).changeRtspUrl("rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=3000000");
                }
                if (currentSize == 4) {
                    ((VideoActivity) getActivity()).changeRtspUrl("rtsp://192.168.42.88/H264?W=720&H=400&Q=50&BR=6000000");
                    app.setDualChannel(true);
                } else {
                    app.setDualChannel(false);
                }
                // The confirmed row becomes the stored limit, which the adapter then marks.
                app.setHeightLimit(currentSize);
                refreshList();
            }
        }
    }
}
