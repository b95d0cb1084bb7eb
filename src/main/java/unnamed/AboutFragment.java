/*
 * Shows app, flight-controller and air-unit version rows, a developer-mode entry reached by
 * tapping the version rows, and a firmware download-and-install panel. initViews binds the views,
 * restores the tap count from App and wires FirmwareUpdater to updateListener. initData builds the
 * password dialog, shows the update panel if a version is already known, and sends commands 51 and
 * 102. EventBus events carry version data, upgrade progress and the install result on the main
 * thread; the fragment registers in onStart and unregisters in onDestroy. The update button's text
 * is the state that decides what the next tap does, and updateListener changes that text as the
 * download runs.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.FmuUpgradeActivity;
import com.melvizo.numberprogressbar.NumberProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Tap counter shared by both version rows and the delayed reset message. A value of 8 is treated
   * as developer mode; it is saved to App in onDestroy and read back in initViews.
   */
  public int clickCount;
  /**
   * When true, the next app-version tap starts a fresh count at 1 instead of adding to it. Every
   * reset sets it again.
   */
  public boolean flagUnlocked;

  public TextView appVersionText;
  public TextView flightVersionText;
  public TextView airVersionText;
  public TextView flightAirVersionText;

  public TextView fmuNewVersionText;

  public TextView fmuProgressStatusText;
  public TextView fmuUpdateButton;

  public LinearLayout appVersionLayout;
  public LinearLayout flightVersionLayout;
  public LinearLayout airVersionLayout;
  public LinearLayout flightAirVersionLayout;
  public LinearLayout fmuUpdateLayout;
  public LinearLayout fmuProgressLayout;

  public Context context;

  public App app;
  public FirmwareUpdater firmwareUpdater;

  public NumberProgressBar fmuProgressBar;
  public EditText passwordInput;
  public AlertDialog.Builder dialogBuilder;

  /**
   * Message 1 resets the tap state 3.5 s after the last tap. Each tap removes the pending message
   * and posts it again, so only the final tap's timer fires.
   */
  public Handler handler =
      new Handler(
          new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
              switch (message.what) {
                case 1:
                  clickCount = 1;
                  flagUnlocked = true;
                  break;
                default:
                  break;
              }
              return false;
            }
          });

  @Override
  public void initViews(Bundle bundle) {
    app = App.getInstance();

    context = getActivity();
    // 获取版本信息
    appVersionText = rootView.findViewById(R.id.app_version_tv);
    flightVersionText = rootView.findViewById(R.id.flight_controller_version_tv);
    airVersionText = rootView.findViewById(R.id.air_version_tv);
    flightAirVersionText = rootView.findViewById(R.id.flight_controller_air_version_tv);
    appVersionLayout = rootView.findViewById(R.id.app_version_layout);
    appVersionLayout.setOnClickListener(this);
    flightVersionLayout = rootView.findViewById(R.id.flight_controller_version_layout);
    flightVersionLayout.setOnClickListener(this);
    airVersionLayout = rootView.findViewById(R.id.air_version_layout);
    flightAirVersionLayout =
        rootView.findViewById(R.id.flight_controller_air_version_layout);

    // Restores the count saved in onDestroy, so a stored 8 keeps developer mode in a new instance
    // of the fragment.
    clickCount = app.getResolution();
    flagUnlocked = true;
    // 固件升级
    fmuUpdateLayout = rootView.findViewById(R.id.fmu_update_layout);
    fmuNewVersionText = rootView.findViewById(R.id.fmu_new_version_tv);
    fmuProgressLayout = rootView.findViewById(R.id.fmu_update_progress_layout);
    fmuProgressBar = rootView.findViewById(R.id.fmu_update_number_progress_bar);
    fmuProgressStatusText = rootView.findViewById(R.id.fmu_update_progress_status_tv);
    fmuUpdateButton = rootView.findViewById(R.id.fmu_update_btn_tv);
    fmuUpdateButton.setOnClickListener(this);
    // The firmware is fetched from the app's server setting.
    firmwareUpdater = FirmwareUpdater.getInstance();
    // The download URL is the base URL plus firmware/ and FILE_NAME. The install branch of onClick
    // later looks for the same FILE_NAME under getDownloadDir.
    firmwareUpdater.init(getActivity(), RetrofitClient.getBaseUrl() + "firmware/" + FirmwareUpdater.FILE_NAME);
    // Routes downloader events to updateListener, which sets the button text that onClick branches
    // on.
    FirmwareUpdater.getInstance().setCallback(updateListener);
    appVersionText.setText(AppInfo.getVersionName(getActivity()));
    showFlightVersion(app.getFmuVersion());
    // This one EditText is reused every time the dialog built in initData is shown, which is why
    // both dialog buttons detach it from its parent.
    passwordInput = new EditText(getActivity());
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_about;
  }

  @Override
  public ViewPresenter createPresenter() {
    return null;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.app_version_layout:
        // At 8 the tap only reports developer mode and leaves the count and the timer untouched.
        if (clickCount == 8) {
          showToast("您正处于开发者模式");
        } else if (flagUnlocked) {
          if (handler.hasMessages(1)) {
            handler.removeMessages(1);
          }
          handler.sendEmptyMessageDelayed(1, 3500);
          flagUnlocked = false;
          clickCount = 1;
        } else {
          if (handler.hasMessages(1)) {
            handler.removeMessages(1);
          }
          handler.sendEmptyMessageDelayed(1, 3500);
          clickCount = clickCount + 1;
          // An odd count plus one is even, which here resets to 1 and sets flagUnlocked. For
          // example, 1 becomes 2 and then goes straight back to 1.
          if (clickCount % 2 == 0) {
            clickCount = 1;
            flagUnlocked = true;
          }
        }
        break;
      case R.id.flight_controller_version_layout:
        if (clickCount == 8) {
          showToast("您正处于开发者模式");
          break;
        } else {
          // 3.5 秒内未继续点击则计数复位
          if (handler.hasMessages(1)) {
            handler.removeMessages(1);
          }
          handler.sendEmptyMessageDelayed(1, 3500);
          clickCount = clickCount + 1;
          // Even counts are kept, and only an even count of 8 opens the password dialog. The reset
          // timer is removed first, so the count stays at 8 while the dialog is up. An odd result
          // resets to 1; for example, 2 becomes 3 and then 1.
          if (clickCount % 2 == 0) {

            if (clickCount == 8) {
              if (handler.hasMessages(1)) {
                handler.removeMessages(1);
              }
              // dialogBuilder is created in initData, and each show builds a new dialog from it.
              dialogBuilder.show();
            }
          } else {
            clickCount = 1;
            flagUnlocked = true;
          }
        }
        break;
      case R.id.fmu_update_btn_tv:
        // The button label doubles as the download state: start, then cancel while the download
        // runs (set by onStart), then install once it is done (set by onFinish).
        String string = fmuUpdateButton.getText().toString();
        if (string.equals(getResources().getString(R.string.download_start))) {
          firmwareUpdater.startCheck();
        } else if (string.equals(getResources().getString(R.string.download_cancelled))) {
          // A user cancel resets the panel here directly, the same way updateListener.onCancel
          // does.
          firmwareUpdater.cleanup();
          fmuProgressBar.setProgress(0);
          fmuProgressLayout.setVisibility(View.GONE);
          fmuUpdateButton.setText(R.string.download_start);
        } else if (string.equals(getResources().getString(R.string.install))) {
          // Uses the same folder and FILE_NAME the updater downloads to. JSONObject.quote turns
          // the path into a quoted, escaped JSON string.
          String path = FirmwareUpdater.getInstance().getDownloadDir() + FirmwareUpdater.FILE_NAME;
          // Hands the downloaded file to the flight controller; progress comes back as 208 and
          // the result as 217.
          AitClientInterface.infoSendEvent("{\"msg_id\":216,\"path\":" + JSONObject.quote(path) + "}");
          // Stays hidden until a failed install result; the failure branch of the 217 handler
          // shows it again.
          fmuUpdateButton.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ResultWrapper event) {
    // Only MELVIZO_TWO results carrying a FmuVersionEvent payload are handled. All other results
    // are ignored.
    switch (event.getResult()) {
      case MELVIZO_TWO:
        if (event.getPayload() != null && event.getPayload() instanceof FmuVersionEvent) {
          FmuVersionEvent event1 = (FmuVersionEvent) event.getPayload();
          showFlightVersion(event1);
          handleFirmwareVersion(event1);
        }
        break;
    }
  }

  public final void showFlightVersion(FmuVersionEvent fmuVersion) {
    String newFirmwareVersion = fmuVersion.getVersion();
    // 0.0.0 counts as no version, so the row keeps its previous text.
    if (!newFirmwareVersion.equals("0.0.0")) {
      flightVersionText.setText(newFirmwareVersion);
    }
  }

  public final void handleFirmwareVersion(FmuVersionEvent fmuVersion) {
    ConnectionState connection = app.getConnection();
    // The update panel appears only when there is a connection and a real version. Nothing here
    // hides it again; only the success dialog of the 217 result does.
    if (connection != null && !fmuVersion.getVersion().equals("0.0.0")) {
      connection.getType();
      fmuUpdateLayout.setVisibility(View.VISIBLE);
    }
  }

  public FirmwareUpdater.Callback updateListener = new FirmwareUpdater.Callback() {
    @Override
    public void onMessage(String content) {
      showMessage(content);
    }

    @Override
    public void onValueChanged(long value) {
      fmuProgressBar.setProgress((int) value);
    }

    @Override
    public void onCancel() {
      // Returns the panel to its idle state, the same as a user cancel in onClick.
      fmuProgressBar.setProgress(0);
      fmuProgressLayout.setVisibility(View.GONE);
      fmuUpdateButton.setText(R.string.download_start);
    }

    @Override
    public void onStart() {
      fmuProgressBar.setProgress(0);
      fmuProgressLayout.setVisibility(View.VISIBLE);
      fmuProgressStatusText.setText(R.string.download_progress);
      // From here a tap on the button cancels the download.
      fmuUpdateButton.setText(R.string.download_cancelled);
    }

    @Override
    public void onFinish() {
      fmuProgressStatusText.setText(R.string.download_complete);
      // From here a tap on the button sends the install command.
      fmuUpdateButton.setText(R.string.install);
    }
  };

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UpgradeProgressEvent event) {
    // Starts the upgrade screen only when it is not already the current activity, so repeated
    // progress events do not open it again.
    if (!(ActivityStack.getInstance().currentActivity() instanceof FmuUpgradeActivity)) {
      NavigationUtils.startActivity(getActivity(), FmuUpgradeActivity.class);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CaptureEvent event) {
    // 217 carries the install result: 1 is success and any other value is failure.
    if (event.getCommand() == 217) {
      if (event.getResult() == 1) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(R.string.upgrade_success);
        confirmDialog.setPositiveButton(
            R.string.know,
            () -> {
              fmuUpdateLayout.setVisibility(View.GONE);
            });
      } else {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage("飞控升级失败");
        confirmDialog.setPositiveButton(
            R.string.know,
            () -> {
            });
        // Makes the install button, hidden when install was sent, available again for another try.
        fmuUpdateButton.setVisibility(View.VISIBLE);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FocusEvent event) {
    // Codes 51 and 102 match the version requests sent in initData. Here they hide the
    // matching rows.
    switch (event.getCommand()) {
      case 51:
        if (airVersionLayout.getVisibility() == View.VISIBLE) {
          airVersionLayout.setVisibility(View.GONE);
        }
        break;
      case 102:
        if (flightAirVersionLayout.getVisibility() == View.VISIBLE) {
          flightAirVersionLayout.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final IdNamePair nameValuePair) {
    // Replies to commands 51 and 102 carry a version label. The matching row is shown if it was
    // hidden, and its text is set.
    switch (nameValuePair.getCode()) {
      case 51:
        if (airVersionLayout.getVisibility() == View.GONE) {
          airVersionLayout.setVisibility(View.VISIBLE);
        }
        airVersionText.setText(nameValuePair.getLabel());
        break;
      case 102:
        if (flightAirVersionLayout.getVisibility() == View.GONE) {
          flightAirVersionLayout.setVisibility(View.VISIBLE);
        }
        flightAirVersionText.setText(nameValuePair.getLabel());
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // EventBus throws when the same subscriber registers twice, and onStart can run many times
    // during the fragment's life, so the check is needed. Unregistering waits until onDestroy, so
    // events keep arriving while the fragment is stopped.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops a pending reset so it cannot change clickCount after the count is saved below.
    handler.removeCallbacksAndMessages(null);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Saves the count so the next instance's initViews can restore it.
    app.setResolution(clickCount);
  }

  @Override
  public void initData() {
    // Shown from onClick when the count reaches 8. It is not cancelable, so it closes only through
    // its two buttons, and each of them settles the tap state.
    dialogBuilder = new AlertDialog.Builder(getActivity())
            .setTitle("请输入调试密码")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setView(passwordInput)
            .setPositiveButton(
                    "确定",
                    (dialog1, which) -> {
                      // A match leaves clickCount at 8, so developer mode persists. A miss clears
                      // the field and resets the count to 1.
                      if (passwordInput.getText().toString().equals("DEBUG_PASSWORD")) {
                        // The parent fragment must be a SettingsPanelFragment, or the cast on the
                        // next line throws ClassCastException.
                        showToast("您正处于开发者模式");
                        ((SettingsPanelFragment) getParentFragment()).showDebugItem();
                      } else {
                        showToast("密码错误");
                        passwordInput.setText("");
                        clickCount = 1;
                        flagUnlocked = true;
                      }
                      /* Detach EditView */
                      ViewGroup parent = (ViewGroup) passwordInput.getParent();
                      // The same passwordInput is given to the next dialog, and a View that
                      // already has a parent cannot be added to another, so its container is
                      // emptied here.
                      if (parent != null) {
                        parent.removeAllViews();
                      }
                      /* Detach EditView */
                    })
            .setNegativeButton(
                    "取消",
                    (dialog2, which) -> {
                      clickCount = 1;
                      flagUnlocked = true;
                      /* Detach EditView */
                      ViewGroup parent = (ViewGroup) passwordInput.getParent();
                      // Same detach as in the positive button, so the next dialog can take the
                      // field.
                      if (parent != null) {
                        parent.removeAllViews();
                      }
                      /* Detach EditView */
                    })
            .setCancelable(false);
    // Shows the update panel if a version is already known, before any new version event arrives.
    handleFirmwareVersion(app.getFmuVersion());
    // Asks for the two extra versions. Replies with the same codes arrive as IdNamePair, which
    // shows the row, or as FocusEvent, which hides it.
    CameraController.sendCommand(51);
    CameraController.sendCommand(102);
  }

}
