/*
 * Shows a small action dialog for one city's offline map download, with pause or resume, delete
 * and cancel buttons. The stored state code and city name come only from updateState, and onClick
 * decides what to do from them. Clicks call the OfflineMapManager directly and do not change the
 * stored code; only the next updateState changes it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.melvizo.R;

public class OfflineDownloadDialog extends BaseDialog implements View.OnClickListener {

    public View contentView;
    public TextView titleView;
    public TextView pauseButton;
    public TextView deleteButton;
    public TextView cancelButton;
    public OfflineMapManager offlineMapManager;
    public int downloadState;
    public String cityName;

    public OfflineDownloadDialog(Context context, OfflineMapManager offlineMapManager) {
        super(context);
        this.offlineMapManager = offlineMapManager;
    }

    @Override
    public void initView() {
        contentView = ViewInflater.inflate(getContext(), R.attr.actionBarItemBackground, null);
        setContentView(contentView);
        // A tap on the content view outside the buttons closes the dialog; the buttons have their
        // own listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView = contentView.findViewById(R.drawable.abc_btn_colored_material);
        pauseButton = contentView.findViewById(R.drawable.abc_btn_default_mtrl_shape);
        pauseButton.setText("暂停下载");
        deleteButton = contentView.findViewById(R.drawable.abc_btn_radio_material);
        cancelButton = contentView.findViewById(R.drawable.abc_btn_radio_material_anim);

        pauseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()){
                case R.drawable.abc_btn_default_mtrl_shape:
                    // Code 0 pauses and relabels the button for resuming. Codes 3, -1, 101, 102
                    // and 103 start the download for the stored city. Any other code only closes
                    // the dialog.
                    if (downloadState == 0) {
                        pauseButton.setText("继续下载");
                        offlineMapManager.pause();
                    } else if (downloadState == 3 || downloadState == -1
                            || downloadState == 101 || downloadState == 102 || downloadState == 103) {
                        pauseButton.setText("暂停下载");
                        // 开始或继续下载
                        offlineMapManager.downloadByCityName(cityName);
                    }
                    dismiss();
                    break;
                case R.drawable.abc_btn_radio_material:
                    // With no city name nothing is removed and the dialog stays open.
                    if (!TextUtils.isEmpty(cityName)) {
                        offlineMapManager.remove(cityName);
                        dismiss();
                    }
                    break;
                case R.drawable.abc_btn_radio_material_anim:
                    dismiss();
                    break;
            }
        } catch (Exception e) {
            // Errors from the manager calls are only printed. The dialog then stays open, because
            // the dismiss after the failing call is skipped.
            e.printStackTrace();
        }
    }

    public void updateState(int state, String cityName){
        // titleView is set in initView, so initView must have run before this is called.
        titleView.setText(cityName);
        // The checks do not form one chain: code 0 takes this if and then matches no branch of the
        // next one. Each code sets only the labels listed for it, and the rest keep their previous
        // text; for example, -1 changes the pause button but leaves the delete label as it was.
        if(state == 0) {
            pauseButton.setText("暂停下载");
            pauseButton.setVisibility(View.VISIBLE);
            deleteButton.setText("取消下载");
        }
        if(state == 2){
            pauseButton.setVisibility(View.GONE);
            deleteButton.setText("取消下载");
        }
        else if(state == -1 || state == 101 || state == 102 || state == 103) {
            pauseButton.setText("继续下载");
            pauseButton.setVisibility(View.VISIBLE);
        } else if(state == 3) {
            pauseButton.setVisibility(View.VISIBLE);
            pauseButton.setText("继续下载");
            deleteButton.setText("取消下载");
        } else if(state == 4) {
            deleteButton.setText("删除");
            pauseButton.setVisibility(View.GONE);
        }
        // Saved at the end so that onClick acts on the newest code and city.
        this.downloadState = state;
        this.cityName = cityName;
    }
}
