package com.melvizo.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the media scanner under Robolectric, whose own shadow only records the paths: with
 * {@link MediaStoreStandIn} reading the files directly there is nothing to index, so a scan is
 * done at once and its listener is called for each path (with the file's uri, or null when the
 * file is gone). Use it with {@code @Config(shadows = MediaScannerStandIn.class)}.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {

    /**
     * Answers at once with file uris; Android answers later, content uris.
     */
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null || callback == null) {
            return;
        }
        for (String path : paths) {
            java.io.File file = new java.io.File(path);
            callback.onScanCompleted(path, file.exists() ? Uri.fromFile(file) : null);
        }
    }
}
