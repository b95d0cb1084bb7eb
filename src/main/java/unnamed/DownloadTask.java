package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file over HTTP in the background and reports to a {@link DownloadCallback}. A
 * download that fails leaves no file behind.
 */
public class DownloadTask extends AsyncTask<DownloadRequest, Integer, Boolean> {

    public DownloadCallback callback;

    public DownloadTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground starts.
        callback.onStart();
    }

    @Override
    public Boolean doInBackground(DownloadRequest... requests) {
        // Only the first request is used; any others are ignored.
        DownloadRequest request = requests[0];
        File dir = new File(request.getSaveDir());
        // Fails before any network request when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, request.getFileName());
        try {
            Request httpRequest = new Request.Builder().url(request.getUrl()).build();
            // try-with-resources closes the response on every path, including the early false
            // return.
            try (Response response = new OkHttpClient().newCall(httpRequest).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status counts as failure; no file exists yet, since the output stream
                // is opened only after this check.
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                long done = 0;
                int reported = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Without a known length the progress stays at 0 until the end.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Publishes only when the whole percent changes, so even a file read in
                        // thousands of chunks gives at most 101 updates.
                        if (progress != reported) {
                            reported = progress;
                            publishProgress(progress);
                        }
                    }
                }
            }
            // Sent even when the length was unknown, so the progress always ends at 100.
            publishProgress(100);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Removes a partly written file; the result of delete is ignored.
            file.delete();
            return false;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    public void onPostExecute(Boolean result) {
        // onFinish always comes before onResult, both on the main thread.
        callback.onFinish();
        callback.onResult(result);
    }
}
