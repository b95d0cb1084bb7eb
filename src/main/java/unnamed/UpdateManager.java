package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.melvizo.R;

/**
 * The app's update check: asks the server for the latest build, compares it with the installed
 * version and either says it is the latest or offers the new one.
 */
public class UpdateManager {

    public static final String CHECK_PATH = "apiv2/app/view";

    public Context context;
    /**
     * A check started by the user also reports "latest version" and errors.
     */
    public boolean manual;

    public UpdateManager(UpdateBuilder builder) {
        this.context = builder.context;
        this.manual = builder.manual;
    }

    public void checkUpdate() {
        // The path is appended without a separator, so the base URL must end with "/".
        new CheckTask().execute(RetrofitClient.getBaseUrl() + CHECK_PATH);
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9.3".
     */
    public static boolean isNewer(String latest, String current) {
        String[] l = latest.trim().split("\\.");
        String[] c = current.trim().split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0"; the first differing part decides.
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            int a = i < l.length ? parsePart(l[i]) : 0;
            int b = i < c.length ? parsePart(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    public static int parsePart(String part) {
        try {
            // Non-digits are dropped and the rest joined: "3-beta" gives 3, "2rc1" gives 21, and a
            // part with no digits gives 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showResult(FirmwareInfo info) {
        // Null info means the fetch or parse failed; an automatic check stays silent.
        if (info == null || info.getBuildVersion() == null) {
            if (manual) {
                ToastUtils.show(context, R.string.check_for_updates_error);
            }
            return;
        }
        String current = AppInfo.getVersionName(context);
        // An unknown installed version is treated as up to date.
        if (current == null || !isNewer(info.getBuildVersion(), current)) {
            if (manual) {
                ToastUtils.show(context, R.string.latest_version);
            }
            return;
        }
        // The English description is preferred when present.
        String description = info.getEnDescription() != null ? info.getEnDescription() : info.getDescription();
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.new_version_to_update) + " " + info.getBuildVersion())
                .setMessage(description)
                .setPositiveButton(R.string.update_immediately, (dialog, which) -> {
                    try {
                        NavigationUtils.openMarket(context);
                    } catch (Exception e) {
                        // Any exception while opening the market shows not_market.
                        ToastUtils.show(context, R.string.not_market);
                    }
                })
                .setNegativeButton(R.string.cancel_the_update, null)
                .show();
    }

    public class CheckTask extends AsyncTask<String, Void, FirmwareInfo> {
        @Override
        public FirmwareInfo doInBackground(String... params) {
            try {
                return UpdateInfoParser.parseUpdateInfo(new HttpClient().get(params[0]));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(FirmwareInfo info) {
            showResult(info);
        }
    }

    /**
     * manual stays false unless manualCheck() is called before build().
     */
    public static class UpdateBuilder {
        public Context context;
        public boolean manual;

        public UpdateBuilder(Context context) {
            this.context = context;
        }

        public UpdateBuilder manualCheck() {
            manual = true;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
