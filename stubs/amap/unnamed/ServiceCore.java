// Stand-in for an AMap SDK internal type, named ServiceCore by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Stand-in for the AMap location SDK internal service core behind {@link LocationService}: a
 * worker thread whose handler takes the clients' messages; message 11 shuts it down. The bind
 * intent's extras are read, then applied as the current settings.
 */
public class ServiceCore {
    public static final int MSG_SHUTDOWN = 11;

    public final Context context;
    public Bundle primaryConfig;
    public Bundle secondaryConfig;
    /** Settings in force, from the last applied bind intent. */
    public Bundle settings = new Bundle();
    private Bundle pending;
    private HandlerThread thread;
    private Handler handler;

    public ServiceCore(Context context) {
        this.context = context;
    }

    /** Nothing needs preparing before a core is created. */
    public static void prepare() {
    }

    public synchronized void init() {
        getHandler();
    }

    public void readIntent(Intent intent) {
        pending = intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
    }

    public void applyIntent(Intent intent) {
        if (pending != null) {
            settings = pending;
            pending = null;
        }
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            thread = new HandlerThread("APSServiceCore");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_SHUTDOWN) {
                        thread.quitSafely();
                    }
                }
            };
        }
        return handler;
    }
}
