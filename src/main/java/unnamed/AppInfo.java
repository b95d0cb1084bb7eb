package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Facts about the installed app, read from the package manager: name, package, version and the
 * map key declared in the manifest.
 */
public class AppInfo {
    /**
     * Meta-data name in the manifest under which the map key is declared.
     */
    private static final String MAP_KEY_META_DATA = "com.amap.api.v2.apikey";

    private final String name;
    private final String packageName;
    private final String versionName;

    public AppInfo(String name, String packageName, String versionName) {
        this.name = name;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    /**
     * Each value is read from the package manager at call time; nothing is cached.
     */
    public static AppInfo from(Context context) {
        return new AppInfo(getName(context), getPackageName(context), getVersionName(context));
    }

    public static String getName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The version name, or "" when the package declares none.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName is null when the manifest declares none.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The map key the manifest declares, or "" when there is none.
     */
    public static String getKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all.
            if (metaData == null) {
                return "";
            }
            String key = metaData.getString(MAP_KEY_META_DATA);
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
