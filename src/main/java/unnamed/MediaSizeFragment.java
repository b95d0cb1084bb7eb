package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photo size page (1007): the camera's photo sizes (item 180, the index App keeps as the distance
 * limit); a tap asks the camera for the size and the check mark moves once it confirms.
 */
public class MediaSizeFragment extends BaseFragment {

    public ListView mediaSizeList;
    public App app;
    public SizeAdapter adapter;
    public List<String> photoSizes;
    /**
     * Index into photoSizes last sent to the camera. It may run ahead of App's value until the
     * camera answers.
     */
    public int currentSize;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only with a camera link, and only for a size that is not the current one.
            if (app.isCameraConnected() && currentSize != position) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("msg_id", 222);
                    ret.put("item", 180);
                    ret.put("param", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AitClientInterface.infoSendEvent(ret.toString());
                // Set before any reply. onEventMainThread keeps it on result 2 and resets it to
                // App's value otherwise.
                currentSize = position;
            }
        }
    };

    public class SizeAdapter extends BaseListAdapter<String> {

        public SizeAdapter(Context context, List<String> datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        public void convert(ViewHolder holder, String data, int position) {
            ((TextView) holder.withId(R.id.media_size_tv)).setText(data);
            ((ImageView) holder.withId(R.id.media_size_selected_iv))
                    .setSelected(app.getDistanceLimit() == position);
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
        photoSizes = new ArrayList<>();
        // Array order defines the index sent as param, so reordering the array changes what the
        // camera is asked for.
        Collections.addAll(photoSizes, getResources().getStringArray(R.array.photo_size_list));
        adapter = new SizeAdapter(getActivity(), photoSizes, R.layout.media_size_item);
        mediaSizeList.setAdapter(adapter);
        mediaSizeList.setOnItemClickListener(itemClickListener);
        // Starting from App's value means a tap on the size already checked sends nothing.
        currentSize = app.getDistanceLimit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the page, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so results still arrive while the page is stopped but not yet
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyResultEvent event) {
        if (event.getItem() == 180) {
            FlightScreenUtils.showResult(getActivity(), event.getResult());
            // Only result 2 commits the pending size to App; any other result rolls currentSize
            // back.
            if (event.getResult() == 2) {
                app.setDistanceLimit(currentSize);
            } else {
                currentSize = app.getDistanceLimit();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
