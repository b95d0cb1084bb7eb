/*
 * Fragment for a compass calibration screen. Tapping the compass image builds a confirmation
 * dialog whose positive button calls restartCalibration. That method requests calibration through
 * CameraController, shows a loading dialog and arms a 1-second timeout message. CalibrationEvent
 * commands, received on the main thread through EventBus, then drive the image, the progress dots
 * and the status. They also post delayed messages to handler, whose cases 1 to 4 show the next
 * orientation, the success result, the failure result and the request timeout. status,
 * doneOrientations and retryPending are shared by the event method, the handler callback and the
 * click path.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.common.view.DotSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CompassCalibrateFragment extends BaseFragment implements View.OnClickListener, CalibrationListener {
    public static final String TAG = CompassCalibrateFragment.class.getSimpleName();

    /**
     * status starts as FAILED in initViews, becomes DOING when calibration starts, and becomes
     * SUCCEED or FAILED when a result is shown; a new run can be requested only while it is not
     * DOING.
     */
    public enum CalibrationStatus {FAILED, SUCCEED, DOING}

    public CalibrationStatus status;
    public ImageView compassImage; //校准动图
    public TextView topicText;
    /**
     * normalImages, selectedImages and endImages are indexed by orientation index, so each
     * resource array needs at least as many entries as orientations.
     */
    public int[] normalImages;
    public int[] selectedImages;
    public int[] endImages;
    public String[] orientations;
    public ConfirmDialog calibrationDialog;
    public DotSelector progressDots;
    public Dialog loadingDialog;
    /**
     * Raw list of the Integer indexes of finished orientations; contains and add box the int
     * index. It is null after onDestroy, which message 1 and the "done," event check for.
     */
    public List doneOrientations;
    /**
     * While true, the next "already" event schedules the 11-second failure message and clears the
     * flag; resetFailureTimeout sets it again, so repeated "already" events start only one timer.
     */
    public boolean retryPending;//是否处于重试的波动期

    /**
     * Message codes: 1 shows the next orientation image, 2 the success result, 3 the failure
     * result, and 4 handles the request timeout.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://显示下一个校准
                    // Nothing changes once every orientation is done, or after onDestroy has
                    // nulled the list.
                    if (doneOrientations == null || doneOrientations.size() >= orientations.length) {
                        return false;
                    }
                    //找到还未完成的校准
                    for (int i = 0; i < orientations.length; i++) {
                        // Example: with four orientations and indexes 0 and 2 done,
                        // normalImages[1] is shown, because 1 is the first index not yet in the
                        // list.
                        if (!doneOrientations.contains(i)) {
                            compassImage.setImageResource(normalImages[i]);
                            break;
                        }
                    }
                    break;
                case 2://显示结果弹窗
                    // Success and failure both empty the list and unlock the image on the first
                    // prompt, so a new run starts from scratch.
                    doneOrientations.clear();
                    status = CalibrationStatus.SUCCEED;
                    compassImage.setEnabled(true);
                    compassImage.setImageResource(normalImages[0]);
                    progressDots.setVisibility(View.GONE);
                    topicText.setVisibility(View.VISIBLE);
                    calibrationDialog = new ConfirmDialog(getActivity());
                    calibrationDialog.setMessage(R.string.calibrate_succeed);
                    calibrationDialog.setPositiveButton(() -> {
                        if (getParentFragment() instanceof CommandHost) {
                            ((CommandHost) getParentFragment()).showPage(1001);
                        }
                    });
                    // The parent is asked to show page 1001 right away, as well as from the
                    // dialog's button.
                    if (getParentFragment() instanceof CommandHost) {
                        ((CommandHost) getParentFragment()).showPage(1001);
                    }
                    break;
                case 3://校准失败
                    doneOrientations.clear();
                    status = CalibrationStatus.FAILED;
                    compassImage.setEnabled(true);
                    compassImage.setImageResource(normalImages[0]);
                    progressDots.setVisibility(View.GONE);
                    topicText.setVisibility(View.VISIBLE);
                    calibrationDialog = new ConfirmDialog(getActivity());
                    calibrationDialog.setMessage(R.string.calibrate_failed_notify);
                    calibrationDialog.setPositiveButton(() -> {
                        if (getParentFragment() instanceof CommandHost) {
                            ((CommandHost) getParentFragment()).showPage(1001);
                        }
                    });
                    break;
                case 4://超时时间去掉loading
                    // This runs only when no "started:" event removed the message within one
                    // second of restartCalibration.
                    DialogHelper.dismissDialogSafely(loadingDialog);
                    showToast(R.string.sent_timeout);
                    if (getParentFragment() instanceof CommandHost) {
                        ((CommandHost) getParentFragment()).setControlsEnabled(true);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass_calibrate;
    }

    @Override
    public void initData() {
        App.getInstance();
        // Armed so that the first "already" event starts the failure timer. The listener
        // registered here is removed in onDestroy.
        retryPending = true;
        CalibrationManager.getInstance().addListener(this);
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCalibrationTypeChanged(int type) {
        // Type 0 subscribes this fragment to EventBus and type 1 unsubscribes it; other types are
        // ignored. The isRegistered checks are needed because EventBus throws when a subscriber
        // registers twice.
        switch (type) {
            case 0:
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
                break;

            case 1:
                if (EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().unregister(this);
                break;

            default:
                break;
        }
    }

    public final int[] loadImageResIds(int res) {
        // Each entry's resource id is read, with 0 for an entry that is not a resource. recycle
        // frees the TypedArray, so it must come after the loop.
        TypedArray ar = getResources().obtainTypedArray(res);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return resIds;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        compassImage = rootView.findViewById(R.id.imageview);
        compassImage.setOnClickListener(this);
        topicText = rootView.findViewById(R.id.topic_tv);
        normalImages = loadImageResIds(R.array.compass_calibrate_normal_images);
        selectedImages = loadImageResIds(R.array.compass_calibrate_selected_images);
        endImages = loadImageResIds(R.array.compass_calibrate_end_images);
        orientations = getResources().getStringArray(R.array.compass_calibrate_orientation);
        progressDots = rootView.findViewById(R.id.progress_dot);
        loadingDialog = DialogHelper.createLoadingDialog(getActivity());
        doneOrientations = new ArrayList();
        // Starting as FAILED lets the first confirmation begin a calibration.
        status = CalibrationStatus.FAILED;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setTitle(R.string.compass_calibrate);
            confirmDialog.setMessage(R.string.calibration_capion);
            confirmDialog.setPositiveButton(() -> {
                if (status == CalibrationStatus.FAILED || status == CalibrationStatus.SUCCEED) {//确认开始
                    restartCalibration();
                }
            });
            confirmDialog.setNegativeButton(() -> {//取消结束
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops delayed callbacks from touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        CalibrationManager.getInstance().removeListener(this);
        if (doneOrientations != null) {
            doneOrientations.clear();
            doneOrientations = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again in the middle of a run, the parent's controls
        // are disabled again.
        if (!hidden && status == CalibrationStatus.DOING) {
            if (getParentFragment() instanceof CommandHost) {
                ((CommandHost) getParentFragment()).setControlsEnabled(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips a second registration when onCalibrationTypeChanged has already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalibrationEvent event) {
        String para = event.getParam();
        String cmd = event.getCommand();

        // Command strings are matched exactly, so "done:", "done" and "done," are three different
        // cases; commands not listed are ignored.
        switch (cmd) {
            case "already":
                if (retryPending) {
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    // Example: the first "already" posts the failure message 11000 ms later. The
                    // failure result shows unless an orientation, "done:" or "failed:" event calls
                    // resetFailureTimeout first.
                    handler.sendEmptyMessageDelayed(3, 11 * 1000);
                    retryPending = false;
                }
                break;

            case "started:"://开始校准，锁定图片
                if (para.equals("calibration")) {
                    // Calibration has started, so the loading dialog and the pending 1-second
                    // timeout are dropped before the screen is locked.
                    DialogHelper.dismissDialogSafely(loadingDialog);
                    if (handler.hasMessages(4)) {
                        handler.removeMessages(4);
                    }
                    if (getParentFragment() instanceof CommandHost) {
                        ((CommandHost) getParentFragment()).setControlsEnabled(false);
                    }
                    //开始校准
                    compassImage.setEnabled(false);
                    compassImage.setImageResource(normalImages[0]);//显示第一张校准提示图
                    progressDots.setVisibility(View.VISIBLE);
                    topicText.setVisibility(View.GONE);
                    status = CalibrationStatus.DOING;
                    progressDots.setSelected(0);
                }
                break;

            case "100":
                // The 5-second success message is posted only once; a later "done:" event replaces
                // it with an immediate one.
                if (para.equals("progress") && !handler.hasMessages(2)) {
                    handler.sendEmptyMessageDelayed(2, 5000);//没有收到校准结果5000毫秒后解除UI锁
                }
                break;

            case "done:":
                if (para.equals("calibration")) {
                    if (handler.hasMessages(2)) handler.removeMessages(2);
                    handler.sendEmptyMessage(2);//显示校准完成
                }
                // This runs for any parameter and ends the failure timer.
                resetFailureTimeout();
                break;

            case "failed:":
                doneOrientations.clear();
                resetFailureTimeout();
                if (para.equals("calibration") && !handler.hasMessages(3)) {
                    //显示校准失败
                    handler.sendEmptyMessageDelayed(3, 1500);
                }
                break;

            case "start":
                switch (para) {
                    case "one":
                        showToast("step one start");
                        status = CalibrationStatus.DOING;
                        break;

                    case "half":
                        showToast("step half start");
                        break;

                    case "two":
                        showToast("step two start");
                        break;
                }
                break;

            case "done":
                switch (para) {
                    case "one":
                        showToast("step one done");
                        break;

                    case "half":
                        showToast("step half done");
                        break;

                    case "two":
                        showToast("step two done");
                        status = CalibrationStatus.SUCCEED;
                        break;
                }
                break;

            case "orientation":
                // A pending next-orientation message is dropped so that it cannot replace the
                // highlighted image.
                if (handler.hasMessages(1)) handler.removeMessages(1);
                resetFailureTimeout();
                for (int i = 0; i < orientations.length; i++) {
                    // A parameter that matches no orientation leaves the image unchanged.
                    if (para.equals(orientations[i])) {
                        compassImage.setImageResource(selectedImages[i]);
                        break;
                    }
                }
                break;

            case "done,":
                // Example: with four orientations and none done, "done," for index 2 adds 2,
                // selects dot 1 and shows endImages[2]; one second later message 1 shows
                // normalImages[0].
                for (int i = 0; i < orientations.length; i++) {
                    if (para.equals(orientations[i])) {
                        //显示已完成
                        if (doneOrientations != null && !doneOrientations.contains(i)) {
                            doneOrientations.add(i);
                            progressDots.setSelected(doneOrientations.size());
                            compassImage.setImageResource(endImages[i]);
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Cancels a pending failure result and re-arms retryPending, so the next "already" event
     * starts a fresh 11-second timer.
     */
    public final void resetFailureTimeout() {
        if (handler.hasMessages(3)) {//取消失败超时
            handler.removeMessages(3);
        }
        retryPending = true;
    }

    public final void restartCalibration() {
        CameraController.requestCalibration(1);
        // Any earlier timeout is removed, so only one 1-second timeout is pending at a time.
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        handler.sendEmptyMessageDelayed(4, 1000);//1秒后超时，解除UI锁定状态
        DialogHelper.showDialogSafely(loadingDialog);
    }
}
