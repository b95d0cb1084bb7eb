/*
 * Fragment that drives one calibration round: a tap on the image asks for confirmation, the
 * confirmed request shows a loading dialog and arms a send timeout, and CalibrationEvent messages
 * from EventBus then move the flow through started, progress, done or failed. Outcomes are not
 * handled inline. Each is posted to the handler as message 1 (success), 2 (failure) or 3 (send
 * timeout), so delayed and repeated signals collapse into one pending message per kind. The
 * calibrating and pendingAlready flags are shared between the event callback, which runs in
 * EventBus MAIN mode, and the handler.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melvizo.R;

import org.greenrobot.eventbus.ThreadMode;

public class CalibrateFragment extends BaseFragment implements View.OnClickListener, StateListener {

    public final static String TAG = CalibrateFragment.class.getSimpleName();
    public ImageView imageView;

    /**
     * True from the started: event until the success message runs or a failed: event arrives.
     * While it is true, taps are ignored and a failure message shows no dialog.
     */
    public boolean calibrating = false;
    public ProgressPopup progressDialog;
    public Dialog loadingDialog;
    /**
     * Message 1 shows the success dialog, 2 handles the failure outcome, and 3 handles the send
     * timeout armed in startCalibration. Returning false lets the Handler's own handleMessage run
     * afterwards as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //校准结束，校准结果

                    calibrating = false;
                    imageView.setEnabled(true);

                    ConfirmDialog done_dialog = new ConfirmDialog(getActivity());
                    done_dialog.setMessage(R.string.calibrate_succeed);
                    done_dialog.setPositiveButton(new OnConfirmListener() {
                        @Override
                        public void onConfirmed() {
                            if (getParentFragment() instanceof CommandHost) {
                                ((CommandHost) getParentFragment()).showPage(1001);
                            }
                        }
                    });
                    // Kept in confirmDialog, overwriting any earlier result dialog.
                    confirmDialog = done_dialog;

                    break;

                case 2: //校准失败，校准结果

                    // Only a failed: event clears calibrating before posting this message. A
                    // message armed by an already event while calibration is still running
                    // therefore only re-enables the image, with no dialog.
                    if (!calibrating) {
                        ConfirmDialog failed_dialog = new ConfirmDialog(getActivity());
                        failed_dialog.setMessage(R.string.calibrate_failed_notify);
                        failed_dialog.setPositiveButton(new OnConfirmListener() {
                            @Override
                            public void onConfirmed() {
                                if (getParentFragment() instanceof CommandHost) {
                                    ((CommandHost) getParentFragment()).showPage(1001);
                                }
                            }
                        });
                        confirmDialog = failed_dialog;
                    }
                    imageView.setEnabled(true);
                    break;

                case 3:
                    //校准指令发送超时

                    DialogHelper.dismissDialogSafely(loadingDialog);

                    // Reached only when no started: event removed this message within 3000 ms of
                    // startCalibration.
                    showToast(R.string.sent_timeout);

                    imageView.setEnabled(true);

                    break;

            }
            return false;
        }
    });
    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass_calibrate;
    }

    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        imageView = rootView.findViewById(R.id.imageview);
        imageView.setOnClickListener(this);

        imageView.setImageResource(R.mipmap.calibrate_level_calibrate);

        progressDialog = new ProgressPopup(getActivity());

        loadingDialog = DialogHelper.createLoadingDialog(getActivity());
    }

    /**
     * Type 1 subscribes to calibration events and type 0 unsubscribes; other values leave the
     * subscription as it is. The isRegistered checks avoid EventBus's exception on a second
     * registration.
     */
    @Override
    public void onCalibrationTypeChanged(int type) {
        switch (type) {
            case 0:
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                break;
            case 1:
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalibrationEvent w) {

        // getParam selects the category and getCommand carries the state, or for progress the
        // percentage as text. The state strings include a trailing colon.
        String type = w.getParam();
        String state = w.getCommand();

        switch (type) {
            case "calibration":

                switch (state) {
                    case "started:":
                        //开始校准

                        calibrating = true;

                        // The request reached the device, so the send timeout must not fire.
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }

                        if (getParentFragment() instanceof CommandHost) {
                            ((CommandHost) getParentFragment()).setControlsEnabled(false);
                        }

                        DialogHelper.dismissDialogSafely(loadingDialog);

                        progressDialog.show();
                        progressDialog.setTitleRes(R.string.level_calibrate);
                        progressDialog.setProgress(0);

                        break;
                    case "failed:":

                        calibrating = false;
                        //校准失败

                        progressDialog.cancel();

                        // Resets the already guard so that a later already event can arm a new
                        // failure timer.
                        cancelAlreadyCheck();
                        if (getParentFragment() instanceof CommandHost) {
                            ((CommandHost) getParentFragment()).setControlsEnabled(true);
                        }

                        // Shows the failure outcome 1500 ms later unless a failure message is
                        // already queued, so repeated failed: events give one dialog.
                        if (!handler.hasMessages(2)) {
                            handler.sendEmptyMessageDelayed(2, 1500);
                        }

                        break;
                    case "done:":

                        //校准结束，校准结果

                        progressDialog.cancel();

                        cancelAlreadyCheck();
                        if (getParentFragment() instanceof CommandHost) {
                            ((CommandHost) getParentFragment()).setControlsEnabled(true);
                        }

                        // Replaces a success message still waiting from progress 100 with one that
                        // runs now, so the dialog appears only once.
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        handler.sendEmptyMessage(1);

                        break;
                }

                break;
            case "progress":

                cancelAlreadyCheck();
                // At 100 percent, success is assumed after 5000 ms even if no done: event follows.
                // A success message that is already pending is kept, not restarted.
                if (state.equals("100")&&!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1,5000);
                }
                // Integer.valueOf throws NumberFormatException if the progress text is not a plain
                // integer.
                progressDialog.setProgress(Integer.valueOf(state));

                break;
            case "already":

                // Only the first already event after a reset arms the 11000 ms failure timer;
                // later ones are ignored until cancelAlreadyCheck runs on progress, failed: or
                // done:. Example: an already event at t=0 queues message 2 for t=11 s, and a
                // progress event at t=4 s removes it.
                if (pendingAlready) {
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }
                    handler.sendEmptyMessageDelayed(2, 11000);
                    pendingAlready = false;
                }

                break;
        }

    }

    /**
     * Drops any queued failure message and re-arms the already guard.
     */
    public final void cancelAlreadyCheck() {
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        pendingAlready = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
                // Ignored while calibrating. Confirming the dialog calls startCalibration;
                // cancelling does nothing.
                if (!calibrating) {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setTitle(R.string.level_calibrate);
                    dialog.setMessage(R.string.level_calibrate_ready);
                    dialog.setPositiveButton(new OnConfirmListener() {
                        @Override
                        public void onConfirmed() {
                            startCalibration();
                        }
                    });
                    dialog.setNegativeButton(new OnCancelListener() {
                        @Override
                        public void onCancelled() {
                        }
                    });
                }
                break;
        }
    }

    public final void startCalibration() {
        // Sends the request first, then arms the 3000 ms timeout, replacing any earlier one. Taps
        // stay blocked until a result or the timeout re-enables the image.
        CameraController.requestCalibration(2);

        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        handler.sendEmptyMessageDelayed(3, 3000);

        imageView.setEnabled(false);
        DialogHelper.showDialogSafely(loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing every pending message keeps any dialog or toast from being built after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        CalibrationManager.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes on every start. Only onCalibrationTypeChanged and onDestroy unsubscribe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True when an already event may arm a failure timer. Set in initData and cancelAlreadyCheck,
     * and cleared once the timer is armed.
     */
    public boolean pendingAlready;

    @Override
    public void initData() {
        // Registers this fragment as a StateListener with CalibrationManager; onDestroy removes it
        // again.
        pendingAlready = true;
        CalibrationManager.getInstance().addListener(this);
    }
}
