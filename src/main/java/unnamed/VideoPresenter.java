/*
 * Updates the camera screen's flight buttons and connection banner from app state.
 * onFlightModeChanged combines the event's mode code with the mode name the view reports.
 * updateConnectionStatus maps App's three link flags to one status string and a green or red top
 * background.
 */
package unnamed;

import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

public class VideoPresenter extends ActivityConfig<VideoActivity> implements VideoContract {
  public CameraViewCallback view;
  public App app;
  public String flightMode;
  /**
   * Mode code from the last LandedStateEvent. Only codes 1 and 2 change the buttons.
   */
  public int flightModeCode = 1;

  public VideoPresenter(CameraViewCallback view) {
    this.view = view;
    new VideoModel();
    app = App.getInstance();
  }

  public void onFlightModeChanged(LandedStateEvent event) {
    flightModeCode = event.getMode();
    flightMode = view.getMode();
    // A null mode name from the view leaves all buttons unchanged.
    if(flightMode != null) {
      // The 自动返航 mode disables both buttons whatever the code is.
      if(flightMode.equals("自动返航")) {
        view.setTakeoffEnabled(false);
        view.setReturnButtonEnabled(false);
      } else {
        if(flightModeCode == 1) {
            view.setTakeoffEnabled(true);
            view.setReturnButtonEnabled(false);
            view.setTakeoffButtonIcon(R.drawable.icon_qifei_bg);
        } else if(flightModeCode == 2) {
          if(flightMode.equals("着陆")) {
            view.setTakeoffEnabled(false);
            view.setReturnButtonEnabled(false);
          } else {
            view.setTakeoffEnabled(true);
            view.setReturnButtonEnabled(true);
            view.setTakeoffButtonIcon(R.drawable.icon_jiangluo_bg);
          }
        }
      }
    }
  }

  /**
   * Each of the eight on/off combinations of RC, FMU and camera has its own string. For example,
   * RC down with FMU and camera up gives controller_disconnected, and all three down falls through
   * to disconnected.
   */
  public void updateConnectionStatus() {
    if (app.isRcConnected()
        && app.isFmuConnected()
        && app.isCameraConnected()) {
      view.setStatusText(R.string.connected);
    } else if (!app.isRcConnected() && app.isFmuConnected()
        && app.isCameraConnected()) {
      view.setStatusText(R.string.controller_disconnected);
    } else if (app.isRcConnected() && !app.isFmuConnected()
        && app.isCameraConnected()) {
      view.setStatusText(R.string.drone_disconnected);
    } else if (app.isRcConnected() && app.isFmuConnected()
        && !app.isCameraConnected()) {
      view.setStatusText(R.string.camera_disconnected);
    } else if (!app.isRcConnected() && !app.isFmuConnected()
        && app.isCameraConnected()) {
      view.setStatusText(R.string.controller_drone_disconnected);
    } else if (!app.isRcConnected() && app.isFmuConnected()
        && !app.isCameraConnected()) {
      view.setStatusText(R.string.controller_camera_disconnected);
    } else if (app.isRcConnected() && !app.isFmuConnected()
        && !app.isCameraConnected()) {
      view.setStatusText(R.string.drone_camera_disconnected);
    } else {
      view.setStatusText(R.string.disconnected);
    }
    // Green only when all three links are up; any single missing link turns the bar red.
    if (app.isRcConnected()
        && app.isFmuConnected()
        && app.isCameraConnected()) {
      view.setTopLayoutBackground(R.drawable.gradient_green);
    } else {
      view.setTopLayoutBackground(R.drawable.gradient_red);
    }
  }
}
