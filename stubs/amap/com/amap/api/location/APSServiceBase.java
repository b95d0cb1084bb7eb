// Stand-in for the AMap location SDK's com.amap.api.location.APSServiceBase.
package com.amap.api.location;

import android.content.Intent;
import android.os.IBinder;

/**
 * The service body the location SDK's service hands its lifecycle to.
 */
public interface APSServiceBase {
    IBinder onBind(Intent intent);

    void onCreate();

    void onDestroy();

    int onStartCommand(Intent intent, int flags, int startId);
}
