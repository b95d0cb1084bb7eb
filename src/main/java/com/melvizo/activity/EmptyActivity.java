/*
 * Pass-through screen: onCreate marks the application ready before the base class sets up the
 * activity, then initData starts LaunchActivity and finishes, so this screen does not stay on the
 * back stack.
 */
package com.melvizo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.melvizo.R;

import unnamed.ActivityConfig;

public class EmptyActivity extends BaseActivity {

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
    }

    @Override
    public void initData() {
        startActivity(new Intent(this, LaunchActivity.class));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class creates this
        // activity.
        BaseApplication.getInstance().setReady(true);
        super.onCreate(savedInstanceState);
    }
}
