/*
 * Turns download status broadcasts into callbacks for a subclass. An "err" type passes its message
 * to onError, a "doing" type passes its progress to onProgress, and any other type is ignored.
 */
package com.melvizo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FmuDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String type = bundle.getString("type");
        if(type.equals("err")) {
            onError(bundle.getString("err"));
        } else if(type.equals("doing")) {
            int progress = bundle.getInt("progress");
            onProgress(progress);
            // onComplete follows onProgress(100) in the same call, so a download whose progress
            // never equals exactly 100 never completes.
            if(progress == 100) {
                onComplete();
            }
        }
    }

    /**
     * 下载失败
     * @param error
     */
    public abstract void onError(String error);

    /**
     * 更新下载进度
     * @param progress
     */
    public abstract void onProgress(int progress);

    /**
     * 下载完成
     */
    public abstract void onComplete();
}
