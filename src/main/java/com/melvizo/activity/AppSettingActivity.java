/*
 * Settings screen whose rows lead to tethering settings, the store listing, the about screen, an
 * update check, a full data wipe and two media clean-ups. Image and video clean-up each go through
 * a confirm dialog; startClearTask then shows a shared spinner dialog and runs ClearCacheTask.
 * That task deletes matching media-store rows in the background and hides the spinner in
 * onPostExecute. It holds the activity only weakly and reaches the dialog through
 * getProgressDialog, so it skips its work once the activity is finishing or destroyed.
 */
package com.melvizo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;

import java.lang.ref.WeakReference;

import unnamed.ActivityConfig;
import unnamed.ConfirmDialog;
import unnamed.NavigationUtils;
import unnamed.StoragePaths;
import unnamed.ToastUtils;
import unnamed.UpdateManager;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {
    public ProgressDialog progressDialog;

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        findViewById(R.id.img_clear_layout).setOnClickListener(this);
        findViewById(R.id.video_clear_layout).setOnClickListener(this);
        findViewById(R.id.rate_us_layout).setOnClickListener(this);
        findViewById(R.id.about_app_layout).setOnClickListener(this);
        findViewById(R.id.check_for_updates_layout).setOnClickListener(this);
        findViewById(R.id.usb_tethering_layout).setOnClickListener(this);
        findViewById(R.id.data_clear_layout).setOnClickListener(this);
        // Built once here and reused for each clean-up. It is not cancelable, so it stays up until
        // onPostExecute hides it or onDestroy dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍等。。。");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usb_tethering_layout:
                NavigationUtils.openUsbTethering(this);
                break;
            case R.id.data_clear_layout:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage(R.string.clear_data);
                // clearApplicationUserData wipes all of this app's data, preferences included, and
                // the system then kills the process.
                confirmDialog.setPositiveButton(() -> {
                    ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
                });
                // The negative button only closes the dialog.
                confirmDialog.setNegativeButton(() -> {

                });
                confirmDialog.show();
                break;
            case R.id.img_clear_layout:
                ConfirmDialog imageClearDialog = new ConfirmDialog(this);
                imageClearDialog.setMessage("图片清理");
                imageClearDialog.setPositiveButton(() -> {
                    // 0 selects images and 1 selects videos in startClearTask.
                    startClearTask(0);
                });
                imageClearDialog.show();
                break;
            case R.id.video_clear_layout:
                ConfirmDialog videoClearDialog = new ConfirmDialog(this);
                videoClearDialog.setMessage("视频清理");
                videoClearDialog.setPositiveButton(() -> {
                    startClearTask(1);
                });
                videoClearDialog.show();
                break;
            case R.id.rate_us_layout:
                // Opening the store listing throws ActivityNotFoundException when no app handles
                // it; that becomes a toast instead of a crash.
                try {
                    NavigationUtils.openMarket(this);
                } catch (ActivityNotFoundException anfe) {
                    ToastUtils.show(this, R.string.not_market);
                }
                break;
            case R.id.about_app_layout:
                NavigationUtils.startActivity(this, AboutAppActivity.class);
                break;
            case R.id.check_for_updates_layout:
                UpdateManager.UpdateBuilder builder = new UpdateManager.UpdateBuilder(this);
                builder.manualCheck();
                UpdateManager updateManager = builder.build();
                updateManager.checkUpdate();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed so a spinner still showing when the screen goes away is closed along with it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        setTitleRes(R.string.setting);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    /**
     * Deletes media-store entries under the app storage directory. The Integer argument picks the
     * table, and the result is the number of rows deleted.
     */
    public static class ClearCacheTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Held weakly so a running task does not keep a closed activity in memory.
         */
        public final WeakReference<AppSettingActivity> activityRef;

        public ClearCacheTask(AppSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Integer doInBackground(Integer... integers) {
            String root = StoragePaths.getStorageDir();
            // SQL LIKE pattern that matches every path starting with the storage directory. For
            // example, a root of /sdcard/App/ gives /sdcard/App/%, which matches
            // /sdcard/App/a.jpg.
            String removeCondition = root + "%";
            String[] selectionArgs = {removeCondition};
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return 0;
            }

            // 0 deletes from the image table; any other value deletes from the video table.
            if (integers[0] == 0)
                return activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data like ? ", selectionArgs);
            else
                return activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data like ? ", selectionArgs);

        }

        @Override
        public void onPostExecute(Integer integer) {
            AppSettingActivity activity = activityRef.get();
            // The activity may have closed while the task ran; returning here avoids touching its
            // dialog.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            getProgressDialog(activity).hide();
            // Any non-negative count, zero included, reports completion.
            if (integer >= 0) {
                ToastUtils.show(activity, "缓存清理完成");
            } else {
                ToastUtils.show(activity, "缓存清理失败");
            }

        }
    }

    public static ProgressDialog getProgressDialog(AppSettingActivity activity) {
        return activity.progressDialog;
    }

    public final void startClearTask(int type) {
        // The spinner is shown before the task starts and is hidden in onPostExecute.
        progressDialog.show();
        if (type == 0)
            new ClearCacheTask(this).execute(0);
        else
            new ClearCacheTask(this).execute(1);
    }
}
