/*
 * Maps the platform USB state broadcast to UsbStateEvent posts on the default EventBus, with App's
 * auto-connect flag carried between broadcasts to gate connect posts.
 */
package com.melvizo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvizo.App;

import org.greenrobot.eventbus.EventBus;
import unnamed.UsbStateEvent;

/**
 * Turns USB state broadcasts into UsbStateEvent events. The auto-connect flag makes a connect post
 * only once until the next disconnect.
 */
public class UsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // The connected extra is read before the action is checked, so it is read for every
        // broadcast this receiver gets.
        boolean con = bundle.getBoolean("connected");
        if(action.equals("android.hardware.usb.action.USB_STATE")) {
            if(con) {
                if(App.getInstance().isAutoConnect()) {
                    App.getInstance().setAutoConnect(false);
                    EventBus.getDefault().post(new UsbStateEvent(intent, true));
                }
            } else {
                // Every disconnect re-arms the flag and posts, even when several disconnects
                // arrive in a row.
                App.getInstance().setAutoConnect(true);
                EventBus.getDefault().post(new UsbStateEvent(intent, false));
            }
        }
    }
}
