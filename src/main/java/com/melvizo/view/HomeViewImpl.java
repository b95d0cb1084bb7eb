/*
 * Home screen holding a single camera button. A tap starts VideoActivity through NavigationUtils,
 * and a long press is handed to NavigationUtils.handleLongPress. The view has no presenter, and
 * its attach and detach hooks do nothing.
 */
package com.melvizo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import unnamed.BasePresenter;
import unnamed.HomeView;
import unnamed.NavigationUtils;

public class HomeViewImpl extends BaseView implements HomeView, View.OnClickListener, View.OnLongClickListener {

    public TextView cameraButton;

    public HomeViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        ViewGroup.inflate(getContext(), R.layout.view_home, this);
        cameraButton = findViewById(R.id.go_to_camera);
        cameraButton.setOnClickListener(this);
        cameraButton.setOnLongClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the camera button registers these listeners, yet the id is still checked before
        // acting.
        int id = view.getId();
        if (id == R.id.go_to_camera) {
            NavigationUtils.startActivity(getContext(), VideoActivity.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id == R.id.go_to_camera) {
            NavigationUtils.handleLongPress(getContext());
        }
        // Returning true consumes the long press for any view, so a click does not follow it.
        return true;
    }
}
