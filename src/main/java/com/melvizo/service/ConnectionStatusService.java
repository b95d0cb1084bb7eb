/*
 * Tracks whether the FMU, camera and RC links are alive by treating incoming events as heartbeats
 * that expire after 6 seconds of silence. EventBus subscribers run on a background thread and call
 * the matching keep-alive method, which sets the connected flag on App and re-arms a delayed
 * handler message. When a message fires, the handler clears that flag and posts a disconnected
 * ResultWrapper. Registration happens in onCreate and is undone in onUnbind, and clients reach the
 * instance through LocalBinder.
 */
package com.melvizo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melvizo.App;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CameraConfigEvent;
import unnamed.CameraController;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventSource;
import unnamed.VideoStreamEvent;
import unnamed.ResultWrapper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SysIdEvent;

public class ConnectionStatusService extends Service {

    public LocalBinder binder;
    public App app;
    public Handler handler;

    public ConnectionStatusService() {
        binder = new LocalBinder();
        // Messages 1, 2 and 3 are the FMU, camera and RC timeouts and fire only if no heartbeat
        // re-armed them within 6 seconds. Message 4 is a delayed camera heartbeat triggered by
        // video-stream traffic.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        app.setFmuConnected(false);
                        EventBus.getDefault().post(new ResultWrapper(EventSource.FMU, false));
                        break;
                    case 2:
                        app.setCameraConnected(false);
                        EventBus.getDefault().post(new ResultWrapper(EventSource.CAMERA, false));
                        break;
                    case 3:
                        app.setRcConnected(false);
                        EventBus.getDefault().post(new ResultWrapper(EventSource.RC, false));
                        break;
                    case 4:
                        keepCameraAlive();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The timeout cases and keep-alive methods dereference app, so they depend on onCreate
        // having run.
        app = App.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Dropping pending timeouts keeps them from firing and posting disconnect results
            // after the service is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Heartbeats stop being tracked once all clients unbind, while already queued timeouts
        // still fire until onDestroy clears them.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(SysIdEvent sysId) {
        // 1, 2 and 3 select the FMU, camera and RC heartbeats; any other value is ignored.
        switch (sysId.getValue()) {
            case 1:
                keepFmuAlive();
                break;
            case 2:
                keepCameraAlive();
                break;
            case 3:
                keepRcAlive();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(VideoStreamEvent event) {
        // Only a positive speed counts as stream activity; zero or negative reports do nothing.
        if(event.getSpeed() > 0) {
            // Only one refresh is pending at a time; further stream reports inside 1.5 seconds do
            // not delay it again.
            if(!handler.hasMessages(4)) {
                // 延时1.5秒后刷新相机连接状态
                handler.sendEmptyMessageDelayed(4, 1500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(CameraConfigEvent event) {
        int type = event.getCommand();
        // Reply 181 reports the camera as connected at once, without touching the camera-connected
        // flag or its timeout.
        if(type == 181) {
            EventBus.getDefault().post(new ResultWrapper(EventSource.CAMERA, true));
        }
    }

    /**
     * A pending timeout means the link is already up, so it is just pushed back. With none pending
     * this is a new connection, which posts a connected result and sends command 102 once.
     * Example: heartbeats every 2 s keep replacing message 1, so nothing fires; after a 6 s gap it
     * fires, and the next heartbeat counts as new again.
     */
    public final void keepFmuAlive() {
        app.setFmuConnected(true);
        if(handler.hasMessages(1)) {
            handler.removeMessages(1);
        } else {
            EventBus.getDefault().post(new ResultWrapper(EventSource.FMU, true));
            CameraController.sendCommand(102);
        }
        handler.sendEmptyMessageDelayed(1, 6000);
    }

    /**
     * Unlike the FMU and RC paths, this never posts a connected result. It only sets the flag and
     * re-arms the 6 s camera timeout; the connected post comes from the 181 config reply.
     */
    public final void keepCameraAlive() {
        app.setCameraConnected(true);
        if(handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        handler.sendEmptyMessageDelayed(2, 6000);
    }

    /**
     * Same pattern as keepFmuAlive, using message 3 and sending command 51 on a new connection.
     */
    public final void keepRcAlive() {
        app.setRcConnected(true);
        if(handler.hasMessages(3)) {
            handler.removeMessages(3);
        } else {
            EventBus.getDefault().post(new ResultWrapper(EventSource.RC, true));
            CameraController.sendCommand(51);
        }
        handler.sendEmptyMessageDelayed(3, 6000);
    }

    /**
     * Gives a bound client the service instance directly from the IBinder returned by onBind.
     */
    public class LocalBinder extends Binder {
        public ConnectionStatusService getService() {
            return ConnectionStatusService.this;
        }
    }

}
