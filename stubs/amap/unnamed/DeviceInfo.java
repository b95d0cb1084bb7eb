// Stand-in for an AMap SDK internal type, named DeviceInfo by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the AMap SDK internal device-info record: its format, the pipeline it goes through
 * and its thirteen text fields in the order the caller gives them (session id, app name, device
 * id, operator, network type, OS version, manufacturer, device, resolution, app version, model,
 * package name, key).
 */
public class DeviceInfo {
    public final Context context;
    public final DeviceInfoFormat format;
    public final DataPipeline pipeline;
    public final String[] fields;

    public DeviceInfo(Context context, DeviceInfoFormat format, DataPipeline pipeline, String sessionId,
                      String appName, String deviceId, String operator, String networkType, String osVersion,
                      String manufacturer, String device, String resolution, String appVersion, String model,
                      String packageName, String key) {
        this.context = context;
        this.format = format;
        this.pipeline = pipeline;
        this.fields = new String[]{sessionId, appName, deviceId, operator, networkType, osVersion, manufacturer,
                device, resolution, appVersion, model, packageName, key};
    }
}
