/*
 * Shows firmware installation progress driven by EventBus events, while registered from onStart
 * until onDestroy. Each UpgradeProgressEvent sets the round bar. Two seconds after the value 100
 * arrives, the bar is replaced by a restart message. A CaptureEvent with command 217 closes the
 * screen.
 */
package com.melvizo.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.common.view.RoundProgressBar;
import com.melvizo.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityConfig;
import unnamed.CaptureEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.UpgradeProgressEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Firmware upgrade progress screen. Progress arrives as UpgradeProgressEvent events, and back is
 * disabled.
 */
public class FmuUpgradeActivity extends BaseActivity {
    public RoundProgressBar progressBar;
    public TextView contentText;
    /**
     * Created on the main thread, so posted work runs there; onDestroy clears it so the delayed
     * swap never touches the views of a destroyed screen.
     */
    public android.os.Handler handler = new android.os.Handler();

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.round_progress_bar);
        contentText = findViewById(R.id.content_tv);
        progressBar.setProgress(0);
        contentText.setText(R.string.installation_progress);
    }

    @Override
    public void onToolbarCreated(Toolbar toolbar) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpgradeProgressEvent event) {
        progressBar.setProgress(event.getValue());
        // Only the value 100 schedules the delayed swap of bar for message.
        if (event.getValue() == 100) {
            handler.postDelayed(() -> {
                progressBar.setVisibility(View.GONE);
                contentText.setText("升级完成，正在重启飞控，请稍后...");
            }, 2000L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked so that a second onStart does not register twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureEvent event) {
        if (event.getCommand() == 217) {
            finish();
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.round_progress_bar;
    }

    @Override
    public void onBackPressed() {

    }
}
