/*
 * Checks a firmware address over HTTP and then downloads that file to shared storage, reporting
 * start, progress, errors and completion to a Callback. init stores the context and address and
 * builds a receiver. startCheck registers that receiver and runs CheckTask, whose result passes
 * through onCheckResult to handleCheckResult, which starts DownloadTask. DownloadTask posts each
 * state as an app-local broadcast via sendState, and the receiver forwards these to callback,
 * dropping progress and completion once the task is cancelled. release cancels the download and
 * unregisters the receiver, and cleanup also deletes the file.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.melvizo.R;
import com.melvizo.receiver.FmuDownloadReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Lazy singleton. init must be called before startCheck: it sets context, checkUrl,
 * intentFilter and downloadReceiver.
 */
public class FirmwareUpdater {

    public static final String ACTION_DOWNLOAD = "com.melvizo.action.FMU_DOWNLOAD";
    public static final String FILE_NAME = "fmu_firmware.bin";

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static FirmwareUpdater instance;
    /**
     * Receives the download lifecycle; it may be null, and every use here checks for that.
     */
    public Callback callback;

    public Context context;
    public IntentFilter intentFilter;
    /**
     * Read only by release, which stops the service when this is set.
     */
    public Intent serviceIntent;
    public FmuDownloadReceiver downloadReceiver;
    /**
     * Target of the download, set by handleCheckResult to the download directory plus FILE_NAME;
     * cleanup deletes it.
     */
    public File downloadFile;
    public String checkUrl;
    /**
     * Selects the check request method: 3 sends POST, and any other value sends GET.
     */
    public int checkType;

    /**
     * Created by startCheck just before CheckTask runs, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    public Dialog loadingDialog;
    public DownloadTask downloadTask;

    public static FirmwareUpdater getInstance() {
        if (instance == null) {
            instance = new FirmwareUpdater();
        }
        return instance;
    }

    /**
     * An empty download URL or unmounted external storage is rejected with a toast before any
     * callback fires, so onStart is sent only when a download really starts. A null result returns
     * silently. If building the file path throws, the method returns without calling onStart and
     * without starting a download.
     */
    public final void handleCheckResult(FirmwareInfo firmwareInfo) {
        if (firmwareInfo == null) return;
        String downloadUrl = firmwareInfo.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.show(context, R.string.empty_download_path);
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(context, R.string.no_mounted_sd_card);
            return;
        }
        try {
            downloadFile = new File(getDownloadDir() + FILE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // A new task is made on each call because an AsyncTask can execute only once; the field
        // keeps the latest task so that release and the receiver see it.
        downloadTask = new DownloadTask();
        downloadTask.execute(downloadUrl);
    }

    /**
     * Downloads the firmware into downloadFile and reports through broadcasts that
     * downloadReceiver turns into callback calls.
     */
    public class DownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                // Both the connect and each read wait at most five seconds; a timeout arrives as
                // an IOException and becomes an err broadcast.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                // Any status other than 200 sends one err broadcast carrying the code, e.g. "HTTP
                // 404", and writes no file.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    sendState("err", "HTTP " + conn.getResponseCode(), 0);
                    return null;
                }
                // The content length is -1 when the server sends none; progress then stays at 0
                // until the final 100.
                long total = conn.getContentLength();
                InputStream is = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(downloadFile);
                byte[] buffer = new byte[4096];
                long done = 0;
                // Starts below any real progress value, so the first chunk always broadcasts.
                int last = -1;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // Checked before writing, so a cancel stops the copy at a chunk boundary; the
                    // finally block then removes the partial file.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    // Scaled to 99, not 100, so 100 is sent only after the whole body is written.
                    // With total 8192 and done 4096, this gives 4096*99/8192 = 49. done is a long,
                    // so the product does not overflow for large files.
                    int progress = total > 0 ? (int) (done * 99 / total) : 0;
                    // Only changes are broadcast: at most one message per percent step, instead of
                    // one per 4 KB chunk.
                    if (progress != last) {
                        last = progress;
                        sendState("doing", null, progress);
                    }
                }
                out.close();
                is.close();
                // A cancel during the last read skips the final 100.
                if (!isCancelled()) {
                    sendState("doing", null, 100);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // After a cancel, an IOException is not reported as an error.
                if (!isCancelled()) {
                    sendState("err", e.toString(), 0);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // A cancelled download leaves no part of the file behind.
                if (isCancelled()) {
                    downloadFile.delete();
                }
            }
            return null;
        }
    }

    /**
     * Broadcasts one download state: type is "doing" with a progress value, or "err" with a
     * message. setPackage limits delivery to receivers in this app. Needs the context set by init.
     */
    public final void sendState(String type, String err, int progress) {
        Intent intent = new Intent(ACTION_DOWNLOAD);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("err", err);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }

    /**
     * Gives the updater its context and the address of the firmware; the download broadcasts go
     * to the callback.
     */
    public void init(Context context, String checkUrl) {
        this.context = context;
        this.checkUrl = checkUrl;
        // startCheck registers this receiver with this filter, and release unregisters it.
        intentFilter = new IntentFilter(ACTION_DOWNLOAD);
        downloadReceiver = new FmuDownloadReceiver() {
            @Override
            public void onError(String error) {
                // An error ends the session: the callback gets the message and then onCancel.
                if (callback != null) {
                    callback.onMessage(error);
                    callback.onCancel();
                }
            }

            @Override
            public void onProgress(int progress) {
                // A broadcast still on its way when the download was cancelled is dropped.
                if (callback != null && !downloadTask.isCancelled()) {
                    callback.onValueChanged(progress);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null && !downloadTask.isCancelled()) {
                    callback.onFinish();
                }
            }
        };
    }

    /**
     * Requests checkUrl on a background thread. Back on the main thread, it hides the loading
     * dialog and then either shows a network error or hands a FirmwareInfo to onCheckResult.
     */
    public class CheckTask extends AsyncTask<String, Void, FirmwareInfo> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showDialogSafely(loadingDialog);
        }

        @Override
        public FirmwareInfo doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                StringBuilder result = new StringBuilder();
                URL url = new URL(checkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (checkType == 3) {
                    conn.setRequestMethod("POST");
                } else {
                    conn.setRequestMethod("GET");
                }
                conn.connect();
                int responseCode = conn.getResponseCode();
                // A response other than 200 yields null, which shows a network error. The body
                // that is read is never used, and the download URL is checkUrl itself.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        result.append(new String(buffer, 0, len, "utf-8"));
                    }
                    is.close();
                } else {
                    return null;
                }
                FirmwareInfo firmwareInfo = new FirmwareInfo();
                firmwareInfo.setDownloadUrl(checkUrl);
                return firmwareInfo;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached after an exception. Null makes onPostExecute show a network error.
            return null;
        }

        @Override
        public void onPostExecute(FirmwareInfo firmwareInfo) {
            super.onPostExecute(firmwareInfo);
            DialogHelper.dismissDialogSafely(loadingDialog);
            if (firmwareInfo == null) {
                ToastUtils.show(context, R.string.network_error);
                return;
            }
            onCheckResult(firmwareInfo);
        }
    }

    /**
     * Throws unless init has set a non-empty checkUrl. The receiver is registered before the
     * check, so broadcasts from the later download are caught. Then the loading dialog that
     * CheckTask shows is created and the check runs.
     */
    public void startCheck() {
        if (TextUtils.isEmpty(checkUrl)) {
            throw new RuntimeException("mCheckUrl is null. You must call init before using the cretin checking library.");
        }
        context.registerReceiver(downloadReceiver, intentFilter);
        handleCheckResult(null);
        loadingDialog = DialogHelper.createLoadingDialog(context);
        new CheckTask().execute();
    }

    /**
     * Cancels the download with interruption, stops the service if one was set, and unregisters
     * the receiver registered by startCheck. The download file is kept; cleanup removes it.
     */
    public void release() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        if (context != null && serviceIntent != null) {
            context.stopService(serviceIntent);
        }
        if (context != null && downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Returns the storage directory with a trailing slash, so FILE_NAME can be appended directly,
     * and creates the directory first if needed.
     */
    public String getDownloadDir() {
        String downPath = StoragePaths.getStorageDir() + "/";
        new File(downPath).mkdirs();
        return downPath;
    }

    /**
     * Does everything release does and also deletes the downloaded or partial file.
     */
    public void cleanup() {
        release();
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }
    }

    /**
     * Called from CheckTask.onPostExecute on the main thread; passes the result on to
     * handleCheckResult.
     */
    public void onCheckResult(FirmwareInfo firmwareInfo) {
        handleCheckResult(firmwareInfo);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Adds nothing to ProgressCallback; onValueChanged gets the progress values that reach the
     * receiver's onProgress.
     */
    public interface Callback extends ProgressCallback {}
}
