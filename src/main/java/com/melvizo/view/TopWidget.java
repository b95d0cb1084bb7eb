/*
 * Top status bar of the video screen, showing connection state in a marquee line and a height
 * readout. It starts as disconnected on a red background. While attached to a window it is
 * subscribed to the default EventBus. A ResultWrapper event makes it re-read three connection
 * flags from App, isRcConnected, isFmuConnected and isCameraConnected, and redraw the status. A
 * FlightDataEvent updates the height text.
 */
package com.melvizo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.common.view.MarqueeText;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventSource;
import unnamed.FlightDataEvent;
import unnamed.ResultWrapper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FlightScreenUtils;

public class TopWidget extends LinearLayout {
    public static final String TAG = TopWidget.class.getName();
    public App app;

    public MarqueeText statusText;
    public TextView heightText;

    public TopWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.video_layout_top, this, true);
        statusText = (MarqueeText) root.findViewById(R.id.video_top_tv1);
        heightText = (TextView) root.findViewById(R.id.video_top_tv2);
        TextView takePhotoTv = (TextView) root.findViewById(R.id.video_top_tv3);
        TextView gpsText = (TextView) root.findViewById(R.id.video_top_gps_txt);
        ImageView gpsIcon = (ImageView) root.findViewById(R.id.video_gps_icon);
        TextView batteryTxt = (TextView) root.findViewById(R.id.video_top_dianliang_txt);
        // Initial state before any event arrives: disconnected text on a red background, matching
        // the not-all-connected case in updateStatus.
        statusText.setText(R.string.disconnected);
        statusText.setBackgroundResource(R.drawable.gradient_red);
        app = App.getInstance();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second register call, which EventBus rejects with an exception if
        // the window attach happens again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unsubscribing before the view leaves the window stops events from updating a detached
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the TextView can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper resultWrapper) {
        // Every result except the MELVIZO_TWO source re-evaluates the status line.
        if (resultWrapper.getResult() != EventSource.MELVIZO_TWO) {
            updateStatus();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlightDataEvent flightData) {
        // The height is formatted with the unit "m" and shown after an "H:" prefix.
        heightText.setText("H:" + FlightScreenUtils.formatDistance(flightData.getHeight(), "m"));
    }

    public void updateStatus() {
        // Three flags give eight combinations. Seven are matched explicitly, so the else branch is
        // reached only when all three are false. For example, RC false with the other two true
        // gives controller_disconnected.
        if (app.isRcConnected() && app.isFmuConnected() && app.isCameraConnected()) {
            statusText.setText(R.string.connected);
        } else if (!app.isRcConnected() && app.isFmuConnected() && app.isCameraConnected()) {
            statusText.setText(R.string.controller_disconnected);
        } else if (app.isRcConnected() && !app.isFmuConnected() && app.isCameraConnected()) {
            statusText.setText(R.string.drone_disconnected);
        } else if (app.isRcConnected() && app.isFmuConnected() && !app.isCameraConnected()) {
            statusText.setText(R.string.camera_disconnected);
        } else if (!app.isRcConnected() && !app.isFmuConnected() && app.isCameraConnected()) {
            statusText.setText(R.string.controller_drone_disconnected);
        } else if (!app.isRcConnected() && app.isFmuConnected() && !app.isCameraConnected()) {
            statusText.setText(R.string.controller_camera_disconnected);
        } else if (app.isRcConnected() && !app.isFmuConnected() && !app.isCameraConnected()) {
            statusText.setText(R.string.drone_camera_disconnected);
        } else {
            statusText.setText(R.string.disconnected);
        }
        // The background turns green only when all three flags are true, and any missing link
        // turns it red.
        if (app.isRcConnected() && app.isFmuConnected() && app.isCameraConnected()) {
            statusText.setBackgroundResource(R.drawable.gradient_green);
        } else {
            statusText.setBackgroundResource(R.drawable.gradient_red);
        }
    }
}
