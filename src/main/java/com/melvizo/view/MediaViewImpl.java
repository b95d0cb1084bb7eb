/*
 * Shows either local images or local videos in one list, switched by two tabs. The lists come from
 * App and may still be null while loading. A Handler therefore checks again every second until the
 * requested list exists, and then shows it only if its tab is selected. The app's MediaLoader
 * reports file events through FileChangeListener. Added and deleted events ask the loader to
 * reload, while changed events re-request the list through the Handler. The listener is registered
 * on attach, and on detach it is removed along with every queued message.
 */
package com.melvizo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.adapter.LocalMediaAdapter;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.FileChangeListener;
import unnamed.ListType;
import unnamed.MediaLoader;

public class MediaViewImpl extends BaseView implements View.OnClickListener, FileChangeListener {

    public TextView imageTab;
    public TextView videoTab;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public LocalMediaAdapter adapter;
    /**
     * Starts on the image tab, which is why the video list is fetched on attach but not shown.
     */
    public boolean showingImages = true;
    public App app;
    public MediaLoader fileWatcher;

    public MediaViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        setClickable(true);
        ViewGroup.inflate(getContext(), R.layout.view_media, this);
        setBackgroundResource(R.color.txt_white);
        imageTab = (TextView) findViewById(R.id.view_media_image_tv);
        videoTab = (TextView) findViewById(R.id.view_media_video_tv);
        recyclerView = (RecyclerView) findViewById(R.id.view_media_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        imageTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        app = App.getInstance();
        // The shared MediaLoader from App, the same object this view registers with and asks to
        // reload.
        fileWatcher = app.getMediaLoader();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_media_image_tv) {
            showingImages = true;
            updateTabState();
            requestImageList();
        } else if (id == R.id.view_media_video_tv) {
            showingImages = false;
            updateTabState();
            requestVideoList();
        }
    }

    /**
     * The selected tab is disabled so it cannot be clicked again. With showingImages true, the
     * image tab is disabled and the video tab enabled.
     */
    public final void updateTabState() {
        imageTab.setEnabled(!showingImages);
        videoTab.setEnabled(showingImages);
    }

    public final void requestImageList() {
        // Removing any pending or delayed fetch before sending keeps at most one fetch of this
        // kind queued, so repeated requests do not start parallel polling loops.
        if (handler.hasMessages(MSG_FETCH_IMAGE_LIST)) {
            handler.removeMessages(MSG_FETCH_IMAGE_LIST);
        }
        handler.sendEmptyMessage(MSG_FETCH_IMAGE_LIST);
    }

    public final void requestVideoList() {
        if (handler.hasMessages(MSG_FETCH_VIDEO_LIST)) {
            handler.removeMessages(MSG_FETCH_VIDEO_LIST);
        }
        handler.sendEmptyMessage(MSG_FETCH_VIDEO_LIST);
    }

    @Override
    public void onViewAttached() {
        fileWatcher.addListener(this);
        // Both lists are requested. The one whose tab is not selected is simply not shown once it
        // arrives, but a null list keeps polling.
        requestImageList();
        requestVideoList();
    }

    @Override
    public void onViewDetached() {
        // Clearing all messages stops any one-second polling loop once the view is gone.
        handler.removeCallbacksAndMessages(null);
        fileWatcher.removeListener(this);
    }

    @Override
    public void onImageDeleted(String fileName) {
        // Add and delete events only ask the loader to reload. The list itself is re-fetched when
        // onImageChanged or onVideoChanged arrives.
        fileWatcher.loadImages();
    }

    @Override
    public void onImageAdded(String fileName) {
        fileWatcher.loadImages();
    }

    @Override
    public void onVideoAdded(String fileName) {
        fileWatcher.loadVideos();
    }

    @Override
    public void onVideoDeleted(String fileName) {
        fileWatcher.loadVideos();
    }

    @Override
    public void onImageChanged() {
        requestImageList();
    }

    @Override
    public void onVideoChanged() {
        requestVideoList();
    }

    /**
     * Message codes for the two fetch kinds; the Handler tells them apart by message.what.
     */
    static final int MSG_FETCH_IMAGE_LIST = 1;
    static final int MSG_FETCH_VIDEO_LIST = 2;

    // Polls the app until the media list is available, then shows it if its tab is selected
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_FETCH_IMAGE_LIST: {
                    if (app.getImageList() != null) {
                        if (showingImages) {
                            showItems(app.getImageList(), ListType.LOCALE_IMAGE_LIST.ordinal());
                        }
                    } else {
                        // The list is not ready yet, so the same message is retried after 1000 ms
                        // with no retry limit. Only detach or a loaded list ends the loop.
                        handler.sendEmptyMessageDelayed(MSG_FETCH_IMAGE_LIST, 1000);
                    }
                    break;
                }
                case MSG_FETCH_VIDEO_LIST: {
                    if (app.getVideoList() != null) {
                        if (!showingImages) {
                            showItems(app.getVideoList(), ListType.LOCALE_VIDEO_LIST.ordinal());
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_FETCH_VIDEO_LIST, 1000);
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public <T> void showItems(List<T> itemList, int itemViewType) {
        // The adapter is created only from a non-null list. After that, setItems swaps both the
        // items and the view type, so one adapter serves both tabs.
        if (adapter == null) {
            if (itemList != null) {
                adapter = new LocalMediaAdapter(itemList, itemViewType);
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setItems(itemList, itemViewType);
        }
    }

}
